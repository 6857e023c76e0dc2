/*
 * Screen that names and tags either a tub sheet or a single gallery alphabet image, then saves it
 * to the server. For sheets, onCreate turns the template entries of the sheet_detail extra into
 * alphabetList and starts one Glide load per stencil. readyImages and haveAnyInvalidImage record
 * the results, and checkPermission refuses to save until every entry has a bitmap and none has
 * failed. A sheet save renders the title and alphabets onto one bitmap, writes it to disk on a
 * worker thread, uploads the sampled image and finally posts the sheet form with the returned
 * URLs. For gallery images, saveData sends the title, tags and, for new entries, the stencil and
 * task image files in one multipart request. Tags live in selectedTagList, which the selected-tags
 * adapter displays and which the suggestion, hashtag-field and chip-close handlers change before
 * calling onRefresh.
 */
package com.ixnera.uiNew.createSheet

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.ixnera.R
import com.ixnera.databinding.ActivityTubSheetDetailBinding
import com.ixnera.eventbusModels.GalleryEvents
import com.ixnera.eventbusModels.HomeNewFragEvents
import com.ixnera.uiNew.createSheet.suggestedTags.SelectedTagsAdapter
import com.ixnera.uiNew.createSheet.suggestedTags.SuggestedTagsAdapter
import com.ixnera.utils.Constants
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.utils.GetSampledImage
import com.ixnera.utils.ImageHelper
import com.ixnera.utils.conditionalVisibility
import com.ixnera.utils.getUserDetails
import com.ixnera.utils.hide
import com.ixnera.utils.hideKeyboard
import com.ixnera.utils.isOnline
import com.ixnera.utils.openSettingDialog
import com.ixnera.utils.showErrorToast
import com.ixnera.utils.showInternetError
import com.ixnera.utils.showToastSuccess
import com.ixnera.utils.showToastyInfo
import com.ixnera.utils.visible
import com.ixnera.webservices.RetrofitUtils
import com.ixnera.webservices.models.AlphabetItemModel
import com.ixnera.webservices.models.AlphabetModel
import com.ixnera.webservices.models.GalleryDataModel
import com.ixnera.webservices.models.ProfilePic
import com.ixnera.webservices.models.TemplateItemModel
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import com.ixnera.webservices.models.sheetData.ListData
import com.ixnera.webservices.models.tags.TagsModel
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * Intent-extra keys. EDIT_SHEET_DATA, IS_SHEET_EDIT and LANGUAGE_ID hold the same strings that the
 * activity below reads as literals.
 */
const val SHEET_NAME = "sheet_name"
const val SHEET_ID = "sheet_id"
const val EDIT_SHEET_DATA = "editSheetItemData"
const val IS_SHEET_EDIT = "is_sheet_edit"
const val LANGUAGE_ID = "language_id"

