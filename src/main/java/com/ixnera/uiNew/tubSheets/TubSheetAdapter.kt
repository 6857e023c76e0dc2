/*
 * Shows sheet items in a RecyclerView using either the item_tub_sheets layout or the
 * item_tub_sheets_list layout, chosen by one adapter-wide viewType. onCreateViewHolder inflates
 * the binding, the ViewHolder constructor wires the click listeners, and onBindViewHolder fills
 * that binding from mutableList. Row and image taps go to the listener. The play button runs a
 * chain of checks, serializes the sheet with Gson, and navigates to the players screen or, after a
 * 1.5 second delay, to the play activity. playerDetails picks the target and is read when the
 * click happens, not when the row is bound.
 */
package com.ixnera.uiNew.tubSheets

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ixnera.R
import com.ixnera.databinding.ItemTubSheetsBinding
import com.ixnera.databinding.ItemTubSheetsListBinding
import com.ixnera.uiNew.players.playerDetail.PlayerDetailFragmentDirections
import com.ixnera.utils.hide
import com.ixnera.utils.jumbleUpIntoStencilImage
import com.ixnera.utils.navigateToPage
import com.ixnera.utils.openAlertDialogSingle
import com.ixnera.utils.visible
import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import com.google.gson.Gson

import es.dmoral.toasty.Toasty

/**
 * fragment may be null; then every navigation call does nothing and the list row's played-count
 * text is set to null.
 */
