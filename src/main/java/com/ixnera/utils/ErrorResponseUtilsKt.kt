@file:JvmName("ErrorResponseUtilsKt")

package com.ixnera.utils

import retrofit2.Response

// Falls back to the HTTP status message when the error body carries no "message"
fun<T> Response<T>.getErrorMessage() : String {
    // Reading the error body consumes it, so a later errorBody() read gets nothing.
    val errorBody = this.errorBody()?.string()
    var errorMsg = ErrorResponseUtils.getErrorMessage(errorBody)
    if (errorMsg.isNullOrEmpty()) {
        errorMsg = message()
    }
    return errorMsg
}
