/*
 * Declares the two sides of the notification screen. View is implemented by the screen and is also
 * the adapter's click listener. Presenter sends the list, clear, share-answer and invite-answer
 * requests, each taking its parameters as a string map.
 */
package com.ixnera.ui.notification

import com.ixnera.ui.base.BasePresenter
import com.ixnera.ui.base.BaseView
import com.ixnera.webservices.models.notificationModel.NotificationItemModel
import okhttp3.ResponseBody
import java.util.HashMap

class NotificationContract {

    interface View : BaseView {
        fun showProgress()
        fun dismissProgress()
        fun showFailureError()
        fun showNetWorkError()
        fun isNetworkConnected(): Boolean
        fun handleError(errorBody: ResponseBody?, code: Int)
        fun initComponents()
        fun showNotification(model: NotificationItemModel, skip: String)
        fun clearNotificationSuccess()
        fun getNotificationApi()
        /**
         * isAccept is "1" to accept and "2" to reject, as the adapter passes it.
         */
        fun acceptNotificaton(isAccept: String, sheetId: String, notificationId: String)
        fun acceptNotificatonSuccess()
        fun rejectNotificatonInvite(isAccept: String, notificationId: String)
        fun showSheetPreview(url: String)
        fun openKidsDialog(_id: String)
    }

    interface Presenter : BasePresenter<View> {
        /**
         * skip is passed back to showNotification with the result.
         */
        fun getNotificationApi(map: HashMap<String, String>, skip: String, showLoader: Boolean)
        fun clearNotificationApi()
        fun acceptRejectShare(map: HashMap<String, String>)
        fun acceptRejectInvite(map: HashMap<String, String>)
    }
}
