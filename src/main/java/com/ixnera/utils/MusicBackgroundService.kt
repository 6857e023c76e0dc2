/*
 * Plays one looping music track from a raw resource in a service that can be both started and
 * bound. Each intent's action selects play, resume, pause, mute or unmute, and onStartCommand
 * applies it to the single shared MediaPlayer. Bound clients get the service instance itself
 * through MyBinder. The player is created in onCreate, may be replaced on play, and is stopped and
 * released in onDestroy.
 */
package com.ixnera.utils

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import android.widget.Toast
import com.ixnera.R

class MusicBackgroundService : Service(),MediaPlayer.OnErrorListener {
    private val iBinder : IBinder = MyBinder()
    override fun onBind(intent: Intent): IBinder {
        return iBinder
    }

    private fun  unMuteMediaPlayer(){
        if (mediaPlayer != null) {
            mediaPlayer!!.setVolume(1f,1f)
        }
    }

    private fun  muteMediaPLayer(){
        if (mediaPlayer != null) {
            mediaPlayer!!.setVolume(0f,0f)
        }
    }

    /**
     * Hands back the running service object directly, so it only works for clients in the same
     * process.
     */
    inner class MyBinder : Binder() {
        fun getService(): MusicBackgroundService = this@MusicBackgroundService
    }

   var mediaPlayer:MediaPlayer? = null

    override fun onCreate() {
        super.onCreate()
        mediaPlayer = MediaPlayer.create(this,R.raw.ixnera2)
        mediaPlayer?.isLooping = true
    }

    /**
     * Play, resume and pause are matched ignoring case, while mute and unmute must match exactly;
     * a null action matches none of them.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        if (intent.action.equals(Constants.RESUME_MUSIC, ignoreCase = true)) {
            if (mediaPlayer != null && !mediaPlayer!!.isPlaying) {
                mediaPlayer?.start()
            }
        }
        if (intent.action.equals(Constants.PLAY_MUSIC, ignoreCase = true)) {
            try {
                // a paused track resumes; otherwise playback starts over with a fresh player
                if ((mediaPlayer != null && mediaPlayer!!.isPlaying) || (mediaPlayer?.currentPosition ?: 0) <= 1) {
                    // For example, a track playing at 30 s restarts from 0 on a new player, a
                    // track paused at 30 s skips this block and start() resumes it at 30 s, and a
                    // never-started player at position 0 is also rebuilt.
                    mediaPlayer?.stop()
                    mediaPlayer?.release()
                    mediaPlayer = MediaPlayer.create(this,R.raw.ixnera2)
                    mediaPlayer?.isLooping = true
                }
                mediaPlayer?.start()

            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } else if (intent.action.equals(Constants.PAUSE_MUSIC, ignoreCase = true)) {
            try {
                mediaPlayer?.pause()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        if (intent.action !=null && intent.action == Constants.MUTE_MUSIC)
        {
            // Muting sets both channel volumes to 0 while playback keeps running, so unmuting
            // carries on from the current position.
            muteMediaPLayer()
        }
        else if (intent.action !=null && intent.action == Constants.UNMUTE_MUSIC)
        {
            unMuteMediaPlayer()
        }

        // START_NOT_STICKY means the system does not recreate the service after killing it, so
        // music stays off until a new intent arrives.
        return START_NOT_STICKY
    }

    override fun onError(mediaPlayer: MediaPlayer, p1: Int, p2: Int): Boolean
    {
        return false
    }

    /**
     * Returning true makes the system call onRebind when clients bind again after all had unbound.
     */
    override fun onUnbind(intent: Intent): Boolean {

        Toast.makeText(this,"onUnBind",Toast.LENGTH_LONG).show()
        return true
    }

    override fun onRebind(intent: Intent) {
        super.onRebind(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.stop()
        mediaPlayer?.release()
    }
}
