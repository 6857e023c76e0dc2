/*
 * Shows one player's profile, statistics and paged list of sheets, and hosts the edit, delete, PIN
 * and report actions for that player. The player, an optional sheet and a game type come from
 * fragment arguments. onViewCreated wires the listeners, and init builds the adapter and view
 * models; setObservers then registers LiveData observers and fires the first sheet and stats
 * requests, so init must run before setObservers. Sheet pages arrive through
 * tubSheetMediatorLiveData and are merged into listData, which the adapter shares, while
 * isApiResponseLoading and isPagingEnabled gate further page requests. Delete and reset-PIN open
 * bottom sheets whose buttons call back into this fragment.
 */
package com.ixnera.uiNew.players.playerDetail

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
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
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnera.R
import com.ixnera.eventbusModels.PlayerDetailFragEvents
import com.ixnera.uiNew.players.addPlayer.AddKidActivity1
import com.ixnera.uiNew.players.addPlayer.AddKidViewModel
import com.ixnera.uiNew.tubSheets.OnTubSheetListClickListener
import com.ixnera.uiNew.tubSheets.TubSheetAdapter
import com.ixnera.uiNew.tubSheets.TubSheetListingViewModel
import com.ixnera.utils.Constants
import com.ixnera.utils.ageConverter.AgeConvter
import com.ixnera.utils.timerTask.DelayHandler
import com.ixnera.utils.getUserDetails
import com.ixnera.utils.hide
import com.ixnera.utils.hideKeyboard
import com.ixnera.utils.isOnline
import com.ixnera.utils.navigateToPage
import com.ixnera.utils.openAlertDialog
import com.ixnera.utils.openAlertDialogSingle
import com.ixnera.utils.showErrorToast
import com.ixnera.utils.showInternetError
import com.ixnera.utils.showToastSuccess
import com.ixnera.utils.visible
import com.ixnera.webservices.RetrofitUtils
import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import de.hdodenhof.circleimageview.CircleImageView
import es.dmoral.toasty.Toasty
import `in`.aabhasjindal.otptextview.OtpTextView
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Locale

/**
 * Serves as its own View.OnClickListener for the toolbar, report and related-player views,
 * dispatching by view id in onClick, and as the adapter's item listener for sheet and image taps.
 */
class PlayerDetailFragment : Fragment(), View.OnClickListener, OnTubSheetListClickListener {

    /**
     * Created in init; besides sheet pages it carries the delete, PIN and stats requests, and its
     * pageNumber and search fields are set here before each hitGetSheetApi call.
     */
    internal lateinit var viewModel: TubSheetListingViewModel
    internal lateinit var addKidViewModel: AddKidViewModel
    /**
     * Set true before each sheet request and cleared only when tubSheetMediatorLiveData emits;
     * while it is true, the scroll listener requests no further page.
     */
    internal var isApiResponseLoading = false
    /**
     * Sheets from all pages fetched so far; the same list is handed to the adapter at construction
     * and on every onRefresh.
     */
    private var listData: MutableList<SheetItemData> = mutableListOf()
    private lateinit var adapter: TubSheetAdapter
    /**
     * True while the last response reported more items than have been fetched so far: count 25,
     * page 2 and 10 per page give 25 > 20, so scrolling may fetch page 3.
     */
    private var isPagingEnabled = false
    private lateinit var dialog: com.ixnera.utils.DialogIndeterminate
    private lateinit var playerDetailViewModel: PlayerDetailViewModel
    private lateinit var binding: com.ixnera.databinding.FragmentPlayerDetailBinding

