/*
 * Runs one vocabulary round for a player over a sheet of items. The player and sheet arrive as
 * JSON intent extras, the items are sorted by alphabetName and shown in a seven-column grid, and a
 * parallel list of AnswerModel entries records each item's outcome by index. Opening an item
 * stores its index in selectedPosition and shows a listen fragment; one of the three update
 * methods then records the outcome, adjusts the running tallies and pops the back stack. Once no
 * entry has a null isAnswered, showResult hands the totals and a per-item JSON record to
 * FinalResultFragment, while the menu path pauses the shared timer and resetClock or
 * resumeOperations restart or resume it.
 */
package com.ixnera.ui.valueplay

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixnera.R
import com.ixnera.eventbusModels.GamePlayEvent
import com.ixnera.ui.alphabetListen.AlphabetListenFragment
import com.ixnera.ui.finalResult.FinalResultFragment
import com.ixnera.ui.gameMenu.GameMenuFragment
import com.ixnera.uiNew.base.BaseGameActivity
import com.ixnera.utils.BlurBuilder
import com.ixnera.utils.Constants
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.utils.NetworkConnectionLiveData
import com.ixnera.utils.replaceFragment
import com.ixnera.utils.showInternetError
import com.ixnera.webservices.models.AnswerModel
import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.TemplateItemModel
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson

import de.hdodenhof.circleimageview.CircleImageView

import java.io.ByteArrayOutputStream
import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject

class ValuePlayActivity : BaseGameActivity(), View.OnClickListener {

