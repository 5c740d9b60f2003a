/*
 * Holds one drink's caffeine strength in mg per fluid ounce, along with its id, default size id,
 * last-used size in ounces and list position. It converts that strength to per-ml, per-cl or
 * per-shot values, and formatIn picks the matching converter and DecimalFormat by unit name.
 */
package com.milenex.model;

import java.text.DecimalFormat;

public class Beverage {

	/**
	 * Per-ml values are about 30 times smaller than per-ounce ones, so they keep three decimals,
	 * while per-cl values keep two.
	 */
	private static final DecimalFormat ML_FORMAT = new DecimalFormat("#0.000");
	private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("#0.0");
	private static final DecimalFormat SHOT_FORMAT = new DecimalFormat("#0.0");
	private static final DecimalFormat CL_FORMAT = new DecimalFormat("#0.00");
	private String name;
	private double cafPerOz;
	private int defSizeId;
	private long id;
	private double lastSizeOz;
	private int position;

	public Beverage(long id, String name, double cafPerOz, int defSizeId, double lastSizeOz, int position) {
		this.name = name;
		this.cafPerOz = cafPerOz;
		this.defSizeId = defSizeId;
		this.id = id;
		this.lastSizeOz = lastSizeOz;
		this.position = position;
	}


	public double getLastSizeOz() {
		return lastSizeOz;
	}


	/**
	 * Unit names match case-sensitively, so any other name, such as "oz" or "ML", shows mg per
	 * ounce with one decimal.
	 */
	public String formatIn(String unit) {
		if ("ml".equals(unit)) {
			return this.formatMl();
		} else if ("shot".equals(unit)) {
			return this.formatShot();
		} else if ("cl".equals(unit)) {
			return this.formatCl();
		}
		return this.formatDefault();
	}

	public void setPosition(int position) {
		this.position = position;
	}
	public String getName() {
		return name;
	}

	public double getCafPerOz() {
		return cafPerOz;
	}

	public String formatDefault() {
		return DEFAULT_FORMAT.format(getCafPerOz());
	}

	public String formatShot() {
		return SHOT_FORMAT.format(getCafPerShot());
	}

	/**
	 * Example: 59.147 mg per oz / 29.5735 ≈ 2.0 mg per ml.
	 */
	public double getCafPerMl() {
		return cafPerOz / 29.573530197143555;
	}

	public double getCafPerShot() {
		// A shot is one ounce, so dividing by 1 keeps the per-ounce value.
		return cafPerOz / 1;
	}

	/**
	 * One ounce is about 2.957 cl, so 59.147 mg per oz gives about 20.0 mg per cl.
	 */
	public double getCafPerCl() {
		return cafPerOz / 2.957352876663208;
	}

	public int getPosition() {
		return position;
	}

	public String formatMl() {
		return ML_FORMAT.format(getCafPerMl());
	}

	public String formatCl() {
		return CL_FORMAT.format(getCafPerCl());
	}

	public long getId() {
		return id;
	}


	@Override
	public String toString() {
		return name;
	}
}
