package com.ixnera.uiNew.players.playerDetail

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Asks to delete for the current user and all linked users, using flag "2".
 */
internal class DeleteForYouAndLinkedClickListener(private val fragment: PlayerDetailFragment, private val bottomSheetDialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        bottomSheetDialog.dismiss()
        fragment.deleteCounterQuery(
            "Player will be deleted for you as well for all linked users. Do you want to continue?",
            "2"
        )
    }

}
