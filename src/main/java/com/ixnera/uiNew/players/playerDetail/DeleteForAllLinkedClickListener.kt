/*
 * Click handler for the all-linked-users delete option: it dismisses the bottom sheet, then asks
 * the fragment to confirm deletion with its own message and flag "4".
 */
package com.ixnera.uiNew.players.playerDetail

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class DeleteForAllLinkedClickListener(private val fragment: PlayerDetailFragment, private val bottomSheetDialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        bottomSheetDialog.dismiss()
        fragment.deleteCounterQuery(
            "Player will be deleted for all linked users. Do you want to continue?",
            "4"
        )
    }

}
