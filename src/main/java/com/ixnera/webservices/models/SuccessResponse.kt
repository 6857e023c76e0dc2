/*
 * With no SerializedName annotations, the JSON keys must match the names data, message and
 * statusCode.
 */
package com.ixnera.webservices.models

data class SuccessResponse(
    val data: Data? = null,
    val message: String? = null,
    val statusCode: Int? = null
)
