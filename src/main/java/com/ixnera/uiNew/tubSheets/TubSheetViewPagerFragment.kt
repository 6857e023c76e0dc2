/*
 * Hosts a four-tab ViewPager2 of sheet listings with one action button whose job depends on the
 * selected tab. On tab 1 the button starts a QR scan once camera and storage permissions are held;
 * on the other tabs it opens the create-custom-sheet dialog. onViewCreated wires the listeners,
 * then builds the pages and tabs, then creates the listing view model and its observers. A scan
 * result comes back through onActivityResult and goes to the view model. Each scan update re-reads
 * the saved user details, and the button is hidden on tab 1 once a scan has been recorded.
 */
package com.ixnera.uiNew.tubSheets

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.ixnera.R
import com.ixnera.databinding.FragmentTubSheetBinding
import com.ixnera.uiNew.homeNew.HomeNewViewModel
import com.ixnera.utils.CommonViewPagerAdapter
import com.ixnera.utils.Constants
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.utils.hide
import com.ixnera.utils.isOnline
import com.ixnera.utils.navigateToPage
import com.ixnera.utils.openSettingDialog
import com.ixnera.utils.showErrorToast
import com.ixnera.utils.showInternetError
import com.ixnera.utils.showSnack
import com.ixnera.utils.visible
import com.ixnera.webservices.models.UserDetails
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import com.ixnera.utils.PrefsManager
import com.google.android.material.tabs.TabLayoutMediator
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import kotlinx.android.synthetic.main.fragment_tub_sheet.view.*
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * Request code handed to EasyPermissions for the camera and storage request; it comes back in
 * onPermissionsGranted and onPermissionsDenied.
 */
const val PERMISSION_CODE_MEDIA = 56

/**
 * Request code set on the scan intent; onActivityResult only acts on results carrying this code.
 */
const val requestCodeQR = 100

