/*
 * Robolectric tests drive the home screen's sheets tab against a stub server. Each test seeds the
 * server with sheets or players and opens the tab through tubSheets. It then pages through the
 * pager's tabs, taps rows, dialog buttons and action icons, and checks the screen reached, the
 * navigation arguments, the started intents and the server's request counts or stored records. The
 * current screen is always read as the primary navigation fragment of the main nav host. Most
 * Screen.waitFor results here are not asserted, so the assertEquals or assertTrue that follows a
 * wait is what makes the test fail.
 */
package com.ixnera.uiNew.tubSheets

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.ixnera.ui.sheetAction.SheetActionFragment
import com.ixnera.uiNew.gallery.GalleryFragment
import com.ixnera.uiNew.createSheet.TubSheetDetailActivity
import androidx.navigation.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixnera.ui.sheetAction.ImageViewZoom
import com.ixnera.ui.shareSheet.ShareSheetFragment
import com.ixnera.uiNew.playSheet.PlaySheetActivity
import com.ixnera.uiNew.players.PlayersFragment
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import org.robolectric.shadows.ShadowLog

/**
 * titles and click read only the rows the RecyclerView has laid out as children, so this screen
 * height bounds how many rows they can see.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class TubSheetsTest {

    /**
     * A fresh stub from Host.connect in every setUp; tests seed it first and later read
     * requestCount, account and sheet from it.
     */
    private lateinit var server: StubServer
    /**
     * The one account's email, used to log in, to own seeded sheets and players, and to look up
     * the account's unlocked sheets.
     */
    private val me = "parent@example.com"

    @Before
    fun setUp() {
        server = Host.connect()
        PrefsManager.get().removeAll()
        // removeAll first drops any value left by an earlier test, then MOCK_UP is stored
        // explicitly as false.
        PrefsManager.get().save(Constants.MOCK_UP, false)
        // The phone number and date of birth are set on the returned account record before any
        // test logs in.
        server.addAccount(me, "secret123", "Pat Parent").apply { phoneNumber = "5550100"; dateOfBirth = "01/01/1990" }
    }

    /**
     * Logs in, builds the home activity through its full lifecycle and selects the sheets tab;
     * sheets must be seeded before this call, because the list loads when the tab opens.
     */
    private fun tubSheets(): HomeNewActivity {
        Session.login(me, "secret123")
        val home = Robolectric.buildActivity(HomeNewActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_tub_sheets
        // Waits until the pager is the current screen and at least one getSheets request has
        // reached the server; the 500 ms idle after that lets the answer render.
        Screen.waitFor { current(home) is TubSheetViewPagerFragment && server.requestCount("api/user/parent/getSheets") > 0 }
        Screen.idle(500)
        return home
    }

    /**
     * The cast throws if the nav host container holds some other fragment type; null means nothing
     * is on top yet.
     */
    private fun current(home: HomeNewActivity): Fragment? =
        (home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * Tabs as the tests use them: 0 lists all sheets, 1 originals, 2 custom and 3 shared.
     * ViewPager2's fragment adapter tags each page fragment "f" plus its item id, which by default
     * is the position, so the page must exist before the tag lookup; the idle gives it time to be
     * created.
     */
    private fun page(home: HomeNewActivity, tab: Int): TubSheetListingFragment {
        val pager = current(home)!!
        pager.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = tab
        Screen.idle(500)
        return pager.childFragmentManager.findFragmentByTag("f$tab") as TubSheetListingFragment
    }

    /**
     * Titles come back in child order, which is the on-screen order; rows scrolled off or not yet
     * laid out are not included.
     */
    private fun titles(list: TubSheetListingFragment): List<String> {
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rvTubSheets)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvTubTitle).text.toString() }
    }

    /**
     * first throws if no laid-out row has this title. The tap goes to itemMain, not to the row
     * view itself.
     */
    private fun click(list: TubSheetListingFragment, title: String) {
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rvTubSheets)
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvTubTitle).text.toString() == title }
            .findViewById<View>(R.id.itemMain).performClick()
    }

    /**
     * which is an AlertDialog button constant such as BUTTON_POSITIVE; the cast fails if the
     * latest dialog is not an AlertDialog.
     */
    private fun dialogButton(which: Int) =
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()

    /**
     * Reads the standard message view of the latest AlertDialog; the !! fails for a dialog that
     * has no such view.
     */
    private fun message() =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * Always picks the sheet from tab 0. The 700 ms idle after the action screen appears gives it
     * time to fill its views before the caller reads them.
     */
    private fun openAction(home: HomeNewActivity, title: String): View {
        val all = page(home, 0)
        Screen.waitFor { titles(all).contains(title) }
        click(all, title)
        Screen.waitFor { current(home) is SheetActionFragment }
        Screen.idle(700)
        return current(home)!!.requireView()
    }

    /**
     * Matches each adapter item's toString against the label. performItemClick is given a view
     * built by the adapter, so the list's item listener fires as it would for a tap; the idle lets
     * the chosen action run.
     */
    private fun chooseItem(label: String) {
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val i = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
        list.performItemClick(list.adapter.getView(i, null, list), i, i.toLong())
        Screen.idle(300)
    }

    /**
     * Arguments of the back stack entry now on top, that is, what the last navigation passed to
     * its destination.
     */
    private fun args(home: HomeNewActivity) = home.findNavController(R.id.nav_host_fragment).currentBackStackEntry!!.arguments!!

    @Test
    fun tabsListTheirSheetsSearchAndToggle() {
        // The original's last argument is false, while the locked original in the other tests
        // passes true; only the custom sheet carries the "animals" entry.
        server.addOriginalSheet("Original One", "", "QR1234567890123456789012", false)
        server.addCustomSheet(me, "My Sheet", listOf("animals"), true)
        val home = tubSheets()
        val all = page(home, 0)
        Screen.waitFor { titles(all).size == 2 }
        // The all tab lists both sheets, with the custom sheet ahead of the original.
        assertEquals(listOf("My Sheet", "Original One"), titles(all))
        val originals = page(home, 1)
        Screen.waitFor { titles(originals).isNotEmpty() }
        assertEquals(listOf("Original One"), titles(originals))
        val custom = page(home, 2)
        Screen.waitFor { titles(custom).isNotEmpty() }
        assertEquals(listOf("My Sheet"), titles(custom))
        val shared = page(home, 3)
        // Waits until the server has logged five requests before reading the shared tab, then
        // idles so its empty result renders.
        Screen.waitFor { server.requestLog().size >= 5 }
        Screen.idle(500)
        assertEquals(emptyList<String>(), titles(shared))

        page(home, 0)
        // Neither title contains "anim", so the only match, My Sheet, comes through its "animals"
        // entry. The 2500 ms idle lets the typed query take effect before the list is checked.
        all.requireView().findViewById<EditText>(R.id.etSearchView).setText("anim")
        Screen.idle(2500)
        Screen.waitFor { titles(all) == listOf("My Sheet") }
        assertEquals(listOf("My Sheet"), titles(all))
    }

    @Test
    fun sheetActionsShowAndDelete() {
        server.addCustomSheet(me, "My Sheet", listOf("animals"), true)
        server.addCustomSheet(me, "Other", listOf("animals"), true)
        val home = tubSheets()
        val all = page(home, 0)
        Screen.waitFor { titles(all).size == 2 }
        click(all, "My Sheet")
        Screen.waitFor { current(home) is SheetActionFragment }
        Screen.idle(1000)
        val action = current(home)!!.requireView()
        assertEquals("My Sheet", action.findViewById<TextView>(R.id.tvSheetText).text.toString())
        // For the user's own complete custom sheet, all five actions (play, edit, share, delete,
        // print) are shown.
        for (id in listOf(R.id.ivPlayAction, R.id.ivEditSheet, R.id.ivShare, R.id.tvDeleteSheet, R.id.ivPDFSheet))
            assertEquals(View.VISIBLE, action.findViewById<View>(id).visibility)
        action.findViewById<View>(R.id.tvDeleteSheet).performClick()
        // Confirming the delete sends one deleteData request and returns to the pager, whose all
        // tab then reloads with only the other sheet.
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        Screen.waitFor { current(home) is TubSheetViewPagerFragment }
        assertEquals(1, server.requestCount("api/user/parent/deleteData"))
        val after = page(home, 0)
        Screen.waitFor { titles(after) == listOf("Other") }
        assertEquals(listOf("Other"), titles(after))
    }

    @Test
    fun actionBranchesForOriginalsLockedV25AndIncomplete() {
        // A locked original with "First Sheet" as its second argument; that name reappears in the
        // play error below.
        server.addOriginalSheet("Locked One", "First Sheet", "QR1234567890123456789012", true)
        server.addCustomSheet(me, "Half", listOf("animals"), false)
        // A sheet whose list holds "v2.5" does not open its actions; the tap raises the version
        // dialog instead.
        server.addCustomSheet(me, "Old", listOf("v2.5"), true)
        val home = tubSheets()
        val all = page(home, 0)
        Screen.waitFor { titles(all).size == 3 }

        click(all, "Old")
        assertEquals(home.getString(R.string.version_sheet_message),
            message())
        dialogButton(AlertDialog.BUTTON_POSITIVE)

        // An incomplete sheet still opens its action screen, but play is refused with a dialog
        // asking for the characters to be filled in.
        click(all, "Half")
        Screen.waitFor { current(home) is SheetActionFragment }
        current(home)!!.requireView().findViewById<View>(R.id.ivPlayAction).performClick()
        assertEquals(home.getString(R.string.fill_character_sheet_message),
            message())
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        home.onBackPressed()
        Screen.waitFor { current(home) is TubSheetViewPagerFragment }

        // The pager is looked up again after going back instead of reusing the all tab fetched
        // earlier.
        val again = page(home, 0)
        Screen.waitFor { titles(again).size == 3 }
        click(again, "Locked One")
        Screen.waitFor { current(home) is SheetActionFragment }
        Screen.idle(500)
        val action = current(home)!!.requireView()
        // For a locked original, edit, share, delete and print are all hidden; only play stays,
        // and it answers with the play-count error.
        for (id in listOf(R.id.ivEditSheet, R.id.ivShare, R.id.tvDeleteSheet, R.id.ivPDFSheet))
            assertEquals(View.GONE, action.findViewById<View>(id).visibility)
        action.findViewById<View>(R.id.ivPlayAction).performClick()
        assertEquals(home.getString(R.string.original_sheet_play_count_error, "First Sheet"),
            message())
    }

    @Test
    fun createCustomOpensTheGalleryInGenerateMode() {
        server.addCustomSheet(me, "My Sheet", listOf("animals"), true)
        val home = tubSheets()
        val all = page(home, 0)
        Screen.waitFor { titles(all).isNotEmpty() }
        current(home)!!.requireView().findViewById<View>(R.id.tvCreateCustom).performClick()
        Screen.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // The create dialog offers an edit card as well as the create card tapped below.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.cvEditSheet).visibility)
        dialog.findViewById<View>(R.id.cvCreateSheet).performClick()
        // Creating opens the gallery, which asks the server for templates before showing its image
        // picker.
        Screen.waitFor { current(home) is GalleryFragment && server.requestCount("api/user/getTemplate_v2") > 0 }
        assertTrue(Screen.texts(home).contains(home.getString(R.string.str_select_images)))
    }

    @Test
    fun qrScanUnlocksOnlyForAValidCode() {
        val code = "QR1234567890123456789012"
        val sheet = server.addOriginalSheet("Locked One", "First Sheet", code, true)
        val home = tubSheets()
        page(home, 1)
        // On the originals tab the create button turns into the QR scan button.
        val scan = current(home)!!.requireView().findViewById<TextView>(R.id.tvCreateCustom)
        assertEquals(home.getString(R.string.scan_qr), scan.text.toString())
        assertEquals(View.VISIBLE, scan.visibility)

        scan.performClick()
        // The permission request the tap made is granted and answered with all zeros, which is
        // PackageManager.PERMISSION_GRANTED, so the scanner is started for a result.
        val asked = shadowOf(home).lastRequestedPermission
        shadowOf(home.application).grantPermissions(*asked.requestedPermissions)
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        val intent = shadowOf(home).nextStartedActivityForResult.intent
        // A scan result that is too short is refused on the device: an invalid-code toast and no
        // scanQr request.
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "short"))
        Screen.idle(500)
        assertEquals(home.getString(R.string.str_invalid_qr_code), ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount("api/user/scanQr"))

        // The permission is already granted, so the second tap starts the scanner straight away.
        scan.performClick()
        val again = shadowOf(home).nextStartedActivityForResult.intent
        shadowOf(home).receiveResult(again, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", code))
        // A valid code sends exactly one scanQr, the server records the sheet as unlocked for the
        // account, and the scan button hides.
        Screen.waitFor { server.requestCount("api/user/scanQr") == 1 && scan.visibility != View.VISIBLE }
        assertTrue(server.account(me).unlockedSheetIds.contains(sheet.id))
        assertEquals(View.GONE, scan.visibility)
    }

    @Test
    fun editTitleSavesTheNewTitle() {
        val sheet = server.addCustomSheet(me, "My Sheet", listOf("animals"), true)
        val home = tubSheets()
        openAction(home, "My Sheet").findViewById<View>(R.id.ivEditSheet).performClick()
        // The positive button of the edit dialog leads to the title editor, which is started for a
        // result.
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        Screen.idle(200)
        val started = shadowOf(home).nextStartedActivityForResult.intent
        shadowOf(home.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The editor activity is built from the very intent home started, after storage
        // permissions are granted, so it opens on the same sheet.
        val detail = Robolectric.buildActivity(TubSheetDetailActivity::class.java, started).setup().get()
        Screen.idle(500)
        detail.findViewById<EditText>(R.id.etTitle).setText("Renamed")
        // Save asks to wait while the letter images still load; it is tapped again until it saves.
        val wait = detail.getString(R.string.image_save_wait_message)
        // Each pass clears the toasts and taps save; the loop ends once save answers with anything
        // other than the wait message.
        Screen.waitFor { ShadowToast.reset(); detail.findViewById<View>(R.id.btnSave).performClick(); ShadowToast.getTextOfLatestToast() != wait }
        Screen.waitFor { detail.isFinishing }
        assertEquals("Renamed", server.sheet(sheet.id).itemName)
        // The editor's result is handed back to home by hand, so home reacts as after a real
        // return and reloads the list with the new title.
        shadowOf(home).receiveResult(started, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        Screen.waitFor { current(home) is TubSheetViewPagerFragment }
        val after = page(home, 0)
        Screen.waitFor { titles(after) == listOf("Renamed") }
        assertEquals(listOf("Renamed"), titles(after))
    }

    @Test
    fun sheetActionZoomAndShare() {
        val sheet = server.addCustomSheet(me, "My Sheet", listOf("animals"), true)
        val home = tubSheets()
        val all = page(home, 0)
        Screen.waitFor { titles(all).isNotEmpty() }
        // Tapping a row's image opens the zoom screen with the sheet image's absolute URL as its
        // imageUrl argument.
        all.requireView().findViewById<RecyclerView>(R.id.rvTubSheets).getChildAt(0).findViewById<View>(R.id.tubImageContainer).performClick()
        Screen.waitFor { current(home) is ImageViewZoom }
        assertEquals(server.absoluteUrl(sheet.image), args(home).getString("imageUrl"))
        home.onBackPressed()
        Screen.waitFor { current(home) is TubSheetViewPagerFragment }

        openAction(home, "My Sheet").findViewById<View>(R.id.cvPic).performClick()
        // The wait also needs the zoomed image to have a drawable, meaning the image from that URL
        // has loaded.
        Screen.waitFor { current(home) is ImageViewZoom && home.findViewById<ImageView>(R.id.zoomedImage).drawable != null }
        assertEquals(server.absoluteUrl(sheet.image), args(home).getString("imageUrl"))
        assertTrue(home.findViewById<ImageView>(R.id.zoomedImage).drawable != null)
        home.findViewById<View>(R.id.closeZoomedImage).performClick()
        Screen.waitFor { current(home) is SheetActionFragment }

        current(home)!!.requireView().findViewById<View>(R.id.ivShare).performClick()
        // The first entry shares with an account by email.
        chooseItem((ShadowDialog.getLatestDialog() as AlertDialog).listView.adapter.getItem(0).toString())
        Screen.waitFor { current(home) is ShareSheetFragment }
        // Sharing with an account opens the share screen with this sheet's id as its argument.
        assertEquals(sheet.id, args(home).getString("sheetId"))
        home.onBackPressed()
        Screen.waitFor { current(home) is SheetActionFragment }

        current(home)!!.requireView().findViewById<View>(R.id.ivShare).performClick()
        // Sharing via other apps starts a plain ACTION_SEND intent whose text begins with the
        // fixed sentence checked below.
        chooseItem("Share Via Other")
        Screen.waitFor { shadowOf(home).peekNextStartedActivity() != null }
        val send = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Hey, check out this sheet:"))
    }

    @Test
    fun playPicksAPlayerAndStartsTheSheet() {
        val sheet = server.addCustomSheet(me, "My Sheet", listOf("animals"), true)
        // The player row shows the name Kim, which is what the test taps.
        server.addPlayer(me, "Kim", "01/01/2015", "1234")
        val home = tubSheets()
        openAction(home, "My Sheet").findViewById<View>(R.id.ivPlayAction).performClick()
        Screen.waitFor { current(home) is PlayersFragment && server.requestCount("api/user/getPlayers_v2") > 0 }
        Screen.idle(500)
        val players = current(home)!!.requireView()
        // Reached from play, the players screen hides its add-child button and serves to pick a
        // player.
        assertEquals(View.GONE, players.findViewById<View>(R.id.tvAddChild).visibility)
        val rv = players.findViewById<RecyclerView>(R.id.rvPlayers)
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.nameText).text.toString() == "Kim" }.performClick()
        Screen.waitFor { shadowOf(home).peekNextStartedActivity() != null }
        val play = shadowOf(home).nextStartedActivity
        assertEquals(PlaySheetActivity::class.java.name, play.component?.className)
        // The game gets the sheet and the player as string extras; the checks only ask that those
        // strings contain the sheet's id and the player's name.
        assertTrue(play.getStringExtra("SHEET_FOR_GAME")!!.contains(sheet.id))
        assertTrue(play.getStringExtra("player_for_game")!!.contains("Kim"))
    }

    @Test
    fun printAsksForStorageThenHandsTheSheetToPrinting() {
        server.addCustomSheet(me, "My Sheet", listOf("animals"), true)
        val home = tubSheets()
        val pdf = openAction(home, "My Sheet").findViewById<View>(R.id.ivPDFSheet)
        // Without storage permission, the first tap only asks for WRITE_EXTERNAL_STORAGE and sends
        // no template request.
        pdf.performClick()
        assertTrue(shadowOf(home).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        assertEquals(0, server.requestCount("api/user/getTemplate_v2"))

        shadowOf(home.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        pdf.performClick()
        // Counts PrintManager log lines that mention "print"; after the 3000 ms idle there must be
        // exactly one, together with one template request.
        val printJobs = { ShadowLog.getLogsForTag("PrintManager").count { it.msg.contains("print") } }
        Screen.waitFor { printJobs() > 0 }
        Screen.idle(3000)
        assertEquals(1, server.requestCount("api/user/getTemplate_v2"))
        assertEquals(1, printJobs())
    }

    @Test
    fun editObjectsOpensTheGalleryWithTheSheet() {
        val sheet = server.addCustomSheet(me, "My Sheet", listOf("animals"), true)
        val home = tubSheets()
        openAction(home, "My Sheet").findViewById<View>(R.id.ivEditSheet).performClick()
        // The negative button of the edit dialog edits the sheet's objects instead of its title:
        // it opens the gallery in generate mode, with the sheet as a parcel.
        dialogButton(AlertDialog.BUTTON_NEGATIVE)
        Screen.waitFor { current(home) is GalleryFragment }
        assertTrue(args(home).getBoolean("generate_sheet"))
        assertEquals(sheet.id, args(home).getParcelable<SheetItemData>("editSheetItemData")!!._id)
    }

    @Test
    fun createCustomEditCardOpensTubSheetsInEditMode() {
        server.addCustomSheet(me, "My Sheet", listOf("animals"), true)
        val home = tubSheets()
        val all = page(home, 0)
        Screen.waitFor { titles(all).isNotEmpty() }
        val first = current(home)
        first!!.requireView().findViewById<View>(R.id.tvCreateCustom).performClick()
        Screen.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.cvEditSheet).performClick()
        // The edit card navigates to a new pager instance, told apart from the first by reference,
        // with isEditSheet set.
        Screen.waitFor { current(home) is TubSheetViewPagerFragment && current(home) !== first }
        assertTrue(args(home).getBoolean("isEditSheet"))
        val editable = page(home, 0)
        Screen.waitFor { titles(editable).isNotEmpty() }
        click(editable, "My Sheet")
        // In edit mode, tapping a sheet shows the edit dialog and the pager stays on screen.
        assertEquals(home.getString(R.string.str_edit_sheet), message())
        assertTrue(current(home) is TubSheetViewPagerFragment)
    }

    @Test
    @Config(qualifiers = "w411dp-h600dp")
    fun emptyPlaceholderRefreshPagingAndListToggle() {
        // With pages of three, the five sheets added below arrive as three on refresh and two more
        // after scrolling: 3 + 2 = 5.
        server.setPageSize(3)
        val home = tubSheets()
        val all = page(home, 0)
        val root = all.requireView()
        val rv = root.findViewById<RecyclerView>(R.id.rvTubSheets)
        Screen.waitFor { Screen.texts(root).contains(home.getString(R.string.str_no_sheets_found)) }
        assertTrue(Screen.texts(root).contains(home.getString(R.string.str_no_sheets_found)))

        for (i in 1..5) server.addCustomSheet(me, "Sheet $i", listOf("animals"), true)
        val swipe = root.findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)
        // Sheets added after the tab opened appear only after the pull to refresh; the wait also
        // needs the spinner to have stopped.
        Screen.refresh(swipe)
        Screen.waitFor { rv.adapter!!.itemCount == 3 && !swipe.isRefreshing }
        assertEquals(3, rv.adapter!!.itemCount)
        assertTrue(!Screen.texts(root).contains(home.getString(R.string.str_no_sheets_found)))

        // Scrolling far past the end of the list makes it ask for the next page.
        rv.scrollBy(0, 10000)
        Screen.waitFor { rv.adapter!!.itemCount == 5 }
        assertEquals(5, rv.adapter!!.itemCount)

        // The default rows have no cardSheet view; ivViewList switches to rows that have one, and
        // a second tap switches back.
        assertEquals(null, rv.getChildAt(0).findViewById<View>(R.id.cardSheet))
        root.findViewById<View>(R.id.ivViewList).performClick()
        Screen.idle(300)
        assertTrue(rv.getChildAt(0).findViewById<View>(R.id.cardSheet) != null)
        root.findViewById<View>(R.id.ivViewList).performClick()
        Screen.idle(300)
        assertEquals(null, rv.getChildAt(0).findViewById<View>(R.id.cardSheet))
    }
}
