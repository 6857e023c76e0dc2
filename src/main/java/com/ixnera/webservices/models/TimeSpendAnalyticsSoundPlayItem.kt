/*
 * Gson fills this from one dated JSON entry; any missing date, answer or timeSpend key stays null.
 */
package com.ixnera.webservices.models

import com.google.gson.annotations.SerializedName

data class TimeSpendAnalyticsSoundPlayItem(
    @field:SerializedName("date") val date: String? = null,
    @field:SerializedName("answer") val answer: Double? = null,
    @field:SerializedName("timeSpend") val timeSpend: Int? = null,
)
