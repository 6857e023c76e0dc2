/*
 * Holds one week's answer value and time spent, mapped by Gson; missing JSON keys leave fields
 * null.
 */
package com.ixnera.webservices.models

import com.google.gson.annotations.SerializedName

data class ValuePlayMonthlyItem(
    @SerializedName("week")
    val week: Int? = null,

    @SerializedName("answer")
    val answer: Double? = null,

    @SerializedName("timeSpend")
    val timeSpend: Int? = null

)
