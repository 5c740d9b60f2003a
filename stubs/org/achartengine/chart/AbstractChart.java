/* Stand-in for AChartEngine (not served by any registry here): only the members this app calls. */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class AbstractChart {
    public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);
}
