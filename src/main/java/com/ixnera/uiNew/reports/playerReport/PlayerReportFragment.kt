/*
 * Shows one player's report screen: three line charts (daily play counts, weekly and monthly time)
 * and two cycling highlights for the most and least accurate words. onViewCreated styles the
 * charts through setupGraphs and setUpGraphCommonValues. Then, if the device is online, it
 * observes the view model's player report and passes the single PlayerResponse to each populate
 * method. Every chart plots three series in the fixed order Quiz, Vocabulary, Phonics, coloured by
 * index from getColors, and each entry's x value is its list index, so axis formatters and tap
 * popups map x back into the response lists. Chart styling has to run before the data arrives,
 * because setUpGraphCommonValues disables the left axis that the per-chart setup then re-enables.
 */
package com.ixnera.uiNew.reports.playerReport

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.ixnera.R
import com.ixnera.uiNew.reports.ReportsViewModel
import com.ixnera.uiNew.reports.sheetReport.LearningMarkerView
import com.ixnera.utils.isOnline
import com.ixnera.utils.roundToOneDecimalPlace
import com.ixnera.utils.showInternetError
import com.ixnera.utils.visible
import com.ixnera.webservices.models.PlayerResponse
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.wang.avi.AVLoadingIndicatorView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The navigation arguments are read lazily, so they are parsed only on first use of playerId,
 * showCharactersData or playerName, which happens after the arguments are attached.
 */
class PlayerReportFragment : Fragment() {
    /**
     * Assigned in onCreate; any use before that throws for an uninitialised lateinit property.
     */
    private lateinit var viewModel: ReportsViewModel
    /**
     * When the fragment has no arguments, an empty Bundle is passed in place of null.
     */
    private val args: PlayerReportFragmentArgs by lazy {
        PlayerReportFragmentArgs.fromBundle(arguments ?: Bundle())
    }

    private val playerId by lazy {
        args.playerId
    }

    private val showCharactersData by lazy {
        args.showCharactersData
    }

