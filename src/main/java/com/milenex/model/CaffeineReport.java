/*
 * Bundles the results of one caffeine calculation: per-intake summaries, threshold results keyed
 * by ThresholdKey, the total caffeine and the time they refer to. The given list and map are
 * stored and returned as the same references.
 */
package com.milenex.model;

import java.util.ArrayList;
import java.util.HashMap;

public class CaffeineReport {
	private ArrayList<CaffeineSummary> summaries;
	private HashMap<ThresholdKey, ThresholdResult> thresholds;
	private long totalCaffeine;
	private long time;

	public CaffeineReport(ArrayList<CaffeineSummary> summaries, HashMap<ThresholdKey, ThresholdResult> thresholds, long totalCaffeine,
			long time) {
		this.summaries = summaries;
		this.thresholds = thresholds;

		this.totalCaffeine = totalCaffeine;
		this.time = time;
	}

	public ArrayList<CaffeineSummary> getSummaries() {
		return summaries;
	}

	public HashMap<ThresholdKey, ThresholdResult> getThresholds() {
		return thresholds;
	}

	public long getTime() {
		return time;
	}

	public long getTotalCaffeine() {
		return totalCaffeine;
	}

}
