/*
 * Plays a saved sheet's games end to end under Robolectric. setUp seeds an account, a player and a
 * complete custom sheet on the stub server, logs in, and reads the sheet back through the app's
 * own API client. playSheet() then opens PlaySheetActivity with the sheet and the player as JSON
 * extras. startGame() goes through the chosen play type's tutorial, checks the intent it starts
 * and builds that game activity from the intent. The tests answer words through ready, playQuiz
 * and playSound, read the result fragment's three counts, and confirm what was stored through the
 * server's gameSessions and request counts. Long idles let word timers run out.
 */
package com.ixnera.uiNew.playSheet

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.speech.tts.TextToSpeech
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ixnera.R
import com.ixnera.Session
import com.ixnera.start.Host
import com.ixnera.start.Screen
import com.ixnera.stubserver.StubServer
import com.ixnera.ui.finalResult.FinalResultFragment
import com.ixnera.ui.flashPlay.FlashPlayActivity
import com.ixnera.ui.gameInfo.GameInfoActivity
import com.ixnera.ui.gameMenu.GameMenuFragment
import com.ixnera.ui.playType.TutorialFragment
import com.ixnera.ui.soundPlay.SoundPlayActivity
import com.ixnera.ui.valueplay.ValuePlayActivity
import com.ixnera.uiNew.homeNew.HomeNewActivity
import com.ixnera.uiNew.players.playerDetail.PlayerDetailActivity
import com.ixnera.uiNew.quizPlay.QuizPlayActivity
import com.ixnera.utils.Constants
import com.ixnera.utils.MusicBackgroundService
import com.ixnera.utils.PrefsManager
import com.ixnera.utils.getAccessToken
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w891dp-h411dp")
class PlaySheetGamesTest {

    private lateinit var server: StubServer
    /**
     * Serialized by playSheet on every call. gamesOnAShortSheetEnd reassigns it after shrinking
     * the sheet on the server.
     */
    private lateinit var sheet: SheetItemData
    private lateinit var playerId: String

    @Before
    fun setUp() {
        server = Host.connect()
        PrefsManager.get().removeAll()
        PrefsManager.get().save(Constants.MOCK_UP, false)
        // ShadowMediaPlayer needs a MediaInfo for every data source, and this provider returns the
        // same one for all of them.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        server.addAccount("ann@example.com", "secret1", "Ann")
        // The player's id is kept to find the player in playSheet and to match the playerId of
        // stored sessions.
        playerId = server.addPlayer("ann@example.com", "Kid", "01/01/2015", "1234").id
        val sheetId = server.addCustomSheet("ann@example.com", "Animals", listOf(), true).id
        Session.login("ann@example.com", "secret1")
        // Fetched through the real API client, so the screens get the sheet in the form the app's
        // own models parse from the server.
        sheet = RetrofitClient.api.getSheetDetails(getAccessToken(), sheetId).execute().body()!!.data!!.list[0]
    }

    /** PlaySheetActivity as the player picker starts it (PlaySheetActivityArgs). */
    private fun playSheet(): PlaySheetActivity {
        // Fetches the players through the API on each call. first throws if the seeded player is
        // missing.
        val player = RetrofitClient.api.getPlayers(getAccessToken(), mapOf()).execute().body()!!.data!!.data.first { it._id == playerId }
        val intent = Intent(RuntimeEnvironment.getApplication(), PlaySheetActivity::class.java)
            .putExtras(PlaySheetActivityArgs(Gson().toJson(sheet), Gson().toJson(player)).toBundle())
        return Robolectric.buildActivity(PlaySheetActivity::class.java, intent).setup().get().also { Screen.idle(2500) }
    }

