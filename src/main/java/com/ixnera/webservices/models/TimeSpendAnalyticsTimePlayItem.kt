/*
 * Gson maps one JSON object keyed by date, answer and timeSpend into this; absent keys remain
 * null.
 */
package com.ixnera.webservices.models

import com.google.gson.annotations.SerializedName

data class TimeSpendAnalyticsTimePlayItem(
    @field:SerializedName("date") val date: String? = null,
    @field:SerializedName("answer") val answer: Double? = null,
    @field:SerializedName("timeSpend") val timeSpend: Int? = null,
)
