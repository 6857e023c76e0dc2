/*
 * Pairs a date string with Float counts of value plays and their right, wrong and unanswered
 * answers.
 */
package com.ixnera.webservices.models.gameAnalyticsPOJO

data class ValuePlayAnalytic(

    var date: String,
    var noOfValuePlay: Float,
    var rightAnswerInValuePlay: Float,
    var wrongAnswerInValuePlay: Float,
    var notAnswerInValuePlay: Float
)
