/*
 * Records one consumed drink: its caffeine quantity, time in seconds, name and size in ounces. It
 * supplies the CSV header and rows, plus static helpers that turn ounce amounts into a display
 * unit through Measure.fromOunces.
 */
package com.milenex.model;

import com.milenex.util.DateParser;

public class Intake {

    private int quantity;
    private long datetimeSecs;
    private String name;
    private double size;

    public Intake(int quantity, long datetimeSecs, String name, double size) {
        this.quantity = quantity;
        this.datetimeSecs = datetimeSecs;
        this.name = name;
        this.size = size;
    }

    /**
     * Truncates toward zero, so 8 oz in "cl" gives 23.66 and is shown as "23 cl"; the unit must be
     * non-null.
     */
    public static String formatAmount(double amount, String unit) {
        int amountInUnits = (int) Measure.fromOunces(unit, amount);
        return amountInUnits + " " + unit.toLowerCase();
    }

    /**
     * Unlike formatAmount, "%.0f" rounds half up, so 59.6 becomes "60", and it prints no unit.
     */
    public static String formatOz(String unit, double oz) {
        double amt = Intake.convertAmount(unit, oz);
        return String.format("%.0f", amt);
    }

    public static double convertAmount(String unit, double amount) {
        return Measure.fromOunces(unit, amount);
    }

    public static String[] getColumnNames() {
        // This column order must stay in step with the order of values built in toCsvRow.
        String[] cols = {"date-time", "description", "quantity-mgs", "size-oz"};
        return cols;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getDatetimeSecs() {
        return datetimeSecs;
    }

    public String getName() {
        return name;
    }

    public double getSize() {
        return size;
    }

    public String[] toCsvRow() {
        // "oz" matches no branch in Measure.fromOunces, so size passes through unchanged and is
        // only rounded.
        String amount = formatOz("oz", this.size);
        String datetime = DateParser.formatDateTime(this.datetimeSecs);
        String quantity = Integer.toString(this.quantity);
        String desc = this.getName();
        String[] row = {datetime, desc, quantity, amount};
        return row;
    }

    @Override
    public String toString() {
        return "Intake [datetimeSecs=" + datetimeSecs + ", name=" + name + ", quantity=" + quantity + ", size=" + size + "]";
    }

}
