/*
 * Robolectric tests cover the profile flow: ViewProfileActivity opened from the home drawer
 * header, EditProfileActivity started for a result, and the complete-profile destination on home.
 * Each test seeds one account, logs in and fills forms. It then checks the server's account fields
 * and the user details stored on the device, read through getUserDetails. edit() keeps the intent
 * it started in editIntent, and tests use it to hand the edit result back to the profile with
 * receiveResult, so edit() must run first. The photo test chains the chooser dialog, the picker's
 * answer, CropImageActivity and the upload checked in saveAndReturn.
 */
package com.ixnera.uiNew.profile

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import com.ixnera.R
import com.ixnera.Session
import com.ixnera.start.Host
import com.ixnera.start.Screen
import com.ixnera.stubserver.StubServer
import com.ixnera.uiNew.homeNew.HomeNewActivity
import com.ixnera.uiNew.profile.editProfile.EditProfileActivity
import com.ixnera.uiNew.profile.viewProfile.ViewProfileActivity
import com.ixnera.utils.Constants
import com.ixnera.utils.PrefsManager
import com.ixnera.utils.getUserDetails
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.Assert.assertArrayEquals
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
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.LocalDate
import java.time.Period

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class ProfileTest {

    private lateinit var server: StubServer
    private val me = "parent@example.com"

    @Before
    fun setUp() {
        server = Host.connect()
        PrefsManager.get().removeAll()
        PrefsManager.get().save(Constants.MOCK_UP, false)
        // The bio, phone number and date of birth set here are what the profile screen is expected
        // to show.
        server.addAccount(me, "secret123", "Pat Parent", "1").apply {
            userBio = "Likes letters"
            phoneNumber = "2015550123"
            countryCode = "1"
            dateOfBirth = "1990-05-20"
        }
    }

    /** Home after a login, the drawer header tapped: the profile screen the app starts. */
    private fun profile(): ViewProfileActivity {
        Session.login(me, "secret123")
        val home = Robolectric.buildActivity(HomeNewActivity::class.java).setup().get()
        home.findViewById<View>(R.id.ivHamburger).performClick()
        home.findViewById<View>(R.id.homeHeader).performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(ViewProfileActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(ViewProfileActivity::class.java, next).setup().get()
    }

    /**
     * Set on each edit() call; it must match the started intent for receiveResult to reach the
     * profile.
     */
    private lateinit var editIntent: Intent

    private fun edit(view: ViewProfileActivity): EditProfileActivity {
        view.findViewById<View>(R.id.tvEditProfile).performClick()
        // The edit screen is started for a result, which is why the test can later hand that
        // result back.
        val next = shadowOf(view).nextStartedActivityForResult
        editIntent = next.intent
        assertEquals(EditProfileActivity::class.java.name, next.intent.component?.className)
        return Robolectric.buildActivity(EditProfileActivity::class.java, next.intent).setup().get()
    }

    @Test
    fun viewProfileShowsTheStoredDetails() {
        val texts = Screen.texts(profile())
        // Period counts whole years, so before the birthday in a given year the age is one lower;
        // %02d pads it to two digits.
        val age = String.format("Age %02d", Period.between(LocalDate.of(1990, 5, 20), LocalDate.now()).years)
        for (shown in listOf("Pat Parent", me, "Likes letters", "2015550123", "Teacher", age)) {
            // Containment is checked because shown texts can carry labels around the value.
            assertTrue("$shown in $texts", texts.any { it.contains(shown) })
        }
    }

    @Test
    fun editProfileSavesAndTheProfileShowsTheNewValues() {
        val view = profile()
        val edit = edit(view)
        edit.findViewById<EditText>(R.id.etName).setText("Pat Newname")
        edit.findViewById<EditText>(R.id.etBio).setText("New bio")
        edit.findViewById<EditText>(R.id.etPhoneNumber).setText("2015550199")
        // Dates are entered and stored as year-month-day.
        edit.findViewById<EditText>(R.id.etDOB).setText("1991-06-21")
        edit.findViewById<View>(R.id.btnSaveChanges).performClick()
        Screen.waitFor { edit.isFinishing }
        val account = server.account(me)
        assertEquals("Pat Newname", account.name)
        assertEquals("New bio", account.userBio)
        assertEquals("2015550199", account.phoneNumber)
        assertEquals("1991-06-21", account.dateOfBirth)
        // Besides the server, the locally stored user details take the new name.
        assertEquals("Pat Newname", getUserDetails(edit)?.name)
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)

        // The result is handed back by hand; after that the profile shows the new values.
        shadowOf(view).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        Screen.idle(300)
        val texts = Screen.texts(view)
        assertTrue(texts.toString(), texts.any { it.contains("Pat Newname") } && texts.any { it.contains("New bio") })
    }

    @Test
    fun editProfileFormChecks() {
        val edit = edit(profile())
        // Each row breaks one field: a two-letter name, an empty phone, an empty date of birth, or
        // a two-digit phone, each with its own toast.
        for ((name, phone, dob, message) in listOf(
            listOf("Pa", "2015550123", "1990-05-20", "Please enter at-least 3 characters for name"),
            listOf("Pat Parent", "", "1990-05-20", "Please enter your phone number"),
            listOf("Pat Parent", "2015550123", "", "Please select your Date of birth"),
            listOf("Pat Parent", "12", "1990-05-20", "Please enter valid number")
        )) {
            edit.findViewById<EditText>(R.id.etName).setText(name)
            edit.findViewById<EditText>(R.id.etPhoneNumber).setText(phone)
            edit.findViewById<EditText>(R.id.etDOB).setText(dob)
            edit.findViewById<View>(R.id.btnSaveChanges).performClick()
            Screen.idle(300)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        // No refused form sent a save request.
        assertEquals(0, server.requestCount("api/user/editProfile_v2"))
    }

    /**
     * A blank bitmap saved as JPEG; the two sizes used below give different files.
     */
    private fun jpeg(width: Int, height: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    /** The photo tapped, [item] chosen in "Add Photo", the picker answers, the crop stand-in crops: the cropped file. */
    private fun pickPhoto(edit: EditProfileActivity, item: String, answer: (Intent) -> Intent?): File {
        // The photo area opens the "Add Photo" chooser; the item's place in the list picks the row
        // to click.
        edit.findViewById<View>(R.id.rlKidPic).performClick()
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        chooser.listView.performItemClick(null, listOf("Take photo", "Open Gallery", "Cancel").indexOf(item), 0)
        val picker = shadowOf(edit).nextStartedActivityForResult
        // The answer lambda writes the result the picker returns; the camera path returns null
        // because the picture goes to a file instead.
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, answer(picker.intent))
        val crop = shadowOf(edit).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, crop.intent.component?.className)
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get()
        // Tapping the crop menu item makes CropImageActivity finish with the cropped image as its
        // result.
        shadowOf(cropper).clickMenuItem(CropImageActivity.CROP_MENU_ITEM_ID)
        val result = shadowOf(cropper).resultIntent
        shadowOf(edit).receiveResult(crop.intent, shadowOf(cropper).resultCode, result)
        // The camera corner badge shows once a picture has been set.
        assertTrue(edit.findViewById<View>(R.id.ivCameraCorner).visibility == View.VISIBLE)
        // The cropped image's file, read back from the crop result's uri.
        return File(CropImage.getActivityResult(result).uri.path!!)
    }

    /**
     * After saving, the server copy must match the cropped file byte for byte, and the stored user
     * details must point at that file's absolute URL.
     */
    private fun saveAndReturn(view: ViewProfileActivity, edit: EditProfileActivity, cropped: File) {
        edit.findViewById<View>(R.id.btnSaveChanges).performClick()
        Screen.waitFor { edit.isFinishing }
        val picture = server.account(me).profilePic
        assertArrayEquals(cropped.readBytes(), server.fileBytes(picture))
        assertEquals(server.absoluteUrl(picture), getUserDetails(edit)?.profilePic?.original)
        shadowOf(view).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        Screen.idle(300)
    }

    @Test
    fun photoFromCameraOrGalleryIsCroppedAndUploaded() {
        // Both permissions are granted up front, so the chooser can go straight to the camera or
        // the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA)
        // A device has one external storage per process: the one Constants.IMAGE_PATH was built on.
        ShadowEnvironment.setExternalStorageDirectory(File(Constants.IMAGE_PATH).parentFile!!.parentFile!!.toPath())
        val view = profile()
        var edit = edit(view)
        val fromCamera = pickPhoto(edit, "Take photo") { camera ->
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
            // The camera intent names a folder in PHOTO_IMAGE_PATH and a file name in
            // EXTRA_OUTPUT; the test writes a JPEG there as the captured shot.
            val shot = File(camera.getStringExtra("PHOTO_IMAGE_PATH")!!,
                camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!)
            shot.writeBytes(jpeg(60, 30))
            null
        }
        saveAndReturn(view, edit, fromCamera)

        // A second edit screen; editIntent now points at this one.
        edit = edit(view)
        val fromGallery = pickPhoto(edit, "Open Gallery") { gallery ->
            assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
            val picked = Uri.parse("content://media/external/images/media/7")
            // The content resolver serves these bytes for the picked uri, acting as the gallery
            // image.
            shadowOf(edit.contentResolver).registerInputStream(picked, ByteArrayInputStream(jpeg(40, 80)))
            Intent().setData(picked)
        }
        saveAndReturn(view, edit, fromGallery)
        // One save request for each photo.
        assertEquals(2, server.requestCount("api/user/editProfile_v2"))
    }

    @Test
    fun incompleteProfileOpensCompleteProfileOnHome() {
        // This account has no phone number or date of birth, so home opens on the complete-profile
        // screen.
        server.addAccount("new@example.com", "secret123", "Nina New")
        Session.login("new@example.com", "secret123")
        val home = Robolectric.buildActivity(HomeNewActivity::class.java).setup().get()
        Screen.idle(300)
        assertEquals(R.id.completeProfileFragment, home.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        val host = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The form is the nav host's last child fragment.
        val form = host.childFragmentManager.fragments.last()
        assertEquals(home.getString(R.string.str_complete_profile), form.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())

        form.requireView().findViewById<EditText>(R.id.etPhoneNumber).setText("2015550124")
        form.requireView().findViewById<EditText>(R.id.etDOB).setText("1991-06-21")
        form.requireView().findViewById<View>(R.id.btnSaveChanges).performClick()
        // The wait ends once the device's stored details carry the new phone number.
        Screen.waitFor { getUserDetails(home)?.phoneNumber == "2015550124" }
        assertEquals("1991-06-21", server.account("new@example.com").dateOfBirth)
        assertEquals("2015550124", getUserDetails(home)?.phoneNumber)
    }
}
