/*
 * Shows a paged, searchable list of sheets in a RecyclerView and routes taps on them to other
 * screens. Requests go through TubSheetListingViewModel.hitGetSheetApi, and results come back
 * through tubSheetMediatorLiveData, whose observer either replaces or extends listData and hands
 * it to the adapter. The first fetch, typed or submitted searches, pull-to-refresh and scroll
 * paging all start requests, and isApiResponseLoading stops a scroll from starting another while
 * one is outstanding. Typed searches wait for a pause before they run. Arguments set by
 * getInstance decide whether a tap opens the edit flow or the sheet action screen.
 */
package com.ixnera.uiNew.tubSheets

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ixnera.R
import com.ixnera.databinding.FragmentTubSheetListingBinding
import com.ixnera.uiNew.createSheet.TubSheetDetailActivity
import com.ixnera.uiNew.homeNew.HomeNewViewModel
import com.ixnera.utils.Constants
import com.ixnera.utils.hide
import com.ixnera.utils.hideKeyboard
import com.ixnera.utils.isOnline
import com.ixnera.utils.navigateToPage
import com.ixnera.utils.openAlertDialog
import com.ixnera.utils.openAlertDialogSingle
import com.ixnera.utils.showInternetError
import com.ixnera.utils.timerTask.DelayHandler
import com.ixnera.utils.visible
import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import com.ixnera.webservices.models.sheetData.LanguageID
import com.ixnera.webservices.models.sheetData.ListData
import com.ixnera.webservices.models.sheetData.SizeID

/**
 * Argument keys, written by getInstance and read back by the lazy delegates below.
 */
const val IS_EDIT_SHEET = "is_edit_sheet"
const val FLAG = "flag"

