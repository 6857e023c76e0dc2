/*
 * A chart marker that shows one date string and one percentage string, both fixed when the marker
 * is built. It is drawn up and to the left of the highlighted point.
 */
package com.ixnera.uiNew.reports.sheetReport

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.ixnera.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

@SuppressLint("ViewConstructor")
class LearningMarkerView(context: Context, layoutResource: Int, private val gameDate:String?, private val percentage:String?) : MarkerView(context, layoutResource) {
    private val tvpop: TextView = findViewById(R.id.tvPopup)
    private val tvCorrect:TextView = findViewById(R.id.tvCorrect)
    private var mOffset: MPPointF? = null
    /**
     * The entry and highlight only go to the superclass. Every highlighted point shows the same
     * two strings.
     */
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        super.refreshContent(e, highlight)
        tvpop.text = gameDate
        tvCorrect.text = percentage



    }


    override fun getOffset(): MPPointF {
        // The offset is worked out on the first call and cached, so later size changes do not move
        // it. A 120×60 marker gives (-120, -60).
        if (mOffset == null) {
            // place the marker above and to the left of the point
            mOffset = MPPointF(
                 -width.toFloat(),
                -height.toFloat()
            )
        }
        return mOffset!!
    }
}
