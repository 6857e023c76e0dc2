/*
 * Holds one dated analytics entry with an answer value and time spent, read from JSON by Gson.
 */
package com.ixnera.webservices.models

import com.google.gson.annotations.SerializedName

data class TimeSpendAnalyticsValuePlayItem(
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("answer")
    val answer: Double? = null,
    @SerializedName("timeSpend")
    val timeSpend: Int? = null
)
