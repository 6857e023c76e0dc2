/*
 * Runs a timed picture-and-word round for the sheet passed in the launching intent: each item is
 * shown as an image, can be read aloud by text-to-speech, and is marked right or wrong before a
 * per-item countdown runs out. Control goes from setSoundCharacter (image load) to
 * handleNextWordProgress (buttons and countdown), then through an answer tap or the countdown
 * finishing to showNextWord, which moves index forward and either loads the next item or calls
 * endGame. index, seconds, pausedTime and menuFragVisible are shared by these steps and by the
 * menu: opening the menu stops the countdown, and the back press restarts it from the seconds that
 * were left. init runs before Speech.init, so the speech callback finds sheetData already set.
 */
package com.ixnera.ui.soundPlay

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.ixnera.R
import com.ixnera.eventbusModels.GamePlayEvent
import com.ixnera.ui.finalResult.FinalResultFragment
import com.ixnera.ui.gameMenu.GameMenuFragment
import com.ixnera.uiNew.base.BaseGameActivity
import com.ixnera.utils.BlurBuilder
import com.ixnera.utils.Constants
import com.ixnera.utils.NetworkConnectionLiveData
import com.ixnera.utils.hide
import com.ixnera.utils.replaceFragment
import com.ixnera.utils.showInternetError
import com.ixnera.utils.visible
import com.ixnera.webservices.models.AnswerModel
import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.TemplateItemModel
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.Collections
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_sound_play.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.gotev.speech.Logger
import net.gotev.speech.Speech
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject

/**
 * The activity is also the click listener for the four buttons wired up in setListeners.
 */
class SoundPlayActivity : BaseGameActivity(), View.OnClickListener {
    /**
     * Counts of taps on the right and wrong buttons; endGame takes the not-answered total as
     * selectedList.size minus both.
     */
    private var correctAnswer = 0
    private var unCorrectAnswer = 0
    private var countDownTimer: CountDownTimer? = null
    /**
     * Whole seconds left on the running countdown, updated on every tick and when the menu opens;
     * onBackPressed copies it into seconds so the restarted countdown carries on from there.
     */
    private var pausedTime = 0

    private lateinit var vibrator: Vibrator
    private lateinit var sheetData: SheetItemData
    private lateinit var kidDetail: PlayerDetails
    private lateinit var selectedList: MutableList<AnswerModel>

