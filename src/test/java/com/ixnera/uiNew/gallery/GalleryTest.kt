/*
 * Runs Robolectric tests on the gallery tab of HomeNewActivity and on the flows that start from
 * it: images grouped by letter, image details with edit, delete and share, adding an image by
 * picking or taking a photo and then cropping it, and making a sheet from chosen images in
 * generate mode. Robolectric does not launch the activities the app starts, so the tests take each
 * started intent, build the activity themselves and pass its result back with receiveResult. This
 * links home, the chooser, the crop screen, ShowImageActivity and TubSheetDetailActivity into one
 * chain. StubServer seeds the images and sheets and records requests, so the checks cover both
 * server state and request counts.
 */
package com.ixnera.uiNew.gallery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.ixnera.R
import com.ixnera.Session
import com.ixnera.start.Host
import com.ixnera.start.Screen
import com.ixnera.stubserver.StubServer
import com.ixnera.ui.sheetAction.SheetActionFragment
import com.ixnera.uiNew.createSheet.TubSheetDetailActivity
import com.ixnera.uiNew.gallery.detail.GalleryDetailFragment
import com.ixnera.uiNew.gallery.showImage.ShowImageActivity
import com.ixnera.uiNew.homeNew.HomeNewActivity
import com.ixnera.uiNew.homeNew.HomeNewFragmentDirections
import com.ixnera.uiNew.tubSheets.TubSheetListingFragment
import com.ixnera.uiNew.tubSheets.TubSheetViewPagerFragment
import com.ixnera.utils.Constants
import com.ixnera.utils.PrefsManager
import com.ixnera.webservices.models.sheetData.ListData
import com.reddit.indicatorfastscroll.FastScrollerView
import com.theartofdev.edmodo.cropper.CropImageActivity
import `in`.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView
import java.io.File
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

