/*
 * Shows a chart highlight popup that puts two strings, both fixed at construction, into the two
 * TextViews of the inflated layout, whatever point is highlighted. The chart calls refreshContent
 * before drawing and getOffset to place the popup relative to the point.
 */
package com.ixnera.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import com.ixnera.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

public class MyMarkerView : MarkerView {

    private val tvpop: TextView

    private val tvCorrect: TextView
    private val selectedDate : String?
    private val displayValue: String?

    private var mOffset: MPPointF? = null

     /**
      * The layout must contain TextViews with ids tvPopup and tvCorrect, or the casts fail during
      * construction.
      */
     constructor(context: Context?, layoutResource: Int, selectedDate: String?, displayValue: String?) : super(
        context,
        layoutResource
    ) {
        this.selectedDate = selectedDate
        this.displayValue = displayValue
        tvpop = findViewById<View>(R.id.tvPopup) as TextView
        tvCorrect = findViewById<View>(R.id.tvCorrect) as TextView
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        super.refreshContent(e, highlight)
        val value: Int? = if (e != null) Math.rint(e.y.toDouble()).toFloat().toInt() else null

        tvpop.text = selectedDate
        tvCorrect.text = displayValue
    }

    /**
     * The offset is computed from the view's size at the first call and reused afterwards, so the
     * popup's bottom-right corner sits on the point; a 200×80 marker, for example, is shifted by
     * (-200, -80).
     */
    override fun getOffset(): MPPointF {
        if (mOffset == null) {
            // place the marker above and to the left of the highlighted point
            mOffset = MPPointF(-(width.toFloat()), -(height.toFloat()))
        }
        return mOffset!!
    }
}
