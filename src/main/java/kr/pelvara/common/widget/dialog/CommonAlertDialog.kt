/*
 * Builds a fresh AlertDialog on every show call, so one instance can be shown again.
 */
package kr.pelvara.common.widget.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A confirm dialog: each button is a label and the action that it runs.
 */
class CommonAlertDialog(
    private val context: Context,
    private val cancelable: Boolean,
    private val title: String,
    private val description: String,
    private val positiveButtonText: Pair<String, () -> Unit>,
    private val negativeButtonText: Pair<String, () -> Unit>,
) {
    fun show() {
        AlertDialog.Builder(context)
            .setCancelable(cancelable)
            .setTitle(title)
            .setMessage(description)
            .setPositiveButton(positiveButtonText.first) { _, _ -> positiveButtonText.second() }
            .setNegativeButton(negativeButtonText.first) { _, _ -> negativeButtonText.second() }
            .show()
    }
}
