/*
 * Checks the bindings on two layouts: inflating finds every declared view and honours
 * attachToParent, and binding a tree that lacks a view throws with the full resource name of the
 * first absent id.
 */
package kr.pelvara.common.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * Gives the inflated AppCompat widgets an AppCompat theme to read their attributes from.
     */
    private val context = RuntimeEnvironment.getApplication().apply { setTheme(androidx.appcompat.R.style.Theme_AppCompat) }
    private val inflater = LayoutInflater.from(context)

    @Test
    fun inflateGivesEveryBoundView() {
        val warning = DialogWarningBinding.inflate(inflater)
        assertNotNull(warning.buttonConfirm)
        assertNotNull(warning.textViewEula)

        val parent = FrameLayout(context)
        val typing = LayoutMessageOtherTypingBinding.inflate(inflater, parent, true)
        // With attachToParent true the row is the parent's first child, and its root is the
        // layoutTyping view itself.
        assertSame(typing.root, parent.getChildAt(0))
        assertSame(typing.root, typing.layoutTyping)
        listOf(typing.imageViewProfile, typing.layoutMessageTypingMessage, typing.progressBarTyping, typing.textViewMessageOtherTyping,
            typing.textViewMessageTypingMessage, typing.textViewStrangerName).forEach { assertNotNull(it) }
    }

    @Test
    fun bindOnALayoutThatLacksAViewThrowsNamingIt() {
        // Only buttonConfirm exists, so bind passes it and stops at textViewEula, the next id it
        // checks.
        val layout = RelativeLayout(context).apply { addView(AppCompatButton(context).apply { id = kr.pelvara.common.`R$id`.buttonConfirm }) }
        val error = assertThrows(NullPointerException::class.java) { DialogWarningBinding.bind(layout) }
        assertEquals("Missing required view with ID: kr.pelvara.common:id/textViewEula", error.message)

        // An empty layout fails on imageViewProfile, the first id checked.
        val typing = assertThrows(NullPointerException::class.java) { LayoutMessageOtherTypingBinding.bind(RelativeLayout(context)) }
        assertEquals("Missing required view with ID: kr.pelvara.common:id/imageViewProfile", typing.message)
    }
}
