/*
 * Shows a nullable list of strings in rows and prints the selected row's text at 16sp and every
 * other row at 12sp. setSelectedPosition only stores the index. Rows change size when they are
 * next bound, so the caller has to trigger a rebind.
 */
package com.ixnera.uiNew.reports.sheetReport

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnera.R

class CharactersRecyclerAdapter(private val itemData: List<String?>?) : RecyclerView.Adapter<CharactersRecyclerAdapter.ViewHolder>() {
    /**
     * Starts at 0, so the first row is shown enlarged until another index is set.
     */
    private var selectedPosition:Int = 0
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(itemData?.get(position))
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view: View = layoutInflater.inflate(R.layout.texts_recycler_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemData?.size?:0
    }
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(dataItem: String?) {
            // The size is set on every bind, in both branches. A recycled view that was enlarged
            // therefore returns to 12sp when it is bound to an unselected position.
            if (adapterPosition == selectedPosition) itemView.findViewById<TextView>(R.id.alphabetText)
                .setTextSize(TypedValue.COMPLEX_UNIT_SP,16F)
            else itemView.findViewById<TextView>(R.id.alphabetText).setTextSize(TypedValue.COMPLEX_UNIT_SP,12F)
            itemView.findViewById<TextView>(R.id.alphabetText).text = dataItem
        }
    }
    fun setSelectedPosition(selectedPosition:Int){
        this.selectedPosition=selectedPosition
    }
}
