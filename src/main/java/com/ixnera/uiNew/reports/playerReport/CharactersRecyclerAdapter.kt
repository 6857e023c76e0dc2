/*
 * Lists the alphabetLetter of each AccurateWordsItem, one TextView per row, and makes the row at
 * selectedPosition larger. For example, with selectedPosition 2, the third row is drawn at 16sp
 * and every other row at 12sp. The size is chosen in bindView, so a change only shows on rows that
 * are bound again.
 */
package com.ixnera.uiNew.reports.playerReport

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnera.R
import com.ixnera.webservices.models.AccurateWordsItem

class CharactersRecyclerAdapter(private val itemData: List<AccurateWordsItem>?) :
    RecyclerView.Adapter<CharactersRecyclerAdapter.ViewHolder>() {

    /**
     * Defaults to 0, so the first row is enlarged until another index is set.
     */
    internal var selectedPosition: Int = 0

    /**
     * Only stores the index and does not notify the adapter; rows already on screen keep their
     * size until they are rebound.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(dataItem: AccurateWordsItem?) {
            // Compares the holder's current adapter position with the selected index to pick the
            // text size.
            if (adapterPosition == selectedPosition) {
                itemView.findViewById<TextView>(R.id.alphabetText)
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
            } else {
                itemView.findViewById<TextView>(R.id.alphabetText)
                    .setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            }
            // A null item, or a null letter, leaves the TextView with null text.
            itemView.findViewById<TextView>(R.id.alphabetText).text = dataItem?.alphabetLetter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.texts_recycler_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * A null list gives zero rows, so onBindViewHolder never calls get on a null list.
     */
    override fun getItemCount() = itemData?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(itemData?.get(position))
    }
}
