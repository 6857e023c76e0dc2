/*
 * Shows PlayerDetails rows in a RecyclerView and reports taps to an OnEventClickListener.
 * onRefresh swaps in a new list and redraws every row, while changeListMode sets a flag that is
 * read at the next bind and on click. Each ViewHolder binds its row through data binding and shows
 * an "Added" badge over a blurred view in suggested mode. Rows with one of the two special ids get
 * a fixed icon. All other rows load a circle-cropped photo with Glide, with the name's first
 * letter as a fallback when loading fails.
 */
package com.ixnera.uiNew.players

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixnera.R
import com.ixnera.databinding.ItemPlayersBinding
import com.ixnera.utils.hide
import com.ixnera.utils.visible
import com.ixnera.webservices.models.PlayerDetails
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class PlayersAdapter(val listener: OnEventClickListener) :
    RecyclerView.Adapter<PlayersAdapter.ViewHolder>() {

    private var playerList: List<PlayerDetails> = ArrayList()
    private var suggestedPlayerMode: Boolean = false
    /**
     * Holds the last inflated binding; inside ViewHolder, the holder's own binding property
     * shadows this field.
     */
    private lateinit var binding: ItemPlayersBinding

    fun onRefresh(playerList: List<PlayerDetails>) {
        this.playerList = playerList
        notifyDataSetChanged()
    }

    /**
     * Only stores the flag; rows already on screen keep their look until they are rebound, for
     * example after onRefresh.
     */
    fun changeListMode(suggestedPlayerMode: Boolean) {
        this.suggestedPlayerMode = suggestedPlayerMode
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(playerList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayersAdapter.ViewHolder {

        binding = ItemPlayersBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return playerList.size
    }

    inner class ViewHolder(val binding: ItemPlayersBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // adapterPosition is negative when the holder no longer maps to an item, such as
            // during removal, so the click is dropped rather than used to index playerList.
            if (adapterPosition < 0) return
            when (v) {
                // This adapter always passes false as the second argument, and the mode it sends
                // is the current flag rather than the one the row was bound with.
                itemView -> listener.onPlayerClick(
                    playerList[adapterPosition],
                    false,
                    suggestedPlayerMode
                )
            }
        }

        fun setData(dataModel: PlayerDetails) {
            binding.data = dataModel
            binding.executePendingBindings()
            // Both branches set both views, because a recycled holder keeps the visibility left by
            // its previous item.
            if (suggestedPlayerMode) {
                binding.blurredView.visible()
                binding.playerState.visible()
                binding.playerState.text = "Added"
                binding.playerState.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.check_icon,
                    0,
                    0,
                    0
                )
            } else {
                binding.playerState.hide()
                binding.blurredView.hide()
            }
            // Special ids mark the "view more" / "view less" items
            when (dataModel._id) {
                "-100" -> {
                    binding.ivPlayerPic.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_view_more
                        )
                    )
                    binding.holderText.text = dataModel.name[0].toString()
                    // Returning here skips the Glide load, so this row keeps the fixed icon.
                    return
                }
                "-200" -> {
                    binding.ivPlayerPic.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.ic_view_less
                        )
                    )
                    binding.holderText.text = dataModel.name[0].toString()
                    return
                }

            }
            Glide.with(itemView.context).asBitmap().circleCrop()
                .load(dataModel.profilePic?.original)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.holderText.visible()
                        // Returning false leaves Glide to continue its own handling of the target,
                        // so the only change here is the fallback letter's visibility.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.holderText.hide()
                        return false
                    }

                })
                .into(binding.ivPlayerPic)

            // The letter is set whether or not the photo loads; only its visibility depends on the
            // Glide result.
            binding.holderText.text = dataModel.name[0].toString()

        }
    }
}
