/*
 * Shows notification rows in a RecyclerView and sends row button taps back to the screen through
 * NotificationContract.View. Each row is inflated from item_notification and filled by
 * ViewHolder.bindView. A notificationType of 1 gets a shared-sheet layout with image and name; any
 * other type gets a class-and-section layout. refreshData swaps in a new list and redraws every
 * row. Both date formatters are shared by all holders, and their time zones are set again on each
 * bind.
 */
package com.ixnera.ui.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnera.R
import com.ixnera.utils.hide
import com.ixnera.utils.visible
import com.ixnera.webservices.models.notificationModel.NotificationListModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.item_notification.view.*
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.TimeZone

/** this adapter is used to bind data to view and call interface method */
class NotificationAdapter(
    private val listener: NotificationContract.View,
    private val context: Context,
    private var notificationList: List<NotificationListModel>
) : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

    /**
     * Output pattern for the row time, for example a 12-hour clock with an AM/PM marker.
     */
    var dateFormat: DateFormat = SimpleDateFormat("MMM dd yyyy hh:mm a")
    /**
     * Input pattern for createdOn; the trailing Z is a quoted literal, so it is not read as a
     * zone.
     */
    var inputDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = notificationList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(notificationList[position])
    }

    fun refreshData(notificationList: List<NotificationListModel>) {
        this.notificationList = notificationList
        // Every row is redrawn, so the item count and all bound rows follow the new list at once.
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        init {
            itemView.btnAccept?.setOnClickListener(this)
            itemView.btnReject?.setOnClickListener(this)
            itemView.ivSheetImage?.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // A tap can arrive after the row is removed, when adapterPosition is NO_POSITION and
            // indexing the list would fail.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            when (v?.id) {
                R.id.btnAccept -> {
                    // Type 1 is a sheet share and is answered directly with "1" plus the sheet id;
                    // other types open the kids dialog before accepting.
                    if (notificationList[adapterPosition].notificationType == 1)
                        listener.acceptNotificaton("1", notificationList[adapterPosition].sheetId._id, notificationList[adapterPosition]._id)
                    else
                        listener.openKidsDialog(notificationList[adapterPosition]._id)
                }
                R.id.btnReject -> {
                    // Reject always sends "2": as a share answer for type 1, otherwise as an
                    // invite answer.
                    if (notificationList[adapterPosition].notificationType == 1)
                        listener.acceptNotificaton("2", notificationList[adapterPosition].sheetId._id, notificationList[adapterPosition]._id)
                    else
                        listener.rejectNotificatonInvite("2", notificationList[adapterPosition]._id)
                }
                R.id.ivSheetImage -> {
                    listener.showSheetPreview(notificationList[adapterPosition].sheetId.image.original)
                }
            }
        }

        fun bindView(notificationListModel: NotificationListModel) {
            // The parser is pinned to GMT because the literal Z carries no zone, so a stored 10:00
            // UTC shows as 03:30 PM on a UTC+5:30 device.
            inputDateFormat.timeZone = TimeZone.getTimeZone("GMT")
            dateFormat.timeZone = TimeZone.getDefault()
            if (notificationListModel.notificationType == 1) {
                itemView.ivSheetImage?.visible()
                itemView.cvSheet?.visible()
                itemView.tvClass?.hide()
                itemView.tvSection?.hide()
                Glide.with(context).load(notificationListModel.sheetId.image.thumbnail)
                        .apply(RequestOptions().placeholder(R.drawable.img_placeholder))
                        .into(itemView.ivSheetImage)
                itemView.tvSheetName!!.text = notificationListModel.sheetId.itemName
            } else {
                itemView.tvClass?.visible()
                itemView.tvSection?.visible()
                itemView.ivSheetImage?.hide()
                itemView.cvSheet?.hide()
                // Class and section labels are the localized prefix, a space, then the name.
                itemView.tvClass?.text = context.getString(R.string.class_text) + " " + notificationListModel.classId.name
                itemView.tvSection?.text = context.getString(R.string.section_text) + " " + notificationListModel.sectionId.name
            }
            itemView.tvNotification?.text = notificationListModel.desc
            // parse throws ParseException when createdOn does not match the input pattern.
            val date = inputDateFormat.parse(notificationListModel.createdOn)
            itemView.tvTime?.text = dateFormat.format(date)
        }
    }
}
