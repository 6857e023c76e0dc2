/*
 * Holds analytics for three play kinds (time, value and sound), each as a list of entries with
 * optional max, average and last summaries, plus per-kind character totals, a player count and one
 * display unit string.
 */
package com.ixnera.webservices.models.gameAnalyticsPOJO

/**
 * Only the unit and the three lists are required, and every summary field defaults to null; as a
 * data class it gets value equality and copy, while its var properties stay mutable.
 */
data class GameAnalyticsModel(
    var unitOfDisplay: String,
    var timePlayAnalytics: List<TimePlayAnalytic>,
    var valuePlayAnalytics: List<ValuePlayAnalytic>,
    var soundPlayAnalytics: List<SoundPlayAnalytic>,

    var soundPlayDataMax: Double? = null,
    var soundPlayDataAvg: Double? = null,
    var soundPlayDataLast: Double? = null,

    var timePlayDataMax: Double? = null,
    var timePlayDataAvg: Double? = null,
    var timePlayDataLast: Double? = null,

    var valuePlayDataMax: Double? = null,
    var valuePlayDataAvg: Double? = null,
    var valuePlayDataLast: Double? = null,

    var totalCharactersInValuePlay: Double? = null,
    var totalCharactersInTimePlay: Double? = null,
    var totalCharactersInSoundPlay: Double? = null,

    var playerPlayedCount: Int? = null
)
