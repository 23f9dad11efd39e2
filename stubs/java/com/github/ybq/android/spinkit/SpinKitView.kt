/*
 * Stand-in for SpinKitView (com.github.ybq:Android-SpinKit), which our registries don't serve:
 * a plain indeterminate progress view.
 */
package com.github.ybq.android.spinkit

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * This stub reads no SpinKit style attributes and draws the platform's default spinner, unlike the
 * library's view, which draws the animation its style names.
 */
class SpinKitView(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs)
