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
    public static double toShots(String unit, double amount) {
        double shots = amount;
        if (unit.equalsIgnoreCase("ml")) {
            shots = amount / 29.573530197143555;
        } else if (unit.equalsIgnoreCase("shot")) {
            shots = amount / 1;
        } else if (unit.equalsIgnoreCase("cl")) {
            shots = amount / 2.957352876663208;
        } else {
            shots = amount;
        }
        return shots;
    }

    /**
     * Undoes toShots for the same unit. An unrecognized unit also returns the amount unchanged.
     */
    public static double fromShots(String unit, double amount) {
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
        // The int cast truncates toward zero: 2 shots in "ml" gives 59.147, shown as 59.
        int size = (int) fromShots(unit, amount);
        return label + " (" + size + " " + unit.toLowerCase() + ")";
    }

}
