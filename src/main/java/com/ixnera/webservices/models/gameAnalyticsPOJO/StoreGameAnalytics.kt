/*
 * Records one play session: ids, an Int play type, start and end time strings, a time offset, and
 * Int totals for answers, characters and play time.
 */
package com.ixnera.webservices.models.gameAnalyticsPOJO

data class StoreGameAnalytics(
    var __v: Int,
    var userId: String,
    var playerId: String,
    var itemId: String,
    var playType: Int,
    var startDateTime: String,
    var endDateTime: String,
    var _id: String,
    var totalRight: Int,
    var totalNotAnswered: Int,
    var totalWrong: Int,
    var totalCharacters: Int,
    var totalPlayTime: Int,
    var timeOffset: String
)
