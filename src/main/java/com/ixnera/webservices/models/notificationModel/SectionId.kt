/*
 * Pairs an optional name and id, both null by default, like ClassId.
 */
package com.ixnera.webservices.models.notificationModel

data class SectionId(
    val name :String?=null,
    val id :String?=null
)
