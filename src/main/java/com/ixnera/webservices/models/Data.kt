/*
 * Wraps a single untyped value, which is null by default.
 */
package com.ixnera.webservices.models

data class Data(
    val any: Any? = null
)
