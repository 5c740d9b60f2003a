/* Stand-in for AChartEngine (not served by any registry here): only the members this app calls. */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    /**
     * The text sizes for titles, axis titles and legend, the legend height, the y-label alignment,
     * grid, x-label colour, pan, zoom, x-label count and legend visibility are stored but never
     * read, so setting them changes nothing drawn, unlike AChartEngine.
     */
    private float chartTitleTextSize = 15f;
    private float axisTitleTextSize = 12f;
    private float labelsTextSize = 10f;
    private float legendTextSize = 12f;
    private int legendHeight;
    private int[] margins;
    private float pointSize = 3f;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;
    private int yLabelsAlignScale;
    private boolean showGrid;
    private int axesColor = Color.LTGRAY;
    private int labelsColor = Color.LTGRAY;
    private int xLabelsColor = Color.LTGRAY;
    private boolean panXEnabled = true;
    private boolean panYEnabled = true;
    private boolean zoomXEnabled = true;
    private boolean zoomYEnabled = true;
    private int xLabels = 5;
    private boolean showLegend = true;
    private int backgroundColor = Color.TRANSPARENT;
    private int marginsColor = Color.TRANSPARENT;
    private final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();
    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();

    public void setChartTitleTextSize(float size) {
        this.chartTitleTextSize = size;
    }

    public void setAxisTitleTextSize(float size) {
        this.axisTitleTextSize = size;
    }

    public void setLabelsTextSize(float size) {
        this.labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLegendTextSize(float size) {
        this.legendTextSize = size;
    }

    public void setLegendHeight(int height) {
        this.legendHeight = height;
    }

    /** Margins in pixels: top, left, bottom, right. */
    public void setMargins(int[] topLeftBottomRight) {
        this.margins = topLeftBottomRight;
    }

    public int[] getMargins() {
        return margins;
    }

    public void setPointSize(float size) {
        this.pointSize = size;
    }

    public float getPointSize() {
        return pointSize;
    }

    public void setYLabelsAlign(Paint.Align align, int scale) {
        this.yLabelsAlign = align;
        this.yLabelsAlignScale = scale;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void setAxesColor(int color) {
        this.axesColor = color;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setLabelsColor(int color) {
        this.labelsColor = color;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setXLabelsColor(int color) {
        this.xLabelsColor = color;
    }

    public void setPanEnabled(boolean x, boolean y) {
        this.panXEnabled = x;
        this.panYEnabled = y;
    }

    public void setZoomEnabled(boolean x, boolean y) {
        this.zoomXEnabled = x;
        this.zoomYEnabled = y;
    }

    public void setXLabels(int count) {
        this.xLabels = count;
    }

    public void setShowLegend(boolean show) {
        this.showLegend = show;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setMarginsColor(int color) {
        this.marginsColor = color;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public Double[] getXTextLabelLocations() {
        return xTextLabels.keySet().toArray(new Double[0]);
    }

    public String getXTextLabel(Double x) {
        return xTextLabels.get(x);
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return seriesRenderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }
}
