/*
 * Shows one sheet, picked from the navigation arguments, as its picture and name with Play, Edit,
 * Share, PDF and Delete buttons, and runs whichever action is tapped. onViewCreated sets up the
 * view models, slides the buttons in, applies visibility rules from the sheet's tags and purchase
 * type, registers this fragment as the click listener and builds the long share link in advance.
 * The PDF path checks storage permission and connectivity, fetches templates, copies their
 * geometry onto the sheet's characters, polls until Glide has delivered every stencil bitmap, then
 * draws one bitmap and hands it to PrintHelper. alphabetList and totalLoadedCharacters are shared
 * between the Glide callbacks and that polling loop. Delete goes through SheetActionPresenter,
 * which reports back through the SheetActionContract.View methods implemented here.
 */
package com.ixnera.ui.sheetAction

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.print.PrintHelper

import com.ixnera.R
import com.ixnera.uiNew.createSheet.TubSheetDetailActivity
import com.ixnera.uiNew.gallery.ENGLISH_LANGUAGE_ID
import com.ixnera.uiNew.gallery.GalleryViewModel
import com.ixnera.uiNew.homeNew.HomeNewViewModel
import com.ixnera.utils.Constants
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.utils.ImageHelper
import com.ixnera.utils.PrefsManager
import com.ixnera.utils.displayApiError
import com.ixnera.utils.hide
import com.ixnera.utils.invisible
import com.ixnera.utils.isOnline
import com.ixnera.utils.jumbleUpIntoStencilImage
import com.ixnera.utils.navigateToPage
import com.ixnera.utils.openAlertDialog
import com.ixnera.utils.openAlertDialogSingle
import com.ixnera.utils.openSettingDialog
import com.ixnera.utils.showErrorToast
import com.ixnera.utils.showInternetError
import com.ixnera.utils.showServerError
import com.ixnera.utils.showToastSuccess
import com.ixnera.utils.visible
import com.ixnera.webservices.models.AlphabetItemModel
import com.ixnera.webservices.models.AlphabetModel
import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.TemplateItemModel
import com.ixnera.webservices.models.UserDetails
import com.ixnera.webservices.models.addSheetModel.AddSheetData
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import com.ixnera.webservices.models.sheetData.LanguageID
import com.ixnera.webservices.models.sheetData.ListData
import com.ixnera.webservices.models.sheetData.SizeID
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.card.MaterialCardView
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import es.dmoral.toasty.Toasty

import java.io.IOException