/**
 * Uses a 1500dp-tall screen so that group rows and their images are laid out and can be reached
 * through childCount and getChildAt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class GalleryTest {

    private lateinit var server: StubServer
    private val me = "parent@example.com"

    @Before
    fun setUp() {
        // The same fresh-server and cleared-preferences setup as the drawer tests, with one
        // account that owns the gallery.
        server = Host.connect()
        PrefsManager.get().removeAll()
        PrefsManager.get().save(Constants.MOCK_UP, false)
        server.addAccount(me, "secret123", "Pat Parent").apply { phoneNumber = "5550100"; dateOfBirth = "01/01/1990" }
    }

    /**
     * Logs in, builds home and selects the gallery tab. It then waits for three things in turn:
     * the GalleryFragment with its getGallery_v2 request, a non-empty "default_template_list"
     * preference, and 500 ms of idle time. Only then does it return, so screens that read the
     * templates have them.
     */
    private fun gallery(): HomeNewActivity {
        Session.login(me, "secret123")
        val home = Robolectric.buildActivity(HomeNewActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_gallery
        Screen.waitFor { current(home) is GalleryFragment && server.requestCount("api/user/getGallery_v2") > 0 }
        Screen.waitFor { PrefsManager.get().getString("default_template_list", "")!!.isNotEmpty() }
        Screen.idle(500)
        return home
    }

    /**
     * Throws ClassCastException if nav_host_fragment is not a NavHostFragment, and returns null
     * when no page is the primary one.
     */
    private fun current(home: HomeNewActivity): Fragment? =
        (home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * Lists one header per group row that is attached, in display order.
     */
    private fun headers(home: HomeNewActivity): List<String> {
        val rv = current(home)!!.requireView().findViewById<RecyclerView>(R.id.rvGallery)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvHeader).text.toString() }
    }

    @Test
    fun groupsImagesByLetterOpensAndDeletesOne() {
        // B is added before the A images, yet the headers read A then B, so groups come out in
        // letter order and not in insertion order.
        server.addGalleryImage(me, "B", "Ball", listOf("toys"))
        server.addGalleryImage(me, "A", "Apple", listOf("fruit"))
        val ant = server.addGalleryImage(me, "A", "Ant", listOf("insects"))
        val home = gallery()
        Screen.waitFor { headers(home).isNotEmpty() }
        assertEquals(listOf("A", "B"), headers(home))
        val rv = current(home)!!.requireView().findViewById<RecyclerView>(R.id.rvGallery)
        val images = rv.getChildAt(0).findViewById<RecyclerView>(R.id.rvImages)
        assertEquals(2, images.childCount)
        // The first image in group A opens Ant, the image added last, as the detail texts show.
        images.getChildAt(0).performClick()
        Screen.waitFor { current(home) is GalleryDetailFragment }
        Screen.idle(500)
        val texts = Screen.texts(home)
        // Tags are shown with a leading '#'.
        assertTrue(texts.toString(), texts.containsAll(listOf("Ant", "#insects")))

        // Delete asks for confirmation; the positive button removes the image on the server and
        // returns to the gallery.
        current(home)!!.requireView().findViewById<View>(R.id.ivDeleteImg).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Screen.waitFor { current(home) is GalleryFragment && server.gallery().size == 2 }
        assertTrue(server.gallery().none { it.id == ant.id })
        // Both groups remain because Apple still fills A, but A's row drops from two images to
        // one.
        Screen.waitFor { headers(home) == listOf("A", "B") }
        val left = current(home)!!.requireView().findViewById<RecyclerView>(R.id.rvGallery).getChildAt(0)
            .findViewById<RecyclerView>(R.id.rvImages)
        Screen.waitFor { left.childCount == 1 }
        assertEquals(1, left.childCount)
    }

    /** Add New → chooser [item] (Open Gallery: a fresh PNG) answered by [answer], then crops; returns the ShowImageActivity that opens. */
    private fun pickAndCrop(home: HomeNewActivity, item: Int = 1, answer: (Intent) -> Intent? = ::pickedPng): ShowImageActivity {
        current(home)!!.requireView().findViewById<View>(R.id.tvAddNewImage).performClick()
        val asked = shadowOf(home).lastRequestedPermission
        shadowOf(home.application).grantPermissions(*asked.requestedPermissions)
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicks the list entry at position `item` with no row view.
        chooser.listView.performItemClick(null, item, item.toLong())
        val pick = shadowOf(home).nextStartedActivity
        // A null answer returns RESULT_OK with no data, which the camera case uses because its
        // photo is written to a file instead.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, answer(pick))
        val cropAsk = shadowOf(home).nextStartedActivity
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropAsk).setup().get()
        shadowOf(crop).clickMenuItem(CropImageActivity.CROP_MENU_ITEM_ID)
        shadowOf(home).receiveResult(cropAsk, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        return Robolectric.buildActivity(ShowImageActivity::class.java, shadowOf(home).peekNextStartedActivity()).setup().get()
    }

    /**
     * Writes a solid red bitmap of the given size at quality 100; `use` closes the stream even if
     * compress throws.
     */
    private fun picture(width: Int, height: Int, format: Bitmap.CompressFormat, file: File) = file.outputStream().use {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(format, 100, it)
    }

    private fun pickedPng(pick: Intent): Intent {
        // The gallery choice must send ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val png = File(RuntimeEnvironment.getApplication().cacheDir, "picked.png")
        picture(200, 120, Bitmap.CompressFormat.PNG, png)
        return Intent().setData(Uri.fromFile(png))
    }

    /** Chooses the letter on the fast scroller, makes the stencil and opens the image details screen. */
    private fun chooseLetter(show: ShowImageActivity, letter: String): TubSheetDetailActivity {
        val index = show.findViewById<FastScrollerView>(R.id.alphSectionIndex)
        (0 until index.childCount).map { index.getChildAt(it) as TextView }.first { it.text == letter }.performClick()
        val rv = show.findViewById<RecyclerView>(R.id.rvTemplates)
        val lm = rv.layoutManager as LinearLayoutManager
        Screen.waitFor {
            val item = lm.findViewByPosition(lm.findFirstVisibleItemPosition())
            rv.scrollState == RecyclerView.SCROLL_STATE_IDLE && item?.findViewById<TextView>(R.id.txtChar)?.text == letter &&
                item.findViewById<ImageView>(R.id.ivItemAlpha).drawable != null &&
                item.findViewById<ImageView>(R.id.originalPhotoView).drawable != null
        }
        show.findViewById<View>(R.id.btnGenerateSheet).performClick()
        return Robolectric.buildActivity(TubSheetDetailActivity::class.java, shadowOf(show).peekNextStartedActivity()).setup().get()
    }

    /**
     * Tags are committed by sending IME_ACTION_DONE to the hashtag field, not by a button.
     */
    private fun addTag(screen: Activity, tag: String) {
        val field = screen.findViewById<EditText>(R.id.etHashTag)
        field.setText(tag)
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    @Test
    fun addsAPickedImageUnderItsLetter() {
        // An existing A image, so that adding a C image should give the headers A then C.
        server.addGalleryImage(me, "A", "Apple", listOf("fruit"))
        val home = gallery()
        val show = pickAndCrop(home)
        val details = chooseLetter(show, "C")
        // The details screen fills the title with the chosen letter.
        assertEquals("C", details.findViewById<EditText>(R.id.etTitle).text.toString())
        details.findViewById<EditText>(R.id.etTitle).setText("Cat")
        addTag(details, "pets")
        details.findViewById<View>(R.id.btnSave).performClick()
        Screen.waitFor { details.isFinishing }
        // `single` fails unless exactly one gallery image is titled "Cat"; imageName holds the
        // letter.
        val added = server.gallery().single { it.title == "Cat" }
        assertEquals("C" to listOf("pets"), added.imageName to added.tags)
        // Results go back down the chain, first details to ShowImageActivity and then
        // ShowImageActivity to home. Each step takes the intent queued earlier with
        // nextStartedActivity, and the gallery then shows the C group.
        shadowOf(show).receiveResult(shadowOf(show).nextStartedActivity, shadowOf(details).resultCode, shadowOf(details).resultIntent)
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivity, shadowOf(show).resultCode, shadowOf(show).resultIntent)
        Screen.waitFor { headers(home) == listOf("A", "C") }
        assertEquals(listOf("A", "C"), headers(home))
    }

    /**
     * Returns the horizontal image list inside the group at position `row`.
     */
    private fun images(home: HomeNewActivity, row: Int): RecyclerView =
        current(home)!!.requireView().findViewById<RecyclerView>(R.id.rvGallery).getChildAt(row).findViewById(R.id.rvImages)

    /**
     * Null when no toast has been shown since the last reset.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** Taps Save (or Save As) on the sheet details, again while it asks to wait for the letter images. */
    private fun saveSheet(details: TubSheetDetailActivity, button: Int = R.id.btnSave) {
        val wait = details.getString(R.string.image_save_wait_message)
        Screen.waitFor { ShadowToast.reset(); details.findViewById<View>(button).performClick(); toast() != wait }
    }

    @Test
    fun editsAndSharesAnImageFromItsDetail() {
        val apple = server.addGalleryImage(me, "A", "Apple", listOf("fruit"))
        // Granted up front because the edit and share flows need storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = gallery()
        Screen.waitFor { headers(home).isNotEmpty() }
        images(home, 0).getChildAt(0).performClick()
        Screen.waitFor { current(home) is GalleryDetailFragment }
        val detail = current(home)!!.requireView()
        detail.findViewById<View>(R.id.ivEditImg).performClick()
        // The edit icon starts TubSheetDetailActivity with Apple's data, and the test builds it
        // from that intent.
        val ask = shadowOf(home).nextStartedActivity
        val edit = Robolectric.buildActivity(TubSheetDetailActivity::class.java, ask).setup().get()
        assertEquals("Apple", edit.findViewById<EditText>(R.id.etTitle).text.toString())
        edit.findViewById<EditText>(R.id.etTitle).setText("Avocado")
        addTag(edit, "green")
        edit.findViewById<View>(R.id.btnSave).performClick()
        Screen.waitFor { edit.isFinishing }
        // The new tag is added after the existing one, and the single image is renamed rather than
        // copied.
        assertEquals("Avocado" to listOf("fruit", "green"), server.gallery().single().let { it.title to it.tags })
        // Exactly one request went to the image's own path, so the edit is sent against Apple's
        // id.
        assertEquals(1, server.requestCount("api/user/gallery/v2/${apple.id}"))
        shadowOf(home).receiveResult(ask, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        // After the result returns, the detail page shows the new title and the tags joined as
        // "#fruit#green".
        Screen.waitFor { Screen.texts(home).containsAll(listOf("Avocado", "#fruit#green")) }
        assertTrue(Screen.texts(home).containsAll(listOf("Avocado", "#fruit#green")))

        // The share text holds a message, then ":\n ", then the link. The link is resolved through
        // FirebaseDynamicLinks, and its GALLERY_IMAGE_ID query parameter must be Apple's id.
        detail.findViewById<View>(R.id.ivShareSheet).performClick()
        Screen.waitFor { shadowOf(home).peekNextStartedActivity()?.action == Intent.ACTION_SEND }
        val text = shadowOf(home).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT)!!
        val link = FirebaseDynamicLinks.getInstance()
            .getDynamicLink(Intent(Intent.ACTION_VIEW, Uri.parse(text.substringAfter(":\n ")))).result!!.link
        assertEquals(apple.id, link.getQueryParameter(Constants.GALLERY_IMAGE_ID))
    }

    /** Tub Sheets → Create Custom → the gallery in generate mode. */
    private fun generateMode(): HomeNewActivity {
        Session.login(me, "secret123")
        val home = Robolectric.buildActivity(HomeNewActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_tub_sheets
        Screen.waitFor { current(home) is TubSheetViewPagerFragment && current(home)!!.childFragmentManager.findFragmentByTag("f0") != null }
        Screen.idle(500)
        current(home)!!.requireView().findViewById<View>(R.id.tvCreateCustom).performClick()
        Screen.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cvCreateSheet).performClick()
        Screen.waitFor { current(home) is GalleryFragment && headers(home).isNotEmpty() }
        Screen.waitFor { PrefsManager.get().getString("default_template_list", "")!!.isNotEmpty() }
        return home
    }

    /**
     * Uses the image's position in the adapter's map as the child index, so every image in that
     * row must be laid out.
     */
    private fun tap(home: HomeNewActivity, row: Int, title: String) {
        val rv = images(home, row)
        rv.getChildAt((rv.adapter as GalleryViewAdapter).map.indexOfFirst { it?.title == title }).performClick()
        Screen.idle(300)
    }

    @Test
    fun makesASheetFromChosenGalleryImages() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val ant = server.addGalleryImage(me, "A", "Ant", listOf("insects"))
        server.addGalleryImage(me, "A", "Apple", listOf("fruit"))
        val home = generateMode()
        // In generate mode, tapping an image puts its title into etCharName.
        tap(home, 0, "Ant")
        val sheet = current(home)!!.requireView()
        assertEquals("Ant", sheet.findViewById<EditText>(R.id.etCharName).text.toString())
        sheet.findViewById<View>(R.id.ivUploadImage).performClick()
        // "Ant" starts with its letter, so uploading it shows no toast;
        // makeSheetChecksWordTitleAndTags covers the rejection.
        assertEquals(null, toast())
        sheet.findViewById<View>(R.id.ivToolbarImage).performClick()
        val ask = shadowOf(home).nextStartedActivity
        val details = Robolectric.buildActivity(TubSheetDetailActivity::class.java, ask).setup().get()
        val suggested = details.findViewById<RecyclerView>(R.id.rvHashTags)
        // Waits for suggested tags; clicking the first one gives the sheet the "Animals" tag
        // checked after saving.
        Screen.waitFor { suggested.childCount > 0 }
        details.findViewById<EditText>(R.id.etTitle).setText("My Zoo")
        suggested.getChildAt(0).performClick()
        // Generate Preview must make the sheet image visible before saving.
        details.findViewById<View>(R.id.btnGeneratePreview).performClick()
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.ivTubImage).visibility)
        saveSheet(details)
        Screen.waitFor { details.isFinishing }
        val made = server.sheetNamed("My Zoo")!!
        assertEquals(listOf("Animals"), made.tags)
        // The sheet's A slot points at Ant's id and title, and the sheet's image file was stored
        // with content.
        assertEquals(ant.id to "Ant", made.slots.first { it.alphabetName == "A" }.let { it.originalImageId to it.title })
        assertTrue(server.fileBytes(made.image)!!.isNotEmpty())
        // Passing the result back returns to the tub sheets pager, where the new sheet must show
        // up in the first page's list.
        shadowOf(home).receiveResult(ask, shadowOf(details).resultCode, shadowOf(details).resultIntent)
        Screen.waitFor { current(home) is TubSheetViewPagerFragment }
        val all = current(home)!!.childFragmentManager.findFragmentByTag("f0") as TubSheetListingFragment
        val list = all.requireView().findViewById<RecyclerView>(R.id.rvTubSheets)
        Screen.waitFor { (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.tvTubTitle).text == "My Zoo" } }
        assertTrue((0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.tvTubTitle).text == "My Zoo" })
    }

    @Test
    fun indexBarScrollsToTheTouchedLetter() {
        // One image per letter, so the index bar has 26 equal sections.
        for (letter in "ABCDEFGHIJKLMNOPQRSTUVWXYZ") server.addGalleryImage(me, "$letter", "${letter}word", listOf("t"))
        val home = gallery()
        val rv = current(home)!!.requireView().findViewById<IndexFastScrollRecyclerView>(R.id.rvGallery)
        Screen.waitFor { headers(home).firstOrNull() == "A" }
        // x sits 20dp inside a 4dp right margin, where the index bar is. y is the middle of
        // section 13 of 26: margin + (height − 2·margin)/26 × 12.5. For a height of 1048 px at
        // density 2, that is 8 + 1040/26 × 12.5 = 508 px, inside the section for M.
        val margin = 4 * rv.resources.displayMetrics.density
        val x = rv.width - margin - 20 * rv.resources.displayMetrics.density
        val y = margin + (rv.height - 2 * margin) / 26 * 12.5f
        val t = SystemClock.uptimeMillis()
        // Down and up at the same point and time make a tap, not a drag.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0))
        Screen.waitFor { headers(home).first() == "M" }
        assertEquals("M", headers(home).first())
    }

    @Test
    fun refreshShowsNewImagesAndARedirectScrollsToItsLetter() {
        // Only A exists at the first load; the other 25 letters are added afterwards, so only the
        // refresh can bring the count to 26 groups.
        server.addGalleryImage(me, "A", "Ant", listOf("t"))
        val home = gallery()
        for (letter in "BCDEFGHIJKLMNOPQRSTUVWXYZ") server.addGalleryImage(me, "$letter", "${letter}word", listOf("t"))
        val swipe = current(home)!!.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
        Screen.refresh(swipe)
        val groups = { current(home)!!.requireView().findViewById<RecyclerView>(R.id.rvGallery).adapter!!.itemCount }
        Screen.waitFor { groups() == 26 }
        assertEquals(26, groups())

        // A card's letter on Home opens the gallery at that letter.
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_home
        Screen.idle(300)
        // Opening the gallery with redirectAlphabet "M" should scroll so that M is the first
        // header.
        home.findNavController(R.id.nav_host_fragment).navigate(HomeNewFragmentDirections.actionNavigationHomeToNavigationGallery(redirectAlphabet = "M"))
        Screen.waitFor { current(home) is GalleryFragment && headers(home).firstOrNull() == "M" }
        assertEquals("M", headers(home).first())
    }

    @Test
    fun addImageRejectsWrongLetterMissingTagsAndServerFailure() {
        val home = gallery()
        // Adds a picked image under B and checks the save rules in order.
        val details = chooseLetter(pickAndCrop(home), "B")
        val title = details.findViewById<EditText>(R.id.etTitle)
        val save = details.findViewById<View>(R.id.btnSave)
        // With a title but no tags, the tags error comes first.
        title.setText("Ball")
        save.performClick()
        assertEquals(home.getString(R.string.error_empty_tags), toast())
        addTag(details, "toys")
        // "Doll" does not start with B, so the error names the letter.
        title.setText("Doll")
        save.performClick()
        assertEquals(home.getString(R.string.error_diff_first_letter, "B"), toast())
        title.setText("")
        save.performClick()
        // The three rejected saves made no upload request.
        assertEquals(home.getString(R.string.error_empty_tub_title), toast())
        Screen.idle(500)
        assertEquals(0, server.requestCount("api/user/addToGallery_v2"))
        // The server now fails the upload with 500 and a message. The app shows that message,
        // keeps the details open and adds nothing.
        server.failPath("api/user/addToGallery_v2", 500, "Upload failed")
        title.setText("Ball")
        save.performClick()
        Screen.waitFor { toast() == "Upload failed" }
        assertEquals("Upload failed", toast())
        assertTrue(!details.isFinishing && server.gallery().isEmpty())
    }

    @Test
    fun makeSheetChecksWordTitleAndTags() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        server.addGalleryImage(me, "A", "Ant", listOf("insects"))
        val home = generateMode()
        tap(home, 0, "Ant")
        val sheet = current(home)!!.requireView()
        // "Bee" under A is refused, and the toast names the letter it must start with.
        sheet.findViewById<EditText>(R.id.etCharName).setText("Bee")
        sheet.findViewById<View>(R.id.ivUploadImage).performClick()
        assertEquals("Word should only starts with A", toast())
        sheet.findViewById<View>(R.id.ivToolbarImage).performClick()
        val details = Robolectric.buildActivity(TubSheetDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The empty-title check fires before the tags check.
        saveSheet(details)
        assertEquals(home.getString(R.string.error_empty_tub_title), toast())
        details.findViewById<EditText>(R.id.etTitle).setText("My Zoo")
        details.findViewById<View>(R.id.btnSave).performClick()
        assertEquals(home.getString(R.string.error_empty_tags), toast())
        Screen.idle(500)
        // None of the rejected saves sent a sheet request.
        assertEquals(0, server.requestCount("api/user/addEditSheetsv2"))
    }

    @Test
    fun takesAPhotoForANewImageAndCropsIt() {
        // Points Robolectric's external storage at the directory two levels above IMAGE_PATH, so
        // the camera output path lies inside it.
        ShadowEnvironment.setExternalStorageDirectory(File(Constants.IMAGE_PATH).parentFile!!.parentFile!!.toPath())
        val home = gallery()
        // Item 0 is the camera choice. The answer writes a 60×30 JPEG into the directory named by
        // PHOTO_IMAGE_PATH, under EXTRA_OUTPUT's file name, and returns no data.
        val show = pickAndCrop(home, 0) { camera ->
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
            val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            picture(60, 30, Bitmap.CompressFormat.JPEG, File(camera.getStringExtra("PHOTO_IMAGE_PATH")!!, output.lastPathSegment!!))
            null
        }
        // ShowImageActivity receives the cropped file's URI; a 60×30 photo comes out as a 30×30
        // crop.
        val cropped = BitmapFactory.decodeFile(Uri.parse(show.intent.getStringExtra(Constants.ImagesConstant.FILE)).path)
        assertEquals(30 to 30, cropped.width to cropped.height)
    }

    @Test
    fun longPressPicksMoreImagesForALetterAndResetClearsThePhoto() {
        server.addGalleryImage(me, "A", "Ant", listOf("insects"))
        server.addGalleryImage(me, "A", "Apple", listOf("fruit"))
        val home = generateMode()
        val sheet = current(home)!!.requireView()
        val photo = sheet.findViewById<ImageView>(R.id.ivAlphaImage)
        // The letter photo is shown before any image is tapped.
        Screen.waitFor { photo.drawable != null }
        tap(home, 0, "Ant")
        val rv = images(home, 0)
        // Long-pressing Apple after tapping Ant selects both. The name field then shows Apple and
        // ivOpenDialog turns 180 degrees.
        rv.getChildAt((rv.adapter as GalleryViewAdapter).map.indexOfFirst { it?.title == "Apple" }).performLongClick()
        Screen.idle(300)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), (0 until rv.childCount).map { rv.getChildAt(it).findViewById<View>(R.id.ivSelected).visibility })
        assertEquals("Apple", sheet.findViewById<EditText>(R.id.etCharName).text.toString())
        assertEquals(180f, sheet.findViewById<View>(R.id.ivOpenDialog).rotation)
        // Reload clears ivAlphaImage but keeps ivItemAlpha's drawable.
        sheet.findViewById<View>(R.id.ivReloadImage).performClick()
        Screen.waitFor { photo.drawable == null }
        assertEquals(null, photo.drawable)
        assertTrue(sheet.findViewById<ImageView>(R.id.ivItemAlpha).drawable != null)
        sheet.findViewById<View>(R.id.ivToolbarImage).performClick()
        // The sheet sent to details in "sheet_detail" uses, for slot A, the first selected image
        // in the adapter's map order.
        val made = shadowOf(home).nextStartedActivity.getParcelableExtra<ListData>("sheet_detail")!!
        val firstPicked = (rv.adapter as GalleryViewAdapter).map.first { it?.isSelected == true }!!
        assertEquals(firstPicked._id, made.templateData.first { it.alphabetName == "A" }.originalImageId)
    }

    @Test
    fun saveAsOnAnEditedSheetNeedsANewTitle() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // An existing sheet of the user's own, opened from the tub sheets list, then
        // SheetActionFragment, then edit; the dialog's negative button leads to the gallery.
        val mine = server.addCustomSheet(me, "My Sheet", listOf("animals"), true)
        Session.login(me, "secret123")
        val home = Robolectric.buildActivity(HomeNewActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_tub_sheets
        Screen.waitFor { current(home) is TubSheetViewPagerFragment && current(home)!!.childFragmentManager.findFragmentByTag("f0") != null }
        val list = current(home)!!.childFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<RecyclerView>(R.id.rvTubSheets)
        Screen.waitFor { list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.itemMain).performClick()
        Screen.waitFor { current(home) is SheetActionFragment }
        Screen.idle(700)
        current(home)!!.requireView().findViewById<View>(R.id.ivEditSheet).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        Screen.waitFor { current(home) is GalleryFragment && PrefsManager.get().getString("default_template_list", "")!!.isNotEmpty() }
        current(home)!!.requireView().findViewById<View>(R.id.ivToolbarImage).performClick()
        val details = Robolectric.buildActivity(TubSheetDetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals("My Sheet", details.findViewById<EditText>(R.id.etTitle).text.toString())
        // Save As with the unchanged title is refused with a toast and sends no request.
        details.findViewById<View>(R.id.btnSaveAS).performClick()
        assertEquals("Please choose a different title.", toast())
        Screen.idle(500)
        assertEquals(0, server.requestCount("api/user/addEditSheetsv2"))
        details.findViewById<EditText>(R.id.etTitle).setText("My Copy")
        // With a new title, Save As creates a second sheet with its own id and the same tags, and
        // the original stays.
        saveSheet(details, R.id.btnSaveAS)
        Screen.waitFor { details.isFinishing }
        assertEquals(listOf("My Sheet", "My Copy"), server.sheets().map { it.itemName })
        assertEquals(listOf("animals"), server.sheetNamed("My Copy")!!.tags)
        assertTrue(server.sheetNamed("My Copy")!!.id != mine.id)
    }
}
