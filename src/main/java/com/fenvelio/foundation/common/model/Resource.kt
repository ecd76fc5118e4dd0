/*
 * Wraps a result as a Status, optional data, an optional message and an integer extra; the
 * companion factories fix the status and set extra to 0 unless told otherwise.
 */
package com.fenvelio.foundation.common.model

class Resource<T>(val status: Status, val data: T?, val message: String?,val extra: Int) {
    companion object {
        /**
         * Error and loading results may carry no data; data is T? on every Resource.
         */
        fun <T> error(message: String?, data: T? = null): Resource<T> {
            return Resource(Status.ERROR, data,message,0)
        }

        fun <T> error(message: String?, data: T?,extra: Int): Resource<T> {
            return Resource(Status.ERROR, data,message,extra)
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(Status.LOADING, data,null,0)
        }

        fun <T> loading(data: T?,extra: Int): Resource<T> {
            return Resource(Status.LOADING, data,null,extra)
        }

        fun <T> cache(data: T): Resource<T> {
            // Same SUCCESS status as success, but extra is 1, so a cached result is told apart
            // from a fresh one only by extra.
            return Resource(Status.SUCCESS, data,null,extra=1)
        }

        fun <T> success(data: T): Resource<T> {
            return Resource(Status.SUCCESS, data,null,extra=0)
        }
    }
}
