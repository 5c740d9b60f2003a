/*
 * Fixed drink categories, each with a numeric code and a display label; only the code has a
 * getter.
 */
package com.milenex.model;

public enum DrinkCategory {

    COFFEE(1, "Coffee"), TEA(2, "Tea"), SODA(3, "Soda"), ENERGY_DRINK(4, "Energy Drink");

    private final int code;
    private final String label;

    DrinkCategory(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return this.code;
    }

}
