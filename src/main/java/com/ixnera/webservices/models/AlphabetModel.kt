/*
 * Pairs an alphabet item with a reassignable offline image URL and an optional Bitmap.
 */
package com.ixnera.webservices.models

import android.graphics.Bitmap

data class AlphabetModel(
    var offlineImageURL: String,
    var bitmap: Bitmap?,
    val alphabetItemModel: AlphabetItemModel
)
