/*
 * Holds one day's play counts as parsed by Gson from the named JSON keys; any missing key leaves
 * its field null.
 */
package com.ixnera.webservices.models

import com.google.gson.annotations.SerializedName

data class DailyAnalyticsItem(
    @SerializedName("date") val date: String? = null,
    @SerializedName("noOfTimePlay") val noOfTimePlay: Int? = null,
    @SerializedName("noOfSoundPlay") val noOfSoundPlay: Int? = null,
    @SerializedName("noOfValuePlay") val noOfValuePlay: Int? = null
)
