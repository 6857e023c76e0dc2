/*
 * Counts seconds of gameplay for game screens by posting a runnable on a main-thread Handler that
 * increments a counter and reposts itself every 1000 ms. isPaused guards pause and resume so
 * repeated calls do not stack callbacks. onDestroy removes the runnable.
 */
package com.ixnera.uiNew.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity

abstract class BaseGameActivity: AppCompatActivity() {

    private var isPaused: Boolean = false
    /**
     * Starts at -1 because onCreate posts the first tick without delay, which brings it to 0.
     */
    protected var gamePlaySeconds: Int = -1

    private val handler = Handler(Looper.getMainLooper())
    private val timingCallBack = object : Runnable {
        override fun run() {
            gamePlaySeconds += 1
            handler.postDelayed(this, 1000)
        }
    }

    protected fun pauseGlobalTimer() {
        if (isPaused)
            return

        isPaused = true
        handler.removeCallbacks(timingCallBack)
    }

    protected fun resumeGlobalTimer() {
        if (!isPaused)
            return

        isPaused = false
        // Resuming ticks right away, e.g. pausing at 10 gives 11 immediately on resume.
        handler.post(timingCallBack)
    }

    protected fun resetGlobalTime() {
        gamePlaySeconds = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler.post(timingCallBack)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(timingCallBack)
    }

}
