/*
 * Shows the play-type menu, animates its game buttons in, and routes taps to the matching game.
 * Quiz, phonics and vocabulary taps send the music service a pause action when music is playing,
 * then navigate to a tutorial fragment carrying the game type. When the activity-scoped
 * PlaySheetViewModel's dialogDismiss becomes true, onDialogDismiss reads gameType, launches the
 * play activity for it, forwards the player and sheet arguments re-serialized through Gson, and
 * finishes the host activity. Phonics play also needs a delay index, which is stored in prefs
 * under SAVED_TIME_PLAY and picked from timeArray in the time dialog. init and setListeners run
 * from onViewCreated because both use requireView and viewLifecycleOwner.
 */
package com.ixnera.ui.playType

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import com.ixnera.R
import com.ixnera.ui.flashPlay.FlashPlayActivity
import com.ixnera.ui.gameInfo.GameInfoActivity
import com.ixnera.ui.soundPlay.SoundPlayActivity
import com.ixnera.ui.valueplay.ValuePlayActivity
import com.ixnera.uiNew.playSheet.PlaySheetViewModel
import com.ixnera.uiNew.quizPlay.QuizPlayActivity
import com.ixnera.utils.BlurBuilder
import com.ixnera.utils.Constants
import com.ixnera.utils.MusicBackgroundService
import com.ixnera.utils.PrefsManager
import com.ixnera.utils.invisible
import com.ixnera.utils.isOnline
import com.ixnera.utils.showInternetError
import com.ixnera.utils.updateMusicVolume
import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import com.google.gson.Gson

import java.io.ByteArrayOutputStream

class PlayTypeFragment : Fragment(), PlayTypeContract.View, View.OnClickListener, DismissTutorial {

    /**
     * Launches the play activity for gameType only when online; offline, it shows an error and
     * starts nothing. A type matching no branch does nothing. Each branch finishes the host
     * activity, so pressing back from the game does not return to this menu.
     */
    override fun onDialogDismiss(gameType:String) {
        if (!isOnline(requireActivity())) {
            showInternetError(requireActivity())
            return
        }
        when {
            gameType == Constants.QUIZ_PLAY -> {
                val intent = Intent(activity, QuizPlayActivity::class.java)
                // The arguments hold JSON strings; they are parsed into models and serialized
                // again under the same keys for the new activity.
                val playerGame = Gson().fromJson(arguments?.getString(Constants.PLAYER_GAME_SELECTED),
                        PlayerDetails::class.java)
                val mSheetData = Gson().fromJson(arguments?.getString(Constants.SHEET_TO_PLAY),
                        SheetItemData::class.java)

                val isLoadFromAnalytics =
                        arguments?.getBoolean(Constants.LOADING_FROM_ANALYTICS)
                intent.putExtra(Constants.LOADING_FROM_ANALYTICS, isLoadFromAnalytics)
                intent.putExtra(Constants.PLAYER_GAME_SELECTED, Gson().toJson(playerGame))
                intent.putExtra(Constants.SHEET_TO_PLAY, Gson().toJson(mSheetData))
                requireActivity().startActivity(intent)
                requireActivity().finish()
            }
            gameType == Constants.PHONICS_PLAY -> {
                // Phonics skips the dialog and uses the saved delay index; with nothing saved the
                // index is 0, which maps to timeArray[0], that is 6 seconds.
                soundPlayActivity(PrefsManager.get().getInt(Constants.SAVED_TIME_PLAY, 0))
            }
            gameType == Constants.VOCABULARY_PLAY -> {
                val intent = Intent(activity, ValuePlayActivity::class.java)
                val playerGame = Gson().fromJson(arguments?.getString(Constants.PLAYER_GAME_SELECTED),
                        PlayerDetails::class.java)
                val mSheetData = Gson().fromJson(arguments?.getString(Constants.SHEET_TO_PLAY),
                        SheetItemData::class.java)

                val isLoadFromAnalytics =
                        arguments?.getBoolean(Constants.LOADING_FROM_ANALYTICS)
                intent.putExtra(Constants.LOADING_FROM_ANALYTICS, isLoadFromAnalytics)
                intent.putExtra(Constants.PLAYER_GAME_SELECTED, Gson().toJson(playerGame))
                intent.putExtra(Constants.SHEET_TO_PLAY, Gson().toJson(mSheetData))
                requireActivity().startActivity(intent)
                requireActivity().finish()
            }
        }
       
    }

