/*
 * Lists the user's gallery images grouped by imageName. Depending on the generate_sheet navigation
 * argument, tapping an image either opens its detail page or picks it for one template letter of a
 * sheet. Gallery data arrives through GalleryViewModel LiveData, is copied into
 * galleryImagesModelList, is optionally marked selected from editSheetData, and is then sorted and
 * grouped into alphabetRecyclerMap, which GalleryAdapter displays. Templates fetched in init are
 * kept in alphabetTemplateList and cached as JSON in PrefsManager; passImageURI, openTubSheet and
 * addDefaultImagesForUnselectedAlphabets read that cache back, so it must be stored first. A new
 * image goes through the permission check, the Utility picker, passImageURI, ShowImageActivity,
 * onActivityResult and validateImageSavedOnServer, while GalleryEvents from EventBus and
 * swipe-to-refresh trigger reloads.
 */
package com.ixnera.uiNew.gallery

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.ixnera.R
import com.ixnera.databinding.FragmentGalleryBinding
import com.ixnera.eventbusModels.GalleryEvents
import com.ixnera.uiNew.base.BaseFragment
import com.ixnera.uiNew.createSheet.TubSheetDetailActivity
import com.ixnera.uiNew.gallery.detail.GalleryDetailViewModel
import com.ixnera.uiNew.gallery.showImage.ShowImageActivity
import com.ixnera.uiNew.homeNew.HomeNewActivity
import com.ixnera.uiNew.homeNew.HomeNewViewModel
import com.ixnera.uiNew.players.playerDetail.PlayerDetailActivity
import com.ixnera.utils.Constants
import com.ixnera.utils.PrefsManager
import com.ixnera.utils.Utility
import com.ixnera.utils.conditionalVisibility
import com.ixnera.utils.getUserDetails
import com.ixnera.utils.hide
import com.ixnera.utils.hideKeyboard
import com.ixnera.utils.invisible
import com.ixnera.utils.isOnline
import com.ixnera.utils.navigateToPage
import com.ixnera.utils.openSettingDialog
import com.ixnera.utils.pxFromDp
import com.ixnera.utils.showErrorToast
import com.ixnera.utils.showInternetError
import com.ixnera.utils.visible
import com.ixnera.webservices.models.GalleryDataModel
import com.ixnera.webservices.models.TemplateItemModel
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import com.ixnera.webservices.models.sheetData.LanguageID
import com.ixnera.webservices.models.sheetData.ListData
import com.ixnera.webservices.models.sheetData.SizeID
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import java.io.File
import kotlinx.android.synthetic.main.fragment_gallery.*
import kotlinx.android.synthetic.main.fragment_select_images_dialog.*
import kotlinx.android.synthetic.main.layout_app_bar.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * Request code used when starting TubSheetDetailActivity and matched in onActivityResult.
 */
const val TUB_SHEET_DETAIL_RESULT_CODE = 100

const val TAG = "GalleryFragment"

/**
 * Both permissions must be held before the image picker opens. openImage and allPermissionsGranted
 * check this whole array.
 */
internal val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

/**
 * Language id sent with the template fetch and to ShowImageActivity. openTubSheet passes the
 * navigation argument languageId instead.
 */
const val ENGLISH_LANGUAGE_ID = "5a827fce0eb0baa64484aafd"
/**
 * Permission request code matched in onRequestPermissionsResult.
 */
private const val REQUEST_CODE_PERMISSIONS = 10

/**
 * Receives row taps from GalleryAdapter through OnClickEventListener, permission outcomes through
 * EasyPermissions, and picked image files through Utility.PassValues.
 */
