/*
 * Runs a timed quiz over the words of one sheet: each round shows a word's image with two labels,
 * the right word and a randomly drawn other word, and the player taps one of them. The player and
 * sheet arrive as JSON extras; the sheet's words are shuffled, and selectedList records one answer
 * per word position. setSoundCharacter loads a round, and handleNextWordProgress unlocks the
 * buttons and starts the per-word countdown once the image succeeds or fails. An answer or a
 * timeout goes through showNextWord, which moves index on until endGame builds the result
 * fragment. openMenuFragment pauses play and onBackPressed resumes it using the seconds saved in
 * pausedTime.
 */
package com.ixnera.uiNew.quizPlay

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.ixnera.R
import com.ixnera.eventbusModels.GamePlayEvent
import com.ixnera.ui.finalResult.FinalResultFragment
import com.ixnera.ui.gameMenu.GameMenuFragment
import com.ixnera.uiNew.base.BaseGameActivity
import com.ixnera.utils.BlurBuilder
import com.ixnera.utils.Constants
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.utils.invisible
import com.ixnera.utils.replaceFragment
import com.ixnera.utils.showInternetError
import com.ixnera.utils.visible
import com.ixnera.utils.NetworkConnectionLiveData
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
import com.wang.avi.AVLoadingIndicatorView

import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.Collections
import java.util.Locale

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

class QuizPlayActivity : BaseGameActivity(), View.OnClickListener {
    /**
     * Plays the wrong-answer sound, while correctMediaPlayer plays the right-answer sound; init
     * creates both, and each moves to the next word from its completion or error listener.
     */
    private lateinit var mediaPlayer: MediaPlayer
    private lateinit var correctMediaPlayer: MediaPlayer

    private lateinit var dialog: DialogIndeterminate
    private var countDownTimer: CountDownTimer? = null
    /**
     * Counts of tapped answers; together with wrongAnswer it gives the not-answered total in
     * endGame.
     */
    private var correctAnswer: Int = 0
    /**
     * Holds one entry per position in sheetData.data, so entry i describes the word at index i in
     * the current shuffled order; it is filled in init and cleared in resetGame.
     */
    private lateinit var selectedList: List<AnswerModel>
    private var wrongAnswer: Int = 0
    /**
     * Position of the current word in sheetData.data; once it reaches the sheet size, answer and
     * listen taps are ignored.
     */
    private var index: Int = 0
    /**
     * Countdown length in seconds for the next timer; it is reloaded from the intent extra for
     * each new word and replaced by pausedTime when play resumes from the menu.
     */
    private var seconds: Int = 0
    /**
     * Whole seconds left on the current countdown, written on each tick and by openMenuFragment,
     * so that onBackPressed can restart the timer where it stopped.
     */
    private var pausedTime: Int = 0
    private val defaultSeconds = 20
    /**
     * Wall-clock start in milliseconds, sent as startDateTime in endGame and reset by resetGame.
     */
    private var gameStartTime: Long = Calendar.getInstance().timeInMillis
    private lateinit var kidDetail: PlayerDetails
    private var playedListIndex: List<Boolean> = mutableListOf()
    private lateinit var sheetData: SheetItemData
    private lateinit var viewModel: QuizPlayViewModel
    private lateinit var vibrator: Vibrator

    /**
     * Both the error and the success branch enable the menu button and show the first word, so the
     * game starts even when the speech engine fails.
     */
    private val mTttsInitListener = TextToSpeech.OnInitListener { status ->

        when (status) {
            TextToSpeech.ERROR -> {
                Logger.error(
                        "MPAndroidChart",
                        "Error while initializing TextToSpeech engine!"
                )
                findViewById<ImageView>(R.id.ivSoundMenu)?.isEnabled = true
                setSoundCharacter(sheetData.data[index])
            }
            TextToSpeech.SUCCESS -> {
                findViewById<ImageView>(R.id.ivSoundMenu)?.isEnabled = true
                // The first word is shown only once speech setup has finished, because listenWord
                // needs the engine.
                setSoundCharacter(sheetData.data[index])
            }
            else -> Logger.error("MPAndroidChart", "Unknown TextToSpeech status: $status")
        }
    }