    /**
     * Holds one entry per sorted sheet item at the same index as sheetData.data, so index 3 here
     * describes sheetData.data[3]; convertToUploadResponse and the update methods depend on this
     * pairing.
     */
    private lateinit var selectedList: List<AnswerModel>
    private lateinit var sheetData: SheetItemData
    private lateinit var gameAlphabetAdapter: GameAlphabetAdapter
    private lateinit var kidDetail: PlayerDetails
    /**
     * Running tallies kept in step with selectedList: each update first undoes the item's previous
     * outcome through clearPreviousAnswer, so re-answering an item moves it between tallies
     * instead of counting it twice.
     */
    private var correctAnswer = 0
    private var wrongAnswer = 0
    private var noAnswer = 0
    /**
     * Index of the item last opened by openCharacterFragment; it stays -1 until then, and
     * clearPreviousAnswer and the update methods index selectedList with it, so they must only run
     * after an item has been opened.
     */
    private var selectedPosition = -1
    /**
     * Start of the round in epoch milliseconds, taken when the activity is constructed and taken
     * again by resetClock; showResult reports it as startDateTime.
     */
    private var startMillis = Calendar.getInstance().timeInMillis
    var seconds = 0
    var running = true
    private var dialog: DialogIndeterminate? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_game)
        // init has to run before setAlphabetAdapter, because the adapter is built from sheetData,
        // selectedList and kidDetail, which init assigns.
        init()
        setListeners()
        setAlphabetAdapter()


        val networkData = NetworkConnectionLiveData(this)
        // Whenever connectivity is reported lost, the round is interrupted by showing the menu,
        // which also pauses the timer, and then the internet error.
        networkData.observe(this, Observer {
            if (!it) {
                openGameMenuFragment()
                showInternetError()
            }
        })
    }

    override fun onBackPressed() {

        Log.e("valuePlayActivity:", "back_pressed")

        val fragmentManager = supportFragmentManager
        Log.e("valuePlayActivity:", supportFragmentManager.backStackEntryCount.toString())


        // With no back-stack entries the grid itself is showing, so back opens the menu rather
        // than leaving the activity.
        if (fragmentManager.backStackEntryCount > 0) {

            val count = fragmentManager.backStackEntryCount
            for (i in 0 until count) {
                val backEntry = fragmentManager.getBackStackEntryAt(i)
                val tag = backEntry.name

                val fragment = fragmentManager.findFragmentByTag(tag)
                Log.d("valuePlay.", fragment.toString())

            }

            // Looks up the fragment whose tag equals the name of the newest back-stack entry; it
            // is found only when the entry was added under the same name as its tag.
            val topfragment = fragmentManager.findFragmentByTag(
                fragmentManager.getBackStackEntryAt(
                    supportFragmentManager.backStackEntryCount - 1
                ).name
            )

            // From the result screen, back closes the activity one second later instead of popping
            // back into the grid; any other top fragment is simply popped.
            if (topfragment is FinalResultFragment) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({

                    finish()
                }, 1000)
            } else
                fragmentManager.popBackStack()

        } else {

            openGameMenuFragment()
        }
    }


    /**
     * saveGame is passed straight through to the result screen, and the update methods pass true;
     * the fragment receives both the parcelable player and sheet and flat string totals.
     */
    fun showResult(saveGame: Boolean) {
        val fragment = FinalResultFragment()
        val bundle = Bundle()

        val isFromAnalytics: Boolean = intent.getBooleanExtra(
            Constants.LOADING_FROM_ANALYTICS,
            false
        )

        bundle.putBoolean(
            Constants.LOADING_FROM_ANALYTICS,
            isFromAnalytics
        )

        bundle.putBoolean("saveGame", saveGame)
        bundle.putString("gameType", Constants.VOCABULARY_PLAY)
        bundle.putString("playerId", kidDetail._id)
        bundle.putString("sheetId", sheetData._id)

        bundle.putParcelable("player_detail", kidDetail)
        bundle.putParcelable("sheet_detail", sheetData)
        bundle.putString(Constants.SHEET_NAME, sheetData.itemName)
        bundle.putString(Constants.KID_NAME, kidDetail.name)
        bundle.putString("sheetId", sheetData._id)

        bundle.putString(
            "timeOffset",
            "330"
        )

        bundle.putString(
            "playType",
            "2"
        )

        bundle.putString(
            "startDateTime",
            startMillis.toString()
        )

        bundle.putString(
            "endDateTime",
            Calendar.getInstance().timeInMillis.toString()
        )

        bundle.putString(
            "totalPlayTime",
            gamePlaySeconds.toString()
        )

        bundle.putString(
            "totalCharacters",
            selectedList.size.toString()
        )

        bundle.putString(
            "totalWrong",
            wrongAnswer.toString()
        )

        // Items not answered are derived rather than read from noAnswer, for example 26 items with
        // 20 correct and 4 wrong give 2; items explicitly skipped are counted here too.
        bundle.putString(
            "totalNotAnswered",
            (selectedList.size - (correctAnswer + wrongAnswer)).toString()
        )

        bundle.putString(
            "totalRight",
            correctAnswer.toString()
        )

        // The per-item record travels as the string form of the JSON array built by
        // convertToUploadResponse.
        bundle.putString(
            "game_record",
            convertToUploadResponse().toString()
        )

        fragment.arguments = bundle
        replaceFragment(supportFragmentManager, fragment, "finalResult")
    }


    // answer: 1 = not answered, 2 = wrong, 3 = correct
    private fun convertToUploadResponse(): JSONArray {
        val array = JSONArray()
        // Walks selectedList by index and reads the matching sorted sheet item, using title when
        // it is non-empty and alphabetWord otherwise, the same choice openCharacterFragment shows
        // to the player.
        selectedList.forEachIndexed { index, answerModel ->
            val obj = JSONObject()
            obj.put(
                "alphabetName",
                sheetData.data.get(index).alphabetName
            )
            obj.put("alphabetWord", if (sheetData.data.get(index).title.isNullOrEmpty())
                sheetData.data.get(index).alphabetWord
            else sheetData.data.get(index).title)
            obj.put("alphabetImage", sheetData.data.get(index).alphabetImage)
            // An item whose isAnswered is still null, as after resetClock, falls to the last
            // branch and is reported the same as a skipped one.
            if (answerModel.isAnswered == false)
                obj.put("answer", 1)
            else if (answerModel.isAnswered == true) {
                if (answerModel.isCorrect)
                    obj.put("answer", 3)
                else
                    obj.put("answer", 2)
            } else
                obj.put("answer", 1)
            array.put(obj)
        }
        return array
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so a GamePlayEvent posted while the activity
        // is stopped does not reach onEvent.
        EventBus.getDefault().register(this)


    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)

    }


    @Subscribe
    fun onEvent(galleryEvent: GamePlayEvent) {
        // Any GamePlayEvent, whatever its content, interrupts the round with the menu.
        openGameMenuFragment()
    }

    /**
     * Reverses the tally for the current item's earlier outcome, and an item with null isAnswered
     * has none to reverse; an item first marked wrong and then correct ends with wrongAnswer down
     * by one and correctAnswer up by one.
     */
    private fun clearPreviousAnswer() {
        val previous = selectedList[selectedPosition]
        when (previous.isAnswered) {
            true -> if (previous.isCorrect) correctAnswer-- else wrongAnswer--
            false -> noAnswer--
            null -> {}
        }
    }

    fun updateWrongAnswer() {
        clearPreviousAnswer()
        selectedList[selectedPosition].isAnswered = true
        selectedList[selectedPosition].isCorrect = false
        // Refreshes adapter row selectedPosition + 1, so the item at index 3 refreshes row 4.
        gameAlphabetAdapter.notifyItemChanged(selectedPosition + 1)
        wrongAnswer++
        supportFragmentManager.popBackStack()
        // The result screen opens once every item has an answer of any kind, for example 20
        // correct, 4 wrong and 2 skipped. The back stack is popped before showResult replaces the
        // fragment.
        if (selectedList.all { it.isAnswered != null })
            showResult(true)
    }

    fun updateNoAnswer() {
        clearPreviousAnswer()
        // A skip is stored as isAnswered false, which still counts as an answer for the completion
        // check below.
        selectedList[selectedPosition].isAnswered = false
        selectedList[selectedPosition].isCorrect = false
        gameAlphabetAdapter.notifyItemChanged(selectedPosition + 1)
        noAnswer++
        supportFragmentManager.popBackStack()
        if (selectedList.all { it.isAnswered != null })
            showResult(true)
    }

    fun updateCorrectAnswer() {
        clearPreviousAnswer()
        selectedList[selectedPosition].isAnswered = true
        selectedList[selectedPosition].isCorrect = true
        gameAlphabetAdapter.notifyItemChanged(selectedPosition + 1)
        correctAnswer++
        supportFragmentManager.popBackStack()
        if (selectedList.all { it.isAnswered != null })
            showResult(true)
    }


    fun openGameMenuFragment() {
        running = false
        takeBlurSnap()

    }

    /**
     * Clears every outcome back to null isAnswered and zeroes the tallies, so the round starts
     * over with the same sorted items; the back stack is then popped and the shared timer reset.
     */
    fun resetClock() {
        for (obj in selectedList) {
            obj.isAnswered = null
            obj.isCorrect = false
        }
        correctAnswer = 0
        wrongAnswer = 0
        noAnswer = 0
        startMillis = Calendar.getInstance().timeInMillis
        gameAlphabetAdapter.notifyDataSetChanged()
        supportFragmentManager.popBackStack()


        resetGlobalTime()
    }

    /**
     * Resumes the timer paused by takeBlurSnap without touching answers or tallies.
     */
    fun resumeOperations() {
        resumeGlobalTimer()
    }


    private fun takeBlurSnap() {
        var bm: Bitmap? = null
        val stream = ByteArrayOutputStream()
        // The container is blurred only if it has been laid out; otherwise a layout listener is
        // registered and, with bm still null at this point, the menu receives an empty byte array.
        findViewById<RelativeLayout>(R.id.container).apply {
            if (width > 0) {
                bm = BlurBuilder.blur(
                    findViewById<RelativeLayout>(R.id.container),
                    10f
                )
            } else {
                findViewById<RelativeLayout>(R.id.container).viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            bm = BlurBuilder.blur(
                                findViewById<RelativeLayout>(R.id.container),
                                10f
                            )
                        }
                    })
            }
        }

        // The timer is paused before the menu replaces the current fragment.
        pauseGlobalTimer()
        bm?.compress(Bitmap.CompressFormat.PNG, 50, stream)
        val fragment = GameMenuFragment()
        val bundle = Bundle()
        bundle.putString(Constants.GAME_TYPE, Constants.VOCABULARY_PLAY)
        bundle.putByteArray("byteArray", stream.toByteArray())
        fragment.arguments = bundle
        replaceFragment(supportFragmentManager, fragment, "menu")
    }


    fun openCharacterFragment(adapterPosition: Int) {
        // Storing the position lets a later update method know which entry to change; the listen
        // screen gets the item's name, image, the shown word under both ALPHA_WORD and
        // ALPHA_TITLE, and the current seconds value.
        selectedPosition = adapterPosition
        val fragment = AlphabetListenFragment()
        val bundle = Bundle()
        bundle.putString(Constants.ALPHA_NAME, sheetData.data.get(adapterPosition).alphabetName)
        bundle.putString(Constants.ALPHA_WORD, if ((sheetData.data.get(adapterPosition)).title.isNullOrEmpty())
            (sheetData.data.get(adapterPosition)).alphabetWord
        else ((sheetData.data.get(adapterPosition))).title)
        bundle.putString(Constants.ALPHA_IMAGE, (sheetData.data.get(adapterPosition)).alphabetImage)
        bundle.putString(Constants.ALPHA_TITLE, if ((sheetData.data.get(adapterPosition)).title.isNullOrEmpty())
            (sheetData.data.get(adapterPosition)).alphabetWord
        else ((sheetData.data.get(adapterPosition))).title)
        bundle.putString(Constants.PAUSED_TIME, seconds.toString())
        fragment.arguments = bundle
        replaceFragment(supportFragmentManager, fragment, "alpha")
    }

    override fun onClick(v: View?) {
        // Only the menu icon is handled; any other view falls through the when.
        when (v?.id) {

            R.id.ivMenuValue -> {
                openGameMenuFragment()
            }
        }
    }

    fun setAlphabetAdapter() {
        // Seven columns, so a sheet of 26 items fills three full rows and five cells of a fourth.
        findViewById<RecyclerView>(R.id.rvAlphabets).layoutManager = GridLayoutManager(this, 7)
        gameAlphabetAdapter = GameAlphabetAdapter(
            this@ValuePlayActivity, sheetData.data, selectedList, kidDetail.name, sheetData.itemName,
            Constants.VOCABULARY_PLAY
        )
        findViewById<RecyclerView>(R.id.rvAlphabets).adapter = gameAlphabetAdapter
    }

    fun init() {
        dialog = DialogIndeterminate(this@ValuePlayActivity)
        // The player and sheet come from JSON extras, and the items are sorted before selectedList
        // is sized from them, so grid order, answer indices and the uploaded record all follow the
        // sorted order.
        kidDetail = Gson().fromJson(
            intent.getStringExtra(Constants.PLAYER_GAME_SELECTED),
            PlayerDetails::class.java
        )
        sheetData = Gson().fromJson(
            intent.getStringExtra(Constants.SHEET_TO_PLAY),
            SheetItemData::class.java
        )

        sheetData.data = sheetData.data.sortedBy {it.alphabetName} as MutableList<TemplateItemModel>

        // Every item starts with the same default AnswerModel.
        selectedList = List(sheetData.data.size) { AnswerModel(false, null) }

        findViewById<TextView>(R.id.tvPlayer).text = kidDetail.name
        Glide.with(this@ValuePlayActivity)
            .load(kidDetail.profilePic?.thumbnail)
            .apply(RequestOptions().placeholder(R.drawable.com_facebook_profile_picture_blank_square))
            .into(findViewById<CircleImageView>(R.id.ivPlayerPic))
        findViewById<TextView>(R.id.tvSheetName).text = sheetData.itemName
    }

    fun setListeners() {
        findViewById<ImageView>(R.id.ivMenuValue).setOnClickListener(this)
    }
}
