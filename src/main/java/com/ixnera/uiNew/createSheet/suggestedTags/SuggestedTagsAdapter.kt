/*
 * Lists suggested tags as tappable rows. A tap reports the tag through the listener, and the
 * activity adds it to the selection. onRefresh swaps the list and redraws every row.
 */
package com.ixnera.uiNew.createSheet.suggestedTags

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnera.databinding.ItemTagsBinding
import com.ixnera.uiNew.createSheet.OnEventClickListener

class SuggestedTagsAdapter(
    var context: Context,
    var tagList: List<String>,
    val listener: OnEventClickListener
) :
    RecyclerView.Adapter<SuggestedTagsAdapter.ViewHolder>() {

    /**
     * Overwritten by each row that is inflated. Holders use their own binding, not this field.
     */
    private lateinit var binding: ItemTagsBinding


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = ItemTagsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return tagList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(tagList[position])
    }


    inner class ViewHolder(val binding: ItemTagsBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        /**
         * The click listener is attached once per holder and looks up the tag at click time
         * through adapterPosition.
         */
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            val position = adapterPosition
            // NO_POSITION appears while the adapter has pending updates, such as right after
            // onRefresh, so clicks at that moment are dropped.
            if (view == binding.root && position != RecyclerView.NO_POSITION) {
                listener.onTagClick(tagList[position])
            }
        }

        fun onBind(model: String) {
            binding.data = model
            binding.executePendingBindings()
        }
    }

    fun onRefresh(tagList: List<String>) {
        this.tagList = tagList
        notifyDataSetChanged()
    }

}
