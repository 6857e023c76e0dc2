/*
 * Carries the same alphabet fields without an id, title or originalImageId, and only alphabetImage
 * can be reassigned.
 */
package com.ixnera.webservices.models

data class AlphabetItemModelNoID(
    val alphabetName: String,
    val xCoordinate: Double,
    val yCoordinate: Double,
    val width: Double,
    val height: Double,
    val stencilImage: String,
    val alphabetWord: String,
    var alphabetImage: String
)
