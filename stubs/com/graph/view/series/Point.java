/* Stand-in for an outside graph library's point class (not served by any registry here): only the members this app calls. */
package com.graph.view.series;

public final class Point {
    private final double x;
    private final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
