/*
 * Holds three non-nullable integers, n, nModified and ok, as a forgot-password result.
 */
package com.ixnera.webservices.models

data class ForgotPasswordModel(
    val n: Int,
    val nModified: Int,
    val ok: Int
)
