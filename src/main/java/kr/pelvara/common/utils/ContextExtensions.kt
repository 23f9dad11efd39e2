/*
 * Short helpers for toasts and for grouping digits with commas.
 */
package kr.pelvara.common.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import java.util.Locale

fun Context.showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun Context.showToast(@StringRes message: Int) = showToast(getString(message))

/** 1234567 gives "1,234,567". */
fun Int.toNumberFormat(): String = String.format(Locale.US, "%,d", this)
