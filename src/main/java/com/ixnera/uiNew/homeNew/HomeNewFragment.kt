/*
 * Runs a home timeline screen: a paged, searchable list of timeline items from HomeNewViewModel,
 * with per-item play, share, tag, image-zoom and letter text-to-speech actions. Loads start from
 * init, the search box and scrolling. Each sets isDataLoadingFromApi and calls
 * viewModel.getHomeTimeline. Results come back through the homeTimelineMediatorLiveData observer,
 * which merges them into homeTimelineData, refreshes the adapter and recomputes isPagingEnabled.
 * Sharing chains createShareSheetUri, createDynamicLink and createShortLink in that order, because
 * each one fills a field that the next one reads. EventBus events, received between onAttach and
 * onDetach, either rebind the user data or reload the timeline.
 */
package com.ixnera.uiNew.homeNew

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.NonNull
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixnera.R
import com.ixnera.databinding.FragmentHomeNewBinding
import com.ixnera.eventbusModels.HomeNewFragEvents
import com.ixnera.utils.Constants
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.utils.conditionalVisibility
import com.ixnera.utils.getUserDetails
import com.ixnera.utils.hide
import com.ixnera.utils.hideKeyboard
import com.ixnera.utils.isOnline
import com.ixnera.utils.jumbleUpIntoStencilImage
import com.ixnera.utils.navigateToPage
import com.ixnera.utils.openAlertDialogSingle
import com.ixnera.utils.showInternetError
import com.ixnera.utils.visible
import com.ixnera.utils.PrefsManager
import com.ixnera.utils.timerTask.DelayHandler
import com.ixnera.webservices.models.UserDetails
import com.ixnera.webservices.models.homeTimelineModel.HomeTimelineDataModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.gson.Gson

import java.util.HashMap
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_home_new.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * These three labels are both the text shown in the share dialog and the values that
 * shareSelectDialog matches in its when, so changing a label's text also changes which branch it
 * selects.
 */
private const val share_alpha = "Share Via ixneRa"
const val share_other = "Share Via Other"
const val cancel = "Cancel"

/**
 * The fragment is its own click listener, adapter callback (OnClickEventListener), TextToSpeech
 * init listener and search-box TextWatcher, so `this` is passed to each of those registrations.
 */
