/*
 * Tracks one answer: isCorrect defaults to false, and isAnswered stays null until assigned.
 */
package com.ixnera.webservices.models

data class AnswerModel(
    var isCorrect: Boolean = false,
    var isAnswered: Boolean? = null
)
