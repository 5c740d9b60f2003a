package com.milenex.model;

import com.milenex.util.DateParser;

import java.util.ArrayList;

public class CaffeineSummary {
	private CaffeineTracker stats;
	private long time;
	private long intakeId;
	private String unit;
	
	public CaffeineSummary(CaffeineTracker stats, long time, long intakeId, String unit) {
		this.stats = stats;
		this.time = time;
		this.intakeId = intakeId;
		this.unit = unit;
	}
	
	public CaffeineTracker getStats() {
		return stats;
	}
	public long getIntakeId() {
		return intakeId;
	}
	
	/**
	 * The intake's stats at each step of the tracker's time line.
	 */
	public ArrayList<IntakeCaffeineStats> getSnapshots() {
		return stats.getStats();
	}
	
	public IntakeCaffeineStats getCurrent() {
		return stats.getCurrent();
	}
	
	/**
	 * Returns null when there are no stats.
	 */
	public Intake getFirstIntake() {
		if (stats.getStats().size() > 0) {
			return stats.getStats().get(0).getIntake();
		}
		return null;
	}
	
	/**
	 * Returns 0 when there is no current entry.
	 */
	public long getCurrentNetCaf() {
		IntakeCaffeineStats stats = this.getCurrent();
		if (stats != null) {
			return stats.getNetCaf();	
		}
		return 0;
	}
	
	/**
	 * Needs at least one intake and a non-null unit, otherwise it throws NullPointerException. The
	 * intake time is shown relative to the summary's time.
	 */
	public String toString() {
		Intake intake = getFirstIntake();
		int intakeValue = (int) Measure.fromOunces(this.unit, intake.getSize());
		return this.getCurrentNetCaf() + " mg from " + intakeValue + " " + this.unit.toLowerCase() + " " + intake.getName() + " " + DateParser.formatRelativeTime(intake.getDatetimeSecs(), this.time) ; 
	}


}
