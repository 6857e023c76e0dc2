/*
 * Callback for successful responses: payload, possibly null, and optional server message.
 */
package com.ixnera.uiNew.base

interface ResponseListener<T> {
    fun onResponse(t: T?, message: String? = null)
}
