/*
 * Holds layout settings for a view: a span from start to end, a ratio, a scroll axis, and paddings
 * and margins. paddingRight is the only value with a setter; every other field can only be read
 * from outside.
 */
package com.milenex.view;

public class LayoutParams {
    /**
     * Scroll orientation.
     */
    public enum ScrollAxis {
        BOTH,
        VERTICAL,
        HORIZONTAL,
        NONE;

        /**
         * BOTH counts for either axis, so it answers true here and in scrollsHorizontally, while
         * NONE answers false to both.
         */
        public boolean scrollsVertically() {
            return this == BOTH || this == VERTICAL;
        }

        public boolean scrollsHorizontally() {
            return this == BOTH || this == HORIZONTAL;
        }
    }

    public int getSpanStart(){
        return spanStart;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public ScrollAxis getDirection() {
        return direction;
    }

    public int getSpanEnd() {
        return spanEnd;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public float getRatio() {
        return ratio;
    }

    private int spanStart;
    private int spanEnd;

    private float ratio;
    private ScrollAxis direction;

    private int paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom,
            marginLeft,
            marginTop;
}