    /**
     * Position of the current item in the shuffled sheetData.data, also used to address
     * selectedList; reaching sheetData.data.size ends the game.
     */
    private var index = 0
    /**
     * While true, handleNextWordProgress still shows the buttons but does not start a countdown.
     */
    private var menuFragVisible = false
    /**
     * Length of the next countdown, taken from the intent extra (6 if absent) and replaced by
     * pausedTime when play resumes from the menu.
     */
    private var seconds = 0
    /**
     * Epoch milliseconds sent to the result screen as startDateTime; resetGame sets it again.
     */
    private var gameStartTime: Long = Calendar.getInstance().timeInMillis
    private var playedListIndex = mutableListOf<Boolean>()
    private lateinit var correctMediaPlayer: MediaPlayer
    private lateinit var wrongMediaPlayer: MediaPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sound_play)


        init()
        setListeners()
        Speech.init(this, packageName, mTttsInitListener)

        // A false connectivity value pauses the game into the menu and shows an error; a true
        // value does nothing.
        NetworkConnectionLiveData(this).observe(this, Observer {
            if (!it)
            {
                openMenuFragment()
                showInternetError(this)
            }
        })

    }


    /**
     * Passed to Speech.init. On success it loads the first item; any exception from that load,
     * such as an index error on an empty sheet, is caught and ignored.
     */
    private val mTttsInitListener: TextToSpeech.OnInitListener =
        object : TextToSpeech.OnInitListener {
            override fun onInit(status: Int) {
                if (status == TextToSpeech.SUCCESS) {
                    // The menu button stays disabled from init until the speech engine is ready.
                    ivSoundMenu?.isEnabled = true

                    try {
                        setSoundCharacter(sheetData.data[index])
                    } catch (e: Exception) {

                    }
                } else {
                    // A failed or unknown status is only logged, so no item is loaded and the
                    // answer buttons stay hidden.
                    if (status == TextToSpeech.ERROR) {
                        // Log error here
                        Logger.error(
                            "MPAndroidChart",
                            "Error while initializing TextToSpeech engine!"
                        )
                    } else {
                        // Log unknown TextToSpeech status here
                        Logger.error("MPAndroidChart", "Unknown TextToSpeech status: $status")
                    }
                }
            }
        }

    private fun init() {
        // Both players are created once and reused for every answer.
        correctMediaPlayer = MediaPlayer.create(this, R.raw.right)
        wrongMediaPlayer = MediaPlayer.create(this, R.raw.wrong)


        // The answer buttons stay hidden until handleNextWordProgress shows them after the image
        // load.
        ivSoundMenu?.isEnabled = false
        ivSoundCorrect?.hide()
        ivSoundWrong?.hide()
        ivSoundListen?.hide()

        seconds = intent.getIntExtra(Constants.SECONDS, 6)
        kidDetail =
            Gson().fromJson(
                intent.getStringExtra(Constants.PLAYER_GAME_SELECTED),
                PlayerDetails::class.java
            )

        sheetData =
            Gson().fromJson(
                intent.getStringExtra(Constants.SHEET_TO_PLAY),
                SheetItemData::class.java
            )

        // Both lists are built by position, so after the shuffle selectedList[i] records the
        // answer for sheetData.data[i]; a sheet of 4 items gives four AnswerModel(false, false)
        // entries.
        playedListIndex = mutableListOf(*sheetData.data.map { false }.toTypedArray())
        selectedList = mutableListOf(*sheetData.data.map { AnswerModel(false, false) }.toTypedArray())
        // The sheet is shuffled in place once per game; resetGame shuffles it again.
        Collections.shuffle(sheetData.data)

        vibrator =
            getSystemService(VIBRATOR_SERVICE) as Vibrator


    }

    private fun setListeners() {
        ivSoundCorrect?.setOnClickListener(this)
        ivSoundWrong?.setOnClickListener(this)
        ivSoundListen?.setOnClickListener(this)
        ivSoundMenu?.setOnClickListener(this)
    }

    /**
     * The right and wrong branches share one shape: ignore taps after the last item, hide all
     * three buttons so a second tap cannot be counted again, record the answer at index, stop the
     * countdown, play a sound, and move on when that sound ends.
     */
    override fun onClick(v: View?) {
        when (v?.id)
        {

            R.id.ivSoundCorrect ->
            {
                // index reaches selectedList.size after the last item, so later taps are dropped
                // here.
                if (index >= selectedList.size)
                    return
                ivSoundCorrect?.hide()
                ivSoundWrong?.hide()
                ivSoundListen?.hide()
                selectedList[index].isAnswered = true
                selectedList[index].isCorrect = true
                correctAnswer++
                countDownTimer?.cancel()
                correctMediaPlayer.start()

                // Completion and error both lead to showNextWord, so the round moves on even if
                // playback fails.
                correctMediaPlayer.setOnCompletionListener {
                    showNextWord()
                }

                correctMediaPlayer.setOnErrorListener { mp, what, extra ->
                    showNextWord()
                    return@setOnErrorListener false
                }


            }
            R.id.ivSoundWrong ->
            {
                if (index >= selectedList.size) {
                    return
                }
                ivSoundCorrect?.hide()
                ivSoundWrong?.hide()
                ivSoundListen?.hide()
                selectedList[index].isAnswered = true
                selectedList[index].isCorrect = false
                countDownTimer?.cancel()
                unCorrectAnswer++
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            300,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                } else
                    vibrator.vibrate(300)
                // Same flow as the right branch: the next item loads when the wrong sound finishes
                // or fails.
                wrongMediaPlayer.start()

                wrongMediaPlayer.setOnCompletionListener {
                    showNextWord()
                }


                wrongMediaPlayer.setOnErrorListener { mp, what, extra ->
                    showNextWord()
                    return@setOnErrorListener false
                }




            }
            R.id.ivSoundListen -> listenWord()
            R.id.ivSoundMenu ->
            {
                openMenuFragment()
            }
        }

    }


    fun showLoader() {
        progress.visible()
        progress.show()
    }


    fun hideProgress() {
        progress.hide()
    }


    /**
     * Registered only between onStart and onStop, so GamePlayEvent posts sent while the activity
     * is stopped never reach it.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any GamePlayEvent opens the menu, whatever its content.
     */
    @Subscribe
    fun onEvent(galleryEvent: GamePlayEvent) {
        openMenuFragment()
    }


    /**
     * Shows the loader, resets the timer label to the full seconds and loads the item image; the
     * Glide listener then calls handleNextWordProgress.
     */
    fun setSoundCharacter(template: TemplateItemModel) {
        showLoader()
        tvTimer.text = seconds.toString() + " s"

        // getIdentifier returns 0 rather than null when no drawable matches, so the load below
        // goes ahead unless resources itself is null.
        val resourceId: Int? = resources?.let {
            val noIdAlphabet = "peg_" + template.alphabetName.lowercase()
            it.getIdentifier(noIdAlphabet, "drawable", packageName)
        }

        if (resourceId != null) {
            // If the first request fails, Glide runs the error request, which loads the same
            // alphabetImage once more.
            Glide.with(this)
                .load(template.alphabetImage)
                .error(
                    Glide.with(this)
                        .load(template.alphabetImage)
                )
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed load still shows the buttons and starts the countdown, so the
                        // item can be answered without its image.
                        handleNextWordProgress()

                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Only a non-null drawable starts the countdown.
                        if (resource != null) {
                            handleNextWordProgress()
                        }
                        return false
                    }

                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivSoundCharacter)
        }
    }

    /**
     * Shows the buttons and hides the loader in every case, but starts the countdown only when the
     * menu is closed. The timer is created on the main looper, and any earlier timer is cancelled
     * so only one ticks.
     */
    private fun handleNextWordProgress() {
        ivSoundCorrect?.visible()
        ivSoundWrong?.visible()
        ivSoundListen?.visible()
        hideProgress()
        if (menuFragVisible)
            return

        Handler(
            Looper.getMainLooper()
        )
            .post(object : Runnable {
                override fun run() {
                    countDownTimer?.cancel()
                    // With seconds = 6 the timer runs 6000 ms and ticks every 1000 ms; integer
                    // division truncates, so 5999 ms left shows as 5 s.
                    countDownTimer = object : CountDownTimer(1000 * seconds.toLong(), 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                            pausedTime = millisUntilFinished.div(1000).toInt()
                            tvTimer?.text = "" + millisUntilFinished.div(1000) + " s"
                        }

                        override fun onFinish() {
                            // The timer can outlive the activity, so nothing runs once it is
                            // destroyed. An item that times out keeps isAnswered false and counts
                            // as not answered.
                            if (!isDestroyed) {
                                pausedTime = 0
                                ivSoundCorrect?.hide()
                                ivSoundWrong?.hide()
                                tvTimer?.text = "0 s"
                                showNextWord()
                            }
                        }
                    }.start()

                }
            })

    }


    /**
     * Speaks the item title, or its alphabetWord when the title is null or empty;
     * convertToUploadResponse picks the word for each item the same way.
     */
    private fun listenWord() {

        val params = HashMap<String, String?>()
        params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "my_utterance_id"
        var wordToRead = sheetData.data[index].title
        wordToRead =
            if (wordToRead.isNullOrEmpty())
                sheetData.data[index].alphabetWord
             else
                sheetData.data[index].title

        Log.i("okhttp", "-----------------------$wordToRead")
        Speech.getInstance().say(wordToRead)


    }


    /**
     * Resets seconds to the configured length, because a resume from the menu may have shortened
     * it. It moves index forward at once so late taps hit the guard, then after 1.5 s on the main
     * thread loads the next item or ends the game. With 3 items, index 2 becomes 3, which equals
     * the size, so endGame(true) runs.
     */
    fun showNextWord() {
        seconds = intent.getIntExtra(Constants.SECONDS, 6)
        index++
        CoroutineScope(Dispatchers.Main).launch {
            delay(1500)
            // The delayed block can run after the activity has closed, so it stops there.
            if (isFinishing || isDestroyed) {
                return@launch
            }
            if (index < sheetData.data.size) {
                try {
                    setSoundCharacter(sheetData.data[index])
                } catch (e: Exception) {

                }
            } else {
                endGame(true)
            }
        }


    }


    /**
     * Pauses the round: sets the flag, stops the countdown and the base timer, and reads the
     * remaining seconds back from the timer label. For example, "4 s" splits to "4", and an empty
     * label gives the full seconds.
     */
    private fun openMenuFragment() {
        menuFragVisible = true
        countDownTimer?.cancel()
        pauseGlobalTimer()
        pausedTime =
            if ("${tvTimer?.text}".trim().isEmpty()) seconds
            else "${tvTimer?.text}".split(" ")[0].toInt()
        var bmp: Bitmap? = null
        val stream = ByteArrayOutputStream()

        // The blur is taken straight away only if the layout has a width; otherwise it is taken
        // later in a global layout callback.
        if (rlBlure.width > 0) {
            bmp = BlurBuilder.blur(rlBlure, 10f)
        } else {
            rlBlure.viewTreeObserver.addOnGlobalLayoutListener {
                bmp = BlurBuilder.blur(rlBlure, 10f)
            }
        }


        // The PNG bytes go to GameMenuFragment under "byteArray"; with no bitmap the stream, and
        // so the array, is empty.
        bmp?.compress(Bitmap.CompressFormat.PNG, 50, stream)


        var fragment = GameMenuFragment()
        var bundle = Bundle()
        bundle.putString(Constants.GAME_TYPE, Constants.PHONICS_PLAY)
        bundle.putByteArray("byteArray", stream.toByteArray())
        fragment.arguments = bundle

        replaceFragment(supportFragmentManager, fragment, "menu")
    }


    /**
     * If a fragment is on the back stack and the top one is the result screen, the activity closes
     * after 1.5 s. Otherwise the menu is popped and play resumes with the seconds that were left.
     * With an empty back stack, back opens the menu instead of leaving.
     */
    override fun onBackPressed() {
        val fm: FragmentManager = supportFragmentManager
        if (fm.backStackEntryCount > 0) {
            val fragment = supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1)
            // The top back-stack entry's name is used as a fragment tag to find it.
            if (supportFragmentManager.findFragmentByTag(fragment.name) is FinalResultFragment) {


                Handler(Looper.getMainLooper())
                    .postDelayed({
                        finish()
                    }, 1500)
            } else {
                supportFragmentManager.popBackStack()
                seconds = pausedTime
                menuFragVisible = false
                // The countdown restarts only if one has been created before, that is, once an
                // item has finished loading.
                if (countDownTimer != null)
                    handleNextWordProgress()
            }
        } else {
            openMenuFragment()
        }
    }


    /**
     * Stops the countdown and shuts down the speech engine started in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        Speech.getInstance().shutdown()
    }


    /**
     * Closes the menu and restarts from the first item of a fresh shuffle, with zeroed counters,
     * the configured seconds and a reset base timer. The answer flags are cleared after the first
     * item's image is requested, and that load finishes asynchronously.
     */
    fun resetGame() {
        menuFragVisible = false
        supportFragmentManager.popBackStack()
        seconds = intent.getIntExtra(Constants.SECONDS, 6)
        Collections.shuffle(sheetData.data)
        correctAnswer = 0
        unCorrectAnswer = 0
        index = 0
        gameStartTime = Calendar.getInstance().timeInMillis
        resetGlobalTime()
        resumeGlobalTimer()
        try {
            setSoundCharacter(sheetData.data[index])
        } catch (e: Exception) {

        }

        selectedList.forEach {
            it.isAnswered = false
            it.isCorrect = false
        }
    }


    /**
     * Resumes only the base timer; onBackPressed restarts the countdown.
     */
    fun resumeOperations() {

        resumeGlobalTimer()


    }


    /**
     * Builds the result screen's arguments from the counters and the sheet. Not answered is
     * selectedList.size minus right and wrong: 10 items with 6 right and 3 wrong gives 1. A null
     * playedCount is set to 0 first.
     */
    fun endGame(saveGame: Boolean) {
        if (sheetData.playedCount == null)
            sheetData.playedCount = 0
        val fragment = FinalResultFragment()
        val bundle = Bundle()

        val loadingFromAnalytics = intent.getBooleanExtra(Constants.LOADING_FROM_ANALYTICS, false)
        bundle.putBoolean(Constants.LOADING_FROM_ANALYTICS, loadingFromAnalytics)
        bundle.putBoolean("saveGame", saveGame)
        bundle.putString("gameType", Constants.PHONICS_PLAY)
        bundle.putString("playerId", kidDetail._id)
        bundle.putParcelable("player_detail", kidDetail)
        bundle.putParcelable("sheet_detail", sheetData)
        bundle.putString("sheetId", sheetData._id)
        bundle.putString("timeOffset", "330")
        bundle.putString("playType", "3")
        bundle.putString(Constants.SHEET_NAME, sheetData.itemName)
        bundle.putString(Constants.KID_NAME, kidDetail.name)
        bundle.putString("startDateTime", gameStartTime.toString())
        bundle.putString("endDateTime", Calendar.getInstance().timeInMillis.toString() + "")
        bundle.putString("totalPlayTime", "" + gamePlaySeconds)
        bundle.putString("totalCharacters", sheetData.data.size.toString())
        bundle.putString("totalWrong", unCorrectAnswer.toString() + "")
        bundle.putString(
            "totalNotAnswered",
            (selectedList.size - (correctAnswer + unCorrectAnswer)).toString() + ""
        )

        bundle.putString("totalRight", correctAnswer.toString() + "")

        bundle.putString("game_record", convertToUploadResponse().toString())

        fragment.arguments = bundle
        replaceFragment(supportFragmentManager, fragment, "finalResult")

    }


    /**
     * Builds one JSON object per item in shuffled order, pairing selectedList[i] with
     * sheetData.data[i]; the lambda's index hides the index field.
     */
    private fun convertToUploadResponse(): JSONArray {
        var jsonArray = JSONArray()
        selectedList.forEachIndexed { index, it ->

            val jObj = JSONObject()
            jObj.put("alphabetName", sheetData.data[index].alphabetName)
            var wordToRead = sheetData.data[index].title
            wordToRead =
                if (wordToRead.isNullOrEmpty())
                    sheetData.data[index].alphabetWord
                else
                    sheetData.data[index].title

            jObj.put(
                "alphabetWord",
                wordToRead
            )
            jObj.put(
                "alphabetImage",
                sheetData.data[index].alphabetImage
            )
            // 1 = not answered, 2 = wrong, 3 = right
            val answered = if (it.isAnswered == true) {
                if (it.isCorrect) 3 else 2
            } else 1
            jObj.put("answer", answered)
            jsonArray.put(jObj)

        }
        return jsonArray
    }


}
