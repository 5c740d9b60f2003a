/* Stand-in for AChartEngine (not served by any registry here): only the members this app calls. */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;
import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
    private int color = Color.BLUE;
    private PointStyle pointStyle = PointStyle.POINT;
    private float lineWidth = 1f;
    /**
     * fillPoints is stored but never read, and the lone-point marker is always filled, while
     * AChartEngine draws markers as outlines unless this is set.
     */
    private boolean fillPoints;
    private boolean displayChartValues;
    private Paint.Align chartValuesTextAlign = Paint.Align.CENTER;
    private float chartValuesTextSize = 10f;
    private float chartValuesSpacing = 5f;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setPointStyle(PointStyle style) {
        this.pointStyle = style;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setFillPoints(boolean fill) {
        this.fillPoints = fill;
    }

    public void setDisplayChartValues(boolean display) {
        this.displayChartValues = display;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setChartValuesTextAlign(Paint.Align align) {
        this.chartValuesTextAlign = align;
    }

    public Paint.Align getChartValuesTextAlign() {
        return chartValuesTextAlign;
    }

    public void setChartValuesTextSize(float size) {
        this.chartValuesTextSize = size;
    }

    public float getChartValuesTextSize() {
        return chartValuesTextSize;
    }

    public void setChartValuesSpacing(float spacing) {
        this.chartValuesSpacing = spacing;
    }

    public float getChartValuesSpacing() {
        return chartValuesSpacing;
    }
}
