/*
 * Holds four non-null link strings, all declared as mutable vars.
 */
package com.ixnera.webservices.models

data class SocialMediaLinks(
    var linkedinLink: String,
    var instaLink: String,
    var twitterLink: String,
    var fbLink: String
)
