/*
 * Reacts to a tap on the dashboard bar chart by blanking every x-axis label except the tapped
 * bar's, then redraws the chart. The full list in labels is never changed and is rebuilt into a
 * fresh formatter on each tap, so an earlier pick leaves no trace.
 */
package app.ui.form

import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.welratec.minitrakzee.R
import kotlin.math.roundToInt

class BarChartSelectionListener(val holder: DashboardChartSetup, val labels: ArrayList<String>) :
    OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        e?.let {
            // The index formatter shows one label per whole x value, so x = 2.0 rounds to 2 and
            // keeps labels[2].
            val index = it.x.roundToInt()
            // Only the selected bar keeps its label on the x axis
            val newLabels = ArrayList<String>()
            // If x falls outside the label range, every label comes out blank.
            for (i in labels.indices) {
                if (i == index)
                    newLabels.add(labels[i])
                else newLabels.add("")
            }
            holder.container.findViewById<BarChart>(R.id.barChartDashboard).xAxis.textColor =
                ResourcesCompat.getColor(holder.container.context.resources, R.color.colorChartAxisText, null)
            holder.container.findViewById<BarChart>(R.id.barChartDashboard).xAxis.valueFormatter =
                IndexAxisValueFormatter(newLabels.toTypedArray())
            holder.container.findViewById<BarChart>(R.id.barChartDashboard).invalidate()
        }
    }

    /**
     * Clearing the selection keeps the last single-label axis as it is.
     */
    override fun onNothingSelected() {

    }
}
