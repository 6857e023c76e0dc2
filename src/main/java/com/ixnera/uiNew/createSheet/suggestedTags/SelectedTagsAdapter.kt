/*
 * Shows the selected tags as chips, and a chip's close icon reports its tag through the listener.
 * The adapter never changes the list itself. The activity removes the tag from the shared list and
 * calls onRefresh, which redraws every row.
 */
package com.ixnera.uiNew.createSheet.suggestedTags

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnera.databinding.ItemSelectedTagsBinding
import com.ixnera.uiNew.createSheet.OnEventClickListener

class SelectedTagsAdapter(
    var context: Context,
    var tagList: List<String?>,
    val listener: OnEventClickListener
) :
    RecyclerView.Adapter<SelectedTagsAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding =
            ItemSelectedTagsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return tagList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(tagList[position])
    }


    inner class ViewHolder(val binding: ItemSelectedTagsBinding) :
        RecyclerView.ViewHolder(binding.root) {


        /**
         * The close listener is set on every bind, so a recycled holder reports the tag it now
         * shows.
         */
        fun onBind(model: String?) {
            binding.data = model
            binding.executePendingBindings()

            binding.selectedTagChip.setOnCloseIconClickListener {
                listener.onTagClick(model)
            }
        }


    }

    /**
     * Swaps in the given list and rebinds every row, since no finer change is known.
     */
    fun onRefresh(tagList: List<String?>) {
        this.tagList = tagList
        notifyDataSetChanged()
    }

}
