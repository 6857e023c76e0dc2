/*
 * Runs Robolectric UI tests on the drawer pages of HomeNewActivity, using a StubServer that the
 * tests seed with data and then query for what the app sent. Each test builds a new activity
 * through open(), which logs in, waits for the home timeline request, opens the drawer and taps
 * one entry. The helpers at(), page(), notificationRows() and rowWith() read back the current
 * navigation destination, the fragment on screen and the notification rows that are laid out. Each
 * assertion checks either the screen (toasts, the ViewFlipper's child, visibility, loaded URLs) or
 * the records the server keeps (shared sheet ids, notification status, feedbacks).
 */
package com.ixnera.ui.notification

import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.ixnera.R
import com.ixnera.Session
import com.ixnera.start.Host
import com.ixnera.start.Screen
import com.ixnera.stubserver.StubServer
import com.ixnera.uiNew.homeNew.HomeNewActivity
import com.ixnera.utils.Constants
import com.ixnera.utils.PrefsManager
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast

/** The drawer's pages: notifications, feedback / raise a concern and the web pages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class DrawerPagesTest {

    /**
     * Replaced before every test by setUp, so no server data carries over from one test to the
     * next.
     */
    private lateinit var server: StubServer
    /**
     * The account every test logs in as; `other` only owns sheets and sends share requests to it.
     */
    private val me = "parent@example.com"
    private val other = "other@example.com"

    @Before
    fun setUp() {
        server = Host.connect()
        // Clears the stored preferences before MOCK_UP is saved as false, so no earlier test's
        // session or flags are still there when the activity reads them.
        PrefsManager.get().removeAll()
        PrefsManager.get().save(Constants.MOCK_UP, false)
        server.addAccount(me, "secret123", "Pat Parent").apply { phoneNumber = "2015550123"; dateOfBirth = "1990-05-20" }
        server.addAccount(other, "secret123", "Olly Other")
    }

    /**
     * The order matters: the session must exist before the activity is built, and the drawer is
     * clicked only after the timeline request shows that home has loaded. `entry` is the view id
     * of a drawer item, and the 300 ms idle lets the navigation finish.
     */
    private fun open(entry: Int): HomeNewActivity {
        Session.login(me, "secret123")
        val home = Robolectric.buildActivity(HomeNewActivity::class.java).setup().get()
        Screen.waitFor { server.requestCount("api/user/home/timeline/v3") > 0 }
        home.findViewById<View>(R.id.ivHamburger).performClick()
        home.findViewById<View>(entry).performClick()
        Screen.idle(300)
        return home
    }

    /**
     * Null when the controller has no current destination; tests compare it with navigation ids
     * such as R.id.navigation_home.
     */
    private fun at(home: HomeNewActivity) = home.findNavController(R.id.nav_host_fragment).currentDestination?.id

    /**
     * Finds views inside the page that is on screen now, not in the whole activity. Each `!!`
     * makes the test fail at once if no fragment is showing.
     */
    private fun page(home: HomeNewActivity): View =
        home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun notificationRows(home: HomeNewActivity): List<View> {
        val list = home.findViewById<RecyclerView>(R.id.rvNotification)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Matches the row text exactly against a notification's desc; `first` throws if no row has
     * that text.
     */
    private fun rowWith(home: HomeNewActivity, text: String) =
        notificationRows(home).first { it.findViewById<TextView>(R.id.tvNotification).text.toString() == text }

    @Test
    fun notificationsAcceptRejectAndClearAll() {
        // Two share requests for different sheets plus one class invite, so the page should start
        // with three rows.
        val sheet = server.addCustomSheet(other, "Farm sheet", listOf("animals"), true)
        val sheet2 = server.addCustomSheet(other, "Zoo sheet", listOf("animals"), true)
        val share = server.addShareNotification(me, other, sheet.id)
        val share2 = server.addShareNotification(me, other, sheet2.id)
        val invite = server.addInviteNotification(me, "Class 1", "A")
        val home = open(R.id.tvNotification)
        Screen.waitFor { notificationRows(home).size == 3 }
        assertEquals(R.id.navigation_notification, at(home))

        // Accepting removes the row, shows the success toast and adds the sheet to the account's
        // shared ids on the server.
        rowWith(home, share.desc).findViewById<View>(R.id.btnAccept).performClick()
        Screen.waitFor { notificationRows(home).size == 2 }
        assertEquals("Sheet Request accepted Successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(server.account(me).sharedSheetIds.contains(sheet.id))

        rowWith(home, share2.desc).findViewById<View>(R.id.btnReject).performClick()
        Screen.waitFor { notificationRows(home).size == 1 }
        // Rejecting the second share leaves its sheet out of the shared ids.
        assertTrue(!server.account(me).sharedSheetIds.contains(sheet2.id))

        rowWith(home, invite.desc).findViewById<View>(R.id.btnReject).performClick()
        Screen.waitFor { notificationRows(home).isEmpty() }
        // The rejected invite is kept on the server, and its status ends as 2.
        assertEquals(2, server.notifications().first { it.id == invite.id }.status)

        // Added while the page is open, so the new invite should appear only after leaving for
        // home and coming back through the ivNotification icon.
        server.addInviteNotification(me, "Class 2", "B")
        home.findNavController(R.id.nav_host_fragment).navigateUp()
        Screen.idle(300)
        assertEquals(R.id.navigation_home, at(home))
        home.findViewById<View>(R.id.ivNotification).performClick()
        Screen.waitFor { notificationRows(home).size == 1 }
        // Clear All asks first; the dialog's text must contain msg_clear_all_notifications, and
        // nothing is cleared until the positive button is clicked.
        page(home).findViewById<View>(R.id.tvClearAll).performClick()
        val ask = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last()
        assertTrue(Screen.texts(ask.window!!.decorView).contains(home.getString(R.string.msg_clear_all_notifications)))
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Child 1 of the flipper is the empty state; the next test shows tvNoNotification visible
        // with the same child.
        Screen.waitFor { home.findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild == 1 }
        // After the clear, every notification is either marked cleared or already has a nonzero
        // status.
        assertTrue(server.notifications().all { it.cleared || it.status != 0 })
        assertEquals(View.GONE, page(home).findViewById<View>(R.id.tvClearAll).visibility)
    }

    @Test
    fun notificationsPageAsTheListScrollsAndEmptyListShowsItsEmptyView() {
        val sheet = server.addCustomSheet(other, "Farm sheet", listOf("animals"), true)
        // Fourteen share notifications for the same sheet.
        for (i in 1..14) server.addShareNotification(me, other, sheet.id)
        val home = open(R.id.tvNotification)
        val list = home.findViewById<RecyclerView>(R.id.rvNotification)
        // The adapter holds 10 items after the first load and reaches 14 only after a scroll of
        // 200 px, so the rest load as the list scrolls.
        Screen.waitFor { list.adapter!!.itemCount == 10 }
        list.scrollBy(0, 200)
        Screen.waitFor { list.adapter!!.itemCount == 14 }
        assertEquals(14, list.adapter!!.itemCount)

        // Marks everything cleared on the server, so a second activity built by open() shows the
        // empty view and hides Clear All.
        server.notifications().forEach { it.cleared = true }
        val empty = open(R.id.tvNotification)
        Screen.waitFor { empty.findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild == 1 }
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.tvNoNotification).visibility)
        assertEquals(View.GONE, page(empty).findViewById<View>(R.id.tvClearAll).visibility)
    }

    @Test
    fun feedbackAndRaiseAConcernAreSent() {
        // Pairs each drawer entry with the isConcern value the server is expected to store; the
        // value is the string "false" or "true".
        for ((entry, concern) in listOf(R.id.tvFeedbackForm to "false", R.id.tvRaiseConcern to "true")) {
            val home = open(entry)
            assertEquals(R.id.feedbackFragment, at(home))
            home.findViewById<EditText>(R.id.etSubject).setText("Subject $concern")
            home.findViewById<EditText>(R.id.etComment).setText("Comment")
            home.findViewById<View>(R.id.tvSend).performClick()
            // Waits for both the stored feedback and the move away from the form, because a
            // successful send returns to home.
            Screen.waitFor { server.feedbacks().any { it.subject == "Subject $concern" } && at(home) != R.id.feedbackFragment }
            val sent = server.feedbacks().first { it.subject == "Subject $concern" }
            assertEquals("Comment", sent.message)
            assertEquals(concern, sent.isConcern)
            assertEquals(R.id.navigation_home, at(home))
        }
    }

    @Test
    fun feedbackFormChecks() {
        val home = open(R.id.tvFeedbackForm)
        val subject = home.findViewById<EditText>(R.id.etSubject)
        val comment = home.findViewById<EditText>(R.id.etComment)
        // Each case leaves one field empty and expects its own toast.
        for ((s, c, message) in listOf(Triple("", "Comment", R.string.subject_empty_error), Triple("Subject", "", R.string.comment_empty_error))) {
            subject.setText(s)
            comment.setText(c)
            home.findViewById<View>(R.id.tvSend).performClick()
            Screen.idle(300)
            assertEquals(home.getString(message), ShadowToast.getTextOfLatestToast())
        }
        // The subject still holds "Subject" from the last case, so both fields are now valid.
        // Removing the active network leaves only the connectivity check to fail.
        comment.setText("Comment")
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        home.findViewById<View>(R.id.tvSend).performClick()
        Screen.idle(300)
        assertEquals(home.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
        // None of the three sends reached the server, and the form stayed open.
        assertTrue(server.feedbacks().isEmpty())
        assertEquals(R.id.feedbackFragment, at(home))
    }

    @Test
    fun webPagesLoadTheirUrls() {
        // Maps each drawer entry to the URL constant it should load; the shadow WebView records
        // the last URL it was asked to load.
        val pages = mapOf(R.id.tvFaq to Constants.FAQ_URL, R.id.tvTerms to Constants.TERMS_CONDITIONS_URL,
            R.id.tvContactUs to Constants.CONTACT_US_URL, R.id.tvAbout to Constants.ABOUT_URL)
        for ((entry, url) in pages) {
            val home = open(entry)
            assertEquals(R.id.webViewFragment, at(home))
            assertEquals(url, shadowOf(home.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        }
        // Privacy is opened (from the sign-up terms text) with its type in the same way.
        val home = open(R.id.tvHome)
        home.findNavController(R.id.nav_host_fragment).navigate(R.id.webViewFragment, Bundle().apply { putString(Constants.TYPE, "privacy") })
        Screen.idle(300)
        assertEquals(Constants.PRIVACY_POLICY_URL, shadowOf(home.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
