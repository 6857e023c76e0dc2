/*
 * Gson fills this from a JSON object with week, answer and timeSpend keys; absent keys leave null.
 */
package com.ixnera.webservices.models

import com.google.gson.annotations.SerializedName

data class TimePlayMonthlyItem(
    @field:SerializedName("week") val week: Int? = null,
    @field:SerializedName("answer") val answer: Double? = null,
    @field:SerializedName("timeSpend") val timeSpend: Int? = null,
)
