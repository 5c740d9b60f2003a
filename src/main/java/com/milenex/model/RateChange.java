/*
 * One time span in which an intake contributes caffeine at a fixed mg-per-second rate, between
 * startTime and endTime. Instances sort by start time.
 */
package com.milenex.model;

import com.milenex.util.DateParser;

public class RateChange implements Comparable {
	private final Intake intake;
	private final double mgsPerSec;
	private final long startTime;
	private final long endTime;
	
	
	public RateChange(Intake intake, double mgsPerSecond, long startTime, long endTime) {
		this.intake = intake;
		this.mgsPerSec = mgsPerSecond;
		this.startTime = startTime;
		this.endTime = endTime;
	}
	
	public Intake getIntake() {
		return intake;
	}
	public double getMgsPerSec() {
		return mgsPerSec;
	}
	public long getStartTime() {
		return startTime;
	}

    @Override
    public int compareTo(Object obj) {
        RateChange another = (RateChange) obj;
        // Negative when this span starts first: start 40 against 100 gives -60. Passing anything
        // but a RateChange fails at the cast above.
        int compare = (int) (this.getStartTime() - another.getStartTime());
        return compare;
    }

	public long getEndTime() {
		return endTime;
	}
	
	/**
	 * Needs a non-null intake, since the intake's time, quantity and name are read directly.
	 */
	public String toString() {
		String st =  "RateChange [startTime=" + DateParser.formatDateTime(startTime) + ", endTime=" + DateParser.formatDateTime(endTime) + ", mgsPerSec=" + mgsPerSec + ", intake=" + DateParser.formatDateTime(intake.getDatetimeSecs()) + " " + intake.getQuantity() + " " +  intake.getName() + "]";
		return st;
	}

}
