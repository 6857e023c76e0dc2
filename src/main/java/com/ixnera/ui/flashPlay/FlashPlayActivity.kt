/*
 * Plays a sheet of words as a timed sequence of cards, speaking each word aloud while showing its
 * image and text, then opens HomeNewActivity. onCreate parses the sheet from the intent and shows
 * a loading dialog. The first onResume creates the TextToSpeech, and its onInit speaks an empty
 * marker utterance and schedules the runnable built in setData. The runnable waits until the
 * utterance listener sets isSpoken, then shows one word per run and advances i, and each Glide
 * load result posts it again two seconds later. The back button and onDestroy stop speech and
 * remove the pending runnable.
 */
package com.ixnera.ui.flashPlay

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ixnera.R
import com.ixnera.uiNew.homeNew.HomeNewActivity
import com.ixnera.utils.Constants
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import java.util.Locale

class FlashPlayActivity : AppCompatActivity(), View.OnClickListener, TextToSpeech.OnInitListener {
    private lateinit var sheetData: SheetItemData
    private lateinit var tts: TextToSpeech
    private lateinit var spinDialog: DialogIndeterminate
    /**
     * Index of the next word the runnable shows, and it only grows. With three words, the runs at
     * i = 0, 1 and 2 show words and the run at i = 3 leaves the activity.
     */
    var i = 0

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result: Int = tts.setLanguage(Locale(sheetData.language.codeAndroid))
            // 1.0 is the engine's normal rate, so words are spoken at three quarters of normal
            // speed.
            tts.setSpeechRate(0.75F)

            // On missing or unsupported language data nothing is spoken, setData never runs, and
            // the loading dialog is dismissed with a message.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                spinDialog.dismiss()
                Toast.makeText(this, "Language not supported", Toast.LENGTH_SHORT).show()
            } else {
                // An empty first utterance; its start dismisses the loading dialog
                val params = HashMap<String, String>()
                params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "first_utterance_id"
                // Lollipop and later take the utterance id as a string argument, while older
                // versions read it from the params map, so both paths tag the marker utterance the
                // listener waits for.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tts.speak("", TextToSpeech.QUEUE_FLUSH, null, "first_utterance_id")
                } else {
                    tts.speak("", TextToSpeech.QUEUE_FLUSH, params)
                }
                setData()
                // Replaces the handler the field was given at construction, and later posts and
                // removeCallbacks go through this one. The first word runs two seconds after
                // initialization.
                handler = Handler(Looper.getMainLooper())
                handler.postDelayed(runnable, 2000)
            }
        } else {
            // On this path the loading dialog stays shown and no runnable is scheduled.
            Log.e("TTS", "Initialization Failed!")
        }
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.ivBack -> {
                onBackPressed()
                overridePendingTransition(R.anim.stay, R.anim.slide_bottom)
                tts.stop();
                tts.shutdown();
                // runnable is assigned only after a successful onInit, so this check avoids
                // reading the lateinit before it is set.
                if (handler != null && ::runnable.isInitialized) {
                    handler.removeCallbacks(runnable)
                }
            }
        }
    }

    var handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flash_play)
        initComponents()
    }

    fun setListeners() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        // Binding to the engine is asynchronous, and onInit is called later with the status.
        tts = TextToSpeech(this, this)
        tts.setOnUtteranceProgressListener(utteranceProgressListener)
    }

    fun initComponents() {
        sheetData =
            Gson().fromJson(intent.getStringExtra(Constants.SHEET_TO_PLAY), SheetItemData::class.java)
        spinDialog = DialogIndeterminate(this@FlashPlayActivity)
        spinDialog.show()
    }

    /**
     * Written from the speech listener and read by the runnable. Until it is true, the runnable
     * keeps rescheduling itself without advancing.
     */
    var isSpoken = false
    private val utteranceProgressListener: UtteranceProgressListener =
        object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {
                // Only the empty marker utterance counts, and the per-word "my_utterance_id"
                // utterances are ignored here.
                if (utteranceId.equals("first_utterance_id")) {
                    isSpoken = true
                    // Speech callbacks may arrive off the main thread, so the dialog is dismissed
                    // through the UI thread.
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            spinDialog.dismiss()
                        }
                    })
                }
            }

            // Advancing to the next word does not wait for speech to finish, because the Glide
            // callbacks in listenWord drive it.
            override fun onDone(utteranceId: String) {
            }

            override fun onError(utteranceId: String) {
            }
        }

    lateinit var runnable: Runnable
    fun setData() {
        runnable = object : Runnable {
            override fun run() {

                if (i < sheetData.data.size) {
                    if (isSpoken) {
                        listenWord(i)
                        i++
                    } else {
                        // Retries every two seconds until the marker utterance has started,
                        // keeping i unchanged.
                        handler.postDelayed(this, 2000)
                    }
                } else {
                    // Reached on the run after the last word, two seconds after the final image's
                    // load result.
                    val intent = Intent(this@FlashPlayActivity, HomeNewActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        tts.stop()
        tts.shutdown()
        // Same guard as the back button, since runnable exists only after onInit succeeded.
        if (::runnable.isInitialized) {
            handler.removeCallbacks(runnable)
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume; the TextToSpeech and the click listener are set up only on the
        // first.
        if (!::tts.isInitialized) {
            setListeners()
        }
    }

    private fun listenWord(index: Int) {
        val params = HashMap<String, String>()
        params[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = "my_utterance_id"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // QUEUE_FLUSH drops any speech still playing, so a word still being spoken is cut off
            // when the next one starts.
            tts.speak(
                sheetData.data[index].alphabetWord,
                TextToSpeech.QUEUE_FLUSH, null, "my_utterance_id"
            )
        } else {
            tts.speak(sheetData.data[index].alphabetWord, TextToSpeech.QUEUE_FLUSH, params)
        }

        var placeholderImg: Int? = null
        val resources = resources
        resources?.let {
            // Builds a drawable name such as "peg_b" from an alphabetName of "B" and looks up its
            // id in this package for use as the placeholder.
            placeholderImg = resources.getIdentifier("peg_" + sheetData.data[index].alphabetName.lowercase(Locale.getDefault()), "drawable", packageName)
        }

        Glide.with(this).load(sheetData.data[index].alphabetImage).apply(RequestOptions().placeholder(placeholderImg!!)).listener(
            object : RequestListener<Drawable>   {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    handler.postDelayed(runnable, 2000)
                    // Returning false from both callbacks lets Glide update the ImageView itself
                    // as it normally would.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The next word is scheduled once its image has loaded; a failed load
                    // also schedules it, so playback continues past that word.
                    handler.postDelayed(runnable, 2000)
                    return false
                }
            }
        ).into(findViewById(R.id.ivImg))

        Log.d("alphabet_word", sheetData.data[index].alphabetWord)
        // The text is set through the view's message queue on the main thread, after listenWord
        // returns.
        findViewById<TextView>(R.id.tvAlphabet).post(object :Runnable{
            override fun run() {
                findViewById<TextView>(R.id.tvAlphabet).text =
                    sheetData.data[index].alphabetWord
            }
        })
    }
}