class TubSheetAdapter(
    private val fragment: Fragment?,
    var mutableList: MutableList<SheetItemData>,
    var viewType: Int?,
    var playerDetails: PlayerDetails?,
    val listener: OnTubSheetListClickListener,
    val isEditSheet: Boolean
) : RecyclerView.Adapter<TubSheetAdapter.ViewHolder>() {
    lateinit var itemTubSheetsBinding: ItemTubSheetsBinding
    lateinit var itemTubeSheetListBinding: ItemTubSheetsListBinding
    /**
     * Starts false and only setUpShowPlayerCount changes it, to true. It is copied into the
     * binding on each bind, so rows already on screen change only when they are rebound.
     */
    private var showPlayerCountNow = false
    /**
     * Runs on the main thread and holds at most one pending play navigation, because each play tap
     * clears it before posting.
     */
    private val playHandler = Handler(Looper.getMainLooper())

    companion object {
        const val TYPE_SHEETS = 0
        const val TYPE_SHEETS_LIST = 1
    }

    fun setUpShowPlayerCount() {
        this.showPlayerCountNow = true
    }


    /**
     * Does not notify. The value is only read when a row or play button is clicked, so the next
     * click uses it.
     */
    fun updatePlayerDetail(playerDetails: PlayerDetails?) {
        this.playerDetails = playerDetails
    }

    /**
     * Every row shares this value, so the data-set change makes RecyclerView ask getItemViewType
     * again and create holders of the new layout.
     */
    fun setLayout(viewType: Int) {
        this.viewType = viewType
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setIsRecyclable(false)
        when (holder.itemViewType) {
            TYPE_SHEETS -> {
                bindView(mutableList[position])
            }
            else -> {
                bindViewForList(mutableList[position])
            }
        }
    }

    /**
     * Ignores position. A value of 0 gives item_tub_sheets for every row, while null or any other
     * number, such as 1 or 5, gives the list layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (viewType != null && viewType == TYPE_SHEETS) {
            TYPE_SHEETS
        } else TYPE_SHEETS_LIST
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show up at
     * the next bind.
     */
    fun onRefresh(listData: MutableList<SheetItemData>) {
        this.mutableList = listData
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_SHEETS -> {
                itemTubSheetsBinding = DataBindingUtil.inflate(inflater, R.layout.item_tub_sheets, parent, false)
                ViewHolder(itemTubSheetsBinding)
            }
            else -> {
                itemTubeSheetListBinding = DataBindingUtil.inflate(inflater, R.layout.item_tub_sheets_list, parent, false)
                ViewHolder(itemTubeSheetListBinding)
            }
        }
    }

    override fun getItemCount(): Int {
        return mutableList.size
    }

    inner class ViewHolder : RecyclerView.ViewHolder, View.OnClickListener {
        constructor(itemTubSheetsBinding: ItemTubSheetsBinding) : super(itemTubSheetsBinding.root) {
            this@TubSheetAdapter.itemTubSheetsBinding = itemTubSheetsBinding
            this@TubSheetAdapter.itemTubSheetsBinding.itemMain.setOnClickListener(this)
            this@TubSheetAdapter.itemTubSheetsBinding.ivPlay.setOnClickListener(this)
            this@TubSheetAdapter.itemTubSheetsBinding.tubImageContainer.setOnClickListener(this)

        }

        constructor(itemTubSheetsBinding: ItemTubSheetsListBinding) : super(itemTubSheetsBinding.root) {
            this@TubSheetAdapter.itemTubeSheetListBinding = itemTubSheetsBinding
            this@TubSheetAdapter.itemTubeSheetListBinding.itemMain.setOnClickListener(this)
            this@TubSheetAdapter.itemTubeSheetListBinding.ivPlay.setOnClickListener(this)
            this@TubSheetAdapter.itemTubeSheetListBinding.tubImageContainer.setOnClickListener(this)

        }


        override fun onClick(v: View?) {
            // The holder can lose its position while a click is in flight, for example after its
            // item was removed, and indexing mutableList with NO_POSITION (-1) would throw.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            when (v?.id) {
                R.id.itemMain -> {
                    listener.onItemClick(playerDetails, mutableList[adapterPosition])
                }
                R.id.iv_play, R.id.ivPlay -> {
                    // Checks run in order: locked, tagged v2.5, then incomplete. Each shows a
                    // one-button dialog and returns, so only the first failing check is reported.
                    // This lock check applies only when purchaseType is 2 and lockStatus is true.
                    if (mutableList[adapterPosition].purchaseType == 2 && mutableList[adapterPosition].lockStatus) {
                        itemView.context.openAlertDialogSingle(
                            "Sheet Locked",
                            itemView.context.getString(
                                R.string.original_sheet_play_count_error,
                                mutableList[adapterPosition].previousItem
                            ),
                            "Ok"
                        ) { dialog, _ ->
                            dialog?.dismiss()
                        }
                        return
                    }

                    // tags must be non-empty and contain "v2.5". The == true turns a null result
                    // from the safe call into false.
                    if (!(mutableList[adapterPosition].tags.isNullOrEmpty()) &&
                        mutableList[adapterPosition].tags?.contains("v2.5") == true
                    ) {
                        itemView.context.openAlertDialogSingle(
                            "Sheet Alert",
                            itemView.context.getString(R.string.version_sheet_message),
                            "Ok"
                        ) { dialog, _ ->
                            dialog?.dismiss()
                        }
                        return
                    }

                    // Every character of a non-stencil sheet needs an image before it can be played
                    if (mutableList[adapterPosition].purchaseType != 2 && mutableList[adapterPosition].data.any { it.originalImageId.isNullOrEmpty() }) {
                        itemView.context.openAlertDialogSingle(
                            itemView.context.getString(R.string.title_incomplete_sheet),
                            itemView.context.getString(R.string.fill_character_sheet_message),
                            "Ok"
                        ) { dialog, _ ->
                            dialog?.dismiss()
                        }
                        return
                    }

                    // The item is handed on as JSON text. For purchaseType 2 it first goes through
                    // jumbleUpIntoStencilImage, and that result is what gets serialized.
                    val sheetData = if (mutableList[adapterPosition].purchaseType == 2) {
                        val mutableListItem =
                            jumbleUpIntoStencilImage(itemView.context, mutableList[adapterPosition])
                        Gson().toJson(mutableListItem)
                    } else {
                        Gson().toJson(mutableList[adapterPosition])
                    }

                    // Without player details, the sheet goes to the players screen carrying only
                    // the sheet JSON. With them, it goes to the play activity.
                    if (playerDetails == null) {
                        fragment?.navigateToPage(
                            TubSheetViewPagerFragmentDirections.actionNavigationTubSheetsToNavigationPlayers(
                                sheetData
                            )
                        )
                    } else {
                        Toasty.info(
                            itemView.context,
                            itemView.context.getString(R.string.str_info_landscape)
                        ).show()
                        // Clearing first means repeated taps within 1500 ms cancel the earlier
                        // posts, so only the last tap navigates.
                        playHandler.removeCallbacksAndMessages(null)
                        playHandler.postDelayed({
                            // The delay can outlast the fragment, so navigation from a fragment
                            // that is no longer added is skipped.
                            if (fragment?.isAdded != true) return@postDelayed
                            // playerDetails is read when the delay ends, so an updatePlayerDetail
                            // call during the wait changes what is sent.
                            val playerDetailJson = Gson().toJson(playerDetails)
                            fragment?.navigateToPage(
                                PlayerDetailFragmentDirections.actionPlayerDetailFragmentToPlaySheetActivity(
                                    sheetData, playerDetailJson
                                )
                            )
                        }, 1500)
                    }
                }

                R.id.tubImageContainer -> {
                    // Passes the original image path, which may be null, to the listener.
                    listener.onItemImageClicked(mutableList[adapterPosition].image.original)
                }

            }
        }
    }

    /**
     * Sets the binding variables and flushes them with executePendingBindings first, so the lock
     * icon and title set below are the last values written for this bind.
     */
    private fun bindView(items: SheetItemData?) {
        itemTubSheetsBinding.data = items
        itemTubSheetsBinding.isSheetEdit = isEditSheet
        itemTubSheetsBinding.showPlayerCount = showPlayerCountNow
        itemTubSheetsBinding.executePendingBindings()

        // A null item hides the lock icon.
        if (items != null && items.lockStatus) {
            itemTubSheetsBinding.lockImage.visible()
        } else {
            itemTubSheetsBinding.lockImage.hide()
        }

        // Replaces every lowercase "shared" in the name, so "my shared sheet" shows "my Shared
        // sheet". Names without it, or a null name, are shown unchanged.
        itemTubSheetsBinding.tvTubTitle.text =
            if (items != null && items.itemName?.contains("shared") == true) {
                items.itemName?.replace("shared", "Shared")
            } else {
                items?.itemName
            }
    }

    /**
     * Works like bindView for the list layout, which has no edit flag and also writes the played
     * count.
     */
    private fun bindViewForList(items: SheetItemData?) {
        itemTubeSheetListBinding.data = items
        itemTubeSheetListBinding.showPlayerCount = showPlayerCountNow
        itemTubeSheetListBinding.executePendingBindings()
        // If fragment is null, the description text is set to null.
        itemTubeSheetListBinding.tvTubDesc.text =
            fragment?.getString(R.string.str_played_count, items?.playedCount)

        if (items != null && items.lockStatus) {
            itemTubeSheetListBinding.lockImage.visible()
        } else {
            itemTubeSheetListBinding.lockImage.hide()
        }

        itemTubeSheetListBinding.tvTubTitle.text =
            if (items != null && items.itemName?.contains("shared") == true) {
                items.itemName?.replace("shared", "Shared")
            } else {
                items?.itemName
            }
    }
}
