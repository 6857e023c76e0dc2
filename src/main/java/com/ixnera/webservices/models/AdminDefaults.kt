package com.ixnera.webservices.models

data class AdminDefaults(
        var relations: MutableList<String>,
        var videos: VideoDetails
)