class TubSheetListingFragment : Fragment(), View.OnClickListener,
    OnTubSheetListClickListener, TextWatcher {
    private lateinit var viewModel: TubSheetListingViewModel
    private lateinit var homeViewModel: HomeNewViewModel
    private lateinit var binding: FragmentTubSheetListingBinding
    /**
     * Rows shown by the adapter; page 1 results replace it, later pages append to it, and a
     * refresh empties it.
     */
    var listData: MutableList<SheetItemData> = mutableListOf()
    /**
     * Set true just before each request and cleared by both the data and error observers, so the
     * scroll listener cannot queue a second page while one is in flight.
     */
    private var isApiResponseLoading = false
    /**
     * True while the server reports more rows than the pages loaded so far.
     */
    private var isPagingEnabled = false
    /**
     * Row layout type handed to the adapter, toggled between 0 and 1 by the view-list icon.
     */
    private var selectedViewType = 0
    /**
     * Read lazily from the arguments; the !! throws if the fragment was built without an arguments
     * bundle.
     */
    private val flag: Int by lazy { arguments?.getInt(FLAG)!! }
    private val isEditSheet: Boolean by lazy {
        arguments?.getBoolean(IS_EDIT_SHEET)!!
    }
    private lateinit var sheetsAdapter: TubSheetAdapter

    /**
     * Timer used to delay typed searches; it is cancelled whenever a search starts another way,
     * and when the view is destroyed.
     */
    private val delayHandler = DelayHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment and gets the flag argument before any request
        // is made.
        viewModel =
            ViewModelProviders.of(this, context?.let { TubSheetListingViewModel.Factory(it) })
                .get(TubSheetListingViewModel::class.java)
        viewModel.flag = flag
        // Shared with the host activity; throws if the fragment is not attached to one.
        homeViewModel =
            ViewModelProviders.of(activity ?: throw Exception("Invalid Activity"))
                .get(HomeNewViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept so the observers can set the placeholder and progress variables.
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.fragment_tub_sheet_listing,
                null,
                false
            )
        return binding.root
    }

    /**
     * Adapter, listeners and observers are wired before the first request so its response has
     * somewhere to go. When offline, only the error is shown and the list stays empty until the
     * user refreshes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        setListener()
        setObservers()
        swipeToRefresh()
        pagination()
        if (!requireActivity().isOnline()) {
            requireActivity().showInternetError()
            return
        }
        // The placeholder is hidden while the first page loads, so an empty state does not flash
        // before data arrives.
        binding.placeholderVisiable = false
        isApiResponseLoading = true
        viewModel.hitGetSheetApi(true)
    }

    override fun onDestroyView() {
        // A pending delayed search would call requireView after the view is gone, so it is
        // cancelled first.
        delayHandler.cancelHandler()
        super.onDestroyView()
    }

    private fun init() {
        // The adapter gets this fragment, the current rows, the chosen layout type and the
        // edit-mode flag.
        sheetsAdapter = TubSheetAdapter(this, listData, selectedViewType,null,this, isEditSheet)
        requireView().findViewById<RecyclerView>(R.id.rvTubSheets)?.adapter = sheetsAdapter
    }

    private fun setListener() {
        requireView().findViewById<ImageView>(R.id.ivViewList)?.setOnClickListener(this)
        requireView().findViewById<EditText>(R.id.etSearchView)?.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action is handled, and returning true consumes it;
                // other actions fall through with false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!requireActivity().isOnline()) {
                        requireActivity().showInternetError()
                        return false
                    }
                    if (requireView().findViewById<EditText>(R.id.etSearchView)?.text != null) {
                        viewModel.search =
                            requireView().findViewById<EditText>(R.id.etSearchView)?.text.toString()
                        // Runs the search now and cancels any delayed search the same text already
                        // scheduled, so only one request is sent from page 1.
                        delayHandler.cancelHandler()
                        viewModel.pageNumber = 1
                        isApiResponseLoading = true
                        viewModel.hitGetSheetApi(true)
                    }
                    return true
                }
                return false
            }
        })
        requireView().findViewById<ImageView>(R.id.searchClose)?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Clearing the text fires afterTextChanged once the watcher is attached, which
                    // hides this icon again and schedules a delayed search with empty text.
                    requireView().findViewById<EditText>(R.id.etSearchView)?.text?.clear()
                    requireView().findViewById<EditText>(R.id.etSearchView)
                        ?.let { it.hideKeyboard() }
                    requireView().findViewById<ImageView>(R.id.searchClose)
                        ?.let { it.hide() }
                }
            }
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivViewList -> {
                // Flips the layout based on what the adapter reports for its first row: 0 becomes
                // 1, anything else becomes 0.
                selectedViewType =
                    if (sheetsAdapter.getItemViewType(0) == 0) 1 else 0
                sheetsAdapter.setLayout(selectedViewType)
            }
        }
    }

    private fun setObservers() {
        // On failure the loading guard is released so scrolling can retry, the refresh spinner
        // stops, and the placeholder shows only if no rows remain.
        viewModel.showErrorMessage().observe(viewLifecycleOwner, Observer {
            isApiResponseLoading = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)?.isRefreshing = false
            binding.placeholderVisiable = listData.isNullOrEmpty()
            binding.executePendingBindings()
        })
        viewModel.setLoading().observe(viewLifecycleOwner, Observer { it?.let { setLoading(it) } })
        // A response for page 1 replaces the rows; later pages are appended.
        viewModel.tubSheetMediatorLiveData.observe(viewLifecycleOwner,
            Observer {
                isApiResponseLoading = false
                if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh).isRefreshing) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh).isRefreshing =
                        false
                }
                if (it!!.currentPage == 1) {
                    listData.clear()
                }
                // Only the last row may carry the load-more marker, so markers left from earlier
                // pages are cleared before new rows are added.
                for (obj in listData) {
                    if (obj.showLoadMoreData) {
                        obj.showLoadMoreData = false
                    }
                }
                this.listData.addAll(it.list)
                // For example, count 45 with dataPerPage 20: on page 2, 45 > 40 enables paging and
                // marks the last row; on page 3, 45 > 60 is false, so paging stops.
                isPagingEnabled = it.count > it.currentPage * it.dataPerPage
                if (isPagingEnabled) {
                    listData[listData.size - 1].showLoadMoreData = true
                }
                sheetsAdapter.onRefresh(listData)
                binding.placeholderVisiable = listData.isNullOrEmpty()
                binding.executePendingBindings()
                // The watcher is attached only after a response arrives, so text typed before then
                // schedules no delayed search.
                requireView().findViewById<EditText>(R.id.etSearchView)?.addTextChangedListener(this)
            })
    }

    private fun swipeToRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh)
            ?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    if (!requireActivity().isOnline()) {
                        requireActivity().showInternetError()
                        return
                    }
                    // Rows are dropped and the adapter is notified at once, so stale rows do not
                    // show while the refresh request runs.
                    listData.clear()
                    sheetsAdapter.notifyDataSetChanged()
                    // Clear the search text without triggering a new search
                    requireView().findViewById<EditText>(R.id.etSearchView)
                        .removeTextChangedListener(this@TubSheetListingFragment)
                    requireView().findViewById<EditText>(R.id.etSearchView)?.text?.clear()
                    requireView().findViewById<EditText>(R.id.etSearchView)
                        .addTextChangedListener(this@TubSheetListingFragment)
                    requireView().findViewById<EditText>(R.id.etSearchView)?.clearFocus()
                    requireView().findViewById<EditText>(R.id.etSearchView)
                        ?.let { it.hideKeyboard() }
                    // Any delayed search is cancelled and paging restarts at page 1, so the
                    // refresh is the only request in flight.
                    delayHandler.cancelHandler()
                    viewModel.pageNumber = 1
                    binding.placeholderVisiable = false
                    isApiResponseLoading = true
                    viewModel.hitGetSheetApi(false)
                }
            })
    }

    private fun setLoading(isLoading: Boolean) {
        binding.progressLoader = isLoading
    }

    private fun pagination() {
        requireView().findViewById<RecyclerView>(R.id.rvTubSheets)
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only downward scrolls are checked, and nothing is requested while a response
                    // is still pending.
                    if (dy > 0) {
                        if (!isApiResponseLoading) {
                            if (!requireActivity().isOnline()) {
                                requireActivity().showInternetError()
                                return
                            }
                            if (isLastVisible()) {
                                isApiResponseLoading = true
                                viewModel.hitGetSheetApi(false)
                            }
                        }
                    }
                }
            })
    }

    /**
     * True when more pages exist and the last visible position has reached the last row. For
     * example, with 20 rows, position 19 satisfies 19 >= 19.
     */
    private fun isLastVisible(): Boolean {
        val layoutManager =
            requireView().findViewById<RecyclerView>(R.id.rvTubSheets)?.layoutManager as LinearLayoutManager
        val pos = layoutManager.findLastVisibleItemPosition()
        return (isPagingEnabled
                && pos >= listData.size - 1)
    }

    override fun onItemClick(playerDetail: PlayerDetails?, model: SheetItemData?) {
        requireView().findViewById<ImageView>(R.id.ivViewList)
            ?.let { it.hideKeyboard() }
        // True only when the sheet's tags contain "v2.5"; such sheets get an informational dialog
        // and no navigation, and this check runs before the connectivity check.
        var isSheet25 = ((model?.tags != null) && (model.tags!!.isNotEmpty()) && (model.tags?.contains(
            "v2.5"
        )!!))
        if (isSheet25) {
            requireActivity().openAlertDialogSingle(
                "Sheet Alert",
                getString(R.string.version_sheet_message),
                "Ok",
                DialogInterface.OnClickListener { dialog, which ->
                    dialog?.dismiss()
                }
            )
            return
        }
        // In edit mode the dialog offers two paths: the first listener opens the detail activity
        // for a result with request code 100, and the second navigates to the gallery with the
        // language id and sheet.
        if (isEditSheet) {
            if (!requireActivity().isOnline()) {
                requireActivity().showInternetError()
                return
            }
            openAlertDialog(
                getString(R.string.str_edit_sheet_title),
                getString(R.string.str_edit_sheet),
                getString(R.string.str_edit_sheet_title_only),
                getString(R.string.str_edit_sheet_object),
                DialogInterface.OnClickListener { dialog, which ->
                    val id = model?._id ?: ""
                    val profilePic = model?.image
                    val sizeId = model?.sizeId ?: SizeID()
                    val languageId = model?.language ?: LanguageID()
                    val data = model?.data ?: mutableListOf()
                    val dataItem = ListData(id, "", profilePic, sizeId, languageId, data, 0)
                    val intent = Intent(this.context, TubSheetDetailActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString(Constants.TYPE, "sheet")
                    bundle.putString("title", getString(R.string.str_tub_sheet_details))
                    bundle.putString("language_id", model?.language?._id)
                    bundle.putBoolean("is_sheet_edit", true)
                    bundle.putParcelable("editSheetItemData", model)
                    bundle.putParcelable("sheet_detail", dataItem)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 100)
                },
                DialogInterface.OnClickListener { dialog, which ->
                    this@TubSheetListingFragment.navigateToPage(
                        TubSheetViewPagerFragmentDirections
                            .actionNavigationTubSheetsToNavigationGallery(
                                true, model?.language?._id, model
                            )
                    )
                },
                requireContext()
            )
        } else {

            // Outside edit mode the sheet goes straight to the action screen, but only when
            // online.
            if (!requireActivity().isOnline()) {
                requireActivity().showInternetError()
                return
            }
            this@TubSheetListingFragment.navigateToPage(
                TubSheetViewPagerFragmentDirections.actionNavigationTubSheetsToSheetActionFragment(
                    model
                )
            )
        }
    }

    /**
     * Opens the zoom screen with the tapped image path, which may be null.
     */
    override fun onItemImageClicked(imagePath: String?) {
        this@TubSheetListingFragment.navigateToPage(
            TubSheetViewPagerFragmentDirections.actionNavigationTubSheetsToZoomFragment(
                imagePath
            )
        )
    }

    /**
     * Each edit updates the close icon and restarts a 2000 ms timer. Typing "abc" quickly
     * therefore sends one request, for "abc", once typing pauses. When offline the method returns
     * before the icon is updated or the timer is started.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s == null) return
        if (!requireActivity().isOnline()) {
            requireActivity().showInternetError()
            return
        }
        if (s.toString().trim().isEmpty()) {
            requireView().findViewById<ImageView>(R.id.searchClose)?.let { it.hide() }
        } else {
            requireView().findViewById<ImageView>(R.id.searchClose)?.let { it.visible() }
        }
        // Debounce the search request while the user is typing
        delayHandler.cancelHandler()
        delayHandler.startDealay(2000) {
            // The text is read from the field when the timer fires, not from s, so the request
            // always uses the latest text.
            viewModel.search =
                requireView().findViewById<EditText>(R.id.etSearchView)?.text.toString()
            viewModel.pageNumber = 1
            isApiResponseLoading = true
            viewModel.hitGetSheetApi(true)
        }
    }

    /**
     * Required by TextWatcher; only afterTextChanged is used.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    companion object {
        /**
         * Stores the flag and edit-mode choice in the arguments bundle, so the lazy delegates can
         * read them back after the fragment is recreated.
         */
        fun getInstance(flag: Int, isEditSheet: Boolean): TubSheetListingFragment {
            val fragment = TubSheetListingFragment()
            val bundle = Bundle()
            bundle.putInt(FLAG, flag)
            bundle.putBoolean(IS_EDIT_SHEET, isEditSheet)
            fragment.arguments = bundle
            return fragment
        }
    }
}
