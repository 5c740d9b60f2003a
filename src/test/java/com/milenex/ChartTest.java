package com.milenex;

import android.widget.LinearLayout;

import com.milenex.activities.CaffeineLevelActivity;
import com.milenex.activities.ChartActivity;
import com.milenex.database.CursorReader;

import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.LineChart;
import org.achartengine.chart.XYChart;
import org.achartengine.model.XYSeries;
import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChartTest extends AppTestBase {

    private static void store(long... quantityAndSecondsPairs) {
        CursorReader store = new CursorReader(RuntimeEnvironment.getApplication()).open();
        for (int i = 0; i < quantityAndSecondsPairs.length; i += 2) {
            store.insertIntake((int) quantityAndSecondsPairs[i], quantityAndSecondsPairs[i + 1], "Coffee", 8.0);
        }
        store.close();
    }

    /** Opens a chart from the main screen's menu and waits for the report from the repository. */
    private static XYChart openChart(ActivityController<CaffeineLevelActivity> main, int menuId, ActivityController<?>[] chartOut) throws Exception {
        shadowOf(main.get()).clickMenuItem(menuId);
        ActivityController<ChartActivity> chart = next(main.get(), ChartActivity.class);
        chartOut[0] = chart;
        LinearLayout layout = (LinearLayout) chart.get().findViewById(R.id.chart_layout);
        idleUntil(() -> layout.getChildCount() > 0);
        return (XYChart) ((GraphicalView) layout.getChildAt(0)).getChart();
    }

    @Test
    public void levelChartShowsTwoDaysAroundNowWithTheCurrentDot() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        store(100, now - 7200, 50, now - 1800);
        ActivityController<CaffeineLevelActivity> main = launchMain();
        ActivityController<?>[] chart = new ActivityController<?>[1];

        long before = System.currentTimeMillis() / 1000;
        XYChart chartView = openChart(main, R.id.menu_chart_level, chart);
        long after = System.currentTimeMillis() / 1000;

        assertTrue(chartView instanceof LineChart);
        XYSeries level = chartView.getDataset().getSeriesAt(0);
        XYSeries dot = chartView.getDataset().getSeriesAt(1);
        assertEquals(288, level.getItemCount());
        long start = (long) level.getX(0) / 1000;
        assertTrue(before <= start + 86400 && start + 86400 <= after);
        assertEquals((start + 172800 - 600) * 1000d, level.getX(287), 0);
        assertEquals(1, dot.getItemCount());
        assertEquals(level.getX(144), dot.getX(0), 0);
        assertEquals(level.getY(144), dot.getY(0), 0);
        assertTrue(dot.getY(0) > 0 && dot.getY(0) < 150);
        assertEquals(0, level.getY(0), 0);

        chart[0].pause().stop().destroy();
        main.pause().resume();
        assertEquals(2, ((android.widget.ListView) main.get().findViewById(R.id.intake_list)).getAdapter().getCount());
    }

    @Test
    public void dailyChartSumsEachDayAndFillsEmptyDaysWithZero() throws Exception {
        Calendar today = DateUtils.truncate(Calendar.getInstance(), Calendar.DATE);
        long todayStart = today.getTimeInMillis() / 1000;
        long yesterday = DateUtils.addDays(today.getTime(), -1).getTime() / 1000;
        long fourDaysAgo = DateUtils.addDays(today.getTime(), -4).getTime() / 1000;
        store(95, yesterday + 3600, 40, yesterday + 7200, 60, fourDaysAgo + 60);
        ActivityController<?>[] chart = new ActivityController<?>[1];

        XYChart chartView = openChart(launchMain(), R.id.menu_chart_daily, chart);

        assertTrue(chartView instanceof BarChart);
        XYSeries daily = chartView.getDataset().getSeriesAt(0);
        assertEquals(31, daily.getItemCount());
        double total = 0;
        for (int i = 0; i < daily.getItemCount(); i++) {
            long day = (long) daily.getX(i) / 1000;
            double expected = day == yesterday ? 135 : day == fourDaysAgo ? 60 : 0;
            assertEquals("day " + day, expected, daily.getY(i), 0);
            total += daily.getY(i);
        }
        assertEquals(195, total, 0);
        assertEquals(todayStart + 86400, (long) daily.getX(30) / 1000);
        chart[0].pause().stop().destroy();
    }
}