import okhttp3.ResponseBody

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class SheetActionFragment : Fragment(), EasyPermissions.PermissionCallbacks, SheetActionContract.View, View.OnClickListener {

    /**
     * Makes animateButtons run only once per fragment instance, so a view recreated on return from
     * the back stack shows its buttons without sliding them in again.
     */
    private var isAnimated :Boolean = false
    /**
     * Read lazily from the navigation arguments and cached after first use; a null arguments
     * object is replaced by an empty Bundle before it reaches fromBundle.
     */
    private val sheetData: SheetItemData? by lazy {
        SheetActionFragmentArgs.fromBundle(arguments ?: Bundle()).sheetData
    }
    /**
     * Whether this is non-null decides whether Play opens the play screen directly or goes to
     * player selection first.
     */
    private val playerData: PlayerDetails? by lazy {
        SheetActionFragmentArgs.fromBundle(arguments ?: Bundle()).playerData
    }
    private lateinit var homeViewModel: HomeNewViewModel
    private var shareDialog: AlertDialog? = null
    private lateinit var progressDialog : DialogIndeterminate
    /**
     * Attached in setListeners and detached in onDestroyView, so delete results can call back into
     * this view only between those two points.
     */
    private val presenter = SheetActionPresenter()
    /**
     * Holds one entry per item of sheetData.data, at the same index, so code elsewhere can index
     * both lists with the same number; the Glide callbacks fill each entry's bitmap.
     */
    private var alphabetList = mutableListOf<AlphabetModel>()
    private lateinit var galleryViewModel: GalleryViewModel
    private var haveAnyInvalidImage = false
    /**
     * Counts characters whose stencil bitmap has arrived; executeSheet starts drawing only once
     * this reaches the size of sheetData.data.
     */
    private var totalLoadedCharacters = 0
    /**
     * shareSheetUri is the plain https link, uri_dynamic is the long dynamic link that wraps it,
     * and shortLink is the shortened form returned asynchronously.
     */
    private lateinit var shareSheetUri: Uri
    private lateinit var uri_dynamic: Uri
    private var shortLink: Uri? = null
    /**
     * Storage write access is required before the PDF path starts loading templates.
     */
    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Passed to EasyPermissions so the permission result comes back through
     * onRequestPermissionsResult below.
     */
    private val permissionRequestCode: Int = 56
    /**
     * These labels are both the share dialog's item texts and the values its click handler
     * compares against to pick a branch, so changing one text changes both.
     */
    private val share_alpha = "Share Via Lettera"
    private val share_other = "Share Via Other"
    private val cancel = "Cancel"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sheet_actions, container, false)
    }

    /**
     * The order matters: setObservers first initializes the lateinit view models, init runs after
     * animateButtons so its visibility choices are the last ones applied, and createShareSheetUri
     * must set shareSheetUri before createDynamicLink reads it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers()
        animateButtons()
        init()
        setListeners()
        createShareSheetUri()
        createDynamicLink(shareSheetUri)
    }

    private fun setObservers() {
        // The home view model is scoped to the activity, so other screens can set its navigateUp
        // flag; the gallery view model is scoped to this fragment and built with a factory that
        // needs a context.
        activity?.run {
            homeViewModel = ViewModelProviders.of(this).get(HomeNewViewModel::class.java)
            // When another screen raises the flag, this fragment pops itself and resets the flag
            // to false, so the value re-delivered on a later observation does not pop again.
            homeViewModel.navigateUp.observe(viewLifecycleOwner, Observer { shouldRefresh ->
                if (shouldRefresh) {
                    findNavController().navigateUp()
                    homeViewModel.setNavigationUp(false)
                }
            })

            //create fragment VM using FACTORY
            val viewModelFactory = context?.let { GalleryViewModel.Factory(it) }
            galleryViewModel =
                ViewModelProviders.of(this@SheetActionFragment, viewModelFactory)
                    .get(GalleryViewModel::class.java)

            homeViewModel.showErrorMessage().observe(viewLifecycleOwner, {
                it?.let { text ->
                    requireActivity().showErrorToast(text)
                }
            })
            galleryViewModel.showErrorMessage().observe(viewLifecycleOwner, {
                it?.let { text ->
                    requireActivity().showErrorToast(text)
                }
            })
        } ?: throw Exception("Invalid Activity")
    }

    /**
     * Loads the sheet image with a placeholder, shows the name and picks which action buttons
     * show. For example, a sheet tagged "v2.5" hides Edit, PDF and Play, while an untagged sheet
     * shows Play and then shows the four owner actions only when purchaseType is 0. Any other
     * purchaseType, null included, hides them.
     */
    override fun init() {
        progressDialog = DialogIndeterminate(requireActivity())
        activity?.let{
            Glide.with(it)
                .load(sheetData?.image?.original)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.img_placeholder)
                )
                .into(requireView().findViewById<ImageView>(R.id.ivPicSheet))
        }

        requireView().findViewById<TextView>(R.id.tvSheetText)?.text = sheetData?.itemName

        // Share and Delete are left as animateButtons set them in this branch.
        if (sheetData?.tags?.contains("v2.5") == true) {
            requireView().findViewById<AppCompatImageView>(R.id.ivEditSheet)?.hide()
            requireView().findViewById<AppCompatImageView>(R.id.ivPDFSheet)?.hide()
            requireView().findViewById<AppCompatImageView>(R.id.ivPlayAction)?.hide()
        }else {
            requireView().findViewById<AppCompatImageView>(R.id.ivPlayAction)?.visible()
            // A null purchaseType falls into the else branch along with every non-zero value.
            when(sheetData?.purchaseType){
                0 -> {
                    requireView().findViewById<AppCompatImageView>(R.id.ivEditSheet)?.visible()
                    requireView().findViewById<AppCompatImageView>(R.id.ivShare)?.visible()
                    requireView().findViewById<AppCompatImageView>(R.id.tvDeleteSheet)?.visible()
                    requireView().findViewById<AppCompatImageView>(R.id.ivPDFSheet)?.visible()
                }
                else ->{
                    requireView().findViewById<AppCompatImageView>(R.id.ivEditSheet)?.hide()
                    requireView().findViewById<AppCompatImageView>(R.id.ivShare)?.hide()
                    requireView().findViewById<AppCompatImageView>(R.id.tvDeleteSheet)?.hide()
                    requireView().findViewById<AppCompatImageView>(R.id.ivPDFSheet)?.hide()
                }
            }
        }
    }

    /**
     * The presenter is attached before the click listeners go on, so a Delete confirmation always
     * finds an attached presenter.
     */
    override fun setListeners() {
        presenter.attachView(this)
        requireView().findViewById<AppCompatImageView>(R.id.ivPlayAction)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.ivEditSheet)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.ivShare)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.ivPDFSheet)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.tvDeleteSheet)?.setOnClickListener(this)
        requireView().findViewById<MaterialCardView>(R.id.cvPic)?.setOnClickListener(this)
    }

    /**
     * One Animation instance is started on all five buttons so they slide in together over 600 ms,
     * and fillAfter keeps them at the end position once it finishes.
     */
    override fun animateButtons() {
        if (!isAnimated){
            requireView().findViewById<AppCompatImageView>(R.id.ivPlayAction)?.invisible()
            requireView().findViewById<AppCompatImageView>(R.id.ivEditSheet)?.invisible()
            requireView().findViewById<AppCompatImageView>(R.id.ivShare)?.invisible()
            requireView().findViewById<AppCompatImageView>(R.id.ivPDFSheet)?.invisible()
            requireView().findViewById<AppCompatImageView>(R.id.tvDeleteSheet)?.invisible()

            val anim = AnimationUtils.loadAnimation(activity, R.anim.slide_left_right)
            anim.duration = 600
            anim.fillAfter = true
            anim.interpolator = AccelerateInterpolator()

            requireView().findViewById<AppCompatImageView>(R.id.ivPlayAction)?.startAnimation(anim)
            requireView().findViewById<AppCompatImageView>(R.id.ivEditSheet)?.startAnimation(anim)
            requireView().findViewById<AppCompatImageView>(R.id.ivShare)?.startAnimation(anim)
            requireView().findViewById<AppCompatImageView>(R.id.ivPDFSheet)?.startAnimation(anim)
            requireView().findViewById<AppCompatImageView>(R.id.tvDeleteSheet)?.startAnimation(anim)

            isAnimated = true
        }
    }

    /**
     * On the first call alphabetList is empty, so it is built from sheetData.data and every
     * stencil is requested. Later calls only re-request indexes whose bitmap is still null. For
     * example, with 5 characters and 3 loaded, only the 2 missing indexes are fetched again.
     * Nothing happens once the count reaches the list size.
     */
    private fun loadSheetCharactersBitmap() {
        if (totalLoadedCharacters < (sheetData?.data?.size ?: 0)) {
            if (alphabetList.isNotEmpty() && sheetData?.data != null) {
                sheetData?.data!!.forEachIndexed { index, _ ->
                    if (alphabetList[index].bitmap == null) {
                        getImageBitmapFromUrl(index)
                    }
                }
            } else {
                sheetData?.data?.forEachIndexed { index, it ->
                    alphabetList.add(
                        AlphabetModel(
                            "", null, AlphabetItemModel(
                                it._id,
                                it.alphabetName,
                                if (it.originalImageId.isNullOrEmpty()) "" else it.title,
                                it.originalImageId,
                                it.xCoordinate,
                                it.yCoordinate,
                                it.width,
                                it.height,
                                it.alphabetWord,
                                it.stencilImage,
                                it.alphabetImage
                            )
                        )
                    )

                    getImageBitmapFromUrl(index)
                }
            }
        }
    }

    /**
     * Fills the given bitmap in place: white background first, then the sheet title, then each
     * character drawn from its bitmap in alphabetList at the coordinates in sheetData.data.
     * sheetData.data must be non-null because of the !!.
     */
    fun generateSheet(finalBitmap: Bitmap) {
        val canvas = Canvas(finalBitmap)
        canvas.drawColor(ContextCompat.getColor(requireActivity(), R.color.white))
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565

        ImageHelper.addSheetTitle(
            requireActivity(),
            canvas,
            sheetData?.itemName
        )

        ImageHelper.addAlphabetsToCanvas(
            requireActivity(),
            canvas,
            alphabetList, sheetData?.data!!
        )
    }

    /**
     * The outer thread only prepares a Looper, and the inner thread sets landscape orientation and
     * fit scaling. The print job itself is started on the UI thread and named after the sheet, so
     * "Alphabet" becomes "Alphabet.pdf".
     */
    private fun generateFinalSheetFromBitmap(finalBitmap: Bitmap) {
        // This worker thread prepares its own Looper so work that needs one can run on it.
        // The Looper is quit before Looper.loop() at the end, so the thread then finishes.
        Thread {
            Looper.prepare()
            try {
                val printHelper = PrintHelper(requireActivity())
                Thread {
                    printHelper.orientation = PrintHelper.ORIENTATION_LANDSCAPE
                    printHelper.scaleMode = PrintHelper.SCALE_MODE_FIT
                    requireActivity().runOnUiThread {
                        printHelper.printBitmap("${sheetData?.itemName}.pdf", finalBitmap)
                    }
                }.start()
            } catch (e: IOException) {
                progressDialog.setLoading(false)
                requireActivity().showErrorToast("Something went wrong. Please try again")
                e.printStackTrace()
            } catch (e: Exception) {
                progressDialog.setLoading(false)
                e.printStackTrace()
                requireActivity().showErrorToast("Something went wrong. Please try again")
            }
            // The loading state is cleared as soon as the print thread has been started, not when
            // printing finishes.
            progressDialog.setLoading(false)
            Looper.myLooper()?.quitSafely()
            Looper.loop()
        }.start()
    }

    /**
     * Requests one character's stencil as a bitmap; the listener does all the work. Returning true
     * from onResourceReady tells Glide the resource was handled, so the empty CustomTarget is
     * never given it; the target exists only because into() needs one. Glide.with(this) ties the
     * request to this fragment's lifecycle.
     */
    private fun getImageBitmapFromUrl(index: Int) {
        Glide.with(this).asBitmap().load(alphabetList[index].alphabetItemModel.stencilImage)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    e?.printStackTrace()
                    e?.logRootCauses("okhttp")
                    Log.i(
                        "okhttp",
                        "failed at $index ......... ${alphabetList[index].alphabetItemModel.stencilImage}"
                    )
                    haveAnyInvalidImage = true
                    // Returning false lets Glide pass the failure on to the target, whose failure
                    // handler here is the default one.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    return if (resource != null) {
                        Log.i("okhttp", "loaded at $index")
                        // A character adds 1 only on its first successful load, so a repeat
                        // load of a character still in flight is not counted twice.
                        if (alphabetList[index].bitmap == null) totalLoadedCharacters++
                        alphabetList[index].bitmap = resource
                        true
                    } else {
                        haveAnyInvalidImage = true
                        Log.i(
                            "okhttp",
                            "failed at $index ......... ${alphabetList[index].alphabetItemModel.stencilImage}"
                        )
                        false
                    }
                }
            }).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    private fun saveSheet() {
        // With permission, it checks connectivity, shows loading and fetches the templates for
        // English; each emission copies template geometry onto the sheet and then runs generation.
        // Without permission it only asks, and onPermissionsGranted does nothing, so the user has
        // to tap PDF again after granting.
        if (EasyPermissions.hasPermissions(requireActivity(), *permissions)) {
            //write access has granted.
            if (!requireActivity().isOnline()) {
                requireActivity().showInternetError()
                return
            }
            if (!progressDialog.isVisible()) {
                progressDialog.setLoading(true)
            }
            galleryViewModel.getTemplatesData(ENGLISH_LANGUAGE_ID)
                .observe(viewLifecycleOwner) {
                    updateSheetCoordinateData(it?.templateData)
                    executeSheet()
                }
        } else {
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(
                    this,
                    permissionRequestCode, *permissions
                )
                    .setRationale("This app needs access to your device storage to save file")
                    .setPositiveButtonText(R.string.ok)
                    .setNegativeButtonText(R.string.cancel)
                    .setTheme(R.style.MyDialogTheme).build()
            )
        }
    }

    /**
     * Polls until every stencil bitmap is loaded. For example, with 10 characters and 7 loaded, it
     * re-requests the missing 3 and checks again 2000 ms later. The isAdded check stops the loop
     * once the fragment is detached; while it stays added, the loop keeps rescheduling.
     */
    private fun executeSheet() {
        loadSheetCharactersBitmap()

        if (totalLoadedCharacters < (sheetData?.data?.size ?: 0)) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (isAdded) executeSheet()
            }, 2000)
            return
        }

        // The bitmap size comes from the sheet size, with length as width and breadth as height,
        // truncated to whole pixels; a null sizeId throws here. As a worked size, 2480 × 3508 in
        // RGB_565 at 2 bytes per pixel needs about 17.4 MB.
        val sheetWidth = sheetData?.sizeId?.length!!.toInt()
        val sheetHeight = sheetData?.sizeId?.breadth!!.toInt()

        val finalBitmap =
            Bitmap.createBitmap(
                sheetWidth, sheetHeight,
                Bitmap.Config.RGB_565
            )

        generateSheet(finalBitmap)
        generateFinalSheetFromBitmap(finalBitmap)
    }

    /**
     * Copies template geometry onto the sheet's own character objects by index, so later Edit and
     * Play payloads built from sheetData carry these coordinates. A null template list sets all
     * four values to 0.0.
     */
    private fun updateSheetCoordinateData(templates: List<TemplateItemModel>?) {
        sheetData?.data?.forEachIndexed { index, alphabet ->

            try {
                // If there are fewer templates than characters, get throws here. For example, with
                // 12 characters and 10 templates, indexes 10 and 11 keep their old values, loading
                // is hidden, and the loop carries on.
                val tempItem = templates?.get(index)
                alphabet.height = tempItem?.height ?: 0.0
                alphabet.xCoordinate = tempItem?.xCoordinate ?: 0.0
                alphabet.yCoordinate = tempItem?.yCoordinate ?: 0.0
                alphabet.width = tempItem?.width ?: 0.0
            } catch (e: Exception) {
                progressDialog.setLoading(false)
            }

        }
    }

    override fun onClick(v: View?) {
        // Every action button and the picture card share this one handler, dispatched on the view
        // id.
        when (v?.id) {
            R.id.cvPic -> {
                // The picture card opens the zoom screen with the sheet's original image URL.
                val jumbledUrl = sheetData?.image?.original

                navigateToPage(
                    this,
                    SheetActionFragmentDirections.actionSheetActionFragmentToImageViewZoom(
                        jumbledUrl
                    )
                )
            }
            R.id.ivShare -> {
                // indexOfFirst returns -1 when every character has an originalImageId, which lets
                // sharing go ahead. A character without one blocks sharing unless purchaseType is
                // 2.
                val index = sheetData?.data?.indexOfFirst { it.originalImageId.isNullOrEmpty() }
                if (index != null && sheetData?.purchaseType != 2 && index >= 0) {
                    requireActivity().openAlertDialogSingle(
                        getString(R.string.title_incomplete_sheet),
                        getString(R.string.fill_character_sheet_message_to_share),
                        "Ok",
                        { p0, p1 -> p0?.dismiss() })
                    return
                }
                shareSelectDialog()
            }
            R.id.ivPDFSheet -> {
                saveSheet()
            }
            R.id.ivEditSheet -> {
                if(!requireActivity().isOnline()){
                    requireActivity().showInternetError()
                    return
                }

                // Builds a ListData from the sheet, substituting empty defaults for null fields,
                // and opens the detail editor with request code 100; onActivityResult uses that
                // code to pop this screen when editing returns RESULT_OK.
                val positiveBtn = DialogInterface.OnClickListener { _, _ ->
                    val model = ListData(
                        sheetData?._id ?:"",
                        "",
                        sheetData?.image,
                        sheetData?.sizeId ?:SizeID(),
                        sheetData?.language ?:LanguageID(),
                        sheetData?.data ?:arrayListOf<TemplateItemModel>(),
                        0
                    )
                    val intent = Intent(context, TubSheetDetailActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(Constants.TYPE, "sheet")
                    bundle.putString("title", getString(R.string.str_tub_sheet_details))
                    bundle.putString("language_id", sheetData?.language?._id)
                    bundle.putBoolean("is_sheet_edit",true)
                    bundle.putParcelable("editSheetItemData",sheetData)
                    bundle.putParcelable("sheet_detail",model)

                    intent.putExtras(bundle)
                    startActivityForResult(intent,100)
                }

                // The neutral choice opens the gallery in edit mode with the sheet's language and
                // the sheet itself.
                val neutralBtn = DialogInterface.OnClickListener { _, _ ->
                    navigateToPage(
                        this,
                        SheetActionFragmentDirections.actionSheetActionFragmentToNavigationGallery(
                            true,
                            sheetData?.language?._id,sheetData))
                }

                val positiveButtonText = getString(R.string.str_edit_sheet_title)
                val neutralButtonText = getString(R.string.str_edit_sheet)
                val msg = getString(R.string.str_edit_sheet_title_only)
                val title = getString(R.string.str_edit_sheet_object)

                openAlertDialog(
                    positiveButtonText,
                    neutralButtonText,
                    msg,
                    title,
                    positiveBtn,neutralBtn,
                    requireContext())
            }
            R.id.ivPlayAction -> {
                // Play checks run in this order: connectivity, then the lock on purchaseType 2
                // sheets, then the "v2.5" tag, then incomplete characters for other purchase
                // types. Only a sheet that passes all of them reaches the play navigation.
                if(!requireActivity().isOnline()){
                    requireActivity().showInternetError()
                    return
                }

                if (sheetData?.purchaseType == 2) {
                    if (sheetData?.lockStatus == true) {
                        requireActivity().openAlertDialogSingle("Sheet Locked",
                            getString(
                                R.string.original_sheet_play_count_error,
                                sheetData?.previousItem),
                            "Ok",
                             { p0, p1 -> p0?.dismiss() })

                        return
                    }
                }

                if (sheetData?.tags != null && sheetData?.tags!!.isNotEmpty() && sheetData?.tags!!.contains("v2.5")) {
                    requireActivity().openAlertDialogSingle(
                        "Sheet Alert",
                        getString(R.string.version_sheet_message),
                        "Ok",
                        { p0, p1 -> p0?.dismiss() })
                    return
                }

                var index = sheetData?.data?.indexOfFirst { it.originalImageId.isNullOrEmpty() }
                if (index != null && sheetData?.purchaseType != 2 && index >= 0) {
                    requireActivity().openAlertDialogSingle(
                        getString(R.string.title_incomplete_sheet),
                        getString(R.string.fill_character_sheet_message),
                        "Ok",
                        { p0, p1 -> p0?.dismiss() })
                } else {
                    // For purchaseType 2 the stencil helper runs on sheetData before it is
                    // serialized, so the JSON below reflects whatever it changes.
                    if (sheetData != null && sheetData?.purchaseType == 2){
                        jumbleUpIntoStencilImage(requireActivity(), sheetData)
                    }

                    // With a known player, the sheet and player travel as JSON to the play screen
                    // after a 1500 ms delay that lets the landscape hint toast show. Without one,
                    // the sheet goes to player selection first.
                    if (playerData != null) {
                        val playerDetails = Gson().toJson(playerData)
                        val sheetItemData = Gson().toJson(sheetData)
                        Toasty.info(requireActivity(), getString(R.string.str_info_landscape)).show()
                        Handler(Looper.getMainLooper()).postDelayed({
                            navigateToPage(
                                this,
                                SheetActionFragmentDirections.actionSheetActionToPlaySheetActivity(sheetItemData,playerDetails,true)
                            )
                        },1500)
                    } else {
                        val bundle = Gson().toJson(sheetData)
                        navigateToPage(
                            this,
                            SheetActionFragmentDirections.actionSheetActionFragmentToNavigationPlayers(bundle)
                        )
                    }
                }
            }
            R.id.tvDeleteSheet -> {
                // Connectivity is checked when the user confirms, and the dialog is dismissed only
                // after the delete request is sent. When offline it stays open after the network
                // error.
                val positiveBtn = DialogInterface.OnClickListener { dialog, which ->
                    if (isNetworkConnected()){
                        val id = sheetData?._id ?: ""
                        presenter.deleteSheetApi(id)
                        dialog.dismiss()
                    }else{
                        showNetWorkError()
                    }
                }

                val negativeBtn = DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                }

                val positiveButtonText = getString(R.string.delete_sheet)
                val msg = getString(R.string.do_you_want_to_delete_sheet)
                val yes = getString(android.R.string.ok)
                val no = getString(android.R.string.cancel)

                openAlertDialog(
                    positiveButtonText,
                    msg,
                    yes,
                    no,
                    positiveBtn,
                    negativeBtn,
                    requireContext()
                )
            }
        }
    }


    /**
     * Builds a three-item share chooser and keeps a reference to it in shareDialog. Each choice
     * checks connectivity first. The first option navigates to the share screen, and only while
     * this fragment is still the current destination, because a navigate call made from a
     * destination that is no longer current throws. The second option swaps the share button for a
     * spinner until the short link finishes.
     */
    private fun shareSelectDialog() {
        val items = arrayOf<CharSequence>(share_alpha, share_other,cancel)

        if (shareDialog != null && shareDialog!!.isShowing()) {
            progressDialog.dismiss()
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setCancelable(true)
        builder.setTitle("Share Sheet")
        builder.setItems(items, DialogInterface.OnClickListener { dialog, item ->
            if(!requireActivity().isOnline()){
                requireActivity().showInternetError()
                return@OnClickListener
            }
            if (items[item]==share_alpha){
                if (findNavController().currentDestination!=null && findNavController().currentDestination?.id==R.id.sheetActionFragment) {
                    view?.findNavController()?.navigate(
                        SheetActionFragmentDirections.actionSheetActionFragmentToShareSheetFragment(sheetData?._id)
                    )
                }
            }else if (items[item]==share_other){
                requireView().findViewById<AVLoadingIndicatorView>(R.id.shareSheetProgress)?.visible()
                requireView().findViewById<AppCompatImageView>(R.id.ivShare)?.hide()

                //create sharing intent here...
                if (::uri_dynamic.isInitialized){
                    createShortLink(uri_dynamic)
                }else{
                    createShareSheetUri()
                    createDynamicLink(shareSheetUri)
                    createShortLink(uri_dynamic)
                }
            }else if (items[item]==cancel){
                dialog?.dismiss()
            }
        })

        shareDialog = builder.show()
    }


    override fun showProgress() {
        progressDialog.show()
    }

    override fun dismissProgress() {
        progressDialog.dismiss()
    }

    /**
     * A null message does nothing; otherwise this screen is popped first and the success toast is
     * shown after.
     */
    override fun showSuccessToast(message: String?) {
        message?.let {
            findNavController().navigateUp()
            requireActivity().showToastSuccess(it)
        }
    }

    override fun showFailureError() {
        context.showServerError()
    }

    override fun showNetWorkError() {
        requireActivity().showInternetError()
    }

    override fun isNetworkConnected(): Boolean {
        return requireActivity().isOnline()
    }

    override fun handleError(errorBody: ResponseBody?, code: Int) {
        requireActivity().displayApiError(errorBody, code)
    }

    /**
     * Pairs with attachView in setListeners.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    /**
     * Builds the plain https link carrying the sheet id and the id of the stored user as sender,
     * as query parameters.
     */
    private fun createShareSheetUri(){
        val user = PrefsManager.get().getObject<UserDetails>(Constants.USER_DETAILS, UserDetails::class.java)

        shareSheetUri = Uri.Builder()
            .scheme("https")
            .authority("sheets.example")
            .appendQueryParameter(Constants.SHEET_ID , sheetData?._id)
            .appendQueryParameter("senderId" , user?._id)
            .build()
    }

    /**
     * buildDynamicLink assembles the long link locally, without a network call, so it is ready by
     * the time onViewCreated returns. The preview uses the sheet name as title and adds an image
     * only when the sheet has an original image URL.
     */
    private fun createDynamicLink(uri: Uri){
        val dynamicLink = FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setLink(uri)
            .setDynamicLinkDomain("links.example")
            .setAndroidParameters(DynamicLink.AndroidParameters.Builder().build())
            .setIosParameters(DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID").setAppStoreId("YOUR_APP_STORE_ID").build())
            .setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setDescription("Hey, check out this sheet")
                    .setTitle(sheetData?.itemName)
                    .apply { sheetData?.image?.original?.let { setImageUrl(Uri.parse(it)) } }
                    .build())
            .buildDynamicLink()
        uri_dynamic = dynamicLink.uri
        Log.d("Dynamic_Link",uri_dynamic.toString())
    }

    /**
     * Shortening is an asynchronous network call with its listener bound to the activity. Both
     * listeners return early when the fragment's view is already gone, since requireView would
     * throw. On failure both run, because a complete listener also fires for unsuccessful tasks,
     * and each restores the share button.
     */
    private fun createShortLink(uri: Uri?){
        FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setLongLink(uri)
            .buildShortDynamicLink()
            .addOnCompleteListener(requireActivity()) {task ->
                if (view == null) return@addOnCompleteListener
                requireView().findViewById<AVLoadingIndicatorView>(R.id.shareSheetProgress)?.hide()
                requireView().findViewById<AppCompatImageView>(R.id.ivShare)?.visible()
                if (task.isSuccessful) {
                    // Short link created
                    shortLink = task.result?.shortLink
                    Log.d("Dynamic_Link",shortLink.toString())
                    // The short link is sent as plain text through ACTION_SEND, with a fixed
                    // subject.
                    val shareMessage = "Hey, check out this sheet:\n ${shortLink.toString()}"
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Share Sheet")
                    intent.type = "text/plain"
                    startActivity(intent)
                }
            }
            .addOnFailureListener{
                if (view == null) return@addOnFailureListener
                requireView().findViewById<AVLoadingIndicatorView>(R.id.shareSheetProgress)?.hide()
                requireView().findViewById<AppCompatImageView>(R.id.ivShare)?.visible()
            }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions reads the result and calls onPermissionsGranted or onPermissionsDenied
        // on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Only a permanent denial opens the settings dialog; an ordinary denial leaves the screen
        // as it is.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            openSettingDialog(activity)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        //do nothing
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the code used when opening the editor from Edit; a successful edit returns to the
        // previous screen.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK){
            data?.extras?.getParcelable<AddSheetData>(Constants.SHEET_DATA)
            findNavController().navigateUp()
        }
    }

}
