/*
 * Shows a gallery image behind a horizontal, snapping list of letter templates; pressing the
 * generate button turns the first visible template into a bitmap, saves it as a file and opens the
 * sheet detail screen. onCreate resolves the image URI, then init fills the list from JSON in the
 * intent, and setListener wires the button, the close icon, scroll tracking and an alphabet
 * fast-scroller. mutableAlphaBet, the layout manager's first visible position and
 * selectedTemplateItemModel are shared by the scroll listener, the click handler and
 * openTubeSheet. A RESULT_OK coming back from the detail screen is passed on to this screen's
 * caller, and this screen then closes.
 */
package com.ixnera.uiNew.gallery.showImage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.ixnera.R
import com.ixnera.uiNew.createSheet.TubSheetDetailActivity
import com.ixnera.uiNew.gallery.TemplateSelectImageAdapter
import com.ixnera.uiNew.gallery.selectImages.SelectImageViewModel
import com.ixnera.utils.Constants
import com.ixnera.utils.Constants.ImagesConstant
import com.ixnera.utils.FileUtils
import com.ixnera.utils.isOnline
import com.ixnera.utils.showInternetError
import com.ixnera.utils.showToastyInfo
import com.ixnera.webservices.models.GalleryDataModel
import com.ixnera.webservices.models.TemplateItemModel
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerThumbView
import com.reddit.indicatorfastscroll.FastScrollerView

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Locale

class ShowImageActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Falls back to an empty string when the extra is missing. It is forwarded unchanged as the
     * gallery image path, while the picture shown on screen comes from galleryFileUri.
     */
    private val imagePath : String by lazy {
        intent?.extras?.getString(ImagesConstant.FILE) ?: ""
    }

    private val isAlphabetEdit : Boolean? by lazy {
        intent?.extras?.getBoolean(IS_ALPHABET_EDIT, false)
    }

    /**
     * Set once in onCreate; its string form is copied into every template in init.
     */
    private var galleryFileUri : Uri? = null

    /**
     * The 26 letters supply the labels for the fast-scroll indicator.
     */
    private val alphabetList = arrayOf("A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z")
    private val galleryDataModel: GalleryDataModel? by lazy {   intent.getParcelableExtra<GalleryDataModel?>(GALLERY_DATA_MODEL)}
    private val languageId : String by lazy {
        intent.extras?.getString("language_id") ?: ""
    }

    /**
     * Updated when scrolling stops and again on generate; its letter name and the model itself are
     * sent to the next screen.
     */
    private var selectedTemplateItemModel: TemplateItemModel? = null

    /**
     * Replaced in init and handed to the adapter as the same instance, so layout positions index
     * straight into it.
     */
    private var mutableAlphaBet : MutableList<TemplateItemModel> = mutableListOf()

    private lateinit var adapter : TemplateSelectImageAdapter

    private lateinit var layoutManager: LinearLayoutManager

    private var helper: SnapHelper? = null

    private lateinit var viewModel : SelectImageViewModel
    private var ivCross : CircleImageView? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnGenerateSheet -> {

                // This is the first item with any part on screen, which is not necessarily the
                // centred, snapped item.
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                val firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPosition)

                val tempBitmap = adapter.getCurrentPhotoViewBitmap(
                    firstVisibleItemView,
                    firstVisibleItemPosition
                )

                val bitmapWidth = tempBitmap?.width
                val bitmapHeight = tempBitmap?.height

                // A bitmap that is entirely white counts as empty
                var isBitmapEmpty = true

                // Scans column by column and leaves both loops at the first non-white pixel. An
                // all-white 1000x1000 capture costs a million getPixel calls, and a null capture
                // stays marked empty.
                if(tempBitmap != null && bitmapWidth != null && bitmapHeight != null) {
                    outerloop@ for (x in 0 until bitmapWidth) {
                        for (y in 0 until bitmapHeight) {
                            if(tempBitmap.getPixel(x,y) != Color.WHITE) {
                                isBitmapEmpty = false
                                break@outerloop
                            }
                        }

                    }
                }
                if(isBitmapEmpty) {
                    showToastyInfo(
                        this,
                        "Unable to create image. Please try again."
                    )

                    Log.i("okhttp", "you have empty bitmap here. This is not a good thing.")

                    return
                }

                // A new bitmap with the same size and config as the capture, whose pixels are all
                // zero (transparent), used as a blank reference.
                val stencilImageBitmap = tempBitmap?.let {
                    Bitmap.createBitmap(
                        it.width,
                        it.height,
                        it.config
                    )
                }


                // sameAs compares size, config and pixels, so a fully transparent capture is
                // rejected here, just as an all-white one was above.
                if (tempBitmap?.sameAs(stencilImageBitmap) != true) {

                    val fileUtils = FileUtils()

                    // The file is named from the template's _id (empty when null) and its letter
                    // name; a null return means saving failed.
                    val stencilImageFile = fileUtils.bitmapToFile(
                        this,
                        tempBitmap,
                        mutableAlphaBet[firstVisibleItemPosition]._id.orEmpty(),
                        mutableAlphaBet[firstVisibleItemPosition].alphabetName
                    )

                    if(stencilImageFile == null){

                        showToastyInfo(this,"Unable to create image. Please try again later.")
                        return
                    }

                    // The file's URI string is what the next screen receives as the stencil image
                    // path.
                    val selectedStencilImagePath = stencilImageFile.toURI().toString()

                    // Re-selects the captured item, so the letter and model sent on match the
                    // saved image even if no idle scroll event has fired yet.
                    selectedTemplateItemModel = mutableAlphaBet[firstVisibleItemPosition]

                    openTubeSheet(selectedStencilImagePath)

                }else{
                    showToastyInfo(this,"Unable to create image. Please try again.")

                    Log.i("okhttp", "you have empty bitmap here.")
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_image)
        ivCross = findViewById(R.id.ivCross)

        val  uri = when {
              // In edit mode the image comes from the gallery model's original image; otherwise it
              // comes from the "file" extra.
              false != isAlphabetEdit -> {
                  galleryDataModel?.originalImage?.original
              } else -> {
                  intent?.extras?.getString("file")
              }
        }

        galleryFileUri = Uri.parse(uri)



        // The order matters: init needs galleryFileUri, and setListener uses the layout manager
        // and snap helper that init creates.
        init()
        setListener()
        setObserver()
    }

    private fun init() {

        Glide.with(this).load(galleryFileUri)
            .into(findViewById<ImageView>(R.id.imageViewPhoto))

        // The TypeToken keeps the generic element type, so Gson builds TemplateItemModel items
        // from the JSON array.
        mutableAlphaBet = Gson().fromJson(intent.getStringExtra(Constants.TEMPLATE_DATA), object : TypeToken<List<TemplateItemModel>>(){}.type)
        // map is used only for its side effect, giving every template the same image URI to draw.
        mutableAlphaBet.map {
            it.selectedImageUri = galleryFileUri.toString()
        }


        adapter = TemplateSelectImageAdapter(mutableAlphaBet)

        layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        findViewById<RecyclerView>(R.id.rvTemplates)?.layoutManager = layoutManager

        // After a fling, LinearSnapHelper settles the item nearest the list's centre.
        helper = LinearSnapHelper()
        helper!!.attachToRecyclerView(findViewById(R.id.rvTemplates))

        findViewById<RecyclerView>(R.id.rvTemplates)?.adapter = adapter

        // Defaults to the first template, so a model exists before any scrolling happens.
        if(mutableAlphaBet.isNotEmpty()) {
            selectedTemplateItemModel = mutableAlphaBet[0]
        }
    }

    private fun setListener() {
        findViewById<AppCompatButton>(R.id.btnGenerateSheet)?.setOnClickListener(this)
        ivCross?.setOnClickListener {
            finish()
        }

        findViewById<RecyclerView>(R.id.rvTemplates)?.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    // Only a scroll that has fully stopped changes the selection. The lookup and
                    // log lines before the assignment change no state.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition())
                        Log.d("layoutPos:>,",layoutManager.findFirstCompletelyVisibleItemPosition().toString())
                        Log.d("layoutFirstPos:>,",layoutManager.findFirstVisibleItemPosition().toString())

                        Log.d("layoutSnapPos:>,","${helper?.findTargetSnapPosition(layoutManager,0,0)}")
                        selectedTemplateItemModel = mutableAlphaBet[layoutManager.findFirstVisibleItemPosition()]

                    }
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                }
            }
        )

        if (alphabetList.isNotEmpty()) {
            // Positions at or past 26 get the label for index 0; for example, item 30 is labelled
            // "A".
            findViewById<FastScrollerView>(R.id.alphSectionIndex).setupWithRecyclerView(findViewById(R.id.rvTemplates)) {
                FastScrollItemIndicator.Text(
                    alphabetList[
                                    if (it >= alphabetList.size)
                                        0
                                    else
                                        it
                    ].uppercase(Locale.ROOT))
            }
        }
            // Links the thumb to the indicator column, so it follows the letter being touched.
            findViewById<FastScrollerThumbView>(R.id.fastScrollerThumb)
                .setupWithFastScroller(findViewById(R.id.alphSectionIndex))
    }

    private fun setObserver() {
        // The factory receives this activity, and both observers stop with its lifecycle.
        viewModel =
            ViewModelProviders.of(this, SelectImageViewModel.Factory(this)).get(SelectImageViewModel::class.java)
        viewModel.showErrorMessage().observe(this) {

        }

        viewModel.setLoading().observe(this) {

            if (it != null) {
            }
        }
    }

    private fun openTubeSheet(selectedStencilImagePath: String) {
        // When offline, the user sees an error and stays on this screen, even though the stencil
        // file has already been written.
        if (!isOnline(this)) {
            showInternetError(this)
            return
        }

        val nextScreenIntent =

            Intent(this, TubSheetDetailActivity::class.java)
        val bundle = Bundle()
        bundle.putString(Constants.TYPE, "gallery")
        bundle.putString("title", getString(R.string.image_details))
        bundle.putString(Constants.IMAGE_INITIAL, selectedTemplateItemModel?.alphabetName
        )
        bundle.putString(
            ImagesConstant.galleryImagePath,
            imagePath
        )
        bundle.putString(
            ImagesConstant.stencilImagePath,
            selectedStencilImagePath
        )
        bundle.putParcelable(ImagesConstant.MODEL_TEMP, selectedTemplateItemModel)
        bundle.putString("language_id", languageId)
        // Only a strict true adds the edit extras: the gallery id and the full model.
        if (true == isAlphabetEdit) {
            bundle.putBoolean(IS_ALPHABET_EDIT, true)
            bundle.putString("id", galleryDataModel?._id)
            bundle.putParcelable(GALLERY_DATA_MODEL,galleryDataModel)
        }
        nextScreenIntent.putExtras(bundle)
        // The reply arrives in onActivityResult under Constants.requestCode.
        startActivityForResult(nextScreenIntent, Constants.requestCode)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int,
                                  data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Copies the MODEL extra, which may be null, into this screen's own result and closes. Any
        // other result leaves this screen open.
        if (requestCode == Constants.requestCode && resultCode == Activity.RESULT_OK) {
            val intent = Intent()
            val dataModel: GalleryDataModel? =
                data?.extras?.getParcelable(Constants.MODEL)
            intent.putExtra(Constants.MODEL, dataModel)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Closes without calling setResult, so the caller gets the default RESULT_CANCELED.
     */
    override fun onBackPressed() {
        finish()
    }
}
