/*
 * Shows one player's report for one sheet. The player and sheet come from navigation arguments,
 * and the data from a single server query. onViewCreated fills in the names, wires the close
 * button and applies fixed chart styling through setupGraphs. Then, only when online, it observes
 * the view model's LiveData for a request built from the two ids. Each emitted response reveals
 * the content, hides the loader and passes its parts to the setup methods: a
 * correct/wrong/unanswered pie, a weekly learning curve, an accuracy list, a timing chart and two
 * cycling letter displays. Every view is found again through requireView, so these methods must
 * run while the fragment's view exists.
 */
package com.ixnera.uiNew.reports.sheetReport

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
import com.ixnera.utils.VerticalTextView
import com.ixnera.utils.invisible
import com.ixnera.utils.isOnline
import com.ixnera.utils.showInternetError
import com.ixnera.utils.visible
import com.ixnera.webservices.models.AccuracyItem
import com.ixnera.webservices.models.MonthlyAnalyticsItem
import com.ixnera.webservices.models.TimingAnalyticsItem
import com.ixnera.webservices.models.WeeklyAnalyticsItem
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.wang.avi.AVLoadingIndicatorView
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows sheet progress via Pie, LineChart and compact recyclerview
 */
class SheetReportFragment : Fragment() {

    /**
     * Assigned in onCreate, so it must not be read before that point.
     */
    private lateinit var viewModel: ReportsViewModel
    /**
     * Each argument delegate parses the arguments bundle on its first access. An empty Bundle is
     * parsed when no arguments were set.
     */
    private val sheetId by lazy { SheetReportFragmentArgs.fromBundle(arguments ?: Bundle()).sheetId }
    private val sheetName by lazy { SheetReportFragmentArgs.fromBundle(arguments ?: Bundle()).sheetName }
    private val playerId by lazy { SheetReportFragmentArgs.fromBundle(arguments ?: Bundle()).playerId }
    private val playerName by lazy { SheetReportFragmentArgs.fromBundle(arguments ?: Bundle()).playerName }
    private val showLeastMost by lazy { SheetReportFragmentArgs.fromBundle(arguments ?: Bundle()).showLeastMost }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment rather than the activity, and built by the Factory with the
        // hosting activity.
        viewModel = ViewModelProviders.of(this, ReportsViewModel.Factory(requireActivity())).get(ReportsViewModel::class.java)

    }

    /**
     * Only inflates the layout; all views are looked up by id after this returns.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View = inflater.inflate(R.layout.sheet_report_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe call skips the assignment when the layout has no view with that id.
        requireView().findViewById<AppCompatTextView>(R.id.txtPlayerName)?.text = playerName
        requireView().findViewById<AppCompatTextView>(R.id.txtSheetName)?.text = sheetName

        //Set Listener to close
        setListeners()

        //Initial setup of graphs
        setupGraphs()

        //Fetch live data from server on given sheetId and playerId
        if (requireActivity().isOnline()) {
            // The request is sent only when online. The observer is tied to viewLifecycleOwner, so
            // emissions stop once the view is destroyed and no requireView call below runs without
            // a view.
            viewModel.getSheetReportData(generateRequestMap()).observe(viewLifecycleOwner, Observer { response ->
                requireView().findViewById<NestedScrollView>(R.id.sheetReportContainer)?.visible()
                // The content is revealed before any field is checked, so even a response with
                // every field null shows the container and hides the loader.
                requireView().findViewById<AVLoadingIndicatorView>(R.id.progress)?.hide()

               // Both letter setups read index 0 straight away, so they are only called for
               // non-null, non-empty lists.
               if(response?.mostScoredLetters!=null && response?.mostScoredLetters.isNotEmpty())
                {
                    setUpMostScoredView(response?.mostScoredLetters)
                }
                if(response?.leastScoredLetters!=null && response?.leastScoredLetters.isNotEmpty())
                {
                    setUpLeastScoredView(response?.leastScoredLetters)
                }
                // Each share is passed as a nullable Float; a null share gets no pie slice.
                setUpTopPieChart(response?.correctPercentageScore?.toFloat(),
                    response?.wrongPercentageScore?.toFloat(),
                    response?.notAnsweredPercentageScore?.toFloat())
                // A null list still reaches the chart setup and produces a data set with no
                // entries.
                setUpWeeklyLearningChart(response?.weeklyAnalytics)

                // The most/least letters group is shown or hidden only by the navigation flag,
                // whatever the response holds.
                if(showLeastMost) {
                    requireView().findViewById<Group>(R.id.leastMostGroup)?.visible()
                }
                else{
                    requireView().findViewById<Group>(R.id.leastMostGroup)?.invisible()
                }


                /**
                 * Accuracy setup
                 */
                val accuracyData = response?.accuracy?.sortedBy { it?.id } //to bring in the sequential order
                // Sorting by a nullable id puts items whose id is null, or that are null
                // themselves, before all others. For example, ids 3, null, 1 give null, 1, 3.
                setupAccuracyChart(accuracyData)

                // A tap on the learning curve builds a marker showing the date and average score
                // of the week under the tapped point.
                requireView().findViewById<LineChart>(R.id.learningCurveChart)?.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                    override fun onValueSelected(e: Entry?, h: Highlight?) {
                        // Entry x values were set from list positions in setUpWeeklyLearningChart,
                        // so the tapped x is the index of its week. A null entry falls back to
                        // index 0.
                        val item = response?.weeklyAnalytics?.get(e?.x?.toInt() ?: 0)
                        // The score is zero-padded to two digits, for example 7 becomes "Average
                        // Score: 07", and the percent sign is appended when the marker is built.
                        val score = "Average Score: %02d".format(item?.rightPercentage)
                        // The date is parsed and printed with the same English pattern. A value
                        // that does not parse is shown exactly as received.
                        val date = try {
                            val original = SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH)
                            val parsed = original.parse(item?.date)
                            original.applyPattern("MMM dd,yyyy")
                            original.format(parsed)
                        } catch (e: Exception) {
                            item?.date
                        }
                        // A new marker is set on the chart for each selection and refreshed with
                        // the tapped entry, so it carries this point's text.
                        val mv = LearningMarkerView(requireContext(),
                            R.layout.line_chart_pop_up, date, "$score%")
                        requireView().findViewById<LineChart>(R.id.learningCurveChart).marker = mv
                        mv.refreshContent(e, h)  }
                        override fun onNothingSelected() {
                            requireView().findViewById<LineChart>(R.id.learningCurveChart)?.invalidate()
                        }
                    })

                // The timing chart is configured only when the response has time analytics.
                // Otherwise it is left as laid out.
                if(response?.timeAnalytics != null){
                    setupTimingChart(response.timeAnalytics)
                }

            })
        } else {
            requireActivity().showInternetError()
        }
    }

    /**
     * Styles the timing chart and labels its x axis with weekday names. It plots the time spent
     * per item in one shared unit and shows a readable duration when a point is tapped.
     */
    private fun setupTimingChart(timeAnalytics: List<TimingAnalyticsItem?>) {


        requireView().findViewById<LineChart>(R.id.chartTiming)?.setNoDataText("No Chart Data Available")
        requireView().findViewById<LineChart>(R.id.chartTiming)?.description = null
        requireView().findViewById<LineChart>(R.id.chartTiming)?.setDoubleTapToZoomEnabled(false)
        requireView().findViewById<LineChart>(R.id.chartTiming)?.setPinchZoom(false)
        // Only the left y axis is shown. It has no grid lines, and the right axis is disabled a
        // few lines below.
        requireView().findViewById<LineChart>(R.id.chartTiming)?.axisLeft?.setEnabled(true);
        requireView().findViewById<LineChart>(R.id.chartTiming)?.axisLeft?.setDrawGridLines(false)
        requireView().findViewById<LineChart>(R.id.chartTiming)?.axisRight?.setDrawAxisLine(true)
        requireView().findViewById<LineChart>(R.id.chartTiming)?.axisRight?.setDrawGridLines(false)
        requireView().findViewById<LineChart>(R.id.chartTiming)?.axisRight?.setEnabled(false)
        requireView().findViewById<LineChart>(R.id.chartTiming)?.setScaleEnabled(true)
        requireView().findViewById<LineChart>(R.id.chartTiming)?.isTouchEnabled = true
        requireView().findViewById<LineChart>(R.id.chartTiming)?.setHighlightPerTapEnabled(true)
        // The extra 15 at the bottom goes with the 10 y offset given to the x labels below.
        requireView().findViewById<LineChart>(R.id.chartTiming)?.setExtraOffsets(0f, 0f, 0f, 15f)
        requireView().findViewById<LineChart>(R.id.chartTiming)?.legend?.setEnabled(false)


        val x = requireView().findViewById<LineChart>(R.id.chartTiming)?.xAxis
        // Each x value is truncated to an index into timeAnalytics. Its date is reprinted as the
        // English short weekday, so an item dated on a Monday is labelled "Mon". Indexes outside
        // the list get an empty label.
        val formatter2 = IAxisValueFormatter { value, _ ->
            val refStrings = timeAnalytics
            val index = value.toInt()

            if (refStrings.size > index && index >= 0) {
                val date = "MMM dd,yyyy"
                val original = SimpleDateFormat(date, Locale.ENGLISH)
                // A date that is missing or not in "MMM dd,yyyy" gets an empty label.
                try {
                    val parsed = original.parse(refStrings.get(index)?.date)
                    // The same formatter is reused: it parses with the full date pattern, then
                    // switches to the weekday pattern for output.
                    original.applyPattern("EEE")
                    original.format(parsed)
                } catch (e: Exception) {
                    ""
                }
            } else {
                ""
            }
        }
        x?.setDrawGridLines(false)
        x?.setDrawAxisLine(true)
        // A granularity of 1 and a minimum of 0 keep labels on whole indexes, which match the
        // entries' x values. spaceMin adds half a step of padding before the first point.
        x?.setGranularity(1f)
        x?.setSpaceMin(0.5f)
        x?.setAxisMinimum(0f)
        // The forced label count equals the number of items, so each item asks for one label.
        x?.setLabelCount(timeAnalytics.size, true)
        x?.setValueFormatter(formatter2)
        x?.position = XAxis.XAxisPosition.BOTTOM
        x?.setAvoidFirstLastClipping(false)
        x?.setYOffset(10f)
        x?.textColor = Color.GRAY

        // Y values are truncated and zero-padded: 7.5 shows as "07" and 45 as "45". Negative
        // values get an empty label.
        val formatterYAxis = IAxisValueFormatter { value, axis ->
            val index = value.toInt()

            if (index >= 0) {
                String.format("%02d", index)
            } else {
                ""
            }
        }

        requireView().findViewById<LineChart>(R.id.chartTiming)?.axisLeft?.valueFormatter = formatterYAxis

        requireView().findViewById<LineChart>(R.id.chartTiming)?.setOnChartValueSelectedListener(
            object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    // The tapped entry's x is its position in timeAnalytics, because entries are
                    // added with forEachIndexed below.
                    val item = timeAnalytics[e?.x?.toInt() ?:0]

                    val score = item?.totalScore
                    val date = try {
                        val original = SimpleDateFormat("MMM dd,yyyy", Locale.ENGLISH)
                        val parsed = original.parse(item?.date)
                        original.applyPattern("MMM dd,yyyy")
                        original.format(parsed)
                    } catch (e: Exception) {
                        item?.date
                    }

                    // The tooltip text is chosen by case. A score of 0 with a time of 0 gives "Not
                    // Played". A time of 125 gives "Time spent: 02 min 05 sec" and a time of 45
                    // gives "Time spent: 45 sec". Any other case, such as a nonzero score with a
                    // null or 0 time, gives "0s".
                    val cnt = if(score==0 && item?.totalTimeSpend==0)
                        "Not Played"
                    else
                    {
                        if((item?.totalTimeSpend?:0) >0)
                        {
                            val timespend = item?.totalTimeSpend?:0
                            val minute = timespend/60
                            if(minute >= 1){
                                String.format("Time spent: %02d min %02d sec",minute,timespend % 60)
                            }
                            else{
                                String.format("Time spent: %02d sec",timespend)
                            }
                        }
                        else
                        {
                            "0s"
                        }
                    }

                    // As on the learning curve, a fresh marker is set before refreshContent so it
                    // shows this entry's date and duration.
                    val mv = LearningMarkerView(requireContext(), R.layout.line_chart_pop_up, date, cnt)
                    requireView().findViewById<LineChart>(R.id.chartTiming)?.marker = mv
                    mv.refreshContent(e, h)
                }

                override fun onNothingSelected() {
                    requireView().findViewById<LineChart>(R.id.chartTiming)?.invalidate()
                }
            })


        val values = ArrayList<Entry>()
        // The fold finds the largest totalTimeSpend before any point is added, with null counted
        // as 0. An empty list gives 0 and so stays in seconds.
        var max = timeAnalytics.fold(0) { acc, item -> maxOf(acc, item?.totalTimeSpend ?: 0) }
        timeAnalytics.forEachIndexed { keyPosition, item ->
            if (max < (item?.totalTimeSpend ?: 0)) {
                max = (item?.totalTimeSpend ?: 0)
            }
            try {

                // The unit follows the largest time in the whole list, so every point is plotted
                // in the same unit.
                if (max <= 60) {
                    // With a max of 50, an item of 50 is plotted as 50. With a max of 300, every
                    // item is divided by 60, so 90 is plotted as 1.5 and 300 as 5.
                    values.add(Entry(keyPosition.toFloat(), (item?.totalTimeSpend ?: 0).toFloat()))
                } else {
                    values.add(Entry(keyPosition.toFloat(), (item?.totalTimeSpend ?: 0).toFloat() / 60))
                }

            } catch (ignored: Exception) {

                values.add(Entry(keyPosition.toFloat(), 0.0F))
            }


        }

        // The left axis top is fixed at 60, whether the plotted unit is seconds or minutes.
        requireView().findViewById<LineChart>(R.id.chartTiming)?.axisLeft?.setAxisMaximum(60F)

        // The unit label follows the largest value seen. If every time is at most 60 the axis
        // reads seconds, otherwise minutes, matching the unit of every point.
        if (max <= 60) {

            // Only the axis caption's text changes; the plotted values were already scaled in the
            // loop above.
            requireView().findViewById<VerticalTextView>(R.id.textView12)?.text = getString(R.string.time_in_seconds)
        }
        else{
            requireView().findViewById<VerticalTextView>(R.id.textView12)?.text = getString(R.string.time_in_minutes)
        }



        val set1: LineDataSet
        // An unfilled line with a circle at each point, in the correct-answer colour. The mode is
        // not set, so the library's default line mode applies.
        set1 = LineDataSet(values, "")
        set1.lineWidth = 1.5f
        set1.circleRadius = 3f
        set1.color = ContextCompat.getColor(requireContext(), R.color.correct_color)
        set1.setCircleColor(ContextCompat.getColor(requireContext(), R.color.correct_color))
        set1.cubicIntensity = 0.2f
        set1.setDrawFilled(false)
        set1.setDrawCircles(true)
        set1.fillFormatter = IFillFormatter { dataSet, dataProvider -> requireView().findViewById<LineChart>(R.id.chartTiming)!!.axisLeft.axisMinimum }
        val data = LineData(set1)
        // Point values are not printed on the chart; they are read through the tap marker instead.
        data.setDrawValues(false)
        requireView().findViewById<LineChart>(R.id.chartTiming)?.data = data
        requireView().findViewById<LineChart>(R.id.chartTiming)?.invalidate()
    }

    /**
     * Shows the first least-scored letter in the large text view and lists all letters with that
     * one selected, then starts a fade cycle that steps through them. pos is shared by this setup
     * and the listener, so the text and the selection always move together. The caller guarantees
     * the list is not empty.
     */
    private fun setUpLeastScoredView(leastScoredLetters: List<String?>){
        var pos = 0
        requireView().findViewById<AppCompatTextView>(R.id.tvLeastScoredLetter)?.text = leastScoredLetters.get(pos)
        val adapter = CharactersRecyclerAdapter(leastScoredLetters)
        adapter.setSelectedPosition(pos)
        requireView().findViewById<RecyclerView>(R.id.rvTextsLeast)?.adapter = adapter

        // Animator fading the TextView out
        val fadeOut = ObjectAnimator.ofFloat(requireView().findViewById<AppCompatTextView>(R.id.tvLeastScoredLetter), "alpha", 1f, .3f)
        // Each half of the fade lasts 2000 ms, so one full set lasts 4000 ms.
        fadeOut.duration = 2000

        // Animator fading the TextView back in
        val fadeIn = ObjectAnimator.ofFloat(requireView().findViewById<AppCompatTextView>(R.id.tvLeastScoredLetter), "alpha", .3f, 1f)
        fadeIn.duration = 2000

        // AnimatorSet
        val animatorSet = AnimatorSet()
        // Play fadeIn after fadeOut
        animatorSet.play(fadeIn).after(fadeOut)

        // Listener to listen animation events
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            // Each pass fades the letter to 30% alpha over 2 s and back over 2 s. The next letter,
            // wrapping to index 0 after the last one, is shown when the full 4 s set ends, and
            // then the set restarts, so the cycle runs until the fragment's view is gone.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Once the view is gone, requireView would throw. Returning without restarting
                // ends the cycle for good.
                if (view == null) return
                pos += 1 // Increment the position
                // The index wraps after the last letter: a list of three shows positions 0, 1, 2,
                // 0 and so on.
                if (pos >= leastScoredLetters.size) { // If reached the last item
                    pos = 0 // Reset to first Item
                }
                requireView().findViewById<AppCompatTextView>(R.id.tvLeastScoredLetter)?.text = leastScoredLetters.get(pos)
                adapter.setSelectedPosition(pos)
                // The whole list is rebound so the previous row loses its selection and the new
                // one gains it.
                adapter.notifyDataSetChanged()
                // The set has no repeat of its own; restarting it from its end callback is what
                // makes the loop.
                animatorSet.start()
            }
        })

        animatorSet.start()
    }

    /**
     * Does the same as the least-scored setup for the most-scored views. It keeps its own pos,
     * adapter and animator, so the two cycles run independently.
     */
    private fun setUpMostScoredView(mostScoredLetters: List<String?>){
        var pos = 0
        requireView().findViewById<AppCompatTextView>(R.id.tvMostScoredLetter)?.text = mostScoredLetters.get(pos)
        val adapter = CharactersRecyclerAdapter(mostScoredLetters)
        adapter.setSelectedPosition(pos)
        requireView().findViewById<RecyclerView>(R.id.rvTextsMost)?.adapter = adapter

        // Animator fading the TextView out
        val fadeOut = ObjectAnimator.ofFloat(requireView().findViewById<AppCompatTextView>(R.id.tvMostScoredLetter), "alpha", 1f, .3f)
        fadeOut.duration = 2000

        // Animator fading the TextView back in
        val fadeIn = ObjectAnimator.ofFloat(requireView().findViewById<AppCompatTextView>(R.id.tvMostScoredLetter), "alpha", .3f, 1f)
        fadeIn.duration = 2000

        // AnimatorSet
        val animatorSet = AnimatorSet()
        // Play fadeIn after fadeOut
        animatorSet.play(fadeIn).after(fadeOut)

        // Listener to listen animation events
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Ends this cycle once the fragment's view is gone, because requireView below
                // would throw.
                if (view == null) return
                pos += 1 // Increment the position
                if (pos >= mostScoredLetters.size) { // If reached the last item
                    pos = 0 // Reset to first Item
                }
                requireView().findViewById<AppCompatTextView>(R.id.tvMostScoredLetter)?.text = mostScoredLetters.get(pos)
                adapter.setSelectedPosition(pos)
                adapter.notifyDataSetChanged()
                animatorSet.start()
            }
        })

        animatorSet.start()
    }

    /**
     * Plots monthly right-answer percentages on the same learning curve chart the weekly setup
     * uses, so whichever of the two runs last decides what the chart shows. A null list gives an
     * empty data set, and a null score is plotted as 0.
     */
    private fun setUpMonthlyLearningChart(monthlyAnalytics: List<MonthlyAnalyticsItem?>?) {

        val values = ArrayList<Entry>()
        monthlyAnalytics?.forEachIndexed { keypos, data ->
            values.add(BarEntry(keypos.toFloat(), (data?.rightPercentageScore
                    ?: 0).toFloat()))
        }

        requireView().findViewById<LineChart>(R.id.learningCurveChart)?.axisRight?.setEnabled(false);

        val x = requireView().findViewById<LineChart>(R.id.learningCurveChart)?.xAxis
        x?.setDrawGridLines(true)
        x?.setGranularity(1f)
        x?.setSpaceMin(0.5f)
        x?.setAxisMinimum(0f)
        x?.setLabelCount(monthlyAnalytics?.size ?: 0, true)
        val formatter = IAxisValueFormatter { value, axis ->
            val index = value.toInt()

            // Elvis binds tighter than the comparison, so a null list counts as size 0 and every
            // label is blank. With four months, indexes 0 to 3 are labelled "00" to "03".
            if (monthlyAnalytics?.size ?: 0 > index && index >= 0) {
                String.format("%02d", index)
            } else {
                ""
            }
        }
        x?.setValueFormatter(formatter)
        x?.position = XAxis.XAxisPosition.BOTTOM
        x?.setAvoidFirstLastClipping(false)
        x?.setYOffset(10f)
        x?.textColor = Color.GRAY

        val set1: LineDataSet
        set1 = LineDataSet(values, "")
        set1.lineWidth = 2f
        set1.color = ContextCompat.getColor(requireContext(), R.color.correct_color)
        set1.setCircleColor(ContextCompat.getColor(requireContext(), R.color.correct_color))
        // Cubic Bezier mode with intensity 0.2 draws a smoothed curve through the points.
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER
        set1.cubicIntensity = 0.2f
        // The fill is drawn down to the left axis minimum, which setupGraphs fixes at 0.
        set1.fillFormatter = IFillFormatter { dataSet, dataProvider -> requireView().findViewById<LineChart>(R.id.learningCurveChart)!!.axisLeft.axisMinimum }
        set1.setDrawFilled(true)
        set1.setDrawCircles(true)

        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1)

        val data = LineData(dataSets)
        data.setDrawValues(false)
        requireView().findViewById<LineChart>(R.id.learningCurveChart)?.data = data
        requireView().findViewById<LineChart>(R.id.learningCurveChart)?.invalidate()
    }

    /**
     * The close icon navigates up in the navigation graph.
     */
    private fun setListeners() {
        requireView().findViewById<ImageView>(R.id.ivCross)?.setOnClickListener {
            // navigateUp returns to the previous destination in the navigation graph.
            findNavController().navigateUp()
        }
    }

    /**
     * Applies styling that does not depend on data, before the request is sent. The pie gets a
     * white hole of radius 40 inside a translucent ring reaching 45, with rotation and legend off.
     * The learning curve gets a 0 to 100 left axis for percentages, and its right axis and legend
     * are disabled.
     */
    private fun setupGraphs() {
        /* PIE GRAPH */
        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.setUsePercentValues(true)
        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.description?.setEnabled(false)
        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.setExtraOffsets(5f, 10f, 5f, 5f)
        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.setCenterText("")
        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.setDragDecelerationFrictionCoef(0.95f)
        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.setDrawHoleEnabled(true)
        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.setHoleColor(Color.WHITE)
        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.setHoleRadius(40f)
        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.setTransparentCircleRadius(45f)
        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.setTransparentCircleColor(Color.WHITE)
        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.setTransparentCircleAlpha(110)
        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.setDrawCenterText(true)
        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.setRotationAngle(0f)
        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.setRotationEnabled(false)
        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.setHighlightPerTapEnabled(true)
        val l: Legend? = requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.getLegend()
        l?.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP)
        l?.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT)
        l?.setOrientation(Legend.LegendOrientation.VERTICAL)
        l?.setDrawInside(false)
        l?.setEnabled(false)

        requireView().findViewById<LineChart>(R.id.learningCurveChart)?.setNoDataText("No Chart Data Available")

        requireView().findViewById<LineChart>(R.id.learningCurveChart)?.axisLeft?.setDrawLabels(true)
        requireView().findViewById<LineChart>(R.id.learningCurveChart)?.axisLeft?.setDrawAxisLine(true)
        requireView().findViewById<LineChart>(R.id.learningCurveChart)?.axisLeft?.setDrawGridLines(true)
        // The 0 to 100 range matches the percentage scores plotted by the weekly chart.
        requireView().findViewById<LineChart>(R.id.learningCurveChart)?.axisLeft?.setAxisMinimum(0f)
        requireView().findViewById<LineChart>(R.id.learningCurveChart)?.axisLeft?.setAxisMaximum(100f)
        requireView().findViewById<LineChart>(R.id.learningCurveChart)?.axisLeft?.setXOffset(10f)
        requireView().findViewById<LineChart>(R.id.learningCurveChart)?.axisLeft?.textColor = Color.GRAY

        requireView().findViewById<LineChart>(R.id.learningCurveChart)?.axisRight?.setEnabled(false)


        val y = requireView().findViewById<LineChart>(R.id.learningCurveChart)?.axisLeft
        // Same rule as the timing chart's y axis: truncate, then zero-pad to two digits, so 40.0
        // shows as "40".
        val formatterY = IAxisValueFormatter { value, axis ->
            val index = value.toInt()

            if (index >= 0) {
                String.format("%02d", index)
            } else {
                ""
            }
        }
        y?.valueFormatter = formatterY
        requireView().findViewById<LineChart>(R.id.learningCurveChart)?.setExtraOffsets(0f, 0f, 0f, 15f)
        requireView().findViewById<LineChart>(R.id.learningCurveChart)?.legend?.setEnabled(false)
        requireView().findViewById<LineChart>(R.id.learningCurveChart)?.description= null
        requireView().findViewById<LineChart>(R.id.learningCurveChart)?.setDoubleTapToZoomEnabled(false)
        // Scaling stays on while double-tap zoom is off, so only gestures other than double tap
        // change the zoom.
        requireView().findViewById<LineChart>(R.id.learningCurveChart)?.isScaleEnabled = true


    }

    /**
     * The sorted accuracy list, which may be null, is handed to the adapter as it is.
     */
    private fun setupAccuracyChart(accuracyData: List<AccuracyItem?>?) {
        val adapter = AccuracyRecyclerAdapter(accuracyData)
        requireView().findViewById<RecyclerView>(R.id.accuracyChart)?.adapter = adapter
        adapter.setItemClickListener(object : AccuracyRecyclerAdapter.OnItemClickListener {
            override fun onItemClicked(position: Int) {
            }
        })

    }

    /**
     * Plots one point per week, with x as the week's position and y as its right percentage; a
     * null item or percentage counts as 0. A null list leaves the chart with an empty data set.
     * The axis styling from setupGraphs stays in place.
     */
    private fun setUpWeeklyLearningChart(weeklyData: List<WeeklyAnalyticsItem?>?) {

        val values = ArrayList<Entry>()
        weeklyData?.forEachIndexed { key, data ->
            values.add(BarEntry(key.toFloat(), (data?.rightPercentage ?: 0).toFloat()))
        }

        val x = requireView().findViewById<LineChart>(R.id.learningCurveChart)?.xAxis
        x?.setDrawGridLines(true)
        x?.setGranularity(1f)
        x?.setSpaceMin(0.5f)
        x?.setAxisMinimum(0f)
        x?.setLabelCount(weeklyData?.size ?: 0, true)
        val formatter = IAxisValueFormatter { value, axis ->
            val index = value.toInt()

            // A null list counts as size 0, so every x label is blank; otherwise each index within
            // the list is zero-padded, so index 2 shows "02".
            if (weeklyData?.size ?: 0 > index && index >= 0) {
                String.format("%02d", index)
            } else {
                ""
            }
        }
        x?.setValueFormatter(formatter)
        x?.position = XAxis.XAxisPosition.BOTTOM
        x?.setAvoidFirstLastClipping(false)
        x?.setYOffset(10f)
        x?.textColor = Color.GRAY


        val set1: LineDataSet
        set1 = LineDataSet(values, "")
        set1.lineWidth = 2f
        set1.color = ContextCompat.getColor(requireContext(), R.color.correct_color)
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER
        set1.cubicIntensity = 0.2f
        // The area under the smoothed curve is filled down to the axis minimum, which is 0, giving
        // a shaded region from the curve to the chart bottom.
        set1.fillFormatter = IFillFormatter { dataSet, dataProvider -> requireView().findViewById<LineChart>(R.id.learningCurveChart)!!.axisLeft.axisMinimum }
        set1.setDrawFilled(true)
        set1.setDrawCircles(true)
        set1.setCircleColor(ContextCompat.getColor(requireContext(), R.color.correct_color))

        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1)

        val data = LineData(dataSets)
        data.setDrawValues(false)
        requireView().findViewById<LineChart>(R.id.learningCurveChart)?.data = data
        requireView().findViewById<LineChart>(R.id.learningCurveChart)?.invalidate()
    }

    /**
     * Builds a pie from up to three server-supplied shares. Only positive shares get a slice, so
     * with shares of 0, 60 and 40 the pie has two slices, Incorrect and No Response, coloured
     * incorrect and no-answer in that order.
     */
    private fun setUpTopPieChart(correctResponse: Float?, wrongResponse: Float?, noAnswerResponse: Float?) {
        val entries = ArrayList<PieEntry>()

        // Only positive shares get a slice, and each slice's colour is added under the same
        // condition so colours stay matched to their slices.
        if (correctResponse != null && correctResponse > 0)
            entries.add(PieEntry(correctResponse, "Correct",
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_mute)))
        if (wrongResponse != null && wrongResponse > 0)
            entries.add(PieEntry(wrongResponse, "Incorrect",
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_mute)))
        if (noAnswerResponse != null && noAnswerResponse > 0)
            entries.add(PieEntry(noAnswerResponse, "No Response",
                ContextCompat.getDrawable(requireActivity(), R.drawable.ic_mute)))

        val dataSet = PieDataSet(entries, "")
        dataSet.setDrawIcons(false)
        dataSet.setValueTextColor(Color.BLACK)
        dataSet.setSliceSpace(0f)
        // Selecting a slice shifts it out by 5.
        dataSet.setSelectionShift(5f)

        val colors = ArrayList<Int>()

        if (correctResponse != null && correctResponse > 0)
            colors.add(ContextCompat.getColor(requireActivity(), R.color.correct_color))
        if (wrongResponse != null && wrongResponse > 0)
            colors.add(ContextCompat.getColor(requireActivity(), R.color.incorrect_color))
        if (noAnswerResponse != null && noAnswerResponse > 0)
            colors.add(ContextCompat.getColor(requireActivity(), R.color.no_answer_color))

        dataSet.colors = colors

        // Values and their line settings are placed inside each slice.
        dataSet.yValuePosition = PieDataSet.ValuePosition.INSIDE_SLICE
        dataSet.valueLinePart1OffsetPercentage = 80f
        dataSet.valueLinePart1Length = 0.2f
        dataSet.valueLinePart2Length = 0.4f
        val pieData = PieData(dataSet)
        // Each slice value is printed with the two-digit pattern followed by a percent sign, so
        // 7.6 prints as "08" and 60 as "60".
        pieData.setValueFormatter(PercentFormatter(DecimalFormat("00")))
        pieData.setValueTextSize(11f)
        pieData.setValueTextColor(Color.BLACK)


        // This turns off the percent mode that setupGraphs enabled. The server's shares are drawn
        // as given, not recomputed from their sum: 60, 30 and 10 show as 60, 30 and 10.
        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect).setUsePercentValues(false)
        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.setEntryLabelColor(Color.BLACK)
        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.data = pieData

        // Undo all highlights
        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.highlightValues(null)

        requireView().findViewById<PieChart>(R.id.pieGraphCorrectIncorrect)?.invalidate()
    }

    /**
     * Builds the request body read by getSheetReportData: the keys playerId and sheetId, with
     * values taken from the navigation arguments.
     */
    private fun generateRequestMap(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["playerId"] = playerId
        map["sheetId"] = sheetId
        return map
    }
}
