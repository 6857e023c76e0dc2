/*
 * Holds a sheet's id and item name, with its image typed as ProfilePic.
 */
package com.ixnera.webservices.models.notificationModel

import com.ixnera.webservices.models.ProfilePic

data class NotificationSheetModel(
    val _id: String,
    val itemName: String,
    val image: ProfilePic
)
