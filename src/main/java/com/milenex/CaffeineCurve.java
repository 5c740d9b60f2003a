package com.milenex;

import android.database.Cursor;

import com.milenex.adapters.IntakeListAdapter;
import com.milenex.database.CursorReader;
import com.milenex.model.BodyWeight;
import com.milenex.model.CaffeineReport;
import com.milenex.model.CaffeineSummary;
import com.milenex.model.CaffeineTracker;
import com.milenex.model.Intake;
import com.milenex.model.IntakeCaffeineStats;
import com.milenex.model.RateChange;
import com.milenex.model.Sample;
import com.milenex.model.ThresholdKey;
import com.milenex.model.ThresholdResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Piecewise-linear caffeine model in which each segment has a constant mg/s rate. The static
 * settings are shared by every caller.
 */
public class CaffeineCurve {

    /**
     * The half life for caffeine, in seconds (5 hours unless configured otherwise).
     */
    public static int halfLifeSeconds = 18000;


    /**
     * The amount of time it takes to absorb 100% of caffeine.
     */
    public static int absorptionSeconds = 2700;

    /**
     * This is the granuality of the caffeine level graph.
     */
    public final static long LINE_UNIT_SECONDS = 10*60;

    /**
     * Walks all intakes' segments in sorted order while keeping the summed rate. A new segment
     * replaces the earlier rate of the same Intake key, so Intake equality decides which segments
     * replace each other.
     */
    private static long computeTotal(ArrayList<CaffeineSummary> summaries, long currentTime, Map<ThresholdKey, ThresholdResult> crossings) {
        long totalCaffeine = 0;
        double currentRate = 0.0;
        HashMap<Intake, BodyWeight> previousRates = new HashMap<>();
        long last = 0;
        long totalCaf = 0;
        long lastChunkAmount = 0;
        long caffeineInChunk = 0;
        double chunkMg = 0.0;
        double chunkRateTotal = 0.0;

        for (RateChange rc : collectSegments(summaries)){
            BodyWeight previousRate = previousRates.get(rc.getIntake());
            double prv;
            if (previousRate == null) {
                prv = 0.0;
            } else {
                prv = previousRate.getWeight();
            }

            // Amount added since the previous change at the combined rate; for example, 0.05 mg/s
            // over 600 s adds 30 mg.
            lastChunkAmount = (long)(currentRate * (rc.getStartTime()-last));

            long clampedStart = rc.getStartTime();
            if (clampedStart > currentTime)
                clampedStart = currentTime;

            // last is 0 before the first segment, so that segment only sets the rate.
            if (last>0){
                Sample sample = advanceSegment(caffeineInChunk, chunkMg, chunkRateTotal, currentRate, last, clampedStart);
                chunkRateTotal = sample.mgPerSec;
                chunkMg = sample.mg;
                caffeineInChunk = sample.timestamp;
            }

            totalCaffeine+=segmentValue(currentTime, lastChunkAmount, currentRate, last, rc.getStartTime());
            // Only chunks ending after currentTime are searched, and totalCaf is the amount at the
            // chunk start.
            if (rc.getStartTime()>currentTime){
                fillCrossings(currentTime, crossings, totalCaf, lastChunkAmount, currentRate, last, rc.getStartTime());
            }
            totalCaf+=lastChunkAmount;
            // Swaps out this intake's old rate for its new one.
            currentRate+=-prv+rc.getMgsPerSec();
            previousRates.put(rc.getIntake(), new BodyWeight(rc.getMgsPerSec()));
            last = rc.getStartTime();
        }
        return totalCaffeine;
    }

    /**
     * Whole chunk if it ended before currentTime, the elapsed part if currentTime lies within it
     * (bounds inclusive), and 0 if it has not begun. For example, start 1000, rate 0.05 and
     * currentTime 1300 give 15.
     */
    private static long segmentValue(long currentTime, long lastChunkAmount, double currentRate, long start, long end) {
        long toAdd = 0;
        if (currentTime >  end) {
            toAdd = lastChunkAmount;
        } else if (currentTime <= end && currentTime >= start){
            toAdd = (long)((currentTime - start)*currentRate);
        } else if (currentTime < start){
            toAdd = 0;
        }
        return toAdd;
    }

