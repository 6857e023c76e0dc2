/*
 * Holds one dated total of time spent and score; each field is nullable, so absent JSON keys stay
 * null.
 */
package com.ixnera.webservices.models

import com.google.gson.annotations.SerializedName

data class TimingAnalyticsItem(
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("totalTimeSpend")
    val totalTimeSpend: Int? = null,
    @SerializedName("totalScore")
    val totalScore: Int? = null
)
