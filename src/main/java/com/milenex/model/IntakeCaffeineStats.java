/*
 * Snapshot of one intake's caffeine state: the RateChange spans tied to it, a potential and a net
 * caffeine amount in whole units, and the intake itself. The fields are final, but the rate-change
 * list is the caller's reference and can still change through it.
 */
package com.milenex.model;

import java.util.ArrayList;

public class IntakeCaffeineStats {
    private final ArrayList<RateChange> rateChanges;
    private final long potentialCaf;
    private final long netCaf;
    private final Intake intake;

    public IntakeCaffeineStats(ArrayList<RateChange> rateChanges, long potentialCaf, long netCaf, Intake intake) {
        this.rateChanges = rateChanges;
        this.potentialCaf = potentialCaf;
        this.netCaf = netCaf;
        this.intake = intake;
    }

    public ArrayList<RateChange> getRateChanges() {
        return rateChanges;
    }

    public long getPotentialCaf() {
        return potentialCaf;
    }

    public long getNetCaf() {
        return netCaf;
    }

    public Intake getIntake() {
        return intake;
    }

    @Override
    public String toString() {
        return "IntakeCaffeineStats [intake=" + intake + ", netCaf=" + netCaf + ", potentialCaf=" + potentialCaf + "]";
    }

}
