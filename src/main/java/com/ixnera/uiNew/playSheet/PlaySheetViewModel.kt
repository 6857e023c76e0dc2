/*
 * Holds a dialog-dismiss flag and a game-type string as LiveData. setDialogDismiss sets both,
 * assigning value, so it must be called on the main thread.
 */
package com.ixnera.uiNew.playSheet

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.ixnera.uiNew.base.BaseViewModel

class PlaySheetViewModel(val context: Context? = null) : BaseViewModel() {
    val dialogDismiss = MutableLiveData<Boolean>()
    val gameType = MutableLiveData<String>()

    fun setDialogDismiss(state: Boolean, gameType: String) {
        this.dialogDismiss.value = state
        this.gameType.value = gameType
    }
}
