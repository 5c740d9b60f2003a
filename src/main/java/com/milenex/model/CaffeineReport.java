package com.milenex.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keys and values are held by reference. Lookups in the thresholds map depend on ThresholdKey's
 * equals and hashCode.
 */
public class CaffeineReport {
	private ArrayList<CaffeineSummary> summaries;
	private HashMap<ThresholdKey, ThresholdResult> thresholds;
	private long startTime;
	private long endTime;

	public CaffeineReport(ArrayList<CaffeineSummary> summaries, HashMap<ThresholdKey, ThresholdResult> thresholds, long startTime,
			long endTime) {
		this.summaries = summaries;
		this.thresholds = thresholds;

		this.startTime = startTime;
		this.endTime = endTime;
	}

	public ArrayList<CaffeineSummary> getSummaries() {
		return summaries;
	}

	public HashMap<ThresholdKey, ThresholdResult> getThresholds() {
		return thresholds;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getStartTime() {
		return startTime;
	}

}
