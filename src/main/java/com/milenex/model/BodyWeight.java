/*
 * Holds a single body weight value with no unit attached.
 */
package com.milenex.model;

public class BodyWeight {

    private double weight;

    public BodyWeight(double weight) {
        this.weight = weight;
    }

    public double getWeight() {
        return this.weight;
    }

}
