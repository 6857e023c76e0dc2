/*
 * Describes one notification entry, nesting a sheet model plus class and section objects, all
 * required.
 */
package com.ixnera.webservices.models.notificationModel

data class NotificationListModel(
    val _id: String,
    val sheetId: NotificationSheetModel,
    val desc: String,
    val createdOn: String,
    val notificationType: Int,
    val classId: ClassId,
    val sectionId: SectionId
)
