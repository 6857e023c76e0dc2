/*
 * Shows a player's detail screens inside a navigation host, passing the launching intent's extras
 * to the navigation graph as its start arguments. The extras are read lazily, on first use.
 * onCreate inflates the layout through data binding and sets the header user details before
 * calling init, because init looks up the nav host and toolbar views in that layout. After the
 * graph is set, destination changes show or hide the app bar, and a refresh signal from the view
 * model ends the activity with RESULT_OK. onResume adds a layout listener that estimates the soft
 * keyboard's height.
 */
package com.ixnera.uiNew.players.playerDetail

import android.app.Activity
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import com.ixnera.R
import com.ixnera.databinding.ActivityPlayerDetailBinding
import com.ixnera.utils.Constants
import com.ixnera.utils.getUserDetails
import com.ixnera.utils.hide
import com.ixnera.utils.visible
import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import com.google.android.material.appbar.AppBarLayout

class PlayerDetailActivity : AppCompatActivity() {

    private lateinit var viewModel: PlayerDetailViewModel
    private lateinit var binding: ActivityPlayerDetailBinding
    private val playerDetail: PlayerDetails? by lazy { intent.extras?.getParcelable("player_model") }
    private val gameType: String? by lazy { intent.extras?.getString("gameType") }
    private val sheetDetail: SheetItemData? by lazy { intent.extras?.getParcelable("sheet_model") }

    /**
     * This is false when the key is absent; otherwise it is the boolean stored in the extras.
     */
    private val showDetailPage : Boolean? by lazy {if (intent.extras?.containsKey("show_detail_page") == true) intent.extras?.getBoolean("show_detail_page") else false }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        //DataBindingUtil  is the entry point for the Data Binding library.
        // It is used to set the content view of the activity (inflating the layout).
        binding = DataBindingUtil.setContentView(this, R.layout.activity_player_detail)

        // ActivityPlayerDetailBinding is a generated class based on the layout file (activity_player_detail.xml).
        //It provides a strongly-typed reference to the views in the layout.

        binding.headerUserDetail = getUserDetails(this)

        init()
    }

    private fun init() {
        val factory = PlayerDetailViewModel.Factory(this)

        // The view model is scoped to this activity and built through the factory, which receives
        // the activity.
        viewModel = ViewModelProviders.of(this, factory).get(PlayerDetailViewModel::class.java)

        val navController = findNavController(R.id.nav_host_profile_fragment)
        val bundle = bundleOf()

        // The sheet model, flag and game type are forwarded only in detail-page mode, but the
        // player model below is always added.
        if (showDetailPage == true) {
            bundle.putParcelable("sheet_model", sheetDetail)
            bundle.putBoolean("show_detail_page", showDetailPage ?: false)
            bundle.putString("gameType", gameType)
        }

        bundle.putParcelable(Constants.MODEL, playerDetail)
        // Passing the bundle to setGraph makes it the argument set of the graph's start
        // destination.
        navController.setGraph(R.navigation.player_navigation, bundle)

        // The app bar is hidden when the trimmed label matches the notifications string or one of
        // the listed names. A null label compares unequal to every entry, so the bar is shown.
        navController.addOnDestinationChangedListener { controller: NavController, destination: NavDestination, arguments: Bundle? ->

            setHomeToolbarVisibility(destination.label?.trim() != getString(R.string.notifications) && destination.label?.trim() != "WebViewFragment"
                    && destination.label?.trim() != "SheetReportFragment"
                    && destination.label?.trim() != "ShareSheetFragment"
                    && destination.label?.trim() != "PlayerAnalyticFragement"
                    && destination.label?.trim() != "ImageViewZoom"
                    && destination.label?.trim() != "PlayerDetailFragment"
                    && destination.label?.trim() != "PlayerReportFragment"
                    && destination.label?.trim() != "GalleryDetailFragment")
        }

        // Any emission from isRefreshPlayer reports success to the caller and closes this screen.
        viewModel.isRefreshPlayer.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }

        findViewById<AppCompatImageView>(R.id.ivHamburger)?.setOnClickListener {

            // Fragments pushed through the fragment manager are popped first, and only then does
            // the button move up the navigation graph.
            if (supportFragmentManager.backStackEntryCount > 0) {

                supportFragmentManager.popBackStackImmediate()

            } else {
                navController.navigateUp()
            }
        }

    }

    fun setHomeToolbarVisibility(isShow: Boolean) {

        if (isShow)
            findViewById<AppBarLayout>(R.id.appBarLayout)?.visible()
        else
            findViewById<AppBarLayout>(R.id.appBarLayout)?.hide()
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_profile_fragment)
        // The call falls back to the default handling when the nav controller has no destination
        // to go up to.
        return (navController.navigateUp() || super.onSupportNavigateUp())
    }

    override fun onBackPressed() {
        // In detail-page mode, back closes the whole activity instead of walking back through the
        // navigation stack.
        if (showDetailPage == true) this.finish()
        else super.onBackPressed()

    }

    override fun onResume() {
        super.onResume()

        val activityRootView = findViewById<AppBarLayout>(R.id.appBarLayout)
        activityRootView.viewTreeObserver?.addOnGlobalLayoutListener {
            val rect = Rect()
            findViewById<AppBarLayout>(R.id.appBarLayout).getWindowVisibleDisplayFrame(rect)
            val screenHeight = findViewById<AppBarLayout>(R.id.appBarLayout).rootView?.height

            // The keyboard height is estimated as the root view height minus the bottom of the
            // visible frame. For example, with a root height of 2000 and a frame bottom of 1400,
            // the result is 600, which is more than 300 (15%), so the keyboard counts as open.
            val keypadHeight = screenHeight?.minus(rect.bottom)
            // Soft keyboard is considered open when it covers more than 15% of the screen
            if (keypadHeight != null && keypadHeight > screenHeight!! * 0.15) {

                currentFocus?.let { view ->
                    try {
                        view.id.let {

                            // This throws Resources.NotFoundException when the focused view's id
                            // has no resource entry, for example a view without an id.
                            this.resources.getResourceEntryName(it)
                        }
                    } catch (e: Resources.NotFoundException) {
                        // When there is no resource entry, the numeric id is turned into a string
                        // instead.
                        currentFocus?.id.toString()
                    }
                }

            }

        }
    }

}
