/*
 * Hosts the home screen: a drawer activity whose NavController fragments share one toolbar, one
 * bottom navigation bar and one side menu. onCreate sets things up in a fixed order. init builds
 * the ViewModel and navigation, setListener sends clicks to onClick and watches destination
 * changes, and checkNotification replays a notification tap; each step needs fields set by the
 * steps before it. Each destination change stores the destination label, which then decides the
 * toolbar icon, app bar and bottom bar visibility, and back behavior. A keyboard-height check
 * added in onResume hides and re-shows the bottom bar, following the fulScreenView flag.
 */
package com.ixnera.uiNew.homeNew

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.customview.widget.Openable
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupWithNavController
import com.ixnera.R
import com.ixnera.databinding.ActivityHomeNewBinding
import com.ixnera.ui.main.MyActivity
import com.ixnera.uiNew.profile.viewProfile.ViewProfileActivity
import com.ixnera.utils.Constants
import com.ixnera.utils.PrefsManager
import com.ixnera.utils.getUserDetails
import com.ixnera.utils.hide
import com.ixnera.utils.hideKeyboard
import com.ixnera.utils.isOnline
import com.ixnera.utils.showInternetError
import com.ixnera.utils.showToastSuccess
import com.ixnera.utils.visible
import com.ixnera.webservices.RetrofitClient
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Acts as its own click listener for drawer and toolbar views and as the bottom bar's item
 * listener, so every click path ends in onClick or onNavigationItemSelected.
 */
class HomeNewActivity : AppCompatActivity(), View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener {

    private lateinit var binding: ActivityHomeNewBinding
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var navigationController: NavController
    private lateinit var viewModel: HomeNewViewModel

    /**
     * True while the toolbar shows the drawer icon; toggleToolbarBackButton sets it and onClick
     * reads it to choose between opening the drawer and going back.
     */
    private var showingMenuButton = true

    /**
     * Trimmed label of the current destination, rewritten on every destination change and compared
     * with fixed label strings for bar visibility and for the exit prompt in onBackPressed.
     */
    private var currentFragLabel = ""
    /**
     * Appended to the version text in init unless the app mode is 1.
     */
    private val versionDate = "8.9.2021"
    lateinit var drawerLayout: DrawerLayout
    /**
     * When true, the keyboard-closed branch in onResume leaves the bottom bar hidden;
     * setHomeBottomMenuVisibility is the only place that changes it.
     */
    var fulScreenView = false

