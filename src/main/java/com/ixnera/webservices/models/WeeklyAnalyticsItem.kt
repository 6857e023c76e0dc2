/*
 * Holds a date string and a score that Gson reads from the rightPercentageScore key; either may be
 * null.
 */
package com.ixnera.webservices.models

import com.google.gson.annotations.SerializedName

data class WeeklyAnalyticsItem(
    @SerializedName("date")
    val date: String? = null,

    @SerializedName("rightPercentageScore")
    val rightPercentage: Int? = null
)
