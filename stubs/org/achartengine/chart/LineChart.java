/* Stand-in for AChartEngine (not served by any registry here): only the members this app calls. */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class LineChart extends XYChart {

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
    }

    /**
     * Series of two or more points get lines only and no markers, and a lone point is a square for
     * SQUARE or DIAMOND and a circle for any other style, where AChartEngine draws each style's
     * own marker.
     */
    @Override
    protected void drawSeries(Canvas canvas, Paint paint, float[] points, int seriesIndex,
            float bottomY) {
        int n = points.length / 2;
        if (n == 1) {
            // A lone point (e.g. the "current" value): draw it as a filled dot.
            float size = Math.max(getRenderer().getPointSize(), 2f);
            float px = points[0];
            float py = points[1];
            paint.setStyle(Paint.Style.FILL);
            PointStyle style = getSeriesRenderer(seriesIndex).getPointStyle();
            if (style == PointStyle.SQUARE || style == PointStyle.DIAMOND) {
                canvas.drawRect(px - size, py - size, px + size, py + size, paint);
            } else {
                canvas.drawCircle(px, py, size, paint);
            }
            return;
        }
        for (int k = 0; k + 1 < n; k++) {
            canvas.drawLine(points[2 * k], points[2 * k + 1],
                    points[2 * k + 2], points[2 * k + 3], paint);
        }
    }
}
