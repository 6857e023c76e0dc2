/*
 * Pairs a date with Double right, wrong and unanswered values, and holds no play count.
 */
package com.ixnera.webservices.models.gameAnalyticsPOJO

data class TimePlayAnalytic(

    var date: String,
    var wrongAnswerInTimePlay: Double,
    var notAnswerInTimePlay: Double,
    var rightAnswerInTimePlay: Double
)
