/*
 * Outcome of checking one threshold: whether the value is over it, the time tied to the threshold,
 * and the ThresholdKey naming which threshold was checked.
 */
package com.milenex.model;

import com.milenex.util.DateParser;

public class ThresholdResult {
    private final boolean over;
    private final long timeAtThreshold;
    private final ThresholdKey key;


    public ThresholdResult(boolean isOver, long timeAtThreshold, ThresholdKey key) {
        this.over = isOver;
        this.timeAtThreshold = timeAtThreshold;
        this.key = key;
    }
    public boolean isOver() {
        return over;
    }
    public long getTimeAtThreshold() {
        return timeAtThreshold;
    }
    public ThresholdKey getKey() {
        return key;
    }


    @Override
    public String toString() {
        // Prints timeAtThreshold as a date-time and leaves out the key.
        return "CafThresholdResult [isOver=" + over + ", timeAtThreshold=" + DateParser.formatDateTime(timeAtThreshold) + "]";
    }

}
