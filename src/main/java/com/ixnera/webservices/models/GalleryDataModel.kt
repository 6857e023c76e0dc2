/*
 * Describes one gallery image with its stencil and original pictures, title and tags, plus two
 * mutable fields.
 */
package com.ixnera.webservices.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GalleryDataModel(
    val _id: String,
    val languageId: String? = "",
    val imageOf: String,
    val stencilImage: ProfilePic,
    val originalImage: ProfilePic,
    val imageName: String,
    val createdOn: String? = "",
    val title: String,
    val tags: ArrayList<String>,
    var isSelected: Boolean? = false,
    var templateStencil: String? = null
) : Parcelable