class GalleryFragment : BaseFragment(), View.OnClickListener, OnClickEventListener,
    EasyPermissions.PermissionCallbacks, Utility.PassValues {

    /**
     * Set in onCreateView. The layout's data variables for sheet mode and the user are bound once
     * there.
     */
    private var binding: FragmentGalleryBinding? = null
    lateinit var viewModel: GalleryViewModel
    lateinit var galleryViewModel: GalleryDetailViewModel
    private lateinit var homeViewModel: HomeNewViewModel
    /**
     * Working copy of the gallery. Selection flags are changed on these items in place, and
     * convertSimpleResponseToAlphabetGroups sorts this list itself.
     */
    var galleryImagesModelList: MutableList<GalleryDataModel?> = mutableListOf()
    private lateinit var galleryAdapter: GalleryAdapter
    /**
     * imageName → items, in sorted key order. It is what the adapter shows, and
     * checkAndMoveListPosition and addImageTitlesToSheetTemplates read it.
     */
    private var alphabetRecyclerMap = mapOf<String, List<GalleryDataModel?>>()

    /**
     * Index into alphabetTemplateList for the letter being edited, or -1 when none is chosen.
     * indexOfFirst also yields -1 when no template name matches.
     */
    private var selectedTemplatePos = -1

    /**
     * Stays null outside sheet mode, so every expand or collapse call does nothing there.
     */
    private var mBottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * Missing arguments are read from an empty Bundle, which gives the default false.
     */
    private val isGenerateSheet: Boolean? by lazy { GalleryFragmentArgs.fromBundle(arguments ?: Bundle()).generateSheet }

    private val languageId by lazy { GalleryFragmentArgs.fromBundle(arguments ?: Bundle()).languageId }

    /**
     * An empty string turns off the automatic scroll to a letter.
     */
    private val redirectedAlphabet by lazy { GalleryFragmentArgs.fromBundle(arguments ?: Bundle()).redirectAlphabet ?:"" }

    /**
     * Replaced whenever the template LiveData emits. Entries are edited in place by the reload
     * button.
     */
    private var alphabetTemplateList = mutableListOf<TemplateItemModel>()

    private lateinit var utility: Utility
    /**
     * Non-null only in sheet mode when an existing sheet is being edited. It decides which gallery
     * items start selected and where openTubSheet takes its data.
     */
    var editSheetData: SheetItemData? = null
    private var isFirstTemplateAdded = false

    /**
     * The camera icon and the add button both start image picking. The done icon and the generate
     * button both build the sheet.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivToolbarCameraImage -> {
                openImage()
            }
            R.id.btnGenerateSheet, R.id.ivToolbarImage -> {
                openTubSheet()
            }
            R.id.iv_cross -> {
                view.findNavController().navigateUp()
            }
            R.id.tvAddNewImage -> {
                openImage()
            }
            R.id.ivOpenDialog -> {
                expandCollapse()
            }
            R.id.ivReloadImage -> {
                // Puts the chosen template back to its original stencil with no user image, then
                // redraws the bottom sheet.
                if (selectedTemplatePos >= 0) {
                    val model = alphabetTemplateList[selectedTemplatePos]
                    model.alphabetImage = ""
                    model.stencilImage = model.stencilImageOrignal.orEmpty()
                    model.isAlphabetImageAdded = false
                    setBottomSheetDialogTemplateData(model)
                }
            }
            R.id.ivUploadImage -> {
                // Only checks that the typed word starts with the template letter, ignoring case.
                // For letter A, "apple" passes and hides the keyboard, while "banana" shows an
                // error.
                if (selectedTemplatePos < 0) return
                val model = alphabetTemplateList[selectedTemplatePos]
                if (etCharName.text.toString().startsWith(model.alphabetName, true)) {
                    hideKeyboard(etCharName)
                } else {
                    requireActivity().showErrorToast("Word should only starts with ${alphabetTemplateList[selectedTemplatePos].alphabetName}")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The gallery and detail view models are scoped to this fragment and need a context for
        // their factories.
        viewModel = ViewModelProviders.of(this, context?.let { GalleryViewModel.Factory(it) }).get(GalleryViewModel::class.java)
        galleryViewModel = ViewModelProviders.of(this, context?.let { GalleryDetailViewModel.Factory(it) }).get(GalleryDetailViewModel::class.java)
        // Scoped to the host activity so the navigate-up signal set in onActivityResult reaches
        // other screens. Throws if the fragment has no activity.
        homeViewModel = ViewModelProviders.of(activity ?: throw Exception("Invalid Activity")).get(HomeNewViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentGalleryBinding.inflate(inflater, container, false)
        binding?.isCreateSheet = isGenerateSheet
        binding?.userDetail = requireActivity().getUserDetails()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setListener must run first because it creates galleryAdapter, which the observers and
        // init use through convertSimpleResponseToAlphabetGroups.
        setListener()
        setObserver()
        init()
        swipeToRefresh()
    }

    private fun setListener() {
        iv_cross?.setOnClickListener(this)
        btnGenerateSheet?.setOnClickListener(this)
        tvAddNewImage?.setOnClickListener(this)
        ivUploadImage?.setOnClickListener(this)
        ivReloadImage.setOnClickListener(this)
        ivOpenDialog.setOnClickListener(this)
        ivToolbarImage.setOnClickListener(this)
        ivToolbarCameraImage.setOnClickListener(this)

        rvGallery?.apply {
            // Starts with the current map, which is empty on first creation. Data arrives later
            // through onRefresh.
            galleryAdapter = GalleryAdapter(context, alphabetRecyclerMap, this@GalleryFragment, isGenerateSheet ?: false)
            adapter = galleryAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Any scroll while the sheet is expanded collapses it and turns the arrow
                    // back.
                    if (mBottomSheetBehavior != null && mBottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                        mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                        setBottomSheetLayout(true)
                    }
                }

            })
            rvGallery?.setHasFixedSize(true)
            setIndexTextSize(16)
            setIndexBarTextColor(R.color.colorPrimary)
            setIndexBarTransparentValue(0.toFloat())
            setIndexbarMargin(4.toFloat())
            setIndexbarWidth(40.toFloat())
            setPreviewPadding(2)
            setPreviewVisibility(true)
            setIndexBarVisibility(true)
            setIndexbarHighLightTextColor(R.color.colorPrimary)
            setIndexBarHighLightTextVisibility(true)
            setIndexBarStrokeVisibility(false)
        }
    }

    fun checkAndMoveListPosition() {
        if(redirectedAlphabet.isNotEmpty()) {
            // Finds the key's index in the grouped map, falling back to 0 when the key is absent.
            // That index is then used as the section index for the adapter's letter table.
            var position = alphabetRecyclerMap.keys.indexOf(redirectedAlphabet)
            if(position == -1) position = 0
            // Posted so the lookup and scroll run after pending layout passes.
            rvGallery?.post {
                val sectionPosition = galleryAdapter.getPositionForSection(position)
                rvGallery?.let { smoothSnapToPosition(it, sectionPosition) }
            }
        }
    }

    /**
     * With SNAP_TO_START the target row's top is aligned with the list's top instead of scrolling
     * only until it is visible. Does nothing when the list has no layout manager.
     */
    private fun smoothSnapToPosition(
        recyclerView: RecyclerView,
        position: Int,
        snapMode: Int = LinearSmoothScroller.SNAP_TO_START
    ) {
        val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun getVerticalSnapPreference(): Int = snapMode

            override fun getHorizontalSnapPreference(): Int = snapMode
        }
        smoothScroller.targetPosition = position
        recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }

    private fun setObserver() {
        // All three observers follow the view lifecycle, so they stop when the view is destroyed
        // and are added again for a new view.
        viewModel.showErrorMessage().observe(viewLifecycleOwner, Observer { error ->
            Toast.makeText(context, error, Toast.LENGTH_LONG).show()
        })

        viewModel.setLoading().observe(viewLifecycleOwner, Observer { isLoading ->
            setLoading(isLoading)
        })

        viewModel.galleryImagesMediatorLiveData.observe(viewLifecycleOwner, object : Observer<List<GalleryDataModel>> {
            override fun onChanged(data: List<GalleryDataModel>?) {
                // On null or empty data, shows the empty message and hides the list.
                // galleryImagesModelList and the adapter map stay as they were.
                if (data.isNullOrEmpty()) {
                    txtGalleryNot?.visible()
                    rvGallery?.hide()
                    return
                }
                txtGalleryNot?.hide()
                rvGallery?.visible()

                galleryImagesModelList.clear()
                galleryImagesModelList.addAll(data)
                // Selection is applied before grouping so the rows show the sheet's choices as
                // soon as they are drawn.
                if (editSheetData != null) updateGallerySelectionAccordingToSheet()
                convertSimpleResponseToAlphabetGroups(galleryImagesModelList)

                // scroll to the redirected alphabet once the list has had time to lay out
                GlobalScope.launch(Dispatchers.Main) {
                    delay(1500)
                    checkAndMoveListPosition()
                }
            }
        })
    }

    fun deleteImageAndUpdateSheetMap(deletedId: String?) {
        // A null id is ignored. In sheet mode nothing is removed locally, and the list changes
        // only after the caller's refetch.
        if (deletedId == null) return
        else if (isGenerateSheet == false) {
            galleryImagesModelList.firstOrNull { it?._id == deletedId }?.let {
                galleryImagesModelList.remove(it)
            }
            // In browse mode the row disappears at once, before the server refetch answers.
            convertSimpleResponseToAlphabetGroups(galleryImagesModelList)
        }
    }

    private fun init() {
        // In sheet mode the refresh layout's bottom margin matches the 42dp collapsed sheet
        // height, so the sheet does not cover the list's bottom.
        val params = swipeToRefresh.layoutParams as ConstraintLayout.LayoutParams
        if (isGenerateSheet == true) {
            params.bottomMargin = pxFromDp(requireActivity(), 42f).toInt()
        } else {
            params.bottomMargin = 0
        }
        swipeToRefresh?.layoutParams = params

        utility = Utility(this@GalleryFragment, requireActivity())
        if (isGenerateSheet == true) {
            setBottomSheetBehavior()
            // The host is expected to be PlayerDetailActivity or else HomeNewActivity, which both
            // branches cast to. Sheet mode hides the home toolbar and bottom menu.
            if (requireActivity() is PlayerDetailActivity) (requireActivity() as PlayerDetailActivity).setHomeToolbarVisibility(
                false
            )
            else {
                (requireActivity() as HomeNewActivity).setHomeToolbarVisibility(false)
                (requireActivity() as HomeNewActivity).setHomeBottomMenuVisibility(false, true)
            }
            tvTitle?.text = getString(R.string.str_select_images)
            ivToolbarImage?.visible()
            ivToolbarCameraImage?.visible()
            ivToolbarImage?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_done))
            // Editing an existing sheet is possible only in sheet mode, because editSheetData is
            // read only here.
            editSheetData =
                GalleryFragmentArgs.fromBundle(arguments ?: Bundle()).editSheetItemData
            if (editSheetData != null) {
                isFirstTemplateAdded = true
            }
        } else {
            if (requireActivity() is PlayerDetailActivity) {
                (requireActivity() as PlayerDetailActivity).setHomeToolbarVisibility(false)
            }
            else {
                (requireActivity() as HomeNewActivity).setHomeToolbarVisibility(true)
                (requireActivity() as HomeNewActivity).setHomeBottomMenuVisibility(true, true)
            }
        }
        // When offline, returns before both the template fetch and the gallery fetch, so nothing
        // loads until swipe-to-refresh.
        if (!isOnline(requireActivity())) {
            showInternetError(requireActivity())
            initialLoginProgress?.conditionalVisibility(false)
            return
        }
        viewModel.getTemplatesData(ENGLISH_LANGUAGE_ID).observe(viewLifecycleOwner,
            {
                // Caches the whole response as JSON for later readers, then shows the first
                // template in the bottom sheet.
                PrefsManager.get().save(PrefsManager.ALPHABET_TEMPLATE_LIST_DATA, Gson().toJson(it))
                alphabetTemplateList = it?.templateData.orEmpty().toMutableList()
                val model = it?.templateData?.get(0)
                setBottomSheetDialogTemplateData(model)
            })
        // Fetches only when the view model has no gallery yet. Otherwise the view is rebuilt from
        // the held value without a network call.
        if (viewModel.galleryImagesMediatorLiveData.value == null) {
            viewModel.getGallery()
        } else {
            galleryImagesModelList.clear()
            galleryImagesModelList.addAll(viewModel.galleryImagesMediatorLiveData.value!!)
            if (editSheetData != null) updateGallerySelectionAccordingToSheet()
            convertSimpleResponseToAlphabetGroups(galleryImagesModelList)
        }
    }

    /**
     * Sorts the gallery items by image name and groups them by that name
     * into the map shown by the adapter.
     */
    fun convertSimpleResponseToAlphabetGroups(galleryDataList: MutableList<GalleryDataModel?>) {
        // Example: names B, A, B sort to A, B, B and give {A: [a], B: [b1, b2]}. Keys keep
        // insertion order, so rows appear as A then B. Items are grouped by the exact imageName
        // string, and every item must be non-null.
        val map = mutableMapOf<String, MutableList<GalleryDataModel?>>()
        if(galleryDataList.size > 1)  galleryDataList.sortBy { it?.imageName }
        galleryDataList.forEach { data ->
            val key = data!!.imageName
            map.getOrPut(key) { mutableListOf() }.add(data)
        }
        alphabetRecyclerMap = map
        galleryAdapter.onRefresh(alphabetRecyclerMap)
    }

    private fun swipeToRefresh() {
        swipeToRefresh?.setOnRefreshListener {
            // The swipe spinner stops at once. Progress is then shown by initialLoginProgress
            // through the loading observer.
            swipeToRefresh?.isRefreshing = false
            if (isOnline(requireActivity())) viewModel.getGallery()
            else showInternetError(requireActivity())
        }
    }

    private fun setLoading(isLoading: Boolean) {
        initialLoginProgress?.conditionalVisibility(isLoading)
    }

    /**
     * Registered from attach to detach, so events arrive only while the fragment is attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A delete removes the item locally, then refetches. Edit and add events only refetch. When
     * offline, a delete shows an error and changes nothing.
     */
    @Subscribe
    fun onEvent(galleryEvent: GalleryEvents) {
        if (galleryEvent.deleteImageEvent == true) {
            if (isOnline(requireActivity())) {
                deleteImageAndUpdateSheetMap(galleryEvent.updatedImageId)
                viewModel.getGallery()
            } else showInternetError(requireActivity())
        } else if (galleryEvent.editImageEvent == true || galleryEvent.addNewImageEvent == true) {
            viewModel.getGallery()
        }
    }

    /**
     * In sheet mode, alphabetName picks the matching template. If the tapped item is selected, the
     * action bar shows with its title; otherwise the bar is hidden. A template that is not found
     * leaves the sheet content unchanged. In browse mode, opens the detail page for the item.
     */
    override fun onGalleryImageSelected(alphabetName: String, galleryItemModel: GalleryDataModel?) {
        if (isGenerateSheet == true) {
            selectedTemplatePos = alphabetTemplateList.indexOfFirst { it.alphabetName == alphabetName }
            val model = alphabetTemplateList.getOrNull(selectedTemplatePos)

            if (galleryItemModel?.isSelected == true) {
                layActions?.visible()
                etCharName?.setText(galleryItemModel?.title)
            } else {
                layActions?.hide()
            }
            setBottomSheetDialogTemplateData(model)
        } else {
            navigateToPage(
                GalleryFragmentDirections.actionNavigationGalleryToGalleryDetailFragment(
                    galleryItemModel
                )
            )
        }

    }

    override fun onGalleryImageLongClick(alphabetName: String, galleryItemModel: GalleryDataModel?) {
        // A long press expands a collapsed sheet in either mode, but it updates the template only
        // in sheet mode and never navigates.
        if (mBottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            expandCollapse()
        }
        if (isGenerateSheet == true) {
            selectedTemplatePos = alphabetTemplateList.indexOfFirst { it.alphabetName == alphabetName }
            val model = alphabetTemplateList.getOrNull(selectedTemplatePos)

            if (galleryItemModel?.isSelected == true) {
                layActions.visible()
                etCharName.setText(galleryItemModel?.title)
            } else {
                layActions.hide()
            }
            setBottomSheetDialogTemplateData(model)
        }
    }

    /**
     * A null model is ignored. Each image load is skipped when there is no context.
     */
    private fun setBottomSheetDialogTemplateData(model: TemplateItemModel?) {
        model?.let {
            val alphabetImage = model.alphabetImage
            Log.d("adapter alphaImg->", model.alphabetImage)
            Log.d("adapter alpha->", model.alphabetName)
            progressBar?.visible()
            progressBar?.show()
            context?.let {
                Glide.with(it)
                    .asBitmap()
                    .load(model.stencilImageOrignal)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            progressBar?.hide()
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any?,
                            target: Target<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            ivItemAlpha?.setImageBitmap(resource)
                            progressBar?.hide()
                            return true
                        }
                    })
                    .into(ivItemAlpha)
            }
            context?.let {
                // photoView and ivAlphaImage both show alphabetImage. ivItemAlpha always shows
                // stencilImageOrignal, whatever stencilImage holds.
                Glide.with(it)
                    .asBitmap()
                    .load(alphabetImage)
                    .into(photoView)
            }

            context?.let {
                Glide.with(it)
                    .load(alphabetImage)
                    .into(ivAlphaImage)
            }

            // an added alphabet image hides ivAlphaImage and enables photoView
            if (model.isAlphabetImageAdded) {
                ivAlphaImage?.invisible()
                photoView?.isEnabled = true
            } else {
                ivAlphaImage?.visible()
                photoView?.isEnabled = false
            }
        }
    }

    private fun openImage() {
        // When both permissions are held, Utility opens the picker, and the chosen file comes back
        // through passImageURI. Otherwise EasyPermissions asks with a rationale dialog.
        if (EasyPermissions.hasPermissions(requireContext(), *REQUIRED_PERMISSIONS)) {
            utility.selectImage()
        } else {
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(this, REQUEST_CODE_PERMISSIONS, *REQUIRED_PERMISSIONS)
                    .setRationale(getString(R.string.rationale_permission))
                    .setPositiveButtonText(R.string.ok)
                    .setNegativeButtonText(R.string.cancel)
                    .setTheme(R.style.MyDialogTheme)
                    .build()
            )
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        Log.d("TAG", "onPermissionsDenied:$requestCode:${perms.size}")

        // Opens app settings only when a permission is permanently denied. An ordinary denial does
        // nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            openSettingDialog(activity)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Reopens the picker only when as many permissions were granted as were required. Granting
        // CAMERA alone gives 1 of 2 and does not reopen it.
        if (perms.size == REQUIRED_PERMISSIONS.size)
            openImage()
    }

    override fun passImageURI(file: File?, photoURI: Uri?) {
        // Offline picks are dropped with an error. A null file is ignored.
        if (!isOnline(requireActivity())) {
            showInternetError(requireActivity())
            return
        }
        file?.let {
            // Relies on the template JSON cached by init. The templates, the image URI and the
            // language id are passed to ShowImageActivity.
            val data =
                Gson().fromJson(
                    PrefsManager.get().getString(PrefsManager.ALPHABET_TEMPLATE_LIST_DATA, ""),
                    ListData::class.java
                )
            val intent = Intent(requireContext(), ShowImageActivity::class.java)
            intent.putExtra(Constants.ImagesConstant.FILE, photoURI.toString())
            intent.putExtra(Constants.TEMPLATE_DATA, Gson().toJson(data.templateData))
            intent.putExtra("language_id", ENGLISH_LANGUAGE_ID)
            startActivityForResult(intent, Constants.requestCode)
        }
    }

    override fun onSaveAndExitSelected() {

    }

    override fun onSaveAndContinueSelected() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-OK result from the image screen is dropped here and is not passed to utility. Only
        // unmatched request codes reach utility.
        if (requestCode == Constants.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                validateImageSavedOnServer(data?.extras?.getParcelable<GalleryDataModel>(Constants.MODEL))
            }
        } else if (requestCode == TUB_SHEET_DETAIL_RESULT_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                // After a sheet is saved, leaves this page and tells the shared home view model to
                // navigate up as well.
                findNavController().navigateUp()
                homeViewModel.setNavigationUp(true)
            }
        }
        else utility.onActivityResult(requestCode, resultCode, data, requireActivity())
    }

    /**
     * Toggles only between collapsed and expanded. In any other state, or when there is no
     * behaviour, nothing happens.
     */
    private fun expandCollapse() {
        if (mBottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            setBottomSheetLayout(false)
        } else if (mBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            setBottomSheetLayout(true)
        }
    }

    private fun setBottomSheetBehavior() {
        // The 42dp peek height matches the margins used for the list and its last row.
        mBottomSheetBehavior = BottomSheetBehavior.from(relBottomDialog)
        mBottomSheetBehavior?.peekHeight = pxFromDp(requireActivity(), 42f).toInt()
        mBottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The arrow changes only at exactly fully collapsed (0) or fully expanded (1).
                // Partial slides leave it as it is.
                when (slideOffset) {
                    0f -> {
                        setBottomSheetLayout(true)
                    }
                    1f -> {
                        setBottomSheetLayout(false)
                    }
                }
            }
        })
    }

    /**
     * The arrow is at 0° when collapsed and 180° when expanded.
     */
    private fun setBottomSheetLayout(isCollapse: Boolean) {
        if (isCollapse) {
            ivOpenDialog.rotation = 0f
        } else if (!isCollapse) {
            ivOpenDialog.rotation = 180f
        }
    }

    /**
     * Loads the uploaded stencil from the server only to see whether it exists. On failure the
     * server record is deleted, an error is shown and the gallery is reloaded. On success the
     * current list is regrouped.
     */
    private fun validateImageSavedOnServer(galleryDataModel: GalleryDataModel?) {
        Glide.with(this@GalleryFragment).asBitmap()
            .load(galleryDataModel?.stencilImage?.original)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    e?.printStackTrace()
                    // The error, local removal and refetch happen only when the delete call
                    // returns a non-null item.
                    galleryViewModel.deleteGalleryAlphabet(galleryDataModel?._id).observe(viewLifecycleOwner, {
                        if (it != null) {
                            requireActivity().showErrorToast(
                                "Something went wrong while uploading image. Please try again."
                            )
                            if (isOnline(requireActivity())) {
                                deleteImageAndUpdateSheetMap(it._id)
                                viewModel.getGallery()
                            } else showInternetError(requireActivity())
                        }
                    })
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    convertSimpleResponseToAlphabetGroups(galleryImagesModelList)
                    return false
                }
            })
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                }
            })
    }

    private fun openTubSheet() {
        if (!isOnline(requireActivity())) {
            showInternetError(requireActivity())
            return
        }
        // When editing, starts from the existing sheet's data. For a new sheet, starts from the
        // cached templates.
        val data = if (editSheetData != null) {
            ListData(
                editSheetData?._id ?: "",
                "",
                editSheetData?.image,
                editSheetData?.sizeId ?: SizeID(),
                editSheetData?.language ?: LanguageID(),
                editSheetData?.data ?: mutableListOf(),
                0
            )
        } else {
            Gson().fromJson(
                PrefsManager.get().getString(PrefsManager.ALPHABET_TEMPLATE_LIST_DATA, ""),
                ListData::class.java
            )
        }
        // Each gallery item updates the template with the same letter. Example: group A has a1
        // unselected and a2 selected, so template A takes a2's id, stencil and original image. A
        // group with nothing selected gets an empty id.
        galleryImagesModelList.forEach { galleryModel ->
            val galleryTemplate = data.templateData.firstOrNull { it.alphabetName == galleryModel?.imageName }
            val imageListAgainstAlphabet = galleryImagesModelList.filter { it?.imageName == galleryModel?.imageName }
            if (imageListAgainstAlphabet.size > 1) {
                // filter item with selected alphabet
                val selectedItem = imageListAgainstAlphabet.firstOrNull { it?.isSelected == true }
                if (selectedItem == null) {
                    galleryTemplate?.originalImageId = ""
                    // Skips to the next gallery item.
                    return@forEach
                }
                galleryTemplate?.originalImageId = selectedItem._id
                galleryTemplate?.stencilImage = selectedItem.stencilImage.original
                galleryTemplate?.alphabetImage = selectedItem.originalImage.original
            } else {
                if (galleryModel?.isSelected == true) {
                    galleryTemplate?.originalImageId = galleryModel._id
                    galleryTemplate?.stencilImage = galleryModel.stencilImage.original
                    galleryTemplate?.alphabetImage = galleryModel.originalImage.original
                } else {
                    galleryTemplate?.originalImageId = ""
                }
            }
        }

        // Defaults must be filled before titles. Both steps edit data in place before it is put
        // into the bundle.
        addDefaultImagesForUnselectedAlphabets(data)
        addImageTitlesToSheetTemplates(data)
        val intent = Intent(context, TubSheetDetailActivity::class.java)
        val bundle = Bundle().apply {
            putString(Constants.TYPE, "sheet")
            putString("title", getString(R.string.str_tub_sheet_details))
            putString("language_id", languageId)
            putBoolean("is_sheet_edit", editSheetData != null)
            putParcelable("editSheetItemData", editSheetData)
            putParcelable("sheet_detail", data)
        }
        intent.putExtras(bundle)
        startActivityForResult(intent, TUB_SHEET_DETAIL_RESULT_CODE)
    }

    /**
     * Every template still lacking an originalImageId gets the cached template's defaultImage as
     * its stencil, matched by alphabetName.
     */
    private fun addDefaultImagesForUnselectedAlphabets(data: ListData) {
        val sampleListData =
            Gson().fromJson(
                PrefsManager.get().getString(PrefsManager.ALPHABET_TEMPLATE_LIST_DATA, ""),
                ListData::class.java
            )
        data.templateData.forEach { alphaItem ->
            if (alphaItem.originalImageId.isNullOrEmpty()) {
                alphaItem.stencilImage =
                    sampleListData.templateData.firstOrNull { it.alphabetName == alphaItem.alphabetName }?.defaultImage.toString()
            }
        }
    }

    /**
     * Matches templates by alphabetWord against the gallery keys. The title comes from the first
     * selected image in the group, or is "" when none is selected. Templates whose word is not a
     * key keep their title.
     */
    private fun addImageTitlesToSheetTemplates(data: ListData) {
        data.templateData.forEach { alphaItem ->
            if (alphabetRecyclerMap.containsKey(alphaItem.alphabetWord)) {
                val imageList = alphabetRecyclerMap[alphaItem.alphabetWord].orEmpty() // take image title from gallery list
                var title: String? = ""
                if (imageList.size > 1) {
                    val imagePos = imageList.indexOfFirst { it?.isSelected == true }
                    if (imagePos >= 0)
                        title = imageList[imagePos]?.title
                } else {
                    if (imageList.firstOrNull()?.isSelected == true) {
                        title = imageList[0]?.title
                    }
                }
                alphaItem.title = title
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checks the real grant state of both permissions instead of reading grantResults.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (allPermissionsGranted()) {
                openImage()
            }
        }
    }

    private fun allPermissionsGranted(): Boolean {
        return REQUIRED_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(
                requireContext(), it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * An item is selected exactly when some sheet entry's originalImageId equals its _id. Every
     * other item is cleared. With no edit data, all items are cleared.
     */
    fun updateGallerySelectionAccordingToSheet() {
        galleryImagesModelList.forEach { gallery ->
            val item = editSheetData?.data?.firstOrNull { sheetItem -> sheetItem.originalImageId == gallery?._id }

            gallery?.isSelected = item != null

        }
    }
}
