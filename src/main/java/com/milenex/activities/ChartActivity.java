/*
 * Draws one of two charts from caffeine history delivered over an event bus. onCreate injects the
 * repository and bus, registers this activity and starts the repository. Each onResume rereads the
 * chart type from the intent, shows progress and asks for a load. The background-thread handler
 * stores the report, computes the projected level points into shared fields, then on the UI thread
 * hides progress and draws the selected chart. Type 1 is a line of summed levels from one day
 * before to one day after the report time, plus a dot for the current total. Type 2 is a bar chart
 * of daily intake totals over the last month, queried separately.
 */
package com.milenex.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.milenex.CaffeineCurve;
import com.milenex.R;
import com.milenex.repository.CaffeineRepository;
import com.milenex.util.DateParser;
import com.milenex.injection.events.EventBus;
import com.milenex.injection.events.Subscriber;
import com.milenex.model.CaffeineReport;
import com.milenex.model.CaffeineSummary;
import com.milenex.model.Intake;
import com.milenex.model.IntakeCaffeineStats;
import com.jjoe64.graphview.series.DataPoint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.LineChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.apache.commons.lang3.time.DateUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChartActivity extends BaseActivity implements Subscriber {

  /**
   * Projected level samples, with x in seconds and y in milligrams. They are rebuilt by
   * computeLevelProjection on each history event and read by showLevelChart.
   */
  private List<DataPoint> chartPoints;
  /**
   * Running extremes of the projection, updated through selectBound; null until the first sample
   * is seen.
   */
  private Double maxLevel;
  private Double minLevel;
  private Double maxTime;
  private Double minTime;

  private CaffeineReport historyData;
  private int chartType;

  @Inject
  CaffeineRepository historyLoader;

  @Inject
  EventBus eventRegistrar;

  /**
   * Returns the new extreme, treating a null current value as absent. For example, (true, null, 5)
   * gives 5, (true, 3.0, 5) gives 5, and (false, 3.0, 5) keeps 3.
   */
  private double selectBound(boolean findMax, Double currentValue, double testValue) {
    double extreme = currentValue == null ? testValue : currentValue;
    if (findMax ? testValue > extreme : testValue < extreme)
      extreme = testValue;

    return extreme;
  }

  private XYSeriesRenderer createSeriesRenderer(int color, PointStyle pointStyle, boolean displayValues) {
    XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
    seriesRenderer.setColor(color);
    seriesRenderer.setPointStyle(pointStyle);
    seriesRenderer.setLineWidth(getResources().getDimensionPixelOffset(R.dimen.graph_line));
    seriesRenderer.setFillPoints(true);

    if (displayValues) {
      seriesRenderer.setDisplayChartValues(true);
      seriesRenderer.setChartValuesTextAlign(Paint.Align.LEFT);
      seriesRenderer.setChartValuesTextSize(32f);
      seriesRenderer.setChartValuesSpacing(20f);
    }

    return seriesRenderer;
  }

  /**
   * Adds the amount into the day's bucket, starting a missing bucket at zero. Two intakes of 80
   * and 120 on one day leave 200.0.
   */
  private void accumulateAmount(Map<Long, Double> table, Long timeNormalized, Integer caffeineAmount) {
    Double sum = table.get(timeNormalized);
    if (sum == null)
      sum = 0.0;

    sum += caffeineAmount;

    table.put(timeNormalized, sum);
  }

  /**
   * The series x values are epoch milliseconds. Labels start at local midnight of the first
   * sample's day and step eight hours, so a range from 10 PM to 10 PM the next day gets 12AM, 8AM,
   * 4PM, 12AM, 8AM, 4PM. The first label can fall before the first sample.
   */
  private void addTimeLabels(XYMultipleSeriesRenderer renderer, XYSeries series) {
    if (series.getItemCount() > 0) {
      double minValue = series.getMinX();
      double maxValue = series.getMaxX();

      // add time labels every eight hours (in seconds)
      long timeInterval = 28800;

      // align labels with beginning of day
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis((long) minValue);

      Calendar dateCal = DateUtils.truncate(calendar, Calendar.DATE);
      long time = dateCal.getTimeInMillis() / 1000; // time in seconds

      // Compared in seconds; a label that lands exactly on the last sample's time is still added.
      while (time <= maxValue / 1000d) {
        dateCal.setTimeInMillis(time * 1000);
        renderer.addXTextLabel(dateCal.getTimeInMillis(), DateFormat.format("haa", dateCal).toString());

        time += timeInterval;
      }
    }
  }

  /**
   * Labels every (count / 8)-th sample, starting at the first. The daily chart's series has at
   * least 31 entries, which gives a step of at least 3: 31 entries get labels at indices 0, 3, …,
   * 30.
   */
  private void addDateLabels(XYMultipleSeriesRenderer renderer, XYSeries series) {
    if (series.getItemCount() > 0) {
      long interval = series.getItemCount() / 8;

      for (int i = 0; i < series.getItemCount(); i += interval) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((long) series.getX(i));

        renderer.addXTextLabel(calendar.getTimeInMillis(), DateFormat.format("M/d", calendar).toString());
      }
    }
  }

  /**
   * Defaults to 1, the level chart, only when the intent or its extras are null. If extras exist
   * without "chartType", getInt yields 0.
   */
  private void readChartType() {
    chartType = 1;

    Intent intent = getIntent();
    if (intent != null) {
      Bundle extra = intent.getExtras();
      if (extra != null) {
        chartType = extra.getInt("chartType");
      }
    }
  }

  /**
   * Any type other than 1 or 2 leaves both the title and the chart area unchanged.
   */
  private void showSelectedChart() {
    if (chartType == 1) {
      setTitle("Level History and Projection");
      showLevelChart();

    } else if (chartType == 2) {
      setTitle("Consumed Daily");
      showConsumedDailyChart();
    }

  }

  /**
   * Map keys are local-midnight times in seconds, and values are milligram totals. Intakes since
   * midnight 30 days ago are summed per day. Then every day from tomorrow (i = -1) back to 29 days
   * ago gets at least 0.0, so the map holds those 31 days, plus the day 30 days back if it had an
   * intake.
   */
  private Map<Long, Double> buildDailyTotals() {
    Calendar startCal = DateUtils.truncate(Calendar.getInstance(), Calendar.DATE);
    startCal.setTime(DateUtils.addDays(startCal.getTime(), -30));

    // The repository query takes seconds, hence the division.
    long startTime = startCal.getTimeInMillis() / 1000; // in seconds
    List<Intake> intakes = historyLoader.getIntakesSince(startTime);

    Map<Long, Double> consumedTable = new HashMap<>();
    for (Intake intake : intakes) {
      long time = intake.getDatetimeSecs(); // time in seconds
      int amount = intake.getQuantity();

      // normalized this to start of day (truncate)
      Calendar calendar = DateUtils.truncate(DateParser.toCalendar(time), Calendar.DATE);
      Long timeInKey = calendar.getTimeInMillis() / 1000; // time in seconds

      accumulateAmount(consumedTable, timeInKey, amount);
    }

    // add entries for other days with missing data
    for (int i = -1; i < 30; i++) {
      Calendar calendar = DateUtils.truncate(Calendar.getInstance(), Calendar.DATE);
      calendar.setTime(DateUtils.addDays(calendar.getTime(), -i));

      Double sum = consumedTable.get(calendar.getTimeInMillis() / 1000);
      if (sum == null) {
        consumedTable.put(calendar.getTimeInMillis() / 1000, 0.0);
      }
    }

    return consumedTable;
  }

  private void showConsumedDailyChart() {
    Map<Long, Double> consumedTable = buildDailyTotals();

    // create sorted series
    List<Long> sortedTimes = new ArrayList<>(consumedTable.keySet());
    // HashMap keys have no order; sorting puts the bars in date order, and addDateLabels relies on
    // that when it steps through indices.
    Collections.sort(sortedTimes);

    // create components of a chart
    XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
    XYSeries series = new XYSeries("mg");
    for (Long time : sortedTimes) {
      // Seconds are scaled to milliseconds so that addDateLabels can read each x directly as a
      // Calendar time.
      series.add(time * 1000d, consumedTable.get(time));
    }
    dataset.addSeries(series);

    // configure chart
    XYMultipleSeriesRenderer renderer = createChartRenderer();
    addDateLabels(renderer, series);

    // create rendering for the series
    XYSeriesRenderer seriesRenderer = createSeriesRenderer(Color.parseColor("#00DD00"), PointStyle.POINT, false);

    // aggregate components
    renderer.addSeriesRenderer(seriesRenderer);

    GraphicalView chartView;
    BarChart chart = new BarChart(dataset, renderer, BarChart.Type.DEFAULT);
    chartView = new GraphicalView(this, chart);

    LinearLayout layout = (LinearLayout) findViewById(R.id.chart_layout);
    // Clearing first means each reload, which happens on every resume, replaces the chart instead
    // of stacking a second one.
    layout.removeAllViews();
    layout.addView(chartView);
  }

  /**
   * For each step from one day before to one day after the report time, sums every summary's
   * snapshot net caffeine at that step into one point. Snapshot lists are indexed from two days
   * before the report time, so the first step reads index 86400 / LINE_UNIT_SECONDS, which is 144
   * if the step is 600 seconds. Every summary's snapshot list must reach as far as the last step's
   * index.
   */
  private void computeLevelProjection() {
    chartPoints = new ArrayList<>();

    // add caffeine level data
    long currentTime = historyData.getTime();  // in seconds
    List<CaffeineSummary> summaries = historyData.getSummaries();

    // one day (86400 seconds) before and after the current time, in steps of ten minutes
    long lastTimeInSeconds = currentTime + 86400;
    for (long i = currentTime - 86400;
         i < lastTimeInSeconds;
         i += CaffeineCurve.LINE_UNIT_SECONDS) {

      long accumulatedCaffeine = 0;

      // sum up caffeine levels for each time
      for (CaffeineSummary summary : summaries) {
        // get graph corresponding to this time; graphs start two days before the current time
        long startGraphTime = currentTime - 172800;
        int graphIndex = (int) ((i - startGraphTime) / CaffeineCurve.LINE_UNIT_SECONDS);
        IntakeCaffeineStats stats = summary.getSnapshots().get(graphIndex);

        accumulatedCaffeine += stats.getNetCaf();
      }

      // create and add a point to series
      double xValue = i;
      double yValue = accumulatedCaffeine;

      // determine max and min coordinate
      maxLevel = selectBound(true, maxLevel, yValue);
      minLevel = selectBound(false, minLevel, yValue);
      maxTime = selectBound(true, maxTime, xValue);
      minTime = selectBound(false, minTime, xValue);

      DataPoint point = new DataPoint(xValue, yValue);
      chartPoints.add(point);
    }

    // The extremes stay null only if the loop produced no sample, and zero is used then. Values
    // left from an earlier load carry into the next one.
    maxLevel = maxLevel == null ? 0 : maxLevel;
    maxTime = maxTime == null ? 0 : maxTime;
    minTime = minTime == null ? 0 : minTime;
    minLevel = minLevel == null ? 0 : minLevel;
  }

  /**
   * The result arrives later as a HistoryDataEvent in onHistoryDataPrepared, which hides this
   * progress indicator.
   */
  private void requestHistoryLoad(){
    showProgress(R.string.message_progress_loading);
    historyLoader.loadHistory();
  }

  private void showLevelChart() {
    // create components of a chart
    XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

    // combine data in one series
    XYSeries series = new XYSeries("mg");

    for (DataPoint point : chartPoints) {
      // Converts seconds to milliseconds because addTimeLabels treats x as epoch milliseconds.
      series.add(point.getX() * 1000, point.getY());
    }
    dataset.addSeries(series);

    // create current dot
    XYSeries currentDot = new XYSeries("Current");
    currentDot.add(historyData.getTime() * 1000, historyData.getTotalCaffeine());
    dataset.addSeries(currentDot);

    // configure chart
    XYMultipleSeriesRenderer renderer = createChartRenderer();
    addTimeLabels(renderer, dataset.getSeriesAt(0));

    // create rendering for the series
    XYSeriesRenderer seriesRenderer = createSeriesRenderer(Color.parseColor("#00DD00"), PointStyle.POINT, false);
    // Renderers attach in series order: the first styles the line, and the second styles the
    // diamond, which also prints its value.
    XYSeriesRenderer currentDotRenderer = createSeriesRenderer(Color.parseColor("#0000FF"), PointStyle.DIAMOND, true);

    // aggregate components
    renderer.addSeriesRenderer(seriesRenderer);
    renderer.addSeriesRenderer(currentDotRenderer);

    LineChart chart = new LineChart(dataset, renderer);
    GraphicalView chartView = new GraphicalView(this, chart);

    LinearLayout layout = (LinearLayout) findViewById(R.id.chart_layout);
    layout.removeAllViews();
    layout.addView(chartView);
  }

  /**
   * Styling shared by both charts; the callers then add the x labels and the per-series renderers.
   */
  private XYMultipleSeriesRenderer createChartRenderer() {
    XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
    renderer.setChartTitleTextSize(getResources().getDimension(R.dimen.graph_chart_text_size));
    renderer.setAxisTitleTextSize(getResources().getDimension(R.dimen.graph_axis_title_text_size));
    renderer.setLabelsTextSize(getResources().getDimension(R.dimen.graph_labels_text_size));
    renderer.setLegendTextSize(getResources().getDimension(R.dimen.graph_legend_text_size));
    renderer.setLegendHeight(getResources().getDimensionPixelOffset(R.dimen.graph_legend_height));
    renderer.setMargins(
        new int[]{
            getResources().getDimensionPixelOffset(R.dimen.graph_margin_top),
            getResources().getDimensionPixelOffset(R.dimen.graph_margin_left),
            getResources().getDimensionPixelOffset(R.dimen.graph_margin_bottom),
            getResources().getDimensionPixelOffset(R.dimen.graph_margin_right)
        }
    );
    // point size
    renderer.setPointSize(getResources().getDimensionPixelOffset(R.dimen.graph_point));
    renderer.setYLabelsAlign(Paint.Align.LEFT, 0);
    renderer.setShowGrid(true);
    renderer.setAxesColor(Color.parseColor("#ff777777"));
    renderer.setLabelsColor(Color.parseColor("#ff777777"));
    renderer.setXLabelsColor(Color.parseColor("#ff777777"));

    // disable panning or zooming
    renderer.setPanEnabled(false, false);
    renderer.setZoomEnabled(false, false);
    // Turns off automatic x labels, so only the text labels added by addTimeLabels or
    // addDateLabels appear.
    renderer.setXLabels(0);

    // draw legend underneath chart area
    renderer.setShowLegend(true);

    // make background transparent
    renderer.setBackgroundColor(Color.argb(0, 1, 1, 1));
    renderer.setMarginsColor(Color.argb(0, 1, 1, 1));

    return renderer;
  }

  @Override
  protected void onCreate(Bundle state) {
    super.onCreate(state);
    setContentView(R.layout.activity_chart);
    setTitle("Chart");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Injection has to come first, because eventRegistrar and historyLoader are the injected
    // fields used on the next two lines.
    appComponent.inject(this);
    eventRegistrar.register(this);
    historyLoader.start();
  }

  @Override
  protected void onDestroy() {
    // Undoes onCreate in reverse order: the repository stops before this activity leaves the bus.
    historyLoader.stop();
    eventRegistrar.unregister(this);

    super.onDestroy();
  }

  /**
   * Runs on a background thread, which keeps the projection loop off the UI thread. The projection
   * is computed even when the daily chart is selected.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onHistoryDataPrepared(CaffeineRepository.HistoryDataEvent event) {
    historyData = event.report;
    computeLevelProjection();

    // update ui from this thread
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Hiding progress and replacing chart views both touch views, so they run inside this
        // UI-thread runnable.
        hideProgress();
        showSelectedChart();
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      finish();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The type is reread and the history reloaded on every resume, so coming back to the screen
    // redraws from a fresh load.
    readChartType();
    requestHistoryLoad();
  }

}
