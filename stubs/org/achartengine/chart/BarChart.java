/* Stand-in for AChartEngine (not served by any registry here): only the members this app calls. */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class BarChart extends XYChart {

    public enum Type {
        DEFAULT, STACKED
    }

    private final Type type;

    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
            Type type) {
        super(dataset, renderer);
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /**
     * The type is never read: STACKED draws like DEFAULT, and several series draw overlapping bars
     * at the same x, where AChartEngine sets DEFAULT bars side by side.
     */
    @Override
    protected void drawSeries(Canvas canvas, Paint paint, float[] points, int seriesIndex,
            float bottomY) {
        int n = points.length / 2;
        if (n == 0) {
            return;
        }
        float halfWidth = Math.max(1f, getPlotWidth() / n * 0.6f) / 2;
        paint.setStyle(Paint.Style.FILL);
        for (int k = 0; k < n; k++) {
            float px = points[2 * k];
            float py = points[2 * k + 1];
            canvas.drawRect(px - halfWidth, Math.min(py, bottomY),
                    px + halfWidth, Math.max(py, bottomY), paint);
        }
    }
}
