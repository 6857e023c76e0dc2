/*
 * Labels axis positions with the position itself, padded to two digits.
 */
package com.ixnera.uiNew.players.playerDetail

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

internal object PlayerAnalyticFragmentXAxisValueFormatter : IAxisValueFormatter {
    override fun getFormattedValue(
        value: Float,
        axis: AxisBase?,
    ): String {
        val index = value.toInt()
        // A value of 3.9 truncates to 3, giving "03". A value of -0.5 truncates to 0, giving "00",
        // and -1.2 gives an empty label.
        return if (index >= 0) {
            String.format("%02d", index)
        } else {
            ""
        }
    }
}
