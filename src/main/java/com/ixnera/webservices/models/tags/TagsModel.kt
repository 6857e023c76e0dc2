/*
 * Pairs an identifier with its tags, kept together as one string.
 */
package com.ixnera.webservices.models.tags

data class TagsModel(
    val id: String,
    val tags: String
)