    /**
     * Read once from arguments and then mutated in place by onEvent, so edits stay visible to
     * later bindings and navigation; null when the argument is absent.
     */
    internal val playerDetail: PlayerDetails? by lazy { arguments?.getParcelable<PlayerDetails>(Constants.MODEL) }
    /**
     * Used only when forwarding straight to the analytics page on first show.
     */
    private val sheetDetail: SheetItemData? by lazy { arguments?.getParcelable<SheetItemData>("sheet_model") }
    /**
     * Copied from the show_detail_page argument in setObservers and used by onDestroyView to clear
     * that argument.
     */
    private var showDetailPage: Boolean = false
    private val gameType: String? by lazy { arguments?.getString("gameType") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = com.ixnera.databinding.FragmentPlayerDetailBinding.inflate(inflater, container, false)
        // Binds the signed-in user's details from getUserDetails to the layout; the player is
        // bound later, in onViewCreated.
        binding.userDetail = getUserDetails(requireActivity())
        return binding.root
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration spans attach to detach rather than the view's lifetime, so onEvent can run
        // whenever the fragment is attached.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * An edited-profile event copies the child's fields into playerDetail and redraws locally with
     * no request. Any other event reloads the sheet list from page 1 when online and always
     * refreshes the stats.
     */
    @Subscribe
    fun onEvent(event: PlayerDetailFragEvents) {
        if (event.editChildProfile == true) {
            // Calling toString() on a null value yields the text "null", so these four fields are
            // overwritten even when the update lacks them. profilePic below is replaced only when
            // present, and a null isSelected becomes false.
            playerDetail?.dob = event.updatedChild?.dob.toString()
            playerDetail?.name = event.updatedChild?.name.toString()
            playerDetail?._id = event.updatedChild?._id.toString()
            playerDetail?.relation = event.updatedChild?.relation.toString()
            playerDetail?.isSelected = event.updatedChild?.isSelected == true
            event.updatedChild?.profilePic?.let { playerDetail?.profilePic = it }
            // The toolbar title is set directly rather than through the binding, so it is updated
            // by hand here, as in init.
            view?.findViewById<AppCompatTextView>(R.id.tvTitle)?.text = playerDetail?.name
            binding.playerDetails = playerDetail
            binding.executePendingBindings()
            // The adapter was built with its own player reference, so it is given the updated one
            // and then fully redrawn.
            adapter.updatePlayerDetail(playerDetail)
            adapter.notifyDataSetChanged()
        } else {
            if (requireActivity().isOnline()) {
                // Emptying the list first blanks the screen at once; the page-1 result clears it
                // again on arrival.
                listData.clear()
                adapter.notifyDataSetChanged()
                viewModel.pageNumber = 1
                isApiResponseLoading = true
                viewModel.hitGetSheetApi(true, playerId = playerDetail?._id)
            } else {
                requireActivity().showInternetError()
            }
            // Stats are requested even offline, unlike the sheet list above.
            viewModel.hitSheetStatsApi(playerId = playerDetail?._id ?: "")
        }
    }

    /**
     * Order matters: setObservers uses the adapter, dialog and view models created in init and
     * immediately fires the first requests, while pagination only attaches a scroll listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.playerDetails = playerDetail
        setListener()
        init()
        setObservers()
        pagination()
    }

    private fun init() {
        view?.findViewById<CircleImageView?>(R.id.topBarUserImage)?.hide()
        // With no context attached, the factory is null and the view model is obtained without it.
        val factory = if (context != null)
            TubSheetListingViewModel.Factory(requireContext())
        else null
        // The adapter shares listData, so later additions must be followed by onRefresh or a
        // notify call before they appear.
        adapter = TubSheetAdapter(this, listData, TubSheetAdapter.TYPE_SHEETS, playerDetail, this, false)
        adapter.setUpShowPlayerCount()
        view?.findViewById<RecyclerView>(R.id.rvTubSheets)?.adapter = adapter
        view?.findViewById<ImageView>(R.id.ivToolbarImage)?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_edit_black))
        view?.findViewById<ImageView>(R.id.ivToolbarCameraImage)?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_delete_forever_24dp))
        dialog = com.ixnera.utils.DialogIndeterminate(requireActivity())
        viewModel = ViewModelProviders.of(this, factory).get(TubSheetListingViewModel::class.java)
        addKidViewModel = ViewModelProviders.of(this).get(AddKidViewModel::class.java)
        viewModel.flag = 0
        // Scoped to the activity rather than this fragment, so the refresh request made after a
        // deletion is visible to other fragments of the same activity.
        playerDetailViewModel = activity?.run {
            ViewModelProviders.of(this).get(PlayerDetailViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        view?.findViewById<AppCompatTextView>(R.id.tvTitle)?.text = playerDetail?.name

        // A non-empty age string is used as is; otherwise the age is derived from dob. Zero,
        // including the result of an unparseable dob, shows "--", and 7 shows "07 Years".
        val age = if (playerDetail?.age.isNullOrEmpty()) convertDateToAge(playerDetail?.dob) else playerDetail?.age?.toInt()
        if (age != 0) {
            view?.findViewById<TextView>(R.id.textView24)?.text = "%02d Years".format(age)
        } else {
            view?.findViewById<TextView>(R.id.textView24)?.text = "--"
        }

        // Loads the profile picture as a circle. A failed load shows the name-initial placeholder
        // and a successful one hides it; returning false lets Glide continue its normal handling
        // of the result.
        Glide.with(requireActivity())
            .asBitmap()
            .circleCrop()
            .load(playerDetail?.profilePic?.original)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                    view?.findViewById<TextView>(R.id.holderText)?.visible()
                    return false
                }

                override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    view?.findViewById<TextView>(R.id.holderText)?.hide()
                    return false
                }

            })
            .into(binding.ivKidPic)
        // The placeholder shows the first character of the name; for example, "Sam" gives "S".
        binding.holderText.text = playerDetail?.name?.get(0)?.toString()

    }

    private fun setListener() {
        // The edit, delete and reset-PIN controls appear only when the player's owner id matches
        // the signed-in user's id; otherwise they are hidden.
        if (playerDetail?.ownerDetails?.id == getUserDetails(requireActivity())?._id) {
            view?.findViewById<ImageView>(R.id.ivToolbarImage)?.visible()?.setOnClickListener(this)
            view?.findViewById<ImageView>(R.id.ivToolbarCameraImage)?.visible()?.setOnClickListener(this)
            view?.findViewById<TextView>(R.id.tvResetPin)?.visible()?.setOnClickListener(this)
        } else {
            view?.findViewById<ImageView>(R.id.ivToolbarImage)?.hide()
            view?.findViewById<ImageView>(R.id.ivToolbarCameraImage)?.hide()
            view?.findViewById<TextView>(R.id.tvResetPin)?.hide()


        }

        // When isMe is true, edit, get-PIN and reset-PIN are hidden even for the owner, while the
        // delete icon keeps the state set above.
        if (playerDetail?.isMe == true) {
            view?.findViewById<ImageView>(R.id.ivToolbarImage)?.hide()
            view?.findViewById<TextView>(R.id.tvGetPin)?.hide()
            view?.findViewById<TextView>(R.id.tvResetPin)?.hide()
        }

        // Routed through onClick, which handles iv_cross by going back.
        view?.findViewById<ImageView>(R.id.iv_cross)?.setOnClickListener { this.onClick(it) }
        view?.findViewById<ImageView>(R.id.ivRelatedPlayers)?.setOnClickListener(this)
        view?.findViewById<AppCompatTextView>(R.id.generatePlayerReport)?.setOnClickListener(this)
        view?.findViewById<EditText>(R.id.etSearchView)?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Submitting a search cancels any delayed search queued by textChangeListener, so
                // the query is sent once, immediately, from page 1.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!requireActivity().isOnline()) {
                        requireActivity().showInternetError()
                        return true
                    }
                    if (requireView().findViewById<EditText>(R.id.etSearchView)?.text != null) {
                        viewModel.search = requireView().findViewById<EditText>(R.id.etSearchView)?.text.toString()
                        delayHandler.cancelHandler()
                        viewModel.pageNumber = 1
                        isApiResponseLoading = true
                        viewModel.hitGetSheetApi(true, playerDetail?._id)
                    }
                    return true
                }
                return false
            }

        })
        view?.findViewById<ImageView>(R.id.searchClose)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clearing the text fires textChangeListener once it is attached; when online,
                // that hides the close icon and, after its delay, reloads the list with an empty
                // search.
                requireView().findViewById<EditText>(R.id.etSearchView)?.text?.clear()
                requireView().findViewById<EditText>(R.id.etSearchView)?.hideKeyboard()
                view?.findViewById<ImageView>(R.id.searchClose)?.hide()
            }
        })

        view?.findViewById<TextView>(R.id.tvGetPin)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!requireActivity().isOnline()) {
                    requireActivity().showInternetError()
                    return
                }
                // The returned PIN text is capitalized with the device locale and shown as a
                // success toast.
                viewModel.getPinApi(playerId = playerDetail?._id).observe(viewLifecycleOwner, Observer {
                    requireActivity().showToastSuccess(it?.capitalize(Locale.getDefault()))
                })
            }

        })
    }

    /**
     * Shared by the search action and textChangeListener, so either one can cancel a pending
     * delayed search.
     */
    val delayHandler = DelayHandler()
    private fun pagination() {
        view?.findViewById<RecyclerView>(R.id.rvTubSheets)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // api response is loading
                if (isApiResponseLoading) {
                    return
                }
                // if dy > 0 then only api call should be made
                if (dy > 0) {
                    if (!requireActivity().isOnline()) {
                        requireActivity().showInternetError()
                        return
                    }
                    // Unlike the other sheet requests, pageNumber is not reset here and the first
                    // argument is false.
                    if (isPagingEnabled && isLastVisible()) {
                        isApiResponseLoading = true
                        viewModel.hitGetSheetApi(false, playerDetail?._id)
                    }
                }
            }
        })
    }


    /**
     * With 10 items the last index is 9, so this becomes true once position 9 is visible. With an
     * empty list numItems is -1, so an empty view's NO_POSITION (-1) also passes.
     */
    private fun isLastVisible(): Boolean {
        val rv: RecyclerView? = view?.findViewById<RecyclerView>(R.id.rvTubSheets)
        val layoutManager = rv?.layoutManager as LinearLayoutManager
        val pos = layoutManager.findLastVisibleItemPosition()
        val numItems = listData.size - 1
        return pos >= numItems
    }

    private fun setObservers() {
        viewModel.pageNumber = 1
        viewModel.showErrorMessage().observe(viewLifecycleOwner, Observer {
        })
        // Non-null loading states show or hide the indeterminate dialog; null values are ignored.
        viewModel.setLoading().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                dialog.setLoading(it)
            }
        })
        viewModel.tubSheetMediatorLiveData.observe(viewLifecycleOwner, Observer {
            isApiResponseLoading = false
            // A page-1 result replaces the list; any later page is appended.
            if (viewModel.pageNumber == 1) {
                listData.clear()
            }

            // Only the last row carries the load-more flag, so earlier flags are cleared before
            // the new page is appended.
            listData.forEach { data -> if (data.showLoadMoreData) data.showLoadMoreData = false }
            listData.addAll(it.list)
            // Example: count 25, currentPage 3 and dataPerPage 10 give 25 > 30, which is false, so
            // paging stops and no footer row is marked.
            isPagingEnabled = (it.count > it.currentPage * it.dataPerPage)
            if (isPagingEnabled) {
                listData[listData.size - 1].showLoadMoreData = true
            }
            adapter.onRefresh(listData)
            // Shows the placeholder only when no sheets remain, including after a search that
            // returns nothing.
            binding.setPlaceholderVisible(listData.isEmpty())
            binding.executePendingBindings()
            // The search watcher is attached only after a list result arrives, so text changes
            // before then start no delayed search.
            view?.findViewById<EditText>(R.id.etSearchView)?.addTextChangedListener(textChangeListener)
        })

        // A non-empty response counts as success: it shows a toast, asks the activity-scoped view
        // model to refresh the player listing, then leaves this screen.
        viewModel.deletePlayerMediatorLiveData.observe(viewLifecycleOwner, Observer { res: String? ->
            if (!res.isNullOrEmpty()) {
                Toasty.info(requireContext(), "Player Deleted Successfully", Toast.LENGTH_SHORT).show()
                playerDetailViewModel.refreshPlayerListingPage(true)
                findNavController().navigateUp()
            }
        })

        viewModel.playerStatsModelMediatorLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                binding.playerStatsModel = it
                // Each count is printed with at least two digits, so 7 becomes "07" and 120 stays
                // "120", while a null value prints "null". onClick later parses tvTotalPlayed back
                // to gate the report's character sections.
                view?.findViewById<AppCompatTextView>(R.id.tvTotalPlayed)?.text = "%02d".format(it?.total?.toInt())
                view?.findViewById<AppCompatTextView>(R.id.tvMostPlayed)?.text = "%02d".format(it?.highest?.toInt())
                view?.findViewById<AppCompatTextView>(R.id.tvLeastPlayed)?.text = "%02d".format(it?.least?.toInt())
                view?.findViewById<TextView>(R.id.tvLinkedCount)?.text = "%02d".format(it?.linkedWith?.toInt())
                binding.executePendingBindings()
            }
        })
        // Requests the first page of sheets for this player; stats are requested whether or not
        // the device is online.
        if (requireActivity().isOnline()) {
            isApiResponseLoading = true
            viewModel.pageNumber = 1
            viewModel.hitGetSheetApi(true, playerDetail?._id)
        } else {
            requireActivity().showInternetError()
        }
        viewModel.hitSheetStatsApi(playerId = playerDetail?._id ?: "")

        showDetailPage = arguments?.getBoolean("show_detail_page") ?: false
        // When opened with show_detail_page, this screen forwards at once to the analytics page
        // for the given sheet. onDestroyView then clears the flag, so returning here does not
        // forward again.
        if (showDetailPage) {
            navigateToPage(
                this@PlayerDetailFragment,
                PlayerDetailFragmentDirections.actionPlayerDetailFragmentToPlayerAnalyticFragment(
                    playerDetail,
                    sheetDetail,
                    gameType
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (showDetailPage) {
            arguments?.putBoolean("show_detail_page", false)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.generatePlayerReport -> {
                if (!requireActivity().isOnline()) {
                    requireActivity().showInternetError()
                    return
                }
                var hasFivePlays: Boolean
                // tvTotalPlayed holds the stats text formatted in setObservers. "07" gives 7 ≥ 5,
                // which is true, while "null" or empty text fails to parse and gives false.
                try {
                    hasFivePlays = view?.findViewById<AppCompatTextView>(R.id.tvTotalPlayed)?.text.toString().toInt() >= 5
                } catch (e: Exception) {
                    hasFivePlays = false
                }
                // displayCharacters uses a strict > 5. Example: "05" gives showCharactersData
                // true but displayCharacters false.
                navigateToPage(
                    this@PlayerDetailFragment,
                    PlayerDetailFragmentDirections.actionPlayerDetailToPlayerReport(
                        playerId = playerDetail?._id,
                        playerName = playerDetail?.name,
                        displayCharacters = view?.findViewById<AppCompatTextView>(R.id.tvTotalPlayed)?.text.toString().isNotEmpty() && view?.findViewById<AppCompatTextView>(R.id.tvTotalPlayed)?.text.toString() != "null" && (view?.findViewById<AppCompatTextView>(R.id.tvTotalPlayed)?.text.toString().toInt() > 5)
                        , showCharactersData = hasFivePlays
                    )
                )

            }
            R.id.ivRelatedPlayers -> {
                if (!requireActivity().isOnline()) {
                    requireActivity().showInternetError()
                    return
                }
                navigateToPage(
                    this@PlayerDetailFragment,
                    PlayerDetailFragmentDirections.actionPlayerDetailToLinkedPlayers(
                        playerId = playerDetail?._id
                    )
                )
            }
            R.id.ivToolbarImage -> {
                if (!requireActivity().isOnline()) {
                    requireActivity().showInternetError()
                    return
                }
                // The player is passed under Constants.MODEL, the same key this fragment reads its
                // own player from.
                val intent = Intent(context, AddKidActivity1::class.java)
                intent.putExtra(Constants.MODEL, playerDetail)
                startActivity(intent)
            }
            R.id.ivToolbarCameraImage -> {
                deleteQueryBottomSheet()
            }

            R.id.iv_cross -> {
                activity?.onBackPressed()
            }
            R.id.tvResetPin -> {
                showResetPinBottomSheet()
            }
        }
    }

    override fun onItemClick(details: PlayerDetails?, model: SheetItemData?) {
        // Sheets tagged "v2.5" only show an informational alert; all other sheets open the
        // analytics page for that sheet when online.
        if (model?.tags?.isNotEmpty() == true && model?.tags?.contains("v2.5") == true) {
            openAlertDialogSingle(requireActivity(),
                "Sheet Alert",
                getString(R.string.version_sheet_message),
                "Ok",
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog?.dismiss()
                })

        } else {
            if (!requireActivity().isOnline()) {
                requireActivity().showInternetError()
                return
            }
            navigateToPage(
                this@PlayerDetailFragment,
                PlayerDetailFragmentDirections.actionPlayerDetailFragmentToPlayerAnalyticFragment(
                    details,
                    model,
                    gameType
                )
            )
        }


    }

    /**
     * Opens the zoom page for the tapped image path without checking connectivity.
     */
    override fun onItemImageClicked(imagePath: String?) {
        navigateToPage(this@PlayerDetailFragment, PlayerDetailFragmentDirections.actionPlayerDetailToZoomFragment(imagePath))
    }

    /**
     * Debounces typing: every change cancels the pending search and schedules a new one 2000 ms
     * later, so typing "a" then "b" quickly sends one request for "ab". When offline, it returns
     * before updating the close icon or scheduling anything.
     */
    private val textChangeListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (!requireActivity().isOnline()) {
                requireActivity().showInternetError()
                return
            }
            if (s.toString().trim().isEmpty()) {
                view?.findViewById<ImageView>(R.id.searchClose)?.hide()
            } else {
                view?.findViewById<ImageView>(R.id.searchClose)?.visible()
            }
            delayHandler.cancelHandler()
            delayHandler.startDealay(2000L) {
                viewModel.search = s.toString()
                viewModel.pageNumber = 1
                isApiResponseLoading = true
                viewModel.hitGetSheetApi(true, playerDetail?._id)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    /**
     * Offers three delete scopes and a cancel option; each option's listener dismisses this sheet
     * and then calls deleteCounterQuery with its own message and flag string.
     */
    private fun deleteQueryBottomSheet() {
        if (!requireActivity().isOnline()) {
            requireActivity().showInternetError()
            return
        }
        val bottomSheetDialog = BottomSheetDialog(requireActivity())
        // Inflated with no parent because the dialog becomes its container through setContentView.
        val view = layoutInflater.inflate(R.layout.delete_player_bottom_sheet, null)
        bottomSheetDialog.setContentView(view)
        view.findViewById<TextView>(R.id.tvDeleteForYou).setOnClickListener(DeleteForYouClickListener(this, bottomSheetDialog))
        view.findViewById<TextView>(R.id.tvDeleteForYouAndLinked).setOnClickListener(DeleteForYouAndLinkedClickListener(this, bottomSheetDialog))
        view.findViewById<TextView>(R.id.tvDeleteForAllLinked).setOnClickListener(DeleteForAllLinkedClickListener(this, bottomSheetDialog))
        view.findViewById<TextView>(R.id.tvCancelDelete).setOnClickListener(DismissSheetClickListener(bottomSheetDialog))
        bottomSheetDialog.show()
    }

    /**
     * Shows a confirmation whose OK button sends the delete request, passing flag through
     * unchanged; the result arrives on deletePlayerMediatorLiveData, which setObservers observes.
     * Pressing OK while offline or with no player id shows the internet error and sends nothing.
     */
    internal fun deleteCounterQuery(message: String, flag: String) {
        openAlertDialog(
            getString(R.string.delete_kid),
            message,
            getString(android.R.string.ok),
            getString(android.R.string.cancel),
            DialogInterface.OnClickListener { dialog, _ ->
                if (requireActivity().isOnline() && !playerDetail?._id.isNullOrEmpty()) {
                    viewModel.hitDeletePlayerApi(playerDetail?._id ?: "", flag)
                    dialog?.dismiss()
                } else {
                    requireActivity().showInternetError()
                }
            },
            DialogInterface.OnClickListener { dialog, _ ->
                dialog?.dismiss()
            },
            requireContext()
        )
    }

    /**
     * Expects day/month/year separated by "/": "15/06/2010" gives day 15, month 6 and year 2010,
     * which are passed to AgeConvter.getAge as year, month, day. Fewer than three parts, or any
     * non-numeric part, returns 0, which init shows as "--".
     */
    private fun convertDateToAge(dateOfBirth: String?): Int {
        val split = dateOfBirth?.split("/")
        split?.let {
            if (it.isNotEmpty() && it.size > 2) {
                val year = it[2].toIntOrNull() ?: return 0
                val month = it[1].toIntOrNull() ?: return 0
                val dayOfMonth = it[0].toIntOrNull() ?: return 0
                val age = AgeConvter.getAge(year, month, dayOfMonth)
                return age
            }
        }
        return 0
    }

    /**
     * Both OTP fields must hold at least four characters and match before a request is sent; for
     * example, "1234" and "1243" show the mismatch toast.
     */
    private fun showResetPinBottomSheet() {
        if (!requireActivity().isOnline()) {
            requireActivity().showInternetError()
            return
        }

        val bottomSheetDialog = BottomSheetDialog(requireActivity())
        val view = layoutInflater.inflate(R.layout.reset_pin_bottom_sheet, null)
        bottomSheetDialog.setContentView(view)

        val tvPlayerName = view.findViewById<TextView>(R.id.tvPlayerName)
        tvPlayerName.text = playerDetail?.name
        view.findViewById<MaterialButton>(R.id.buttonResetPin).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val tvNewPin = view.findViewById<OtpTextView>(R.id.tvNewPin)?.otp
                val tvReNewPin = view.findViewById<OtpTextView>(R.id.tvReNewPin)?.otp
                if (tvNewPin.isNullOrEmpty() || tvNewPin.length < 4) {
                    requireActivity().showErrorToast("Please enter new PIN")
                    return
                }
                if (tvReNewPin.isNullOrEmpty() || tvReNewPin.length < 4) {
                    requireActivity().showErrorToast("Please re-enter new PIN ")
                    return
                }
                if (tvNewPin != tvReNewPin) {
                    requireActivity().showErrorToast("Both pins should be same")
                    return
                }

                // The request carries the player's current relation, name, dob, owner email, phone
                // fields and id along with the new pin, each wrapped by
                // RetrofitUtils.stringToRequestBody.
                val hashMapOf = hashMapOf<String, RequestBody>("relation" to RetrofitUtils.stringToRequestBody(playerDetail?.relation),
                    "name" to RetrofitUtils.stringToRequestBody(playerDetail?.name),
                    "dob" to RetrofitUtils.stringToRequestBody(playerDetail?.dob),
                    "parent_Email_Id" to RetrofitUtils.stringToRequestBody(playerDetail?.ownerDetails?.email),
                    "pin" to RetrofitUtils.stringToRequestBody(tvNewPin),
                    "playerId" to RetrofitUtils.stringToRequestBody(playerDetail?._id),
                    "countryCode1" to RetrofitUtils.stringToRequestBody(playerDetail?.countryCode1),
                    "countryCode2" to RetrofitUtils.stringToRequestBody(playerDetail?.countryCode2),
                    "phoneNo1" to RetrofitUtils.stringToRequestBody(playerDetail?.phoneNo1),
                    "phoneNo2" to RetrofitUtils.stringToRequestBody(playerDetail?.phoneNo2)
                )
                // Any emission, whatever its value, dismisses the sheet and shows the success
                // toast.
                addKidViewModel.addPlayerApi(requireActivity(), hashMapOf).observe(viewLifecycleOwner, Observer {
                    bottomSheetDialog.dismiss()
                    requireActivity().showToastSuccess("Pin Updated Successfully")
                })
            }

        })

        bottomSheetDialog.show()
    }
}
