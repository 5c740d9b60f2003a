/*
 * Plain data point: a timestamp with an mg amount and an mg-per-second rate.
 */
package com.milenex.model;

public class Sample {
    public long timestamp;
    public double mg;
    public double mgPerSec;
}
