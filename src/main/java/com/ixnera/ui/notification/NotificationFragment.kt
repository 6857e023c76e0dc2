/*
 * Shows the user's notifications as a paged list and lets them accept or reject sheet shares and
 * invites, preview images and clear every notification. The fragment is the view half of a
 * presenter pair: it builds request maps and hands them to NotificationPresenter, which calls back
 * into methods here such as showProgress, showNotification, acceptNotificatonSuccess and
 * handleError. notificationList is shared with the adapter, and each callback changes it, then
 * calls refreshData and checkEmptyList. The presenter is attached in onAttach and detached in
 * onDetach, and onViewCreated sets up the list before the first fetch.
 */
package com.ixnera.ui.notification

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixnera.R
import com.ixnera.ui.sheetAction.ImageViewZoom
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.utils.EndlessRecyclerViewScrollListener
import com.ixnera.utils.displayApiError
import com.ixnera.utils.hide
import com.ixnera.utils.isOnline
import com.ixnera.utils.replaceFragment
import com.ixnera.utils.showInternetError
import com.ixnera.utils.showServerError
import com.ixnera.utils.showToastSuccess
import com.ixnera.webservices.models.notificationModel.NotificationItemModel
import com.ixnera.webservices.models.notificationModel.NotificationListModel
import kotlinx.android.synthetic.main.fragment_notification.view.*
import okhttp3.ResponseBody
import java.util.HashMap

class NotificationFragment : Fragment(), NotificationContract.View, View.OnClickListener {
    /**
     * Created in initComponents, so it must exist before any presenter callback reaches
     * refreshData.
     */
    private lateinit var notificationAdapter: NotificationAdapter
    private val presenter = NotificationPresenter()
    /**
     * This is the one list the adapter is built on; the first page replaces its contents and later
     * pages are appended.
     */
    private val notificationList: MutableList<NotificationListModel> = arrayListOf()
    /**
     * Each showProgress replaces this reference with a new dialog, so dismissProgress closes only
     * the latest one and must not run before the first showProgress.
     */
    private lateinit var spinDialog: DialogIndeterminate
    /**
     * Holds the most recent accept or reject request so acceptNotificatonSuccess can read back its
     * status and notificationId; a newer request overwrites it before the older one answers.
     */
    private var acceptNotificationMap: HashMap<String, String> = hashMapOf()
    /**
     * Runs after the server confirms the clear, so the local list is emptied to match and the
     * flipper switches to the empty page.
     */
    override fun clearNotificationSuccess() {
        notificationList.clear()
        notificationAdapter.refreshData(notificationList)
        checkEmptyList()
    }

    /**
     * An invite request carries no sheetId and goes to the invite endpoint; isAccept is the status
     * string that acceptNotificatonSuccess later maps to a toast.
     */
    override fun rejectNotificatonInvite(isAccept: String,notificationId: String) {
        if (isNetworkConnected()) {
            acceptNotificationMap = HashMap()

            acceptNotificationMap["notificationId"] = notificationId
            acceptNotificationMap["status"] = isAccept
            presenter.acceptRejectInvite(acceptNotificationMap)
        } else {
            showNetWorkError()
        }
    }

    override fun showSheetPreview(url: String) {
        val bundle = Bundle().apply {
            putString(
                "imageUrl",
                url
            )
        }
        // ImageViewZoom receives the URL through its arguments bundle under the "imageUrl" key.
        val imageZoom = ImageViewZoom()
        imageZoom.arguments = bundle
        replaceFragment(requireActivity().supportFragmentManager, imageZoom, "image")

    }

    override fun acceptNotificatonSuccess() {
        // Status "1" gives the accepted toast and "2" the rejected toast; any other value shows no
        // toast but still removes the row.
        when (acceptNotificationMap["status"]) {
            "1" -> {
                showToastSuccess(requireActivity(), "Sheet Request accepted Successfully")
            }
            "2" -> {
                showToastSuccess(requireActivity(), "Sheet Request rejected Successfully")
            }
        }

        val notificationId = acceptNotificationMap["notificationId"]
        val notificationSize = notificationList.size
        // Linear search for the first entry whose _id matches the answered id, compared
        // case-sensitively; with ids [a, b, c] and id b, p stops at 1 and b is removed, while an
        // unknown id leaves p equal to the size and removes nothing.
        var p = 0
        if (notificationSize >= 0) {
            while (p < notificationSize && notificationId.equals(notificationList[p]._id, false).not()) {
                p++
            }
            if (p < notificationSize) {
                notificationList.removeAt(p)
            }
        }
        checkEmptyList()
        notificationAdapter.refreshData(notificationList)

    }

    /**
     * Unlike an invite, a share answer also sends the sheetId and is routed to acceptRejectShare.
     */
    override fun acceptNotificaton(isAccept: String, sheetId: String, notificationId: String) {
        if (isNetworkConnected()) {
            acceptNotificationMap = HashMap()
            acceptNotificationMap["sheetId"] = sheetId
            acceptNotificationMap["notificationId"] = notificationId
            acceptNotificationMap["status"] = isAccept
            presenter.acceptRejectShare(acceptNotificationMap)
        } else {
            showNetWorkError()
        }
    }

