/*
 * Binds a nullable list of accuracy records to rows that show each record's id, the three counts
 * as text and two guidelines placed at fractions of the record's total. A row tap is passed to the
 * listener given to setItemClickListener. That listener is held in a lateinit field, so it has to
 * be set before any row can be tapped.
 */
package com.ixnera.uiNew.reports.sheetReport

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.ixnera.R
import com.ixnera.webservices.models.AccuracyItem

class AccuracyRecyclerAdapter(private val itemData: List<AccuracyItem?>?) : RecyclerView.Adapter<AccuracyRecyclerAdapter.ViewHolder>() {
    /**
     * Read only inside the row click handler; it is assigned solely through setItemClickListener.
     */
    private lateinit var onClick:OnItemClickListener

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding is only requested when getItemCount is above zero, and a null list reports 0, so
        // the safe call reaches get only with a real list.
        holder.bindView(itemData?.get(position))
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view: View = layoutInflater.inflate(R.layout.accuracy_recycler_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemData?.size?:0
    }
    interface OnItemClickListener {
        fun onItemClicked(position: Int)
    }
    fun setItemClickListener(onClick: OnItemClickListener){
        this.onClick = onClick
    }
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(dataItem: AccuracyItem?) {
            itemView.setOnClickListener{
                // adapterPosition is read when the tap happens, not when the row is bound, so it
                // gives the row's current position.
                onClick.onItemClicked(adapterPosition)
            }
            itemView.findViewById<AppCompatTextView>(R.id.alphabet).text = dataItem?.id
            // The sum is null when the item or any of its three counts is null. For example, 6
            // accurate, 3 inaccurate and 1 not answered gives 10.
            val sum = dataItem?.let { dataItem.notAnswered?.let { it1 -> dataItem.inaccurate?.let { it2 -> dataItem.accurate?.plus(it2)?.plus(it1) } } }
            // guideline marks the accurate share, guideline2 the accurate plus inaccurate share
            val correct = sum?.let { dataItem?.accurate?.div(it.toDouble()) }
            // In the example, correct is 6 / 10.0 = 0.6. It is null whenever the sum is null.
            val correctView = itemView.findViewById<Guideline>(R.id.guideline)
            val params = correctView.layoutParams as ConstraintLayout.LayoutParams
            // A null share places the first guideline at 0, the left or top edge.
            params.guidePercent = correct?.toFloat() ?: 0.0F
            itemView.findViewById<Guideline>(R.id.guideline).layoutParams = params
            // The second guideline is moved only when the accurate share is below 1.0. At 1.0 it
            // keeps the position it already has.
            if ((correct ?: 0.0) < 1.0) {
                // This is (accurate + inaccurate) / sum, so the example gives (6 + 3) / 10.0 =
                // 0.9. The gap from 0.6 to 0.9 covers the inaccurate part and the rest covers no
                // response.
                val inCorrect = dataItem?.let { dataItem.accurate?.let { it1 -> dataItem.inaccurate?.plus(it1) } }?.let { it2 -> sum?.let { it2.div(it.toDouble()) } }
                val inCorrectView = itemView.findViewById<Guideline>(R.id.guideline2)
                val inCorrectParams = inCorrectView.layoutParams as ConstraintLayout.LayoutParams
                inCorrectParams.guidePercent = inCorrect?.toFloat() ?:0.0F
                itemView.findViewById<Guideline>(R.id.guideline2).layoutParams = inCorrectParams
            }
            // %02d pads to two digits, so 6 prints as "06". A null count prints as "null". The
            // safe call skips layouts that lack this view.
            itemView.findViewById<TextView>(R.id.tvTabInfo)?.text = String.format("Accurate:%02d   \t Inaccurate: %02d   \tNo Response: %02d",dataItem?.accurate,dataItem?.inaccurate,dataItem?.notAnswered)
        }
    }
}
