package com.milenex;

import android.database.MatrixCursor;

import com.milenex.model.CaffeineReport;
import com.milenex.model.Intake;
import com.milenex.model.IntakeCaffeineStats;
import com.milenex.model.RateChange;
import com.milenex.model.ThresholdKey;
import com.milenex.model.ThresholdKey.ThresholdType;
import com.milenex.model.ThresholdResult;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app has configured the curve for 150 lb, not pregnant: 2700 s absorption, 18000 s half-life. */
public class CaffeineCurveTest extends AppTestBase {

    private static final long T0 = 1_700_000_000L;

    private static CaffeineReport report(long now, ThresholdKey... keys) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "quantity", "dt", "size_oz", "name"});
        cursor.addRow(new Object[]{7L, 200, T0, 8.0, "Coffee"});
        HashMap<ThresholdKey, ThresholdResult> thresholds = new HashMap<>();
        for (ThresholdKey key : keys) {
            thresholds.put(key, null);
        }
        return CaffeineCurve.loadDailySummary(cursor, thresholds, now, "oz");
    }

    @Test
    public void curveAbsorbsThenHalvesTheRemainderEachHalfLifeDownToNothing() {
        ArrayList<RateChange> curve = CaffeineCurve.buildCurve(new Intake(100, T0, "Coffee", 8.0));

        assertEquals(100.0 / 2700 - 50.0 / 18000, curve.get(0).getMgsPerSec(), 1e-12);
        assertEquals(T0, curve.get(0).getStartTime());
        assertEquals(T0 + 2700, curve.get(0).getEndTime());
        // 92 mg when absorption ends, then 46, 23, 12, 6, 3, 2, 1 and none.
        double[] halves = {46, 23, 11.5, 6, 3, 1.5, 1, 0.5};
        assertEquals(halves.length + 1, curve.size());
        for (int i = 1; i < curve.size(); i++) {
            assertEquals(curve.get(i - 1).getEndTime(), curve.get(i).getStartTime());
            assertEquals(18000, curve.get(i).getEndTime() - curve.get(i).getStartTime());
            assertEquals(-halves[i - 1], curve.get(i).getMgsPerSec() * 18000, 1e-6);
        }
    }

    @Test
    public void snapshotBeforeDuringAndAfterAbsorption() {
        Intake intake = new Intake(100, T0, "Coffee", 8.0);
        ArrayList<RateChange> curve = CaffeineCurve.buildCurve(intake);

        IntakeCaffeineStats before = CaffeineCurve.snapshotAt(intake, curve, T0 - 600);
        assertEquals(0, before.getNetCaf());
        assertEquals(100, before.getPotentialCaf());
        IntakeCaffeineStats during = CaffeineCurve.snapshotAt(intake, curve, T0 + 1000);
        assertEquals(34, during.getNetCaf());
        assertEquals(66, during.getPotentialCaf());
        IntakeCaffeineStats after = CaffeineCurve.snapshotAt(intake, curve, T0 + 2700 + 1800);
        assertEquals(92 - 4, after.getNetCaf());
        assertEquals(0, after.getPotentialCaf());
    }

    @Test
    public void dailySummaryTotalsTheLevelNowAndKeepsTheIntakeRow() {
        CaffeineReport report = report(T0 + 10800);

        // 185 mg when absorption ends, less 8100 s at 92.5 mg per half-life.
        assertEquals(144, report.getTotalCaffeine());
        assertEquals(T0 + 10800, report.getTime());
        assertEquals(1, report.getSummaries().size());
        assertEquals(7, report.getSummaries().get(0).getIntakeId());
        assertEquals(144, report.getSummaries().get(0).getCurrentNetCaf());
        assertEquals(432, report.getSummaries().get(0).getSnapshots().size());
    }

    @Test
    public void thresholdCrossingsRisingAndFallingKeepTheFirst() {
        ThresholdKey min = new ThresholdKey(50, ThresholdType.Min);
        ThresholdKey max = new ThresholdKey(120, ThresholdType.Max);

        // Just taken: rising at 0.0685 mg/s; the later falls through both bounds are not kept.
        HashMap<ThresholdKey, ThresholdResult> rising = report(T0, min, max).getThresholds();
        assertTrue(rising.get(min).isOver());
        assertEquals(T0 + 729, rising.get(min).getTimeAtThreshold());
        assertEquals(T0 + 1751, rising.get(max).getTimeAtThreshold());

        // Three hours later: falling from 185 mg, then from 93 mg in the next half-life.
        HashMap<ThresholdKey, ThresholdResult> falling = report(T0 + 10800, min, max).getThresholds();
        assertFalse(falling.get(max).isOver());
        assertEquals(T0 + 2700 + 12648, falling.get(max).getTimeAtThreshold());
        assertFalse(falling.get(min).isOver());
        assertEquals(T0 + 2700 + 18000 + 16645, falling.get(min).getTimeAtThreshold());
    }

    @Test
    public void configureClampsTheWeightAndAppliesTheConditions() {
        CaffeineCurve.configure(100, false, false);
        assertEquals(2700, CaffeineCurve.absorptionSeconds);
        assertEquals(18000, CaffeineCurve.halfLifeSeconds);

        CaffeineCurve.configure(500, false, true);
        assertEquals(5400, CaffeineCurve.absorptionSeconds);
        assertEquals(25200, CaffeineCurve.halfLifeSeconds);

        // Pregnancy takes precedence over the contraceptive, and repeated calls do not compound.
        CaffeineCurve.configure(200, true, true);
        CaffeineCurve.configure(200, true, true);
        assertEquals(2700, CaffeineCurve.absorptionSeconds);
        assertEquals(36000, CaffeineCurve.halfLifeSeconds);
    }
}