    /**
     * Delay choices in seconds. Prefs store the chosen index, not the value, so changing the order
     * or length of this array changes what a saved index means. For example, index 3 maps to "12"
     * and sends 12.
     */
    private val timeArray: Array<String> = arrayOf("6", "8", "10", "12", "14", "16", "18", "20")

    /**
     * Assigned in init from the host activity's scope, so it outlives this fragment's view and is
     * shared with other fragments of the same activity.
     */
    private lateinit var viewModel:PlaySheetViewModel
    /**
     * Tapping an item saves its index and closes the dialog. With onlyTimeUpdate true (the clock
     * icon) it only saves; otherwise it also starts phonics play with that index.
     */
    override fun openTimePickDialog(onlyTimeUpdate:Boolean) {
        AlertDialog.Builder(requireActivity())
            .setTitle("Choose Time Delay Between Characters (sec).")
            .setItems(timeArray) { di, i ->
                PrefsManager.get().save(Constants.SAVED_TIME_PLAY, i)
                di.dismiss()
                if (!onlyTimeUpdate) {
                    soundPlayActivity(i)
                }
            }
            ?.create()
            ?.show()
    }

    /**
     * which must be a valid index into timeArray; the SECONDS extra is timeArray[which] parsed to
     * Int.
     */
    private fun soundPlayActivity(which:Int) {
        val intent = Intent(context, SoundPlayActivity::class.java)
        val playerGame = Gson().fromJson(arguments?.getString(Constants.PLAYER_GAME_SELECTED),
                PlayerDetails::class.java)
        val mSheetData = Gson().fromJson(arguments?.getString(Constants.SHEET_TO_PLAY),
                SheetItemData::class.java)

        val isLoadFromAnalytics =
                arguments?.getBoolean(Constants.LOADING_FROM_ANALYTICS)
        intent.putExtra(Constants.LOADING_FROM_ANALYTICS, isLoadFromAnalytics)
        intent.putExtra(Constants.PLAYER_GAME_SELECTED, Gson().toJson(playerGame))
        intent.putExtra(Constants.SHEET_TO_PLAY, Gson().toJson(mSheetData))
        intent.putExtra(Constants.SECONDS, timeArray[which].toInt())
        requireActivity().startActivity(intent)
        requireActivity().finish()
    }

    /**
     * The service is started either way, but it only gets the PAUSE_MUSIC action when the saved
     * state equals PLAY_MUSIC; otherwise the intent has no action.
     */
    private fun stopBgMusic() {
        val intent = Intent(context, MusicBackgroundService::class.java)
        if(PrefsManager.get().getString(Constants.MUSIC_STATE, "") == Constants.PLAY_MUSIC){
            intent.action = Constants.PAUSE_MUSIC
        }
        activity?.startService(intent)
    }

