/*
 * Binds a list of linked players to rows, showing each player's last-played time as a short date
 * and a role label.
 */
package com.ixnera.uiNew.players.linkedPlayers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnera.databinding.LinkedPlayerRecyclerItemBinding
import com.ixnera.utils.hide
import com.ixnera.utils.visible
import com.ixnera.webservices.models.LinkedPlayerItem
import java.text.SimpleDateFormat

class LinkedPlayersRecyclerAdapter :
    RecyclerView.Adapter<LinkedPlayersRecyclerAdapter.ViewHolder>() {
    private var playerList: MutableList<LinkedPlayerItem> = mutableListOf()
    /**
     * The Z is quoted, so it is matched as a literal and the text is read in the device's default
     * time zone; output month names follow the default locale.
     */
    var inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    var dateFormatTime = SimpleDateFormat("MMM dd, yyyy")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LinkedPlayerRecyclerItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(playerList[position])
    }

    override fun getItemCount(): Int {
        return playerList.size
    }

    fun setRecyclerData(playerList: List<LinkedPlayerItem>) {
        // The list is swapped without a notify call; the fragment sets the data before attaching
        // the adapter.
        this.playerList = playerList as MutableList<LinkedPlayerItem>
    }

    inner class ViewHolder(private val binding: LinkedPlayerRecyclerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setData(dataModel: LinkedPlayerItem) {
            binding.data = dataModel
            // Running pending bindings now keeps them from later overwriting the date and role
            // text set below.
            binding.executePendingBindings()
            if (dataModel.recentPlayed != null){
                binding.tvPlayedDate.text = dateFormatTime.format(inputDateFormat.parse(dataModel.recentPlayed))
            }
            // isAdmin is checked after isMe, so a player with both flags true is labelled Admin.
            if (dataModel.isMe == true){
                binding.tvUserRole.text = "Me"
            }
            if (dataModel.isAdmin == true){
                binding.tvUserRole.text = "Admin"
            }
            // The label is hidden only when both flags are null; if either is non-null it stays
            // shown, even when neither flag is true.
            if (dataModel.isMe == null && dataModel.isAdmin == null){
                binding.tvUserRole.hide()
            }else{
                binding.tvUserRole.visible()
            }
        }
    }
}
