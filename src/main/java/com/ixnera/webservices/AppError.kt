/*
 * Closed set of error kinds; only ApiError carries a status code alongside its message.
 */
package com.ixnera.webservices

sealed class AppError {
    data class ApiError(val statusCode : Int, val message : String) : AppError()
    data class ApiUnauthorized(val message : String) : AppError()
    data class ApiFailure(val message: String) : AppError()
}
