package com.milenex.util;

public class WeightConverter {

    private static final double POUNDS_PER_KG = 2.20462;

    /**
     * Converts a weight in "kg" to whole pounds; any other unit is taken as pounds already.
     */
    public static int toPounds(String unit, int weight) {
        if ("kg".equals(unit)) {
            return (int) Math.round(weight * POUNDS_PER_KG);
        }
        return weight;
    }
}
