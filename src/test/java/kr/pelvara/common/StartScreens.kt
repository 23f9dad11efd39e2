/*
 * Opens PaymentActivity, then RawPaymentActivity, waits for each to finish loading from
 * StubServer, and draws its window into a PNG. Native graphics mode renders real pixels, and the
 * qualifiers fix the screen at 360×720 dp, which is 720×1440 px at xhdpi's 2x density.
 */
package kr.pelvara.common

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File
import kr.pelvara.common.payment.PaymentActivity
import kr.pelvara.common.payment.RawPaymentActivity
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start (README): the server stand-in, and each payment screen opened against it under
 * Robolectric once loaded, saved as target/<screen>.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartScreens : ScreenTest() {
    @Test
    fun openThePaymentScreens() {
        val payment = open(PaymentActivity::class.java)
        // PaymentActivity counts as loaded when its progress bar is gone; RawPaymentActivity
        // instead reveals rootLayout.
        waitUntil { payment.binding.progressBar.visibility == View.GONE }
        save(payment)
        val raw = open(RawPaymentActivity::class.java)
        waitUntil { raw.binding.rootLayout.visibility == View.VISIBLE }
        save(raw)
    }

    private fun save(activity: Activity) {
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory, and target must already exist or opening
        // the stream throws.
        File("target/${activity.javaClass.simpleName}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/${activity.javaClass.simpleName}.png")
    }
}