class TubSheetViewPagerFragment : Fragment(),
    View.OnClickListener,
    EasyPermissions.PermissionCallbacks {
    /**
     * Read from the navigation arguments on first access; when the fragment has no arguments, an
     * empty Bundle is parsed instead.
     */
    private val playSheet: Boolean by lazy { TubSheetViewPagerFragmentArgs.fromBundle(arguments ?: Bundle()).playSheet }
    private val isEditSheet: Boolean by lazy { TubSheetViewPagerFragmentArgs.fromBundle(arguments ?: Bundle()).isEditSheet }
    private lateinit var binding: FragmentTubSheetBinding
    private lateinit var pagerAdapter: CommonViewPagerAdapter
    internal lateinit var homeViewModel: HomeNewViewModel
    private lateinit var viewModel: TubSheetListingViewModel
    internal lateinit var progressDialog: DialogIndeterminate
    override fun onClick(v: View?) {
        // The online check runs before both branches, so offline the button neither asks for
        // permissions, scans nor navigates.
        if (!isOnline(requireActivity())) {
            showInternetError(requireActivity())
            return
        }
        if (v?.id == R.id.tvCreateCustom) {
            // Tab 1 is the scan tab: the button asks for the camera and storage permissions when
            // they are missing, and otherwise starts the QR scan.
            if (requireView().viewPager.currentItem == 1) {
                // Both entries of PERMISSIONS must already be held to skip the request.
                if (!EasyPermissions.hasPermissions(requireContext(), *PERMISSIONS)) {
                    EasyPermissions.requestPermissions(
                        PermissionRequest.Builder(this, PERMISSION_CODE_MEDIA, *PERMISSIONS)
                            .setRationale(getString(R.string.rationale_permission))
                            .setPositiveButtonText(R.string.ok)
                            .setNegativeButtonText(R.string.cancel)
                            .build()
                    )
                } else {
                    // forSupportFragment routes the scanner's result to this fragment's
                    // onActivityResult, tagged with requestCodeQR.
                    IntentIntegrator.forSupportFragment(this).setRequestCode(requestCodeQR).initiateScan()
                }

            } else {
                // The flag is true when the current page's listing holds at least one item whose
                // purchaseType is not 2. For example, purchase types [2, 2] give false and [2, 1]
                // give true.
                var customSheetCreated = false
                // ViewPager2's FragmentStateAdapter tags each page fragment "f" + its position.
                val sheetData: SheetItemData? =
                    (childFragmentManager.findFragmentByTag("f${requireView().viewPager.currentItem}") as TubSheetListingFragment).listData.firstOrNull { it.purchaseType != 2 }
                if (sheetData == null) customSheetCreated = false
                else {
                    customSheetCreated = true
                }

                // The flag is passed to the create-custom dialog as a navigation argument.
                val action =
                    TubSheetViewPagerFragmentDirections.actionNavigationTubSheetsToCreateCustomSheetDialogFragment(customSheetCreated)
                navigateToPage(this, action)
            }
        }
    }

    /**
     * onPermissionsGranted compares the number of granted permissions with this array's size of 2.
     */
    private val PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any request code other than requestCodeQR is left to the super call only.
        when (requestCode) {
            requestCodeQR -> {
                val result: IntentResult =
                    IntentIntegrator.parseActivityResult(resultCode, data)
                // A cancelled scan leaves contents null, so nothing is sent and no error is shown.
                if (result.contents != null) {
                    val scannedString = result.contents
                    // Only a code of exactly 24 characters is accepted; a 23-character code shows
                    // the invalid-QR toast. The request map carries the single key "qrCode".
                    if (scannedString.length == 24) {
                        //If QR code contains valid data.
                        //Hitting the api
                        Log.d("object:>", scannedString)
                        val map = HashMap<String, String>()
                        map["qrCode"] = scannedString
                        // viewModel is created in setObservers, so this call relies on
                        // onViewCreated having run.
                        viewModel.hitScanQRCode(map)


                    } else {
                        //If QR code contains invalid data.
                        showErrorToast(requireActivity(), getString(R.string.str_invalid_qr_code))
                    }
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentTubSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
        // init runs before setObservers, so nothing called from init may touch viewModel.
        init()
        setObservers()
    }

    private fun init() {
        // The guard keeps the existing dialog when the view is recreated while the fragment
        // instance survives.
        if (!::progressDialog.isInitialized) {
            progressDialog = DialogIndeterminate(requireContext())
        }
        if (!::homeViewModel.isInitialized) {

            //Get ref of ViewModel
            //if this is null, it's obvious that fragment is not attached with any parent
            homeViewModel =
                ViewModelProviders.of(activity ?: throw Exception("Invalid Activity"))
                    .get(HomeNewViewModel::class.java)
        }

        // The page factories are stored in the activity-scoped HomeNewViewModel and built from this
        // screen's isEditSheet, so Tub Sheets opened for editing lists its sheets in edit mode.
        // Tabs 2 and 3 map to listing types 3 and 4, not 2 and 3, so tab position and listing
        // type differ for those pages.
        homeViewModel.fragmentsMutableList.value = mapOf(
            0 to { TubSheetListingFragment.getInstance(0, isEditSheet) },
            1 to { TubSheetListingFragment.getInstance(1, isEditSheet) },
            2 to { TubSheetListingFragment.getInstance(3, isEditSheet) },
            3 to { TubSheetListingFragment.getInstance(4, isEditSheet) }
        )

        // The map values are factories, so the adapter can build a fresh listing fragment for each
        // position when it needs one.
        pagerAdapter = CommonViewPagerAdapter(
            this,
            isEditSheet,
            homeViewModel.fragmentsMutableList.value

        )

        binding.viewPager.adapter = pagerAdapter
        // Pages within two positions of the current one stay created. That lets the adjacent
        // listings keep their state while the user swipes.
        binding.viewPager.offscreenPageLimit = 2

        // Tab titles come from getTabTitle by position; a position above 3 would get a null title.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->

            tab.text = getTabTitle(position)

        }.attach()

        // Sets the starting button state: hidden when playSheet is true. checkQrCodeVisibility
        // then only has an effect while tab 1 is current.
        showCreateCustomButton(playSheet)
        checkQrCodeVisibility()
    }

    private fun setListener() {

        requireView().findViewById<AppCompatTextView>(R.id.tvCreateCustom).setOnClickListener(this)


        requireView().viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    // Tabs 0 and 2 show the create-custom action; tab 1 shows the scan action
                    // until the user has scanned a sheet; tab 3 hides it.
                    0, 2 -> {
                        // The button is hidden if either flag is true, and its label is reset to
                        // the create-custom text.
                        showCreateCustomButton(playSheet || isEditSheet)
                        (requireView().findViewById<AppCompatTextView>(R.id.tvCreateCustom))?.setText(
                            getString(
                                R.string.create_custom
                            )
                        )

                    }
                    1 -> {
                        // Tab 1 always shows the button first. checkQrCodeVisibility below hides
                        // it again if a scan is already recorded.
                        requireView().findViewById<AppCompatTextView>(R.id.tvCreateCustom)
                            ?.let { visible(it) }

                        //This is scan qr code
                        (requireView().findViewById<AppCompatTextView>(R.id.tvCreateCustom))?.setText(
                            getString(
                                R.string.scan_qr
                            )
                        )
                        checkQrCodeVisibility()
                    }
                    else -> {
                        requireView().findViewById<AppCompatTextView>(R.id.tvCreateCustom)
                            ?.let { hide(it) }
                    }
                }


            }
        })
    }

    private fun setObservers() {

        // The factory is built from the context, and the view model is scoped to this fragment,
        // not to the activity.
        viewModel = ViewModelProviders.of(
            this,
            context?.let { TubSheetListingViewModel.Factory(it) }).get(
            TubSheetListingViewModel::class.java
        )
        // Each emitted value re-applies the show or hide rule on whatever tab is current: true
        // hides the button, false shows it.
        homeViewModel.isEditSheet.observe(viewLifecycleOwner, Observer {
            showCreateCustomButton(it)
        })

        // The emitted value is ignored; any update only triggers a fresh read of the saved scan
        // flag.
        viewModel.scanQRCodeMediatorLiveData.observe(viewLifecycleOwner, Observer {
            checkQrCodeVisibility()
        })

        // The snackbar is anchored on the action button's view.
        viewModel.showErrorMessage().observe(viewLifecycleOwner, Observer {
            it?.let { it1 ->
                showSnack(
                    requireView().findViewById(R.id.tvCreateCustom),
                    it1
                )
            }
        })

        // Null values are skipped; a true or false value shows or hides the progress dialog.
        viewModel.setLoading().observe(viewLifecycleOwner, Observer {
            it?.let { it1 ->
                setLoading(it)


            }
        })

    }


    //hide show create custom button for edit sheet
    private fun showCreateCustomButton(state: Boolean) {
        // true hides the button and false shows it.
        if (state) {
            requireView().findViewById<AppCompatTextView>(R.id.tvCreateCustom)?.let { hide(it) }
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvCreateCustom)?.let { visible(it) }
        }
    }

    private fun getTabTitle(position: Int): String? {
        // These positions are tab positions, not listing types: position 2 shows type 3 and
        // position 3 shows type 4.
        return when (position) {
            0 -> getString(R.string.all_sheets)
            1 -> getString(R.string.originals)
            2 -> getString(R.string.custom_sheets)
            3 -> getString(R.string.shared_sheets)
            else -> null
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        Log.d("TAG", "onPermissionsDenied:$requestCode:${perms.size}")
        // The settings dialog opens only when at least one permission is permanently denied. An
        // ordinary denial leaves the screen as it is.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            openSettingDialog(requireActivity())

        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // The click is replayed only when every requested permission is granted and tab 1 is still
        // current. This time onClick finds the permissions held and starts the scan. If only
        // CAMERA is granted, the list has size 1, not 2, and nothing happens.
        if (perms.size == PERMISSIONS.size) {
            if (requireView().viewPager.currentItem == 1)
                (requireView().findViewById<AppCompatTextView>(R.id.tvCreateCustom)).performClick()
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions turns the raw results into calls to onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    //check sheets scanned or not for the user.
    private fun checkQrCodeVisibility() {
        /* If the user did Scan a qr for the first time.
    *  Hide the button so that, this button is only shown when the user has scanned no Tub sheet.
     * */
        val isQrScanned =
            PrefsManager.get().getObject(Constants.USER_DETAILS, UserDetails::class.java)!!
                .isQrScanned == true
        Log.e(
            "IsQrCodeScanned",
            PrefsManager.get().getObject(Constants.USER_DETAILS, UserDetails::class.java)
                ?.isQrScanned.toString()
        )
        // This method only ever hides the button; showing it again is left to the tab-1 branch of
        // onPageSelected. On any other tab a recorded scan changes nothing.
        if (isQrScanned)
            if (requireView().viewPager.currentItem == 1) {
                requireView().findViewById<AppCompatTextView>(R.id.tvCreateCustom)?.let { hide(it) }

            }
    }

    private fun setLoading(showLoading: Boolean) {
        // The dialog's setLoading call receives the true or false value that came from the loading
        // LiveData.
        progressDialog.setLoading(showLoading)
    }

}