class TubSheetDetailActivity : AppCompatActivity(), View.OnClickListener,
    TextWatcher, EasyPermissions.PermissionCallbacks {

    private var TAG: String = TubSheetDetailActivity::class.java.simpleName
    lateinit var tubeSheetViewModel: TubeSheetViewModel
    private lateinit var binding: ActivityTubSheetDetailBinding
    var getSampledImage: GetSampledImage? = null
    /**
     * Set by either Glide failure path and never cleared here. Once any stencil fails,
     * checkPermission rejects every later save.
     */
    private var haveAnyInvalidImage: Boolean = false
    /**
     * "gallery" or "sheet" selects the save path in saveData. onCreate treats every value other
     * than "gallery" as a sheet.
     */
    private val type: String by lazy { intent?.extras?.getString(Constants.TYPE, "") as String }
    private val languageId: String? by lazy { intent.extras?.getString("language_id", "") }
    private var selectedTagsAdapter: SelectedTagsAdapter? = null
    private var tagsAdapter: SuggestedTagsAdapter? = null
    private val isEditGallery: Boolean by lazy {
        intent.extras?.getBoolean("is_alphabet_edit") ?: false
    }
    private val galleryImagePath: String? by lazy {
        intent?.extras?.getString(Constants.ImagesConstant.galleryImagePath)
    }
    private val stencilImagePath: String? by lazy {
        intent?.extras?.getString(Constants.ImagesConstant.stencilImagePath)
    }
    /**
     * Holds one entry per sheet template slot, in template order. Index i here matches
     * templateData[i], and the load callbacks rely on that for their error text.
     */
    private var alphabetList: MutableList<AlphabetModel> = mutableListOf()
    /**
     * Counts the entries that have received their first bitmap. checkPermission compares it with
     * alphabetList.size before allowing a save.
     */
    private var readyImages: Int = 0
    private var templateItemModel: TemplateItemModel? = null
    private val isEditSheet: Boolean by lazy { intent.extras?.getBoolean("is_sheet_edit") as Boolean }
    private val intentTitle: String by lazy { intent?.extras?.getString("title", "") as String }
    /**
     * Set by Save As. When true, createSheet leaves out sheetId, so the server creates a new sheet
     * instead of updating the edited one. Nothing resets it afterwards.
     */
    private var isSheetSaveAs: Boolean = false
    private val galleryDataModel: GalleryDataModel? by lazy {
        intent.getParcelableExtra<GalleryDataModel>("galleryDataModel")
    }
    private val editSheetData: SheetItemData? by lazy {
        intent.extras?.getParcelable<SheetItemData>("editSheetItemData")
    }
    private var suggestedTagList = mutableListOf<String>()
    /**
     * The same list instance is handed to SelectedTagsAdapter. Every handler changes it in place
     * and then calls onRefresh so the chips redraw.
     */
    private var selectedTagList = mutableListOf<String?>()
    /**
     * Read through a non-null cast, so every non-gallery launch needs a sheet_detail extra,
     * because onCreate reads it right away.
     */
    val listSheetData: ListData by lazy { intent?.extras?.getParcelable<ListData>("sheet_detail") as ListData }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tub_sheet_detail)
        // Created before anything else, because setLoading can be called from the ViewModel
        // observers and from the upload thread.
        progressDialog = DialogIndeterminate(this)

        // Gallery launches only read the template model. Sheet launches build alphabetList and
        // start loading every stencil at once, so the loads run while the user types.
        if (type == "gallery") {
            getGalleryIntentData()
        } else {
            getSheetIntentData()
        }

        binding.isSheet = false
        binding.userDetail = getUserDetails(this)
        binding.executePendingBindings()

        // init must run before setObserver. The suggested-tags observer refreshes tagsAdapter,
        // which init creates, and the fetch that feeds that observer starts inside setObserver.
        init()
        setListener()
        setObserver()
    }

    private fun init() {
        // Editing a sheet shows Save As and pre-fills the title with the cursor after the existing
        // name. Any saved tags are pre-filled too.
        if (isEditSheet) {
            findViewById<AppCompatButton>(R.id.btnSaveAS)?.visible()
            findViewById<TextInputEditText>(R.id.etTitle)?.setText(editSheetData?.itemName)
            findViewById<TextInputEditText>(R.id.etTitle)
                ?.setSelection((editSheetData?.itemName?.length ?: 0))
            if (editSheetData?.tags != null && editSheetData?.tags?.isNotEmpty() == true) {
                selectedTagList.addAll(editSheetData?.tags!!)
                findViewById<AppCompatTextView>(R.id.tvSelectedTags)?.visible()
            }
        } else if (isEditGallery) {
            findViewById<TextInputEditText>(R.id.etTitle)?.setText(galleryDataModel?.title)
            if (galleryDataModel?.tags != null && galleryDataModel?.tags?.isNotEmpty() == true) {
                selectedTagList.addAll(galleryDataModel?.tags!!)
                findViewById<AppCompatTextView>(R.id.tvSelectedTags)?.visible()
            }
        }
        // An IMAGE_INITIAL extra replaces any title filled in above, and the cursor is moved to
        // its end.
        if (intent.hasExtra(Constants.IMAGE_INITIAL)) {
            findViewById<TextInputEditText>(R.id.etTitle)?.setText(
                intent.getStringExtra(
                    Constants.IMAGE_INITIAL
                )
            )
            val position: Int? = findViewById<TextInputEditText>(R.id.etTitle)?.text?.length
            position?.let { findViewById<TextInputEditText>(R.id.etTitle)?.setSelection(it) }
        }
        findViewById<AppCompatTextView>(R.id.tvTitle)?.text = intentTitle
        // Two builders with identical settings are needed, because a layout manager can be
        // attached to only one RecyclerView. Rows hold at most three chips, and the breaker also
        // returns true at positions 3, 6 and 12.
        val chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
            .setChildGravity(Gravity.TOP)
            .setScrollingEnabled(true)
            .setMaxViewsInRow(3)
            .setGravityResolver { Gravity.CENTER }
            .setRowBreaker {
                (it == 6) || (it == 12) || (it == 3)
            }
            .setOrientation(1)
            .setRowStrategy(4)
            .withLastRow(true)
            .build()
        val chipsLayoutManager2 = ChipsLayoutManager.newBuilder(this)
            .setChildGravity(Gravity.TOP)
            .setScrollingEnabled(true)
            .setMaxViewsInRow(3)
            .setGravityResolver { Gravity.CENTER }
            .setRowBreaker {
                (it == 6) || (it == 12) || (it == 3)
            }
            .setOrientation(1)
            .setRowStrategy(4)
            .withLastRow(true)
            .build()
        // Suggested chips start empty. tagsObserver fills them once the server answers.
        findViewById<RecyclerView>(R.id.rvHashTags)?.run {
            tagsAdapter =
                SuggestedTagsAdapter(this@TubSheetDetailActivity, suggestedTagList, object :
                    OnEventClickListener {
                    override fun onTagClick(tags: String?) {
                        // Duplicates are checked on the trimmed text. For example, tapping "art "
                        // when "art" is already selected changes nothing.
                        if (!selectedTagList.contains(tags?.trim())) {
                            selectedTagList.add(tags?.trim())
                            selectedTagsAdapter?.onRefresh(selectedTagList)
                            findViewById<AppCompatTextView>(R.id.tvSelectedTags)?.visible()
                        }
                    }
                })
            layoutManager = chipsLayoutManager2
            adapter = tagsAdapter
        }

        findViewById<RecyclerView>(R.id.selectedTagsGroup)?.run {
            selectedTagsAdapter =
                SelectedTagsAdapter(this@TubSheetDetailActivity, selectedTagList, object :
                    OnEventClickListener {
                    override fun onTagClick(tags: String?) {
                        // Removes the first occurrence of the trimmed tag. The header is hidden
                        // once the last chip is closed.
                        if (selectedTagList.contains(tags?.trim())) {
                            selectedTagList.remove(tags?.trim())
                            selectedTagsAdapter?.onRefresh(selectedTagList)
                            if (selectedTagList.isEmpty())
                                findViewById<AppCompatTextView>(R.id.tvSelectedTags)?.hide()
                        }
                    }
                })
            layoutManager = chipsLayoutManager
            adapter = selectedTagsAdapter
        }
        // The Done action on this field is the only way typed tags get added.
        findViewById<TextInputEditText>(R.id.etHashTag)?.imeOptions = EditorInfo.IME_ACTION_DONE
        findViewById<TextInputEditText>(R.id.etHashTag)?.setRawInputType(InputType.TYPE_CLASS_TEXT)

        findViewById<TextInputEditText>(R.id.etHashTag)?.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

                // Blank or whitespace-only input is not consumed, so the keyboard handles the
                // action itself.
                if (findViewById<TextInputEditText>(R.id.etHashTag)?.text?.toString()
                        ?.trim()?.isEmpty() == true
                )
                    return false

                // Example: typing "  kids " adds "kids" and clears the field. Typing "kids" again
                // adds nothing and leaves the text in the field, but still returns true.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!selectedTagList.contains(
                            findViewById<TextInputEditText>(R.id.etHashTag)?.text.toString()
                                .trim()
                        )
                    ) {
                        selectedTagList.add(
                            findViewById<TextInputEditText>(R.id.etHashTag)?.text.toString()
                                .trim()
                        )
                        selectedTagsAdapter?.onRefresh(selectedTagList)
                        findViewById<AppCompatTextView>(R.id.tvSelectedTags)?.visible()
                        findViewById<TextInputEditText>(R.id.etHashTag)?.text?.clear()
                    }
                    return true
                }
                return false
            }
        })
        // The preview button is shown only when editing or when the screen title equals the
        // tub-sheet-details string. Its click listener is attached either way.
        if (isEditSheet || intentTitle == getString(R.string.str_tub_sheet_details))
            findViewById<AppCompatButton>(R.id.btnGeneratePreview)?.visible()
        findViewById<AppCompatButton>(R.id.btnGeneratePreview)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val title: String =
                    findViewById<TextInputEditText>(R.id.etTitle)?.text.toString().trim()
                // Renders with the current title and whatever stencil bitmaps have arrived so far.
                // readyImages is not checked here.
                val bitmap = getSheetBitmap(title)

                findViewById<AppCompatImageView>(R.id.ivTubImage)?.visible()

                findViewById<AppCompatImageView>(R.id.ivTubImage)?.setImageBitmap(bitmap)
                // post defers the scroll until the newly shown image has been laid out, so the
                // scroll to the bottom includes it.
                findViewById<NestedScrollView>(R.id.sheetDetailNestedScroll)?.post {
                   findViewById<NestedScrollView>(R.id.sheetDetailNestedScroll)?.fullScroll(
                        View.FOCUS_DOWN
                    )
                }
            }
        })
    }

    /**
     * The TextWatcher registered on the title has empty callbacks. Touching the background
     * consumes the touch and hides the keyboard.
     */
    private fun setListener() {
        findViewById<ImageView>(R.id.iv_cross)?.setOnClickListener {
            finish()
        }
        findViewById<AppCompatButton>(R.id.btnSave)?.setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.btnSaveAS)?.setOnClickListener(this)
        findViewById<TextInputEditText>(R.id.etTitle)?.addTextChangedListener(this)

        findViewById<ConstraintLayout>(R.id.tubSheetConstraintContainer)?.setOnTouchListener { v, event ->
            findViewById<ConstraintLayout>(R.id.tubSheetConstraintContainer)?.let { hideKeyboard(it)
            }
            true
        }
    }

    /**
     * The factory passes this activity as the context that the ViewModel uses for strings and
     * network handling.
     */
    private fun setObserver() {
        val factory = TubeSheetViewModel.Factory(
            context = this
        )
        // ViewModelProviders.of returns the same instance across configuration changes of this
        // activity.
        tubeSheetViewModel =
            ViewModelProviders.of(this, factory).get(TubeSheetViewModel::class.java)
        tubeSheetViewModel.showErrorMessage().observe(this, Observer {
            it?.run {
                showErrorToast(this@TubSheetDetailActivity, it)
                findViewById<AppCompatButton>(R.id.btnSave)?.let { hideKeyboard(it) }
            }
        })

        tubeSheetViewModel.setLoading().observe(this, Observer {
            it?.run {
                setLoading(it)
            }
        })
        // Each call to getSuggestedTags starts a new tag request. The result arrives through
        // tagsObserver.
        tubeSheetViewModel.getSuggestedTags().observe(this, tagsObserver)

    }

    /**
     * Suggested tag observer
     */
    private val tagsObserver = Observer<List<TagsModel>?> {
        // A null list leaves the chips untouched. Otherwise the old suggestions are replaced by
        // the tags field of each model, and the header shows only for a non-empty result. The
        // adapter then redraws from the same list.
        it?.let {
            findViewById<RecyclerView>(R.id.rvHashTags)?.visible()
            suggestedTagList.clear()
            it.forEach {
                suggestedTagList.add(it.tags)
            }
            findViewById<AppCompatTextView>(R.id.tvSuggestedTags)?.conditionalVisibility(
                (suggestedTagList.size > 0)
            )
            tagsAdapter?.onRefresh(suggestedTagList)
        }
    }

    /**
     * Reached only after checkPermission has confirmed storage permission and, for sheets, that
     * every stencil loaded.
     */
    private fun saveData() {
        if (isOnline(this)) {
            val title: String = findViewById<TextInputEditText>(R.id.etTitle)?.text.toString().trim()
            if (type == "gallery") {
                if (tubeSheetViewModel.checkValidation(
                        title,
                        selectedTagList,
                        templateItemModel?.alphabetName, true
                    )
                ) {
                    // Validation has already rejected a blank title, so title[0] exists. The first
                    // letter must match alphabetName, ignoring case: "apple" passes for "A" and
                    // "Banana" fails. A null alphabetName never matches.
                    if (!title[0].toString().equals(templateItemModel?.alphabetName, true)) {
                        showErrorToast(
                            this,
                            getString(
                                R.string.error_diff_first_letter,
                                templateItemModel?.alphabetName
                            )
                        )
                        return
                    }
                    val map = HashMap<String, RequestBody>()
                    var isEdit = false
                    var id = ""
                    // A non-empty "id" extra means an existing gallery entry, so only text fields
                    // are sent, to the edit endpoint. Otherwise both images are resolved from
                    // their content URIs to files and attached as parts.
                    if (!intent.extras?.getString("id").isNullOrEmpty()) {
                        isEdit = true
                        id = intent?.extras?.getString("id") ?: ""
                    } else {
                        // Both URIs come from intent extras. getRealPathFromURI turns them into
                        // filesystem paths before the files are wrapped.
                        val stencilImageToCloudinary = Uri.parse(stencilImagePath)
                        val stencilToRealPath = getRealPathFromURI(stencilImageToCloudinary)
                        val file1 = File(stencilToRealPath)
                        val taskImageToCloudinary = Uri.parse(galleryImagePath)
                        val taskToRealPath = getRealPathFromURI(taskImageToCloudinary)
                        val file2 = File(taskToRealPath)
                        val stencilImageKey = RetrofitUtils.imageToRequestBodyKey(
                            "stencilImage",
                            file1
                        )
                        val taskImageKey =
                            RetrofitUtils.imageToRequestBodyKey("image", file2)
                        map[stencilImageKey] = RetrofitUtils.imageToRequestBody(file1)
                        map[taskImageKey] = RetrofitUtils.imageToRequestBody(file2)
                    }
                    Log.e(TAG, Gson().toJson(selectedTagList))
                    map["imageOf"] = RetrofitUtils.stringToRequestBody("alphabet")
                    map["languageId"] = RetrofitUtils.stringToRequestBody(languageId ?: "")
                    map["title"] = RetrofitUtils.stringToRequestBody(title)
                    map["imageName"] =
                        RetrofitUtils.stringToRequestBody(templateItemModel?.alphabetName ?: "")
                    // Tags travel as one JSON array string, for example ["art","kids"].
                    map["tags"] = RetrofitUtils.stringToRequestBody(Gson().toJson(selectedTagList))

                    // Observing registers the result handler, which runs once the ViewModel
                    // publishes the server's GalleryDataModel.
                    tubeSheetViewModel.addImageGallery(map, isEdit, id).observe(
                        this,
                        Observer {

                            // Edit and add set different flag positions in GalleryEvents and
                            // HomeNewFragEvents, so subscribers can tell an update from a new
                            // image.
                            if (isEdit) {
                                EventBus.getDefault()
                                    .post(GalleryEvents(null, null, true, null))
                                EventBus.getDefault()
                                    .post(HomeNewFragEvents(null, true, null, null, null))
                            } else {
                                EventBus.getDefault()
                                    .post(GalleryEvents(null, null, null, true))
                                EventBus.getDefault()
                                    .post(HomeNewFragEvents(true, null, null, null, null))
                            }

                            showToastSuccess(
                                this,
                                getString(if (isEdit) R.string.image_update_success_message else R.string.image_save_success_message)
                            )
                            // The saved model goes back to the caller under Constants.MODEL with
                            // RESULT_OK before the screen closes.
                            val intent = Intent()
                            intent.putExtra(Constants.MODEL, it)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    )
                }
            } else if (type == "sheet") {
                // Sheets need only a title and at least one tag. The first-letter rule applies to
                // gallery images alone.
                if (tubeSheetViewModel.checkValidation(title, selectedTagList)) {
                    uploadSheetImageToServer(title)
                }
            }
        } else {
            showInternetError(this)
        }
    }

    /**
     * Both buttons go through checkPermission, which reaches saveData once every condition holds.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSave -> checkPermission()
            R.id.btnSaveAS -> {
                val titleEdit =
                    findViewById<TextInputEditText>(R.id.etTitle).text.toString().trim()
                // Save As needs a title different from the edited sheet's name, compared exactly
                // after trimming. When no sheet is being edited, the name is null and this check
                // never blocks.
                if (titleEdit == editSheetData?.itemName) {
                    showErrorToast(this, "Please choose a different title.")
                    return
                }
                isSheetSaveAs = true
                checkPermission()
            }
        }
    }

    /**
     * The storage permission and request code used with EasyPermissions. onPermissionsGranted
     * re-enters checkPermission after the user grants it.
     */
    private val PERMISSIONS = arrayOf(WRITE_EXTERNAL_STORAGE)
    private val PERMISSION_CODE_MEDIA = 56

    private fun checkPermission() {
        if (EasyPermissions.hasPermissions(this, *PERMISSIONS)) {
            // The order matters. A failed stencil blocks saving outright, while stencils still
            // loading trigger a wait message and a reload of entries that have no bitmap. Example:
            // with 5 slots and 3 loaded, 3 < 5, so the two missing entries are requested again.
            // Gallery launches have an empty alphabetList, so 0 < 0 is false and they pass
            // straight to saveData.
            if (haveAnyInvalidImage) {
                val msg = getString(R.string.image_save_error_message)
                showErrorToast(this, msg, Toast.LENGTH_LONG)
                return
            } else if (readyImages < alphabetList.size) {
                showToastyInfo(this, getString(R.string.image_save_wait_message))
                getSheetIntentData()
                return
            }
            saveData()

        } else {
            // Without permission, shows the rationale dialog. The answer returns through
            // onRequestPermissionsResult and the EasyPermissions callbacks.
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(this, PERMISSION_CODE_MEDIA, *PERMISSIONS)
                    .setRationale(getString(R.string.rationale_permission))
                    .setPositiveButtonText(R.string.ok)
                    .setNegativeButtonText(R.string.cancel)
                    .setTheme(R.style.MyDialogTheme)
                    .build()
            )
        }
    }

    /**
     * Renders, writes and samples the sheet on a new thread so the UI thread stays free. Every UI
     * change is sent back through runOnUiThread.
     */
    private fun uploadSheetImageToServer(sheetName: String) {
        Thread(Runnable {
            runOnUiThread { setLoading(true) }
            try {
                val bitmap = getSheetBitmap(sheetName)
                // Files go into a folder named after the sheet's _id, and the file name includes
                // the title. Saving the same title again therefore reuses the file, and
                // FileOutputStream truncates it.
                val path =
                    Constants.LOCAL_STORAGE_BASE_PATH_FOR_UPLOAD_SHEETS + "sheet_" + listSheetData._id
                var folder = File(path)
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                val fileCompress = File(path + File.separator + "final_" + sheetName + ".jpg")
                fileCompress.parentFile?.mkdirs()
                fileCompress.createNewFile()
                try {
                    val outputStream = FileOutputStream(fileCompress)
                    // Writes the full-size render as PNG. PNG compression ignores the quality
                    // argument.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    try {
                        outputStream.flush()
                        outputStream.close()
                        // The sampler reports its output file through this listener. That file is
                        // sent as the "image" part with imageOf set to "item".
                        getSampledImage = GetSampledImage()
                        getSampledImage?.setListener(object :
                            GetSampledImage.OnImageSampledListener {
                            override fun onImageSampled(imageFile: File) {

                                val map = HashMap<String, RequestBody>()
                                map["imageOf"] = RetrofitUtils.stringToRequestBody("item")

                                val imageToCloudinary = RetrofitUtils.imageToRequestBodyKey(
                                    "image",
                                    imageFile
                                )
                                map[imageToCloudinary] = RetrofitUtils.imageToRequestBody(imageFile)
                                // The upload starts on the UI thread because LiveData.observe must
                                // be called from the main thread. Its ProfilePic result feeds
                                // createSheet along with the same title.
                                runOnUiThread {
                                    tubeSheetViewModel.uploadImageOnServer(map).observe(
                                        this@TubSheetDetailActivity,
                                        Observer {
                                            createSheet(it, sheetName)
                                        }
                                    )
                                }
                            }
                        })
                        getSampledImage?.sampleImage(
                            fileCompress.absolutePath,
                            path,
                            800,
                            sheetName
                        )
                    } catch (e: IOException) {
                        runOnUiThread { setLoading(false) }
                        e.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(e)
                        // Toasts need a Looper on the calling thread, and this worker thread has
                        // none, so one is prepared before the error toast.
                        Looper.prepare()
                        showErrorToast(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
                    }
                } catch (e: FileNotFoundException) {
                    runOnUiThread { setLoading(false) }
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    Looper.prepare()
                    showErrorToast(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
                }
            } catch (e: Exception) {
                // This outer catch also covers getSheetBitmap failures, such as a non-numeric
                // sheet size.
                runOnUiThread { setLoading(false) }
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                Looper.prepare()
                showErrorToast(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
            }
        }).start()
    }

    /**
     * Creates a blank bitmap whose width comes from the sheet's length and whose height comes from
     * its breadth, then paints it white. ImageHelper then draws the title, and the alphabets from
     * alphabetList with the template data. RGB_565 uses 2 bytes per pixel, so a 1000×1500 sheet
     * takes 3,000,000 bytes. Called from both the preview click on the UI thread and the upload
     * thread.
     */
    fun getSheetBitmap(sheetName: String): Bitmap {
        val bitmap = Bitmap.createBitmap(
            Integer.parseInt(listSheetData.sizeId.length),
            Integer.parseInt(listSheetData.sizeId.breadth),
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(ContextCompat.getColor(this, R.color.white))
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        ImageHelper.addSheetTitle(this, canvas, sheetName)
        ImageHelper.addAlphabetsToCanvas(
            this, canvas,
            alphabetList,
            listSheetData.templateData
        )
        return bitmap
    }

    /**
     * Builds the sheet form from the upload result and the current screen state, then posts it. On
     * success, the created sheet is returned to the caller.
     */
    fun createSheet(finalImageOnlinePath: ProfilePic?, sheetName: String) {
        var map = HashMap<String, String>()
        map["language"] = languageId ?: ""
        map["size"] = listSheetData.sizeId._id
        map["purchaseType"] = "0"
        map["itemName"] = sheetName
        map["desc"] = ""
        map["price"] = "0"
        // A null upload result leaves both image fields empty instead of stopping the request.
        map["image"] = finalImageOnlinePath?.original ?: ""
        map["imageThumb"] = finalImageOnlinePath?.thumbnail ?: ""
        map["tags"] = Gson().toJson(selectedTagList)

        // data lists each slot's AlphabetItemModel in template order, serialized to JSON.
        val listDataList = mutableListOf<AlphabetItemModel>()
        for (i in 0 until alphabetList.size) {
            listDataList.add(alphabetList[i].alphabetItemModel)
        }
        map["data"] = Gson().toJson(listDataList)
        // sheetId turns the request into an update. Save As leaves it out, so a new sheet is
        // created from the edited one.
        if (isEditSheet && !isSheetSaveAs) {
            map["sheetId"] = editSheetData?._id ?: ""
        }

        Log.d("data_detail->", map.toString())
        tubeSheetViewModel.createSheet(map).observe(
            this,
            Observer {
                val intent = Intent()
                showToastSuccess(
                    this,
                    if (isEditSheet) "Sheet Updated Successfully" else "Sheet Saved Successfully"
                )
                // Tells the home screen to refresh, then returns the AddSheetData under SHEET_DATA
                // with RESULT_OK.
                EventBus.getDefault().post(HomeNewFragEvents(null, null, true, null, null))
                val b = Bundle()
                b.putParcelable(Constants.SHEET_DATA, it)
                intent.putExtras(b)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        )
    }

    /**
     * Initialised first thing in onCreate. Calling setLoading before that would throw.
     */
    private lateinit var progressDialog: DialogIndeterminate
    fun setLoading(isLoading: Boolean) {
        progressDialog.setLoading(isLoading)
    }

    /**
     * Required by the TextWatcher registered on the title field. None of the callbacks does
     * anything.
     */
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(p0: Editable?) {
    }

    /**
     * The template model supplies alphabetName. A gallery title must start with that letter, and
     * it is sent as imageName.
     */
    private fun getGalleryIntentData() = intent?.run {
        templateItemModel =
            extras?.getParcelable<TemplateItemModel>(Constants.ImagesConstant.MODEL_TEMP)
    }

    /**
     * On the first call, adds one AlphabetModel per template entry with a null bitmap and starts
     * its stencil load. This keeps the alphabetList indexes in line with templateData.
     */
    private fun getSheetIntentData() = listSheetData.run {
        // A second call, from checkPermission while images are still loading, reuses the list and
        // only reloads entries whose bitmap is still null. Entries whose load is still running are
        // also reloaded, but readyImages counts each entry only once.
        if (alphabetList.isNotEmpty()) {
            for ((index, i) in alphabetList.withIndex()) {
                if (i.bitmap == null)
                    getImageBitmapFromUrl(index)
            }
            return@run
        } else
            for ((index, i) in templateData.withIndex()) {
                // The entry keeps its title only when it has an originalImageId. Otherwise an
                // empty title is stored.
                alphabetList.add(
                    AlphabetModel(
                        "", null,
                        AlphabetItemModel(
                            i._id,
                            i.alphabetName,
                            if (!i.originalImageId.isNullOrEmpty()) i.title else "",
                            i.originalImageId,
                            i.xCoordinate,
                            i.yCoordinate,
                            i.width,
                            i.height,
                            i.alphabetWord,
                            i.stencilImage,
                            i.alphabetImage
                        )
                    )
                )
                // The load starts after the add, so alphabetList[index] already exists when its
                // callback runs.
                getImageBitmapFromUrl(index)
            }
    }

    /**
     * Loads the stencil image of the alphabet at [index] and keeps it as that alphabet's bitmap
     */
    @SuppressLint("CheckResult")
    private fun getImageBitmapFromUrl(index: Int) {
        // Loads at original size and keeps the result only through the listener. Callbacks look
        // entries up by index, so alphabetList must not be reordered while loads are pending.
        Glide.with(this)
            .asBitmap()
            .load(alphabetList[index].alphabetItemModel.stencilImage)
            .listener(object : RequestListener<Bitmap> {
                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // A null resource is treated like a failure: it sets haveAnyInvalidImage and
                    // shows the error toast.
                    return if (resource != null) {
                        Log.i(
                            "okhttp",
                            "loaded at " + index + " (" + alphabetList[index].alphabetItemModel.alphabetName + ") ---- " + alphabetList[index].alphabetItemModel.stencilImage
                        )
                        // Save is gated on readyImages reaching alphabetList.size. Only the first
                        // bitmap for each entry is counted, so repeat loads do not inflate it.
                        if (alphabetList[index].bitmap == null) readyImages++
                        alphabetList[index].bitmap = resource
                        // Returning true tells Glide the listener has handled the bitmap, so the
                        // target's onResourceReady is not called.
                        true
                    } else {
                        haveAnyInvalidImage = true
                        Log.i(
                            "okhttp",
                            "failed at $index ......... " + alphabetList[index].alphabetItemModel.stencilImage
                        )
                        showErrorToast(
                            this@TubSheetDetailActivity,
                            "Unable to load alphabet " + listSheetData.templateData[index].alphabetWord + ". Please try different image",
                            1
                        )
                        // Returning false lets Glide pass the outcome on to the target as usual.
                        false
                    }
                }

                // Network and decode failures arrive here. They set haveAnyInvalidImage, which
                // blocks every later save in checkPermission.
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
                        "failed at $index ......... " + alphabetList[index].alphabetItemModel.stencilImage
                    )
                    showErrorToast(
                        this@TubSheetDetailActivity,
                        "Unable to load alphabet " + listSheetData.templateData[index].alphabetWord + ". Please try different image",
                        1
                    )
                    haveAnyInvalidImage = true
                    return false
                }
            })
            .into(object : CustomTarget<Bitmap>() {
                // The target exists only so Glide has something to load into. The listener above
                // keeps the bitmap, so these bodies stay empty.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                }
            })
    }

    /**
     * Resolves a content URI to a filesystem path by reading the DATA column of the first row.
     * When the resolver returns no cursor, the URI's own path is used instead. A null outcome
     * makes the final !! throw.
     */
    private fun getRealPathFromURI(contentURI: Uri): String {
        val result: String?
        val cursor = contentResolver.query(contentURI, null, null, null, null)
        if (cursor == null) {
            result = contentURI.path
        } else {
            cursor.moveToFirst()
            val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            result = cursor.getString(idx)
            cursor.close()
        }
        return result!!
    }

    /**
     * Forwards the results to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        Log.d("TAG", "onPermissionsDenied:" + requestCode + ":" + perms.size)
        // Only a permanent denial opens the settings dialog. After an ordinary denial, the user
        // can simply tap Save again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            openSettingDialog(this)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Continues the interrupted save only when every requested permission was granted.
        if (perms.size == PERMISSIONS.size) {
            checkPermission()
        }
    }
}
