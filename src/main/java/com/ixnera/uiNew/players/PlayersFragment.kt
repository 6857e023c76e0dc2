/*
 * Shows the player profiles fetched through GetPlayersViewModel in a RecyclerView, with debounced
 * search, pull-to-refresh and a collapsed view of five rows plus a Show More or Show Less row.
 * Every fetch goes through getDataFromServer, which sends the search text to the view model. The
 * response comes back through playersResponseLiveData, and populateAndHandleCollectionData
 * rebuilds playersRecyclerCollection and hands getDesiredList's result to the adapter. Search,
 * refresh, results from other screens and EventBus events each set the view model's pageNumber to
 * 1 before fetching. When sheetData is present, the add controls are hidden and picking a player
 * forwards it as JSON to a sheet screen; a bottom sheet collects a relation and two guardian
 * numbers for the suggested-players screen.
 */
package com.ixnera.uiNew.players

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixnera.R
import com.ixnera.databinding.FragmentPlayersBinding
import com.ixnera.eventbusModels.PLayerFragEvents
import com.ixnera.uiNew.homeNew.HomeNewActivity
import com.ixnera.uiNew.players.playerDetail.PlayerDetailActivity
import com.ixnera.utils.hide
import com.ixnera.utils.hideKeyboard
import com.ixnera.utils.isOnline
import com.ixnera.utils.navigateToPage
import com.ixnera.utils.showErrorToast
import com.ixnera.utils.showInternetError
import com.ixnera.utils.showSnack
import com.ixnera.utils.visible
import com.ixnera.utils.timerTask.DelayHandler
import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.PlayerListResponse
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.hbb20.CountryCodePicker
import com.hbb20.CountryCodePicker.DialogEventsListener
import es.dmoral.toasty.Toasty
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Serves as the adapter's click listener and as the search field's TextWatcher; the watcher is
 * attached in setListener and briefly detached during pull-to-refresh so that clearing the field
 * does not schedule a search.
 */
class PlayersFragment : Fragment(), OnEventClickListener, TextWatcher {
    /**
     * Read lazily from the navigation arguments, with an empty Bundle used when there are no
     * arguments; a null or blank value selects the normal list mode in init and onPlayerClick.
     */
    private val sheetData: String? by lazy {
        PlayersFragmentArgs.fromBundle(arguments ?: Bundle()).sheetData
    }
    private var isPagingEnabled = false // used to check if there's a next page
    private var TAG = "PlayersFragment"
    private lateinit var binding: FragmentPlayersBinding
    /**
     * Set to true when a request is sent and back to false once populateAndHandleCollectionData
     * handles a response.
     */
    private var loadingDataFromServer = false
    /**
     * Holds the full list from the latest response; the adapter gets getDesiredList's view of it,
     * and the suggested-players screen gets it as an array.
     */
    private var playersRecyclerCollection = mutableListOf<PlayerDetails>()
    private lateinit var getPlayersViewModel: GetPlayersViewModel
    private lateinit var recyclerAdapter: PlayersAdapter
    /**
     * A new dialog is created on each addKidBottomSheet call; the error observer checks
     * isInitialized because the sheet may never have been opened.
     */
    private lateinit var mBottomSheetDialog: BottomSheetDialog

    private var showingAllItems = false // used to check if we've displayed more or less items


    /**
     * Debounces typed searches; it is cancelled in onDestroyView so that a pending search cannot
     * call requireView after the view is gone, which would throw.
     */
    private val delayHandler = DelayHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment rather than its view, so the cached response outlives view
        // recreation and init can redisplay it without a request.
        getPlayersViewModel = ViewModelProviders.of(
            this,
            context?.let { GetPlayersViewModel.Factory(it) }
        ).get(GetPlayersViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPlayersBinding.bind(
            inflater.inflate(
                R.layout.fragment_players,
                container,
                false
            )
        )
        view?.findViewById<EditText?>(R.id.etSearchView)?.removeTextChangedListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs before setObservers, so a cached response is shown by init and then delivered
        // again when the observer attaches, because LiveData replays its current value to a new
        // observer.
        init()
        setListener()
        setObservers()
    }

    override fun onDestroyView() {
        delayHandler.cancelHandler()
        super.onDestroyView()
    }

