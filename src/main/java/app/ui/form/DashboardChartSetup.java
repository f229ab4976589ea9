/*
 * Configures the dashboard's line and bar charts once, in the constructor, using views found in
 * the given container. It also supplies a marker view that shows a rounded distance beside a
 * shared unit text. Both charts hide their left and right value axes, description and legend. Both
 * draw the x axis at the bottom with no grid lines, a transparent axis line and transparent
 * labels, show nothing when there is no data, and reserve a 40-unit extra left offset. The line
 * chart accepts touch but has every kind of scaling turned off, while the bar chart ignores touch.
 * Nothing here sets chart data.
 */
package app.ui.form;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.welratec.minitrakzee.R;

import kotlin.math.MathKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class DashboardChartSetup {
    public final ViewGroup container;

    public DashboardChartSetup(ViewGroup viewGroup) {
        // The container must hold views with the ids lineChartDashboard and barChartDashboard.
        // Each setting repeats the lookup, so a missing id fails with a NullPointerException at
        // the first call on that chart.
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        this.container = viewGroup;

        XAxis xAxisLine = viewGroup.<LineChart>findViewById(R.id.lineChartDashboard).getXAxis();
        Intrinsics.checkNotNullExpressionValue(xAxisLine, "xAxisLine");
        xAxisLine.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisLine.setDrawGridLines(false);
        xAxisLine.setCenterAxisLabels(true);
        xAxisLine.setAvoidFirstLastClipping(true);
        xAxisLine.setYOffset(5.0F);
        // Granularity 1 keeps the label step at one x unit or more, so zooming cannot produce
        // fractional steps such as 0.5.
        xAxisLine.setGranularity(1.0F);

        AxisBase axisLeft = viewGroup.<LineChart>findViewById(R.id.lineChartDashboard).getAxisLeft();
        Intrinsics.checkNotNullExpressionValue(axisLeft, "viewGroup.lineChartDashboard.axisLeft");
        axisLeft.setEnabled(false);
        AxisBase axisRight = viewGroup.<LineChart>findViewById(R.id.lineChartDashboard).getAxisRight();
        Intrinsics.checkNotNullExpressionValue(axisRight, "viewGroup.lineChartDashboard.axisRight");
        axisRight.setEnabled(false);

        Description description = viewGroup.<LineChart>findViewById(R.id.lineChartDashboard).getDescription();
        Intrinsics.checkNotNullExpressionValue(description, "viewGroup.lineChartDashboard.description");
        description.setEnabled(false);

        AxisBase axisLeftAxis = viewGroup.<LineChart>findViewById(R.id.lineChartDashboard).getAxisLeft();
        Intrinsics.checkNotNullExpressionValue(axisLeftAxis, "viewGroup.lineChartDashboard.axisLeft");
        // The value axes are disabled, but their minimum of 0 still fixes the lower end of the
        // data range, so values are plotted from zero.
        axisLeftAxis.setAxisMinimum(0.0F);
        AxisBase axisRightAxis = viewGroup.<LineChart>findViewById(R.id.lineChartDashboard).getAxisRight();
        Intrinsics.checkNotNullExpressionValue(axisRightAxis, "viewGroup.lineChartDashboard.axisRight");
        axisRightAxis.setAxisMinimum(0.0F);

        Legend legend = viewGroup.<LineChart>findViewById(R.id.lineChartDashboard).getLegend();
        Intrinsics.checkNotNullExpressionValue(legend, "viewGroup.lineChartDashboard.legend");
        legend.setEnabled(false);

        viewGroup.<LineChart>findViewById(R.id.lineChartDashboard).getViewPortHandler().setMaximumScaleX(10.0F);
        XAxis xAxis = viewGroup.<LineChart>findViewById(R.id.lineChartDashboard).getXAxis();
        Intrinsics.checkNotNullExpressionValue(xAxis, "viewGroup.lineChartDashboard.xAxis");
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "viewGroup.context");
        // A transparent axis line and label colour keep the x axis in the layout, taking up its
        // space and offset, while nothing is visibly drawn.
        xAxis.setAxisLineColor(ResourcesCompat.getColor(context.getResources(), android.R.color.transparent, null));
        XAxis xAxisLabel = viewGroup.<LineChart>findViewById(R.id.lineChartDashboard).getXAxis();
        Intrinsics.checkNotNullExpressionValue(xAxisLabel, "viewGroup.lineChartDashboard.xAxis");
        Context context2 = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "viewGroup.context");
        xAxisLabel.setTextColor(ResourcesCompat.getColor(context2.getResources(), android.R.color.transparent, null));
        // With an empty no-data text, a chart without data draws nothing instead of a placeholder
        // message.
        viewGroup.<LineChart>findViewById(R.id.lineChartDashboard).setNoDataText("");
        // Touch stays on so taps and drags still reach the chart, while pinch zoom, double-tap
        // zoom and scaling are all off.
        viewGroup.<LineChart>findViewById(R.id.lineChartDashboard).setTouchEnabled(true);
        viewGroup.<LineChart>findViewById(R.id.lineChartDashboard).setPinchZoom(false);
        viewGroup.<LineChart>findViewById(R.id.lineChartDashboard).setDoubleTapToZoomEnabled(false);
        viewGroup.<LineChart>findViewById(R.id.lineChartDashboard).setScaleEnabled(false);
        // The 40-unit extra left offset leaves room at the left edge, where no axis is drawn; the
        // bar chart below uses the same offsets.
        viewGroup.<LineChart>findViewById(R.id.lineChartDashboard).setExtraOffsets(40F, 0F, 0F, 0F);

        //Bar Chart
        XAxis xAxisBar = viewGroup.<BarChart>findViewById(R.id.barChartDashboard).getXAxis();
        Intrinsics.checkNotNullExpressionValue(xAxisBar, "xAxisBar");
        xAxisBar.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisBar.setDrawGridLines(false);
        // Unlike on the line chart, bar labels are not centred and are not kept from clipping at
        // the first and last positions.
        xAxisBar.setCenterAxisLabels(false);
        xAxisBar.setAvoidFirstLastClipping(false);
        xAxisBar.setYOffset(5.0F);
        xAxisBar.setGranularity(1.0F);

        // Only the bar chart's x axis gets the bundled font; the line chart keeps the default.
        xAxisBar.setTypeface(ResourcesCompat.getFont(viewGroup.getContext(), R.font.bebasneue_book));

        AxisBase axisLeftBar = viewGroup.<BarChart>findViewById(R.id.barChartDashboard).getAxisLeft();
        Intrinsics.checkNotNullExpressionValue(axisLeftBar, "viewGroup.barChartDashboard.axisLeft");
        axisLeftBar.setEnabled(false);
        AxisBase axisRightBar = viewGroup.<BarChart>findViewById(R.id.barChartDashboard).getAxisRight();
        Intrinsics.checkNotNullExpressionValue(axisRightBar, "viewGroup.barChartDashboard.axisRight");
        axisRightBar.setEnabled(false);

        Description descriptionBar = viewGroup.<BarChart>findViewById(R.id.barChartDashboard).getDescription();
        Intrinsics.checkNotNullExpressionValue(descriptionBar, "viewGroup.barChartDashboard.description");
        descriptionBar.setEnabled(false);

        AxisBase axisLeftAxisBar = viewGroup.<BarChart>findViewById(R.id.barChartDashboard).getAxisLeft();
        Intrinsics.checkNotNullExpressionValue(axisLeftAxisBar, "viewGroup.barChartDashboard.axisLeft");
        axisLeftAxisBar.setAxisMinimum(0.0F);
        AxisBase axisRightAxisBar = viewGroup.<BarChart>findViewById(R.id.barChartDashboard).getAxisRight();
        Intrinsics.checkNotNullExpressionValue(axisRightAxisBar, "viewGroup.barChartDashboard.axisRight");
        axisRightAxisBar.setAxisMinimum(0.0F);

        Legend legendBar = viewGroup.<BarChart>findViewById(R.id.barChartDashboard).getLegend();
        Intrinsics.checkNotNullExpressionValue(legendBar, "viewGroup.barChartDashboard.legend");
        legendBar.setEnabled(false);

        AxisBase xAxisBarAxis = viewGroup.<BarChart>findViewById(R.id.barChartDashboard).getXAxis();
        Intrinsics.checkNotNullExpressionValue(xAxisBarAxis, "viewGroup.barChartDashboard.xAxis");
        Context contextBarChart = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(contextBarChart, "viewGroup.context");
        xAxisBarAxis.setAxisLineColor(ResourcesCompat.getColor(contextBarChart.getResources(), android.R.color.transparent, null));
        XAxis xAxisBarLabel = viewGroup.<BarChart>findViewById(R.id.barChartDashboard).getXAxis();
        Intrinsics.checkNotNullExpressionValue(xAxisBarLabel, "viewGroup.barChartDashboard.xAxis");
        Context contextBarChart2 = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(contextBarChart2, "viewGroup.context");
        xAxisBarLabel.setTextColor(ResourcesCompat.getColor(contextBarChart2.getResources(), android.R.color.transparent, null));
        XAxis xAxisBarSize = viewGroup.<BarChart>findViewById(R.id.barChartDashboard).getXAxis();
        Intrinsics.checkNotNullExpressionValue(xAxisBarSize, "viewGroup.barChartDashboard.xAxis");
        xAxisBarSize.setTextSize(12F);

        viewGroup.<BarChart>findViewById(R.id.barChartDashboard).setNoDataText("");
        // The bar chart ignores all touch, so the user cannot highlight a bar; the pinch and
        // double-tap flags matter only if touch is turned back on.
        viewGroup.<BarChart>findViewById(R.id.barChartDashboard).setTouchEnabled(false);
        viewGroup.<BarChart>findViewById(R.id.barChartDashboard).setPinchZoom(false);
        viewGroup.<BarChart>findViewById(R.id.barChartDashboard).setDoubleTapToZoomEnabled(false);

        viewGroup.<BarChart>findViewById(R.id.barChartDashboard).setExtraOffsets(40F, 0F, 0F, 0F);

    }


    /**
     * Marker shown for a highlighted entry: it reads the entry's x as an index into the distance
     * list and shows that distance, rounded to a whole number, next to the shared unit text.
     */
    @SuppressLint({"ViewConstructor"})
    public static final class DistanceMarkerView extends MarkerView {

        // Lazily created map from view id to the view found for it; findCachedView fills it.
        public HashMap _$_findViewCache;
        // Distances by x index. The list is stored as passed, so later changes the caller makes to
        // it show up in the marker.
        public final ArrayList<Float> distances;

        public DistanceMarkerView(Context context, int layoutId, ArrayList<Float> distances) {
            super(context, layoutId);
            Intrinsics.checkNotNullParameter(distances, "alDistance");
            this.distances = distances;
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            AppCompatTextView tvValue = (AppCompatTextView) this.findCachedView(R.id.tvValue);
            Intrinsics.checkNotNullExpressionValue(tvValue, "tvValue");
            // Both x and the value are rounded: an entry at x 2.4 reads distances[2], and 12.6
            // stored there shows as 13. An x that rounds outside the list throws
            // IndexOutOfBoundsException.
            tvValue.setText(String.valueOf(MathKt.roundToInt(distances.get(MathKt.roundToInt(e.getX())))));

            AppCompatTextView tvUnit = (AppCompatTextView) this.findCachedView(R.id.tvUnit);
            Intrinsics.checkNotNullExpressionValue(tvUnit, "tvUnit");
            // distanceUnit is static and shared by every marker, so changing it affects the next
            // refresh of all of them.
            tvUnit.setText(distanceUnit);

            // The base call comes last, so the marker is measured and laid out after both texts
            // are set and its size fits them.
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Moves the marker left by its width and up by its height, each divided by 1.18, so it
            // sits above and to the left of the point; a 118 by 59 marker moves by -100 and -50.
            return new MPPointF((float) (-(this.getWidth() / 1.18)), (float) (-this.getHeight() / 1.18));
        }

        // Looks a view up once and then reuses it. A lookup that finds nothing stores null, so
        // that id is searched again on the next call.
        public View findCachedView(int resId) {
            View view;
            if (_$_findViewCache == null) {
                _$_findViewCache = new HashMap<>();
            }

            view = (View) _$_findViewCache.get(resId);

            if (view == null) {
                view = findViewById(resId);
                _$_findViewCache.put(resId, view);
            }

            return view;
        }
    }

    /**
     * Unit text read by every DistanceMarkerView on refresh; it starts as KM.
     */
    public static String distanceUnit = "KM";
}
