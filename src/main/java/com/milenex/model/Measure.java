package com.milenex.model;

/**
 * Unit names are matched ignoring case, and a null unit throws NullPointerException.
 */
public class Measure {

    private String label;
    private int amount;
    private String unit;

    /**
     * An unrecognized unit returns the amount unchanged.
     */
    public static double toOunces(String unit, double amount) {
        double ounces = amount;
        if (unit.equalsIgnoreCase("ml")) {
            ounces = amount / 29.573530197143555;
        } else if (unit.equalsIgnoreCase("shot")) {
            ounces = amount / 1;
        } else if (unit.equalsIgnoreCase("cl")) {
            ounces = amount / 2.957352876663208;
        } else {
            ounces = amount;
        }
        return ounces;
    }

    /**
     * Undoes toOunces for the same unit. An unrecognized unit also returns the amount unchanged.
     */
    public static double fromOunces(String unit, double amount) {
        double val = amount;
        if (unit.equalsIgnoreCase("ml")) {
            val = amount * 29.573530197143555;
        } else if (unit.equalsIgnoreCase("shot")) {
            val = amount * 1;
        } else if (unit.equalsIgnoreCase("cl")) {
            val = amount * 2.957352876663208;
        }
        return val;
    }

    @Override
    public String toString() {
        // The int cast truncates toward zero: 2 ounces in "ml" gives 59.147, shown as 59.
        int size = (int) fromOunces(unit, amount);
        return label + " (" + size + " " + unit.toLowerCase() + ")";
    }

}
