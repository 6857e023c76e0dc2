/*
 * Shows one gallery image that arrives through navigation arguments and lets the user zoom it,
 * edit it in another activity, delete it, or share it as a short link. The argument model is bound
 * to the layout in onCreateView. onViewCreated then wires the view models, the click handlers and
 * the tag and date text, in that order. An edit comes back through onActivityResult, which redraws
 * the screen and posts a GalleryEvents. A delete runs through the view model, posts an event and
 * navigates up. A share builds a plain URI, wraps it in a long dynamic link, and shortens that
 * link asynchronously before opening a send intent.
 */
package com.ixnera.uiNew.gallery.detail

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import com.ixnera.R
import com.ixnera.databinding.FragmentGalleryDetailBinding
import com.ixnera.eventbusModels.GalleryEvents
import com.ixnera.uiNew.createSheet.TubSheetDetailActivity
import com.ixnera.uiNew.homeNew.HomeNewViewModel
import com.ixnera.utils.Constants
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.utils.PrefsManager
import com.ixnera.utils.dateTimeDiff
import com.ixnera.utils.hide
import com.ixnera.utils.isOnline
import com.ixnera.utils.navigateToPage
import com.ixnera.utils.openAlertDialog
import com.ixnera.uiNew.gallery.ENGLISH_LANGUAGE_ID
import com.ixnera.utils.showErrorToast
import com.ixnera.utils.showInternetError
import com.ixnera.utils.visible
import com.ixnera.webservices.models.GalleryDataModel
import com.ixnera.webservices.models.TemplateItemModel
import com.ixnera.webservices.models.UserDetails
import com.ixnera.webservices.models.sheetData.ListData
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.gson.Gson
import com.wang.avi.AVLoadingIndicatorView

import org.greenrobot.eventbus.EventBus

/**
 * Matched in onActivityResult, so only results from the edit screen started in onClick are handled
 * there.
 */
const val EDIT_GALLERY_REQUEST_CODE = 100

class GalleryDetailFragment : Fragment(), View.OnClickListener {
    /* init variables*/
    private lateinit var binding: FragmentGalleryDetailBinding
    private lateinit var viewModel: GalleryDetailViewModel
    /**
     * Long dynamic link, built on the first share tap and reused on later taps; onClick checks
     * isInitialized to decide whether to build it.
     */
    private lateinit var uri_dynamic: Uri
    /**
     * Assigned only by createShareSheetUri, which must run before createDynamicLink reads this
     * field.
     */
    private lateinit var shareSheetUri: Uri
    /**
     * Holds the result of the most recent successful shortening; each share tap requests a new
     * one.
     */
    private var shortLink: Uri? = null
    private lateinit var progressDialog: DialogIndeterminate
    /**
     * Resolved on first access from the fragment arguments, with an empty Bundle used when the
     * fragment has none. It is never reassigned, so an edit result does not change it.
     */
    val galleryDataModel: GalleryDataModel? by lazy {
        GalleryDetailFragmentArgs.fromBundle(arguments ?: Bundle()).galleryModel
    }
    private lateinit var homeViewModel: HomeNewViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // binding must exist before onViewCreated, because setData writes to it.
        binding = FragmentGalleryDetailBinding.inflate(inflater, container, false)
        binding.viewModel = galleryDataModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before setObserver, because the loading observer calls setLoading, which uses
        // this dialog.
        progressDialog = DialogIndeterminate(requireActivity())