    /**
     * Views are matched by id, and ids without a branch are ignored.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.ivHamburger -> {
                // Hides the soft keyboard before the drawer opens or the screen changes.
                findViewById<AppCompatImageView>(R.id.ivHamburger)?.hideKeyboard()
                if (showingMenuButton) {
                    drawerLayout.openDrawer(GravityCompat.START)
                    // Rebinds the stored user details each time the drawer opens, so the drawer
                    // header shows the latest saved profile.
                    binding.userData = getUserDetails(this@HomeNewActivity)
                } else {
                    // In back-arrow mode this clears the whole activity fragment back stack in one
                    // step, since a null name with POP_BACK_STACK_INCLUSIVE pops every entry; only
                    // an empty stack falls back to the NavController's up navigation.
                    supportFragmentManager.let {
                        if (it.backStackEntryCount > 0) {
                            it.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        } else {
                            navigationController.navigateUp()
                        }
                    }
                }
            }
            R.id.tvLogout -> {
                drawerLayout.closeDrawer(GravityCompat.START)
                showToastSuccess(this, getString(R.string.logout_success_message))
                // Order is toast, wipe every stored preference, finish all activities in the task,
                // then start MyActivity as the new entry screen.
                PrefsManager.get().removeAll()
                finishAffinity()
                startActivity(Intent(this, MyActivity::class.java))
            }
            R.id.tvNotification -> {
                drawerLayout.closeDrawer(GravityCompat.START)
                navigationController.navigate(R.id.navigation_notification)
            }
            R.id.tvFaq -> {
                // The four web items differ only in the TYPE string passed to webViewFragment;
                // each closes the drawer only when online, so offline the drawer stays open behind
                // the network error.
                if (!isOnline(this)) {
                    showInternetError(this)
                } else {
                    drawerLayout.closeDrawer(GravityCompat.START)
                    val bundle = Bundle()
                    bundle.putString(Constants.TYPE, "faq")
                    navigationController.navigate(R.id.webViewFragment, bundle)
                }
            }
            R.id.tvTerms -> {
                if (!isOnline(this)) {
                    showInternetError(this)
                } else {
                    drawerLayout.closeDrawer(GravityCompat.START)
                    val bundle = Bundle()
                    bundle.putString(Constants.TYPE, "termAndCondition")
                    navigationController.navigate(R.id.webViewFragment, bundle)
                }
            }
            R.id.tvContactUs -> {
                if (!isOnline(this)) {
                    showInternetError(this)
                } else {
                    drawerLayout.closeDrawer(GravityCompat.START)
                    val bundle = Bundle()
                    bundle.putString(Constants.TYPE, "contactUs")
                    navigationController.navigate(R.id.webViewFragment, bundle)
                }
            }
            R.id.tvAbout -> {
                if (!isOnline(this)) {
                    showInternetError(this)
                } else {
                    drawerLayout.closeDrawer(GravityCompat.START)
                    val bundle = Bundle()
                    bundle.putString(Constants.TYPE, "about")
                    navigationController.navigate(R.id.webViewFragment, bundle)
                }
            }
            R.id.tvRaiseConcern -> {
                // Unlike the web items, the drawer closes before the network check; BOOL is "true"
                // here and "false" for the feedback form, which skips the check entirely.
                drawerLayout.closeDrawer(GravityCompat.START)
                if (!isOnline(this)) {
                    showInternetError(this)
                } else {
                    val bundle = Bundle()
                    bundle.putString(Constants.TYPE, "Raise A Concern")
                    bundle.putString(Constants.BOOL, "true")
                    navigationController.navigate(R.id.feedbackFragment, bundle)
                }
            }
            R.id.tvFeedbackForm -> {
                drawerLayout.closeDrawer(GravityCompat.START)
                val bundle = Bundle()
                bundle.putString(Constants.TYPE, "Feedback Form")
                bundle.putString(Constants.BOOL, "false")
                navigationController.navigate(R.id.feedbackFragment, bundle)
            }
            R.id.tvHome -> {
                drawerLayout.closeDrawer(GravityCompat.START)
                navigationController.navigate(R.id.navigation_home)
            }
            R.id.ivCloseDrawer -> {
                drawerLayout.closeDrawer(GravityCompat.START)
            }
            R.id.ivNotification -> {
                navigationController.navigate(R.id.navigation_notification)
            }
            // Both the toolbar picture and the drawer header open the profile screen as a separate
            // activity.
            R.id.ivToolbarProfilePic, R.id.homeHeader -> {
                drawerLayout.closeDrawer(GravityCompat.START)
                startActivity(Intent(this, ViewProfileActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_new)

        val userData = getUserDetails(this)
        binding.userData = userData

        // An incomplete profile sends the user to the complete-profile destination before the rest
        // of setup runs; a null user skips this.
        if (userData != null) {
            if (!userData.isProfileCompleted) showProfileFragment()
        }

        // setListener and setObservers use navigationController, drawerLayout and viewModel
        // assigned in init. checkNotification clicks ivNotification, so it needs the listeners in
        // place first.
        init()
        setListener()
        setObservers()
        checkNotification()
    }

    private fun setListener() {
        findViewById<AppCompatImageView>(R.id.ivHamburger)?.setOnClickListener(this)

        findViewById<AppCompatTextView>(R.id.tvClearAll)?.setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ivNotification)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.ivCloseDrawer)?.setOnClickListener(this)
        findViewById<View>(R.id.homeHeader)?.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvLogout)?.setOnClickListener(this)

        findViewById<AppCompatTextView>(R.id.tvHome)?.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvNotification)?.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvContactUs)?.setOnClickListener(this)
        findViewById<CircleImageView>(R.id.ivToolbarProfilePic)?.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvTerms)?.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvAbout)?.setOnClickListener(this)

        findViewById<AppCompatTextView>(R.id.tvRaiseConcern)?.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvFaq)?.setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvFeedbackForm)?.setOnClickListener(this)

        // A null label becomes the string "null" through the nullable toString, matches none of
        // the names below, and so leaves every bar shown.
        navigationController.addOnDestinationChangedListener { _, nd, _ ->
            currentFragLabel = nd.label?.trim().toString()

            // Labels listed here get the back arrow and a hidden notification icon through
            // toggleToolbarBackButton.
            val showAppbar = currentFragLabel != "SheetActionFragment" &&
                            currentFragLabel != getString(R.string.notifications) &&
                            currentFragLabel != "WebViewFragment" &&
                            currentFragLabel != "ShareSheetFragment" &&
                            currentFragLabel != "ImageViewZoom" &&
                            currentFragLabel != "SuggestedPlayersFragment" &&
                            currentFragLabel != "GalleryDetailFragment"

            val showToolbar = currentFragLabel != getString(R.string.str_gallery) &&
                    currentFragLabel != "ImageViewZoom" && currentFragLabel != "FeedbackFragment"

            val showBottomNavigation = currentFragLabel != getString(R.string.str_gallery) &&
                    currentFragLabel != getString(R.string.notifications) &&
                    currentFragLabel != "ImageViewZoom" && currentFragLabel != "WebViewFragment" &&
                    currentFragLabel != "SheetActionFragment"

            // This is not simply the negation of showBottomNavigation. For the notifications
            // label, show is false and hide is true, so fulScreenView becomes true and closing the
            // keyboard will not bring the bar back. For "FeedbackFragment", show is true and hide
            // is false.
            val hideBottomNavigation = currentFragLabel == getString(R.string.notifications) ||
                    currentFragLabel == "ImageViewZoom" || currentFragLabel == "WebViewFragment" ||
                    currentFragLabel == "SheetActionFragment"

            // Runs before the gallery check, so the gallery still gets the hamburger icon while
            // its toolbar and bottom bar keep their current state.
            toggleToolbarBackButton(showAppbar)

            // if current fragment is gallery then we will not hide it
            if (currentFragLabel == getString(R.string.str_gallery)) return@addOnDestinationChangedListener

            setHomeToolbarVisibility(showToolbar)
            setHomeBottomMenuVisibility(showBottomNavigation, hideBottomNavigation)
        }
    }

    /**
     * Swaps the left toolbar icon between the drawer icon and the back arrow and records the mode;
     * the notification icon is visible only in drawer mode.
     */
    fun toggleToolbarBackButton(x: Boolean) {
        showingMenuButton = if (x) {
            findViewById<AppCompatImageView>(R.id.ivHamburger)?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_drawr))
            findViewById<AppCompatImageView>(R.id.ivNotification)?.visible()
            true
        } else {
            findViewById<AppCompatImageView>(R.id.ivHamburger)?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_back_arrow))
            findViewById<AppCompatImageView>(R.id.ivNotification)?.hide()
            false
        }
    }

    private fun init() {
        // Scoped to this activity, so fragments that request it through the activity get the same
        // instance.
        viewModel = ViewModelProviders.of(this).get(HomeNewViewModel::class.java)

        drawerLayout = findViewById(R.id.drawerLayout)
        val navigationView = findViewById<NavigationView>(R.id.navigationView)
        // Must run after setContentView, because it looks up the nav host inside the inflated
        // layout.
        navigationController = findNavController(R.id.nav_host_fragment)

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration =
            AppBarConfiguration.Builder(
                setOf(R.id.navigation_home, R.id.navigation_gallery, R.id.navigation_tub_sheets,
                R.id.navigation_players))
                .setOpenableLayout(drawerLayout as Openable)
                .setFallbackOnNavigateUpListener { false }
                .build()

        navigationView?.setupWithNavController(navigationController)
        findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.setupWithNavController(navigationController)
        // A null tint list makes the bar draw each icon drawable in its own colors.
        findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.itemIconTintList  = null

        // Set after setupWithNavController, this replaces the selection listener that call
        // installed, so every bar selection goes through onNavigationItemSelected.
        findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.setOnNavigationItemSelectedListener(this)

        try {
            // App mode 1 shows the bare version string; any other mode appends versionDate after a
            // dash.
            findViewById<AppCompatTextView>(R.id.tvVersion)?.text = if (RetrofitClient.currentAppMode == 1) {
                getString(R.string.str_version)
            } else {
                "${getString(R.string.str_version)} - $versionDate"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun setObservers() {
        viewModel.isCreateSheetDialogOpen.observe(this, Observer { openSheetDialog ->
            if (openSheetDialog) {
                // Resets the flag as soon as it turns true, so each open request is consumed once.
                viewModel.setCreateSheetDialogOpen(false)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Detects the soft keyboard by comparing the visible window frame with the root view
        // height after each layout pass.
        drawerLayout.viewTreeObserver?.addOnGlobalLayoutListener {
            val r = Rect()

            drawerLayout.getWindowVisibleDisplayFrame(r)
            val screenHeight: Int? = drawerLayout.rootView?.height

            // r.bottom is the position above soft keypad or device button.
            // if keypad is shown, the r.bottom is smaller than that before.
            val keyboardHeight = screenHeight?.minus(r.bottom)

            if (keyboardHeight != null && screenHeight != null) {
                // With a root height of 2000 px the threshold is 300. A visible bottom of 1200
                // gives 800, which hides the bar; a visible bottom of 1950 gives 50, which
                // schedules showing it.
                if (keyboardHeight > screenHeight * 0.15) {
                    findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.hide()
                } else {
                    // The bar comes back 100 ms later on the main thread, and fulScreenView is
                    // read when the task runs, not when it is posted.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (fulScreenView) return@postDelayed
                        findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.visible()
                    }, 100)
                }
            }
        }
    }

    /**
     * Pops one activity back-stack entry at once if there is any. With none, the "Timeline"
     * destination asks before exiting and every other destination uses the default back handling.
     */
    override fun onBackPressed() {
        supportFragmentManager.let {
            if (it.backStackEntryCount > 0) {
                supportFragmentManager.popBackStackImmediate()
            } else {
                when {
                    currentFragLabel == "Timeline" -> {
                        showAlertDialogForExit()
                    }
                    else -> super.onBackPressed()
                }
            }
        }
    }

    /**
     * Not cancelable, so the user must pick an answer; "Yes" finishes only this activity.
     */
    private fun showAlertDialogForExit() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are You Sure You Want To Exit?")
            .setCancelable(false)
            .setPositiveButton("Yes") { _, _ -> finish() }
            .setNegativeButton("No") { dialog, _ -> dialog.cancel() }

        val alert = builder.create()
        alert.show()
    }

    /**
     * The four menu destinations are top-level in appBarConfiguration with the drawer as the
     * openable layout, so going up from them opens the drawer. From any other destination it goes
     * up in the graph, and the superclass handles it if the NavController cannot.
     */
    override fun onSupportNavigateUp(): Boolean {
        return navigationController.navigateUp(appBarConfiguration) ||
                super.onSupportNavigateUp()
    }

    /**
     * Menu item ids double as destination ids; returning true marks the item selected, while false
     * for any other id leaves the selection unchanged.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.navigation_gallery,
            R.id.navigation_home,
            R.id.navigation_players,
            R.id.navigation_tub_sheets -> {
                navigationController.navigate(item.itemId)
                true
            }
            else -> false
        }
    }

    fun setHomeToolbarVisibility(isShow: Boolean) {
        if (isShow) findViewById<AppBarLayout>(R.id.appBarLayout)?.visible()
        else findViewById<AppBarLayout>(R.id.appBarLayout)?.hide()
    }

    /**
     * A null second argument keeps the stored fulScreenView. Otherwise the flag is stored before
     * the bar is shown or hidden, so later keyboard handling follows it.
     */
    fun setHomeBottomMenuVisibility(isShow: Boolean, fulScreenView: Boolean?) {
        fulScreenView?.let {
            this.fulScreenView = it
        }

        if (isShow) findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.visible()
        else findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.hide()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // For request code 100, the result is passed on to the first child fragment of the nav
        // host.
        if (requestCode == 100) {
            val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
            val currentFrag = navHost?.childFragmentManager?.fragments?.get(0)
            currentFrag?.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun showProfileFragment() {
        // Calls findNavController directly because onCreate reaches this before init assigns
        // navigationController.
        findNavController(R.id.nav_host_fragment).navigate(HomeNewFragmentDirections.actionNavigationHomeToCompleteProfileFragment())
    }

    /**
     * Two paths lead to the notification screen. One is an intent action equal to
     * Constants.NOTIFICATION. The other is a MESSAGE extra equal to it plus a NOTIFICATION_DATA
     * bundle whose notificationType is TYPE_1 or TYPE_2. Both simulate a tap on ivNotification,
     * which onClick turns into navigation, so if both match the click happens twice.
     */
    private fun checkNotification() {
        if (intent.action != null) {
            if (intent.action == Constants.NOTIFICATION) {
                findViewById<AppCompatImageView>(R.id.ivNotification).performClick()
            }
        }

        val extras = intent.extras
        if (extras != null) {
            val message = extras.getString(Constants.MESSAGE)
            if (message != null) {
                if (message == Constants.NOTIFICATION && intent.hasExtra(Constants.NOTIFICATION_DATA)) {
                    val notificationBundle = intent.getBundleExtra(Constants.NOTIFICATION_DATA)
                    if (notificationBundle != null) {
                        if (notificationBundle.containsKey("notificationType")) {
                            val notificationType = notificationBundle.getString("notificationType")
                            if (notificationType == Constants.TYPE_1) {
                                findViewById<AppCompatImageView>(R.id.ivNotification).performClick()
                            } else if (notificationType == Constants.TYPE_2) {
                                findViewById<AppCompatImageView>(R.id.ivNotification).performClick()
                            } else if (notificationType == Constants.TYPE_3) {
                                // no action for this type
                            }
                        }
                    }
                }
            }
        }
    }
}
