/*
 * Groups three VideoModel entries, named sound, time and value, each holding thumbnail and
 * original strings.
 */
package com.ixnera.webservices.models

data class VideoDetails(
        var sound: VideoModel,
        var time: VideoModel,
        var value: VideoModel
)
