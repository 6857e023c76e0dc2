/*
 * Click handler for the delete-for-you option: it dismisses the bottom sheet first, then has the
 * fragment show a confirmation carrying this message and flag "1".
 */
package com.ixnera.uiNew.players.playerDetail

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class DeleteForYouClickListener(private val fragment: PlayerDetailFragment, private val bottomSheetDialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        bottomSheetDialog.dismiss()
        fragment.deleteCounterQuery(
            "Player will be deleted for you. Do you want to continue?",
            "1"
        )
    }

}
