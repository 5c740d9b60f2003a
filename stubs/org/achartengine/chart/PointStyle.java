/* Stand-in for AChartEngine (not served by any registry here): only the members this app calls. */
package org.achartengine.chart;

public enum PointStyle {
    X, CIRCLE, TRIANGLE, SQUARE, DIAMOND, POINT
}
