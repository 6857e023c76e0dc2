/*
 * Shows a list of players in a RecyclerView, each row with a circular profile picture over an
 * initial-letter placeholder and, in suggested mode, an "Add" label. The owner pushes data through
 * onRefresh and switches the mode through changeListMode, and each call redraws every row. Taps on
 * a row go to the listener with the tapped player and the mode that was current at the time of the
 * tap.
 */
package com.ixnera.uiNew.players.suggested

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixnera.R
import com.ixnera.databinding.ItemPlayersBinding
import com.ixnera.uiNew.players.OnEventClickListener
import com.ixnera.utils.hide
import com.ixnera.utils.pxFromDp
import com.ixnera.utils.visible
import com.ixnera.webservices.models.PlayerDetails
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

class SuggestedPlayersAdapter(val listener: OnEventClickListener) :
    RecyclerView.Adapter<SuggestedPlayersAdapter.ViewHolder>() {

    /**
     * onRefresh swaps in the caller's list without copying it, and the positions that RecyclerView
     * passes in index into whichever list is current.
     */
    private var playerList: List<PlayerDetails> = mutableListOf()
    /**
     * Read both when a row is bound and when it is clicked, so a mode change affects the row's
     * look and the flag sent to the listener.
     */
    private var suggestedPlayerMode = false
    private lateinit var binding: ItemPlayersBinding

    fun onRefresh(playerList: List<PlayerDetails>) {
        this.playerList = playerList
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    fun changeListMode(suggestedPlayerMode: Boolean) {
        this.suggestedPlayerMode = suggestedPlayerMode
        notifyDataSetChanged()
    }

    inner class ViewHolder(internal val binding: ItemPlayersBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // adapterPosition is negative (NO_POSITION) while the holder is being removed or
            // before the layout catches up with a data change, and indexing playerList with it
            // would fail.
            if (adapterPosition < 0) {
                return
            }
            if (v === itemView) {
                // The second argument is always true here, and the third reports the mode the list
                // is in at the time of the tap.
                listener.onPlayerClick(playerList[adapterPosition], true, suggestedPlayerMode)
            }
        }

        fun setData(dataModel: PlayerDetails) {
            // executePendingBindings applies the binding at once, so the bound values are set
            // before the manual view changes below run.
            binding.data = dataModel
            binding.executePendingBindings()

            // The placeholder is the first character of the player's name.
            binding.holderText.text = dataModel.name[0].toString()

            Glide.with(itemView.context)
                .load(dataModel.profilePic?.original)
                .circleCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions().skipMemoryCache(true))
                // The initial letter stands in for the picture until it loads, and stays if loading fails
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.holderText.visible()
                        // Returning false leaves Glide's default handling in place, so the target
                        // still receives the result and the crossfade still runs.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.holderText.hide()
                        return false
                    }
                })
                .into(binding.ivPlayerPic)

            // Hidden on every bind, so a recycled row never shows it.
            binding.blurredView.hide()

            if (suggestedPlayerMode) {
                binding.playerState.visible()
                binding.playerState.text = "Add"

                // Padding is 24dp left and right and 4dp top and bottom, each converted to pixels
                // through pxFromDp.
                binding.playerState.setPadding(
                    pxFromDp(itemView.context, 24f).toInt(),
                    pxFromDp(itemView.context, 4f).toInt(),
                    pxFromDp(itemView.context, 24f).toInt(),
                    pxFromDp(itemView.context, 4f).toInt()
                )

                binding.playerState.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))

                binding.playerState.background = ContextCompat.getDrawable(itemView.context, R.drawable.btn_add_blue_round)
            } else {
                // Rows are recycled, so a row first bound in suggested mode would keep its Add
                // label if it were not hidden here.
                binding.playerState.hide()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each call inflates a new row and overwrites this field, while each holder keeps the
        // binding it was built with.
        binding = ItemPlayersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return playerList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(playerList[position])
    }
}