    /**
     * Finds the time after currentTime at which the caffeine amount crosses the key's threshold
     * within a chunk.
     *
     * @param currentTime only crossings after this time are reported
     * @param key the threshold to check
     * @param totalIntakeAccumulation the amount at the start of the chunk
     * @param lastChunkAmount the amount added during the chunk
     * @param rate the rate during the chunk
     * @param lastTime the start of the chunk
     * @param chunkEndTime the end of the chunk
     * @return the threshold crossing point, or null if there is none
     */
    private static ThresholdResult findThresholdCrossing(long currentTime, ThresholdKey key, long totalIntakeAccumulation, long lastChunkAmount, double rate, long lastTime, long chunkEndTime) {
        // The crossing is interpolated linearly; for example, starting at 100 mg at -0.01 mg/s,
        // 70 mg is reached 3000 s into the chunk.
        long keyMg = key.getMg();
        long lastAmount = totalIntakeAccumulation + lastChunkAmount;
        ThresholdResult thresholdResult = null;
        if (totalIntakeAccumulation > lastAmount) {
            // Amounts are decreasing,
            if (keyMg <= totalIntakeAccumulation && keyMg >= lastAmount){
                long estimatedThresholdCrossingTime = lastTime + (long)((totalIntakeAccumulation-keyMg)/Math.abs((rate)));
                if (estimatedThresholdCrossingTime>currentTime){
                    thresholdResult = new ThresholdResult(false, estimatedThresholdCrossingTime, key);
                }
            }

        } else if (keyMg >= totalIntakeAccumulation && keyMg <= lastAmount){
            // Amounts are incrementing
            long estimatedThresholdCrossingTime = lastTime + (long)((keyMg-totalIntakeAccumulation)/Math.abs((rate)));
            if (estimatedThresholdCrossingTime>currentTime) {
                thresholdResult = new ThresholdResult(true, estimatedThresholdCrossingTime, key);
            }
        }
        return thresholdResult;
    }


    /**
     * timestamp holds the seconds already spent in the current LINE_UNIT_SECONDS bucket. For
     * example, timestamp 200 from 1000 to 1300 stays in the bucket and becomes 500, with mg
     * growing by 300 times the rate. Crossing a boundary resets the bucket once.
     */
    private static Sample advanceSegment(long startingTimestamp, double startingMg, double startingMgPerSec, double rate, long start, long end) {
        Sample sample = new Sample();
        sample.timestamp = startingTimestamp;
        sample.mg = startingMg;
        sample.mgPerSec = startingMgPerSec;
        boolean finished = false;
        long rem = LINE_UNIT_SECONDS - startingTimestamp;
        boolean startRecalc = false;
        while (!finished) {
            long chunk = start + rem;
            if (chunk > end){
                rem = end - start;

                sample.timestamp+=rem;
                sample.mg+=rem*rate;
                finished = true;
            } else if (chunk <= end){
                if (!startRecalc){
                    sample.mg = 0;
                    sample.timestamp = 0;
                    sample.mgPerSec += startingMg;
                    startRecalc = true;
                }
                sample.mgPerSec += rem*rate;
                // increment by the chunk
                start+=rem;
                // rem is LINE_UNIT_SECONDS
                rem = LINE_UNIT_SECONDS;
            }
        }
        return sample;
    }


    /**
     * Only keys still mapped to null are searched, so the first chunk that crosses a threshold
     * keeps it. Keys must already be present, and replacing values adds no keys during iteration.
     */
    private static void fillCrossings(long currentTime, Map<ThresholdKey, ThresholdResult> crossings, long chunkStartingAmount, long chunkAmount, double currentRate, long start, long end) {
        for (ThresholdKey key : crossings.keySet()) {
            ThresholdResult existingThresholdResult = crossings.get(key);
            if (existingThresholdResult == null) {
                ThresholdResult thresholdResult = CaffeineCurve.findThresholdCrossing(currentTime, key, chunkStartingAmount, chunkAmount, currentRate, start, end);
                crossings.put(key, thresholdResult);
            }
        }
    }





