/*
 * Holds one alphabet entry: a nullable id, a title and originalImageId that default to empty,
 * position and size, and a word and image that can be reassigned.
 */
package com.ixnera.webservices.models

data class AlphabetItemModel(
    val alphabetId: String?,
    val alphabetName: String,
    val title: String? = "",
    val originalImageId: String? = "",
    val xCoordinate: Double,
    val yCoordinate: Double,
    val width: Double,
    val height: Double,
    var alphabetWord: String,
    val stencilImage: String,
    var alphabetImage: String
)