    private fun init() {
        binding.viewModel = getPlayersViewModel
        recyclerAdapter = PlayersAdapter(this@PlayersFragment)
        requireView().findViewById<RecyclerView?>(R.id.rvPlayers)?.adapter = recyclerAdapter

        swipeToRefresh()

        // In sheet mode a host other than PlayerDetailActivity is cast to HomeNewActivity, so this
        // mode needs one of these two activities as its host.
        if (!sheetData.isNullOrBlank()) {
            requireView().findViewById<AppCompatImageButton?>(R.id.tvAddChild)?.let {
                hide(it)
            }
            requireView().findViewById<ImageView?>(R.id.iVAddSuggestedPlayer)?.let {
                hide(it)
            }
            requireView().findViewById<LinearLayout?>(R.id.availablePlayerContainer)?.let {
                hide(it)
            }
            if (requireActivity() is PlayerDetailActivity)
                (requireActivity() as PlayerDetailActivity).setHomeToolbarVisibility(true)
            else {
                (requireActivity() as HomeNewActivity).setHomeBottomMenuVisibility(false, true)
                (requireActivity() as HomeNewActivity).toggleToolbarBackButton(false)
            }
        }


        // When offline, init stops here and neither fetches nor redisplays the cached list.
        if (!isOnline(requireActivity())) {
            showInternetError(requireActivity())
            return
        }
        // With no cached response a request is made; otherwise page 1 is set and the cached
        // response is shown without network access.
        if (getPlayersViewModel.playersResponseLiveData.value == null)
            getDataFromServer()
        else {
            getPlayersViewModel.pageNumber = 1
            populateAndHandleCollectionData(getPlayersViewModel.playersResponseLiveData.value)
        }
    }

