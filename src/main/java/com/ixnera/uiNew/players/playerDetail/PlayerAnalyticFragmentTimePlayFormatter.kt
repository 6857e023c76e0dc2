/*
 * Labels chart axis positions with two-digit numbers taken from a string array given at
 * construction.
 */
package com.ixnera.uiNew.players.playerDetail

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

internal class PlayerAnalyticFragmentTimePlayFormatter(
    private val timePlayXvalues: Array<String>,
) : IAxisValueFormatter {
    override fun getFormattedValue(
        value: Float,
        axis: AxisBase?,
    ): String {
        val index = value.toInt()
        // The value is truncated to an index, and an out-of-range index gives an empty label. For
        // example, 2.7 becomes index 2, and an entry "5" becomes "05".
        return if (timePlayXvalues.size > index && index >= 0) {
            String.format("%02d", timePlayXvalues[index].toInt())
        } else {
            ""
        }
    }
}
