/*
 * Groups website, phone, country code and email as non-null, reassignable strings.
 */
package com.ixnera.webservices.models

data class ContactDetails(
    var websiteLink: String,
    var phoneNumber: String,
    var countryCode: String,
    var emailId: String
)
