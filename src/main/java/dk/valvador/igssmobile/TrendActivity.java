/*
 * Plots the logged history of one plant object as a line chart, for a range back from now or for a
 * picked calendar day. onCreate reads the object details and range from the intent and configures
 * the chart. It then calls setInterval, which fixes startDate and endDate and calls loadTrendData.
 * The reply reaches onRequestFinished, which passes the value pairs to showTrendData to build or
 * refill the single data set. Chart x values are axis units, not times: dateToXValue and
 * xValueToDate convert between the two using startDate and interval, so both must be set first.
 */
package dk.valvador.igssmobile;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class TrendActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, IAxisValueFormatter,
        OnChartValueSelectedListener {

    private LineChart chart;
    private ObjectDetailsResponse objectDetails;
    private AtomDetails atomDetails;
    private TrendFragment chartFragment;
    private int trendType;
    /**
     * Current range; together with startDate it drives every date-to-x conversion, every label
     * format and every request.
     */
    private TrendRange interval;
    private String objectId;
    /**
     * Request window: setInterval ends it now, while onDateSet ends it one range after midnight of
     * the picked day.
     */
    private Date endDate;
    private Date startDate;
    /**
     * Last label count pushed to the x axis, kept so getFormattedValue calls setLabelCount only
     * when the count changes.
     */
    private int xAxisLabelCount;
    /**
     * When the latest request started; showTrendData extends the last value to whichever is
     * earlier, this or endDate.
     */
    private Date requestTime;
    /**
     * Hours of history the server keeps, taken from each reply; it sets how far back the date
     * picker may go.
     */
    private long logHours;
    /**
     * State names from the last reply; for table objects an entry's y value indexes this list.
     */
    private List labels;

    /**
     * Switches to a range ending now: resets the x axis to 0..interval.getSeconds(), caps the
     * zoom, recomputes the window, sets the title and reloads. A TrendRange value not listed below
     * leaves the title unchanged.
     */
    private void setInterval(TrendRange interval) {
        this.interval = interval;

        // set or reset the x-axis granularity
        chart.getXAxis().setAxisMinimum(0f);

        // update labels while scrolling
        chart.getXAxis().setAxisMaximum((float) interval.getSeconds());

        // reset scroll interval
        float maxScaleX = (float) getIntervalSeconds(interval) / 25;
        // The zoom cap is the range's seconds divided by 25, e.g. a 3600-second range allows 144x;
        // this replaces the 250 set in onCreate.
        chart.getViewPortHandler().setMaximumScaleX(maxScaleX);

        endDate = new Date();
        startDate = new Date(endDate.getTime() - getIntervalSeconds(interval) * 1000);

        switch (interval) {
            case ONEHOUR:
                setTitle(getResources().getString(R.string.ix_interval_1_hour_back));
                break;
            case FOURHOURS:
                setTitle(getResources().getString(R.string.ix_interval_4_hours_back));
                break;
            case DAY:
                setTitle(getResources().getString(R.string.ix_interval_1_day_back));
                break;
            case FOURDAYS:
                setTitle(getResources().getString(R.string.ix_interval_4_days_back));
                break;
            case ONEWEEK:
                setTitle(getResources().getString(R.string.ix_interval_1_week_back));
                break;
        }
        loadTrendData();
    }

    /**
     * x is the whole seconds since startDate divided by the seconds per x unit, which is the
     * range's seconds over interval.getSeconds(). E.g. a 3600-second range on a 360-unit axis
     * gives 10 seconds per unit, so a time 95.7 s after start truncates to 95 s and maps to 9.5.
     * Times before startDate give negative x.
     */
    double dateToXValue(Date date) {
        // convert a date to an x value in whole seconds from the start date
        int intervalSeconds = getIntervalSeconds(interval);
        double secPerPoint = intervalSeconds / interval.getSeconds();
        return (date.getTime() - startDate.getTime()) / 1000 / secPerPoint;
    }

    /**
     * Maps the range to its length in seconds through TimeSpan; a value outside the five listed
     * cases yields 0.
     */
    int getIntervalSeconds(TrendRange interval) {
        int secs = 0;
        switch (interval) {
            case ONEHOUR:
                secs = TimeSpan.ONEHOURSEC.getSeconds();
                break;
            case FOURHOURS:
                secs = TimeSpan.FOURHOURSSEC.getSeconds();
                break;
            case DAY:
                secs = TimeSpan.DAYSEC.getSeconds();
                break;
            case FOURDAYS:
                secs = TimeSpan.FOURDAYSSEC.getSeconds();
                break;
            case ONEWEEK:
                secs = TimeSpan.ONEWEEKSEC.getSeconds();
                break;
        }

        return secs;
    }

    /**
     * The chart calls this for each x-axis label, because onCreate registers this activity as the
     * formatter. Besides returning the text, it sets the analog line style and the axis label
     * count from the current zoom, so both change as the user zooms.
     */
    @Override
    public String getFormattedValue(float xValue, AxisBase axis) {
        Date date;

        // based in the current interval setting,
        // decide if seconds should be displayed along with the hours and minutes.
        // the xVals list contains counting values not dates, so decide on the granularity
        // to display based on interval and chart width / height

        float xScaleFactor = chart.getViewPortHandler().getScaleX();
        float viewportWidth = chart.getViewPortHandler().contentWidth();

        // Seconds across the visible part of the axis, e.g. an 86400-second range zoomed 30x
        // leaves 2880 visible seconds; below ONEHOURSEC the labels gain seconds.
        float visibleSeconds = getIntervalSeconds(interval) / xScaleFactor;

        boolean addSeconds = false;
        String dateFormat;

        // deciding on date format based on interval
        switch (interval) {
            case ONEHOUR:
            case FOURHOURS:
            case DAY:
                // decide on format based on the zoom level
                if (visibleSeconds < TimeSpan.ONEHOURSEC.getSeconds()) {
                    dateFormat = "HH:mm:ss";
                    addSeconds = false;
                } else {
                    // Without seconds the time would be truncated; the added second moves a time
                    // such as 12:59:59.4 to 13:00:00.4, so it shows as 13:00.
                    dateFormat = "HH:mm";
                    addSeconds = true;
                }
                break;
            case FOURDAYS:
            case ONEWEEK:
                if (visibleSeconds < TimeSpan.ONEHOURSEC.getSeconds()) {
                    dateFormat = "E HH:mm:ss";
                    addSeconds = false;
                } else {
                    dateFormat = "E HH:mm";
                    addSeconds = true;
                }
                break;
            // Used for any TrendRange value not listed above.
            default:
                dateFormat = "yyyy-MM-dd-HH:mm";
                break;
        }

        // Depending on zoom level, cycle between step style and line style
        if (objectDetails.isAnalog()) {
            // Relies on chart data already existing. The single data set is drawn stepped when
            // less than ONEHOURSEC is visible, and linear otherwise.
            LineDataSet dataSet = ((LineDataSet) chart.getData().getDataSetByIndex(0));
            if (visibleSeconds < TimeSpan.ONEHOURSEC.getSeconds()) {
                dataSet.setMode(LineDataSet.Mode.STEPPED);
            } else {
                dataSet.setMode(LineDataSet.Mode.LINEAR);
            }
        }

        date = xValueToDate(xValue);

        if (addSeconds) {
            // add 1 second so that timestamp is rounded up.
            date = new Date(date.getTime() + 1000);
        }

        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        String dateString = formatter.format(date);

        // About 30 pixels per label character: a 1080-pixel content width with 5-character "HH:mm"
        // labels gives 1080 / 150 = 7 labels.
        int newXAxisLabelCount = (int) (viewportWidth / (dateString.length() * 30));

        if (newXAxisLabelCount != xAxisLabelCount) {
            xAxisLabelCount = newXAxisLabelCount;
            chart.getXAxis().setLabelCount(xAxisLabelCount, false);
        }

        return dateString;
    }

    /**
     * Inverse of dateToXValue, using floating division and keeping milliseconds; e.g. x 9.5 at 10
     * seconds per unit is startDate plus 95 seconds.
     */
    Date xValueToDate(double xValue) {
        double intervalSeconds = getIntervalSeconds(interval);
        double secPerPoint = intervalSeconds / interval.getSeconds();
        return new Date((long) (xValue * secPerPoint * 1000) + startDate.getTime());
    }

    /**
     * Only trend replies are handled here; every reply, trend or not, then also goes to the base
     * class.
     */
    @Override
    protected void onRequestFinished(int requestCode, int result, int statusCode, RestResponse response) {
        if (response instanceof TrendDataResponse) {
            TrendDataResponse trendDataResponse = (TrendDataResponse) response;
            plant.setTrendData(trendDataResponse);
            // Updated on every reply, so the date picker's earliest date follows the server's log
            // length.
            logHours = trendDataResponse.getTrendData().logHours;
            showTrendData(trendDataResponse.getTrendData(), trendDataResponse.getTrendData().states);
            // Set only after the first reply, so the chart shows no text while the first load runs
            // and shows this message when a reply has no points.
            chart.setNoDataText(getResources().getString(R.string.ix_trend_no_data_message));
        }
        super.onRequestFinished(requestCode, result, statusCode, response);
    }

    /**
     * Called when the user taps a point; the legend label of the data set is rewritten to show
     * that point's time and value.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        LineDataSet dataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
        Date date = xValueToDate(e.getX());
        String valueName;
        if (objectDetails.isTable()) {
            // For a table entry, y is a state index (truncated to int) into the labels from the
            // last reply, e.g. y 2 shows the third state name.
            int index = (int) e.getY();
            valueName = (String) labels.get(index);
        } else {
            // The inner format builds the pattern from the scale, e.g. 2 decimals give "%.2f %s",
            // and the unit (e.g. "kW") fills the %s, so a unit such as "%" is not read as a pattern.
            valueName = String.format(String.format("%%.%df %%s", atomDetails.inputFormat.numericFormat.decimals), e.getY(), atomDetails.inputFormat.numericFormat.unit);
        }

        SimpleDateFormat formatter = new SimpleDateFormat("d. MMM HH:mm:ss");
        String dateString = formatter.format(date);
        // The legend label shows the selected point; onNothingSelected puts back the plain label
        // when the selection is cleared.
        dataSet.setLabel(String.format("%s: (%s) %s", objectDetails.objectName, dateString, valueName));
        chart.notifyDataSetChanged();
    }

    /**
     * Add trend data to chart
     *
     * @param trendData
     * @param states
     */
    public void showTrendData(ArrayList trendData, List states) {

        // The trend query contains the first point before start time. Only the first point
        // before the start time is drawn (see below).

        // if retrieved trend data is empty, chart is reset
        if (trendData.size() == 0) {
            // After clear the chart has no data, so the next non-empty reply takes the first-time
            // branch below and builds a new data set.
            chart.clear();
            return;
        }

        labels = states;
        ArrayList<Entry> values = new ArrayList<Entry>();

        // the first point before the start date is drawn as the first entry
        double lastY = Double.POSITIVE_INFINITY;
        // POSITIVE_INFINITY marks "not seen": for lastY, no timed point kept yet; for firstY, no
        // untimed point. lastX starts at -1, so x values from -1 upward are accepted.
        double firstY = Double.POSITIVE_INFINITY;
        double lastX = -1;
        boolean firstPoint = false;
        for (Object entry : trendData) {
            TrendDataValuePair point = (TrendDataValuePair) entry;
            // An untimed point is not added to the list here; if several occur, only the last
            // one's value is kept.
            if (point.getTime() == null) {
                // Point without time: store Y value and continue with next point
                firstY = point.getValue();
            } else {
                // first point before the start date
                if (point.getTime().getTime() < startDate.getTime() && !firstPoint) {
                    // Only the first pre-start point in list order takes this branch; it goes to
                    // the front with a negative x and does not move lastX.
                    firstPoint = true;
                    lastY = point.getValue();
                    double lastDateAsX = dateToXValue(point.getTime());

                    Entry lastPointBeforeStartTime = new Entry();
                    lastPointBeforeStartTime.setX((float) lastDateAsX);
                    lastPointBeforeStartTime.setY((float) lastY);

                    // Set last point before start time as first point in list.
                    values.add(0, lastPointBeforeStartTime);
                } else {
                    // if x index is smaller than the x index of the previous Y value then ignore.
                    double x = dateToXValue(point.getTime());
                    // x must never go backwards. Any x below the last kept x, or below -1 before
                    // one is kept, is dropped, so a later pre-start point survives only within one
                    // x unit of startDate.
                    if (x < lastX) {
                        continue;
                    }

                    // otherwise add point to list of points
                    lastY = point.getValue();

                    Entry pointEntry = new Entry();
                    pointEntry.setX((float) x);
                    pointEntry.setY((float) lastY);
                    values.add(pointEntry);

                    // Store last X value
                    lastX = x;
                }
            }
        }

        // If only a point without time is returned, draw it at the start of the x axis
        if (lastY == Double.POSITIVE_INFINITY && firstY != Double.POSITIVE_INFINITY) {
            // Specially handle situation where only one point is returned.
            Entry point = new Entry();
            point.setX(0);
            point.setY((float) firstY);
            values.add(0, point);
            // x 0 is startDate; setting lastY here also makes the block below extend this value to
            // the end of the range.
            lastY = firstY;
        }

        if (lastY != Double.POSITIVE_INFINITY) {
            // add current value to the end of the x axis
            Entry point = new Entry();
            point.setY((float) lastY);
            // For a range back from now, requestTime is taken just after endDate, so endDate is
            // used. For today picked in the date dialog, endDate is next midnight, so the line
            // stops at requestTime.
            if (requestTime.getTime() < endDate.getTime()) {
                point.setX((float) dateToXValue(requestTime));
            } else {
                point.setX((float) dateToXValue(endDate));
            }
            values.add(point);
        }

        // if chart already contains data
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            // get existing data set
            LineDataSet dataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);

            // update existing data set
            dataSet.setValues(values);

            // let the chart know it's data has changed
            chart.fitScreen();
            // fitScreen above resets any zoom so the refreshed data is shown whole.
            // notifyDataChanged recomputes the data bounds, and the chart's notifyDataSetChanged
            // recomputes the axes from them.
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // add labels to left axis (user labels for table objects)
            if (this.labels != null) {
                // State i gets a limit line at y = i, matching the index read back in
                // onValueSelected, e.g. states Off and On give lines at 0 and 1. These lines are
                // added only when no data set exists yet.
                float y = 0;
                for (String label : (List<String>) this.labels) {
                    LimitLine leftAxisLine = new LimitLine(y);
                    leftAxisLine.setLabel(label);
                    leftAxisLine.setLineColor(Color.rgb(200, 200, 200));

                    leftAxisLine.setLineWidth(1.4f);
                    leftAxisLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
                    leftAxisLine.setTextSize(10f);
                    chart.getAxisLeft().addLimitLine(leftAxisLine);
                    y++;
                }
            }

            // Overrides the fixed 0..100 range, or the atom min/max, set on the left axis in
            // onCreate.
            if (objectDetails.isTable()) {
                // always autoscale table trends
                chart.getAxisLeft().resetAxisMaximum();
                chart.getAxisLeft().resetAxisMinimum();
            }

            // create a data set and give it a type
            String dataSetLabel;
            // The same label text that onNothingSelected restores after a point is deselected.
            if (atomDetails.inputFormat.numericFormat.unit != null) {
                dataSetLabel = String.format("%s %s - (%s)", objectDetails.objectName, objectDetails.objectDescription, atomDetails.inputFormat.numericFormat.unit);
            } else {
                dataSetLabel = String.format("%s %s", objectDetails.objectName, objectDetails.objectDescription);
            }

            LineDataSet dataSet = new LineDataSet(values, dataSetLabel);

            dataSet.setHighLightColor(getResources().getColor(R.color.schneiderLadyFernGreenColor));
            // line color
            dataSet.setColor(Color.rgb(235, 125, 20));
            dataSet.setFormLineWidth(1f);
            // Dash line
            dataSet.setFormLineDashEffect(new DashPathEffect(new float[]{5f, 2.5f}, 0f));
            // line label font size
            dataSet.setValueTextSize(1f);
            // Highlight
            dataSet.setHighlightLineWidth(12f);
            // Only the vertical highlight line is drawn, 12 wide, marking the tapped time.
            dataSet.setDrawHorizontalHighlightIndicator(false);

            dataSet.setDrawValues(false);
            dataSet.setDrawCircles(false);
            dataSet.setDrawFilled(false);

            // Objects that are neither table nor analog keep the library's default line mode and
            // width.
            if (objectDetails.isTable()) {
                // line width of table line
                dataSet.setLineWidth(2f);
                // draw lines as step
                dataSet.setMode(LineDataSet.Mode.STEPPED);

            } else if (objectDetails.isAnalog()) {
                // line width of line for int/real
                dataSet.setLineWidth(1.5f);
                dataSet.setMode(LineDataSet.Mode.LINEAR);
            }

            ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
            dataSets.add(dataSet);
            LineData lineData = new LineData(dataSets);
            chart.setData(lineData);
            chart.fitScreen();
        }
    }

    @Override
    protected void onRequestFailed(int requestCode, int result, int statusCode, RestResponse response) {
        // The base class handles the failure first; the chart is then emptied so the old curve
        // does not stay under the error message.
        super.onRequestFailed(requestCode, result, statusCode, response);
        chart.clear();
        chart.setNoDataText(getResources().getString(R.string.ix_trend_bad_reply));
    }

    /**
     * Called when the selection is cleared; it puts back the label built in showTrendData.
     */
    @Override
    public void onNothingSelected() {
        // nothing selected - restore the data set label
        LineDataSet dataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
        if (atomDetails.inputFormat.numericFormat.unit != null) {
            dataSet.setLabel(String.format("%s %s - (%s)", objectDetails.objectName, objectDetails.objectDescription, atomDetails.inputFormat.numericFormat.unit));
        } else {
            dataSet.setLabel(String.format("%s %s", objectDetails.objectName, objectDetails.objectDescription));
        }
        chart.notifyDataSetChanged();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.trend;
    }

    @Override
    protected BaseFragment getFragment() {
        return chartFragment;
    }

    @Override
    protected void reload() {

    }

    /**
     * Order matters: the chart and axes are configured before setInterval, which reads the chart
     * axes and starts the first load. That call also runs on restore, using the range from the
     * intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend);
        chart = findViewById(R.id.trend);

        objectDetails = getIntent().getParcelableExtra("ObjectDetails");
        interval = (TrendRange) getIntent().getSerializableExtra("chartInterval");
        objectId = objectDetails.objectId;

        // The same number picks the atom whose format sets the axis range and unit, and it is sent
        // as the trend type in the request: 1 for tables, 2 otherwise.
        if (objectDetails.isTable()) {
            trendType = 1;
            atomDetails = objectDetails.getAtomByType(trendType);
        } else {
            trendType = 2;
            atomDetails = objectDetails.getAtomByType(trendType);
        }

        setTitle(R.string.ix_object_navigationbar_title);

        // plant is looked up again from the stored list by its own id, so the object used for
        // requests is the one in AppState.
        plant = AppState.getInstance().getPlants().findById(plant.getPlantId());

        // Initialize X axis granularity
        xAxisLabelCount = 4;

        // Default log length used by the date picker until a reply supplies one.
        logHours = 10000;

        // Program chart
        chart.setOnChartValueSelectedListener(this);
        chart.setHardwareAccelerationEnabled(true);
        chart.setDragEnabled(true);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(true);

        // disable the right axis line
        chart.getAxisRight().setEnabled(false);

        chart.setDescription(null);

        chart.animateX(1000);

        chart.setDragDecelerationEnabled(false);
        chart.setScaleEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);

        // suppress the no data text
        chart.setNoDataText("");

        // Set colors
        chart.setNoDataTextColor(getResources().getColor(R.color.schneiderLadyFernGreenColor));
        chart.setBackgroundColor(getResources().getColor(R.color.tableViewBackgroundColor));
        chart.setGridBackgroundColor(getResources().getColor(R.color.tableViewAlternatingRowBackgroundColorEven));

        // set scroll boundaries
        chart.getViewPortHandler().setMaximumScaleX(250f);
        // The x cap of 250 on the previous line lasts only until setInterval replaces it with the
        // range's seconds divided by 25; the y cap of 100 stays.
        chart.getViewPortHandler().setMaximumScaleY(100f);

        // configure legend
        Legend legend = chart.getLegend();

        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(12f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setTextSize(11f);

        // configure x axis
        chart.getXAxis().setLabelCount(xAxisLabelCount, false);
        chart.getXAxis().setGranularityEnabled(false);
        chart.getXAxis().setGridLineWidth(0.5f);

        // color of the grid lines
        chart.getXAxis().setGridColor(Color.argb(1, 200, 200, 200));

        // Makes getFormattedValue produce every x label, turning axis units back into times.
        chart.getXAxis().setValueFormatter(this);

        // configure left axis
        YAxis leftAxis = chart.getAxisLeft();
        // 0..100 is the default; the check below replaces it with the atom's min and max only when
        // both are defined, and otherwise autoscales.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);

        if (!atomDetails.inputFormat.numericFormat.hasNoMin() && !atomDetails.inputFormat.numericFormat.hasNoMax()) {
            leftAxis.setAxisMaximum((float) atomDetails.inputFormat.numericFormat.maxValue);
            leftAxis.setAxisMinimum((float) atomDetails.inputFormat.numericFormat.minValue);
        } else {
            leftAxis.resetAxisMaximum();
            leftAxis.resetAxisMinimum();
        }

        // Table trends hide the left axis labels and lines, because showTrendData draws a labelled
        // limit line for each state instead.
        if (objectDetails.isTable()) {
            leftAxis.setDrawGridLines(false);
            leftAxis.setDrawAxisLine(false);
            leftAxis.setDrawLabels(false);
        } else if (objectDetails.isAnalog()) {

            // add limit lines for analog trends

            AtomDetails atom = objectDetails.getAtomByType(0);
            // Atom types 0, 5, 1 and 4 each get a dashed horizontal line at their raw value when
            // present. Types 0 and 5 are drawn 1.8 wide in R.color.schneiderFuchsiaRedColor, and
            // types 1 and 4 are 1.2 wide in rgb(90, 60, 60). An empty atom name falls back to
            // getAtomDisplayName.
            if (atom != null) {
                String atomName = atom.atomName;
                if (atomName.isEmpty()) {
                    atomName = objectDetails.getAtomDisplayName(this, atom.atomIndex);
                }
                LimitLine leftAxisLine = new LimitLine((float) atom.rawValue);
                leftAxisLine.setLabel(atomName);
                leftAxisLine.setLineWidth(1.8f);
                leftAxisLine.setLineColor(getResources().getColor(R.color.schneiderFuchsiaRedColor));
                leftAxisLine.enableDashedLine(16f, 8f, 8f);
                leftAxisLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                leftAxisLine.setTextSize(10f);
                leftAxis.addLimitLine(leftAxisLine);
            }

            atom = objectDetails.getAtomByType(5);
            if (atom != null) {
                String atomName = atom.atomName;
                if (atomName.isEmpty()) {
                    atomName = objectDetails.getAtomDisplayName(this, atom.atomIndex);
                }
                LimitLine leftAxisLine = new LimitLine((float) atom.rawValue);
                leftAxisLine.setLabel(atomName);
                leftAxisLine.setLineWidth(1.8f);
                leftAxisLine.setLineColor(getResources().getColor(R.color.schneiderFuchsiaRedColor));
                leftAxisLine.enableDashedLine(16f, 8f, 8f);
                leftAxisLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                leftAxisLine.setTextSize(10f);
                leftAxis.addLimitLine(leftAxisLine);
            }

            atom = objectDetails.getAtomByType(1);
            if (atom != null) {
                String atomName = atom.atomName;
                if (atomName.isEmpty()) {
                    atomName = objectDetails.getAtomDisplayName(this, atom.atomIndex);
                }
                LimitLine leftAxisLine = new LimitLine((float) atom.rawValue);
                leftAxisLine.setLabel(atomName);
                leftAxisLine.setLineWidth(1.2f);
                leftAxisLine.setLineColor(Color.rgb(90, 60, 60));
                leftAxisLine.enableDashedLine(20f, 10f, 10f);
                leftAxisLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                leftAxisLine.setTextSize(10f);
                leftAxis.addLimitLine(leftAxisLine);
            }

            atom = objectDetails.getAtomByType(4);
            if (atom != null) {
                String atomName = atom.atomName;
                if (atomName.isEmpty()) {
                    atomName = objectDetails.getAtomDisplayName(this, atom.atomIndex);
                }
                LimitLine leftAxisLine = new LimitLine((float) atom.rawValue);
                leftAxisLine.setLabel(atomName);
                leftAxisLine.setLineWidth(1.2f);
                leftAxisLine.setLineColor(Color.rgb(90, 60, 60));
                leftAxisLine.enableDashedLine(20f, 10f, 10f);
                leftAxisLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
                leftAxisLine.setTextSize(10f);
                leftAxis.addLimitLine(leftAxisLine);
            }
        }

        setInterval(interval);

        // Only a fresh start adds the fragment; on restore the fragment manager has already
        // re-created it, so it is looked up instead.
        if (savedInstanceState == null) {
            chartFragment = new TrendFragment();

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, chartFragment)
                    .commit();
        } else {
            chartFragment = (TrendFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    /**
     * Shows a whole range starting at local midnight of the picked day; ranges shorter than a day
     * become DAY, so the whole day is covered.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // if interval is 1hour or 4hours, switch to day interval
        if (interval == TrendRange.ONEHOUR || interval == TrendRange.FOURHOURS) {
            interval = TrendRange.DAY;
            chart.getXAxis().setAxisMaximum((float) interval.getSeconds());
        }

        GregorianCalendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        startDate = calendar.getTime();
        endDate = new Date(startDate.getTime() + getIntervalSeconds(interval) * 1000);

        SimpleDateFormat formatter = new SimpleDateFormat("d. MMM");
        String startDateString = formatter.format(startDate);

        // The end is moved back 10 s so a range ending exactly at midnight is titled by its last
        // day. DAY from 3 May ends 4 May 00:00, which reads as 3 May, giving just "3. May";
        // FOURDAYS gives "3. May - 6. May".
        Date dateMinusEpsilon = new Date(endDate.getTime() - 10000);
        String endDateString = formatter.format(dateMinusEpsilon);

        if (startDateString.equals(endDateString)) {
            setTitle(startDateString);
        } else {
            setTitle(String.format("%s - %s", startDateString, endDateString));
        }

        loadTrendData();
    }

    /**
     * The five range items call setInterval and go_to_date opens the date picker. Every item,
     * handled or not, is also passed to the base class, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.interval1hour) {
            setInterval(TrendRange.ONEHOUR);
        } else if (id == R.id.interval4hours) {
            setInterval(TrendRange.FOURHOURS);
        } else if (id == R.id.interval1day) {
            setInterval(TrendRange.DAY);
        } else if (id == R.id.interval4days) {
            setInterval(TrendRange.FOURDAYS);
        } else if (id == R.id.interval1week) {
            setInterval(TrendRange.ONEWEEK);
        } else if (id == R.id.go_to_date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(this, this, year, month, day);
            // Days after today cannot be picked.
            dialog.getDatePicker().setMaxDate(new Date().getTime());

            Date now = new Date();
            // The earliest date is logHours back from now, e.g. 48 log hours allow picking two
            // days back.
            long logMillis = logHours * TimeSpan.ONEHOURSEC.getSeconds() * 1000;

            Date minDate = new Date(now.getTime() - logMillis);

            // if requested start date is before earliest date, include it in the calendar
            Date dateToUse = (startDate.getTime() < minDate.getTime()) ? startDate : minDate;

            dialog.getDatePicker().setMinDate(dateToUse.getTime());
            dialog.show();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Always returns true, so the menu stays displayed after the base class prepares it.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Sends one trend request covering startDate to endDate. Earlier requests are cancelled first,
     * and the plant's stored trend data is cleared until the reply arrives.
     */
    void loadTrendData() {
        cancelRequests();

        requestTime = new Date();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        // Both ends are sent in UTC, while the chart labels and titles format times in the
        // device's zone.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String fromStr = formatter.format(startDate);
        String toStr = formatter.format(endDate);

        plant.setTrendData(null);

        RestUrlBuilder url = RestUrlBuilder.trendData(plant.getAccessKey(),
                plant.getUsername(),
                plant.getPassword(),
                objectId,
                String.valueOf(trendType),
                fromStr,
                toStr);
        // The plant id is used as the request code.
        startRequest(plant.getPlantId(), url);
    }
}
