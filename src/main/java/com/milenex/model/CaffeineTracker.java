/*
 * Mutable holder filled through setters: a list of per-intake stats snapshots, a time and the
 * current snapshot. Each getter returns null until its matching setter has run.
 */
package com.milenex.model;

import java.util.ArrayList;

public class CaffeineTracker {

	private ArrayList<IntakeCaffeineStats> stats;
	private long time;
	private IntakeCaffeineStats current;

	public ArrayList<IntakeCaffeineStats> getStats() {
		return stats;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setCurrent(IntakeCaffeineStats current) {
		this.current = current;
	}

	public void setStats(ArrayList<IntakeCaffeineStats> stats) {
		this.stats = stats;
	}

	public IntakeCaffeineStats getCurrent() {
		return current;
	}
}
