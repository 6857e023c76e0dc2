package com.ixnera.webservices.models

data class AddPlayerModel(
    val _id: String? = null,
    val name: String? = null,
    val relation: String? = null,
    val dob: String? = null,
    val profilePic: ProfilePic? = null
)
