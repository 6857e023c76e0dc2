package com.ixnera.webservices

/**
 * Status of a resource that is provided to the UI.
 */

enum class Status {
    /**
     * Carries data that may still be null.
     */
    SUCCESS,
    /**
     * The matching Resource holds an AppError.
     */
    ERROR,
    LOADING
}
