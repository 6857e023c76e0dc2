package com.ixnera.webservices.models

import com.google.gson.annotations.SerializedName

data class AccurateWordsItem(
    @SerializedName("alphabetLetter")
    val alphabetLetter: String? = null,
    @SerializedName("alphabetWord")
    val alphabetWord: String? = null
)
