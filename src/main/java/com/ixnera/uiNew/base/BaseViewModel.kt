/*
 * Enqueues a Retrofit call and routes the outcome either to a ResponseListener or to an error
 * LiveData. Every completion, success or failure, sets loading back to false. Retrofit on Android
 * delivers callbacks on the main thread, so plain value assignment is used. Screens read both
 * LiveData objects through showErrorMessage and setLoading.
 */
package com.ixnera.uiNew.base

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixnera.R
import com.ixnera.utils.getErrorMessage
import com.ixnera.utils.sessionExpire
import com.ixnera.webservices.ApiResponseModel
import java.net.SocketTimeoutException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class BaseViewModel : ViewModel() {

    private val error = MutableLiveData<String>()
    private val loading = MutableLiveData<Boolean>()

    /**
     * The listener is called only when HTTP succeeds and the body's statusCode is 200; every other
     * outcome goes to error.
     */
    fun <T> handleAndGetNetworkResponse(
        call: Call<ApiResponseModel<T>>,
        context: Context?,
        listener: ResponseListener<T>
    ) {
        call.enqueue(object : Callback<ApiResponseModel<T>> {
            override fun onFailure(call: Call<ApiResponseModel<T>>, t: Throwable) {
                t.printStackTrace()
                loading.value = false
                // A timeout shows the timeout message; other I/O failures post their message,
                // and cancelled calls are only logged.
                when (t) {
                    is SocketTimeoutException -> {
                        // With a null context, error is set to null.
                        error.value = context?.getString(R.string.time_out_error)
                    }
                    else -> {
                        if (call.isCanceled) {
                            println("Call was cancelled forcefully")
                        }
                        else {
                            error.value = t.localizedMessage
                            println("Network Error :: ${t.localizedMessage}")
                        }
                    }
                }
            }

            // The unchecked cast passes data through as T; a null body or null data reaches the
            // listener as null.
            @Suppress("UNCHECKED_CAST")
            override fun onResponse(
                call: Call<ApiResponseModel<T>>,
                response: Response<ApiResponseModel<T>>
            ) {
                loading.value = false
                if (response.isSuccessful) {

                    // A null body makes statusCode null, which falls into else and posts a null
                    // message.
                    when (response.body()?.statusCode) {
                        200 -> {
                            listener.onResponse(response.body()?.data as T, response.body()?.message)
                        }
                        408 -> {
                            error.value = context?.getString(R.string.time_out_error)
                        }
                        else -> {
                            error.value = response.body()?.message
                        }
                    }
                } else {
                    // Error text is set first; a 408 then overwrites it with the timeout text, and
                    // a 401 also calls sessionExpire when context is non-null.
                    error.value = response.getErrorMessage()
                    when (response.code()) {
                        401 -> {
                            context?.let { context.sessionExpire() }
                        }
                        408 -> {
                            error.value = context?.getString(R.string.time_out_error)
                        }
                    }
                }
            }
        })
    }

    /**
     * Returns the mutable object itself, so callers can both observe and set it.
     */
    fun showErrorMessage() = error
    fun setLoading() = loading

}