    override fun onCreateView(
            inflater:LayoutInflater, container:ViewGroup?,
            savedInstanceState:Bundle?
    ):View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_game_type, container, false)
    }

    override fun onViewCreated(view:View, savedInstanceState:Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after inflation because init looks views up through requireView and observes
        // through viewLifecycleOwner.
        init()
        setListeners()
    }

    /**
     * Handles taps from every view registered in setListeners.
     */
    override fun onClick(v:View?) {

        when (v?.id) {
            // tvTimePlay starts the quiz flow. Each of the three game buttons only navigates to
            // the tutorial here; the game itself starts later from onDialogDismiss.
            R.id.tvTimePlay -> {
                stopBgMusic()
                findNavController().navigate(PlayTypeFragmentDirections.actionPlayTypeFragmentToTutorialFragment(Constants.QUIZ_PLAY))

            }
            R.id.tvSoundPlay -> {
                stopBgMusic()
                findNavController().navigate(PlayTypeFragmentDirections.actionPlayTypeFragmentToTutorialFragment(Constants.PHONICS_PLAY))

            }
            R.id.tvValuePlay -> {
                stopBgMusic()
                findNavController().navigate(PlayTypeFragmentDirections.actionPlayTypeFragmentToTutorialFragment(Constants.VOCABULARY_PLAY))
            }
            R.id.ivInfo -> {
                takeBlurSnap()
            }
            R.id.ivBack -> {
                activity?.finish()
            }
            // Flash play skips the tutorial, passes only the sheet, and does not finish the host,
            // so back returns to this menu.
            R.id.tvFlashPlay -> {
                if (isOnline(requireActivity())) {
                    stopBgMusic()
                    val intent = Intent(activity, FlashPlayActivity::class.java)
                    val mSheetData = Gson().fromJson(arguments?.getString(Constants.SHEET_TO_PLAY),
                            SheetItemData::class.java)
                    intent.putExtra(Constants.SHEET_TO_PLAY, Gson().toJson(mSheetData))
                    activity?.startActivity(intent)
                } else {
                    showInternetError(requireActivity())
                }
            }

            R.id.ivTime -> {
                openTimePickDialog(true)
            }
            // A MUSIC_SOUND_STATE of true shows the mute icon. A tap flips the flag, swaps the
            // icon and applies the new state through updateMusicVolume.
            R.id.musicAction -> {

                if (PrefsManager.get().getBoolean(Constants.MUSIC_SOUND_STATE, false)) {
                    requireView().findViewById<ImageView>(R.id.musicAction)?.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_unmute))
                    PrefsManager.get().save(Constants.MUSIC_SOUND_STATE, false)
                    requireActivity().updateMusicVolume(false)
                } else {
                    requireView().findViewById<ImageView>(R.id.musicAction)?.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_mute))
                    PrefsManager.get().save(Constants.MUSIC_SOUND_STATE, true)
                    requireActivity().updateMusicVolume(true)
                }
            }
        }
    }

    /**
     * Blurs the content layout, compresses it to PNG and sends the bytes to GameInfoActivity under
     * the "byteArray" extra.
     */
    private fun takeBlurSnap() {

        var bitmap:Bitmap? = null
        val stream = ByteArrayOutputStream()
        // A width of 0 means the layout has not been measured yet, so blurring waits for the next
        // global layout pass.
        if (requireView().findViewById<ConstraintLayout>(R.id.contentPlay).width > 0) {
            bitmap = BlurBuilder.blur(requireView().findViewById<ConstraintLayout>(R.id.contentPlay), 10f)

        } else {
            // The listener removes itself so it runs only once, and returns early if the
            // fragment's view is already gone.
            requireView().findViewById<ConstraintLayout>(R.id.contentPlay).viewTreeObserver.addOnGlobalLayoutListener(object:
                    ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val content = view?.findViewById<ConstraintLayout>(R.id.contentPlay) ?: return
                    content.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    bitmap = BlurBuilder.blur(content, 5f)

                }
            })
        }
        // PNG is lossless, so the quality of 50 has no effect. When bitmap is null nothing is
        // written and the stream stays empty.
        bitmap?.compress(Bitmap.CompressFormat.PNG, 50, stream)

        activity?.startActivity(Intent(context, GameInfoActivity::class.java)
                .putExtra("byteArray", stream.toByteArray()))
        // Swaps the default activity transition for a fade.
        activity?.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

    }

    /**
     * The ViewModel must be assigned before setListener observes it.
     */
    override fun init() {
        viewModel = ViewModelProviders.of(requireActivity()).get(PlaySheetViewModel::class.java)
        animateLayout()
        setListener()
        // The key is missing only on first run; then sound is saved as on and applied. After that
        // the saved flag is only read.
        if (!PrefsManager.get().checkRequiredKey(Constants.MUSIC_SOUND_STATE)) {
            PrefsManager.get().save(Constants.MUSIC_SOUND_STATE, true)
            requireActivity().updateMusicVolume(true)
        }
        // Sets the icon to match the saved flag, using the same mapping as the musicAction tap
        // handler.
        if (PrefsManager.get().getBoolean(Constants.MUSIC_SOUND_STATE, false)) {
            requireView().findViewById<ImageView>(R.id.musicAction)?.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_mute))
        } else {
            requireView().findViewById<ImageView>(R.id.musicAction)?.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_unmute))
        }

    }

    /**
     * Tying the observer to viewLifecycleOwner stops delivery once the view is destroyed. LiveData
     * hands a new observer its current value, so a true already stored triggers a launch as soon
     * as observation begins.
     */
    private fun setListener() {
        viewModel.dialogDismiss.observe(viewLifecycleOwner, Observer {
            if (it) {
                // If gameType holds no value, toString gives "null", which matches no branch in
                // onDialogDismiss.
                onDialogDismiss(viewModel.gameType.value.toString())
            }
        })
    }

    /**
     * Every clickable view routes to this fragment's onClick.
     */
    override fun setListeners() {
        requireView().findViewById<TextView>(R.id.tvTimePlay)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvValuePlay)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvSoundPlay)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivInfo)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvFlashPlay)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivTime)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.musicAction)?.setOnClickListener(this)


    }


    /**
     * Hides the three game buttons, then slides them in with an overshoot; fillAfter keeps each
     * button at its final frame.
     */
    private fun animateLayout() {
        requireView().findViewById<TextView>(R.id.tvTimePlay)?.invisible()
        requireView().findViewById<TextView>(R.id.tvSoundPlay)?.invisible()
        requireView().findViewById<TextView>(R.id.tvValuePlay)?.invisible()

        // The sound and quiz buttons share one Animation instance so they move in step; the value
        // button gets its own.
        var animation = AnimationUtils.loadAnimation(activity, R.anim.slide_right_left)
        animation.apply {
            duration = 1000
            fillAfter = true
            interpolator = OvershootInterpolator()
        }
        requireView().findViewById<TextView>(R.id.tvSoundPlay)?.startAnimation(animation)
        requireView().findViewById<TextView>(R.id.tvTimePlay)?.startAnimation(animation)
        animation = AnimationUtils.loadAnimation(activity, R.anim.slide_right_left)
        animation.apply {
            duration = 1000
            fillAfter = true
            interpolator = OvershootInterpolator()
        }
        requireView().findViewById<TextView>(R.id.tvValuePlay)?.startAnimation(animation)

        // The listener is attached only to the second instance. Both slides have the same 1000 ms
        // duration, so when the value slide ends the scale-in starts on all three buttons
        // together.
        animation.setAnimationListener(object:Animation.AnimationListener {
            override fun onAnimationRepeat(animation:Animation?) {
            }

            override fun onAnimationEnd(animation:Animation?) {
                // One scale animation object drives all three buttons.
                val animationScale = AnimationUtils.loadAnimation(activity, R.anim.scale_in)
                requireView().findViewById<TextView>(R.id.tvValuePlay)?.startAnimation(animationScale)
                requireView().findViewById<TextView>(R.id.tvSoundPlay)?.startAnimation(animationScale)
                requireView().findViewById<TextView>(R.id.tvTimePlay)?.startAnimation(animationScale)

            }

            override fun onAnimationStart(animation:Animation?) {
            }

        })
    }
}