class HomeNewFragment : Fragment(), View.OnClickListener, OnClickEventListener,
    TextToSpeech.OnInitListener, TextWatcher {
    /**
     * Debounces search typing. afterTextChanged and the IME search action both cancel whatever
     * request is pending before scheduling or sending their own.
     */
    private val delayHandler = DelayHandler()
    /**
     * One list shared with homeAdapter, which gets it at construction and again in onRefresh.
     * Pages are appended to it, and it is cleared when a response with currentPage 1 arrives.
     */
    private var homeTimelineData = mutableListOf<HomeTimelineDataModel>()
    private lateinit var viewModel: HomeNewViewModel
    private lateinit var homeAdapter: HomeAlphabetAdapter
    /**
     * Blocks overlapping scroll-triggered loads. It is set true before each request and false when
     * a response or an error message arrives.
     */
    private var isDataLoadingFromApi: Boolean = false
    /**
     * Says whether the scroll listener may ask for another page; it is recomputed from each merged
     * response.
     */
    private var isPagingEnabled: Boolean = false
    private lateinit var binding: FragmentHomeNewBinding
    /**
     * Set only in onInit; letter play clicks are ignored until the engine reports success.
     */
    private var isTextToSpeechReady = false
    private lateinit var tts: TextToSpeech
    private var shareDialog: AlertDialog? = null
    /**
     * shareSheetUri and uri_dynamic are lateinit and written by the first two share steps; reading
     * them before those steps run throws UninitializedPropertyAccessException.
     */
    private lateinit var shareSheetUri: Uri
    private var shortLink: Uri? = null
    private lateinit var uri_dynamic: Uri
    /**
     * Identity of the last response merged into the list. LiveData delivers its current value
     * again to a new observer after the view is recreated, and the !== check stops that same page
     * from being appended twice; for example, returning from another screen with page 2 already
     * merged leaves the list unchanged.
     */
    private var lastMergedResponse: Any? = null

    /**
     * Created on first use and needs an attached context at that moment.
     */
    private val dialog: DialogIndeterminate by lazy {
        DialogIndeterminate(requireContext())
    }

    /**
     * The start button and the play icon share one route: after a connectivity check, both open
     * the tub-sheets destination with the argument true.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnStartHere, R.id.ivPlay -> {
                requireActivity().let {
                    if (!isOnline(it)) {
                        showInternetError(requireActivity())
                        return
                    }
                }
                navigateToPage(
                    this,
                    HomeNewFragmentDirections.actionNavigationHomeToNavigationTubSheets(
                        true
                    )
                )
            }
        }
    }

    /**
     * The ViewModel is scoped to the fragment rather than its view, so its mediator LiveData still
     * holds the last response when the view is recreated; init relies on that to replay data
     * without a new request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = context?.let { HomeNewViewModel.Factory(it) }
        viewModel = ViewModelProviders.of(this, factory)
            .get(HomeNewViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // userData is bound from the stored user details here, and again in onEvent when an
        // image-updated event arrives.
        binding = FragmentHomeNewBinding.inflate(inflater, container, false)
        binding.userData = getUserDetails(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are registered before init creates homeAdapter. This works because
        // LiveData only delivers to a started lifecycle owner, which happens after onViewCreated
        // returns, so the adapter exists before the first delivery.
        setListener()
        setObserver()
        init()
        checkSheetDeepLinking()
    }

    /**
     * Sets up the adapter over the shared list and a new TextToSpeech engine. Then it either
     * requests the first page (nothing cached yet) or replays the cached response through the same
     * merge and empty-state logic as the observer.
     */
    private fun init() {
        rvAlphabet?.let {
            homeAdapter = HomeAlphabetAdapter(it.context, homeTimelineData, this)
            it.adapter = homeAdapter

            // Hides the keyboard when the list is touched. Returning false leaves the touch
            // unconsumed, so scrolling and item clicks still work.
            it.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    etSearchView?.let {
                        hideKeyboard(it)
                    }
                    return false
                }

            })
        }
        tts = TextToSpeech(requireContext(), this)


        requireActivity().let {
            if (isOnline(it)) {
                // A null value means no response has ever arrived for this ViewModel, so a fresh
                // load is started.
                if (viewModel.homeTimelineMediatorLiveData.value == null) {
                    isDataLoadingFromApi = true
                    viewModel.getHomeTimeline(true)
                } else {
                    isDataLoadingFromApi = false
                    val response = viewModel.homeTimelineMediatorLiveData.value
                    val data = response?.data ?: arrayListOf()
                    // Same identity-guarded merge as in setObserver: a page-1 response replaces
                    // the list, and later pages are appended.
                    if (response !== lastMergedResponse) {
                        if (response?.currentPage == 1) {
                            homeTimelineData.clear()
                        }
                        this.homeTimelineData.addAll(data)
                        lastMergedResponse = response
                    }

                    for (item in homeTimelineData) {
                        // The comparison ignores case and treats a null itemType as false;
                        // "sheets" or "SHEETS" mark the item as a sheet, anything else does not.
                        item.isSheetType = item.itemType?.equals("Sheets", true) == true
                    }

                    homeAdapter.onRefresh(this.homeTimelineData)
                    // Here paging stays enabled while count exceeds currentPage. For example,
                    // count 5 with currentPage 2 gives true, and count 2 with currentPage 2 gives
                    // false.
                    this.isPagingEnabled = (response?.count ?: 0) > (response?.currentPage ?: 0)
                    if (this.homeTimelineData.isEmpty()) {
                        tvEmptyTimeline?.let {
                            visible(it)
                        }
                        // The preference defaults to "0". The first empty timeline shows the
                        // fill-your-timeline text and the start button, then saves "1"; every
                        // later empty timeline hides the button.
                        if (PrefsManager.get()
                                .getString(Constants.HOME_SCREEN_LOAD_FIRST_TIME, "0") == "0"
                        ) {
                            PrefsManager.get()
                                .save(Constants.HOME_SCREEN_LOAD_FIRST_TIME, "1")
                            tvEmptyTimeline?.text = getString(R.string.fill_your_timeline)
                            btnStartHere?.let {
                                visible(it)
                            }
                        } else
                            btnStartHere?.let {
                                hide(it)
                            }

                    } else
                        tvEmptyTimeline?.let {
                            hide(it)
                        }
                }
            } else {
                showInternetError(requireActivity())
                progress?.let {
                    conditionalVisibility(it, false)
                }
            }
        }

        // Adds a scroll listener to the list of the current view; init runs once per view
        // creation, so each new RecyclerView gets its own listener.
        pagination()
    }

    private fun setListener() {
        ivPlay?.setOnClickListener(this)
        btnStartHere?.setOnClickListener(this)

        // Clearing the text fires afterTextChanged, which schedules a debounced reload with an
        // empty search term.
        searchClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                etSearchView?.let {
                    it.text?.clear()
                }
                searchClose?.let {
                    hide(it)
                }
                searchClose?.let {
                    hideKeyboard(it)
                }

            }
        })

        etSearchView?.addTextChangedListener(this)

        // The IME search action sends the request immediately and cancels any pending debounced
        // one, so only one request goes out for the same term.
        etSearchView?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    requireActivity().let {
                        if (!isOnline(it)) {
                            showInternetError(requireActivity())
                            return false
                        }
                    }
                    if (etSearchView?.text != null) {
                        viewModel.search = etSearchView?.text.toString()
                        delayHandler.cancelHandler()
                        // Resetting pageNumber to 1 makes the response arrive as page 1, which
                        // clears the old results before the search results are added.
                        viewModel.pageNumber = 1
                        isDataLoadingFromApi = true
                        viewModel.getHomeTimeline(true)

                    }
                    return true
                }
                return false
            }
        })
    }

    private fun setObserver() {
        // An error resets the in-flight flag so that scrolling can try again.
        viewModel.showErrorMessage().observe(viewLifecycleOwner, Observer {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            isDataLoadingFromApi = false
        })
        viewModel.setLoading().observe(viewLifecycleOwner, Observer {
            setLoading(it)
        })
        // Every timeline response passes through here, whether it came from init, the search,
        // scrolling or an EventBus reload.
        viewModel.homeTimelineMediatorLiveData
            .observe(viewLifecycleOwner, Observer { response ->
                isDataLoadingFromApi = false
                val data = response.data ?: arrayListOf()
                if (response !== lastMergedResponse) {
                    if (response.currentPage == 1) {
                        homeTimelineData.clear()
                    }
                    this.homeTimelineData.addAll(data)
                    lastMergedResponse = response
                }

                for (item in homeTimelineData) {
                    item.isSheetType = item.itemType?.equals("Sheets", true) == true
                }

                homeAdapter.onRefresh(this.homeTimelineData)
                // Paging continues while count is greater than the number of items requested so
                // far. For example, count 45, page 2, 20 per page gives 45 > 40, so true; at page
                // 3, 45 > 60 is false.
                this.isPagingEnabled =
                    (response.count > (response.currentPage * response.dataPerPage))
                if (this.homeTimelineData.isEmpty()) {
                    // With a search term typed, an empty result shows the not-available message
                    // and returns before the first-time logic, so the first-time preference is
                    // left untouched.
                    if (etSearchView.text.toString().isNotEmpty()) {
                        tvEmptyTimeline?.let {
                            visible(it)
                        }
                        tvEmptyTimeline?.text = getString(R.string.timeline_not_available)
                        btnStartHere?.let {
                            hide(it)
                        }
                        return@Observer
                    }

                    tvEmptyTimeline?.let {
                        visible(it)
                    }
                    if (PrefsManager.get()
                            .getString(Constants.HOME_SCREEN_LOAD_FIRST_TIME, "0") == "0"
                    ) {
                        PrefsManager.get()
                            .save(Constants.HOME_SCREEN_LOAD_FIRST_TIME, "1")
                        tvEmptyTimeline?.text = getString(R.string.fill_your_timeline)
                        btnStartHere?.let {
                            visible(it)
                        }
                    } else
                        btnStartHere?.let {
                            hide(it)
                        }
                } else
                    tvEmptyTimeline?.let {
                        hide(it)
                    }
            })
    }

    /**
     * Toggles the progress view; when loading ends it also clears the per-item spinners set during
     * sheet fetches and paging.
     */
    private fun setLoading(show: Boolean) {
        progress?.let {
            conditionalVisibility(it, show)
        }
        if (!show) {
            checkAndUpdateSingleSheetLoading()
        }
    }

    /**
     * Asks for the next page only when scrolling down (dy > 0), the last row is visible, paging is
     * allowed and no request is in flight.
     */
    private fun pagination() {
        rvAlphabet?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0 && isLastVisible() && !isDataLoadingFromApi) {
                    requireActivity().let {
                        if (!isOnline(it)) {
                            showInternetError(requireActivity())
                            return
                        }
                    }
                    isDataLoadingFromApi = true
                    viewModel.getHomeTimeline(false)
                }
            }
        })
    }

    /**
     * Besides answering the question, this marks the last visible item with showLoadMoreData and
     * redraws it so the row shows a load-more state. checkAndUpdateSingleSheetLoading clears that
     * mark when loading ends. Example: 20 items with position 19 visible gives 19 >= 19, so true
     * when paging is enabled.
     */
    private fun isLastVisible(): Boolean {
        val layoutManager = rvAlphabet?.layoutManager as LinearLayoutManager
        val pos = layoutManager.findLastVisibleItemPosition()
        if (isPagingEnabled && pos >= homeTimelineData.size - 1) {
            homeTimelineData[pos].showLoadMoreData = true
            homeAdapter.notifyItemChanged(pos)
            return true
        }
        return false
    }

    /**
     * Clears only the first item that has loadingSheetData and the first that has
     * showLoadMoreData, then redraws both positions.
     */
    private fun checkAndUpdateSingleSheetLoading() {
        var i = homeTimelineData.indexOfFirst { homeModel ->
            homeModel.loadingSheetData == true
        }

        if (i >= 0) {
            homeTimelineData[i].loadingSheetData = false
        }
        homeAdapter.notifyItemChanged(i)

        var k = homeTimelineData.indexOfFirst { homeModel ->
            homeModel.showLoadMoreData == true
        }

        if (k >= 0) {
            homeTimelineData[k].showLoadMoreData = false
        }
        homeAdapter.notifyItemChanged(k)
    }

    /**
     * Speaks the tapped letter name; taps before the engine is ready are dropped without notice.
     */
    override fun onGalleryAlphabetPlayClick(alphabetName: String) {
        if (isTextToSpeechReady) {
            listenWord(alphabetName)
        }
    }

    /**
     * Sheets are fetched in full first. Sharing is refused with an alert if any entry lacks an
     * originalImageId; otherwise the in-app option, the other option and cancel are offered.
     * Non-sheet items skip the fetch and get only the other option and cancel, with isSheetType
     * false.
     */
    override fun onItemShareClick(
        sheetType: Boolean,
        item: HomeTimelineDataModel
    ) {
        if (sheetType) {
            requireActivity().let {
                if (isOnline(it)) {
                    // Each share tap observes the LiveData returned by getSingleSheetData, tied to
                    // the view lifecycle; the callback first clears the first item still flagged
                    // as loading.
                    viewModel.getSingleSheetData(item?._id).observe(
                        viewLifecycleOwner,
                        Observer { sheetItemData ->

                            var i: Int = homeTimelineData.indexOfFirst { sheetModel ->
                                sheetModel.loadingSheetData == true
                            }
                            if (i >= 0) {
                                homeTimelineData[i].loadingSheetData = false
                            }
                            homeAdapter.notifyItemChanged(i)

                            sheetItemData?.let {
                                var k: Int =
                                    it.data.indexOfFirst { item ->
                                        item.originalImageId == null || item.originalImageId.isNullOrEmpty()
                                    }
                                if (k >= 0) {
                                    openAlertDialogSingle(
                                        requireActivity(),
                                        getString(R.string.title_incomplete_sheet),
                                        getString(R.string.fill_character_sheet_message_to_share),
                                        "Ok",
                                        { dialogInterface, s ->
                                            dialogInterface?.dismiss()
                                        }
                                    )
                                    return@Observer
                                }

                                var arr: Array<String> =
                                    arrayOf(share_alpha, share_other, cancel)

                                shareSelectDialog(item, arr)
                            }
                        })
                } else
                    showInternetError(requireActivity())
            }
        } else {
            shareSelectDialog(item, arrayOf(share_other, cancel), false)
        }
    }

    override fun onAlphabetClick(alphabet: String) {
        navigateToPage(
            this,
            HomeNewFragmentDirections.actionNavigationHomeToNavigationGallery(
                false,
                null,
                null,
                alphabet
            )
        )
    }

    /**
     * The items array decides which options appear. The tapped label is matched against the
     * constants, and isSheetType picks the title and the id parameter used in the link.
     */
    private fun shareSelectDialog(item: HomeTimelineDataModel?, items: Array<String>, isSheetType: Boolean = true) {
        if (shareDialog != null && shareDialog!!.isShowing) dialog.dismiss()
        val builder = AlertDialog.Builder(requireContext())
        builder.setCancelable(true)
        if(isSheetType)
            builder.setTitle("Share Sheet")
        else
            builder.setTitle("Share Gallery Image")

        builder.setItems(items) { di, i ->
            when (items[i]) {
                cancel -> {
                    di.dismiss()
                }
                share_other -> {
                    requireActivity().let {
                        if (!isOnline(it)) {
                            showInternetError(requireActivity())
                            return@setItems
                        }
                    }
                    // These three calls must run in this order: each one writes shareSheetUri or
                    // uri_dynamic, which the next one reads.
                    createShareSheetUri(item?._id, isSheetType)
                    createDynamicLink(shareSheetUri, item, isSheetType)
                    createShortLink(uri_dynamic, isSheetType)
                }
                share_alpha -> {
                    requireActivity().let {
                        if (!isOnline(it)) {
                            showInternetError(requireActivity())
                            return@setItems
                        }
                    }
                    // Popping up to navigation_home inclusively removes the home screen from the
                    // back stack before the share screen opens.
                    val navOps =
                        NavOptions.Builder().setPopUpTo(R.id.navigation_home, true).build()
                    view?.findNavController()?.navigate(
                        HomeNewFragmentDirections.actionNavigationHomeToShareSheetFragment(
                            item?._id
                        ), navOps
                    )
                }
            }
        }
        shareDialog = builder.show()
    }

    /**
     * Builds an https URI carrying the stored user's id as senderId, plus the item id under
     * SHEET_ID for sheets or GALLERY_IMAGE_ID for gallery images.
     */
    private fun createShareSheetUri(sheetId: String?, isSheetType: Boolean) {
        val userDetails =
            PrefsManager.get().getObject(Constants.USER_DETAILS, UserDetails::class.java)
        val deepLink = Uri.Builder()
            .scheme("https")
            .authority("share.example")
            .appendQueryParameter("senderId", userDetails?._id)
        if(isSheetType)
            deepLink.appendQueryParameter(Constants.SHEET_ID, sheetId)
        else
            deepLink.appendQueryParameter(Constants.GALLERY_IMAGE_ID, sheetId)

        shareSheetUri = deepLink.build()
    }

    /**
     * Builds the long dynamic link locally, with no network call. The preview image is
     * item.image.original, falling back to originalImage.original. The preview title is itemName
     * for sheets and title otherwise.
     */
    private fun createDynamicLink(uri: Uri,item: HomeTimelineDataModel?,isSheetType: Boolean) {
        val image = if (item?.image?.original != null)
            item?.image?.original
        else
            item?.originalImage?.original

        val dynamicLink = FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setLink(uri)
            .setDynamicLinkDomain("links.example")
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder().build()
            )
            .setIosParameters(
                DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
                    .setAppStoreId("YOUR_APP_STORE_ID")
                    .build()
            )
            .setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                .setDescription(if(isSheetType) "Hey, check out this sheet" else "Hey, check out this galleryImage")
                .setTitle(if(isSheetType) item?.itemName else item?.title)
                .setImageUrl(Uri.parse(image)).build()
            )
            .buildDynamicLink()
        uri_dynamic = dynamicLink.getUri()
        Log.d("Dynamic_Link", "" + uri_dynamic.toString())
    }

    /**
     * Asks Firebase to shorten the long link over the network. On success it opens a text/plain
     * ACTION_SEND chooser whose text and subject depend on isSheetType; on failure it prints the
     * error and shows a toast.
     */
    private fun createShortLink(uri: Uri, isSheetType: Boolean) {
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLongLink(uri)
            .buildShortDynamicLink()
            .addOnCompleteListener(requireActivity(), object :
                OnCompleteListener<ShortDynamicLink?> {
                override fun onComplete(task: Task<ShortDynamicLink?>) {
                    if (task.isSuccessful) {
                        shortLink = task.result?.shortLink
                        Log.d("Dynamic_Link", "" + shortLink.toString())
                        var msg: String = ""
                        val i = Intent()
                        if(isSheetType) {
                            msg = "Hey, check out this sheet:\n " + shortLink.toString()
                            i.putExtra(Intent.EXTRA_SUBJECT, "Share Sheet")
                        } else {
                            msg = "Hey, check out this image:\n " + shortLink.toString()
                            i.putExtra(Intent.EXTRA_SUBJECT, "Share Gallery Image")
                        }
                        i.action = Intent.ACTION_SEND
                        i.putExtra(Intent.EXTRA_TEXT, msg)
                        i.type = "text/plain"
                        startActivity(i)
                    } else {
                        task.exception?.printStackTrace()
                        Toast.makeText(
                            requireActivity()
                            , "Unable to share. Please try again."
                            , Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }).addOnFailureListener(object : OnFailureListener {
                override fun onFailure(@NonNull exception: Exception) {
                    exception.printStackTrace()
                    Toast.makeText(
                        requireActivity()
                        , "Unable to share. Please try again."
                        , Toast.LENGTH_LONG
                    ).show()
                }
            })
    }

    /**
     * Reads any dynamic link that opened the activity. The sheet id is taken from the link's own
     * SHEET_ID parameter, or else from the SHEET_ID inside the URI carried in its "link"
     * parameter.
     */
    private fun checkSheetDeepLinking() {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(requireActivity().intent)
            .addOnSuccessListener { pendingDynamicLinkData ->
                // Get deep link from result (may be null if no link is found)
                if (pendingDynamicLinkData != null) {
                    val deepLink: Uri? = pendingDynamicLinkData.link
                    val sheetId: String? = deepLink?.getQueryParameter(Constants.SHEET_ID)
                    val senderId: String? = deepLink?.getQueryParameter(Constants.SENDER_ID)
                    var deepSheetId: String? = sheetId

                    if (sheetId == null) {
                        deepSheetId =
                            deepLink?.getQueryParameter("link")?.let { Uri.parse(it) }
                                ?.getQueryParameter(Constants.SHEET_ID)
                        val deepSenderId =
                            deepLink?.getQueryParameter("link")?.let { Uri.parse(it) }
                                ?.getQueryParameter(Constants.SENDER_ID)
                    }
                    if (deepSheetId != null && deepSheetId.isNotEmpty()) {
                    }
                }
            }
            .addOnFailureListener { e ->
            }
    }

    /**
     * The ready flag is set before the language check, so an unsupported or missing language only
     * logs an error. The rate 0.6 is slower than the normal 1.0, and the empty utterance is sent
     * with QUEUE_FLUSH.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            isTextToSpeechReady = true
            val result = tts.setLanguage(Locale.getDefault())
            tts.setSpeechRate(0.6f)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported")
            } else {
                val myHashAlarm = HashMap<String, String>()
                myHashAlarm["utteranceId"] = "first_utterance_id"
                // API 21 and later use the overload that takes a Bundle and an utterance id; older
                // versions use the HashMap overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    tts.speak("", TextToSpeech.QUEUE_FLUSH, null, "first_utterance_id")
                else {
                    tts.speak("", TextToSpeech.QUEUE_FLUSH, myHashAlarm)
                }
            }

        } else {
            isTextToSpeechReady = false
            Log.e("TTS", "Initialization Failed!")
        }

    }

    /**
     * QUEUE_FLUSH cuts off any letter still being spoken. The streamType entry only reaches the
     * pre-Lollipop call, because the newer call passes null params.
     */
    private fun listenWord(alphabetTitle: String) {
        val myHashAlarm = HashMap<String, String>()
        myHashAlarm["utteranceId"] = "my_utterance_id"
        myHashAlarm["streamType"] = AudioManager.STREAM_NOTIFICATION.toString()
        tts.setSpeechRate(0.6f)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            tts.speak(alphabetTitle, TextToSpeech.QUEUE_FLUSH, null, "my_utterance_id")
        else
            tts.speak(alphabetTitle, TextToSpeech.QUEUE_FLUSH, myHashAlarm)
    }

    /**
     * Fetches the full sheet, then fills playedCount and tags from the timeline item when the
     * fetched sheet lacks them. Sheets tagged "v2.5" are stopped with an alert. purchaseType 2
     * goes through jumbleUpIntoStencilImage, and incomplete sheets are blocked unless purchaseType
     * is 2 or 3. Otherwise the sheet is passed to the players screen as Gson JSON.
     */
    override fun onSheetPlay(sheetModel: HomeTimelineDataModel) {
        requireActivity().let {
            if (isOnline(it)) {
                viewModel.getSingleSheetData(sheetModel?._id).observe(
                    viewLifecycleOwner,
                    Observer { sheetItemData ->
                        sheetItemData?.let { sheet ->
                            if (sheet.playedCount == null)
                                sheet.playedCount = sheetModel?.playedCount
                            if (sheet.tags == null && sheetModel?.tags != null)
                                sheet.tags = sheetModel?.tags
                            if (sheetModel?.tags != null && sheetModel.tags!!.isNotEmpty() && sheetModel.tags!!.contains(
                                    "v2.5"
                                )
                            ) {
                                openAlertDialogSingle(
                                    requireActivity(),
                                    "Sheet Alert",
                                    getString(R.string.version_sheet_message),
                                    "Ok",
                                    { dialogInterface, s ->
                                        dialogInterface?.dismiss()
                                    }
                                )
                                return@Observer
                            }
                            if (sheet.purchaseType == 2) {
                                jumbleUpIntoStencilImage(requireActivity(), sheet)
                            }
                            // Example: purchaseType 1 with one entry whose originalImageId is
                            // empty shows the incomplete alert; purchaseType 3 with the same data
                            // goes on to the player.
                            var k: Int = sheet.data.indexOfFirst { item ->
                                item.originalImageId.isNullOrEmpty()
                            }
                            if (k >= 0 && sheet.purchaseType != 2 && sheet.purchaseType != 3) {
                                openAlertDialogSingle(
                                    requireActivity(),
                                    getString(R.string.title_incomplete_sheet),
                                    getString(R.string.fill_character_sheet_message),
                                    "Ok",
                                    { dialogInterface, s ->
                                        dialogInterface?.dismiss()
                                    }
                                )
                                return@Observer
                            }
                            navigateToPage(
                                this,
                                HomeNewFragmentDirections.actionNavigationHomeToNavigationPlayers(
                                    Gson().toJson(
                                        sheet
                                    )
                                )
                            )
                        }
                    })
            } else showInternetError(requireActivity())
        }
    }

    /**
     * The tag is appended to the text already in the box, and that edit starts the debounced
     * search through afterTextChanged.
     */
    override fun onTagClick(tagString: String) {
        requireActivity().let {
            if (!isOnline(it)) {
                showInternetError(requireActivity())
                return
            }
        }
        if (tagString.isNullOrEmpty())
            return

        etSearchView?.append(tagString)
        etSearchView?.clearFocus()
    }

    /**
     * Sheets open image.original. Other items open the stencil image when isStencilImageShown is
     * set, and the original image otherwise.
     */
    override fun onImageClick(item: HomeTimelineDataModel) {
        requireActivity().let {
            if (!isOnline(it)) {
                showInternetError(requireActivity())
                return
            }
        }
        val image: String? = if (item.isSheetType == true) item.image?.original
        else if (item?.isStencilImageShown!!) item.stencilImage?.original else item.originalImage?.original
        navigateToPage(
            this,
            HomeNewFragmentDirections.actionNavigationHomeToImageViewZoomFragment(image)
        )
    }

    /**
     * The engine is shut down with the view; init creates a new one when the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tts.stop()
        tts.shutdown()
    }

    /**
     * An image-updated event rebinds the user details on the current binding. Any other event
     * resets pageNumber to 1 and reloads, and the page-1 response then replaces the list.
     */
    @Subscribe
    fun onEvent(homeEvent: HomeNewFragEvents) {
        if (homeEvent.imageUpdated == true) {
            binding.userData = getUserDetails(requireContext())
            binding.executePendingBindings()
        } else {
            viewModel.pageNumber = 1
            viewModel.getHomeTimeline(false)
        }
    }

    /**
     * Registration spans attach to detach, which covers the fragment's whole attachment rather
     * than only the view's lifetime.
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
     * Each edit cancels the pending task and restarts a 1000 ms delay, so fast typing of "abc"
     * sends one request for "abc" one second after the last key. Text that is empty or only
     * whitespace resets search to "" and hides the close button. Non-empty text is stored
     * untrimmed.
     */
    override fun afterTextChanged(s: Editable?) {
        requireActivity().let {
            if (!isOnline(it)) {
                showInternetError(requireActivity())
                return
            }
        }
        searchClose?.let {
            visible(it)
        }
        delayHandler.cancelHandler()
        delayHandler.startDealay(1000, {
            if (s.toString().trim().isNotEmpty()) {
                viewModel.search = s.toString()
                viewModel.pageNumber = 1
                isDataLoadingFromApi = true
                viewModel.getHomeTimeline(true)
            } else {
                searchClose?.let {
                    hide(it)
                }
                viewModel.search = ""
                viewModel.pageNumber = 1
                isDataLoadingFromApi = true
                viewModel.getHomeTimeline(true)
            }
        })

    }

    /**
     * beforeTextChanged and onTextChanged are required by TextWatcher and do nothing; all handling
     * is in afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
