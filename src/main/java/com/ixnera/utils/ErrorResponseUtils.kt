/*
 * Extracts the "message" string from a JSON error body, giving an empty string for null, blank,
 * unparsable or message-less input.
 */
package com.ixnera.utils

import org.json.JSONObject

object ErrorResponseUtils {
    fun getErrorMessage(errorJson: String?) : String {
        if (errorJson.isNullOrBlank()) {
            return ""
        }

        return try {
            val obj = JSONObject(errorJson)
            val message = obj.getString("message")
            return message
        } catch (e: Exception) {
            ""
        }
    }
}
