/*
 * Wraps a single integer as a data class with value equality.
 */
package com.ixnera.webservices.models

data class SendFeedbackModel(
    val n: Int
) {
}
