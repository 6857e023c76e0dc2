/*
 * Hosts the play-sheet navigation graph. Three launch arguments are read lazily from the intent
 * extras through PlaySheetActivityArgs. They are re-keyed under Constants names and passed as the
 * graph's start arguments. Music starts on every resume and stops when the activity is destroyed.
 * A back press shows a hint and finishes after a delay.
 */
package com.ixnera.uiNew.playSheet

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.ixnera.R
import com.ixnera.databinding.ActivityPlaySheetBinding
import com.ixnera.utils.Constants
import com.ixnera.utils.playMusic
import com.ixnera.utils.stopMusic
import es.dmoral.toasty.Toasty

class PlaySheetActivity : AppCompatActivity() {
    /**
     * The lazy values are first read in init(). If there are no extras, an empty Bundle is parsed,
     * which yields null, null and false.
     */
    private val sheetData: String? by lazy {
        val bundle = intent?.extras ?: Bundle()
        PlaySheetActivityArgs.fromBundle(bundle).SHEETFORGAME
    }
    private val playerDetail: String? by lazy {
        val bundle = intent?.extras ?: Bundle()
        PlaySheetActivityArgs.fromBundle(bundle).playerForGame
    }
    private val calledFromAnalytics: Boolean by lazy {
        val bundle = intent?.extras ?: Bundle()
        PlaySheetActivityArgs.fromBundle(bundle).loadingFromAnalytics
    }
    private lateinit var binding: ActivityPlaySheetBinding
    private lateinit var viewModel: PlaySheetViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_play_sheet)
        init()
    }

    private fun init() {
        // The ViewModel is scoped to this activity, so it outlives configuration changes.
        viewModel = ViewModelProviders.of(this).get(PlaySheetViewModel::class.java)
        // This must run after setContentView has inflated the layout, or the host fragment lookup
        // finds nothing and the cast fails.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_play_sheet) as NavHostFragment
        val navController = navHostFragment.navController
        // These Constants keys differ from the Args bundle keys, so the graph's destinations see
        // only these names.
        val bundle = Bundle()
        bundle.putString(Constants.PLAYER_GAME_SELECTED, playerDetail)
        bundle.putString(Constants.SHEET_TO_PLAY, sheetData)
        bundle.putBoolean(Constants.LOADING_FROM_ANALYTICS, calledFromAnalytics)
        navController.setGraph(R.navigation.navigation_play_sheet, bundle)
    }

    // Shows a hint first and closes the screen after a short delay
    override fun onBackPressed() {
        Toasty.info(this, getString(R.string.str_info_portrait)).show()
        // super.onBackPressed is not called, so the screen closes only through this finish, 1700
        // ms later.
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, 1700)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The graph's own back stack is popped first; the default up handling runs only when
        // navigateUp returns false.
        return findNavController(R.id.nav_host_play_sheet).navigateUp()
                || super.onSupportNavigateUp()
    }

    override fun onResume() {
        super.onResume()
        playMusic()
    }

    override fun onDestroy() {
        stopMusic()
        super.onDestroy()
    }
}
