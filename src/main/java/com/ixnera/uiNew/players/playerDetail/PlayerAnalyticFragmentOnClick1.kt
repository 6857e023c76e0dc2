/*
 * Dismisses the dialog when its button is clicked, whichever button it was; a null dialog is
 * ignored.
 */
package com.ixnera.uiNew.players.playerDetail

import android.content.DialogInterface

internal object PlayerAnalyticFragmentOnClick1 : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface?,
        which: Int,
    ) {
        dialog?.dismiss()
    }
}
