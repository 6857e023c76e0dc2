/*
 * Holds a JSON payload that Gson maps by the listed keys into nine typed lists: daily items, two
 * word lists, three time-spent series and three monthly series. Each list is nullable and defaults
 * to null, so a missing key leaves its field null.
 */
package com.ixnera.webservices.models

import com.google.gson.annotations.SerializedName

/**
 * inaccurateWords reuses AccurateWordsItem, so both word lists share one element shape; callers
 * must null-check every list before use.
 */
data class PlayerResponse(
    @SerializedName("dailyAnalytics")
    val dailyAnalytics: List<DailyAnalyticsItem>? = null,

    @SerializedName("accurateWords")
    val accurateWords: List<AccurateWordsItem>? = null,

    @SerializedName("timeSpendAnalyticsSoundPlay")
    val timeSpendAnalyticsSoundPlay: List<TimeSpendAnalyticsSoundPlayItem>? = null,

    @SerializedName("timeSpendAnalyticsTimePlay")
    val timeSpendAnalyticsTimePlay: List<TimeSpendAnalyticsTimePlayItem>? = null,

    @SerializedName("inaccurateWords")
    val inaccurateWords: List<AccurateWordsItem>? = null,

    @SerializedName("soundPlayMonthly")
    val soundPlayMonthly: List<SoundPlayMonthlyItem>? = null,

    @SerializedName("timeSpendAnalyticsValuePlay")
    val timeSpendAnalyticsValuePlay: List<TimeSpendAnalyticsValuePlayItem>? = null,

    @SerializedName("timePlayMonthly")
    val timePlayMonthly: List<TimePlayMonthlyItem>? = null,

    @SerializedName("valuePlayMonthly")
    val valuePlayMonthly: List<ValuePlayMonthlyItem>? = null
) {
}
