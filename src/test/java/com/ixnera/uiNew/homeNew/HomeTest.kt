/*
 * Drives the home screen (HomeNewActivity) under Robolectric against a stub server. Each test
 * seeds accounts, sheets or gallery images on the server, opens the screen through home(), clicks
 * views, and then checks the navigation destination, the timeline rows, dialogs, toasts or the
 * notifications the server recorded. setUp connects the server and clears stored preferences
 * before any screen opens, and home() logs in first, so every screen starts on a fresh session.
 * The row helpers read only the RecyclerView's attached children, so they count the rows laid out
 * on the tall screen that the class qualifier sets. Every controller that is built is kept in
 * opened so that closeScreens can run its lifecycle down.
 */
package com.ixnera.uiNew.homeNew

import android.content.Intent
import android.speech.tts.TextToSpeech
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixnera.R
import com.ixnera.Session
import com.ixnera.databinding.ItemHomeAlphabetBinding
import com.ixnera.start.Host
import com.ixnera.start.Screen
import com.ixnera.stubserver.StubServer
import com.ixnera.ui.main.MyActivity
import com.ixnera.utils.Constants
import com.ixnera.utils.PrefsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class HomeTest {

    /**
     * Assigned in setUp before each test. Each test seeds its data through it before calling
     * home(), because the screen requests the timeline while it starts.
     */
    private lateinit var server: StubServer
    private val me = "parent@example.com"

    @Before
    fun setUp() {
        server = Host.connect()
        // Clearing every stored preference first keeps a token or flag left by an earlier test
        // from reaching this one. MOCK_UP is then stored as false.
        PrefsManager.get().removeAll()
        PrefsManager.get().save(Constants.MOCK_UP, false)
        // Phone and birth date are set on the returned account inside apply. The second account
        // serves as a share target and as the owner of an image that must stay off this user's
        // timeline.
        server.addAccount(me, "secret123", "Pat Parent").apply { phoneNumber = "2015550123"; dateOfBirth = "1990-05-20" }
        server.addAccount("other@example.com", "secret123", "Olly Other")
    }

    /**
     * Filled by home(). A test that opens the screen twice, such as shareViaIxneraAndViaOther or
     * emptyTimelineAndEmptySearch, therefore gets both screens closed.
     */
    private val opened = mutableListOf<ActivityController<HomeNewActivity>>()

    /** The screens close before Robolectric tears the test down, as they would when the app is left. */
    @After
    fun closeScreens() {
        // Runs pause, stop and destroy in lifecycle order on each controller. The short idle
        // afterwards lets work posted during teardown run.
        opened.forEach { it.pause().stop().destroy() }
        Screen.idle(100)
    }

    /**
     * Logs in as me, then builds and sets up the activity with the optional intent. It waits until
     * the stub server has seen at least one timeline request and the progress view is no longer
     * visible, so the first page is bound before the caller reads any rows. The extra idle gives
     * the list time to lay out. Calling home() again opens a second activity on the same session.
     */
    private fun home(intent: Intent? = null): HomeNewActivity {
        Session.login(me, "secret123")
        val home = Robolectric.buildActivity(HomeNewActivity::class.java, intent).setup().also { opened.add(it) }.get()
        Screen.waitFor { server.requestCount("api/user/home/timeline/v3") > 0 && !loading(home) }
        Screen.idle(300)
        return home
    }

    /**
     * True only while the progress view exists and is VISIBLE. If the view is missing, the safe
     * call yields null and the screen counts as not loading.
     */
    private fun loading(home: HomeNewActivity) = home.findViewById<View>(R.id.progress)?.visibility == View.VISIBLE

    private fun nav(home: HomeNewActivity): NavController = home.findNavController(R.id.nav_host_fragment)

    /**
     * The nav host's current destination id, or null before a destination is set. Tests compare
     * this value with destination ids.
     */
    private fun at(home: HomeNewActivity) = nav(home).currentDestination?.id

    /**
     * Returns only the views currently attached, in layout order, not the adapter's full item
     * count. The paging test reads the adapter's itemCount instead.
     */
    private fun rows(home: HomeNewActivity): List<View> {
        val list = home.findViewById<RecyclerView>(R.id.rvAlphabet)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun titles(home: HomeNewActivity) = rows(home).map { it.findViewById<TextView>(R.id.tvAlphabetTitle).text.toString() }

    /**
     * first throws NoSuchElementException when no visible row has the title, so the test fails at
     * the lookup. Tests call it again after each action instead of keeping an old row view.
     */
    private fun row(home: HomeNewActivity, title: String) = rows(home).first { it.findViewById<TextView>(R.id.tvAlphabetTitle).text.toString() == title }

    /**
     * Casts Robolectric's most recent dialog. If the latest dialog is not an AlertDialog, the cast
     * throws.
     */
    private fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    private fun chooseItem(label: String) {
        val list = latestAlert().listView
        // Finds the index whose adapter item prints as label. If no item matches, first throws and
        // the test fails here.
        val i = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
        // Clicks through the ListView with the index passed as both position and id, as a real tap
        // on that item would.
        list.performItemClick(list.adapter.getView(i, null, list), i, i.toLong())
        Screen.idle(300)
    }

    @Test
    fun mainScreenDrawerAndBottomNavigation() {
        val home = home()
        assertEquals(R.id.navigation_home, at(home))
        // Opens the drawer. Its header must then show the signed-in account's name.
        home.findViewById<View>(R.id.ivHamburger).performClick()
        Screen.idle(500)
        val header = Screen.texts(home.findViewById<View>(R.id.homeHeader))
        assertTrue(header.toString(), header.any { it.contains("Pat Parent") })
        // Each drawer entry maps to the destination it must reach. Several entries share
        // webViewFragment or feedbackFragment, and tvHome leads back to navigation_home itself.
        val drawer = mapOf(R.id.tvNotification to R.id.navigation_notification, R.id.tvFaq to R.id.webViewFragment,
            R.id.tvTerms to R.id.webViewFragment, R.id.tvContactUs to R.id.webViewFragment, R.id.tvAbout to R.id.webViewFragment,
            R.id.tvRaiseConcern to R.id.feedbackFragment, R.id.tvFeedbackForm to R.id.feedbackFragment, R.id.tvHome to R.id.navigation_home)
        for ((entry, destination) in drawer) {
            home.findViewById<View>(entry).performClick()
            Screen.idle(300)
            // The entry's resource name is the failure message, so a wrong mapping names the entry
            // that broke.
            assertEquals(home.resources.getResourceEntryName(entry), destination, at(home))
            // Pops back to navigation_home without removing it, so the next entry is clicked from
            // the home screen.
            nav(home).popBackStack(R.id.navigation_home, false)
        }
        val bottom = home.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        for (tab in listOf(R.id.navigation_gallery, R.id.navigation_tub_sheets, R.id.navigation_players, R.id.navigation_home)) {
            // Setting selectedItemId acts like tapping the tab. The list ends on navigation_home,
            // so a return to home from another tab is checked as well.
            bottom.selectedItemId = tab
            Screen.idle(300)
            assertEquals(tab, at(home))
        }
    }

    @Test
    fun timelineListsAndSearchFilters() {
        // One sheet and one image for me, plus one image for the other account. Only me's two
        // items are listed, Cat before Farm sheet.
        server.addCustomSheet(me, "Farm sheet", listOf("animals"), true)
        server.addGalleryImage(me, "C", "Cat", listOf("pets"))
        server.addGalleryImage("other@example.com", "D", "Dog", listOf("pets"))
        val home = home()
        assertEquals(listOf("Cat", "Farm sheet"), titles(home))

        val search = home.findViewById<EditText>(R.id.etSearchView)
        // Typing alone, with no editor action, must filter the list. The idle and wait let the
        // search run, and only the image tagged pets remains.
        search.setText("pets")
        Screen.idle(1200)
        Screen.waitFor { !loading(home) && titles(home) == listOf("Cat") }
        assertEquals(listOf("Cat"), titles(home))

        // The close control must empty the field and bring back both rows.
        home.findViewById<View>(R.id.searchClose).performClick()
        Screen.idle(1200)
        Screen.waitFor { !loading(home) && titles(home).size == 2 }
        assertEquals("", search.text.toString())
        assertEquals(listOf("Cat", "Farm sheet"), titles(home))

        search.setText("farm")
        // This time the search runs through IME_ACTION_SEARCH. Farm sheet remains because its
        // title contains farm, in any letter case; its only tag is animals.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Screen.waitFor { !loading(home) && titles(home) == listOf("Farm sheet") }
        assertEquals(listOf("Farm sheet"), titles(home))
    }

    @Test
    fun cardActions() {
        server.addGalleryImage(me, "C", "Cat", listOf("pets"))
        val home = home()
        val card = row(home, "Cat")
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // The screen's TextToSpeech instance is taken from the shadow, and its init listener is
        // fired with SUCCESS before the speaker is clicked.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        card.findViewById<View>(R.id.ivSpeaker).performClick()
        Screen.idle(300)
        assertEquals("Cat", shadowOf(tts).lastSpokenText)

        // A lambda, so each call fetches the binding of the Cat row currently on screen. The !!
        // makes a missing binding or missing data fail the test.
        val data = { DataBindingUtil.getBinding<ItemHomeAlphabetBinding>(row(home, "Cat"))!!.data!! }
        val shown = data().isStencilImageShown
        card.findViewById<View>(R.id.cvStencil).performClick()
        Screen.idle(300)
        // One click on the stencil card must flip isStencilImageShown, whatever its value was
        // before.
        assertEquals(!shown, data().isStencilImageShown)

        val tags = row(home, "Cat").findViewById<TextView>(R.id.tvAlphabetTag)
        val text = tags.text as Spannable
        // The tag text is a Spannable. Its first ClickableSpan is invoked directly and must copy
        // the tag into the search field.
        text.getSpans(0, text.length, ClickableSpan::class.java).first().onClick(tags)
        assertEquals("pets", home.findViewById<EditText>(R.id.etSearchView).text.toString())

        row(home, "Cat").findViewById<View>(R.id.tvAlphabet).performClick()
        Screen.idle(300)
        assertEquals(R.id.navigation_gallery, at(home))
        // The letter C given to addGalleryImage must reach the gallery destination as the
        // redirectAlphabet argument.
        assertEquals("C", nav(home).currentBackStackEntry?.arguments?.getString("redirectAlphabet"))
        // Returns to home and idles, so the Cat row is looked up again before the image tap.
        nav(home).popBackStack(R.id.navigation_home, false)
        Screen.idle(500)

        row(home, "Cat").findViewById<View>(R.id.ivTubImage).performClick()
        Screen.idle(300)
        assertEquals(R.id.imageViewZoom, at(home))
    }

    @Test
    fun shareViaIxneraAndViaOther() {
        // The returned sheet's id is later matched against the notification the server records.
        val sheet = server.addCustomSheet(me, "Farm sheet", listOf("animals"), true)
        val home = home()
        row(home, "Farm sheet").findViewById<View>(R.id.ivShare).performClick()
        Screen.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        // The share options are items in an AlertDialog list. The in-app option opens
        // shareSheetFragment.
        chooseItem("Share Via ixneRa")
        assertEquals(R.id.shareSheetFragment, at(home))
        home.findViewById<EditText>(R.id.etEmail).setText("other@example.com")
        home.findViewById<View>(R.id.tvShare).performClick()
        // Finishes once the server holds a notification and the form has navigated away. Exactly
        // one notification must exist, carrying the sheet's id and the other account's id.
        Screen.waitFor { server.notifications().isNotEmpty() && at(home) != R.id.shareSheetFragment }
        val n = server.notifications().single()
        assertEquals(sheet.id, n.sheetId)
        assertEquals(server.account("other@example.com").id, n.accountId)
        assertEquals("Sheet shared successfully", ShadowToast.getTextOfLatestToast())

        val again = home()
        row(again, "Farm sheet").findViewById<View>(R.id.ivShare).performClick()
        // A second home screen on the same session. Waiting for isShowing as well keeps an older,
        // dismissed dialog from satisfying the condition.
        Screen.waitFor { ShadowDialog.getLatestDialog() is AlertDialog && latestAlert().isShowing }
        chooseItem("Share Via Other")
        Screen.waitFor { shadowOf(again).peekNextStartedActivity() != null }
        val send = shadowOf(again).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, send.action)
        // The external option starts an ACTION_SEND intent whose text begins with a fixed phrase.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Hey, check out this sheet:"))
    }

    @Test
    fun galleryCardOffersOtherOnlyAndIncompleteSheetCannotBeShared() {
        server.addGalleryImage(me, "C", "Cat", listOf("pets"))
        // Created with false as its last argument, so the later dialog must report this sheet as
        // incomplete.
        server.addCustomSheet(me, "Half sheet", listOf("animals"), false)
        val home = home()
        row(home, "Cat").findViewById<View>(R.id.ivShare).performClick()
        Screen.idle(300)
        val list = latestAlert().listView
        // The gallery card lists only the external share and Cancel, in that order.
        assertEquals(listOf("Share Via Other", "Cancel"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        latestAlert().dismiss()

        row(home, "Half sheet").findViewById<View>(R.id.ivShare).performClick()
        // The incomplete sheet's dialog must carry both the incomplete-sheet title and the message
        // that the sheet must be filled before sharing.
        Screen.waitFor { Screen.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(home.getString(R.string.fill_character_sheet_message_to_share)) }
        assertTrue(Screen.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(home.getString(R.string.title_incomplete_sheet)))
    }

    @Test
    fun shareFormChecks() {
        server.addCustomSheet(me, "Farm sheet", listOf("animals"), true)
        val home = home()
        row(home, "Farm sheet").findViewById<View>(R.id.ivShare).performClick()
        Screen.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        chooseItem("Share Via ixneRa")
        val email = home.findViewById<EditText>(R.id.etEmail)
        // Three inputs, each rejected with its own string resource: empty, malformed, and the
        // user's own address. mapOf keeps insertion order, so they are tried in this order.
        val checks = mapOf("" to R.string.email_empty_error, "not-an-email" to R.string.error_invalid_email, me to R.string.share_sheet_error)
        for ((typed, message) in checks) {
            email.setText(typed)
            home.findViewById<View>(R.id.tvShare).performClick()
            Screen.idle(300)
            assertEquals(home.getString(message), ShadowToast.getTextOfLatestToast())
        }
        email.setText("nobody@example.com")
        home.findViewById<View>(R.id.tvShare).performClick()
        // A well-formed address with no account gets a toast whose text is a literal message, not
        // a string resource. The form stays open and no notification is stored.
        Screen.waitFor { ShadowToast.getTextOfLatestToast() == "No account is registered with this email" }
        assertEquals(R.id.shareSheetFragment, at(home))
        assertTrue(server.notifications().isEmpty())
    }

    @Test
    fun playFromACard() {
        // Each Play tap below meets a different case: the original sheet, the sheet tagged v2.5,
        // and the plain complete custom sheet.
        server.addOriginalSheet("Original ABC", "Starter sheet", "QR1", true)
        server.addCustomSheet(me, "Old sheet", listOf("v2.5"), true)
        val ok = server.addCustomSheet(me, "Farm sheet", listOf("animals"), true)
        val home = home()
        row(home, "Original ABC").findViewById<View>(R.id.ivPlay).performClick()
        Screen.idle(300)
        // The count-error message is formatted with the second string given to addOriginalSheet.
        assertTrue(Screen.texts(ShadowDialog.getLatestDialog().window!!.decorView)
            .contains(home.getString(R.string.original_sheet_play_count_error, "Starter sheet")))
        ShadowDialog.getLatestDialog().dismiss()

        row(home, "Old sheet").findViewById<View>(R.id.ivPlay).performClick()
        // Waits for isShowing because the dismissed dialog stays the latest until the next one
        // appears.
        Screen.waitFor { ShadowDialog.getLatestDialog().isShowing }
        assertTrue(Screen.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(home.getString(R.string.version_sheet_message)))
        ShadowDialog.getLatestDialog().dismiss()

        row(home, "Farm sheet").findViewById<View>(R.id.ivPlay).performClick()
        Screen.waitFor { at(home) == R.id.navigation_players }
        assertEquals(R.id.navigation_players, at(home))
        // Searches the string form of the Bundle for the sheet id, not a named key, so the id may
        // sit under any argument name.
        assertTrue(nav(home).currentBackStackEntry!!.arguments.toString().contains(ok.id))
    }

    @Test
    fun logoutClearsTheSessionAndReturnsToTheEntryScreen() {
        val home = home()
        home.findViewById<View>(R.id.ivHamburger).performClick()
        // Logout is clicked without an idle after the drawer opens.
        home.findViewById<View>(R.id.tvLogout).performClick()
        assertEquals(MyActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        assertTrue(home.isFinishing)
        // Logout must start MyActivity, finish the home screen and remove the access token, so the
        // default none is read back.
        assertEquals("none", PrefsManager.get().getString(Constants.access_Token, "none"))
    }

    @Test
    fun notificationIntentOpensNotifications() {
        // An intent with the NOTIFICATION action must open directly on the notification
        // destination.
        val home = home(Intent().setAction(Constants.NOTIFICATION))
        assertEquals(R.id.navigation_notification, at(home))
    }

    @Test
    @Config(qualifiers = "w411dp-h600dp")
    fun pagingLoadsTheNextPageAsTheListScrolls() {
        // With a page size of 3, the five images form two pages. The first load holds 3 items, and
        // scrolling far down must send a second timeline request that brings the adapter to 5.
        server.setPageSize(3)
        for (i in 1..5) server.addGalleryImage(me, "A", "Image $i", listOf("t"))
        val home = home()
        val list = home.findViewById<RecyclerView>(R.id.rvAlphabet)
        assertEquals(3, list.adapter!!.itemCount)
        list.scrollBy(0, 10000)
        Screen.waitFor { server.requestCount("api/user/home/timeline/v3") == 2 && !loading(home) }
        Screen.idle(500)
        assertEquals(5, list.adapter!!.itemCount)
    }

    @Test
    fun emptyTimelineAndEmptySearch() {
        val home = home()
        val empty = home.findViewById<TextView>(R.id.tvEmptyTimeline)
        // With nothing seeded, the empty text asks the user to fill the timeline, and Start here
        // leads to the tub sheets tab.
        assertEquals(home.getString(R.string.fill_your_timeline), empty.text.toString())
        home.findViewById<View>(R.id.btnStartHere).performClick()
        Screen.idle(300)
        assertEquals(R.id.navigation_tub_sheets, at(home))

        server.addGalleryImage(me, "C", "Cat", listOf("pets"))
        val again = home()
        // Now the account has an image, but the search matches nothing. The other empty text shows
        // and Start here is hidden.
        again.findViewById<EditText>(R.id.etSearchView).setText("zebra")
        Screen.waitFor { titles(again).isEmpty() && again.findViewById<View>(R.id.tvEmptyTimeline).visibility == View.VISIBLE }
        assertEquals(again.getString(R.string.timeline_not_available), again.findViewById<TextView>(R.id.tvEmptyTimeline).text.toString())
        assertEquals(View.GONE, again.findViewById<View>(R.id.btnStartHere).visibility)
    }

}
