package com.ixnera.webservices

import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object RetrofitUtils {

    fun stringToRequestBody(string: String?): RequestBody {
        return (string ?: "").toRequestBody("text/plain".toMediaTypeOrNull())
    }

    fun imageToRequestBody(file: File): RequestBody {
        return file.asRequestBody("image/*".toMediaTypeOrNull())
    }

    /**
     * A @PartMap key that carries the file name too, so the part is sent as a file.
     */
    fun imageToRequestBodyKey(name: String, file: File): String {
        return "$name\"; filename=\"${file.name}"
    }
}
