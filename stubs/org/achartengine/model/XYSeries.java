/* Stand-in for AChartEngine (not served by any registry here): only the members this app calls. */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores (x, y) pairs in insertion order and finds extents by linear scan; an empty series returns
 * Double.MAX_VALUE as minimum and -Double.MAX_VALUE as maximum.
 */
public class XYSeries {
    private final String title;
    private final List<double[]> points = new ArrayList<double[]>();

    public XYSeries(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void add(double x, double y) {
        points.add(new double[] {x, y});
    }

    public int getItemCount() {
        return points.size();
    }

    public double getX(int index) {
        return points.get(index)[0];
    }

    public double getY(int index) {
        return points.get(index)[1];
    }

    public double getMinX() {
        return min(0);
    }

    public double getMaxX() {
        return max(0);
    }

    public double getMaxY() {
        return max(1);
    }

    private double min(int k) {
        double m = Double.MAX_VALUE;
        for (double[] p : points) {
            m = Math.min(m, p[k]);
        }
        return m;
    }

    private double max(int k) {
        double m = -Double.MAX_VALUE;
        for (double[] p : points) {
            m = Math.max(m, p[k]);
        }
        return m;
    }
}
