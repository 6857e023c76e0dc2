/*
 * Builds a title-less, non-cancelable Dialog around an inflated progress layout once in the
 * constructor, then toggles it; setLoading maps true to show and false to dismiss, and isVisible
 * reports whether the dialog is showing.
 */
package com.ixnera.utils

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import com.ixnera.R
import com.wang.avi.AVLoadingIndicatorView

class DialogIndeterminate(context: Context) {
    private val mDialog: Dialog
    private val dialogView: View
    private val loader: AVLoadingIndicatorView
    private val frameProgress: FrameLayout

    init {
        dialogView = LayoutInflater.from(context).inflate(R.layout.layout_progress, null, false)
        loader = dialogView.findViewById(R.id.progress)
        frameProgress = dialogView.findViewById(R.id.frameProgress)
        mDialog = Dialog(context, R.style.NewDialog)
        // Must run before setContentView, since window features cannot be requested after content
        // is added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(dialogView)
        // Back presses and outside taps cannot close it; only dismiss does.
        mDialog.setCancelable(false)
    }

    fun show() {
        try {
            mDialog.show()
        } catch (e: Exception) {
        }
    }

    fun dismiss() {
        try {
            mDialog.dismiss()
        } catch (e: Exception) {
        }

    }

    fun isVisible(): Boolean {
        return mDialog.isShowing
    }

    fun setLoading(isLoading: Boolean) {
        if (isLoading) show()
        else dismiss()
    }
}
