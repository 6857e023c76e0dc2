package com.ixnera.webservices

/**
 * A generic class that holds a value with its loading status.
 *
 */
data class Resource<out T>(val status: Status, val data: T?, val error: AppError?) {
    companion object {
        /**
         * data defaults to null, so a success can carry nothing.
         */
        fun <T> success(data: T? = null): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        /**
         * An error always has null data.
         */
        fun <T> error(error: AppError): Resource<T> {
            return Resource(Status.ERROR, null, error)
        }

        /**
         * Loading carries neither data nor error.
         */
        fun <T> loading(): Resource<T> {
            return Resource(Status.LOADING, null, null)
        }
    }
}
