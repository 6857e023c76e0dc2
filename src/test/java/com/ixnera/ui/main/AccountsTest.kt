package com.ixnera.ui.main

import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.facebook.login.LoginManager
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.iid.FirebaseInstanceId
import com.ixnera.R
import com.ixnera.Session
import com.ixnera.start.Host
import com.ixnera.start.Screen
import com.ixnera.stubserver.StubServer
import com.ixnera.ui.mockupscreens.MockUpActivity
import com.ixnera.ui.splash.SplashActivity
import com.ixnera.uiNew.homeNew.HomeNewActivity
import com.ixnera.utils.Constants
import com.ixnera.utils.PrefsManager
import com.ixnera.webservices.models.LoginModel
import com.ixnera.webservices.models.UserDetails
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
@Config(qualifiers = "w411dp-h891dp")
class AccountsTest {

    private lateinit var server: StubServer
    private val deviceToken get() = FirebaseInstanceId.getInstance().instanceId.result!!.token

    @Before
    fun setUp() {
        server = Host.connect()
        PrefsManager.get().removeAll()
        PrefsManager.get().save(Constants.MOCK_UP, false)
        LoginManager.setSignInProfile(null)
    }

    private fun entry(): MyActivity {
        val activity = Robolectric.buildActivity(MyActivity::class.java).setup().get()
        Screen.idle(3000)
        return activity
    }

    private fun MyActivity.type(id: Int, text: String) = findViewById<TextInputLayout>(id).editText!!.setText(text)

    private fun MyActivity.submit(): MyActivity = apply { findViewById<View>(R.id.tvLoginSignUp).performClick(); Screen.idle(100) }