    private val playerName by lazy {
        args.playerName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment through ViewModelProviders.of(this), while the
        // factory receives the hosting activity.
        viewModel = ViewModelProviders.of(this, ReportsViewModel.Factory(requireActivity())).get(
            ReportsViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.player_report_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatTextView>(R.id.txtPlayerName)?.text = playerName

        // Listener and chart setup run before the online check, so the close button works and the
        // charts are styled even when no data is requested.
        setListeners()
        setupGraphs()

        // When offline, the error is shown and no request is made. The observer below then never
        // runs, so the container visibility and the progress indicator stay as the layout sets
        // them.
        if (!requireActivity().isOnline()) {
            requireActivity().showInternetError()
            return
        }
        // Observing with viewLifecycleOwner ties the subscription to the view, so the callback
        // stops when the view is destroyed. Each emission, which may be null, goes to all five
        // populate methods, and each of them handles null or empty data on its own.
        viewModel.getPlayerReportData(generateRequestMap()).observe(viewLifecycleOwner, Observer {
            requireView().findViewById<NestedScrollView>(R.id.playerReportContainer)?.visible()
            requireView().findViewById<AVLoadingIndicatorView>(R.id.progress)?.hide()
            populateDailyGraph(it)
            populateWeeklyGraph(it)
            populateMonthlyGraph(it)
            populateMostAccurateWordsData(it)
            populateMostWrongWordsData(it)
            // Compared with true because the argument is nullable; the scored letter group is
            // shown only for an explicit true and otherwise keeps its layout visibility.
            if (showCharactersData == true)
                requireView().findViewById<Group>(R.id.scoredLetterGroup)?.visible()

        })
    }

    /**
     * Fills the monthly chart from the three monthly lists, dividing each timeSpend by 60 and
     * using the list index as x. Popup titles and percentages are read from the same index in each
     * list.
     */
    private fun populateMonthlyGraph(playerResponse: PlayerResponse?) {

        // Returns only when the response is present and all three monthly lists are empty; if
        // any one has data all three series are built.
        if (playerResponse != null &&
            playerResponse.timePlayMonthly?.isEmpty() == true &&
            playerResponse.valuePlayMonthly?.isEmpty() == true &&
            playerResponse.soundPlayMonthly?.isEmpty() == true
        ) {
            return
        }

        val dataSets = mutableListOf<ILineDataSet>()
        val valueSet1 = mutableListOf<Entry>()
        // Largest value across all three series, tracked so the y axis can be given a top of 10
        // when every value is small.
        var maxTimeSpend = 0

        // Integer division truncates, so a timeSpend of 150 becomes 2. A null item or null
        // timeSpend still adds an entry at y 0, which keeps the indexes aligned with the list.
        playerResponse?.timePlayMonthly?.forEachIndexed { index, item ->
            val timeSpend = item?.timeSpend?.div(60)
            if (maxTimeSpend < (timeSpend ?: 0) && timeSpend != null) maxTimeSpend = timeSpend
            valueSet1.add(
                Entry(
                    index.toFloat(),
                    (timeSpend?.toFloat() ?: 0f)
                )
            )
        }

        var set1: LineDataSet = LineDataSet(valueSet1, "Quiz")

        // updateSetValue mutates and returns the same set, so this reassignment keeps the same
        // object. Index 0 of getColors is the Quiz colour, 1 Vocabulary and 2 Phonics, in all
        // three charts.
        set1 = updateSetValue(set1, getColors()[0])

        dataSets.add(set1)

        val valueSet2 = mutableListOf<Entry>()

        playerResponse?.valuePlayMonthly?.forEachIndexed { index, item ->
            val timeSpend = item?.timeSpend?.div(60)
            if (maxTimeSpend < (timeSpend ?: 0) && timeSpend != null) maxTimeSpend = timeSpend

            valueSet2.add(
                Entry(
                    index.toFloat(),
                    (timeSpend?.toFloat() ?: 0f)
                )
            )
        }

        var set2: LineDataSet = LineDataSet(valueSet2, "Vocabulary")

        set2 = updateSetValue(set2, getColors()[1])

        dataSets.add(set2)

        val valueSet3 = mutableListOf<Entry>()

        playerResponse?.soundPlayMonthly?.forEachIndexed { index, item ->
            val timeSpend = item?.timeSpend?.div(60)
            if (maxTimeSpend < (timeSpend ?: 0) && timeSpend != null) maxTimeSpend = timeSpend

            valueSet3.add(
                Entry(
                    index.toFloat(),
                    (timeSpend?.toFloat() ?: 0f)
                )
            )
        }

        var set3: LineDataSet = LineDataSet(valueSet3, "Phonics")

        set3 = updateSetValue(set3, getColors()[2])

        dataSets.add(set3)

        // Forces one x label per entry of the Phonics list, replacing the count of 7 set in
        // setupGraphs. A null list or null response falls back to 4. The Quiz and Vocabulary list
        // sizes do not affect the count.
        val labelCount = playerResponse?.soundPlayMonthly?.size ?: 4

        requireView().findViewById<LineChart>(R.id.monthlyProgressChart).xAxis.setLabelCount(
            labelCount,
            true
        )

        // Maps x indexes 0 to 6 to Week1 through Week7; any index outside that range gets an empty
        // label.
        val indexAxisValueFormatter2: IAxisValueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return when (value.toInt()) {
                    0 -> "Week1"
                    1 -> "Week2"
                    2 -> "Week3"
                    3 -> "Week4"
                    4 -> "Week5"
                    5 -> "Week6"
                    6 -> "Week7"
                    else -> ""
                }
            }
        }

        requireView().findViewById<LineChart>(R.id.monthlyProgressChart).xAxis.valueFormatter =
            indexAxisValueFormatter2

