package com.ixnera.uiNew.reports

import android.content.Intent
import android.net.ConnectivityManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.ChartData
import com.ixnera.R
import com.ixnera.Session
import com.ixnera.start.Host
import com.ixnera.start.Screen
import com.ixnera.uiNew.players.playerDetail.PlayerDetailFragment
import com.ixnera.uiNew.reports.playerReport.PlayerReportFragment
import com.ixnera.uiNew.reports.sheetReport.SheetReportFragment
import com.ixnera.stubserver.StubServer
import com.ixnera.uiNew.playSheet.PlaySheetActivity
import com.ixnera.uiNew.players.playerDetail.PlayerAnalyticFragment
import com.ixnera.uiNew.players.playerDetail.PlayerDetailActivity
import com.ixnera.utils.Constants
import com.ixnera.utils.MyMarkerView
import com.ixnera.utils.PrefsManager
import com.ixnera.utils.getAccessToken
import com.ixnera.webservices.RetrofitClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Instant

/**
 * A tall screen keeps the reports' rows and charts laid out at once; helpers such as openAnalytics
 * read only the RecyclerView children that are attached.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class AnalyticsAndReportsTest {

    private lateinit var server: StubServer
    /**
     * Fixed clock shared with the stub server; every session time below is an offset from it, so
     * the dates the screens show stay the same from run to run.
     */
    private val now = Instant.parse("2026-03-10T12:00:00Z").toEpochMilli()
    private val day = 86_400_000L
    private lateinit var playerId: String

    @Before
    fun setUp() {
        server = Host.connect()
        // Preferences left by an earlier test are wiped, and MOCK_UP is saved as false explicitly
        // rather than left unset.
        PrefsManager.get().removeAll()
        PrefsManager.get().save(Constants.MOCK_UP, false)
        server.setNow(now)
        server.addAccount("parent@example.com", "Secret123", "Pat Parent")
        playerId = server.addPlayer("parent@example.com", "Mia", "6", "1234").id
        // Login comes last, once the account and its player exist on the server.
        Session.login("parent@example.com", "Secret123")
    }

    /** Six stored games on one sheet: phonics 3 days, vocabulary 2, quiz 1 (right, wrong, not answered of 26). */
    private fun playedSheet(name: String = "Animals", complete: Boolean = true): String {
        val sheet = server.addCustomSheet("parent@example.com", name, listOf(), complete).id
        // After the time come right, wrong, no response and seconds; each game's three counts add
        // to 26. Types are 3 phonics, 2 vocabulary, 1 quiz.
        server.addGameSession(playerId, sheet, 3, now - 3 * day, 10, 5, 11, 60)
        server.addGameSession(playerId, sheet, 3, now - 2 * day, 14, 6, 6, 90)
        server.addGameSession(playerId, sheet, 2, now - 2 * day, 8, 10, 8, 120)
        server.addGameSession(playerId, sheet, 3, now - day, 20, 4, 2, 30)
        server.addGameSession(playerId, sheet, 2, now - day, 12, 10, 4, 150)
        server.addGameSession(playerId, sheet, 1, now - day, 5, 5, 16, 240)
        return sheet
    }

    /** The player detail screen as the players list opens it, with the player as the list got it. */
    private fun openDetail(id: String = playerId): PlayerDetailActivity {
        // Fetches the player through the same getPlayers call the list uses, so the extra carries
        // the server's model. The !! calls fail the test if the body or player is missing.
        val player = RetrofitClient.api.getPlayers(getAccessToken(), hashMapOf()).execute().body()!!.data!!.data
            .first { it._id == id }
        val intent = Intent(Intent.ACTION_MAIN).setClassName("com.ixnera", PlayerDetailActivity::class.java.name)
            .putExtra("player_model", player)
        return Robolectric.buildActivity(PlayerDetailActivity::class.java, intent).setup().get()
    }

    /**
     * The screen on show is the nav host's primary navigation fragment; null while none is set.
     */
    private fun current(activity: PlayerDetailActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_profile_fragment)
            ?.childFragmentManager?.primaryNavigationFragment

    private inline fun <reified T : Fragment> waitForScreen(activity: PlayerDetailActivity): T {
        // Both checks are needed: the type can match before the view exists, when requireView
        // would throw.
        assertTrue(Screen.waitFor { current(activity) is T && current(activity)?.view != null })
        return current(activity) as T
    }

    /** Player detail → the played sheet's row → analytics, once its figures arrived. */
    private fun openAnalytics(activity: PlayerDetailActivity): PlayerAnalyticFragment {
        // Row 0 is the played sheet, as each test seeds only one sheet.
        val rows = activity.findViewById<RecyclerView>(R.id.rvTubSheets)
        assertTrue(Screen.waitFor { rows.childCount > 0 })
        rows.getChildAt(0).findViewById<View>(R.id.itemMain).performClick()
        val analytic = waitForScreen<PlayerAnalyticFragment>(activity)
        // Exactly one analytics request, and "20/26" is a phonics score present in both seeded
        // data sets, so this waits for the figures rather than an empty screen.
        assertTrue(Screen.waitFor { server.requestCount("api/user/parent/getAnalytics") == 1 && Screen.texts(analytic.requireView()).contains("20/26") })
        return analytic
    }

    /**
     * Opens a report and waits for its figures. A report's best/worst letter fades in a loop that restarts itself at
     * each end; Robolectric's choreographer by default runs each frame at once and moves the clock itself, so an idle
     * never ends while that loop runs. Paused, frames wait for the clock that Screen moves.
     */
    private inline fun <reified T : Fragment> openReport(activity: PlayerDetailActivity, button: View, container: Int): View {
        ShadowChoreographer.setPaused(true)
        button.performClick()
        val root = waitForScreen<T>(activity).requireView()
        // The container only turns visible once the report's figures are in.
        assertTrue(Screen.waitFor { root.findViewById<View>(container).visibility == View.VISIBLE })
        return root
    }

    private fun playerDetail(activity: PlayerDetailActivity, plays: String): View {
        val root = waitForScreen<PlayerDetailFragment>(activity).requireView()
        // tvTotalPlayed is zero-padded: "06" for six games, "00" for none.
        assertTrue(Screen.waitFor { text(root, R.id.tvTotalPlayed) == plays })
        return root
    }

    private fun visible(root: View, id: Int) = root.findViewById<View>(id).visibility == View.VISIBLE

    private fun count(root: View, id: Int) = root.findViewById<RecyclerView>(id).adapter!!.itemCount

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /**
     * Y values are truncated to Int; the chart must have data and the set index must exist.
     */
    private fun ys(chart: ChartData<*>?, set: Int = 0) = chart!!.getDataSetByIndex(set).let { s -> (0 until s.entryCount).map { s.getEntryForIndex(it).y.toInt() } }

    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        // Down and up at the same point, 50 ms apart and sharing one down time, read as a tap
        // rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun analyticsTabsMarkerPlayAndRow() {
        playedSheet()
        val activity = openDetail()
        val root = openAnalytics(activity).requireView()
        val chart = root.findViewById<LineChart>(R.id.graphView)

        // Phonics first: three plays, right answers as points, top/average/last of 26 letters.
        assertEquals(listOf(10, 14, 20), ys(chart.data))
        // Phonics 10, 14, 20: top 20, average 44/3 = 14.67 shown as 14, last 20. Scores are
        // zero-padded to two digits.
        assertEquals(listOf("20/26", "14/26", "20/26"), listOf(text(root, R.id.tvTopScore), text(root, R.id.tvAverageScore), text(root, R.id.tvLastScore)))
        root.findViewById<View>(R.id.tvValuePlay).performClick()
        // Vocabulary 8 and 12 average exactly 10.
        assertEquals(listOf(8, 12), ys(chart.data))
        assertEquals(listOf("12/26", "10/26", "12/26"), listOf(text(root, R.id.tvTopScore), text(root, R.id.tvAverageScore), text(root, R.id.tvLastScore)))
        root.findViewById<View>(R.id.tvTimePlay).performClick()
        // The quiz's single play of 5 shows as "05".
        assertEquals(listOf(5), ys(chart.data))
        assertEquals("05/26", text(root, R.id.tvLastScore))

        // A tap on the first phonics point shows its date and counts.
        root.findViewById<View>(R.id.tvSoundPlay).performClick()
        // The bottom-left corner lands nearest the first point, the game three days before now.
        tap(chart, 1f, chart.height - 1f)
        val marker = chart.marker as MyMarkerView
        assertEquals("07 Mar 2026", marker.findViewById<TextView>(R.id.tvPopup).text.toString())
        // Counts are zero-padded as the scores are, so 5 shows as "05".
        assertEquals("Correct: 10\nIncorrect: 05\nNo Response: 11", marker.findViewById<TextView>(R.id.tvCorrect).text.toString())

        // Play from here: the landscape notice, then the game with this sheet and player.
        root.findViewById<View>(R.id.ivPlayAction).performClick()
        assertEquals(activity.getString(R.string.str_info_landscape), ShadowToast.getTextOfLatestToast())
        // The clock moves on before the started activity is read, so a start posted after the
        // notice is still caught.
        Screen.idle(1600)
        val game = shadowOf(activity).nextStartedActivity
        assertEquals(PlaySheetActivity::class.java.name, game.component?.className)
        // The extras are searched by value, so the check holds whichever key carries the sheet
        // name.
        assertTrue(game.extras.toString(), game.extras!!.keySet().any { game.extras!!.getString(it)?.contains("Animals") == true })

        // The sheet's row opens the sheet's actions.
        root.findViewById<View>(R.id.itemTubSheet).findViewById<View>(R.id.itemMain).performClick()
        assertEquals(R.id.sheetActionFragment, activity.findNavController(R.id.nav_host_profile_fragment).currentDestination?.id)
    }

    @Test
    fun noPlaysOfATypeAndIncompleteSheet() {
        // One phonics play on an incomplete sheet: the quiz tab has no points and NA scores.
        val sheet = server.addCustomSheet("parent@example.com", "Shapes", listOf(), false).id
        server.addGameSession(playerId, sheet, 3, now - day, 20, 4, 2, 30)
        val activity = openDetail()
        val root = openAnalytics(activity).requireView()
        root.findViewById<View>(R.id.tvTimePlay).performClick()
        // No data set at all, not an empty one: the chart's data stays null.
        assertNull(root.findViewById<LineChart>(R.id.graphView).data)
        assertEquals(listOf("NA", "NA", "NA"), listOf(text(root, R.id.tvTopScore), text(root, R.id.tvAverageScore), text(root, R.id.tvLastScore)))

        // An incomplete sheet is not played.
        root.findViewById<View>(R.id.ivPlayAction).performClick()
        val alert = ShadowDialog.getLatestDialog()
        assertTrue(Screen.texts(alert.window!!.decorView).contains(activity.getString(R.string.title_incomplete_sheet)))
        alert.dismiss()
        // Same wait as on the play path, so a delayed start would still be caught here.
        Screen.idle(1600)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun sheetReportFromStoredGames() {
        playedSheet()
        val activity = openDetail()
        val analytic = openAnalytics(activity).requireView()
        val root = openReport<SheetReportFragment>(activity, analytic.findViewById(R.id.tvSheetReport), R.id.sheetReportContainer)
        assertEquals(listOf("Animals", "Mia"), listOf(text(root, R.id.txtSheetName), text(root, R.id.txtPlayerName)))

        // 69 right, 40 wrong, 47 not answered of 156; per day of the last 7, right answers of the letters played.
        assertEquals(listOf(44, 26, 30), ys(root.findViewById<PieChart>(R.id.pieGraphCorrectIncorrect).data))
        // Seven days ending today; each day is right answers over 26 per game: 10/26 → 38, 22/52 →
        // 42, 37/78 → 47. Today has no games.
        assertEquals(listOf(0, 0, 0, 38, 42, 47, 0), ys(root.findViewById<LineChart>(R.id.learningCurveChart).data))
        // Per letter: A right in all six games, Z in none; the timing chart has the week's 7 days, some over a minute.
        assertEquals(26, count(root, R.id.accuracyChart))
        assertTrue(Screen.texts(root).containsAll(listOf("A", "Accurate:06   \t Inaccurate: 00   \tNo Response: 00",
            "Z", "Accurate:00   \t Inaccurate: 00   \tNo Response: 06")))
        assertEquals(7, root.findViewById<LineChart>(R.id.chartTiming).data!!.getDataSetByIndex(0).entryCount)
        assertEquals(activity.getString(R.string.time_in_minutes), text(root, R.id.textView12))

        // Six plays: most scored A-E and least U-Z shown, the letter shown steps to the next one after each fade.
        assertTrue(visible(root, R.id.leastMostGroup))
        // Five most and six least of the 26 letters.
        assertEquals(listOf(5, 6), listOf(count(root, R.id.rvTextsMost), count(root, R.id.rvTextsLeast)))
        assertEquals(listOf("A", "U"), listOf(text(root, R.id.tvMostScoredLetter), text(root, R.id.tvLeastScoredLetter)))
        // Each fade end moves both letters one step on: A → B and U → V.
        assertTrue(Screen.waitFor { text(root, R.id.tvMostScoredLetter) == "B" && text(root, R.id.tvLeastScoredLetter) == "V" })

        // Closing goes back to the analytics, and the fade ending after that does no harm.
        root.findViewById<View>(R.id.ivCross).performClick()
        // The long idle lets any pending fade run out after the report has closed; the analytics
        // screen must still be current.
        Screen.idle(8500)
        assertTrue(current(activity) is PlayerAnalyticFragment)
    }

    @Test
    fun playerReportFromStoredGames() {
        playedSheet()
        val activity = openDetail()
        val detail = playerDetail(activity, "06")
        val root = openReport<PlayerReportFragment>(activity, detail.findViewById(R.id.generatePlayerReport), R.id.playerReportContainer)
        assertEquals("Mia", text(root, R.id.txtPlayerName))

        // Plays per day of the last 7 (quiz, vocabulary, phonics), minutes per day and per week of the last 4.
        val daily = root.findViewById<LineChart>(R.id.dailyReportChart).data
        // Index 6 is today and 5 is yesterday. Phonics runs from three days back to yesterday,
        // vocabulary is two days back and yesterday, and the quiz is yesterday only.
        assertEquals(listOf(listOf(0, 0, 0, 0, 0, 1, 0), listOf(0, 0, 0, 0, 1, 1, 0), listOf(0, 0, 0, 1, 1, 1, 0)), (0..2).map { ys(daily, it) })
        val weekly = root.findViewById<LineChart>(R.id.weeklyProgressChart).data
        // Seconds per day in whole minutes, truncated: quiz 240 → 4, vocabulary 120 → 2 and 150 →
        // 2, phonics 60 → 1, 90 → 1, 30 → 0.
        assertEquals(listOf(listOf(0, 0, 0, 0, 0, 4, 0), listOf(0, 0, 0, 0, 2, 2, 0), listOf(0, 0, 0, 1, 1, 0, 0)), (0..2).map { ys(weekly, it) })
        val monthly = root.findViewById<LineChart>(R.id.monthlyProgressChart).data
        // All six games fall in the latest week: quiz 240 s → 4, vocabulary 270 s → 4, phonics 180
        // s → 3.
        assertEquals(listOf(listOf(0, 0, 0, 4), listOf(0, 0, 0, 4), listOf(0, 0, 0, 3)), (0..2).map { ys(monthly, it) })

        // Words right more often than not (Apple-Jug) and the rest; six plays show them.
        assertTrue(visible(root, R.id.scoredLetterGroup))
        // Ten most and sixteen least, 26 words together.
        assertEquals(listOf(10, 16), listOf(count(root, R.id.rvTextsMost), count(root, R.id.rvTextsLeast)))
        assertEquals("Apple", text(root, R.id.tvMostScoredLetter))
        assertTrue(Screen.waitFor { text(root, R.id.tvMostScoredLetter) == "Ball" })

        root.findViewById<View>(R.id.ivCross).performClick()
        Screen.idle(8500)
        assertTrue(current(activity) is PlayerDetailFragment)
    }

    @Test
    fun reportsWithFewOrNoPlaysAndOffline() {
        // One play: the sheet report leaves out the most/least scored letters, the player report its words.
        val sheet = server.addCustomSheet("parent@example.com", "Shapes", listOf(), true).id
        server.addGameSession(playerId, sheet, 3, now - day, 20, 4, 2, 30)
        var activity = openDetail()
        val sheetReport = openReport<SheetReportFragment>(activity, openAnalytics(activity).requireView().findViewById(R.id.tvSheetReport), R.id.sheetReportContainer)
        // One game of 20, 4 and 2 gives 76.9, 15.4 and 7.7, rounded to 77, 15 and 8. The pie
        // rounds, while the average score truncates.
        assertEquals(listOf(77, 15, 8), ys(sheetReport.findViewById<PieChart>(R.id.pieGraphCorrectIncorrect).data))
        // The sheet report keeps the group's space (INVISIBLE), while the player report below
        // drops it (GONE); each check pins the exact state.
        assertEquals(View.INVISIBLE, sheetReport.findViewById<Group>(R.id.leastMostGroup).visibility)
        // A fresh detail activity each time, because openReport navigated the previous one away.
        activity = openDetail()
        var report = openReport<PlayerReportFragment>(activity, playerDetail(activity, "01").findViewById(R.id.generatePlayerReport), R.id.playerReportContainer)
        assertEquals(View.GONE, report.findViewById<Group>(R.id.scoredLetterGroup).visibility)

        // No plays: no daily, weekly or monthly points and NA for the words.
        activity = openDetail(server.addPlayer("parent@example.com", "Leo", "5", "4321").id)
        val detail = playerDetail(activity, "00")
        report = openReport<PlayerReportFragment>(activity, detail.findViewById(R.id.generatePlayerReport), R.id.playerReportContainer)
        // Null data, not empty sets, on all three charts.
        assertEquals(listOf(null, null, null), listOf(R.id.dailyReportChart, R.id.weeklyProgressChart, R.id.monthlyProgressChart).map { report.findViewById<LineChart>(it).data })
        assertEquals(listOf("NA", "NA"), listOf(text(report, R.id.tvMostScoredLetter), text(report, R.id.tvLeastScoredLetter)))

        // Offline: the network error, no report and no request.
        report.findViewById<View>(R.id.ivCross).performClick()
        assertTrue(Screen.waitFor { current(activity) is PlayerDetailFragment })
        // With no active network, the report button shows the error and sends nothing.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        current(activity)!!.requireView().findViewById<View>(R.id.generatePlayerReport).performClick()
        Screen.idle(300)
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
        assertTrue(current(activity) is PlayerDetailFragment)
        // Two reports were requested earlier in this test; the offline tap adds none.
        assertEquals(2, server.requestCount("api/user/studentreport"))
    }
}
