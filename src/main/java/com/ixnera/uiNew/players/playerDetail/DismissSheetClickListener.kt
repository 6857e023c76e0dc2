/*
 * Cancel handler for the delete bottom sheet; it only dismisses the sheet and starts no deletion.
 */
package com.ixnera.uiNew.players.playerDetail

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class DismissSheetClickListener(private val bottomSheetDialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        bottomSheetDialog.dismiss()

    }
}
