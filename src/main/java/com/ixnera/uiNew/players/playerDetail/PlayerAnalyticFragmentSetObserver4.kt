/*
 * Receives chart entry list updates and discards every one, null lists included.
 */
package com.ixnera.uiNew.players.playerDetail

import androidx.lifecycle.Observer

import com.github.mikephil.charting.data.Entry

internal object PlayerAnalyticFragmentSetObserver4 : Observer<List<Entry>> {
    override fun onChanged(list: List<Entry>?) {
        // Updates are ignored.
    }
}
