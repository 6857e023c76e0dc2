/*
 * Shows a RecyclerView list of HomeTimelineDataModel items, each row built from an
 * ItemHomeAlphabetBinding and filled in by ViewHolder.bindView. Clicks on a row's speaker, play,
 * share, card, title and image views go through the holder's onClick, which reads the item at the
 * current adapter position and hands it to the OnClickEventListener. Some clicks change the item
 * first, setting loadingSheetData or flipping isStencilImageShown, then ask for that row to be
 * rebound so bindView redraws it from the changed model. Binding and click handling share the same
 * list, so onRefresh replaces it and notifies in one step. Hashtags become clickable spans that
 * report the tag text to the listener.
 */
package com.ixnera.uiNew.homeNew

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixnera.R
import com.ixnera.databinding.ItemHomeAlphabetBinding
import com.ixnera.utils.dateTimeDiff
import com.ixnera.utils.hide
import com.ixnera.utils.invisible
import com.ixnera.utils.openAlertDialogSingle
import com.ixnera.utils.pxFromDp
import com.ixnera.utils.visible
import com.ixnera.webservices.models.homeTimelineModel.HomeTimelineDataModel
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView

/**
 * Rows are bound straight from list by position, and click handling changes those same item
 * objects in place.
 */
class HomeAlphabetAdapter(
    private val activity: Context?,
    var list: List<HomeTimelineDataModel>,
    private val listener: OnClickEventListener
) : RecyclerView.Adapter<HomeAlphabetAdapter.ViewHolder>() {

    /**
     * Holds whichever binding onCreateViewHolder inflated last; each ViewHolder binds and reads
     * through its own binding property instead.
     */
    private lateinit var binding: ItemHomeAlphabetBinding

    /**
     * Swaps the whole list and redraws every row, since no per-item change is worked out.
     */
    fun onRefresh(list: List<HomeTimelineDataModel>) {
        this.list = list
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: ItemHomeAlphabetBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Safe calls skip any view the layout lacks, and all six views share one listener, the
         * holder, which tells them apart by id.
         */
        init {
            itemView.apply {
                findViewById<AppCompatImageView>(R.id.ivSpeaker)?.setOnClickListener(this@ViewHolder)
                findViewById<AppCompatImageView>(R.id.ivPlay)?.setOnClickListener(this@ViewHolder)
                findViewById<AppCompatImageView>(R.id.ivShare)?.setOnClickListener(this@ViewHolder)
                findViewById<MaterialCardView>(R.id.cvStencil)?.setOnClickListener(this@ViewHolder)
                findViewById<AppCompatTextView>(R.id.tvAlphabet)?.setOnClickListener(this@ViewHolder)
                findViewById<AppCompatImageView>(R.id.ivTubImage)?.setOnClickListener(this@ViewHolder)
            }
        }

        override fun onClick(v: View?) {
            // A click can arrive after the row was removed or before its position is known;
            // indexing list with NO_POSITION (-1) would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            when (v?.id) {
                R.id.ivShare -> {
                    val item = list[adapterPosition]
                    val isSheet = list[adapterPosition].isSheetType == true

                    // Only sheet items get the loading flag; the row is rebound with it set before
                    // the listener starts the share.
                    if (isSheet){
                        item.loadingSheetData = true
                        notifyItemChanged(adapterPosition)
                    }

                    listener.onItemShareClick(isSheet, item)

                }

                R.id.ivTubImage -> {
                    val item = list[adapterPosition]
                    listener.onImageClick(item)
                }

                R.id.ivSpeaker -> {
                    val title = list[adapterPosition].title
                    // A null title is passed on as an empty string.
                    listener.onGalleryAlphabetPlayClick(title ?: "")
                }

                R.id.ivPlay -> {

                    // A locked item of purchase type 2 only gets a dialog naming its previousItem,
                    // and nothing reaches the listener.
                    if (list[adapterPosition].purchaseType == 2 && list[adapterPosition].lockStatus) {
                        openAlertDialogSingle(
                            itemView.context,
                            "Sheet Locked",
                            binding.root.context.getString(R.string.original_sheet_play_count_error, list[adapterPosition].previousItem),
                            "Ok"
                        ) { dialog, _ -> dialog?.dismiss() }

                    } else {
                        val item = list[adapterPosition]

                        // Sets the flag and rebinds the row before onSheetPlay, so the row already
                        // carries the loading state when the listener runs.
                        item.loadingSheetData = true
                        notifyItemChanged(adapterPosition)
                        listener.onSheetPlay(item)
                    }

                }

                R.id.cvStencil -> {
                    val item = list[adapterPosition]
                    val b = binding
                    // The binding is updated at once with the flipped flag, then the row is
                    // rebound; the plain onBindViewHolder ignores the payload, so bindView reloads
                    // ivTubImage from stencilImage or originalImage according to the new value.
                    item.isStencilImageShown = !item.isStencilImageShown // Toggle the value
                    b.data = item
                    b.executePendingBindings()
                    notifyItemChanged(adapterPosition, item)
                }

                R.id.tvAlphabet -> {
                    val item = list[adapterPosition]
                    listener.onAlphabetClick(item.imageName)
                }
            }
        }

        fun bindView(alphabetModel: HomeTimelineDataModel) {
            val b = binding

            b.data = alphabetModel
            b.executePendingBindings()


            // Empty or null tags hide the tag line but keep its space. For tags ["art", " cats "]
            // the loop builds "#art #cats " and trimEnd drops the last space before spans are
            // added.
            if(alphabetModel.tags.isNullOrEmpty()) {
                binding.tvAlphabetTag.invisible()
            } else if (!alphabetModel.tags.isNullOrEmpty()) {
                var tags = ""
                alphabetModel.tags.toList().forEach {
                    tags += "#" + it.trim() + " "
                }
                val tagString = setHashTagsClick(tags.trimEnd())

                binding.tvAlphabetTag.movementMethod = LinkMovementMethod()
                binding.tvAlphabetTag.setText(tagString, TextView.BufferType.SPANNABLE)

                visible(binding.tvAlphabetTag)
            }

            // The lock icon is set on every bind, since a recycled row keeps the previous item's
            // state.
            if (alphabetModel.lockStatus) {
                visible(binding.lockImage)
            } else {
                hide(binding.lockImage)
            }

            // Only an explicit false counts as non-sheet; true or null take the sheet branch with
            // a 4:3 image and no top margin on cardSheet.
            if (alphabetModel.isSheetType == false) {

                if (alphabetModel.isStencilImageShown) {
                    // Without a context Glide is skipped and the image view keeps whatever it last
                    // showed.
                    if (activity != null) {
                        Glide.with(activity).load(alphabetModel.stencilImage?.original).into(binding.ivTubImage)
                    }
                } else {
                    if (activity != null) {
                        Glide.with(activity).load(alphabetModel.originalImage?.original).into(binding.ivTubImage)
                    }
                }

                (binding.ivTubImage.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                    "3:3"

                val cardSheetParams = binding.cardSheet.layoutParams as ConstraintLayout.LayoutParams
                // Non-sheet rows get a square image and a 32 dp top margin converted by pxFromDp;
                // the params are set back on the view so the change takes effect.
                cardSheetParams.topMargin = pxFromDp(itemView.context, 32f).toInt()
                binding.cardSheet.layoutParams = cardSheetParams

            } else {

                val cardSheetParams = binding.cardSheet.layoutParams as ConstraintLayout.LayoutParams
                cardSheetParams.topMargin = pxFromDp(itemView.context, 0f).toInt()
                binding.cardSheet.layoutParams = cardSheetParams

                (binding.ivTubImage.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                    "4:3"
            }

            // The date text is derived from createdOn by dateTimeDiff.
            itemView.findViewById<AppCompatTextView>(R.id.tvDate).text =
                alphabetModel.createdOn.dateTimeDiff()

            if (alphabetModel.purchaseType == 2 && alphabetModel.isSheetType == true) { // for original sheet purchase
                hide(itemView.findViewById(R.id.tvDate))
                hide(itemView.findViewById(R.id.ivShare))
            } else {
                visible(itemView.findViewById(R.id.tvDate))
                visible(itemView.findViewById(R.id.ivShare))

                // Share is hidden when any tag equals "v2.5" exactly, while the date stays shown.
                if (!alphabetModel.tags.isNullOrEmpty() && alphabetModel.tags.contains("v2.5")) { // for v2.5 sheet
                    hide(itemView.findViewById(R.id.ivShare))
                }

            }

            if (alphabetModel.isSheetType == false) {
                binding.tvAlphabetTitle.text = alphabetModel.title
            } else {
                // replace changes every "shared" occurrence, so "shared sheet" becomes "Shared
                // sheet"; a null itemName gives an empty title.
                val name = if (alphabetModel.itemName != null && alphabetModel.itemName.contains("shared")){
                    alphabetModel.itemName.replace("shared", "Shared")
                } else{
                    alphabetModel.itemName
                }

                binding.tvAlphabetTitle.text = name
            }


        }

    }

    /**
     * The payload from the stencil click is not read here, so every change leads to a full
     * bindView.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.bindView(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = ItemHomeAlphabetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /** hashtag click spannable method **/
    private fun setHashTagsClick(tagString: String): SpannableStringBuilder {
        // Each word is expected to start with "#", as bindView builds them.
        val words = tagString.split(" ")
        val ss = SpannableStringBuilder()
        for (word in words) {
            // append returns the builder, so the span is set on ss over the word just appended,
            // from ss.length - word.length to ss.length.
            ss.append(word).setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    // substring(1) drops the leading "#", so tapping "#cats" reports "cats".
                    listener.onTagClick(word.substring(1))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Removes the default link underline and paints the text orange.
                    ds.isUnderlineText = false
                    ds.linkColor = ContextCompat.getColor(activity!!, R.color.orange)
                    ds.color = ContextCompat.getColor(activity, R.color.orange)
                }
            }, ss.length - word.length, ss.length, 0)
            // A separate ForegroundColorSpan also colours the same range orange.
            ss.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity!!, R.color.orange)),
                ss.length - word.length,
                ss.length,
                0
            )
        }
        return ss
    }

}
