/*
 * Shows one player's analytics for one sheet, and opens the play, report or sheet-action screens
 * from it. The player and sheet come from the navigation arguments. onViewCreated wires the click
 * listeners, observes PlayerDetailViewModel and then requests analytics; the result is cached in
 * sheetAnalyticsModel and sets isAnalyticsLoaded. gameType picks one of three play modes.
 * togglePlayText restyles the mode tabs and, once analytics exist, fills the score labels through
 * setAverageTime and the line chart through setTimePlayChartData and setDataOnAxis. An EventBus
 * event can switch the mode and reload, and tapping a chart point shows a marker with that play's
 * date and answer counts.
 */
package com.ixnera.uiNew.players.playerDetail

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController
import com.ixnera.R
import com.ixnera.databinding.FragmentPlayerAnalyticBinding
import com.ixnera.eventbusModels.PlayerAnalyticsFragEvents
import com.ixnera.utils.Constants
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.utils.MyMarkerView
import com.ixnera.utils.getUserDetails
import com.ixnera.utils.hide
import com.ixnera.utils.isOnline
import com.ixnera.utils.jumbleUpIntoStencilImage
import com.ixnera.utils.navigateToPage
import com.ixnera.utils.openAlertDialogSingle
import com.ixnera.utils.showInternetError
import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.gameAnalyticsPOJO.GameAnalyticsModel
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.gson.Gson
import de.hdodenhof.circleimageview.CircleImageView
import es.dmoral.toasty.Toasty
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The fragment is its own click listener and chart-selection listener. Every registered view is
 * routed through onClick by id, and chart taps arrive at onValueSelected.
 */
class PlayerAnalyticFragment : Fragment(), View.OnClickListener, OnChartValueSelectedListener {

    /**
     * Inflated in onCreateView. Because it is lateinit, any access before onCreateView throws.
     */
    private lateinit var binding: FragmentPlayerAnalyticBinding

    /**
     * Assigned in setObserver. callAnalyticApi uses it, so setObserver has to run before the first
     * request.
     */
    private lateinit var viewModel: PlayerDetailViewModel
    /**
     * Parsed once, on first access. When the fragment has no arguments, an empty Bundle is parsed
     * in their place.
     */
    private val playerDetail: PlayerDetails? by lazy {
        val args = arguments ?: Bundle()
        PlayerAnalyticFragmentArgs.fromBundle(args).playerDetail
    }
    /**
     * The lazy delegate returns the same instance every time. The analytics observer writes played
     * counts into this object, so later clicks read the refreshed counts.
     */
    private val sheetData: SheetItemData? by lazy {
        val args = arguments ?: Bundle()
        PlayerAnalyticFragmentArgs.fromBundle(args).sheetItemData
    }
    /**
     * Created in init. The ViewModel's loading LiveData shows and hides it through setLoading.
     */
    private lateinit var progressDialog: DialogIndeterminate

    /**
     * Expected to be Constants.PHONICS_PLAY, VOCABULARY_PLAY or QUIZ_PLAY. It is set from the
     * arguments, from tab clicks and from EventBus events. togglePlayText, setAverageTime and
     * onValueSelected send any other value, null included, down their phonics branch.
     */
    private var gameType: String? = null
    /**
     * Holds the latest analytics result for all three modes. Reading it before the first result
     * arrives throws, which is why togglePlayText checks isAnalyticsLoaded first.
     */
    private lateinit var sheetAnalyticsModel: GameAnalyticsModel
    /**
     * Becomes true when the first analytics result arrives and is not reset later in this class.
     */
    private var isAnalyticsLoaded = false