    /**
     * init must run before setObservers, because the observer uses viewModel and dialog;
     * Speech.init comes after init because its listener reads sheetData and index.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_quiz_play)
        init()
        setListeners()
        setObservers()
        Speech.init(this, packageName, mTttsInitListener)

        // On any loss of connection, play pauses behind the menu and the internet error is shown.
        val networkConnectionLiveData = NetworkConnectionLiveData(this)
        networkConnectionLiveData.observe(this, Observer { isConnected ->
            if (!isConnected) {
                openMenuFragment()
                showInternetError(this@QuizPlayActivity)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Events are only received between onStart and onStop, because registration is paired with
        // unregister there.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(galleryEvent: GamePlayEvent) {
        openMenuFragment()
    }

    /**
     * Only resumes the base class's overall game clock; the per-word countdown is restarted
     * separately in onBackPressed.
     */
    fun resumeOperations() {
        resumeGlobalTimer()
    }

    private fun setObservers() {
        // Null loading values are skipped, so the dialog only changes on a real true or false.
        viewModel.setLoading().observe(this, Observer {
            it?.let {
                dialog.setLoading(it)
            }
        })
    }

    private fun init() {
        correctMediaPlayer = MediaPlayer.create(this, R.raw.right)
        mediaPlayer = MediaPlayer.create(this, R.raw.wrong)
        dialog = DialogIndeterminate(this)
        findViewById<ImageView>(R.id.ivSoundMenu)?.isEnabled = false
        enableDisableButtons(false)
        // Falls back to defaultSeconds, 20, when the SECONDS extra is absent.
        seconds = intent.getIntExtra(Constants.SECONDS, defaultSeconds)
        // Both JSON extras are parsed without checks, so init relies on the starting screen
        // supplying them.
        kidDetail = Gson().fromJson(intent.getStringExtra(Constants.PLAYER_GAME_SELECTED), PlayerDetails::class.java)
        val sheetItem = Gson().fromJson(intent.getStringExtra(Constants.SHEET_TO_PLAY), SheetItemData::class.java)
        sheetData = sheetItem
        // Both lists take the sheet's size before the shuffle; since every entry starts equal, the
        // shuffle does not misalign them.
        playedListIndex = MutableList(sheetItem.data.size, { false })
        selectedList = MutableList(sheetItem.data.size, { AnswerModel(isAnswered = false, isCorrect = false) })
        Collections.shuffle(sheetData.data)

        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // The factory receives this activity; the view model supplies the loading state that
        // drives the dialog.
        viewModel = ViewModelProviders.of(this, QuizPlayViewModel.Factory(this)).get(QuizPlayViewModel::class.java)
    }

