/*
 * Wraps a list of notification entries together with a separately supplied count.
 */
package com.ixnera.webservices.models.notificationModel

data class NotificationItemModel(
    val count: Int,
    val list: List<NotificationListModel>
)
