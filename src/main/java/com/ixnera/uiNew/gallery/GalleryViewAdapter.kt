/*
 * Shows gallery items in a RecyclerView by binding each model to an ItemGalleryHeaderBinding
 * layout and loading its thumbnail with Glide. Taps and long presses go to the listener along with
 * the alphaBet key. When isSheetGenerated is true, the holder first changes isSelected on the
 * shared model objects, so the selection lives in the list itself and survives rebinding. setData
 * then reads that flag to draw the card stroke. Without sheet mode, a tap only reports the item
 * and a long press does nothing.
 */
package com.ixnera.uiNew.gallery

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixnera.R
import com.ixnera.databinding.ItemGalleryHeaderBinding
import com.ixnera.utils.visible
import com.ixnera.webservices.models.GalleryDataModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.card.MaterialCardView
import com.wang.avi.AVLoadingIndicatorView

class GalleryViewAdapter(
    private val activity: Context?,
    val map: List<GalleryDataModel?>,
    val alphaBet: String,
    val listener: OnClickEventListener,
    val isSheetGenerated: Boolean,
) :
    RecyclerView.Adapter<GalleryViewAdapter.ViewHolder>() {
    /**
     * Reassigned on every onCreateViewHolder, so it only ever holds the most recent inflation;
     * each ViewHolder uses its own binding property instead, which shadows this field inside the
     * inner class.
     */
    private lateinit var binding: ItemGalleryHeaderBinding


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Items may be null; setData passes null through to the binding and to Glide.
        holder.setData(map[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        binding =
            ItemGalleryHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return map.size
    }

    inner class ViewHolder(val binding: ItemGalleryHeaderBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener, View.OnLongClickListener {
        init {
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
        }

        /**
         * Returning true consumes the long press, so Android does not also deliver onClick for the
         * same gesture, even when sheet mode is off and nothing changes.
         */
        override fun onLongClick(p0: View?): Boolean {
            if (p0 == itemView) {
                if (isSheetGenerated) {
                    val selectedItem = map[adapterPosition]
                    // Flips only this item and leaves other items as they are, so long presses can
                    // leave several items selected, unlike the single-selection path in onClick.
                    selectedItem?.isSelected = !(selectedItem?.isSelected == true)
                    binding.setData(selectedItem)
                    binding.executePendingBindings()
                    listener.onGalleryImageLongClick(alphaBet, selectedItem)
                }
            } else {
                return false
            }
            return true
        }

        override fun onClick(v: View?) {
            if (v == itemView) {
                if (isSheetGenerated) {
                    val selectedItem = map[adapterPosition]
                    if (selectedItem?.isSelected == true) {
                        selectedItem.isSelected = false
                    } else {
                        // Only one item stays selected: clear the previous selection first
                        val previousObject: GalleryDataModel? = map.firstOrNull {
                            it?.isSelected == true
                        }
                        previousObject?.let {
                            it.isSelected = false
                            // The listener hears about the deselected item first and the newly
                            // selected one afterwards, at the call below.
                            listener.onGalleryImageSelected(alphaBet, it)
                            // The payload is the model itself, but onBindViewHolder has no payload
                            // overload, so RecyclerView falls back to a full rebind through
                            // setData. The index comes from an equality search, so the first equal
                            // element is the one refreshed.
                            notifyItemChanged(map.indexOf(it), it)
                        }
                        selectedItem?.isSelected = true
                    }
                    // Refreshes this holder's bound fields at once rather than on the next frame,
                    // so the new selection state shows right away.
                    binding.setData(selectedItem)
                    binding.executePendingBindings()
                    listener.onGalleryImageSelected(
                        alphaBet,
                        selectedItem
                    )
                } else {
                    listener.onGalleryImageSelected(
                        alphaBet,
                        map[adapterPosition]
                    )
                }
            }
        }

        fun setData(addTemplateModel: GalleryDataModel?) {
            binding.setData(addTemplateModel)
            binding.executePendingBindings()
            // Both callbacks below reveal the card and hide the progress indicator, so the spinner
            // stops whether the load succeeds or fails. Returning false lets Glide still set the
            // drawable, or its error handling, on the target.
            Glide.with(itemView.context).load(addTemplateModel?.originalImage?.thumbnail)
                .listener(
                    object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean,
                        ): Boolean {
                            itemView.findViewById<MaterialCardView>(R.id.cardView)?.visible()
                            itemView.findViewById<AVLoadingIndicatorView>(R.id.imageLoadProgress)
                                ?.hide()
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean,
                        ): Boolean {
                            itemView.findViewById<MaterialCardView>(R.id.cardView)?.visible()
                            itemView.findViewById<AVLoadingIndicatorView>(R.id.imageLoadProgress)
                                ?.hide()
                            return false
                        }
                    }
                )
                .into(itemView.findViewById<AppCompatImageView>(R.id.ivGalleryImage))
            // Clips the children to the root's background outline, so the image follows its shape,
            // for example rounded corners.
            itemView.findViewById<ConstraintLayout>(R.id.rootLayout)?.clipToOutline = true
            // The stroke is set in both branches because recycled holders keep the previous item's
            // stroke. A width of 2 pixels marks the selected item and 0 removes the mark.
            if(addTemplateModel?.isSelected == true){
                itemView.findViewById<MaterialCardView>(R.id.cardView).strokeWidth= 2
            }else{
                itemView.findViewById<MaterialCardView>(R.id.cardView).strokeWidth= 0
            }
        }
    }
}
