/*
 * Posts GamePlayEvent(true) on the default EventBus whenever a phone-state broadcast reports the
 * ringing state, so subscribers can react to an incoming call.
 */
package com.ixnera.uiNew.base.telephony

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import com.ixnera.eventbusModels.GamePlayEvent
import org.greenrobot.eventbus.EventBus

class IncomingCall : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or a missing extra never matches.
        if (intent?.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_RINGING, false)) {
            try {
                EventBus.getDefault().post(GamePlayEvent(true))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
