/*
 * Runs a callback once on the main thread after a delay and can cancel it before it fires.
 */
package com.ixnera.utils.timerTask

import android.os.Handler
import android.os.Looper

class DelayHandler {
    private lateinit var runable:Runnable
    private var handler: Handler? = Handler(Looper.getMainLooper())

    fun startDealay(delayMillis:Long,listner:()->Unit){
        runable = Runnable {
            listner()
        }

        handler?.postDelayed(runable, delayMillis)
    }

    fun cancelHandler(){
        // Cancel before any start is a no-op, and each start replaces runable, so only the latest
        // pending callback is removed.
        if (handler != null && this::runable.isInitialized) {
            handler?.removeCallbacks(runable)
        }
    }
}
