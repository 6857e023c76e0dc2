/*
 * Shows one letter's picture, speaks its word on request and asks the player to judge it as right
 * or wrong within a countdown. The picture loads through Glide, with a drawable placeholder chosen
 * by the letter's name. The right and wrong buttons stay disabled until that load ends, and only a
 * successful load starts the timer. The timer is a Runnable re-posted on a main-thread Handler,
 * and a button press or the view's tear-down removes it. Each outcome (right, wrong or timeout) is
 * reported to the hosting ValuePlayActivity, so the host must be of that type for the casts to
 * succeed.
 */
package com.ixnera.ui.alphabetListen

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixnera.R
import com.ixnera.ui.gameMenu.GameMenuFragment
import com.ixnera.ui.valueplay.ValuePlayActivity
import com.ixnera.utils.Constants
import com.ixnera.utils.replaceFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.util.HashMap
import java.util.Locale

class AlphabetListenFragment : Fragment(), AlphabetListenContract.View, View.OnClickListener,
    TextToSpeech.OnInitListener {
    /**
     * Created in init and shut down in onDestroyView; the language and rate settings apply only
     * after onInit reports success.
     */
    private lateinit var tts: TextToSpeech
    private lateinit var vibrator: Vibrator
    /**
     * Remaining seconds of the countdown; it is never reset, so a second runTimer call continues
     * from whatever value is left.
     */
    private var seconds = 20

    /**
     * Bound to the main looper so the runnable can update views directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Counts down once per second; reports no answer when the time runs out
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            // Starting from 20, the ticks show 20 down to 0; the tick that shows 0 drops seconds
            // to -1 and ends the round, about 20 seconds after the first tick.
            val secs = seconds % 60
            // requireView throws once the view is destroyed, which is why onDestroyView removes
            // this callback.
            requireView().findViewById<TextView>(R.id.tvTimer)?.let {
                it.text = String.format(" %02d s", secs)
            }
            seconds--
            if (seconds < 0) {
                disableEnableButtons(false)
                handler.removeCallbacks(this)
                (requireActivity() as ValuePlayActivity).updateNoAnswer()
            } else {
                handler.postDelayed(this, 1000)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_alphabet_listen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        setListeners()
    }

    override fun init() {
        tts = TextToSpeech(context, this)
        // The vibrator is only used on the wrong-answer path.
        vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // getIdentifier yields 0 when no drawable is named "peg_" plus the lowercased letter name;
        // the result is null only when there is no activity, and then no image is loaded, the
        // buttons stay disabled and no timer runs.
        val imageResource: Int? =
            activity?.resources?.getIdentifier(
                "peg_${arguments?.getString(Constants.ALPHA_NAME)?.lowercase()}",
                "drawable",
                activity?.packageName
            )
        // Stops the player from answering before the picture is shown.
        disableEnableButtons(false)
        imageResource?.let {
            Glide.with(requireActivity())
                .load(arguments?.getString(Constants.ALPHA_IMAGE))
                .apply(RequestOptions().placeholder(imageResource))
                .listener(object: RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed load still enables the answer buttons but starts no countdown.
                        disableEnableButtons(true)
                        // Returning false lets Glide continue with its default handling of the
                        // failure.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        disableEnableButtons(true)
                        // The countdown begins only once the picture is on screen.
                        runTimer()
                        return false
                    }
                })
                .into(requireView().findViewById<ImageView>(R.id.ivCharacter))
        }
    }

    override fun setListeners() {
        requireView().findViewById<ImageView>(R.id.ivListen)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivCorrect)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivWrong)?.setOnClickListener(this)
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            tts.language = Locale.US
            // A speech rate of 0.75 is slower than the normal rate of 1.0.
            tts.setSpeechRate(0.75f)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivListen -> listenWord()
            R.id.ivCorrect -> {
                // Disabling the buttons and removing the runnable first keeps a second press or
                // the timeout from reporting another result for this round.
                disableEnableButtons(false)
                handler.removeCallbacks(runnable)
                val mediaPlayer = MediaPlayer.create(context, R.raw.right)
                mediaPlayer.start()
                mediaPlayer.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                        // The exception is swallowed, so a report that fails, for example because
                        // the fragment is no longer attached, is dropped silently.
                        try {
                            (activity as ValuePlayActivity).updateCorrectAnswer()
                        } catch (exception: Exception) {
                            //do nothing
                        }
                        return false
                    }
                })
                mediaPlayer.setOnCompletionListener {
                    try {
                        (activity as ValuePlayActivity).updateCorrectAnswer()
                    } catch (exception: Exception) {
                        //do nothing
                    }
                    // The error listener returns false, so this also runs after an error.
                    it.release()
                }
            }
            R.id.ivWrong -> {
                disableEnableButtons(false)
                handler.removeCallbacks(runnable)
                // VibrationEffect exists from API 26 on, and older releases use the duration-only
                // call; both paths vibrate for 500 ms.
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrator.vibrate(500)
                }
                val mediaPlayer = MediaPlayer.create(context, R.raw.wrong)
                mediaPlayer.start()

                mediaPlayer.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                        try {
                            (activity as ValuePlayActivity).updateWrongAnswer()
                        } catch (exception: Exception) {
                            //do nothing
                        }
                        return false
                    }
                })
                mediaPlayer.setOnCompletionListener {
                    try {
                        (activity as ValuePlayActivity).updateWrongAnswer()
                    } catch (exception: Exception) {
                        //do nothing
                    }
                    // The error listener returns false, so this also runs after an error.
                    it.release()
                }
            }
        }
    }

    private fun disableEnableButtons(isEnable: Boolean) {
        requireView().findViewById<ImageView>(R.id.ivWrong)?.isEnabled = isEnable
        requireView().findViewById<ImageView>(R.id.ivCorrect)?.isEnabled = isEnable
    }

    override fun listenWord() {
        val params = HashMap<String, String>()
        // Only the pre-21 speak overload reads the utterance id from this map; the newer overload
        // takes the id as an argument.
        params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "my_utterance_id"
        val text: String? = arguments?.getString(Constants.ALPHA_WORD)
        if (Build.VERSION.SDK_INT >= 21) {
            // QUEUE_FLUSH drops any speech still playing, so repeated taps restart the word
            // instead of queuing it.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "my_utterance_id")

        } else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, params)
        }
    }

    override fun openGameMenuFragment() {
        val gameMenuFragment = GameMenuFragment()
        val bundle = Bundle()
        // Tells the game menu which game type to show, here CHAR_PLAY.
        bundle.putString(Constants.GAME_TYPE, Constants.CHAR_PLAY)
        gameMenuFragment.arguments = bundle
        // Passes an empty string as the second argument of replaceFragment.
        requireActivity().supportFragmentManager.replaceFragment(gameMenuFragment, "")
    }

    override fun runTimer() {
        // post runs the first tick at once, so the timer shows the full 20 seconds before it
        // starts counting down.
        handler.post(runnable)
    }

    override fun onDestroyView() {
        // Cancels this view's image request before the view is torn down.
        view?.findViewById<ImageView>(R.id.ivCharacter)?.let { Glide.with(requireActivity()).clear(it) }
        super.onDestroyView()
        // Stops speech and releases the engine; removing the runnable keeps a pending tick from
        // calling requireView after the view is gone.
        tts.stop()
        tts.shutdown()
        handler.removeCallbacks(runnable)
    }
}