    private fun MyActivity.startedHome(): Boolean {
        Screen.waitFor { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity?.component?.className == HomeNewActivity::class.java.name
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun profile(id: String, email: String) = JSONObject()
        .put("id", id).put("name", "Bo Fb").put("email", email)
        .put("picture", JSONObject().put("data", JSONObject().put("url", "http://pics.example/bo.png")))

    @Test
    fun signUpWithEmail() {
        val a = entry()
        a.findViewById<View>(R.id.tvSignUp).performClick()
        Screen.idle(500)
        a.type(R.id.tilName, "Ann Lee")
        a.type(R.id.tilEmailProfile, "ann@example.com")
        a.type(R.id.tilPassword, "secret1")
        val role = a.findViewById<AutoCompleteTextView>(R.id.roleEditText)
        role.performClick()
        role.onItemClickListener.onItemClick(null, role, 1, 1L)
        a.submit()
        assertTrue(Screen.waitFor { a.findViewById<View>(R.id.tvMessage) != null })
        val texts = Screen.texts(a)
        assertTrue(texts.toString(), texts.any { it.startsWith("You have registered successfully") })
        assertTrue(texts.toString(), texts.contains("ann@example.com"))
        val account = server.account("ann@example.com")!!
        assertEquals("Ann Lee", account.name)
        assertEquals("secret1", account.password)
        assertEquals("1", account.role)
        assertEquals(deviceToken, account.deviceToken)
    }

    @Test
    fun signUpFormChecks() {
        val a = entry()
        a.findViewById<View>(R.id.tvSignUp).performClick()
        Screen.idle(500)
        val checks = listOf(
            Triple("", "ann@example.com", "secret1") to "Full name can't be blank",
            Triple("A", "ann@example.com", "secret1") to "Full name is short",
            Triple("Ann", "", "secret1") to "Email can't be blank",
            Triple("Ann", "ann@", "secret1") to "Enter valid email address",
            Triple("Ann", "ann@example.com", "") to "Password should not be blank ",
            Triple("Ann", "ann@example.com", "abc12") to "Password should contain at least 6 characters ",
            Triple("Ann", "ann@example.com", "abcdefghij123456") to "Password should contain at least 6-15 characters ",
            Triple("Ann", "ann@example.com", "secret1") to "Please choose your role"
        )
        for ((fields, message) in checks) {
            a.type(R.id.tilName, fields.first)
            a.type(R.id.tilEmailProfile, fields.second)
            a.type(R.id.tilPassword, fields.third)
            a.submit()
            assertEquals(message, toast())
        }
        Screen.idle(1000)
        assertEquals(0, server.requestCount("api/user/register"))
        assertTrue(server.accounts().isEmpty())
    }

    @Test
    fun logInWithEmail() {
        server.addAccount("ann@example.com", "secret1", "Ann Lee")
        val a = entry()
        a.findViewById<View>(R.id.tvLogin).performClick()
        Screen.idle(500)
        a.type(R.id.tilEmailProfile, "ann@example.com")
        a.type(R.id.tilPassword, "secret1")
        assertTrue(a.submit().startedHome())
        val account = server.account("ann@example.com")!!
        val prefs = PrefsManager.get()
        assertEquals(account.accessToken, prefs.getString(Constants.access_Token, ""))
        assertEquals("Ann Lee", prefs.getObject(Constants.USER_DETAILS, UserDetails::class.java)!!.name)
        assertEquals("ann@example.com", prefs.getObject(Constants.GET_PROFILE, LoginModel::class.java)!!.userDetails!!.email)
        assertEquals(deviceToken, account.deviceToken)
    }

    @Test
    fun loginFormChecksAndWrongPassword() {
        server.addAccount("ann@example.com", "secret1", "Ann Lee")
        val a = entry()
        a.findViewById<View>(R.id.tvLogin).performClick()
        Screen.idle(500)
        val checks = listOf(
            ("" to "secret1") to "Email can't be blank",
            ("ann.example.com" to "secret1") to "Enter valid email address",
            ("ann@example.com" to " ") to "Password should not be blank ",
            ("ann@example.com" to "abc") to "Password should contain at least 6 characters ",
            ("ann@example.com" to "abcdefghij123456") to "Password should contain at least 6-15 characters "
        )
        for ((fields, message) in checks) {
            a.type(R.id.tilEmailProfile, fields.first)
            a.type(R.id.tilPassword, fields.second)
            a.submit()
            assertEquals(message, toast())
        }
        assertEquals(0, server.requestCount("api/user/login"))
        a.type(R.id.tilEmailProfile, "ann@example.com")
        a.type(R.id.tilPassword, "wrong12")
        a.submit()
        assertTrue(Screen.waitFor { toast() == "Incorrect password" })
        assertNull(shadowOf(a).nextStartedActivity)
        assertEquals("", PrefsManager.get().getString(Constants.access_Token, ""))
    }

    @Test
    fun resetPassword() {
        server.addAccount("ann@example.com", "secret1", "Ann Lee")
        val a = entry()
        a.findViewById<View>(R.id.tvLogin).performClick()
        Screen.idle(500)
        a.findViewById<View>(R.id.tvForgotPassword).performClick()
        Screen.idle(500)
        a.findViewById<EditText>(R.id.etEmail).setText("ann@example.com")
        a.findViewById<View>(R.id.tvSubmit).performClick()
        assertTrue(Screen.waitFor { a.findViewById<View>(R.id.tvMessage) != null })
        Screen.idle(500)
        val texts = Screen.texts(a)
        assertTrue(texts.toString(), texts.contains("A link to reset your password has been sent to your email"))
        assertTrue(texts.toString(), texts.contains("ann@example.com"))
        assertEquals(listOf("ann@example.com"), server.passwordResets())
        a.findViewById<View>(R.id.tvDone).performClick()
        Screen.idle(3000)
        assertNull(a.findViewById(R.id.tvMessage))
        assertNotNull(a.findViewById(R.id.tvSignUp))
        assertNotNull(a.findViewById(R.id.tvFbButton))
    }

    @Test
    fun resetPasswordFormChecks() {
        val a = entry()
        a.findViewById<View>(R.id.tvLogin).performClick()
        Screen.idle(500)
        a.findViewById<View>(R.id.tvForgotPassword).performClick()
        Screen.idle(500)
        val email = a.findViewById<EditText>(R.id.etEmail)
        val submit = a.findViewById<View>(R.id.tvSubmit)
        email.setText(" ")
        submit.performClick()
        assertEquals(a.getString(R.string.email_empty_error), toast())
        email.setText("ann@example")
        submit.performClick()
        assertEquals(a.getString(R.string.error_invalid_email), toast())
        assertEquals(0, server.requestCount("api/user/forgotPassword"))
        email.setText("nobody@example.com")
        submit.performClick()
        assertTrue(Screen.waitFor { toast() == "This email is not registered with us" })
        assertNull(a.findViewById(R.id.tvMessage))
    }

    @Test
    fun logInWithFacebook() {
        server.addSocialAccount("fb1", "bo@example.com", "Bo Fb")
        val a = entry()
        assertTrue(a.findViewById<View>(R.id.tvFbButton).isShown)
        a.findViewById<View>(R.id.tvFbButton).performClick()
        Screen.idle(1000)
        assertNull(shadowOf(a).nextStartedActivity)
        assertEquals(0, server.requestCount("api/user/login"))

        LoginManager.setSignInProfile(profile("fb1", "bo@example.com"))
        a.findViewById<View>(R.id.tvFbButton).performClick()
        assertTrue(a.startedHome())
        val account = server.account("bo@example.com")!!
        assertEquals(account.accessToken, PrefsManager.get().getString(Constants.access_Token, ""))
        assertEquals(deviceToken, account.deviceToken)
        assertEquals(0, server.requestCount("api/user/register"))
    }

    @Test
    fun facebookWithoutAccountRegistersIt() {
        val a = entry()
        LoginManager.setSignInProfile(profile("fb2", "cy@example.com"))
        a.findViewById<View>(R.id.tvFbButton).performClick()
        assertTrue(a.startedHome())
        assertEquals(1, server.requestCount("api/user/login"))
        assertEquals(1, server.requestCount("api/user/register"))
        val account = server.account("cy@example.com")!!
        assertEquals("fb2", account.socialId)
        assertEquals(2, account.registeredBy)
        assertEquals("http://pics.example/bo.png", account.profilePic)
        assertEquals(account.accessToken, PrefsManager.get().getString(Constants.access_Token, ""))
    }

    @Test
    fun onboardingShownUntilTheEntryScreenSavesTheFlag() {
        PrefsManager.get().removeAll()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Screen.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MockUpActivity::class.java.name, next.component?.className)
        val mock = Robolectric.buildActivity(MockUpActivity::class.java, next).setup().get()
        val pager = mock.findViewById<ViewPager>(R.id.vwTutorial)
        assertEquals(5, pager.adapter!!.count)
        assertTrue(Screen.texts(mock).contains(mock.getString(R.string.skip)))
        pager.currentItem = 4
        assertTrue(Screen.texts(mock).contains(mock.getString(R.string.done)))
        mock.findViewById<View>(R.id.tvSkip).performClick()
        val entryIntent = shadowOf(mock).nextStartedActivity
        assertEquals(MyActivity::class.java.name, entryIntent.component?.className)
        assertTrue(mock.isFinishing)
        Robolectric.buildActivity(MyActivity::class.java, entryIntent).setup()
        assertFalse(PrefsManager.get().getBoolean(Constants.MOCK_UP, true))

        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Screen.waitFor { shadowOf(again).peekNextStartedActivity() != null }
        assertEquals(MyActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
    }

    @Test
    fun sessionReplacedReturnsToTheEntryScreen() {
        server.addAccount("ann@example.com", "secret1", "Ann Lee").apply { phoneNumber = "5550100"; dateOfBirth = "01/01/1990" }
        Session.login("ann@example.com", "secret1")
        server.issueToken("ann@example.com")
        val home = Robolectric.buildActivity(HomeNewActivity::class.java, Intent()).setup().get()
        assertTrue(Screen.waitFor { shadowOf(home).peekNextStartedActivity() != null })
        assertEquals(MyActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        assertEquals("Sorry your account had been logged in from other device.", toast())
        assertEquals("", PrefsManager.get().getString(Constants.access_Token, ""))
        assertNull(PrefsManager.get().getObject(Constants.USER_DETAILS, UserDetails::class.java))
        assertTrue(home.isFinishing)
    }
}