        // When the top value is under 10, the y axis is fixed at 10 so small values don't fill the
        // chart height; a maximum of 4, for example, leaves the axis at 0 to 10. At 10 or more, no
        // maximum is set here.
        if (maxTimeSpend < 10)
            requireView().findViewById<LineChart>(R.id.monthlyProgressChart)?.axisLeft?.apply {
                axisMaximum = 10f
            }
        val data = LineData(dataSets)
        // Hides the numbers printed beside each point, so values are shown only in the tap popup.
        data.setDrawValues(false)
        requireView().findViewById<LineChart>(R.id.monthlyProgressChart)?.data = data
        requireView().findViewById<LineChart>(R.id.monthlyProgressChart)?.invalidate()
        // A new marker view is built on every tap, so the popup text always reflects the tapped
        // index.
        requireView().findViewById<LineChart>(R.id.monthlyProgressChart)
            ?.setOnChartValueSelectedListener(
                object :
                    OnChartValueSelectedListener {
                    override fun onValueSelected(e: Entry?, h: Highlight?) {
                        var dateLabel = ""
                        // A null entry falls back to index 0.
                        val timePlayIndex: Int = e?.x?.toInt() ?: 0
                        // The popup title uses zero-padded names Week01 to Week05, and indexes
                        // above 4 give an empty title. It therefore differs from the axis labels,
                        // which run to Week7.
                        dateLabel =
                            when (timePlayIndex) {

                                0 -> {
                                    "Week01"
                                }

                                1 -> {
                                    "Week02"
                                }

                                2 -> {
                                    "Week03"
                                }

                                3 -> {
                                    "Week04"
                                }

                                4 -> {
                                    "Week05"
                                }

                                else -> ""
                            }


                        // getOrNull returns null, instead of throwing, when a list is shorter than
                        // the tapped index.
                        val timePlayPercent =
                            playerResponse?.timePlayMonthly?.getOrNull(timePlayIndex)?.answer
                        val valuePlayPercent =
                            playerResponse?.valuePlayMonthly?.getOrNull(timePlayIndex)?.answer
                        val soundPlayPercent =
                            playerResponse?.soundPlayMonthly?.getOrNull(timePlayIndex)?.answer

                        // A percentage of exactly 0.00 drops its line from the popup. Phonics and
                        // Vocabulary end with a newline and Quiz does not, so the lines stack as
                        // Phonics, Vocabulary, Quiz with no trailing blank line.
                        val quiz =
                            if (timePlayPercent == 0.00) "" else "Quiz: ${timePlayPercent?.roundToOneDecimalPlace()}%"
                        val vocab =
                            if (valuePlayPercent == 0.00) "" else "Vocabulary: ${valuePlayPercent?.roundToOneDecimalPlace()}%\n"
                        val phonics =
                            if (soundPlayPercent == 0.00) "" else "Phonics: ${soundPlayPercent?.roundToOneDecimalPlace()}%\n"
                        val data = phonics + vocab + quiz
                        val mv = LearningMarkerView(
                            requireContext(),
                            R.layout.line_chart_pop_up,
                            dateLabel,
                            data
                        )

                        // Setting the marker before refreshContent makes the chart draw this popup
                        // for the highlighted entry.
                        requireView().findViewById<LineChart>(R.id.monthlyProgressChart)
                            ?.marker = mv
                        mv.refreshContent(e, h)
                    }

                    // Deselecting only redraws the chart; the marker object stays attached.
                    override fun onNothingSelected() {
                        requireView().findViewById<LineChart>(R.id.monthlyProgressChart)
                            ?.invalidate()
                    }
                })
    }

    /**
     * Fills the weekly chart from the three timeSpendAnalytics lists, taking x labels and popup
     * titles from the dates in those lists.
     */
    private fun populateWeeklyGraph(playerResponse: PlayerResponse?) {

        val dataSets = mutableListOf<ILineDataSet>()

        // Labels come only from timeSpendAnalyticsTimePlay. Its date string is parsed with pattern
        // MMM dd,yyyy in English and reformatted with EEE into a short English weekday name.
        // Indexes outside that list, including every index when the list is null or empty, get an
        // empty label.
        val valueFormatter: IAxisValueFormatter =

            object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    val timePlayIndex = value.toInt()
                    return if (timePlayIndex < (playerResponse?.timeSpendAnalyticsTimePlay?.size
                            ?: 0) && timePlayIndex >= 0
                    ) {

                        val dateString =
                            playerResponse?.timeSpendAnalyticsTimePlay?.get(timePlayIndex)?.date
                        // A new formatter is built for each label, because applyPattern changes
                        // the formatter in place after parsing.
                        val originalFormat = SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH)
                        val date: Date = originalFormat.parse(dateString)
                        originalFormat.applyPattern("EEE")
                        originalFormat.format(date)

                    } else ""
                }

            }
        // The formatter is installed before the empty check below, so it is set even when the
        // method returns without data.
        requireView().findViewById<LineChart>(R.id.weeklyProgressChart).xAxis.valueFormatter =
            valueFormatter

        // Returns only for a non-null response whose three lists are all empty. A null list or a
        // null response still falls through and builds empty sets.
        if (playerResponse != null &&
            playerResponse.timeSpendAnalyticsTimePlay?.isEmpty() == true &&
            playerResponse.timeSpendAnalyticsValuePlay?.isEmpty() == true &&
            playerResponse.timeSpendAnalyticsSoundPlay?.isEmpty() == true
        ) {
            return
        }

        val valueSet1 = mutableListOf<Entry>()
        var maxTimeSpend = 0

        playerResponse?.timeSpendAnalyticsTimePlay?.forEachIndexed { index, item ->
            val timeSpend = item?.timeSpend?.div(60)
            // Only non-null values can raise maxTimeSpend, while a null value still adds a point
            // at 0.
            if (item?.timeSpend != null)
                if (maxTimeSpend < (timeSpend ?: 0) && timeSpend != null) maxTimeSpend = timeSpend

            valueSet1.add(
                Entry(
                    index.toFloat(),
                    (timeSpend?.toFloat() ?: 0f)
                )
            )
        }

        var set1: LineDataSet = LineDataSet(valueSet1, "Quiz")

        set1 = updateSetValue(set1, getColors()[0])

        dataSets.add(set1)


        val valueSet2 = mutableListOf<Entry>()

        playerResponse?.timeSpendAnalyticsValuePlay?.forEachIndexed { index, item ->
            val timeSpend = item?.timeSpend?.div(60)
            if (item?.timeSpend != null)
                if (maxTimeSpend < (timeSpend ?: 0) && timeSpend != null) maxTimeSpend = timeSpend
            valueSet2.add(
                Entry(
                    index.toFloat(),
                    (timeSpend?.toFloat() ?: 0f)
                )
            )
        }

        var set2: LineDataSet = LineDataSet(valueSet2, "Vocabulary")

        set2 = updateSetValue(set2, getColors()[1])

        dataSets.add(set2)


        val valueSet3 = mutableListOf<Entry>()

        playerResponse?.timeSpendAnalyticsSoundPlay?.forEachIndexed { index, item ->
            val timeSpend = item?.timeSpend?.div(60)
            if (item?.timeSpend != null) {
                if (maxTimeSpend < (timeSpend ?: 0) && timeSpend != null) maxTimeSpend = timeSpend
            }
            valueSet3.add(
                Entry(
                    index.toFloat(),
                    (timeSpend?.toFloat() ?: 0f)
                )
            )
        }

        var set3: LineDataSet = LineDataSet(valueSet3, "Phonics")

        set3 = updateSetValue(set3, getColors()[2])

        dataSets.add(set3)
        // Applies the same y axis top of 10 as the monthly chart when every value is below 10.
        if (maxTimeSpend < 10)
            requireView().findViewById<LineChart>(R.id.weeklyProgressChart)?.axisLeft?.apply {
                axisMaximum = 10f
            }

        val data = LineData(dataSets)
        data.setDrawValues(false)
        requireView().findViewById<LineChart>(R.id.weeklyProgressChart)?.data = data
        requireView().findViewById<LineChart>(R.id.weeklyProgressChart)?.invalidate()

        requireView().findViewById<LineChart>(R.id.weeklyProgressChart)
            ?.setOnChartValueSelectedListener(
                object :
                    OnChartValueSelectedListener {
                    override fun onValueSelected(e: Entry?, h: Highlight?) {
                        var dateLabel: String? = ""
                        val timePlayIndex: Int = e?.x?.toInt() ?: 0

                        // The popup title is the date at the tapped index in the first non-empty
                        // list, checked in the order Quiz, Vocabulary, Phonics. If the response is
                        // null or all three lists are empty, it stays an empty string.
                        if (playerResponse != null && !playerResponse.timeSpendAnalyticsTimePlay.isNullOrEmpty()) {
                            dateLabel =
                                playerResponse.timeSpendAnalyticsTimePlay?.getOrNull(timePlayIndex)?.date
                        } else if (playerResponse != null && !playerResponse.timeSpendAnalyticsValuePlay.isNullOrEmpty()) {
                            dateLabel =
                                playerResponse.timeSpendAnalyticsValuePlay?.getOrNull(timePlayIndex)?.date
                        } else if (playerResponse != null && !playerResponse.timeSpendAnalyticsSoundPlay.isNullOrEmpty()) {
                            dateLabel =
                                playerResponse.timeSpendAnalyticsSoundPlay?.getOrNull(timePlayIndex)?.date
                        }
                        // An empty or null list gives 0.0, while a list shorter than the tapped
                        // index gives null through getOrNull.
                        val timePlayPercent =
                            if (playerResponse != null && !playerResponse.timeSpendAnalyticsTimePlay.isNullOrEmpty()) {
                                playerResponse.timeSpendAnalyticsTimePlay?.getOrNull(timePlayIndex)?.answer
                            } else 0.0
                        val valuePlayPercent =
                            if (playerResponse != null && !playerResponse.timeSpendAnalyticsValuePlay.isNullOrEmpty()) {
                                playerResponse.timeSpendAnalyticsValuePlay?.getOrNull(timePlayIndex)?.answer
                            } else 0.0
                        val soundPlayPercent =
                            if (playerResponse != null && !playerResponse.timeSpendAnalyticsSoundPlay.isNullOrEmpty())
                                playerResponse.timeSpendAnalyticsSoundPlay?.getOrNull(timePlayIndex)?.answer
                            else 0.0

                        // Unlike the monthly popup, all three lines are always included, even when
                        // a value is 0.
                        val quiz = "Quiz: ${timePlayPercent?.roundToOneDecimalPlace()}%"
                        val vocab = "Vocabulary: ${valuePlayPercent?.roundToOneDecimalPlace()}%\n"
                        val phonics = "Phonics: ${soundPlayPercent?.roundToOneDecimalPlace()}%\n"
                        val data = phonics + vocab + quiz
                        val mv = LearningMarkerView(
                            requireContext(),
                            R.layout.line_chart_pop_up,
                            dateLabel,
                            data
                        )
                        requireView().findViewById<LineChart>(R.id.weeklyProgressChart)
                            ?.marker = mv
                        mv.refreshContent(e, h)


                    }

                    override fun onNothingSelected() {
                        requireView().findViewById<LineChart>(R.id.weeklyProgressChart)
                            ?.invalidate()
                    }
                })
    }

    /**
     * Fills the daily chart with play counts per day, used without division, from the single
     * dailyAnalytics list. Each item in that list supplies one point to each of the three series.
     */
    private fun populateDailyGraph(playerResponse: PlayerResponse?) {

        // Returns only when the response is present and its list is empty; a null response or null
        // list builds three empty sets instead.
        if (playerResponse != null && playerResponse.dailyAnalytics?.isEmpty() == true) {
            return
        }

        val dataSets = mutableListOf<ILineDataSet>()
        val valueSet1 = mutableListOf<Entry>()
        var maxTimeSpend = 0
        // Counts are plotted as they are, and a null count is plotted as 0. The largest count
        // across the three series decides whether the y axis gets a top of 10 below.
        playerResponse?.dailyAnalytics?.forEachIndexed { index, item ->
            if (maxTimeSpend < (item?.noOfTimePlay ?: 0) && item?.noOfTimePlay != null) maxTimeSpend =
                item.noOfTimePlay

            valueSet1.add(
                Entry(
                    index.toFloat(),
                    (item?.noOfTimePlay?.toFloat() ?: 0f)
                )
            )
        }

        var set1: LineDataSet = LineDataSet(valueSet1, "Quiz")
        set1 = updateSetValue(set1, getColors()[0])
        // Runs after updateSetValue, which turns fill on, so the daily lines are drawn without the
        // shaded area the other charts keep.
        set1.setDrawFilled(false)
        dataSets.add(set1)


        val valueSet2 = mutableListOf<Entry>()

        playerResponse?.dailyAnalytics?.forEachIndexed { index, item ->
            if (maxTimeSpend < (item?.noOfValuePlay ?: 0) && item?.noOfValuePlay != null) maxTimeSpend =
                item.noOfValuePlay
            valueSet2.add(
                Entry(
                    index.toFloat(),
                    (item?.noOfValuePlay?.toFloat() ?: 0f)
                )
            )
        }

        var set2: LineDataSet = LineDataSet(valueSet2, "Vocabulary")
        set2 = updateSetValue(set2, getColors()[1])

        set2.setDrawFilled(false)

        dataSets.add(set2)


        val valueSet3 = mutableListOf<Entry>()

        playerResponse?.dailyAnalytics?.forEachIndexed { index, item ->
            if (maxTimeSpend < (item?.noOfSoundPlay ?: 0) && item?.noOfSoundPlay != null) {
                maxTimeSpend = item.noOfSoundPlay
            }
            valueSet3.add(
                Entry(
                    index.toFloat(),
                    (item?.noOfSoundPlay?.toFloat() ?: 0f)
                )
            )
        }
        var set3: LineDataSet = LineDataSet(valueSet3, "Phonics")
        set3 = updateSetValue(set3, getColors()[2])

        set3.setDrawFilled(false)
        dataSets.add(set3)
        if (maxTimeSpend < 10)
            requireView().findViewById<LineChart>(R.id.dailyReportChart)?.axisLeft?.apply {
                axisMaximum = 10f
            }

        // Forces one x label per day in dailyAnalytics, and 0 labels when the response or list is
        // null.
        requireView().findViewById<LineChart>(R.id.dailyReportChart).xAxis.setLabelCount(
            if (playerResponse == null) 0 else playerResponse.dailyAnalytics?.size ?: 0,
            true
        )

        // Uses the same date-to-weekday conversion as the weekly chart, driven by each
        // dailyAnalytics item's date.
        val indexAxisValueFormatter: IAxisValueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                val dailyReportIndex = value.toInt()
                return if (dailyReportIndex < (playerResponse?.dailyAnalytics?.size ?: 0) && dailyReportIndex >= 0) {

                    val dateString = playerResponse?.dailyAnalytics?.get(dailyReportIndex)?.date

                    val originalFormat = SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH)

                    val date: Date = originalFormat.parse(dateString)

                    originalFormat.applyPattern("EEE")
                    originalFormat.format(date)

                } else ""
            }
        }

        requireView().findViewById<LineChart>(R.id.dailyReportChart).xAxis.valueFormatter =
            indexAxisValueFormatter


        // Zero-pads whole y values to two digits, so 3 shows as 03 and 12 as 12; negative values
        // get no label. setupGraphs sets a y formatter only for the weekly and monthly charts, so
        // the daily chart gets this one here.
        val indexAxisValueFormatter3: IAxisValueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                val numberValue = value.toInt()
                return if (numberValue >= 0) {
                    "%02d".format(numberValue)
                } else ""
            }
        }

        requireView().findViewById<LineChart>(R.id.dailyReportChart)?.axisLeft?.valueFormatter =
            indexAxisValueFormatter3

        val data = LineData(dataSets)
        data.setDrawValues(false)
        requireView().findViewById<LineChart>(R.id.dailyReportChart)?.data = data
        requireView().findViewById<LineChart>(R.id.dailyReportChart)?.invalidate()
        requireView().findViewById<LineChart>(R.id.dailyReportChart)?.setOnChartValueSelectedListener(
            object :
                OnChartValueSelectedListener {
                // Reads the tapped day with get rather than getOrNull. Its three counts are
                // formatted with %02d, giving lines such as Phonics: 05 in the order Phonics,
                // Vocabulary, Quiz, and the popup title is that day's date string.
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    val playerDailyReport =
                        playerResponse?.dailyAnalytics?.get(e?.x?.toInt() ?: 0)

                    val data = "Phonics: %02d".format(playerDailyReport?.noOfSoundPlay) +
                            "\nVocabulary: %02d".format(playerDailyReport?.noOfValuePlay) +
                            "\nQuiz: %02d".format(playerDailyReport?.noOfTimePlay)

                    val mv = LearningMarkerView(
                        requireContext(),
                        R.layout.line_chart_pop_up,
                        playerDailyReport?.date,
                        data
                    )

                    requireView().findViewById<LineChart>(R.id.dailyReportChart)
                        ?.marker = mv
                    mv.refreshContent(e, h)
                }

                override fun onNothingSelected() {
                    requireView().findViewById<LineChart>(R.id.dailyReportChart)
                        ?.invalidate()
                }
            })
    }

    /**
     * Shows the accurate words one at a time in tvMostScoredLetter, fading each word out and back
     * in and then moving to the next in an endless cycle. The list below highlights and scrolls to
     * the current word.
     */
    private fun populateMostAccurateWordsData(playerResponse: PlayerResponse?) {
        // An empty list shows NA. A null response or null list leaves the text untouched and
        // returns at the next check.
        if (playerResponse != null && playerResponse.accurateWords?.isEmpty() == true) {
            requireView().findViewById<AppCompatTextView>(R.id.tvMostScoredLetter)?.text = "NA"
            return
        }

        // Index of the word currently shown; the animation listener below captures and advances
        // it.
        var position = 0

        if (playerResponse == null || playerResponse.accurateWords.isNullOrEmpty()) return
        requireView().findViewById<AppCompatTextView>(R.id.tvMostScoredLetter)?.text =
            playerResponse.accurateWords.get(position)?.alphabetWord
        val adapter = CharactersRecyclerAdapter(playerResponse.accurateWords)
        // The adapter gets its starting selection before it is attached, so word 0 is highlighted
        // on the first bind.
        adapter.selectedPosition = position
        requireView().findViewById<RecyclerView>(R.id.rvTextsMost)?.run {
            setAdapter(adapter)
        }

        // Alpha goes from 1.0 to 0.3 over 2000 ms and then back to 1.0 over another 2000 ms, so
        // each word cycle takes 4 seconds.
        val fadeOut = ObjectAnimator.ofFloat(
            requireView().findViewById<AppCompatTextView>(R.id.tvMostScoredLetter),
            "alpha",
            1.0f,
            0.3f
        ).apply {
            duration = 2000
        }

        val fadeIn = ObjectAnimator.ofFloat(
            requireView().findViewById<AppCompatTextView>(R.id.tvMostScoredLetter),
            "alpha",
            0.3f,
            1.0f
        ).apply {
            duration = 2000
        }

        // fadeIn is ordered after fadeOut, so the set dims first and brightens second.
        val set = AnimatorSet().apply {
            play(fadeIn).after(fadeOut)
        }
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                // Stop cycling once the fragment's view is gone
                if (view == null) return
                // Wraps to 0 after the last word, so with three words the position runs 0, 1, 2,
                // 0. The text changes at full opacity, right after fadeIn ends.
                position++
                if (position >= playerResponse.accurateWords.size)
                    position = 0

                requireView().findViewById<AppCompatTextView>(R.id.tvMostScoredLetter)?.text =
                    playerResponse.accurateWords.get(position)?.alphabetWord
                adapter.selectedPosition = position
                // notifyDataSetChanged rebinds every row, so the old highlight clears and the new
                // one shows.
                adapter.notifyDataSetChanged()

                requireView().findViewById<RecyclerView>(R.id.rvTextsMost)
                    ?.scrollToPosition(position)
                // Restarting the same set from its own end callback repeats the cycle until the
                // view is gone.
                set.start()

            }
        })
        set.start()

    }

    /**
     * Runs the same cycling display as populateMostAccurateWordsData, driven by inaccurateWords
     * and shown in tvLeastScoredLetter and rvTextsLeast.
     */
    private fun populateMostWrongWordsData(playerResponse: PlayerResponse?) {
        if (playerResponse != null && playerResponse.inaccurateWords?.isEmpty() == true) {
            requireView().findViewById<AppCompatTextView>(R.id.tvLeastScoredLetter)?.text = "NA"
            return
        }
        var position = 0

        if (playerResponse == null || playerResponse.inaccurateWords.isNullOrEmpty()) return
        requireView().findViewById<AppCompatTextView>(R.id.tvLeastScoredLetter)?.text =
            playerResponse.inaccurateWords.get(position)?.alphabetWord

        val adapter = CharactersRecyclerAdapter(playerResponse.inaccurateWords)
        adapter.selectedPosition = position
        requireView().findViewById<RecyclerView>(R.id.rvTextsLeast)?.run {
            setAdapter(adapter)
        }
        val fadeOut = ObjectAnimator.ofFloat(
            requireView().findViewById<AppCompatTextView>(R.id.tvLeastScoredLetter),
            "alpha",
            1.0f,
            0.3f
        ).apply {
            duration = 2000
        }

        val fadeIn = ObjectAnimator.ofFloat(
            requireView().findViewById<AppCompatTextView>(R.id.tvLeastScoredLetter),
            "alpha",
            0.3f,
            1.0f
        ).apply {
            duration = 2000
        }

        val set = AnimatorSet().apply {
            play(fadeIn).after(fadeOut)
        }
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                // Stop cycling once the fragment's view is gone
                if (view == null) return
                position++
                if (position >= playerResponse.inaccurateWords.size)
                    position = 0

                requireView().findViewById<AppCompatTextView>(R.id.tvLeastScoredLetter)?.text =
                    playerResponse.inaccurateWords.get(position)?.alphabetWord
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()

                // The set restarts before the list scrolls, the reverse of the order used in the
                // accurate-words cycle.
                set.start()

                requireView().findViewById<RecyclerView>(R.id.rvTextsLeast)
                    ?.scrollToPosition(position)
            }
        })
        set.start()
    }

    private fun setListeners() {
        // Closes the report by navigating up in the navigation graph.
        requireView().findViewById<ImageView>(R.id.ivCross)?.setOnClickListener {
            findNavController().navigateUp()
        }
    }

    /**
     * The request carries only the player id, under the key playerId.
     */
    private fun generateRequestMap(): HashMap<String, Any?> {
        return hashMapOf(
            "playerId" to playerId
        )
    }

    /**
     * Applies the shared styling to each chart, then re-enables and styles its left axis. The
     * order matters: setUpGraphCommonValues disables the left axis, so each chart's re-enable has
     * to follow that call.
     */
    private fun setupGraphs() {
        //Daily Graph Initiation
        setUpGraphCommonValues(requireView().findViewById<LineChart>(R.id.dailyReportChart))
        requireView().findViewById<LineChart>(R.id.dailyReportChart)?.axisLeft?.apply {
            setDrawLabels(true)
            setDrawAxisLine(true)
            setDrawGridLines(false)
            // The left y axis starts at 0, so times and counts never plot below the baseline.
            axisMinimum = 0f
            xOffset = 10f
            textColor = Color.GRAY
        }
        requireView().findViewById<LineChart>(R.id.dailyReportChart)?.axisRight?.apply {
            isEnabled = false
        }
        requireView().findViewById<LineChart>(R.id.dailyReportChart)?.axisLeft?.apply {
            isEnabled = true
        }

        //Weekly Graph Initiation
        setUpGraphCommonValues(requireView().findViewById<LineChart>(R.id.weeklyProgressChart))

        // Gives the monthly chart 7 forced x labels; populateMonthlyGraph later replaces this with
        // the Phonics list size.
        requireView().findViewById<LineChart>(R.id.monthlyProgressChart)?.xAxis?.setLabelCount(7,true)

        // Shared y axis formatter for the weekly and monthly charts; it zero-pads whole values to
        // two digits, turning 7 into 07.
        val indexAxisValueFormatter: IAxisValueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                val numberValue = value.toInt()
                return if (numberValue >= 0) {
                    "%02d".format(numberValue)
                } else ""
            }
        }

        requireView().findViewById<LineChart>(R.id.weeklyProgressChart)?.axisLeft?.apply {
            setDrawLabels(true)
            setDrawAxisLine(true)
            setDrawGridLines(false)
            axisMinimum = 0f
            xOffset = 10f
            textColor = Color.GRAY
        }

        requireView().findViewById<LineChart>(R.id.weeklyProgressChart)?.axisRight?.apply {
            isEnabled = false
        }
        requireView().findViewById<LineChart>(R.id.weeklyProgressChart)?.axisLeft?.apply {
            isEnabled = true
        }?.apply {
            valueFormatter = indexAxisValueFormatter
        }

        //Monthly Graph Initiation
        setUpGraphCommonValues(requireView().findViewById<LineChart>(R.id.monthlyProgressChart))

        requireView().findViewById<LineChart>(R.id.monthlyProgressChart).axisLeft?.apply {
            setDrawLabels(true)
            setDrawAxisLine(true)
            setDrawGridLines(false)
            axisMinimum = 0f
            xOffset = 10f
            textColor = Color.GRAY
        }

        requireView().findViewById<LineChart>(R.id.monthlyProgressChart)?.axisRight?.isEnabled = false
        requireView().findViewById<LineChart>(R.id.monthlyProgressChart)?.axisLeft?.isEnabled = true

        requireView().findViewById<LineChart>(R.id.monthlyProgressChart)?.axisLeft?.apply {
            valueFormatter = indexAxisValueFormatter
        }
    }

    /**
     * Builds a fresh list on every call: index 0 is correct_color, 1 incorrect_color and 2
     * no_answer_color, used for the Quiz, Vocabulary and Phonics series in that order. It needs an
     * attached activity because of requireActivity.
     */
    private fun getColors(): MutableList<Int> = mutableListOf(
        ContextCompat.getColor(requireActivity(), R.color.correct_color),
        ContextCompat.getColor(requireActivity(), R.color.incorrect_color),
        ContextCompat.getColor(requireActivity(), R.color.no_answer_color)
    )

    /**
     * Styles the given set in place, using one colour for its line, points and fill, with fill
     * alpha 50 out of 255. It returns the same instance so callers can assign it back.
     */
    private fun updateSetValue(set: LineDataSet, colorCode: Int): LineDataSet {
        set.apply {
            lineWidth = 2f
            circleRadius = 2f
            this.fillColor = colorCode
            this.fillAlpha = 50
            this.setDrawFilled(true)
            this.color = colorCode
            setCircleColor(colorCode)
        }
        return set
    }

    /**
     * Shared chart styling: touch and scaling are on, while dragging, pinch zoom and double-tap
     * zoom are off. The legend sits above the chart on the right, and both y axes end up disabled,
     * leaving each caller to re-enable the left one.
     */
    private fun setUpGraphCommonValues(lineChart: LineChart) {
        lineChart.setNoDataText("No Chart Data Available")
        lineChart.setDrawGridBackground(false)
        lineChart.description?.isEnabled = false
        lineChart.setDrawBorders(false)
        lineChart.axisLeft?.isEnabled = false
        lineChart.axisRight?.setDrawAxisLine(true)
        lineChart.axisRight?.setDrawGridLines(false)
        lineChart.xAxis?.setDrawAxisLine(true)
        lineChart.xAxis?.setDrawGridLines(false)
        lineChart.setTouchEnabled(true)
        lineChart.setDragEnabled(false)
        lineChart.setScaleEnabled(true)
        lineChart.setPinchZoom(false)
        // The extra bottom offset of 15 leaves room below the x labels, which are themselves
        // offset by 10.
        lineChart.setExtraOffsets(0f, 0f, 0f, 15f)
        lineChart.setDoubleTapToZoomEnabled(false)
        lineChart.legend?.apply {
            verticalAlignment = Legend.LegendVerticalAlignment.TOP
            horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
            orientation = Legend.LegendOrientation.HORIZONTAL
            setDrawInside(false)
        }

        lineChart.axisRight.isEnabled = false
        lineChart.xAxis.apply {
            setDrawGridLines(false)

            // Granularity 1 keeps x labels on whole indexes, matching entries whose x is their
            // list index. spaceMin of 0.5 pads the left edge so point 0 is not drawn on the
            // border.
            granularity = 1f
            spaceMin = 0.5f

            axisMinimum = 0f

            position = XAxis.XAxisPosition.BOTTOM
            setAvoidFirstLastClipping(false)
            yOffset = 10f
            textColor = Color.GRAY
        }
    }
}