    /**
     * Tab clicks only change gameType and redraw from the cached analytics; they send no new
     * request.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSoundPlay -> {
                gameType = Constants.PHONICS_PLAY
                togglePlayText()
            }

            R.id.tvValuePlay -> {
                gameType = Constants.VOCABULARY_PLAY
                togglePlayText()
            }

            R.id.tvTimePlay -> {
                gameType = Constants.QUIZ_PLAY
                togglePlayText()
            }

            // Closes this screen by popping the navigation back stack.
            R.id.ivCross -> {
                v.findNavController().navigateUp()
            }

            // Both play icons pass through the same guards in order: connectivity, locked sheet,
            // tagged sheet, incomplete sheet. The first guard that fails shows its message and
            // returns before any navigation.
            R.id.ivPlayAction, R.id.iv_play -> {
                if (!requireActivity().isOnline()) {
                    requireActivity().showInternetError()
                    return
                }
                // Play is blocked only when purchaseType is 2 and lockStatus is true. The message
                // is built with previousItem inserted.
                if (sheetData?.purchaseType == 2 && sheetData?.lockStatus == true) {
                    openAlertDialogSingle(
                        requireActivity(),
                        "Sheet Locked",
                        getString(
                            R.string.original_sheet_play_count_error,
                            sheetData?.previousItem
                        ),
                        "Ok",
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                    )
                    return
                }
                // A sheet whose tags contain "v2.5" gets an alert and is not played.
                if (sheetData?.tags?.isNotEmpty() == true && (sheetData?.tags?.contains("v2.5") == true)) {
                    openAlertDialogSingle(
                        requireActivity(),
                        "Sheet Alert",
                        getString(R.string.version_sheet_message),
                        "Ok",
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                    )
                    return
                }
                // For purchaseType 2 the completeness check is skipped by using null. Otherwise
                // indexOfFirst returns -1 when every item has an originalImageId. For items [id,
                // "", id] it returns 1, and the incomplete-sheet dialog opens. A null sheet or
                // data list also gives null and skips the check.
                val emptyIndex = if (sheetData?.purchaseType == 2) {
                    null
                } else {
                    sheetData?.data?.indexOfFirst { it?.originalImageId.isNullOrEmpty() }
                }
                if (emptyIndex != null && emptyIndex >= 0) {
                    openAlertDialogSingle(
                        requireActivity(),
                        getString(R.string.title_incomplete_sheet),
                        getString(R.string.fill_character_sheet_message),
                        "Ok",
                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                    )
                    return
                }
                // The sheet goes to the play screen as a JSON string. For purchaseType 2, the
                // result of jumbleUpIntoStencilImage is serialized in place of sheetData itself.
                val sheetItemData = if (sheetData?.purchaseType == 2) {
                    val jumbledData = jumbleUpIntoStencilImage(requireActivity(), sheetData)
                    Gson().toJson(jumbledData)
                } else {
                    Gson().toJson(sheetData)
                }

                // Gson writes a null playerDetail as the text "null".
                val playerDetails = Gson().toJson(playerDetail)

                // The landscape hint is shown first, and navigation is posted 1500 ms later on the
                // main looper, so the toast is up before the screen changes.
                Toasty.info(requireActivity(), getString(R.string.str_info_landscape)).show()

                Handler(Looper.getMainLooper()).postDelayed({
                    navigateToPage(
                        this@PlayerAnalyticFragment,
                        PlayerAnalyticFragmentDirections.actionPlayerAnalyticFragmentToPlaySheetActivity(
                            sheetItemData,
                            playerDetails,
                            true
                        )
                    )
                }, 1500)
            }

            // Opens the sheet action screen with the current sheet and player objects, after the
            // same connectivity check.
            R.id.itemMain -> {
                if (!requireActivity().isOnline()) {
                    requireActivity().showInternetError()
                    return
                }
                navigateToPage(
                    this,
                    PlayerAnalyticFragmentDirections.actionPlayerAnalyticsToSheetActionFragment(
                        sheetData, playerDetail
                    )
                )
            }

            // A report needs at least one recorded play; a null playerPlayedCount counts as 0.
            // Navigation also needs both the sheet id and the player id. The last argument is true
            // from five plays up, so 4 plays gives false and 5 gives true.
            R.id.tvSheetReport -> {
                if (!requireActivity().isOnline()) {
                    requireActivity().showInternetError()
                    return
                }
                if ((sheetData?.playerPlayedCount ?: 0) <= 0) {
                    Toast.makeText(
                        this.context,
                        "Please play at least one game to create report",
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                if (!requireActivity().isOnline()) {
                    requireActivity().showInternetError()
                    return
                }
                if (sheetData?._id != null && playerDetail?._id != null) {
                    navigateToPage(
                        this,
                        PlayerAnalyticFragmentDirections.actionPlayerAnalyticsToSheetReportFragment(
                            playerDetail?._id.toString(),
                            playerDetail?.name.toString(),
                            sheetData?._id.toString(),
                            sheetData?.itemName.toString(),
                            (sheetData?.playerPlayedCount ?: 0) >= 5
                        )
                    )
                }
            }

        }

    }

    /**
     * Registered for the whole attach period, so events can arrive while there is no view. At that
     * time onEvent only records the game type and skips the reload.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Must stay paired with the register call in onAttach, because EventBus keeps a reference
        // to a registered subscriber until it is unregistered.
        EventBus.getDefault().unregister(this)
    }

    /**
     * With no threadMode given, EventBus delivers on the poster's thread. Since callAnalyticApi
     * touches views, events should be posted from the main thread.
     */
    @Subscribe
    fun onEvent(eventValue: PlayerAnalyticsFragEvents) {
        gameType = eventValue.eventType
        if (view != null) {
            callAnalyticApi()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false; the fragment returns the root view, and the
        // container attaches it.
        binding = FragmentPlayerAnalyticBinding.inflate(inflater, container, false)

        // Sets the initial mode from the navigation arguments; any mode set before this call is
        // replaced.
        gameType = PlayerAnalyticFragmentArgs.fromBundle(arguments ?: Bundle()).gameType

        binding.sheetItemData = sheetData

        // Every lowercase "shared" in the item name is capitalized, so "shared sheet" shows as
        // "Shared sheet". A null name leaves the title text null.
        binding.root.findViewById<TextView>(R.id.tvTubTitle)?.also {
            it.text =
                if (sheetData?.itemName != null && sheetData?.itemName!!.contains("shared")) {
                    sheetData?.itemName?.replace("shared", "Shared")
                } else {
                    sheetData?.itemName
                }
        }
        binding.userDetail = requireActivity().getUserDetails()
        binding.showPlayerCount = true

        return binding.root
    }

    /**
     * The order matters: listeners first, then setObserver (which assigns viewModel), then init
     * (which creates progressDialog), then the request that needs viewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
        setObserver()
        init()
        callAnalyticApi()
    }

    /**
     * Sets the player name as the title, creates the progress dialog and hides the top-bar user
     * image.
     */
    private fun init() {

        requireView().findViewById<AppCompatTextView>(R.id.tvTitle).text = playerDetail?.name

        progressDialog = DialogIndeterminate(requireContext())
        requireView().findViewById<CircleImageView>(R.id.topBarUserImage)?.hide()

    }

    /**
     * Every lookup uses a safe call, so a view missing from the layout is skipped without error.
     * All of them feed onClick.
     */
    private fun setListener() {
        requireView().findViewById<AppCompatTextView>(R.id.tvSoundPlay)?.setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvValuePlay)?.setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvTimePlay)?.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivCross)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.ivPlayAction)?.setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.iv_play)?.setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.itemMain)?.setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvSheetReport)?.setOnClickListener(this)
    }

    /**
     * The ViewModel is scoped to this fragment and built with a context-based factory. The
     * observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and are
     * added again in the next onViewCreated.
     */
    private fun setObserver() {
        viewModel = ViewModelProviders.of(
            this,
            context?.let { PlayerDetailViewModel.Factory(it) }).get(PlayerDetailViewModel::class.java
        )
        viewModel.showErrorMessage().observe(viewLifecycleOwner, { error ->
            Toast.makeText(context, error, Toast.LENGTH_LONG).show()
        })
        viewModel.setLoading().observe(viewLifecycleOwner, { loading ->
            setLoading(loading)
        })
        // Each analytics result is cached and marks the data as loaded. Its played count is copied
        // into the sheet; playerPlayedCount takes 0 when the count is null. The binding is
        // refreshed immediately with executePendingBindings, and togglePlayText then redraws for
        // the current mode.
        viewModel.gameAnalyticsMediatorLiveData.observe(viewLifecycleOwner, { sheetModel ->
            sheetAnalyticsModel = sheetModel

            isAnalyticsLoaded = true
            sheetData?.playedCount = sheetModel.playerPlayedCount
            sheetData?.playerPlayedCount = sheetModel.playerPlayedCount ?: 0
            binding.sheetItemData = sheetData
            binding.executePendingBindings()
            togglePlayText()

        })

        viewModel.entriesTimePlayLiveData.observe(viewLifecycleOwner, { })
    }

    /**
     * Sets the chart's empty-state text, then asks for the analytics of this player and sheet.
     * Missing ids are sent as empty strings. playType is always "0"; the client picks the mode,
     * because the model carries lists for all three modes.
     */
    private fun callAnalyticApi() {
        requireView().findViewById<LineChart>(R.id.graphView)?.also {
            it.setNoDataText("No Chart Data Available")
        }

        viewModel.getPlayerSheetAnalytics(HashMap<String, String>().apply {
            this["playerId"] = playerDetail?._id ?: ""
            this["sheetId"] = sheetData?._id ?: ""
            this["playType"] = "0"
        })
    }

    /**
     * Forwards the ViewModel's loading flag to the progress dialog.
     */
    private fun setLoading(loading: Boolean) {
        progressDialog.setLoading(loading)
    }

    /**
     * Each branch does the same work for its mode. It clears the chart, fills the stats if data
     * has loaded and draws the chart only when that mode's list is not empty, so an empty list
     * leaves the no-data text. It then marks the selected tab with white text on a blue drawable
     * and the other tabs with blue text on white. Sound, value and time use the left, square and
     * right shapes.
     */
    private fun togglePlayText() {
        if (gameType == Constants.QUIZ_PLAY) {
            // Clearing first stops a mode with no plays from still showing the previous mode's
            // line.
            requireView().findViewById<LineChart>(R.id.graphView).clear()

            if (isAnalyticsLoaded) {
                setAverageTime()
                if (sheetAnalyticsModel.timePlayAnalytics.isNotEmpty()) {
                    setTimePlayChartData(Constants.QUIZ_PLAY, sheetAnalyticsModel)
                }
            }
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvTimePlay)
                ?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        android.R.color.white
                    )
                )
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvValuePlay)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvSoundPlay)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))

            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvTimePlay)
                ?.setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.btn_blue_rounded_right
                    )
                )
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvValuePlay)
                ?.setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.btn_white_rounded_square
                    )
                )
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvSoundPlay)
                ?.setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.btn_white_rounded_left
                    )
                )
        } else if (gameType == Constants.VOCABULARY_PLAY) {
            requireView().findViewById<LineChart>(R.id.graphView).clear()

            if (isAnalyticsLoaded) {
                setAverageTime()
                if (sheetAnalyticsModel.valuePlayAnalytics.isNotEmpty()) {
                    setTimePlayChartData(Constants.VOCABULARY_PLAY, sheetAnalyticsModel)
                }
            }
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvTimePlay)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvValuePlay)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvSoundPlay)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))

            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvSoundPlay)
                ?.setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.btn_white_rounded_left
                    )
                )
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvTimePlay)
                ?.setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.btn_white_rounded_right
                    )
                )
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvValuePlay)
                ?.setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.btn_blue_rounded_square
                    )
                )
        } else {
            // This branch covers PHONICS_PLAY and any other gameType, including null.
            requireView().findViewById<LineChart>(R.id.graphView).clear()

            if (isAnalyticsLoaded) {
                setAverageTime()
                if (sheetAnalyticsModel.soundPlayAnalytics.isNotEmpty()) {
                    setTimePlayChartData(Constants.PHONICS_PLAY, sheetAnalyticsModel)
                }
            }
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvTimePlay)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvValuePlay)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvSoundPlay)
                ?.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvTimePlay)
                ?.setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.btn_white_rounded_right
                    )
                )
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvValuePlay)
                ?.setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.btn_white_rounded_square
                    )
                )
            requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvSoundPlay)
                ?.setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.btn_blue_rounded_left
                    )
                )
        }
    }

    /**
     * Configures the chart axes and plots one line. The y axis runs 0 to 100, the right axis is
     * hidden, and x positions are the indexes 0 to n-1, labelled through timePlayXvalues. With
     * three plays, x values 0, 1 and 2 show the labels "1", "2" and "3".
     */
    private fun setDataOnAxis(
        timePlayXvalues: Array<String>,
        entriesTimePlay: List<Entry>?
    ) {
        val xAxisValueFormatter = IAxisValueFormatter { value, _ -> value.toInt().toString() }

        val leftAxis = requireView().findViewById<LineChart>(R.id.graphView).axisLeft
        leftAxis.setDrawLabels(true)
        leftAxis.setDrawAxisLine(true)
        leftAxis.setDrawGridLines(false)
        // The plot always uses a fixed 0 to 100 vertical range, whatever the data holds.
        leftAxis.axisMinimum = 0f
        leftAxis.axisMaximum = 100f
        leftAxis.xOffset = 10f
        leftAxis.textColor = Color.GRAY
        // This formatter truncates each left-axis value to a whole number, so 37.8 is shown as 37.
        leftAxis.valueFormatter = xAxisValueFormatter
        requireView().findViewById<LineChart>(R.id.graphView).axisRight.isEnabled = false

        val xAxis = requireView().findViewById<LineChart>(R.id.graphView).xAxis

        xAxis.setDrawGridLines(false)
        xAxis.granularity = 1f
        xAxis.spaceMin = 0.5f
        xAxis.axisMinimum = 0f
        // The second argument forces exactly this many labels, spread evenly. A null list gives a
        // count of 0.
        xAxis.setLabelCount(entriesTimePlay?.size ?: 0, true)
        // Labels each point with its 1-based play number
        val formatterTimePlay = IAxisValueFormatter { value, _ ->
            timePlayXvalues.getOrElse(value.toInt()) { "" }
        }
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.valueFormatter = formatterTimePlay
        xAxis.setAvoidFirstLastClipping(false)
        xAxis.yOffset = 10f
        xAxis.textColor = Color.GRAY

        val set1: LineDataSet

        // Values are drawn without text labels on the points. Per-point details appear only in the
        // marker that onValueSelected attaches.
        set1 = LineDataSet(entriesTimePlay, "")
        set1.lineWidth = 2f
        set1.color = ContextCompat.getColor(requireContext(), R.color.correct_color)
        set1.setCircleColor(ContextCompat.getColor(requireContext(), R.color.correct_color))
        val data = LineData(set1)
        data.setDrawValues(false)

        // The data is attached and the chart redrawn, then animated vertically over 1500 ms.
        requireView().findViewById<LineChart>(R.id.graphView).data = data
        requireView().findViewById<LineChart>(R.id.graphView).invalidate()
        requireView().findViewById<LineChart>(R.id.graphView)
            .animateY(1500, Easing.EasingOption.EaseInOutExpo)

        set1.setDrawFilled(true)
        requireView().findViewById<LineChart>(R.id.graphView)
            .setExtraOffsets(0f, 0f, 0f, 15f)

        requireView().findViewById<LineChart>(R.id.graphView).legend.isEnabled = false
        requireView().findViewById<LineChart>(R.id.graphView).description = null
        requireView().findViewById<LineChart>(R.id.graphView).setDoubleTapToZoomEnabled(false)
        requireView().findViewById<LineChart>(R.id.graphView).setScaleEnabled(true)
        requireView().findViewById<LineChart>(R.id.graphView).animate()
        requireView().findViewById<LineChart>(R.id.graphView).scrollTo(0, 0)

        // Makes chart taps call onValueSelected and onNothingSelected on this fragment.
        requireView().findViewById<LineChart>(R.id.graphView).setOnChartValueSelectedListener(this)

    }

    /**
     * Builds a "/total" suffix from the current mode's character total. When the total is null,
     * interpolation yields "/null", which is replaced by "". Each of top, average and last is then
     * shown as a two-digit whole number plus the suffix, or "NA" when missing. For example, an
     * average of 7.6 with a total of 26.0 shows "07/26".
     */
    private fun setAverageTime() {
        val unit: String? = if (gameType == Constants.QUIZ_PLAY) {
            "/${sheetAnalyticsModel.totalCharactersInTimePlay?.toInt()}".let {
                if (it == "/null") {
                    ""
                } else {
                    it
                }
            }

        } else if (gameType == Constants.VOCABULARY_PLAY) {
            "/${sheetAnalyticsModel.totalCharactersInValuePlay?.toInt()}".let {
                if (it == "/null") {
                    ""
                } else {
                    it
                }
            }
        } else {
            "/${sheetAnalyticsModel.totalCharactersInSoundPlay?.toInt()}".let {
                if (it == "/null") {
                    ""
                } else {
                    it
                }
            }
        }

        // The three branches are identical apart from which mode's max, average and last fields
        // they read. Any gameType other than quiz or vocabulary uses the sound-play fields.
        if (gameType == Constants.QUIZ_PLAY) {
            requireView().findViewById<AppCompatTextView>(R.id.tvTopScore)?.text =
                if (sheetAnalyticsModel.timePlayDataMax != null) {
                    if (sheetAnalyticsModel.timePlayDataMax.toString() != "null") {
                        "${String.format("%02d", sheetAnalyticsModel.timePlayDataMax?.toInt())}$unit"
                    } else {
                        "NA"
                    }
                } else {
                    "NA"
                }

            requireView().findViewById<AppCompatTextView>(R.id.tvAverageScore)?.text =
                if (sheetAnalyticsModel.timePlayDataAvg != null) {
                    if (sheetAnalyticsModel.timePlayDataAvg.toString() != "null") {
                        "${String.format("%02d", sheetAnalyticsModel.timePlayDataAvg?.toInt())}$unit"
                    } else {
                        "NA"
                    }
                } else {
                    "NA"
                }

            requireView().findViewById<AppCompatTextView>(R.id.tvLastScore)?.text =
                if (sheetAnalyticsModel.timePlayDataLast != null) {
                    if (sheetAnalyticsModel.timePlayDataLast.toString() != "null") {
                        "${String.format("%02d", sheetAnalyticsModel.timePlayDataLast?.toInt())}$unit"
                    } else {
                        "NA"
                    }
                } else {
                    "NA"
                }
        } else if (gameType == Constants.VOCABULARY_PLAY) {
            requireView().findViewById<AppCompatTextView>(R.id.tvTopScore)?.text =
                if (sheetAnalyticsModel.valuePlayDataMax != null) {
                    if (sheetAnalyticsModel.valuePlayDataMax.toString() != "null") {
                        "${String.format("%02d", sheetAnalyticsModel.valuePlayDataMax?.toInt())}$unit"
                    } else {
                        "NA"
                    }
                } else {
                    "NA"
                }

            requireView().findViewById<AppCompatTextView>(R.id.tvAverageScore)?.text =
                if (sheetAnalyticsModel.valuePlayDataAvg != null) {
                    if (sheetAnalyticsModel.valuePlayDataAvg.toString() != "null") {
                        "${String.format("%02d", sheetAnalyticsModel.valuePlayDataAvg?.toInt())}$unit"
                    } else {
                        "NA"
                    }
                } else {
                    "NA"
                }

            requireView().findViewById<AppCompatTextView>(R.id.tvLastScore)?.text =
                if (sheetAnalyticsModel.valuePlayDataLast != null) {
                    if (sheetAnalyticsModel.valuePlayDataLast.toString() != "null") {
                        "${String.format("%02d", sheetAnalyticsModel.valuePlayDataLast?.toInt())}$unit"
                    } else {
                        "NA"
                    }
                } else {
                    "NA"
                }
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvTopScore)?.text =
                if (sheetAnalyticsModel.soundPlayDataMax != null) {
                    if (sheetAnalyticsModel.soundPlayDataMax.toString() != "null") {
                        "${String.format("%02d", sheetAnalyticsModel.soundPlayDataMax?.toInt())}$unit"
                    } else {
                        "NA"
                    }
                } else {
                    "NA"
                }

            requireView().findViewById<AppCompatTextView>(R.id.tvAverageScore)?.text =
                if (sheetAnalyticsModel.soundPlayDataAvg != null) {
                    if (sheetAnalyticsModel.soundPlayDataAvg.toString() != "null") {
                        "${String.format("%02d", sheetAnalyticsModel.soundPlayDataAvg?.toInt())}$unit"
                    } else {
                        "NA"
                    }
                } else {
                    "NA"
                }

            requireView().findViewById<AppCompatTextView>(R.id.tvLastScore)?.text =
                if (sheetAnalyticsModel.soundPlayDataLast != null) {
                    if (sheetAnalyticsModel.soundPlayDataLast.toString() != "null") {
                        "${String.format("%02d", sheetAnalyticsModel.soundPlayDataLast?.toInt())}$unit"
                    } else {
                        "NA"
                    }
                } else {
                    "NA"
                }
        }
    }

    /**
     * With nothing selected, the chart is only redrawn.
     */
    override fun onNothingSelected() {
        requireView().findViewById<LineChart>(R.id.graphView).invalidate()
    }

    /**
     * The entry's x index goes through the x-axis formatter, giving the 1-based label text. That
     * text is parsed and reduced by 1 to index the current mode's list. For example, x = 2.0 gives
     * "3" and then index 2. The date and the correct, incorrect and no-response counts all come
     * from that element.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        val timeAgo = e?.x?.run {
            requireView().findViewById<LineChart>(R.id.graphView).xAxis.valueFormatter.getFormattedValue(
                this,
                requireView().findViewById<LineChart>(R.id.graphView).xAxis
            )
        }

        val date: String =
            if (gameType == Constants.QUIZ_PLAY) {
                (sheetAnalyticsModel.timePlayAnalytics[timeAgo.toString().toInt() - 1]).date
            } else if (gameType == Constants.VOCABULARY_PLAY) {
                (sheetAnalyticsModel.valuePlayAnalytics[timeAgo.toString().toInt() - 1]).date
            } else {
                (sheetAnalyticsModel.soundPlayAnalytics[timeAgo.toString().toInt() - 1]).date
            }

        val value =
            if (gameType == Constants.QUIZ_PLAY) {
                String.format(
                    "Correct: %02d\nIncorrect: %02d\nNo Response: %02d",
                    (sheetAnalyticsModel.timePlayAnalytics[timeAgo.toString()
                        .toInt() - 1]).rightAnswerInTimePlay.toInt(),
                    (sheetAnalyticsModel.timePlayAnalytics[timeAgo.toString()
                        .toInt() - 1]).wrongAnswerInTimePlay.toInt(),
                    (sheetAnalyticsModel.timePlayAnalytics[timeAgo.toString()
                        .toInt() - 1]).notAnswerInTimePlay.toInt()
                )
            } else if (gameType == Constants.VOCABULARY_PLAY) {
                String.format(
                    "Correct: %02d\nIncorrect: %02d\nNo Response: %02d",
                    (sheetAnalyticsModel.valuePlayAnalytics[timeAgo.toString()
                        .toInt() - 1]).rightAnswerInValuePlay.toInt(),
                    (sheetAnalyticsModel.valuePlayAnalytics[timeAgo.toString()
                        .toInt() - 1]).wrongAnswerInValuePlay.toInt(),
                    (sheetAnalyticsModel.valuePlayAnalytics[timeAgo.toString()
                        .toInt() - 1]).notAnswerInValuePlay.toInt()
                )
            } else {
                String.format(
                    "Correct: %02d\nIncorrect: %02d\nNo Response: %02d",
                    (sheetAnalyticsModel.soundPlayAnalytics[timeAgo.toString()
                        .toInt() - 1]).rightAnswerInSoundPlay.toInt(),
                    (sheetAnalyticsModel.soundPlayAnalytics[timeAgo.toString()
                        .toInt() - 1]).wrongAnswerInSoundPlay.toInt(),
                    (sheetAnalyticsModel.soundPlayAnalytics[timeAgo.toString()
                        .toInt() - 1]).notAnswerInSoundPlay.toInt()
                )
            }

        // A new marker is built on every selection, holding the reformatted date and the counts.
        // It is set on the chart, and refreshContent positions it for this entry and highlight.
        MyMarkerView(
            requireContext(),
            R.layout.line_chart_pop_up,
            getFormattedDate(date),
            value
        ).apply {
            requireView().findViewById<LineChart>(R.id.graphView).marker = this
            this.refreshContent(e, h)
        }

    }

    /**
     * Builds one point per play of the given mode. x is the play's index and y is its count of
     * right answers; labels run "1" to "n". The parameter shadows the gameType field, and callers
     * pass the matching constant. BarEntry is a subclass of Entry, so the line data set accepts
     * it.
     */
    private fun setTimePlayChartData(
        gameType: String?,
        sheetAnalyticsModel: GameAnalyticsModel
    ) {

        val entries = arrayListOf<Entry>()
        var timePlayXvalues: Array<String>?

        if (gameType == Constants.QUIZ_PLAY) {
            timePlayXvalues = Array(sheetAnalyticsModel.timePlayAnalytics.size) {
                "${it + 1}"
            }
            sheetAnalyticsModel.timePlayAnalytics.forEachIndexed { index, timePlayAnalytic ->
                entries.add(
                    BarEntry(
                        index.toFloat(),
                        sheetAnalyticsModel.timePlayAnalytics[index].rightAnswerInTimePlay.toFloat()
                    )
                )
            }
        } else if (gameType == Constants.VOCABULARY_PLAY) {
            timePlayXvalues = Array(sheetAnalyticsModel.valuePlayAnalytics.size) {
                "${it + 1}"
            }
            sheetAnalyticsModel.valuePlayAnalytics.forEachIndexed { index, valuePlayAnalytic ->
                entries.add(
                    BarEntry(
                        index.toFloat(),
                        valuePlayAnalytic.rightAnswerInValuePlay.toFloat()
                    )
                )
            }
        } else {
            timePlayXvalues = Array(sheetAnalyticsModel.soundPlayAnalytics.size) {
                "${it + 1}"
            }
            sheetAnalyticsModel.soundPlayAnalytics.forEachIndexed { index, soundPlayAnalytic ->
                entries.add(
                    BarEntry(
                        index.toFloat(),
                        soundPlayAnalytic.rightAnswerInSoundPlay.toFloat()
                    )
                )
            }

        }


        // Setting the LiveData value directly must happen on the main thread. The entries are
        // published before the chart is drawn.
        viewModel.entriesTimePlayLiveData.value = entries

        // chart
        setDataOnAxis(timePlayXvalues, entries)
    }

    /**
     * Server dates are expected to look like "MMM dd,yyyy"; on a parse failure the "yyyy-MM"
     * pattern is tried. If that also fails, its ParseException is not caught and reaches the
     * caller. The input pattern reads English month names; the output pattern uses the device
     * locale.
     */
    private fun getFormattedDate(dates: String): String {
        val inputFormat: SimpleDateFormat =
            SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH)
        val outputFormat: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        // The fallback pattern has no day field, so a date parsed with it falls on the first of
        // the month and the output shows 01.
        val inputFormat1: SimpleDateFormat = SimpleDateFormat("yyyy-MM", Locale.getDefault())

        return try {
            val oneWayTripDate: Date? = inputFormat.parse(dates)

            outputFormat.format(oneWayTripDate)
        } catch (e: ParseException) {
            e.printStackTrace()
            // This second parse runs only after the first pattern has thrown.
            val twoWayTripDate: Date? = inputFormat1.parse(dates)
            outputFormat.format(twoWayTripDate)
        }
    }
}