    private fun setListeners() {
        findViewById<TextView>(R.id.ivSoundCorrect)?.setOnClickListener(this)
        findViewById<TextView>(R.id.ivSoundCorrect2)?.setOnClickListener(this)
        findViewById<TextView>(R.id.ivSoundWrong)?.setOnClickListener(this)
        findViewById<TextView>(R.id.ivSoundWrong2)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.ivListen)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSoundMenu)?.setOnClickListener(this)
    }

    /**
     * Clicks are matched by comparing the view with each looked-up button; the two correct and the
     * two wrong buttons each share a branch, because each pair belongs to a different random
     * layout.
     */
    override fun onClick(v: View?) {
        when (v) {
            findViewById<TextView>(R.id.ivSoundCorrect), findViewById<TextView>(R.id.ivSoundCorrect2) -> {
                // After the last word, index equals the sheet size, so indexing selectedList would
                // fail; the tap is dropped instead.
                if (index >= selectedList.size) {
                    return
                }
                findViewById<LinearLayout>(R.id.randomView1)?.invisible()
                findViewById<LinearLayout>(R.id.randomView2)?.invisible()
                enableDisableButtons(false)
                countDownTimer?.cancel()
                // The answer is stored at the current index before showNextWord advances it, which
                // keeps selectedList aligned with sheetData.data for convertToUploadResponse.
                selectedList[index].isAnswered = true
                selectedList[index].isCorrect = true
                correctAnswer++
                correctMediaPlayer.start()
                // The next word appears only after the sound finishes or fails, which gives the
                // player audible feedback before the round changes.
                correctMediaPlayer.setOnCompletionListener {
                    showNextWord()
                }
                correctMediaPlayer.setOnErrorListener { mediaPlayer: MediaPlayer?, i: Int, i1: Int ->
                    showNextWord()
                    false
                }
            }
            findViewById<TextView>(R.id.ivSoundWrong), findViewById<TextView>(R.id.ivSoundWrong2) -> {
                if (index >= selectedList.size) {
                    return
                }
                findViewById<LinearLayout>(R.id.randomView1)?.invisible()
                findViewById<LinearLayout>(R.id.randomView2)?.invisible()
                enableDisableButtons(false)
                countDownTimer?.cancel()
                selectedList[index].isAnswered = true
                selectedList[index].isCorrect = false
                wrongAnswer++
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vibrator.vibrate(300)
                }
                mediaPlayer.start()
                mediaPlayer.setOnCompletionListener {
                    showNextWord()
                }
                mediaPlayer.setOnErrorListener { _: MediaPlayer?, _: Int, _: Int ->
                    showNextWord()
                    false
                }
            }
            // Speaks the current word; the guard keeps index inside the sheet.
            findViewById<ImageView>(R.id.ivListen) -> {
                if (index >= selectedList.size) {
                    return
                }
                listenWord()
            }
            findViewById<ImageView>(R.id.ivSoundMenu) -> {
                openMenuFragment()
            }
        }
    }

    /**
     * The menu button is not toggled here; the speech init listener controls it.
     */
    private fun enableDisableButtons(enable: Boolean) {
        findViewById<TextView>(R.id.ivSoundCorrect)?.isEnabled = enable
        findViewById<TextView>(R.id.ivSoundCorrect2)?.isEnabled = enable
        findViewById<TextView>(R.id.ivSoundWrong)?.isEnabled = enable
        findViewById<TextView>(R.id.ivSoundWrong2)?.isEnabled = enable
        findViewById<ImageView>(R.id.ivListen)?.isEnabled = enable
    }

    /**
     * Starts a round: it shows the spinner and the full time, loads the word's image, sets the
     * labels, and picks one of the two layouts at random; the buttons stay disabled until the
     * image finishes.
     */
    private fun setSoundCharacter(template: TemplateItemModel) {
        findViewById<AVLoadingIndicatorView>(R.id.progress).visible()
        // The label shows the full time before the countdown starts, for example "20 s" with the
        // default.
        findViewById<TextView>(R.id.tvTimer).text = "$seconds s"
        val imageName = resources?.getIdentifier(
                "peg_" + template.alphabetName.toLowerCase(Locale.ROOT),
                "drawable",
                packageName
        )
        // The drawable id itself is not used; the image comes from alphabetImage, and this check
        // only requires that resources were available.
        if (imageName != null) {
            Glide.with(this)
                    .load(template.alphabetImage)
                    .error(Glide.with(this).load(template.alphabetImage))
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                        ): Boolean {
                            // A failed image still unlocks the buttons and starts the timer, so a
                            // missing picture never stalls the quiz.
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
                            // The timer starts only with a real drawable; with a null resource the
                            // round waits for the failure callback instead.
                            if (resource != null) {
                                handleNextWordProgress()
                            }

                            return false
                        }
                    })
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(findViewById<ImageView>(R.id.ivSoundCharacter))
        }
        // Prefers the title and falls back to alphabetWord; the same rule is used in listenWord
        // and convertToUploadResponse.
        findViewById<TextView>(R.id.ivSoundCorrect)?.text = if (template.title.isNullOrEmpty()) template.alphabetWord else template.title
        findViewById<TextView>(R.id.ivSoundCorrect2)?.text = if (template.title.isNullOrEmpty()) template.alphabetWord else template.title

        // The wrong label is taken from another sheet position drawn by
        // getRandomNumberFromCharacters, so it never shows the current word's own entry.
        findViewById<TextView>(R.id.ivSoundWrong)?.text = if (sheetData.data[getRandomNumberFromCharacters()].title.isNullOrEmpty())
            sheetData.data[getRandomNumberFromCharacters()].alphabetWord
        else
            sheetData.data[getRandomNumberFromCharacters()].title

        findViewById<TextView>(R.id.ivSoundWrong2)?.text = if (sheetData.data[getRandomNumberFromCharacters()].title.isNullOrEmpty())
            sheetData.data[getRandomNumberFromCharacters()].alphabetWord
        else
            sheetData.data[getRandomNumberFromCharacters()].title

        // The range 0..10 holds six even values out of eleven, so randomView1 is chosen with a
        // probability of 6/11 and randomView2 with 5/11.
        if (((0..10).random()) % 2 == 0) {
            findViewById<LinearLayout>(R.id.randomView1)?.visible()
            findViewById<LinearLayout>(R.id.randomView2)?.invisible()
        } else {
            findViewById<LinearLayout>(R.id.randomView1)?.invisible()
            findViewById<LinearLayout>(R.id.randomView2)?.visible()
        }
    }

    // Random character position other than the current one
    private fun getRandomNumberFromCharacters(): Int {
        // Returns a valid position in the sheet that differs from index. It draws again until the
        // two differ.
        val randomNumber = (0 until sheetData.data.size).random()
        return if (randomNumber == index) {
            getRandomNumberFromCharacters()
        } else {
            randomNumber
        }
    }

    /**
     * Called when an image result arrives: it enables answering, hides the spinner, and replaces
     * any running countdown so that only one timer drives the round.
     */
    private fun handleNextWordProgress() {
        enableDisableButtons(true)
        findViewById<AVLoadingIndicatorView>(R.id.progress).hide()
        Handler(getMainLooper()).post {
            countDownTimer?.cancel()
            // Uses the current seconds, so after a pause this resumes from pausedTime; for
            // example, seconds = 12 gives a 12 000 ms timer with one tick per second.
            countDownTimer = object : CountDownTimer(seconds * 1000L, 1000) {
                override fun onFinish() {
                    // A timer firing after the activity is destroyed does nothing, which avoids
                    // touching views or advancing a closed game.
                    if (!this@QuizPlayActivity.isDestroyed) {
                        pausedTime = 0
                        enableDisableButtons(false)
                        findViewById<TextView>(R.id.tvTimer)?.text = "0 s"
                        showNextWord()
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Integer division floors the value; 14 600 ms left is shown and saved as 14.
                    val remainingTime = millisUntilFinished / 1000
                    pausedTime = remainingTime.toInt()
                    findViewById<TextView>(R.id.tvTimer)?.text = "$remainingTime s"
                }
            }.start()
        }
    }

    /**
     * Speaks the current word through the Speech singleton that onCreate initializes; the title is
     * preferred over alphabetWord.
     */
    private fun listenWord() {
        val myHashAlarm = HashMap<String, String>()
        myHashAlarm[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] =
                "my_utterance_id"
        val text: String? =
            if (sheetData.data[index].title.isNullOrEmpty())
                sheetData.data[index].alphabetWord
            else
                sheetData.data[index].title
        Log.i("okhttp", "-----------------------$text")
        Speech.getInstance().say(text)
    }

    /**
     * Advances to the next word, or ends the game after the last one; it is called from answer
     * sounds and from timer expiry.
     */
    fun showNextWord() {
        seconds = intent.getIntExtra(Constants.SECONDS, defaultSeconds)
        countDownTimer?.cancel()
        // index moves forward at once, so taps during the 1.5 s delay see the new index and, after
        // the last word, are dropped by the size guards.
        index++
        CoroutineScope(Dispatchers.Main).launch {
            // The pause lets the answer feedback finish; the checks after it stop a closed
            // activity from loading another round or a result screen.
            delay(1500)
            if (this@QuizPlayActivity.isFinishing || this@QuizPlayActivity.isDestroyed) {
                return@launch
            }
            if (index < sheetData.data.size) {
                setSoundCharacter(sheetData.data[index])
            } else {
                endGame(true)
            }
        }
    }

    /**
     * Pauses both timers, saves the seconds left, and shows the menu with a blurred image of the
     * game screen passed as PNG bytes.
     */
    fun openMenuFragment() {
        countDownTimer?.cancel()
        pauseGlobalTimer()
        // Reads the seconds back from the timer label, for example "14 s" → "14" → 14; an empty
        // label falls back to the full seconds.
        pausedTime = if (findViewById<TextView>(R.id.tvTimer)?.text.toString().trim().isEmpty()) {
            seconds
        } else {
            findViewById<TextView>(R.id.tvTimer)?.text.toString().split(" ")[0].toInt()
        }
        val bos = ByteArrayOutputStream()
        var bitmap: Bitmap? = null
        // A layout with zero width has not been measured yet, and only a measured layout is
        // blurred here.
        if (findViewById<ConstraintLayout>(R.id.rlBlure).width > 0) {
            bitmap = BlurBuilder.blur(findViewById<ConstraintLayout>(R.id.rlBlure), 10f)
        } else {
            findViewById<ConstraintLayout>(R.id.rlBlure).viewTreeObserver
                    .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            bitmap = BlurBuilder.blur(findViewById<ConstraintLayout>(R.id.rlBlure), 10f)
                        }
                    })
        }
        bitmap?.compress(Bitmap.CompressFormat.PNG, 50, bos)

        val menuFragment = GameMenuFragment()
        val bundle = Bundle()
        bundle.putString(Constants.GAME_TYPE, Constants.QUIZ_PLAY)
        // The menu fragment gets the blurred screen as PNG bytes under "byteArray", and GAME_TYPE
        // marks that it was opened from this quiz.
        bundle.putByteArray("byteArray", bos.toByteArray())
        menuFragment.arguments = bundle
        replaceFragment(supportFragmentManager, menuFragment, "menu")
    }

    /**
     * Back on the result screen closes the activity after 1.5 s; back on any other fragment closes
     * it and resumes play; back with nothing stacked opens the menu.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            val fragmentName = supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1).name
            val fragment = supportFragmentManager.findFragmentByTag(fragmentName)
            // The top fragment is found through its back stack entry name, so this relies on
            // replaceFragment using the tag as that name.
            if (fragment is FinalResultFragment) {
                val handler = Handler(getMainLooper())
                handler.postDelayed({
                    finish()
                }, 1500)
            } else {
                // Restarting with pausedTime continues the countdown from the saved second; a null
                // timer means no round had started, so none is begun.
                supportFragmentManager.popBackStack()
                seconds = pausedTime
                if (countDownTimer != null)
                    handleNextWordProgress()
            }
        } else {
            openMenuFragment()
        }
    }


    /**
     * Cancelling here keeps a pending countdown from calling showNextWord after destruction, and
     * the speech engine is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        Speech.getInstance().shutdown()
    }

    /**
     * Starts the same sheet over: it closes the top fragment, reshuffles, clears the counters and
     * answers, and restarts the overall clock.
     */
    fun resetGame() {
        supportFragmentManager.popBackStack()
        seconds = intent.getIntExtra(Constants.SECONDS, defaultSeconds)
        // Reshuffling is allowed because every selectedList entry is cleared below, so no answer
        // stays tied to an old position.
        Collections.shuffle(sheetData.data)
        correctAnswer = 0
        wrongAnswer = 0
        index = 0
        gameStartTime = Calendar.getInstance().timeInMillis
        setSoundCharacter(sheetData.data[index])
        selectedList.forEach {
            it.isAnswered = false
            it.isCorrect = false
        }
        resetGlobalTime()
        resumeGlobalTimer()
    }

    /**
     * Builds the result screen from the counters and per-word answers; saveGame is passed on under
     * the "saveGame" key.
     */
    fun endGame(saveGame: Boolean) {
        // A null played count becomes 0 before the sheet is put into the bundle.
        if (sheetData.playedCount == null) {
            sheetData.playedCount = 0
        }

        val resultFragment = FinalResultFragment()
        val bundle = Bundle()
        val isFromAnalytics = intent.getBooleanExtra(Constants.LOADING_FROM_ANALYTICS, false)
        bundle.putBoolean(Constants.LOADING_FROM_ANALYTICS, isFromAnalytics)
        bundle.putBoolean("saveGame", saveGame)
        bundle.putString("gameType", Constants.QUIZ_PLAY)
        bundle.putString("playerId", kidDetail._id)
        bundle.putParcelable("player_detail", kidDetail)
        bundle.putParcelable("sheet_detail", sheetData)
        bundle.putString("sheetId", sheetData._id)
        bundle.putString("timeOffset", "330")
        bundle.putString("playType", "1")
        bundle.putString(Constants.SHEET_NAME, sheetData.itemName)
        bundle.putString(Constants.KID_NAME, kidDetail.name)
        bundle.putString("startDateTime", gameStartTime.toString())
        bundle.putString("endDateTime", Calendar.getInstance().timeInMillis.toString())
        // gamePlaySeconds comes from BaseGameActivity and is sent as a string like the other
        // totals.
        bundle.putString("totalPlayTime", gamePlaySeconds.toString())
        bundle.putString("totalCharacters", sheetData.data.size.toString())
        bundle.putString("totalWrong", wrongAnswer.toString())
        // Words that were never tapped, timeouts included, count as not answered; for example, 10
        // words with 6 right and 3 wrong give 1.
        bundle.putString("totalNotAnswered", (selectedList.size - (correctAnswer + wrongAnswer)).toString())
        bundle.putString("totalRight", correctAnswer.toString())
        bundle.putString("game_record", convertToUploadResponse().toString())
        resultFragment.arguments = bundle
        replaceFragment(supportFragmentManager, resultFragment, "finalResult")
    }

    /**
     * Encodes one JSON object per word, using the shown label and the codes 1, 2 or 3; the result
     * is passed as a string under "game_record".
     */
    private fun convertToUploadResponse(): JSONArray {
        val array = JSONArray()
        // The lambda's index shadows the field and is the list position, which matches the
        // shuffled sheetData.data because answers are stored at the same positions.
        selectedList.forEachIndexed { index, answerModel ->
            val item = JSONObject()
            item.put("alphabetName", sheetData.data[index].alphabetName)
            item.put("alphabetWord", if (sheetData.data[index].title.isNullOrEmpty()) sheetData.data[index].alphabetWord else sheetData.data[index].title)
            item.put("alphabetImage", sheetData.data[index].alphabetImage)
            // 1 = not answered, 2 = wrong, 3 = correct
            item.put("answer", if (answerModel.isAnswered == true) {
                if (answerModel.isCorrect) {
                    3
                } else {
                    2
                }
            } else {
                1
            })
            array.put(item)
        }
        return array
    }
}
