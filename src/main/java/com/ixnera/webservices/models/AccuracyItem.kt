package com.ixnera.webservices.models

import com.google.gson.annotations.SerializedName

data class AccuracyItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("accurate")
    val accurate: Int? = null,
    @SerializedName("inaccurate")
    val inaccurate: Int? = null,
    @SerializedName("notAnswered")
    val notAnswered: Int? = null
)