    /** Play type → tutorial → close: the game's intent, the play screen finished. */
    private fun <T : Activity> startGame(button: Int, game: Class<T>): T {
        // Opens a new play screen on every call, so one test can start several games in turn.
        val play = playSheet()
        play.findViewById<View>(button).performClick()
        Screen.waitFor { play.findViewById<View>(R.id.ivCross) != null }
        // The tutorial must come before the game. Pressing its cross is what starts the game's
        // activity.
        assertTrue(currentFragment(play) is TutorialFragment)
        play.findViewById<View>(R.id.ivCross).performClick()
        Screen.waitFor { shadowOf(play).peekNextStartedActivity() != null }
        val next = shadowOf(play).nextStartedActivity
        assertEquals(game.name, next.component?.className)
        // The play screen must finish once the game starts.
        assertTrue(play.isFinishing)
        // Speech init is fired for every game except ValuePlayActivity.
        return Robolectric.buildActivity(game, next).setup().get().also { if (game != ValuePlayActivity::class.java) speechReady() }
    }

    /** The device's speech engine reports it is ready. */
    private fun speechReady() =
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)

    /**
     * The NavHostFragment's primary navigation fragment is the destination on screen. The cast
     * fails if nav_host_play_sheet holds another fragment type.
     */
    private fun currentFragment(play: PlaySheetActivity) =
        (play.supportFragmentManager.findFragmentById(R.id.nav_host_play_sheet) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * The last fragment in the activity's manager, or null if there is none. Game menus and result
     * screens are detected this way.
     */
    private fun top(a: FragmentActivity) = a.supportFragmentManager.fragments.lastOrNull()

    /**
     * The quiz has two answer layouts. Whether randomView1 is visible decides which pair of ids
     * holds the right and wrong buttons.
     */
    private fun quizButton(q: Activity, correct: Boolean): View =
        if (q.findViewById<View>(R.id.randomView1).visibility == View.VISIBLE)
            q.findViewById(if (correct) R.id.ivSoundCorrect else R.id.ivSoundWrong)
        else q.findViewById(if (correct) R.id.ivSoundCorrect2 else R.id.ivSoundWrong2)

    /** The word is shown with its answer buttons and its countdown running. */
    private fun ready(a: Activity, button: () -> View) = Screen.waitFor {
        // Its result is the result of waitFor, so callers assert it. The word counts as ready when
        // loading is over, the timer does not read 0 s, and the button is shown and enabled.
        // button is a lambda, so each poll looks the view up again.
        a.findViewById<View>(R.id.progress).visibility != View.VISIBLE &&
            a.findViewById<TextView>(R.id.tvTimer).text.toString() != "0 s" && button().isShown && button().isEnabled
    }

    /** r = right, w = wrong, t = lets the word's timer run out. */
    private fun playQuiz(q: QuizPlayActivity, answers: String) {
        // Waits for each word before answering, so n letters answer n words in order. Any letter
        // other than r or w takes the timeout path.
        for (a in answers) {
            assertTrue(ready(q) { quizButton(q, true) })
            when (a) {
                'r' -> quizButton(q, true).performClick()
                'w' -> quizButton(q, false).performClick()
                else -> Screen.idle(20500)
            }
        }
    }

    /**
     * Uses the same letters as playQuiz. The sound game has one fixed pair of buttons, and its
     * timeout idle is shorter.
     */
    private fun playSound(s: SoundPlayActivity, answers: String) {
        for (a in answers) {
            assertTrue(ready(s) { s.findViewById(R.id.ivSoundCorrect) })
            when (a) {
                'r' -> s.findViewById<View>(R.id.ivSoundCorrect).performClick()
                'w' -> s.findViewById<View>(R.id.ivSoundWrong).performClick()
                else -> Screen.idle(8500)
            }
        }
    }

    /**
     * Parses the number before the first space in the timer text, so "7 s" gives 7. Text in any
     * other form throws.
     */
    private fun seconds(a: Activity) = a.findViewById<TextView>(R.id.tvTimer).text.toString().split(" ")[0].toInt()

    private fun resultTexts(a: FragmentActivity): List<String> {
        // Asserts that the result fragment is on top and has its view. It then returns the right,
        // wrong and unanswered counts as text, in that order.
        assertTrue(Screen.waitFor { top(a) is FinalResultFragment && top(a)!!.view != null })
        val v = top(a)!!.requireView()
        return listOf(R.id.textCorrect, R.id.textWrong, R.id.textNotAnswer).map { v.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun playTypeMusicTimerInfoAndTutorial() {
        val play = playSheet()
        val app = RuntimeEnvironment.getApplication()
        // Opening the play screen stores PLAY_MUSIC and starts MusicBackgroundService.
        assertEquals(Constants.PLAY_MUSIC, PrefsManager.get().getString(Constants.MUSIC_STATE, ""))
        assertEquals(MusicBackgroundService::class.java.name, shadowOf(app).peekNextStartedService()?.component?.className)
        val music = play.findViewById<ImageView>(R.id.musicAction)
        assertTrue(PrefsManager.get().getBoolean(Constants.MUSIC_SOUND_STATE, false))
        // Each tap flips MUSIC_SOUND_STATE and starts the service with an action.
        music.performClick()
        assertFalse(PrefsManager.get().getBoolean(Constants.MUSIC_SOUND_STATE, true))
        var last: Intent? = null
        // Drains every queued service start and keeps only the last one. That way the check sees
        // the intent from this tap, not the one from startup.
        while (true) last = shadowOf(app).nextStartedService ?: break
        assertEquals(Constants.UNMUTE_MUSIC, last?.action)
        music.performClick()
        assertTrue(PrefsManager.get().getBoolean(Constants.MUSIC_SOUND_STATE, false))
        // The second tap stores true and sends MUTE_MUSIC. The queue was drained above, so the
        // next started service is this tap's.
        assertEquals(Constants.MUTE_MUSIC, shadowOf(app).nextStartedService?.action)

        play.findViewById<View>(R.id.ivTime).performClick()
        val picker = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Picking the third item of the time picker stores index 2 and starts no activity.
        shadowOf(picker.listView).performItemClick(2)
        assertEquals(2, PrefsManager.get().getInt(Constants.SAVED_TIME_PLAY, 0))
        assertNull(shadowOf(play).peekNextStartedActivity())

        play.findViewById<View>(R.id.ivInfo).performClick()
        val infoIntent = shadowOf(play).nextStartedActivity
        assertEquals(GameInfoActivity::class.java.name, infoIntent.component?.className)
        // Info opens GameInfoActivity, which first shows the sound play text.
        val info = Robolectric.buildActivity(GameInfoActivity::class.java, infoIntent).setup().get()
        val text = info.findViewById<TextView>(R.id.tvPlayInfo)
        assertEquals(info.getString(R.string.sound_play_text), text.text.toString())
        for ((tab, str) in listOf(R.id.tvTimePlayInfo to R.string.time_play_text, R.id.tvValuePlayInfo to R.string.value_play_text,
                R.id.tvFlashPlay to R.string.flash_play_text, R.id.tvSoundPlayInfo to R.string.sound_play_text)) {
            // Every tab swaps the content of the same text view. The last tab brings back the
            // sound play text.
            info.findViewById<View>(tab).performClick()
            assertEquals(info.getString(str), text.text.toString())
        }
        info.findViewById<View>(R.id.ivBtnCross).performClick()
        assertTrue(info.isFinishing)

        // The tutorial plays the stored profile's video for the game; closing it starts the game.
        play.findViewById<View>(R.id.tvValuePlay).performClick()
        Screen.waitFor { currentFragment(play) is TutorialFragment && currentFragment(play)!!.view != null }
        assertEquals(PrefsManager.get().getObject(Constants.GET_PROFILE, com.ixnera.webservices.models.LoginModel::class.java)!!
            .adminDefaults!!.videos!!.value.original,
            shadowOf(play.findViewById<android.widget.VideoView>(R.id.videoView)).videoURIString)
        // Up leaves the tutorial for the play screen.
        assertTrue(play.onSupportNavigateUp())
        assertTrue(Screen.waitFor { currentFragment(play) !is TutorialFragment })
        // Opening the tutorial a second time and closing it must start ValuePlayActivity.
        play.findViewById<View>(R.id.tvValuePlay).performClick()
        Screen.waitFor { currentFragment(play) is TutorialFragment && currentFragment(play)!!.view != null }
        play.findViewById<View>(R.id.ivCross).performClick()
        Screen.waitFor { shadowOf(play).peekNextStartedActivity() != null }
        assertEquals(ValuePlayActivity::class.java.name, shadowOf(play).nextStartedActivity.component?.className)
    }

    @Test
    fun quizPlayStoresTheSession() {
        // The quiz is reached through tvTimePlay.
        val quiz = startGame(R.id.tvTimePlay, QuizPlayActivity::class.java)
        assertTrue(ready(quiz) { quizButton(quiz, true) })
        quiz.findViewById<View>(R.id.ivListen).performClick()
        // Listen must speak the text of the correct button.
        assertEquals((quizButton(quiz, true) as TextView).text.toString(),
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
        playQuiz(quiz, "r")
        // Back during a word opens the game menu, and Restart begins the play again.
        quiz.onBackPressed()
        assertTrue(Screen.waitFor { top(quiz) is GameMenuFragment && top(quiz)!!.view != null })
        quiz.findViewById<View>(R.id.tvRestart).performClick()
        Screen.idle(2000)
        // After the restart the answers are right, wrong, a timeout, then 23 rights, which makes
        // 26 words. The expected 24, 1 and 1 therefore leave out the answer given before the
        // restart.
        playQuiz(quiz, "rwt" + "r".repeat(23))
        assertEquals(listOf("24", "1", "1"), resultTexts(quiz))
        assertTrue(Screen.waitFor { server.gameSessions().size == 1 })
        // The session count must still be 1 after a long idle, so the game is stored only once.
        Screen.idle(21000)
        assertEquals(1, server.gameSessions().size)
        val g = server.gameSessions()[0]
        // playType is 1 for the quiz, and answers holds one entry per word, 26 in all.
        assertEquals(listOf(1, 24, 1, 1, 26), listOf(g.playType, g.totalRight, g.totalWrong, g.totalNotAnswered, g.answers.size))
        assertTrue(g.totalPlayTime > 0)
        assertTrue(g.endDateTime - g.startDateTime > 100)
        // Answers are stored in play order. The right, wrong and timed-out words played first must
        // carry 3, 2 and 1.
        assertEquals(listOf(3, 2, 1), g.answers.take(3).map { it.answer })
        assertEquals(playerId, g.playerId)
        // The stored game raises the sheet's playedCount to 1.
        assertEquals(1, server.sheet(sheet._id).playedCount)

        // The stored game is what the player's analytics show.
        quiz.findViewById<View>(R.id.btnViewAnalytics).performClick()
        val analytics = Robolectric.buildActivity(PlayerDetailActivity::class.java, shadowOf(quiz).nextStartedActivity).setup().get()
        assertTrue(Screen.waitFor { Screen.texts(analytics).contains("24/26") })
    }

    @Test
    fun soundPlayStoresTheSession() {
        // 8 s picked on the play screen's timer (its second choice).
        PrefsManager.get().save(Constants.SAVED_TIME_PLAY, 1)
        val sound = startGame(R.id.tvSoundPlay, SoundPlayActivity::class.java)
        assertEquals(8, sound.intent.getIntExtra(Constants.SECONDS, 0))
        assertTrue(ready(sound) { sound.findViewById(R.id.ivSoundCorrect) })
        sound.findViewById<View>(R.id.ivSoundListen).performClick()
        // Listen speaks one of the sheet's titles. Which one is not fixed, so a match with any
        // title passes.
        assertTrue(sheet.data.any { it.title == shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText })

        // A word answered, then Restart from the menu: the play starts over and is stored once, with its time.
        playSound(sound, "r")
        sound.onBackPressed()
        assertTrue(Screen.waitFor { top(sound) is GameMenuFragment && top(sound)!!.view != null })
        sound.findViewById<View>(R.id.tvRestart).performClick()
        Screen.idle(2000)
        // After the restart the answers are wrong, a timeout, then 24 rights: 26 words with the
        // result 24, 1 and 1.
        playSound(sound, "wt" + "r".repeat(24))
        assertEquals(listOf("24", "1", "1"), resultTexts(sound))
        assertTrue(Screen.waitFor { server.gameSessions().size == 1 })
        // The count must still be 1 after the idle, so no second session arrives.
        Screen.idle(10000)
        assertEquals(1, server.gameSessions().size)
        val g = server.gameSessions()[0]
        // playType is 3 for sound play.
        assertEquals(listOf(3, 24, 1, 1, 26), listOf(g.playType, g.totalRight, g.totalWrong, g.totalNotAnswered, g.answers.size))
        assertTrue(g.totalPlayTime > 0)
        assertTrue(g.endDateTime - g.startDateTime > 100)
    }

    @Test
    fun valuePlayStoresTheSession() {
        val value = startGame(R.id.tvValuePlay, ValuePlayActivity::class.java)
        val grid = value.findViewById<RecyclerView>(R.id.rvAlphabets)
        for (i in 0 until 26) {
            // Grid positions 1 to 26 are tapped for the 26 words. Each position is scrolled into
            // view first, so its view holder exists.
            grid.scrollToPosition(i + 1)
            Screen.idle(100)
            grid.findViewHolderForAdapterPosition(i + 1)!!.itemView.findViewById<View>(R.id.ivChar).performClick()
            assertTrue(Screen.waitFor { value.findViewById<View>(R.id.ivCorrect)?.isEnabled == true })
            // Word 0 is answered wrong, word 1 is left to time out, and the rest are answered
            // right, which gives 24, 1 and 1.
            when (i) {
                0 -> value.findViewById<View>(R.id.ivWrong).performClick()
                1 -> Screen.idle(22000)
                else -> value.findViewById<View>(R.id.ivCorrect).performClick()
            }
            // Except after the last word, the answer buttons must disappear before the next tap,
            // so the tap does not land on the old ones.
            if (i < 25) assertTrue(Screen.waitFor { value.findViewById<View>(R.id.ivCorrect) == null })
        }
        assertEquals(listOf("24", "1", "1"), resultTexts(value))
        assertTrue(Screen.waitFor { server.gameSessions().size == 1 })
        val g = server.gameSessions()[0]
        assertEquals(listOf(2, 24, 1, 1), listOf(g.playType, g.totalRight, g.totalWrong, g.totalNotAnswered))
        assertTrue(g.endDateTime - g.startDateTime > 100)
        // Play order was wrong, timeout, right, so the first three stored answers read 2, 1, 3.
        assertEquals(listOf(2, 1, 3), g.answers.take(3).map { it.answer })
    }

    @Test
    fun gamesOnAShortSheetEnd() {
        // Clearing slots 3 to 25 on the server leaves three words. The sheet is fetched again, so
        // the play screen receives the short sheet.
        server.sheet(sheet._id).slots.subList(3, 26).clear()
        sheet = RetrofitClient.api.getSheetDetails(getAccessToken(), sheet._id).execute().body()!!.data!!.list[0]
        val value = startGame(R.id.tvValuePlay, ValuePlayActivity::class.java)
        val grid = value.findViewById<RecyclerView>(R.id.rvAlphabets)
        for (i in 0 until 3) {
            grid.findViewHolderForAdapterPosition(i + 1)!!.itemView.findViewById<View>(R.id.ivChar).performClick()
            assertTrue(Screen.waitFor { value.findViewById<View>(R.id.ivCorrect)?.isEnabled == true })
            value.findViewById<View>(R.id.ivCorrect).performClick()
            if (i < 2) assertTrue(Screen.waitFor { value.findViewById<View>(R.id.ivCorrect) == null })
        }
        // Value play ends after its three words, all answered right.
        assertEquals(listOf("3", "0", "0"), resultTexts(value))

        val quiz = startGame(R.id.tvTimePlay, QuizPlayActivity::class.java)
        playQuiz(quiz, "rrr")
        // The quiz also stops after three words, with nothing counted as wrong or unanswered.
        assertEquals(listOf("3", "0", "0"), resultTexts(quiz))
    }

    @Test
    fun flashPlaySpeaksEveryWordThenGoesHome() {
        // Registers English as an available language on the shadow speech engine.
        ShadowTextToSpeech.addLanguageAvailability(Locale("en"))
        // A picture that fails to load does not stop the words.
        sheet.data[1].alphabetImage = server.url() + "missing.png"
        val play = playSheet()
        play.findViewById<View>(R.id.tvFlashPlay).performClick()
        val next = shadowOf(play).nextStartedActivity
        assertEquals(FlashPlayActivity::class.java.name, next.component?.className)
        val flash = Robolectric.buildActivity(FlashPlayActivity::class.java, next).setup().get()
        speechReady()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Two seconds a word.
        repeat(6) { if (shadowOf(flash).peekNextStartedActivity() == null) Screen.waitFor { shadowOf(flash).peekNextStartedActivity() != null } }
        // The spoken list is the failure message, so a stall shows how far the words got.
        assertTrue(tts.spokenTextList.toString(), shadowOf(flash).peekNextStartedActivity() != null)
        assertEquals(HomeNewActivity::class.java.name, shadowOf(flash).nextStartedActivity.component?.className)
        assertTrue(flash.isFinishing)
        // Empty utterances are filtered out. Every word must be spoken in sheet order, including
        // the word whose picture failed to load.
        assertEquals(sheet.data.map { it.alphabetWord }, tts.spokenTextList.filter { it.isNotEmpty() })
    }

    @Test
    fun gameMenuResumeRestartAndQuit() {
        val sound = startGame(R.id.tvSoundPlay, SoundPlayActivity::class.java)
        playSound(sound, "rr")
        assertTrue(ready(sound) { sound.findViewById(R.id.ivSoundCorrect) })
        // Two words are answered right, and a few seconds of the third word pass before Back opens
        // the menu.
        Screen.idle(3000)
        sound.onBackPressed()
        assertTrue(Screen.waitFor { top(sound) is GameMenuFragment && top(sound)!!.view != null })
        val timer = sound.findViewById<TextView>(R.id.tvTimer).text.toString()
        Screen.idle(5000)
        // The timer text must not change while the menu is open.
        assertEquals(timer, sound.findViewById<TextView>(R.id.tvTimer).text.toString())
        sound.findViewById<View>(R.id.tvResume).performClick()
        assertTrue(Screen.waitFor { top(sound) !is GameMenuFragment })
        // The word goes on with the time it had left.
        Screen.idle(500)
        // After Resume the timer may read the same as before or lower, never higher.
        assertTrue(seconds(sound) <= timer.split(" ")[0].toInt())

        // An incoming call opens the menu; restart starts over from zero answers.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra("state", TelephonyManager.EXTRA_STATE_RINGING))
        // The broadcast carries the ringing state in its state extra, as the phone would send it.
        assertTrue(Screen.waitFor { top(sound) is GameMenuFragment && top(sound)!!.view != null })
        sound.findViewById<View>(R.id.tvRestart).performClick()
        assertTrue(Screen.waitFor { top(sound) !is GameMenuFragment })
        // One wrong answer after the restart.
        playSound(sound, "w")

        sound.findViewById<View>(R.id.ivSoundMenu).performClick()
        assertTrue(Screen.waitFor { top(sound) is GameMenuFragment && top(sound)!!.view != null })
        sound.findViewById<View>(R.id.tvQuit).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        // Quit asks for confirmation. This button closes the dialog and leaves the menu up.
        confirm.findViewById<View>(R.id.textView37).performClick()
        assertTrue(top(sound) is GameMenuFragment)
        sound.findViewById<View>(R.id.tvQuit).performClick()
        // This button confirms, and the game ends.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.textView36).performClick()
        // Quitting shows 0 right, the one wrong answer and 25 unanswered words, and no store
        // request is ever sent.
        assertEquals(listOf("0", "1", "25"), resultTexts(sound))
        Screen.idle(2000)
        assertEquals(0, server.gameSessions().size)
        assertEquals(0, server.requestCount("api/user/parent/storeGameAnalytics"))
    }

    @Test
    fun offlineOpensTheMenuAndStoresNothing() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The current network state is saved so it can be restored later in the test.
        val online = cm.activeNetworkInfo
        val network = cm.activeNetwork!!
        val quiz = startGame(R.id.tvTimePlay, QuizPlayActivity::class.java)
        playQuiz(quiz, "r")
        assertTrue(ready(quiz) { quizButton(quiz, true) })
        Screen.idle(5000)
        shadowOf(cm).setActiveNetworkInfo(null)
        // Going offline: the active network info is cleared and every registered callback is told
        // the network was lost. The game must open its menu with a network error toast.
        shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
        assertTrue(Screen.waitFor { top(quiz) is GameMenuFragment && top(quiz)!!.view != null })
        assertEquals(quiz.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
        quiz.findViewById<View>(R.id.tvResume).performClick()
        quiz.findViewById<View>(R.id.tvRestart).performClick()
        Screen.idle(500)
        // While offline, neither Resume nor Restart closes the menu.
        assertTrue(top(quiz) is GameMenuFragment)

        shadowOf(cm).setActiveNetworkInfo(online)
        // Back online, every callback hears the network is available again, and Resume continues
        // the interrupted word.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(network) }
        quiz.findViewById<View>(R.id.tvResume).performClick()
        assertTrue(Screen.waitFor { top(quiz) !is GameMenuFragment })
        Screen.idle(500)
        assertTrue(seconds(quiz) <= 15)
        // The 24 timeouts cover words 2 to 25, so the last word is left for the wrong answer
        // below.
        playQuiz(quiz, "t".repeat(24))
        // The connection is gone when the last word ends: the result shows, nothing is stored.
        assertTrue(ready(quiz) { quizButton(quiz, true) })
        shadowOf(cm).setActiveNetworkInfo(null)
        // The toast is reset so that the next check sees only the toast produced by the last
        // answer.
        ShadowToast.reset()
        quizButton(quiz, false).performClick()
        // The result is 1 right (before going offline), 1 wrong (the last word) and 24 timeouts.
        // Even so, no store request reaches the server.
        assertEquals(listOf("1", "1", "24"), resultTexts(quiz))
        assertEquals(quiz.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
        Screen.idle(2000)
        assertEquals(0, server.requestCount("api/user/parent/storeGameAnalytics"))

        // Offline, Play starts no game.
        val play = playSheet()
        ShadowToast.reset()
        // The toast was reset just before, so the network error must come from this tap.
        play.findViewById<View>(R.id.tvFlashPlay).performClick()
        assertNull(shadowOf(play).peekNextStartedActivity())
        assertEquals(play.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun resultHomeAnalyticsAndServerError() {
        // Every store request fails with status 500 and this message. The game must show the
        // message as a toast and store nothing.
        server.failPath("api/user/parent/storeGameAnalytics", 500, "Could not store")
        val quiz = startGame(R.id.tvTimePlay, QuizPlayActivity::class.java)
        // All 26 words run out unanswered.
        playQuiz(quiz, "t".repeat(26))
        assertEquals(listOf("0", "0", "26"), resultTexts(quiz))
        assertTrue(Screen.waitFor { ShadowToast.getTextOfLatestToast() == "Could not store" })
        assertEquals(0, server.gameSessions().size)
        quiz.findViewById<View>(R.id.btnViewAnalytics).performClick()
        val detail = shadowOf(quiz).nextStartedActivity
        assertEquals(PlayerDetailActivity::class.java.name, detail.component?.className)
        assertEquals(sheet._id, detail.getParcelableExtra<SheetItemData>("sheet_model")!!._id)
        assertEquals(Constants.QUIZ_PLAY, detail.getStringExtra("gameType"))
        // View analytics starts PlayerDetailActivity with the sheet, QUIZ_PLAY as gameType, and
        // show_detail_page set.
        assertTrue(detail.getBooleanExtra("show_detail_page", false))

        val value = startGame(R.id.tvValuePlay, ValuePlayActivity::class.java)
        value.findViewById<View>(R.id.ivMenuValue).performClick()
        assertTrue(Screen.waitFor { top(value) is GameMenuFragment && top(value)!!.view != null })
        value.findViewById<View>(R.id.tvQuit).performClick()
        // Quitting value play right away through its menu marks all 26 words unanswered.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.textView36).performClick()
        assertEquals(listOf("0", "0", "26"), resultTexts(value))
        value.findViewById<View>(R.id.btnGoHome).performClick()
        // Go home must start HomeNewActivity.
        assertEquals(HomeNewActivity::class.java.name, shadowOf(value).nextStartedActivity.component?.className)
    }
}