        // setObserver runs first so that viewModel is assigned before any click handler can reach
        // it, and setData runs last on the finished view.
        setObserver()
        setListener()
        setData(galleryDataModel)
    }

    private fun setObserver() {
        val factory = context?.let { GalleryDetailViewModel.Factory(it) }
        // Scoped to this fragment, whereas homeViewModel below is scoped to the hosting activity
        // and is shared with that activity's other fragments.
        viewModel =
            ViewModelProviders.of(this, factory).get(GalleryDetailViewModel::class.java)
        homeViewModel =
            ViewModelProviders.of(activity ?: throw Exception("Invalid Activity")).get(
                HomeNewViewModel::class.java
            )

        // Both observers use viewLifecycleOwner, so they stop when the fragment's view is
        // destroyed.
        viewModel.showErrorMessage().observe(viewLifecycleOwner, Observer { error ->
            Toast.makeText(context, error, Toast.LENGTH_LONG).show()
        })

        viewModel.setLoading().observe(viewLifecycleOwner, Observer { isLoading ->
            setLoading(isLoading)
        })

    }

    private fun setListener() {
        requireView().findViewById<AppCompatImageView>(R.id.ivDeleteImg).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.ivEditImg).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.ivGalleryImage).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.ivShareSheet).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivEditImg -> {
                if (!isOnline(requireActivity())) {
                    showInternetError(requireActivity())
                    return
                }
                // The edit flow depends on a cached template list JSON; when that key is missing
                // or empty, the tap does nothing.
                val jsonString =
                    PrefsManager.get().getString(PrefsManager.ALPHABET_TEMPLATE_LIST_DATA, "")

                if (jsonString != null && jsonString.isNotEmpty()) {
                    val model = Gson().fromJson(
                        jsonString,
                        ListData::class.java
                    )
                    var model1: TemplateItemModel? = null
                    // Takes the first template whose alphabetName equals the image's imageName. If
                    // none matches, model1 stays null and null is put in the bundle.
                    for (item in model.templateData) {
                        if (galleryDataModel?.imageName == item.alphabetName) {
                            model1 = item
                            break
                        }
                    }

                    val intent = Intent(requireContext(), TubSheetDetailActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(Constants.TYPE, "gallery")
                    bundle.putString("title", getString(R.string.image_details))
                    bundle.putString("language_id", ENGLISH_LANGUAGE_ID)
                    bundle.putBoolean("is_alphabet_edit", true)
                    bundle.putString("id", galleryDataModel?._id)
                    bundle.putParcelable("galleryDataModel", galleryDataModel)
                    bundle.putParcelable(Constants.ImagesConstant.MODEL_TEMP, model1)
                    intent?.putExtras(bundle)
                    // The edited model comes back in onActivityResult under Constants.MODEL.
                    startActivityForResult(intent, EDIT_GALLERY_REQUEST_CODE)
                }
            }
            R.id.ivDeleteImg -> {
                // Connectivity is checked when the user confirms, not when the dialog opens.
                val yesClick =
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        if (isOnline(requireActivity())) {
                            viewModel.deleteGalleryAlphabet(galleryDataModel?._id)
                                .observe(viewLifecycleOwner, Observer {
                                    // Only a non-null delete result posts the event carrying the
                                    // deleted id and leaves the screen; a null result leaves the
                                    // user on this page.
                                    it?.let {
                                        EventBus.getDefault()
                                            .post(GalleryEvents(true, it?._id))
                                        findNavController().navigateUp()
                                    }
                                })
                        } else showInternetError(requireActivity())
                        // Dismissed at once, even while the delete request is still running.
                        dialogInterface.dismiss()
                    }

                val noClick =
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        dialogInterface.dismiss()
                    }

                openAlertDialog(
                    getString(R.string.delete_gallery_image),
                    getString(R.string.do_you_want_to_delete_alphabet),
                    getString(android.R.string.ok),
                    getString(android.R.string.cancel),
                    yesClick,
                    noClick,
                    requireContext()
                )
            }
            R.id.ivGalleryImage -> {
                // Passes the original image URL to the zoom screen, which may receive null when
                // the model or its image is missing.
                navigateToPage(
                    this,
                    GalleryDetailFragmentDirections.actionGalleryDetailFragmentToImageViewZoom(
                        galleryDataModel?.originalImage?.original
                    )
                )
            }
            R.id.ivShareSheet -> {
                if (isOnline(requireActivity())) {
                    // Reuse the dynamic link once it has been built
                    if (this::uri_dynamic.isInitialized) {
                        createShortLink(uri_dynamic)
                    } else {
                        // First share: build the https URI, wrap it in a long link, then shorten
                        // it. Later taps skip straight to shortening the cached long link.
                        createShareSheetUri(galleryDataModel?._id)
                        createDynamicLink(shareSheetUri)
                        createShortLink(uri_dynamic)
                    }
                } else {
                    showInternetError(requireActivity())
                }
            }
        }

    }

    private fun setData(model: GalleryDataModel?) {
        binding.viewModel = model
        // The date is filled in only when tags is non-empty, so an untagged image shows neither
        // tags nor date.
        if (model != null && !model.tags.isEmpty()) {

            if (model.tags.isNotEmpty()) {
                var tag: String = ""
                val list: List<String> = model.tags
                for (x in list.indices) {
                    // Each tag is trimmed and given a "#" prefix with no separator, so ["cat ", "
                    // dog"] becomes "#cat#dog".
                    tag += "#" + list[x].trim()
                }
                requireView().findViewById<AppCompatTextView>(R.id.tvAlphabetTag).text = tag
            }
            if (!model.createdOn.isNullOrEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.tvDate).text =
                    model.createdOn!!.dateTimeDiff()
            }
        }
    }

    private fun setLoading(b: Boolean) {
        progressDialog.setLoading(b)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled edits and other request codes are ignored. A non-null model redraws the screen
        // and posts a GalleryEvents whose third argument is true.
        if (requestCode == EDIT_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val model = data?.getParcelableExtra<GalleryDataModel>(Constants.MODEL)
            if (model != null) {
                setData(model)
                EventBus.getDefault().post(GalleryEvents(null, null, true, null))
            }
        }
    }

    private fun createShareSheetUri(sheetId: String?) {
        val detail: UserDetails? =
            PrefsManager.get().getObject(Constants.USER_DETAILS, UserDetails::class.java)

        // Carries the image id and the current user's id as query parameters; it becomes the
        // target of the dynamic link.
        shareSheetUri = Uri.Builder()
            .scheme("https")
            .authority("www.photoapp.example")
            .appendQueryParameter(Constants.GALLERY_IMAGE_ID, sheetId)
            .appendQueryParameter("senderId", detail?._id).build()
    }

    private fun createDynamicLink(uri: Uri) {
        // Assembled locally with no network call; the social preview takes its title and image
        // from the current gallery model.
        val sharedLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(uri)
            .setDynamicLinkDomain("links.photoapp.example")
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder()
                    .build()
            )
            .setIosParameters(
                DynamicLink.IosParameters.Builder("com.ixnera.app")
                    .setAppStoreId("APP_STORE_ID")
                    .build()
            )
            .setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setDescription("Hey, check out this galleryImage")
                    .setTitle(galleryDataModel?.title)
                    .setImageUrl(Uri.parse(galleryDataModel?.originalImage?.original))
                    .build()
            )
            .buildDynamicLink()

        // Cached so that later share taps reuse it without building it again.
        uri_dynamic = sharedLink.uri
        Log.d("Dynamic_Link_gallery", uri_dynamic.toString())
    }

    private fun createShortLink(uri: Uri) {
        val progress = requireView().findViewById<AVLoadingIndicatorView>(R.id.imageShareProgress)
        // The spinner replaces the share button until the task finishes, so the button cannot be
        // tapped again while shortening is pending.
        progress?.visible()
        requireView().findViewById<AppCompatImageView>(R.id.ivShareSheet)?.hide()
        progress?.bringToFront()
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLongLink(uri)
            .buildShortDynamicLink()
            .addOnCompleteListener(requireActivity()) { task ->
                if (view == null) return@addOnCompleteListener
                // Runs for success and failure alike, restoring the share button in both cases.
                requireView().findViewById<AVLoadingIndicatorView>(R.id.imageShareProgress)?.hide()
                requireView().findViewById<AppCompatImageView>(R.id.ivShareSheet)?.visible()
                if (task.isSuccessful) {
                    // Short link created
                    shortLink = task.result?.shortLink
                    Log.d("Dynamic_Link", shortLink.toString())

                    //adding app link to body
                    val sharingIntent = Intent()
                    // Produces text of the form "Hey, check out this image:\n " followed by the
                    // short link.
                    val shareBody = "Hey, check out this image" + ":\n " + shortLink.toString()

                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Gallery Image")
                    sharingIntent.action = Intent.ACTION_SEND
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                    sharingIntent.type = "text/plain"
                    // The ACTION_SEND intent is started directly, with no chooser.
                    startActivity(sharingIntent)
                }

            }.addOnFailureListener { exception ->
                if (view == null) return@addOnFailureListener
                // This runs as well as the completion listener on failure, so the views are
                // restored twice and a toast is added.
                requireActivity().showErrorToast(
                    "Unable to share image. Please try again later!"
                )
                exception.printStackTrace()
                requireView().findViewById<AVLoadingIndicatorView>(R.id.imageShareProgress)?.hide()
                requireView().findViewById<AppCompatImageView>(R.id.ivShareSheet)?.visible()
            }
    }

}
