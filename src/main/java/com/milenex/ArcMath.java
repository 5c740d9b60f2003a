/*
 * Converts amounts into circle angles in degrees. toPoint scales two counts against a total into a
 * Point, and toArcAngles turns that Point into integer arc angles that start at -90, the twelve
 * o'clock position.
 */
package com.milenex;

public class ArcMath {

    public static class Point{
        private float x, y;

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
    public static class ArcAngles {
        private int startAngle, greenAngle, blueAngle, endAngle;

        public int getStartAngle() {
            return startAngle;
        }

        public void setStartAngle(int startAngle) {
            this.startAngle = startAngle;
        }

        public void setGreenAngle(int greenAngle) {
            this.greenAngle = greenAngle;
        }

        public void setBlueAngle(int blueAngle) {
            this.blueAngle = blueAngle;
        }

        public void setEndAngle(int endAngle) {
            this.endAngle = endAngle;
        }
    }

    public static ArcAngles toArcAngles(Point point) {
        ArcAngles arcAngles = new ArcAngles();
        // Shifts x back by 90 and wraps at 360. Java's remainder keeps the sign, so an x of 30
        // gives -60 and an x of 180 gives 90.
        int firstPartToEnd = (((int)point.getX() -90 ) % 360);
        arcAngles.setStartAngle(-90);
        arcAngles.setGreenAngle(firstPartToEnd);
        int lastPartToEnd = (((int)point.getY() + firstPartToEnd)%360);
        arcAngles.setBlueAngle(firstPartToEnd);
        arcAngles.setEndAngle(lastPartToEnd);
        return arcAngles;
    }

    public static Point toPoint(long x, long total, long y) {
        Point p = new Point();
        // A total of zero or less leaves both values at 0. Otherwise 25 of 100 gives 360*25/100 =
        // 90, using integer division before the float is stored.
        if (total > 0) {
            p.setX(360 * x / total);
            p.setY(360 * y / total);
        }
        return p;
    }
}
