/*
 * Counts started activities through its own lifecycle callbacks and stops the music background
 * service when the count falls to zero or the UI is hidden under memory trimming. onCreate first
 * publishes the application context and initializes PrefsManager, then registers the callbacks
 * that drive the count.
 */
package com.ixnera

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.multidex.MultiDex
import com.ixnera.utils.MusicBackgroundService
import com.ixnera.utils.PrefsManager

class MyApplication : Application(), Application.ActivityLifecycleCallbacks {

    /**
     * Activities started but not yet stopped; zero means none is visible.
     */
    private var numberActivity: Int = 0

    companion object {
        /**
         * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
            private set
    }

    /**
     * Attach base context and install multidex
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onActivityPaused(p0: Activity) {

    }

    override fun onActivityResumed(p0: Activity) {

    }

    /**
     * Increment activity count
     */
    override fun onActivityStarted(p0: Activity) {
        numberActivity++
    }

    /**
     * Decrement activity count and stop music if needed
     */
    override fun onActivityStopped(p0: Activity) {
        --numberActivity
        // Switching screens starts the new activity before stopping the old, so the count goes
        // 1→2→1 and music keeps playing; only leaving the app reaches 0.
        if (numberActivity == 0) {
            stopMusic()
        }
    }

    override fun onActivityDestroyed(p0: Activity) {

    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {

    }

    override fun onActivityCreated(p0: Activity, p1: Bundle?) {

    }

    /**
     * Handle trim memory events
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Sent once the app's UI is no longer visible, a second route to stopping music.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            stopMusic()
        }
    }

    /**
     * Initialize application and preferences
     */
    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        PrefsManager.initialize(this)
        registerActivityLifecycleCallbacks(this)
    }

    /**
     * Stop the music background service
     */
    private fun stopMusic() {
        stopService(Intent(this, MusicBackgroundService::class.java))
    }

}
