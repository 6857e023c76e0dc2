/*
 * Holds one non-null email string as the sign-up payload.
 */
package com.ixnera.webservices.models

data class SignUpModel(
    val email: String
)
