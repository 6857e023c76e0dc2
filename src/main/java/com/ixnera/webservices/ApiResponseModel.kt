/*
 * Envelope for every API reply: nullable status code, message and typed data.
 */
package com.ixnera.webservices

class ApiResponseModel<T> {
    val statusCode: Int? = null
    val message: String? = null
    val data: T? = null
}
