/*
 * Robolectric tests drive the players tab of the home activity against a stub server. Each test
 * seeds accounts and players on the server, logs in, and opens the tab through playersScreen. It
 * then works views by id and checks both what the lists show and what the server recorded. The
 * helpers find the current navigation fragment, read or click recycler rows by their nameText,
 * type PINs into OtpTextView through its first EditText child, and treat the latest dialog's decor
 * view as the open bottom sheet. Started activities are not launched for real: each test takes the
 * intent through shadowOf, builds the activity from it, and hands results back to home with
 * receiveResult.
 */
package com.ixnera.uiNew.players

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import com.ixnera.R
import com.ixnera.Session
import com.ixnera.start.Host
import com.ixnera.start.Screen
import com.ixnera.stubserver.StubServer
import com.ixnera.uiNew.homeNew.HomeNewActivity
import com.ixnera.uiNew.players.addPlayer.AddKidActivity1
import com.ixnera.uiNew.players.linkedPlayers.LinkedPlayersFragment
import com.ixnera.uiNew.players.playerDetail.PlayerDetailActivity
import com.ixnera.uiNew.players.suggested.SuggestedPlayersFragment
import com.ixnera.utils.Constants
import com.ixnera.utils.PrefsManager
import `in`.aabhasjindal.otptextview.OtpTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The very tall screen lets each recycler lay out all of its rows, because rows and click only see
 * attached children.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class PlayersTest {

    /**
     * Replaced in every setUp, so no server state carries from one test to the next.
     */
    private lateinit var server: StubServer
    /**
     * The logged-in parent, who owns every player seeded with this email.
     */
    private val me = "parent@example.com"

    @Before
    fun setUp() {
        server = Host.connect()
        // Preferences are wiped before MOCK_UP is written again, so no session or cached data
        // survives from an earlier test.
        PrefsManager.get().removeAll()
        PrefsManager.get().save(Constants.MOCK_UP, false)
        // The phone number and date of birth are filled in; ProfileTest shows that an account
        // without them opens on the complete-profile screen instead of the tabs.
        server.addAccount(me, "secret123", "Pat Parent").apply { phoneNumber = "2015550100"; dateOfBirth = "01/01/1990" }
        // Second account: it owns the players that are offered as suggestions and is linked to
        // players as a teacher.
        server.addAccount("other@example.com", "secret123", "Olly Other")
    }

    /**
     * Must be called after the players are seeded, because the list is fetched when the tab opens.
     * The wait ends once the players fragment is current and at least one getPlayers_v2 request
     * has gone out, and the idle lets that response render.
     */
    private fun playersScreen(): HomeNewActivity {
        Session.login(me, "secret123")
        val home = Robolectric.buildActivity(HomeNewActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_players
        Screen.waitFor { current(home) is PlayersFragment && server.requestCount("api/user/getPlayers_v2") > 0 }
        Screen.idle(500)
        return home
    }

    /**
     * Returns null until the nav host has a primary fragment, which is why callers use as? or !!
     * on the result.
     */
    private fun current(home: HomeNewActivity): Fragment? =
        (home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * Collects nameText in layout order, so footer rows such as "Show More" appear as plain
     * entries at the end.
     */
    private fun rows(root: View, rv: Int = R.id.rvPlayers): List<String> {
        val list = root.findViewById<RecyclerView>(rv)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.nameText).text.toString() }
    }

    /**
     * first throws NoSuchElementException when no attached row shows that name, which fails the
     * test at this point.
     */
    private fun click(root: View, rv: Int, name: String) {
        val list = root.findViewById<RecyclerView>(rv)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.nameText).text.toString() == name }.performClick()
    }

    /**
     * Writes the whole PIN into the OtpTextView's first child, the EditText that holds its input.
     */
    private fun otp(view: View, id: Int, pin: String) =
        (view.findViewById<OtpTextView>(id).getChildAt(0) as EditText).setText(pin)

    /**
     * Always the most recently shown dialog, so it must be read right after the click that opens
     * the sheet.
     */
    private fun sheetView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** + → the guardian-phone sheet filled with two US numbers → Next. */
    private fun guardianSheet(home: HomeNewActivity, one: String, two: String) {
        // tvAddChild exists on both the players fragment and the suggested players fragment; this
        // works on whichever one is current.
        current(home)!!.requireView().findViewById<View>(R.id.tvAddChild).performClick()
        val sheet = sheetView()
        // Both pickers are set to US before the numbers are typed, so the outcome does not hang on
        // the pickers' default country.
        sheet.findViewById<CountryCodePicker>(R.id.ccp).setCountryForNameCode("US")
        sheet.findViewById<CountryCodePicker>(R.id.ccp2).setCountryForNameCode("US")
        sheet.findViewById<EditText>(R.id.etGuardianOne).setText(one)
        sheet.findViewById<EditText>(R.id.etGuardianTwo).setText(two)
        sheet.findViewById<View>(R.id.nextButton).performClick()
    }

    /**
     * Clicks the named row, builds PlayerDetailActivity from the intent home tried to start, and
     * returns only after the detail data has loaded.
     */
    private fun openDetail(home: HomeNewActivity, name: String): PlayerDetailActivity {
        val players = current(home) as PlayersFragment
        click(players.requireView(), R.id.rvPlayers, name)
        val intent = shadowOf(home).nextStartedActivity
        val detail = Robolectric.buildActivity(PlayerDetailActivity::class.java, intent).setup().get()
        // tvTotalPlayed is filled only from the player's statistics, so non-empty text marks the
        // end of loading.
        Screen.waitFor { detailFragment(detail)?.view?.findViewById<TextView>(R.id.tvTotalPlayed)?.text?.isNotEmpty() == true }
        return detail
    }

    /**
     * Changes as the detail host navigates, for example to LinkedPlayersFragment.
     */
    private fun detailFragment(detail: PlayerDetailActivity): Fragment? =
        (detail.supportFragmentManager.findFragmentById(R.id.nav_host_profile_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    @Test
    fun listsSearchesAndRefreshesPlayers() {
        // Seven players; the list shows the newest first.
        for (i in 1..7) server.addPlayer(me, "Kid $i", "7", "1234")
        val home = playersScreen()
        val view = current(home)!!.requireView()
        // Seven players shown five at a time: Kid 7 to Kid 3, then the "Show More" footer, six
        // rows in all.
        assertEquals(listOf("Kid 7", "Kid 6", "Kid 5", "Kid 4", "Kid 3", "Show More"), rows(view))
        click(view, R.id.rvPlayers, "Show More")
        Screen.idle(200)
        // Expanded: all seven names plus the "Show Less" footer give 8 rows.
        assertEquals(8, rows(view).size)
        assertEquals("Show Less", rows(view).last())

        view.findViewById<EditText>(R.id.etSearchView).setText("Kid 2")
        // Filtering happens after the text changes, so the test waits rather than asserting
        // straight away.
        Screen.waitFor { rows(view) == listOf("Kid 2") }
        assertEquals(listOf("Kid 2"), rows(view))
        view.findViewById<EditText>(R.id.etSearchView).setText("Nobody")
        Screen.waitFor { rows(view).isEmpty() }
        // A search with no match leaves no rows and shows txtEmpty.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.txtEmpty).visibility)

        // Added only on the server; it can appear only after a refresh.
        server.addPlayer(me, "Kid 8", "6", "1234")
        val swipe = view.findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
        Screen.refresh(swipe)
        Screen.waitFor { rows(view).firstOrNull() == "Kid 8" }
        // The refresh clears the search box, so the full list comes back.
        assertEquals("", view.findViewById<EditText>(R.id.etSearchView).text.toString())
        // The expanded state survives the refresh: 8 players plus "Show Less" make 9 rows, with
        // the new Kid 8 on top.
        assertEquals(listOf("Kid 8", "Kid 7", "Kid 6", "Kid 5", "Kid 4", "Kid 3", "Kid 2", "Kid 1", "Show Less"), rows(view))
        assertEquals(View.GONE, view.findViewById<View>(R.id.txtEmpty).visibility)
    }

    @Test
    fun linksASuggestedPlayerWithItsPin() {
        // Sam belongs to the other account, has PIN 4321, and has two guardian numbers, each after
        // a "1".
        val theirs = server.addPlayer("other@example.com", "Sam", "6", "4321", "1", "2015550123", "1", "2015550124")
        val home = playersScreen()
        // Only the first number matches one of Sam's, and the next wait shows that a single match
        // is enough for Sam to be suggested.
        guardianSheet(home, "2015550123", "2015550999")
        Screen.waitFor { (current(home) as? SuggestedPlayersFragment)?.view?.let { rows(it, R.id.rvSuggestedPlayers) } == listOf("Sam") }
        click(current(home)!!.requireView(), R.id.rvSuggestedPlayers, "Sam")
        val pin = sheetView()
        // Sam's own PIN, so verification succeeds and the player is linked to this parent.
        otp(pin, R.id.otp_view, "4321")
        pin.findViewById<View>(R.id.buttonVerifyPinAddPlayer).performClick()
        Screen.waitFor { current(home) is PlayersFragment && rows(current(home)!!.requireView()) == listOf("Sam") }
        assertEquals(listOf("Sam"), rows(current(home)!!.requireView()))
        // The new link belongs to this parent and is not an admin link.
        assertTrue(server.playerLinks().any { it.playerId == theirs.id && it.accountId == server.account(me).id && !it.isAdmin })
    }

    @Test
    fun addsANewPlayer() {
        val home = playersScreen()
        // Neither number matches any player, so the suggestions list is empty; the wait needs only
        // the fetch to have happened.
        guardianSheet(home, "2015550123", "2015550124")
        Screen.waitFor { current(home) is SuggestedPlayersFragment && server.requestCount("api/user/getSuggestedPlayers") > 0 }
        // On the suggestions screen, tvAddChild starts AddKidActivity1 instead of opening a sheet.
        current(home)!!.requireView().findViewById<View>(R.id.tvAddChild).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(AddKidActivity1::class.java.name, intent.component?.className)
        val add = Robolectric.buildActivity(AddKidActivity1::class.java, intent).setup().get()
        add.findViewById<TextInputLayout>(R.id.tilKid).editText!!.setText("Nia")
        add.findViewById<View>(R.id.etDob).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The picker lets no date later than now be chosen.
        assertTrue(picker.datePicker.maxDate <= System.currentTimeMillis())
        // DatePicker months start at zero, so 5 is June and the field shows 15/06/2019.
        picker.updateDate(2019, 5, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screen.idle(100)
        assertEquals("15/06/2019", add.findViewById<EditText>(R.id.etDob).text.toString())
        add.findViewById<View>(R.id.tvAddChild).performClick()
        val pin = sheetView()
        // PIN and re-entered PIN match, so the add request goes ahead.
        otp(pin, R.id.pinView1, "2468")
        otp(pin, R.id.pinView2, "2468")
        pin.findViewById<View>(R.id.buttonAddPlayer).performClick()
        Screen.waitFor { add.isFinishing }
        // Robolectric does not deliver the result by itself; handing RESULT_OK to home makes it
        // reload the list.
        shadowOf(home).receiveResult(intent, android.app.Activity.RESULT_OK, null)
        val nia = server.players().single { it.name == "Nia" }
        // The date of birth, the PIN and both guardian numbers typed on the earlier sheet all
        // reach the server.
        assertEquals(listOf("15/06/2019", "2468", "2015550123", "2015550124"), listOf(nia.dob, nia.pin, nia.phoneNo1, nia.phoneNo2))
        Screen.waitFor { current(home) is PlayersFragment && rows(current(home)!!.requireView()) == listOf("Nia") }
        assertEquals(listOf("Nia"), rows(current(home)!!.requireView()))
    }

    @Test
    fun ownerEditsAPlayer() {
        server.addPlayer(me, "Ben", "12/03/2018", "1234")
        val home = playersScreen()
        val detail = openDetail(home, "Ben")
        // The toolbar image opens AddKidActivity1 again, this time filled in for editing.
        detailFragment(detail)!!.requireView().findViewById<View>(R.id.ivToolbarImage).performClick()
        val intent = shadowOf(detail).nextStartedActivity
        val edit = Robolectric.buildActivity(AddKidActivity1::class.java, intent).setup().get()
        assertEquals("12/03/2018", edit.findViewById<EditText>(R.id.etDob).text.toString())
        edit.findViewById<TextInputLayout>(R.id.tilKid).editText!!.setText("Benjamin")
        // Saving an edit opens no PIN sheet; the activity finishes directly and the PIN stays
        // 1234.
        edit.findViewById<View>(R.id.tvAddChild).performClick()
        Screen.waitFor { edit.isFinishing }
        assertEquals("Benjamin", server.players().single().name)
        assertEquals("1234", server.players().single().pin)
        // No result is handed to home in this test, yet the wait expects the new name in the list.
        Screen.waitFor { rows(current(home)!!.requireView()) == listOf("Benjamin") }
        assertEquals(listOf("Benjamin"), rows(current(home)!!.requireView()))
    }

    @Test
    fun playerDetailShowsAgeSheetsStatsPinAndLinks() {
        val ben = server.addPlayer(me, "Ben", "7", "1234")
        // One other account is linked to Ben as a teacher, next to the owner's own link.
        server.linkPlayer(ben.id, "other@example.com", "Teacher")
        val sheet = server.addCustomSheet(me, "Animals", listOf(), true)
        val start = System.currentTimeMillis() - 3_600_000
        // Three sessions of the one sheet, a minute apart, starting an hour ago.
        repeat(3) { server.addGameSession(ben.id, sheet.id, 1, start + it * 60_000L, 5, 1, 0, 40) }
        val home = playersScreen()
        val detail = openDetail(home, "Ben")
        val view = detailFragment(detail)!!.requireView()
        // Reads the four counters again on every call, so the wait sees fresh values.
        val stats = { listOf(R.id.tvTotalPlayed, R.id.tvMostPlayed, R.id.tvLeastPlayed, R.id.tvLinkedCount).map { view.findViewById<TextView>(it).text.toString() } }
        // With one sheet played three times, the total, most played and least played counts are
        // all 03, and one linked account shows as 01. Counts are padded to two digits.
        Screen.waitFor { view.findViewById<RecyclerView>(R.id.rvTubSheets).childCount == 1 && stats() == listOf("03", "03", "03", "01") }
        // The age 7 shows padded as "07 Years".
        assertEquals("07 Years", view.findViewById<TextView>(R.id.textView24).text.toString())
        assertEquals(listOf("03", "03", "03", "01"), stats())
        assertTrue(Screen.texts(view.findViewById<RecyclerView>(R.id.rvTubSheets)).contains("Animals"))

        view.findViewById<View>(R.id.tvGetPin).performClick()
        // Get PIN shows the stored PIN in a toast once the request returns.
        Screen.waitFor { ShadowToast.getTextOfLatestToast() == "1234" }
        assertEquals("1234", ShadowToast.getTextOfLatestToast())

        view.findViewById<View>(R.id.tvResetPin).performClick()
        val reset = sheetView()
        // Both fields get the same new PIN; the server copy changes only after the request
        // completes, so the test waits.
        otp(reset, R.id.tvNewPin, "9876")
        otp(reset, R.id.tvReNewPin, "9876")
        reset.findViewById<View>(R.id.buttonResetPin).performClick()
        Screen.waitFor { server.player(ben.id).pin == "9876" }
        assertEquals("9876", server.player(ben.id).pin)

        view.findViewById<View>(R.id.ivRelatedPlayers).performClick()
        // The linked list has two rows: the owner and the teacher.
        Screen.waitFor { (detailFragment(detail) as? LinkedPlayersFragment)?.view?.findViewById<RecyclerView>(R.id.rvLinkedPlayers)?.childCount == 2 }
        val linked = Screen.texts(detailFragment(detail)!!.requireView())
        assertTrue(linked.toString(), linked.contains("Olly Other") && linked.contains("Pat Parent"))
    }

    @Test
    fun playerDetailSheetsPageOnScrollAndFilterBySearch() {
        // Pages of four force the sheet list to load a second page on scroll.
        server.setPageSize(4)
        val ben = server.addPlayer(me, "Ben", "7", "1234")
        val start = System.currentTimeMillis() - 3_600_000
        for (name in listOf("Ants", "Bees", "Birds", "Cats", "Dogs")) {
            val sheet = server.addCustomSheet(me, name, listOf(), true)
            // Birds gets two sessions and every other named sheet one, so five sheets have been
            // played.
            repeat(if (name == "Birds") 2 else 1) { server.addGameSession(ben.id, sheet.id, 1, start + it * 60_000L, 5, 1, 0, 40) }
        }
        // Bison is never played.
        server.addCustomSheet(me, "Bison", listOf(), true)
        val home = playersScreen()
        val view = detailFragment(openDetail(home, "Ben"))!!.requireView()
        val list = view.findViewById<RecyclerView>(R.id.rvTubSheets)
        // The first page holds four sheets.
        Screen.waitFor { list.adapter?.itemCount == 4 && list.childCount > 0 }
        assertEquals(4, list.adapter!!.itemCount)
        list.scrollBy(0, 10_000)
        // Scrolling to the end loads the fifth played sheet.
        Screen.waitFor { list.adapter?.itemCount == 5 }
        Screen.idle(200)
        list.scrollBy(0, 10_000)
        Screen.idle(200)
        // A second scroll adds nothing, and unplayed Bison never joins the list.
        assertEquals(5, list.adapter!!.itemCount)
        assertTrue(Screen.texts(list).toString(), Screen.texts(list).contains("Ants"))

        view.findViewById<EditText>(R.id.etSearchView).setText("Bi")
        // "Bi" matches Birds and Bison, but only the played Birds is listed.
        Screen.waitFor { list.adapter?.itemCount == 1 }
        Screen.idle(200)
        // Birds shows its two sessions as "Played 2 times".
        assertEquals(listOf("Birds", "Played 2 times"), Screen.texts(list).filter { it == "Birds" || it.startsWith("Played") })
    }

    @Test
    fun addPlayerChecksAndWrongPin() {
        // Sam has a first guardian number only; the second pair is empty.
        server.addPlayer("other@example.com", "Sam", "6", "4321", "1", "2015550123", "", "")
        val home = playersScreen()
        // Each attempt taps tvAddChild again; an empty second number, then a two-digit one, are
        // refused with a toast.
        guardianSheet(home, "2015550123", "")
        assertEquals("Please enter guardian's number", ShadowToast.getTextOfLatestToast())
        guardianSheet(home, "2015550123", "12")
        assertEquals("Please enter valid guardian's number", ShadowToast.getTextOfLatestToast())
        guardianSheet(home, "2015550123", "2015550124")
        Screen.waitFor { (current(home) as? SuggestedPlayersFragment)?.view?.let { rows(it, R.id.rvSuggestedPlayers) } == listOf("Sam") }
        click(current(home)!!.requireView(), R.id.rvSuggestedPlayers, "Sam")
        val pin = sheetView()
        // A two-digit PIN is refused before any request is sent.
        otp(pin, R.id.otp_view, "12")
        pin.findViewById<View>(R.id.buttonVerifyPinAddPlayer).performClick()
        assertEquals("Please enter valid PIN", ShadowToast.getTextOfLatestToast())
        otp(pin, R.id.otp_view, "1111")
        pin.findViewById<View>(R.id.buttonVerifyPinAddPlayer).performClick()
        // A full PIN that is wrong comes back from the server as "Incorrect PIN", after a request,
        // so the test waits.
        Screen.waitFor { ShadowToast.getTextOfLatestToast() == "Incorrect PIN" }
        assertEquals("Incorrect PIN", ShadowToast.getTextOfLatestToast())
        // Only the owner's link to Sam exists, so the failed tries added none.
        assertEquals(1, server.playerLinks().size)

        // Built from an empty Intent, so the form opens blank with no guardian numbers.
        val add = Robolectric.buildActivity(AddKidActivity1::class.java, Intent()).setup().get()
        val save = add.findViewById<View>(R.id.tvAddChild)
        save.performClick()
        assertEquals(add.getString(R.string.message_player_name), ShadowToast.getTextOfLatestToast())
        add.findViewById<TextInputLayout>(R.id.tilKid).editText!!.setText("N")
        save.performClick()
        assertEquals(add.getString(R.string.short_player_name), ShadowToast.getTextOfLatestToast())
        add.findViewById<TextInputLayout>(R.id.tilKid).editText!!.setText("Nia")
        save.performClick()
        // The name is now long enough, and the date of birth is the next field checked.
        assertEquals(add.getString(R.string.dob_message), ShadowToast.getTextOfLatestToast())
        // An age typed in etAge passes the date check, so the PIN sheet opens.
        add.findViewById<EditText>(R.id.etAge).setText("5")
        save.performClick()
        val pins = sheetView()
        val addButton = pins.findViewById<View>(R.id.buttonAddPlayer)
        otp(pins, R.id.pinView1, "12")
        addButton.performClick()
        // A short first PIN, a missing second PIN and a mismatch each stop at a toast.
        assertEquals("Please enter PIN", ShadowToast.getTextOfLatestToast())
        otp(pins, R.id.pinView1, "1234")
        addButton.performClick()
        assertEquals("Please enter Re-PIN", ShadowToast.getTextOfLatestToast())
        otp(pins, R.id.pinView2, "1235")
        addButton.performClick()
        assertEquals("Pin and re-enter pin must be same", ShadowToast.getTextOfLatestToast())
        // None of the refused attempts reached the add/edit endpoint.
        assertEquals(0, server.requestCount("api/user/parent/addEditPlayers"))
    }

    @Test
    fun deleteForMeForAllLinkedAndForEveryone() {
        val ben = server.addPlayer(me, "Ben", "7", "1234")
        val cat = server.addPlayer(me, "Cat", "8", "1234")
        server.linkPlayer(ben.id, "other@example.com", "Teacher")
        server.linkPlayer(cat.id, "other@example.com", "Teacher")
        val home = playersScreen()
        val myId = server.account(me).id
        // Opens the player's detail, picks a delete option from the sheet, confirms the alert,
        // checks the success toast, and hands RESULT_OK back to home so it reloads.
        fun delete(name: String, option: Int) {
            val detail = openDetail(home, name)
            detailFragment(detail)!!.requireView().findViewById<View>(R.id.ivToolbarCameraImage).performClick()
            sheetView().findViewById<View>(option).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Screen.waitFor { detail.isFinishing }
            assertEquals("Player Deleted Successfully", ShadowToast.getTextOfLatestToast())
            shadowOf(home).receiveResult(detail.intent, android.app.Activity.RESULT_OK, null)
        }
        // Accounts still linked to the player; links flagged removed are skipped.
        fun linked(id: String) = server.playerLinks().filter { it.playerId == id && !it.removed }.map { it.accountId }

        // Delete for all linked removes the teacher's link to Ben, while this parent keeps Ben, so
        // both rows remain.
        delete("Ben", R.id.tvDeleteForAllLinked)
        Screen.waitFor { server.requestCount("api/user/getPlayers_v2") >= 2 && rows(current(home)!!.requireView()).size == 2 }
        assertEquals(listOf(myId), linked(ben.id))
        // Delete for you and linked marks Cat deleted and removes every link.
        delete("Cat", R.id.tvDeleteForYouAndLinked)
        Screen.waitFor { rows(current(home)!!.requireView()) == listOf("Ben") }
        assertTrue(server.player(cat.id).deleted)
        assertEquals(listOf<String>(), linked(cat.id))
        // Delete for you removes only this parent's link; Ben has no links left but is not marked
        // deleted.
        delete("Ben", R.id.tvDeleteForYou)
        Screen.waitFor { rows(current(home)!!.requireView()).isEmpty() }
        assertEquals(listOf<String>(), linked(ben.id))
        assertTrue(!server.player(ben.id).deleted)
    }
}