    /**
     * Merges every intake's segments into one list in RateChange's natural order.
     */
    private static ArrayList<RateChange> collectSegments(ArrayList<CaffeineSummary> intakes) {
        ArrayList<RateChange> allUnsorted = new ArrayList<>();
        for (CaffeineSummary caffeineSummary : intakes){
            allUnsorted.addAll(caffeineSummary.getCurrent().getRateChanges());
        }
        Collections.sort(allUnsorted);
        return allUnsorted;
    }


    /**
     * Computes the stats of an intake at an instant in time: the caffeine absorbed so far and,
     * while still within the absorption period, the amount not yet absorbed.
     *
     * @param i the intake
     * @return the intake's caffeine stats at time atTime
     */
    public static IntakeCaffeineStats snapshotAt(Intake i, ArrayList<RateChange> changes, long atTime)  {
        long potentialCaffeineAtTime = i.getQuantity();
        long actualCaffAtTime = 0;
        for (RateChange s : changes){
            long curveLength= (s.getEndTime()-s.getStartTime());
            long sizeOfChunk =(long)(s.getMgsPerSec()*curveLength);
            long addVal = segmentValue(atTime, sizeOfChunk, s.getMgsPerSec(), s.getStartTime(), s.getEndTime());
            // The first segment contributing 0 ends the sum, including a segment whose amount
            // truncates to 0.
            if (addVal == 0){
                break;
            }
            actualCaffAtTime+=addVal;

        }

        long timeSinceIntake = atTime-i.getDatetimeSecs();
        // Before the intake time, timeSinceIntake is negative, so the whole quantity counts as
        // unabsorbed.
        long unabsorbedCaffeine = timeSinceIntake < CaffeineCurve.absorptionSeconds ? potentialCaffeineAtTime - actualCaffAtTime : 0;
        return new IntakeCaffeineStats(changes, unabsorbedCaffeine, actualCaffAtTime, i);
    }

    public static CaffeineTracker buildReport(Intake i, long now){
        CaffeineTracker tracker = new CaffeineTracker();
        ArrayList<RateChange> absorptionCurve = buildCurve(i);
        ArrayList<IntakeCaffeineStats> stats = new ArrayList<>();
        IntakeCaffeineStats todaysStats = null;
        // From two days before now until one day after, one sample per graph unit
        for (long time=now-172800;time < now + 86400;time+=CaffeineCurve.LINE_UNIT_SECONDS){
            IntakeCaffeineStats snapshot = snapshotAt(i, absorptionCurve, time);
            stats.add(snapshot);
            // The loop starts 288 steps of 600 s before now, so it hits now exactly and
            // todaysStats is set.
            if (time == now){
                todaysStats = snapshot;
            }
        }
        tracker.setStats(stats);
        tracker.setTime(now);
        tracker.setCurrent(todaysStats);
        return tracker;
    }


    /**
     * Builds the absorption segment of an intake followed by successive half-life segments
     * that each remove half of the remaining amount, until nothing is left.
     *
     * @param intake the original full caffeine intake
     * @return the curve segments, in order
     */
    public static ArrayList<RateChange> buildCurve(Intake intake)  {
        ArrayList<RateChange> chunks = new ArrayList<>();

        // The first segment combines absorption with half-life drain. For example, 100 mg gives
        // 0.037 - 0.0028 mg/s, about 0.034.
        double rate = (double) intake.getQuantity() / CaffeineCurve.absorptionSeconds;
        double drainRate = - ((double) intake.getQuantity()/2.0)/(double)CaffeineCurve.halfLifeSeconds;
        RateChange rc = new RateChange(intake,rate+drainRate,intake.getDatetimeSecs(), intake.getDatetimeSecs()+ CaffeineCurve.absorptionSeconds);
        chunks.add(rc);

        boolean excreted = false;
        // Amount present when absorption ends, truncated; in that example, 92 mg.
        long remaining = (long) (rc.getMgsPerSec() * CaffeineCurve.absorptionSeconds);

        while (!excreted){
            // Each segment lasts one half-life and removes half of the remainder: 92, 46, 23, 12,
            // 6, 3, 2, 1, 0.
            double halfLifeRate = -((double) remaining / 2.0) / CaffeineCurve.halfLifeSeconds;
            long next =(long)(halfLifeRate * CaffeineCurve.halfLifeSeconds);
            // At least 1 mg per step, so the loop ends once half the remainder truncates to 0.
            if (next == 0)
                next = -1;
            remaining += next;
            if (remaining <=0){
                remaining = 0;
                excreted = true;
            }
            // Segments are back to back, and the segment that empties the body is still added.
            RateChange sc = new RateChange(intake, halfLifeRate, rc.getEndTime(), rc.getEndTime()+ halfLifeSeconds);
            rc = sc;
            chunks.add(sc);
        }


        return chunks;
    }

