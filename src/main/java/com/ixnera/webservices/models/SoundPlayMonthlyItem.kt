/*
 * Holds one JSON entry with week, answer and timeSpend, all nullable; answer is the only Double.
 */
package com.ixnera.webservices.models

import com.google.gson.annotations.SerializedName

data class SoundPlayMonthlyItem(
    @SerializedName("week")
    val week: Int? = null,
    @SerializedName("answer")
    val answer: Double? = null,
    @SerializedName("timeSpend")
    val timeSpend: Int? = null
)