    override fun isNetworkConnected(): Boolean {
        return isOnline(requireActivity())
    }

    override fun showNetWorkError() {
        showInternetError(requireActivity())
    }

    override fun openKidsDialog(notificationId: String) {
    }

    override fun init() {
    }

    override fun getNotificationApi() {
        if (isNetworkConnected()) {
            // Asks for the first page of 10 and passes skip "0" so showNotification resets the
            // list; true makes the presenter show the loader.
            val map = hashMapOf<String, String>()
            map["skip"] = 0.toString()
            map["limit"] = 10.toString()
            presenter.getNotificationApi(map, 0.toString(), true)
        } else {
            showNetWorkError()
        }
    }

    override fun handleError(responseBody: ResponseBody?, code: Int) {
        displayApiError(requireActivity(), responseBody, code)
    }

    override fun showFailureError() {
        showServerError(context)
    }

    override fun showProgress() {
        spinDialog = DialogIndeterminate(requireActivity())
        spinDialog.show()
    }

    override fun dismissProgress() {
        spinDialog.dismiss()
    }

    override fun showNotification(model: NotificationItemModel, skip: String) {
        // Skip "0" marks a fresh first page: the list is cleared and the scroll listener
        // installed, while any other skip, such as "10" from scrolling, only appends.
        if (skip == 0.toString()) {
            notificationList.clear()
            setEndlessRv()
        }
        notificationList.addAll(model.list)
        checkEmptyList()
        notificationAdapter.refreshData(notificationList)
    }

    private fun setEndlessRv() {
        // This is reached from a network callback, so it returns without a listener when the
        // view is already gone.
        val mLayoutManager = view?.rvNotification?.layoutManager as? LinearLayoutManager ?: return
        val scrollListener: EndlessRecyclerViewScrollListener = object :
            EndlessRecyclerViewScrollListener(mLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                if (isNetworkConnected()) {
                    // Converts the listener's page into an offset in steps of 10, so page 1 asks
                    // for skip 10 and page 2 for skip 20; false keeps the loader hidden during
                    // scroll loads, and when offline the load is skipped without an error.
                    val pageValue = 10 * page
                    val map = hashMapOf<String, String>()
                    map["skip"] = pageValue.toString()
                    map["limit"] = 10.toString()
                    presenter.getNotificationApi(
                        map,
                        pageValue.toString(),
                        false
                    )
                }
            }
        }
        scrollListener.setVisibleThreshold(10)
        requireView().rvNotification.addOnScrollListener(scrollListener)
    }

    private fun checkEmptyList() {
        // Guards against a callback arriving after the fragment's view is gone.
        if (view != null) {
            // An empty list hides the clear-all button and shows the flipper's second child; a
            // non-empty list shows the first child.
            if (notificationList.isEmpty()) {
                requireView().tvClearAll.hide()
                requireView().viewFlipper.displayedChild = 1
            } else {
                requireView().viewFlipper.displayedChild = 0
            }
        }
    }

    override fun setListeners() {
        // Only the clear-all button is registered here; onClick also has a branch for iv_back.
        requireView().tvClearAll.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                activity?.onBackPressed()
                activity?.overridePendingTransition(R.anim.stay, R.anim.slide_bottom)
            }
            R.id.tvClearAll -> {
                // Clearing asks for confirmation first, and the network is checked only once the
                // user presses OK.
                val builder = AlertDialog.Builder(
                    requireView().tvClearAll.context, R.style.MyDialogTheme
                )
                builder.setMessage(R.string.msg_clear_all_notifications)
                    .setCancelable(true)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        if (isNetworkConnected()) {
                            presenter.clearNotificationApi()
                        } else {
                            showNetWorkError()
                        }
                    }
                    .setNegativeButton("Cancel") { dialog, _ ->
                        dialog.dismiss()
                    }
                val alert = builder.create()
                // The colours are set in the show listener because AlertDialog returns its buttons
                // only once the dialog has been shown.
                alert.setOnShowListener {
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimary))
                    alert.getButton(
                        AlertDialog.BUTTON_POSITIVE
                    ).setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorPrimary))
                }
                alert.show()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be in place before getNotificationApi, since its callbacks refresh the
        // adapter.
        initComponents()
        setListeners()
        getNotificationApi()
    }

    override fun initComponents() {
        requireView().rvNotification.layoutManager = LinearLayoutManager(context)
        notificationAdapter = NotificationAdapter(this, requireView().rvNotification.context,
            notificationList)
        requireView().rvNotification.adapter = notificationAdapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching here and detaching in onDetach lets callbacks that arrive after detach fall
        // through the presenter's null view.
        presenter.attachView(this)
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }
}
