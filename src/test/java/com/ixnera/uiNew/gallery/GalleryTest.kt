package com.ixnera.uiNew.gallery

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixnera.R
import com.ixnera.Session
import com.ixnera.start.Host
import com.ixnera.start.Screen
import com.ixnera.stubserver.StubServer
import com.ixnera.uiNew.gallery.detail.GalleryDetailFragment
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1500dp")
class GalleryTest {

    private lateinit var server: StubServer
    private val me = "parent@example.com"

    @Before
    fun setUp() {
        server = Host.connect()
        PrefsManager.get().removeAll()
        PrefsManager.get().save(Constants.MOCK_UP, false)
        server.addAccount(me, "secret123", "Pat Parent").apply { phoneNumber = "5550100"; dateOfBirth = "01/01/1990" }
    }

    private fun gallery(): HomeNewActivity {
        Session.login(me, "secret123")
        val home = Robolectric.buildActivity(HomeNewActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_gallery
        Screen.waitFor { current(home) is GalleryFragment && server.requestCount("api/user/getGallery_v2") > 0 }
        Screen.idle(500)
        return home
    }

    private fun current(home: HomeNewActivity): Fragment? =
        (home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    private fun headers(home: HomeNewActivity): List<String> {
        val rv = current(home)!!.requireView().findViewById<RecyclerView>(R.id.rvGallery)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvHeader).text.toString() }
    }

    @Test
    fun groupsImagesByLetterOpensAndDeletesOne() {
        server.addGalleryImage(me, "B", "Ball", listOf("toys"))
        server.addGalleryImage(me, "A", "Apple", listOf("fruit"))
        val ant = server.addGalleryImage(me, "A", "Ant", listOf("insects"))
        val home = gallery()
        Screen.waitFor { headers(home).isNotEmpty() }
        assertEquals(listOf("A", "B"), headers(home))
        val rv = current(home)!!.requireView().findViewById<RecyclerView>(R.id.rvGallery)
        val images = rv.getChildAt(0).findViewById<RecyclerView>(R.id.rvImages)
        assertEquals(2, images.childCount)
        images.getChildAt(0).performClick()
        Screen.waitFor { current(home) is GalleryDetailFragment }
        Screen.idle(500)
        val texts = Screen.texts(home)
        assertTrue(texts.toString(), texts.containsAll(listOf("Ant", "#insects")))

        current(home)!!.requireView().findViewById<View>(R.id.ivDeleteImg).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Screen.waitFor { current(home) is GalleryFragment && server.gallery().size == 2 }
        assertTrue(server.gallery().none { it.id == ant.id })
        Screen.waitFor { headers(home) == listOf("A", "B") }
        val left = current(home)!!.requireView().findViewById<RecyclerView>(R.id.rvGallery).getChildAt(0)
            .findViewById<RecyclerView>(R.id.rvImages)
        Screen.waitFor { left.childCount == 1 }
        assertEquals(1, left.childCount)
    }
}
