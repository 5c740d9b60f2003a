/*
 * Holds a low and a high caffeine threshold in mg and whether notifications are on, and lets all
 * three be changed through setters. The constructor's min and max are stored exactly as given.
 */
package com.milenex.model;

public class CaffeineZone {

    private boolean notificationsEnabled;
    private long minZone;
    private long maxZone;

    public CaffeineZone(boolean notificationsEnabled, long min, long max) {
        this.notificationsEnabled = notificationsEnabled;
        this.minZone = min;
        this.maxZone = max;
    }

    public long getMinZone() {
        return minZone;
    }

    public void setMinZone(long min) {
        this.minZone = min;
    }

    public void setNotificationsEnabled(boolean b) {
        this.notificationsEnabled = b;
    }

    @Override
    public String toString() {
        return "CaffeineZone [maxZone=" + maxZone + ", minZone=" + minZone + ", notificationsEnabled=" + notificationsEnabled + "]";
    }

    public long getMaxZone() {
        return maxZone;
    }

    public void setMaxZone(long max) {
        this.maxZone = max;
    }

}
