/*
 * Carries a single non-null status string and nothing else.
 */
package com.ixnera.webservices.models.notificationModel

data class NotificationStatusModel(
    val status: String
)
