/*
 * Pairs a thumbnail string with an original string; both are non-null and reassignable.
 */
package com.ixnera.webservices.models

data class VideoModel(
        var thumbnail: String,
        var original: String
)
