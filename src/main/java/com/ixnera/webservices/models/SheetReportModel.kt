/*
 * Holds a sheet report read from JSON through Gson. Each SerializedName key is the same as its
 * property name, so the JSON keys stay fixed even if a property is renamed. It carries three
 * percentage Ints, single and list letter fields, and lists of monthly, weekly, timing and
 * accuracy items.
 */
package com.ixnera.webservices.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so any key missing from the JSON reads as null.
 */
data class SheetReportModel(
    @SerializedName("leastScoredLetter")
    val leastScoredLetter: String? = null,
    @SerializedName("wrongPercentageScore")
    val wrongPercentageScore: Int? = null,
    @SerializedName("notAnsweredPercentageScore")
    val notAnsweredPercentageScore: Int? = null,
    @SerializedName("correctPercentageScore")
    val correctPercentageScore: Int? = null,
    @SerializedName("monthlyAnalytics")
    val monthlyAnalytics: List<MonthlyAnalyticsItem>? = null,
    @SerializedName("accuracy")
    val accuracy: List<AccuracyItem>? = null,
    @SerializedName("mostScoredLetters")
    val mostScoredLetters: List<String>? = null,
    @SerializedName("leastScoredLetters")
    val leastScoredLetters: List<String>? = null,
    @SerializedName("mostScoredLetter")
    val mostScoredLetter: String? = null,
    @SerializedName("weeklyAnalytics")
    val weeklyAnalytics: List<WeeklyAnalyticsItem>? = null,
    @SerializedName("timeAnalytics")
    val timeAnalytics: List<TimingAnalyticsItem>? = null
)
