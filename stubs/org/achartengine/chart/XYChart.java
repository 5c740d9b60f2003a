/* Stand-in for AChartEngine (not served by any registry here): only the members this app calls. */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public abstract class XYChart extends AbstractChart {
    private static final int[] DEFAULT_MARGINS = {20, 30, 10, 20};

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private float plotWidth;

    protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    public XYMultipleSeriesDataset getDataset() {
        return dataset;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return renderer;
    }

    /** Width in pixels of the plot area during the current draw. */
    protected float getPlotWidth() {
        return plotWidth;
    }

    /** The renderer for a series, or a default one if the app did not add it. */
    protected XYSeriesRenderer getSeriesRenderer(int seriesIndex) {
        if (seriesIndex < renderer.getSeriesRendererCount()) {
            return renderer.getSeriesRendererAt(seriesIndex);
        }
        return new XYSeriesRenderer();
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        if (width <= 0 || height <= 0) {
            return;
        }
        int[] m = renderer.getMargins();
        if (m == null || m.length < 4) {
            m = DEFAULT_MARGINS;
        }
        float left = x + m[1];
        float top = y + m[0];
        float right = x + width - m[3];
        float bottom = y + height - m[2];
        plotWidth = right - left;
        float plotHeight = bottom - top;

        paint.setStyle(Paint.Style.FILL);
        // The background is painted whenever its colour is not fully transparent, while
        // AChartEngine paints it only after setApplyBackgroundColor(true).
        if (Color.alpha(renderer.getBackgroundColor()) != 0) {
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        if (Color.alpha(renderer.getMarginsColor()) != 0) {
            paint.setColor(renderer.getMarginsColor());
            canvas.drawRect(x, y, x + width, top, paint);
            canvas.drawRect(x, bottom, x + width, y + height, paint);
            canvas.drawRect(x, top, left, bottom, paint);
            canvas.drawRect(right, top, x + width, bottom, paint);
        }

        // Ranges: x over all series, y from 0 to the largest value.
        double minX = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        int count = dataset.getSeriesCount();
        for (int i = 0; i < count; i++) {
            XYSeries s = dataset.getSeriesAt(i);
            if (s.getItemCount() > 0) {
                minX = Math.min(minX, s.getMinX());
                maxX = Math.max(maxX, s.getMaxX());
                maxY = Math.max(maxY, s.getMaxY());
            }
        }
        if (minX > maxX) {
            minX = 0;
            maxX = 1;
        } else if (maxX == minX) {
            minX -= 0.5;
            maxX += 0.5;
        }
        // The y range always starts at 0, so negative values fall below the x axis, where
        // AChartEngine starts it at the smallest value or a set minimum.
        if (maxY <= 0) {
            maxY = 1;
        }
        double xScale = plotWidth / (maxX - minX);
        double yScale = plotHeight / maxY;

        // Axes.
        paint.setStrokeWidth(1f);
        // Only the two axis lines and the x text labels are drawn: no y labels, numeric x labels,
        // grid, titles or legend, whatever the renderer holds, unlike AChartEngine.
        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);

        // X text labels along the bottom.
        paint.setColor(renderer.getLabelsColor());
        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        for (Double location : renderer.getXTextLabelLocations()) {
            if (location < minX || location > maxX) {
                continue;
            }
            String text = renderer.getXTextLabel(location);
            if (text != null) {
                float px = (float) (left + (location - minX) * xScale);
                canvas.drawText(text, px, bottom + renderer.getLabelsTextSize() * 4 / 3, paint);
            }
        }

        // Series.
        for (int i = 0; i < count; i++) {
            XYSeries s = dataset.getSeriesAt(i);
            int n = s.getItemCount();
            if (n == 0) {
                continue;
            }
            float[] points = new float[n * 2];
            for (int k = 0; k < n; k++) {
                points[2 * k] = (float) (left + (s.getX(k) - minX) * xScale);
                points[2 * k + 1] = (float) (bottom - s.getY(k) * yScale);
            }
            XYSeriesRenderer r = getSeriesRenderer(i);
            paint.setColor(r.getColor());
            paint.setStrokeWidth(r.getLineWidth());
            paint.setStyle(Paint.Style.STROKE);
            drawSeries(canvas, paint, points, i, bottom);

            if (r.isDisplayChartValues()) {
                paint.setColor(r.getColor());
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(r.getChartValuesTextSize());
                paint.setTextAlign(r.getChartValuesTextAlign());
                for (int k = 0; k < n; k++) {
                    // Values are rounded to whole numbers, so 2.6 shows as 3, where AChartEngine
                    // shows non-whole values with their decimals.
                    String text = String.valueOf(Math.round(s.getY(k)));
                    canvas.drawText(text, points[2 * k],
                            points[2 * k + 1] - r.getChartValuesSpacing(), paint);
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Draws one series. points holds x,y pixel pairs; bottomY is the pixel y of value 0.
     * The paint already has the series colour and line width.
     */
    protected abstract void drawSeries(Canvas canvas, Paint paint, float[] points,
            int seriesIndex, float bottomY);
}
