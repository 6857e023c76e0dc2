package com.ixnera.webservices.models.sheetData

import android.os.Parcelable
import com.ixnera.webservices.models.ProfilePic
import com.ixnera.webservices.models.TemplateItemModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ListData(
    val _id: String,
    val languageName: String?,
    val image: ProfilePic?,
    val sizeId: SizeID,
    val languageId: LanguageID,
    val templateData: List<TemplateItemModel>,
    val __v: Int
) : Parcelable
