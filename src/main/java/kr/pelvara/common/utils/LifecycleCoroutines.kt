/*
 * All three helpers launch into lifecycleScope, so the work is cancelled when the owner is
 * destroyed; the progress variants build on each other, with launchWithProgressOnLifecycle never
 * calling end itself.
 */
package kr.pelvara.common.utils

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs block in a coroutine that ends with the lifecycle. */
fun LifecycleOwner.launchOnLifecycle(block: suspend CoroutineScope.() -> Unit) = lifecycleScope.launch(block = block)

/** Like launchOnLifecycle, with a progress indicator over the screen while block runs. */
fun AppCompatActivity.launchWithProgressOnLifecycle(block: suspend CoroutineScope.() -> Unit) =
    launchWithProgressOnLifecycleExplicitEnd { block() }

/** Like launchWithProgressOnLifecycle, but block may end the progress earlier by calling end. */
fun AppCompatActivity.launchWithProgressOnLifecycleExplicitEnd(block: suspend CoroutineScope.(end: () -> Unit) -> Unit) =
    launchOnLifecycle {
        val progress = ProgressBar(this@launchWithProgressOnLifecycleExplicitEnd)
        findViewById<ViewGroup>(android.R.id.content)!!
            .addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // removeView runs only while the bar still has a parent, so a second end call, early from
        // block or late from finally, does nothing.
        val end = { (progress.parent as? ViewGroup)?.removeView(progress) ?: Unit }
        try {
            block(end)
        } finally {
            end()
        }
    }
