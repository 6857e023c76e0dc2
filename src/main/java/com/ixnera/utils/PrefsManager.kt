/*
 * Keeps app settings in one private SharedPreferences file behind a process-wide singleton.
 * initialize must run before get, because get returns a lateinit instance and throws if it was
 * never set. Strings, ints and booleans are stored directly, while other objects are stored as
 * Gson JSON strings and read back with a caller-supplied class.
 */
package com.ixnera.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.annotation.AnnotationRetention

class PrefsManager private constructor(context: Context) {
    private val sharedPrefName = "ArabLife"

    private val gson: Gson = Gson()
    private var preferences: SharedPreferences =
        context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE)

    fun save(@PrefKey key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun save(@PrefKey key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun checkRequiredKey(@PrefKey key: String): Boolean {
        return preferences.contains(key)
    }

    fun save(@PrefKey key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * A null object is rejected with IllegalArgumentException; otherwise the JSON goes through the
     * String overload, so getString on this key returns the raw JSON.
     */
    fun save(@PrefKey key: String, `object`: Any?) {
        requireNotNull(`object`) { "object is null" }
        save(key, gson.toJson(`object`))
    }

    fun getString(@PrefKey key: String, defValue: String): String? {
        return preferences.getString(key, defValue)
    }

    fun getInt(@PrefKey key: String, defValue: Int): Int {
        return preferences.getInt(key, defValue)
    }

    fun getBoolean(@PrefKey key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    /**
     * Returns null when the key is absent; any Gson parse failure is rethrown as
     * IllegalArgumentException.
     */
    fun <T> getObject(@PrefKey key: String, objectClass: Class<T>): T? {
        var `object`: T? = null
        val storedString = preferences.getString(key, null)
        if (storedString != null) {
            try {
                `object` = gson.fromJson(storedString, objectClass)
            } catch (e: Exception) {
                throw IllegalArgumentException("Object stored with key " + key + " is instance of other class")
            }
        }
        return `object`
    }

    /**
     * Clears every key in this file, including the API token and profile.
     */
    fun removeAll() {
        preferences.edit().clear().apply()
    }

    companion object {
        const val PREF_PROFILE: String = "PREF_PROFILE"
        const val PREF_LANGUAGE_CODE: String = "PREF_LANGUAGE_CODE"
        const val PREF_LOYALTY__POINTS: String = "PREF_LOYALTY__POINTS"
        const val PREF_API_TOKEN: String = "PREF_API_TOKEN"
        const val ALPHABET_TEMPLATE_LIST_DATA: String = "default_template_list"
        private val isInitialized = AtomicBoolean()

        private lateinit var instance: PrefsManager

        fun initialize(context: Context) {
            // getAndSet lets only the first call build the instance from the application context;
            // later calls are ignored, whatever context they pass.
            if (!isInitialized.getAndSet(true)) {
                instance = PrefsManager(context.applicationContext)
            }
        }

        fun get(): PrefsManager {
            return instance
        }

        /**
         * With SOURCE retention this only lets lint flag keys outside these five constants;
         * nothing is checked at runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        @androidx.annotation.StringDef(
            PREF_PROFILE,
            PREF_LANGUAGE_CODE,
            PREF_LOYALTY__POINTS,
            PREF_API_TOKEN,
            ALPHABET_TEMPLATE_LIST_DATA
        )
        annotation class PrefKey
    }
}
