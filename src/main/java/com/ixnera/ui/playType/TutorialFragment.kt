/*
 * Plays a tutorial video chosen by the game type in the navigation arguments, then returns to the
 * previous screen. On view creation the arguments are read, and the matching video and its
 * thumbnail are looked up in the stored profile. The video view is then wired to a media
 * controller. It starts once prepared and hides the thumbnail and spinner on its first info event.
 * Closing with the cross or reaching the end of the video pops the back stack and reports the
 * dismissal, with the game type, through a view model shared with the activity.
 */
package com.ixnera.ui.playType

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.ixnera.R
import com.ixnera.uiNew.playSheet.PlaySheetViewModel
import com.ixnera.utils.Constants
import com.ixnera.utils.PrefsManager
import com.ixnera.utils.hide
import com.ixnera.utils.hideKeyboard
import com.ixnera.webservices.models.LoginModel
import com.ixnera.webservices.models.VideoModel
import com.bumptech.glide.Glide

class TutorialFragment: Fragment(), View.OnClickListener {
    private lateinit var mediaController: MediaController
    private var runnable: Runnable? =null
    /**
     * Set only by setVideoUrl for a recognised game type; initComponents parses it into the video
     * URI.
     */
    private lateinit var url: String
    /**
     * Video entry taken from the profile; its thumbnail fills the placeholder image and its
     * original field becomes url.
     */
    private lateinit var sound: VideoModel
    private lateinit var gameType: String
    private var dismissTutorial: DismissTutorial? = null
    private lateinit var viewModel: PlaySheetViewModel
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCross -> {
                hideKeyboard(requireView().findViewById(R.id.ivCross))
                // Reports the dismissal to the activity-scoped view model before leaving, so code
                // holding the same view model learns which game type's tutorial closed.
                viewModel.setDialogDismiss(true, gameType)
                findNavController().popBackStack()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tutorial, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        // Must run after initListener, because initComponents parses url, which setVideoUrl
        // assigns.
        initComponents()
    }

    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.ivCross).setOnClickListener(this)
        // Registering a listener makes the container clickable; onClick has no branch for its id,
        // so taps there do nothing.
        requireView().findViewById<RelativeLayout>(R.id.container)
            .setOnClickListener(this)
        // Scoped to the activity, so the same PlaySheetViewModel instance is shared with other
        // fragments of that activity.
        viewModel = ViewModelProviders.of(requireActivity()).get(PlaySheetViewModel::class.java)

        val args =TutorialFragmentArgs.fromBundle(arguments ?: Bundle())
        // A missing argument becomes an empty string, which matches none of the game-type branches
        // in setVideoUrl.
        gameType = args.gameType ?: ""
        setVideoUrl(gameType)
    }
    fun setListener(dismissTutorial: DismissTutorial) {
        this.dismissTutorial = dismissTutorial
    }

    // Picks the tutorial video of the stored profile that matches the game type
    private fun setVideoUrl(gameType: String) {
        // Each branch reads the stored profile and takes a different entry of its videos: sound
        // for phonics, time for quiz, value for vocabulary. An unmatched type leaves both sound
        // and url unset.
        when (gameType) {
            Constants.PHONICS_PLAY -> {
                val response = PrefsManager.get()
                    .getObject(Constants.GET_PROFILE, LoginModel::class.java)
                sound = response?.adminDefaults?.videos!!.sound
                url = sound.original
            }
            Constants.QUIZ_PLAY -> {
                val response = PrefsManager.get()
                    .getObject(Constants.GET_PROFILE, LoginModel::class.java)
                sound = response?.adminDefaults?.videos!!.time
                url = sound.original
            }
            Constants.VOCABULARY_PLAY -> {
                val response = PrefsManager.get()
                    .getObject(Constants.GET_PROFILE, LoginModel::class.java)
                sound = response?.adminDefaults?.videos!!.value
                url = sound.original
            }
        }
        // The isInitialized check skips the thumbnail load when no branch ran.
        if (::sound.isInitialized) activity?.let { Glide.with(it).load(sound.thumbnail).into(requireView().findViewById<ImageView>(R.id.ivThumnail)) }
    }

    /**
     * Stretches the video view to the display's width and height in pixels; its layout params must
     * be FrameLayout.LayoutParams or the cast throws.
     */
    fun setVideoFull() {
        val displaymetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displaymetrics)
        val params =
            requireView().findViewById<VideoView>(R.id.videoView).layoutParams as FrameLayout.LayoutParams
        params.width = displaymetrics.widthPixels
        params.height = displaymetrics.heightPixels
        requireView().findViewById<VideoView>(R.id.videoView).layoutParams = params
    }

    private fun initComponents() {
        try {
            mediaController = MediaController(context)
            mediaController.setAnchorView(requireView().findViewById<VideoView>(R.id.videoView))
            mediaController.setMediaPlayer(requireView().findViewById<VideoView>(R.id.videoView))
            requireView().findViewById<VideoView>(R.id.videoView)
                .setMediaController(mediaController)
            // If no game type matched, reading the unset url throws here, and the catch below
            // leaves the player without a source.
            val video: Uri = Uri.parse(url)

            requireView().findViewById<VideoView>(R.id.videoView).setVideoURI(video)
            requireView().findViewById<VideoView>(R.id.videoView)
                .setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                    override fun onPrepared(mediaPlayer: MediaPlayer?) {
                        if (requireView().findViewById<VideoView>(R.id.videoView) != null) {
                            requireView().findViewById<VideoView>(R.id.videoView).start()
                            // Any info event, such as the first rendered video frame, hides the
                            // thumbnail and progress spinner; returning true marks the event as
                            // handled.
                            mediaPlayer?.setOnInfoListener(object : MediaPlayer.OnInfoListener {
                                override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                                    requireView().findViewById<ImageView>(R.id.ivThumnail)?.hide()
                                    requireView().findViewById<ProgressBar>(R.id.progress)?.hide()
                                    return true
                                }
                        })

                        }
                    }
                })


            requireView().findViewById<VideoView>(R.id.videoView)
                .setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                    override fun onCompletion(p0: MediaPlayer?) {
                        Log.d("onComplete", "onCompletion_video")
                        // Ending playback closes the tutorial and reports the dismissal, the same
                        // two actions as the cross button.
                        findNavController().popBackStack()
                        viewModel.setDialogDismiss(true, gameType)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

}
