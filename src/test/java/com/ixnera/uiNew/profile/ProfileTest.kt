package com.ixnera.uiNew.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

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

    private lateinit var editIntent: Intent

    private fun edit(view: ViewProfileActivity): EditProfileActivity {
        view.findViewById<View>(R.id.tvEditProfile).performClick()
        val next = shadowOf(view).nextStartedActivityForResult
        editIntent = next.intent
        assertEquals(EditProfileActivity::class.java.name, next.intent.component?.className)
        return Robolectric.buildActivity(EditProfileActivity::class.java, next.intent).setup().get()
    }

    @Test
    fun viewProfileShowsTheStoredDetails() {
        val texts = Screen.texts(profile())
        for (shown in listOf("Pat Parent", me, "Likes letters", "2015550123", "Teacher")) {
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
        edit.findViewById<EditText>(R.id.etDOB).setText("1991-06-21")
        edit.findViewById<View>(R.id.btnSaveChanges).performClick()
        Screen.waitFor { edit.isFinishing }
        val account = server.account(me)
        assertEquals("Pat Newname", account.name)
        assertEquals("New bio", account.userBio)
        assertEquals("2015550199", account.phoneNumber)
        assertEquals("1991-06-21", account.dateOfBirth)
        assertEquals("Pat Newname", getUserDetails(edit)?.name)
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)

        shadowOf(view).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        Screen.idle(300)
        val texts = Screen.texts(view)
        assertTrue(texts.toString(), texts.any { it.contains("Pat Newname") } && texts.any { it.contains("New bio") })
    }

    @Test
    fun incompleteProfileOpensCompleteProfileOnHome() {
        server.addAccount("new@example.com", "secret123", "Nina New")
        Session.login("new@example.com", "secret123")
        val home = Robolectric.buildActivity(HomeNewActivity::class.java).setup().get()
        Screen.idle(300)
        assertEquals(R.id.completeProfileFragment, home.findNavController(R.id.nav_host_fragment).currentDestination?.id)
        val host = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val form = host.childFragmentManager.fragments.last()
        assertEquals(home.getString(R.string.str_complete_profile), form.requireView().findViewById<TextView>(R.id.tvTitle).text.toString())
    }
}