    /**
     * Takes a list of intakes and returns a caffeine report with the aggregate current caffeine
     * and the threshold crossings.
     * Cursor must be laid out such that
     * _id | quantity | dt | size_oz | name
     * @param summaryCursor the list of intakes to process.
     * @param thresholds the list of thresholds to apply
     * @param now the current time to compute
     * @param sizeUnit the unit the summaries show intake sizes in.
     * @return a caffeine report based on the intakes.
     */
    public static CaffeineReport loadDailySummary(Cursor summaryCursor, HashMap<ThresholdKey, ThresholdResult> thresholds, long now, String sizeUnit) {
        // An empty cursor gives no intakes and a total of 0. The thresholds map is filled in
        // place.
        ArrayList<CaffeineSummary> todaysIntakes = new ArrayList<>();
        long totalCaffeine = 0;
        if (summaryCursor.moveToFirst()){
            do {
                Integer quantity = CursorReader.getInt(summaryCursor, "quantity");
                Long datetime = CursorReader.getLong(summaryCursor, "dt");
                String name = CursorReader.getString(summaryCursor, "name");
                double sizeOz = CursorReader.getDouble(summaryCursor,"size_oz");
                Intake intake = new Intake(quantity,datetime,name,sizeOz);

                CaffeineTracker tracker = CaffeineCurve.buildReport(intake, now);
                IntakeCaffeineStats today = tracker.getCurrent();
                totalCaffeine+=today.getNetCaf();
                CaffeineSummary summary = new CaffeineSummary(tracker, now, CursorReader.getLong(summaryCursor, "_id"), sizeUnit);
                todaysIntakes.add(summary);
            } while (summaryCursor.moveToNext());
        }

        // Fills in the threshold crossings
        computeTotal(todaysIntakes, now, thresholds);
        return new CaffeineReport(todaysIntakes, thresholds, totalCaffeine, now);
    }

    /**
     * This section deals with caffeine values. Changes are made to the caffeine curve based
     * on body mass and other variables.
     * @param weight the body weight, clamped to 150..350
     * @param isPregnant doubles the half life
     * @param isFemale multiplies the half life by 1.4 when not pregnant
     */
    public static void configure(int weight, boolean isPregnant, boolean isFemale) {
        float pregnancyFactor;
        // Reset first so that repeated calls do not compound the factor.
        halfLifeSeconds = 18000;
        if (weight < 150) {
            weight = 150;
        }
        // Integer division gives 1 for weights 150..299 and 2 for 300..350, so absorption is 2700
        // or 5400 s.
        absorptionSeconds = Math.min(weight, 350) / 150 * 2700;
        if (isPregnant){
            pregnancyFactor = 2.0f;
        } else if (isFemale){
            pregnancyFactor = 1.4f;
        } else {
            pregnancyFactor = 1.0f;
        }

        // For example, female gives 25200 s and pregnant gives 36000 s.
        halfLifeSeconds = (int)((float)halfLifeSeconds*pregnancyFactor);

        // The half-life is never shorter than absorption.
        if (CaffeineCurve.halfLifeSeconds < CaffeineCurve.absorptionSeconds){
            CaffeineCurve.halfLifeSeconds = CaffeineCurve.absorptionSeconds;
        }

    }



    /**
     * Returns {summed net, summed potential, summed quantity}.
     */
    public static long[] computeTotals(IntakeListAdapter intakes) {
        long[] totals = new long[3];
        for (int i =0;i<intakes.getCount();++i){
            CaffeineSummary summary = intakes.getIntake(i);
            totals[2]+=summary.getFirstIntake().getQuantity();
            totals[1]+=(summary.getStats().getCurrent().getPotentialCaf());
            totals[0]+=(summary.getStats().getCurrent().getNetCaf());
        }
        return totals;
    }
}
