/*
 * Robolectric tests that drive SplashActivity against a stub server and check where it routes for
 * a stored token, each version-check response, no network and a failing version check. setUp
 * connects the server and clears preferences before each test, so no test sees a token or flag
 * left by another. Each test launches the splash, waits with Screen.waitFor for a started
 * activity, dialog or toast, then asserts on the intent, the dialog's views, the toast text or the
 * server's request count.
 */
package com.ixnera.ui.splash

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.ixnera.R
import com.ixnera.start.Host
import com.ixnera.start.Screen
import com.ixnera.stubserver.StubServer
import com.ixnera.ui.main.MyActivity
import com.ixnera.uiNew.homeNew.HomeNewActivity
import com.ixnera.utils.Constants
import com.ixnera.utils.PrefsManager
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * Assigned in setUp; tests use it to set version responses, fail a path and count requests.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = Host.connect()
        PrefsManager.get().removeAll()
        // Saved right after removeAll, so every launch starts with this flag explicitly false.
        PrefsManager.get().save(Constants.MOCK_UP, false)
    }

    private fun launch(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * The wait also stops on a dialog, so it does not hang when the splash shows one; it then
     * returns null. peekNextStartedActivity leaves the intent queued, and nextStartedActivity then
     * takes it, so a later call sees only a newer start.
     */
    private fun nextStarted(activity: SplashActivity): Intent? {
        Screen.waitFor { shadowOf(activity).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun startLandsOnTheEntryScreen() {
        val next = nextStarted(launch())
        assertEquals(MyActivity::class.java.name, next?.component?.className)
        // The splash's own intent starts the entry screen, which must show both sign-up and login
        // texts.
        val entry = Robolectric.buildActivity(MyActivity::class.java, next).setup().get()
        Screen.idle(1000)
        val texts = Screen.texts(entry)
        assertTrue(texts.toString(), texts.contains(entry.getString(R.string.sign_up)))
        assertTrue(texts.toString(), texts.contains(entry.getString(R.string.login)))
        // Exactly one version request, so the launch did not repeat the check.
        assertEquals(1, server.requestCount("api/user/checkAppVersion"))
    }

    @Test
    fun storedTokenGoesHome() {
        PrefsManager.get().save(Constants.access_Token, "token")
        // Brought back to the front while the version check runs: Home opens once.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().pause().resume().get()
        assertEquals(HomeNewActivity::class.java.name, nextStarted(splash)?.component?.className)
        Screen.idle(2000)
        // The Home intent was already taken above, so null here means no second start followed.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun updateDialogSoftAndForced() {
        // This setup yields the soft warning with a visible skip; the one at 86 yields the hard
        // update with skip hidden.
        server.setAppVersion("109", "108", 0)
        val soft = launch()
        Screen.waitFor { ShadowDialog.getLatestDialog() != null }
        val softView = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals(soft.getString(R.string.version_soft_warning), softView.findViewById<TextView>(R.id.tvTextVersion).text.toString())
        assertEquals(View.VISIBLE, softView.findViewById<View>(R.id.tvVersionSkip).visibility)
        softView.findViewById<View>(R.id.tvVersionSkip).performClick()
        Screen.idle(1500)
        assertEquals(MyActivity::class.java.name, shadowOf(soft).nextStartedActivity?.component?.className)

        // Without clearing, the wait at 88 would match the soft dialog at once.
        ShadowDialog.reset()
        server.setAppVersion("109", "109", 1)
        val forced = launch()
        Screen.waitFor { ShadowDialog.getLatestDialog() != null }
        val forcedView = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals(forced.getString(R.string.version_hard_update), forcedView.findViewById<TextView>(R.id.tvTextVersion).text.toString())
        assertEquals(View.GONE, forcedView.findViewById<View>(R.id.tvVersionSkip).visibility)
        forcedView.findViewById<View>(R.id.tvVersionUpdate).performClick()
        val store = shadowOf(forced).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.ixnera", store.dataString)
        // Opening the store also finishes the splash.
        assertTrue(forced.isFinishing)
    }

    @Test
    fun offlineShowsTheInternetErrorAndStays() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With no active network the splash must show the error and never call the server, which
        // the zero count at 109 checks.
        shadowOf(cm).setActiveNetworkInfo(null)
        val splash = launch()
        shadowOf(Looper.getMainLooper()).idle()
        Screen.idle(2000)
        assertEquals(splash.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
        assertEquals(0, server.requestCount("api/user/checkAppVersion"))
    }

    @Test
    fun versionCheckErrorShowsTheServerErrorAndStays() {
        // A 500 from the version endpoint; waiting for the toast, then idling, shows that nothing
        // navigates afterwards.
        server.failPath("api/user/checkAppVersion", 500, "Down")
        val splash = launch()
        Screen.waitFor { ShadowToast.getTextOfLatestToast() != null }
        Screen.idle(2000)
        assertEquals(splash.getString(R.string.server_error), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
    }
}
