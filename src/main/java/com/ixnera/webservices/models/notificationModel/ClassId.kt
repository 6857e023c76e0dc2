/*
 * Pairs an optional name and id, both defaulting to null.
 */
package com.ixnera.webservices.models.notificationModel

data class ClassId(
    val name: String? = null,
    val id :String? = null
)