    private fun setListener() {
        requireView().findViewById<EditText?>(R.id.etSearchView)?.addTextChangedListener(this)
        requireView().findViewById<ImageView?>(R.id.iVAddSuggestedPlayer)?.setOnClickListener {
            addKidBottomSheet(true)
        }
        // The keyboard's search action cancels any pending debounced search and fetches page 1 at
        // once; it returns true to consume the action and false for every other action.
        requireView().findViewById<EditText?>(R.id.etSearchView)?.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (requireView().findViewById<EditText?>(R.id.etSearchView)?.text !== null) {
                    delayHandler.cancelHandler()
                    getPlayersViewModel.pageNumber = 1
                    getDataFromServer()
                }

                return@OnEditorActionListener true
            }
            false
        })

        // Clearing the text fires afterTextChanged, which, when online, schedules a search for the
        // empty query; the close icon is hidden here immediately rather than after the delay.
        requireView().findViewById<ImageView?>(R.id.searchClose)?.setOnClickListener {
            requireView().findViewById<EditText?>(R.id.etSearchView)?.text?.clear()
            requireView().findViewById<EditText?>(R.id.etSearchView)
                ?.let { it1 -> hideKeyboard(it1) }
            requireView().findViewById<ImageView?>(R.id.searchClose)?.let { hide(it) }
        }

        requireView().findViewById<AppCompatImageButton?>(R.id.tvAddChild)?.setOnClickListener {
            addKidBottomSheet(false)
        }
    }

    // checks when the last item of the recyclerview is visible
    private fun isLastVisible(): Boolean {
        // The layout manager must be a GridLayoutManager, because this cast throws otherwise.
        val layoutManager = requireView().findViewById<RecyclerView?>(R.id.rvPlayers)
            ?.layoutManager as GridLayoutManager
        val pos = layoutManager.findLastCompletelyVisibleItemPosition()
        // With 12 items, a last fully visible position of 11 returns true; with no items itemCount
        // - 1 is -1 and RecyclerView.NO_POSITION is -1, so the result is also true.
        return pos >= recyclerAdapter.itemCount - 1
    }

    /**
     * Every fetch goes through here; callers set getPlayersViewModel.pageNumber beforehand, since
     * only the search map is passed.
     */
    private fun getDataFromServer() {
        if (!isOnline(requireActivity())) {
            showInternetError(requireActivity())
            return
        }
        loadingDataFromServer = true
        getPlayersViewModel.getPlayerProfiles(createHashMap())
    }

    private fun swipeToRefresh() {
        requireView().findViewById<SwipeRefreshLayout?>(R.id.swipeToRefresh)?.setOnRefreshListener {
            if (!isOnline(requireActivity())) {
                showInternetError(requireActivity())
                requireView().findViewById<SwipeRefreshLayout?>(R.id.swipeToRefresh)?.isRefreshing =
                    false
                return@setOnRefreshListener
            }
            // The watcher is removed before the text is cleared and added back afterwards, so the
            // clear does not start a debounced search on top of the direct fetch below.
            requireView().findViewById<EditText?>(R.id.etSearchView)
                ?.removeTextChangedListener(this)
            requireView().findViewById<EditText?>(R.id.etSearchView)?.text?.clear()
            requireView().findViewById<EditText?>(R.id.etSearchView)?.clearFocus()
            requireView().findViewById<EditText?>(R.id.etSearchView)?.addTextChangedListener(this)
            requireView().findViewById<EditText?>(R.id.etSearchView)
                ?.let { it1 -> hideKeyboard(it1) }
            getPlayersViewModel.pageNumber = 1
            playersRecyclerCollection.clear()
            getDataFromServer()
            // Cancels a search still pending from earlier typing, so it cannot overwrite the
            // refreshed results.
            delayHandler.cancelHandler()
            // The swipe spinner is stopped at once; loading is shown instead through
            // binding.progressVisible from the loading observer.
            requireView().findViewById<SwipeRefreshLayout?>(R.id.swipeToRefresh)?.isRefreshing =
                false
        }
    }

    private fun setObservers() {
        // On an error, an open add sheet is dismissed and the message is shown in a snackbar
        // anchored on the add button, if that button exists.
        getPlayersViewModel.showErrorMessage().observe(viewLifecycleOwner, {
            if (::mBottomSheetDialog.isInitialized && mBottomSheetDialog.isShowing)
                mBottomSheetDialog.dismiss()
            requireView().findViewById<AppCompatImageButton?>(R.id.tvAddChild)?.let { it1 ->
                showSnack(it1, it)
            }
        })
        getPlayersViewModel.setLoading()
            .observe(viewLifecycleOwner, { isLoading ->
                isLoading?.let {
                    // executePendingBindings applies the progress flag immediately instead of on
                    // the next frame.
                    binding.progressVisible = it
                    binding.executePendingBindings()
                }
            })
        getPlayersViewModel.playersResponseLiveData.observe(viewLifecycleOwner, {
            populateAndHandleCollectionData(it)
        })
    }


    private fun populateAndHandleCollectionData(data: PlayerListResponse?) {
        binding.progressVisible = false
        binding.executePendingBindings()
        loadingDataFromServer = false
        Log.e(TAG, "" + data?.data?.size)
        if (getPlayersViewModel.pageNumber == 1)
            playersRecyclerCollection.clear()
        playersRecyclerCollection.clear()
        // A null response or null data gives an empty list, which makes the placeholder visible.
        playersRecyclerCollection.addAll(data?.data ?: mutableListOf())
        binding.placeholderVisiable = playersRecyclerCollection.isEmpty()
        binding.executePendingBindings()

        recyclerAdapter.onRefresh(getDesiredList())

        // Example: count 23, currentPage 2, dataPerPage 10 gives 23 > 20, so paging is enabled; at
        // page 3 it gives 23 > 30, so it is disabled. A null response leaves the flag unchanged.
        data?.let { it ->
            isPagingEnabled =
                it.count > it.currentPage * it.dataPerPage // there is a next page while the total count exceeds currentPage * dataPerPage
        }
    }

    private fun createHashMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        // Only non-empty search text is sent, under the key searchParam; otherwise the map is
        // empty.
        if (requireView().findViewById<EditText?>(R.id.etSearchView)?.text.toString() != "") {
            map["searchParam"] =
                requireView().findViewById<EditText?>(R.id.etSearchView)?.text.toString()
        }
        return map
    }

    override fun onPlayerClick(
        model: PlayerDetails?,
        listSuggested: Boolean,
        suggestedPlayerMode: Boolean
    ) {
        // The sentinel rows built by getDesiredList are handled locally: they toggle
        // showingAllItems and redisplay the list without any network check.
        if (model?._id == "-200") {
            showingAllItems = false
            recyclerAdapter.onRefresh(getDesiredList())
            return
        } else if (model?._id == "-100") {
            showingAllItems = true
            recyclerAdapter.onRefresh(getDesiredList())
            return
        }


        if (!isOnline(requireActivity())) {
            showInternetError(requireActivity())
            return
        }

        // In normal mode the detail screen opens with the player as a parcelable, and its result
        // returns to onActivityResult under the same request code.
        if (sheetData.isNullOrBlank()) {
            val intent = Intent(requireContext(), PlayerDetailActivity::class.java)
            val b = Bundle()
            b.putParcelable("player_model", model)
            intent.putExtras(b)
            startActivityForResult(intent, Integer.parseInt(DELETE_KID_REQUEST_CODE))
        } else {
            Toasty.info(
                requireActivity(),
                getString(R.string.str_info_landscape)
            ).show()
            // In sheet mode navigation is posted to the main looper 1500 ms after the toast and
            // passes sheetData together with the player serialized by Gson.
            Handler(Looper.getMainLooper()).postDelayed({
                val data = Gson().toJson(model)
                navigateToPage(
                    this,
                    PlayersFragmentDirections.actionNavigationPlayersToPlaySheetActivity(
                        sheetData,
                        data
                    )
                )
            }, 1500)
        }

    }

    private fun getDesiredList(): List<PlayerDetails> {
        // Five or fewer players are returned unchanged with no toggle row. With 8 players,
        // collapsed gives the first 5 plus Show More (6 rows) and expanded gives all 8 plus Show
        // Less (9 rows).
        if (playersRecyclerCollection.size <= 5)
            return playersRecyclerCollection

        val list = mutableListOf<PlayerDetails>()

        if (showingAllItems) {
            val showLessObject = PlayerDetails().apply {
                name = "Show Less"
                _id = "-200"
            }
            list.addAll(playersRecyclerCollection)
            list.add(showLessObject)
        } else {
            list.addAll(playersRecyclerCollection.subList(0, 5))
            list.add(PlayerDetails().apply {
                _id = "-100"
                name = "Show More"
            })
        }
        return list
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from the detail screen reloads page 1 whatever the resultCode; request code
        // 100 reloads only with RESULT_OK and a non-null extras bundle.
        if (requestCode == Integer.parseInt(DELETE_KID_REQUEST_CODE)) {
            getPlayersViewModel.pageNumber = 1
            getDataFromServer()
        } else if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                data?.extras?.let {
                    getPlayersViewModel.pageNumber = 1
                    getDataFromServer()
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration is tied to attach/detach, so events still arrive while the fragment has no
        // view; onEvent then drops the cached response so the list is reloaded when the view returns.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Unregistering here pairs with the registration in onAttach, so the bus stops delivering
        // to the fragment once it is detached.
        EventBus.getDefault().unregister(this)

    }

    @Subscribe
    fun onEvent(event: PLayerFragEvents) {
        // Only events whose addNewChild is true act; null or false are ignored. Without a view,
        // clearing the cached value makes init fetch fresh data when the view is recreated; with a
        // view, the fetch happens now.
        if (event.addNewChild == true) {
            getPlayersViewModel.pageNumber = 1
            if (view == null) getPlayersViewModel.playersResponseLiveData.value = null else getDataFromServer()
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    // used to perform search when user stops typing; toggles the searchClose icon and loads data from server
    override fun afterTextChanged(s: Editable?) {
        // When offline the method returns before cancelling, so a search scheduled earlier still
        // runs.
        if (!isOnline(requireActivity())) {
            showInternetError(requireActivity())
            return
        }
        delayHandler.cancelHandler()
        // Each change restarts the 2000 ms timer, so a search runs only two seconds after the last
        // keystroke; the close icon is shown only for non-empty text.
        delayHandler.startDealay(2000) {
            getPlayersViewModel.pageNumber = 1
            if (requireView().findViewById<EditText?>(R.id.etSearchView)?.text.toString() == "")
                requireView().findViewById<ImageView?>(R.id.searchClose)?.let { hide(it) }
            else
                requireView().findViewById<ImageView?>(R.id.searchClose)?.let { visible(it) }
            getDataFromServer()
        }
    }

    private fun addKidBottomSheet(addSuggestedPlayer: Boolean) {
        if (!isOnline(requireActivity())) {
            showInternetError(requireActivity())
            return
        }
        // Replaces any earlier dialog reference, so the error observer only sees the sheet opened
        // last.
        mBottomSheetDialog = BottomSheetDialog(requireActivity())
        val sheetView = layoutInflater.inflate(R.layout.add_kid_bottomsheet, null)
        mBottomSheetDialog.setContentView(sheetView)

        // The spinner position indexes this list, so its order decides which relation string the
        // next button passes on.
        val relationList: MutableList<String> =
            mutableListOf("Father", "Mother", "Teacher", "Guardian")
        val adapter =
            ArrayAdapter<String>(
                requireActivity(),
                R.layout.simple_drop_down,
                relationList.toTypedArray()
            )

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val spinner = sheetView.findViewById<AppCompatSpinner?>(R.id.relationShipSpinner)
        spinner?.setAdapter(adapter)

        // Each picker is tied to its own number field with auto-formatting off; isValidFullNumber
        // on the picker is checked against that field when the next button is pressed.
        sheetView.findViewById<CountryCodePicker>(R.id.ccp)
            .registerCarrierNumberEditText(sheetView.findViewById<EditText>(R.id.etGuardianOne))
        sheetView.findViewById<CountryCodePicker>(R.id.ccp).setNumberAutoFormattingEnabled(false)
        sheetView.findViewById<CountryCodePicker>(R.id.ccp2)
            .registerCarrierNumberEditText(sheetView.findViewById<EditText>(R.id.etGuardianTwo))
        sheetView.findViewById<CountryCodePicker>(R.id.ccp2).setNumberAutoFormattingEnabled(false)

        sheetView.findViewById<ImageView?>(R.id.closeNumberDialog)?.setOnClickListener {
            mBottomSheetDialog.dismiss()
        }

        sheetView.findViewById<CountryCodePicker>(R.id.ccp2)
            .setDialogEventsListener(object : DialogEventsListener {
                // Replaces the title of the picker's country dialog with the app's
                // select_a_country string; the other picker sets the same title.
                override fun onCcpDialogOpen(dialog: Dialog) {
                    val textView_title = dialog.findViewById<TextView>(R.id.textView_title)
                    textView_title.text = getString(R.string.select_a_country)
                }

                override fun onCcpDialogDismiss(dialogInterface: DialogInterface) {}

                override fun onCcpDialogCancel(dialogInterface: DialogInterface) {}
            })

        sheetView.findViewById<CountryCodePicker>(R.id.ccp)
            .setDialogEventsListener(object : DialogEventsListener {
                override fun onCcpDialogOpen(dialog: Dialog) {
                    val textView_title = dialog.findViewById<TextView>(R.id.textView_title)
                    textView_title.text = getString(R.string.select_a_country)
                }

                override fun onCcpDialogDismiss(dialogInterface: DialogInterface) {}

                override fun onCcpDialogCancel(dialogInterface: DialogInterface) {}
            })

        sheetView.findViewById<CountryCodePicker>(R.id.ccp)
            .registerCarrierNumberEditText(sheetView.findViewById<EditText>(R.id.etGuardianOne))
        sheetView.findViewById<CountryCodePicker>(R.id.ccp2)
            .registerCarrierNumberEditText(sheetView.findViewById<EditText>(R.id.etGuardianTwo))

        // handle nextButton clicks here
        sheetView.findViewById<AppCompatTextView?>(R.id.nextButton)?.setOnClickListener {
            val countryCodeOne = sheetView.findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCode
            val countryCodeTwo = sheetView.findViewById<CountryCodePicker>(R.id.ccp2).selectedCountryCode
            val numberOne = sheetView.findViewById<EditText?>(R.id.etGuardianOne)?.text.toString()
            val numberTwo = sheetView.findViewById<EditText?>(R.id.etGuardianTwo)?.text.toString()

            // If either number is empty a "Please enter" toast is shown; if both are present but
            // either fails validation a "valid" toast is shown; only when both are valid is the
            // sheet dismissed and the suggested-players screen opened with the players, the
            // relation, both numbers and both country codes.
            if (numberOne.isNotEmpty() && numberTwo.isNotEmpty()) {
                val bothNumbersValid = sheetView.findViewById<CountryCodePicker>(R.id.ccp).isValidFullNumber && sheetView.findViewById<CountryCodePicker>(R.id.ccp2).isValidFullNumber
                if (bothNumbersValid) {
                    mBottomSheetDialog.dismiss()
                    navigateToPage(
                        this@PlayersFragment,
                        PlayersFragmentDirections.actionPlayersToSuggestedPlayers(
                                playersRecyclerCollection.toTypedArray(),
                                relationList[spinner!!.selectedItemPosition],
                                numberOne,
                                numberTwo,
                                countryCodeOne,
                                countryCodeTwo
                        )
                    )
                } else {
                    showErrorToast(requireActivity(), "Please enter valid guardian's number")
                }
            } else {
                showErrorToast(requireActivity(), "Please enter guardian's number")
            }
        }
        mBottomSheetDialog.show()
    }
}
