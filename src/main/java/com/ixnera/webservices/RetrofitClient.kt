package com.ixnera.webservices

import com.ixnera.MyApplication
import com.google.gson.GsonBuilder
import com.readystatesoftware.chuck.ChuckInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    /**
     * Dev and QA both resolve to the dev host; only live differs.
     */
    private const val appModeDev = 2
    private const val appModeQA = 3
    const val appModeLive = 1
    /**
     * Built once in init, so the base URL is fixed at first access of this object.
     */
    private val retrofitClient: API
    /**
     * Setting this after RetrofitClient is first touched does not change the host, because the
     * client is never rebuilt.
     */
    var currentAppMode = appModeLive



    @get:JvmName("api") val api: API get() = retrofitClient

    fun getApi(): API {
        return retrofitClient
    }

    /*
	 * This method builds the Retrofit instance on an OkHttpClient with the required configurations.
	 * */
    private fun initRetrofitClient(): Retrofit {
        // Logging is added before Chuck, so it records the request as passed down the chain.
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .addInterceptor(ChuckInterceptor(MyApplication.appContext))
            .build()
        // Lenient parsing accepts malformed JSON, such as unquoted names, instead of failing.
        val gson = GsonBuilder().setLenient().create()
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()
        return retrofit
    }

    /*
	 * This method builds the base URL for Retrofit according to the App-Mode selected by User.
	 * */
    private val baseUrl: String
        /**
         * Any mode other than appModeLive, including 2 and 3, selects the dev host.
         */
        private get() = System.getProperty("ixnera.baseUrl") ?: if (currentAppMode == appModeLive) {
            "https://app.service.example/"
        } else {
            "https://devapp.service.example/"
        }

    // Logs full request and response bodies, with the access token header masked
    private val interceptor: HttpLoggingInterceptor
        get() {
            // A new instance is built on each read; it is read only once, during
            // initRetrofitClient.
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            // Authorization values are replaced in the log output, but bodies are still logged in
            // full.
            interceptor.redactHeader("authorization")
            return interceptor
        }

    /**
     * Properties initialise in declaration order, so currentAppMode is already appModeLive when
     * this runs. Moving init above it would read 0 and pick the dev host.
     */
    init {
        retrofitClient = initRetrofitClient().create(API::class.java)
    }
}
