/*
 * Pairs an optional date string with an optional integer score, read by Gson from the annotated
 * keys.
 */
package com.ixnera.webservices.models

import com.google.gson.annotations.SerializedName

data class MonthlyAnalyticsItem(
        @field:SerializedName("date") val date: String? = null,
        @field:SerializedName("rightPercentageScore") val rightPercentageScore: Int? = null
)
