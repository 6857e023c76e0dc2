/*
 * Pairs a date string with Float counts of sound plays and their right, wrong and unanswered
 * answers.
 */
package com.ixnera.webservices.models.gameAnalyticsPOJO

data class SoundPlayAnalytic(

    var date: String,
    var noOfSoundPlay: Float,
    var rightAnswerInSoundPlay: Float,
    var wrongAnswerInSoundPlay: Float,
    var notAnswerInSoundPlay: Float
)
