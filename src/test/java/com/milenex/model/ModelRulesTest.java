/*
 * Plain JUnit tests, with no AppTestBase, for model rules: reordering drink positions, converting
 * and formatting sizes and caffeine per unit, gauge angles, threshold keys, sorting rate changes
 * and the app's date-time format. drink builds a Beverage whose position also serves as its id and
 * name suffix. positions reads positions back in list order, so a whole reorder is checked in one
 * assertion.
 */
package com.milenex.model;

import com.milenex.ArcMath;
import com.milenex.model.ThresholdKey.ThresholdType;
import com.milenex.model.ordering.DrinkReorderer;
import com.milenex.util.DateParser;

import org.junit.Test;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class ModelRulesTest {

    private static Beverage drink(int position) {
        return new Beverage(position, "d" + position, 10.0, 16, 16.0, position);
    }

    private static List<Integer> positions(List<Beverage> drinks) {
        List<Integer> result = new ArrayList<>();
        for (Beverage drink : drinks) {
            result.add(drink.getPosition());
        }
        return result;
    }

    @Test
    public void movingADrinkRotatesThePositionsBetweenTheTwoPlaces() {
        List<Beverage> down = Arrays.asList(drink(10), drink(20), drink(30), drink(40));
        // The list order stays put and only positions move: the drink at index 1 takes index 3's
        // position 40, and those at 2 and 3 each take their predecessor's, 20 and 30.
        DrinkReorderer.moveDrink(down, 1, 3);
        assertEquals(Arrays.asList(10, 40, 20, 30), positions(down));

        List<Beverage> up = Arrays.asList(drink(10), drink(20), drink(30), drink(40));
        // Upward moves mirror it: index 3 takes 20, and indexes 1 and 2 take 30 and 40.
        DrinkReorderer.moveDrink(up, 3, 1);
        assertEquals(Arrays.asList(10, 30, 40, 20), positions(up));

        // An index past the end or below zero leaves every position unchanged.
        DrinkReorderer.moveDrink(up, 1, 4);
        DrinkReorderer.moveDrink(up, -1, 2);
        assertEquals(Arrays.asList(10, 30, 40, 20), positions(up));
    }

    @Test
    public void sizesConvertBetweenOuncesAndEachUnit() {
        assertEquals(1.0, Measure.toOunces("ml", 29.573530197143555), 1e-9);
        // Unit names match regardless of case: CL converts like cl.
        assertEquals(2.957352876663208, Measure.fromOunces("CL", 1), 1e-9);
        // Shot and cups pass the number through unchanged.
        assertEquals(3.0, Measure.fromOunces("shot", 3), 0);
        assertEquals(3.0, Measure.toOunces("oz", 3), 0);
        assertEquals(3.0, Measure.fromOunces("cups", 3), 0);

        // 2 oz is about 59.15 ml, shown as 59; 2.5 oz is about 7.39 cl, shown as 7; 2.5 oz in
        // ounces shows as 3.
        assertEquals("59", Intake.formatOz("ml", 2.0));
        assertEquals("7", Intake.formatOz("cl", 2.5));
        assertEquals("3", Intake.formatOz("oz", 2.5));
    }

    @Test
    public void caffeinePerOunceIsShownPerUnit() {
        Beverage coffee = new Beverage(1, "Coffee", 13.5, 16, 16.0, 10000);
        // 13.5 mg per ounce over 29.5735 ml is about 0.4565, shown as 0.456, and ten times that
        // per cl.
        assertEquals("0.456", coffee.formatIn("ml"));
        assertEquals("4.56", coffee.formatIn("cl"));
        assertEquals("13.5", coffee.formatIn("shot"));
        assertEquals("13.5", coffee.formatIn("oz"));
        // A null unit falls back to the per-ounce value.
        assertEquals("13.5", coffee.formatIn(null));
    }

    @Test
    public void gaugeAnglesAreDegreesOfTheIntake() {
        // A zero middle argument gives the origin.
        ArcMath.Point empty = ArcMath.toPoint(50, 0, 20);
        assertEquals(0, empty.getX(), 0);
        assertEquals(0, empty.getY(), 0);
        ArcMath.Point point = ArcMath.toPoint(50, 200, 100);
        assertEquals(90, point.getX(), 0);
        assertEquals(180, point.getY(), 0);
        assertEquals(-90, ArcMath.toArcAngles(point).getStartAngle());
        ArcMath.Point large = ArcMath.toPoint(10000000, 20000000, 5000000);
        assertEquals(180, large.getX(), 0);
        assertEquals(90, large.getY(), 0);
    }

    @Test
    public void thresholdKeysMatchByAmountAndType() {
        HashMap<ThresholdKey, String> map = new HashMap<>();
        map.put(new ThresholdKey(50, ThresholdType.Min), "min");
        assertEquals("min", map.get(new ThresholdKey(50, ThresholdType.Min)));
        // Keys are equal only when both amount and type match, which the HashMap lookups rely on.
        assertEquals(null, map.get(new ThresholdKey(50, ThresholdType.Max)));
        assertNotEquals(new ThresholdKey(50, ThresholdType.Min), new ThresholdKey(51, ThresholdType.Min));
        // fromIndex maps ordinal 1 back to the very same Max constant.
        assertSame(ThresholdType.Max, ThresholdType.fromIndex(1));
    }

    @Test
    public void rateChangesSortByStartTime() {
        RateChange late = new RateChange(null, 1, 2000, 3000);
        RateChange early = new RateChange(null, 1, 1000, 2000);
        // Given latest first, sorting must put the earlier change first.
        List<RateChange> changes = new ArrayList<>(Arrays.asList(late, early));
        Collections.sort(changes);
        assertEquals(Arrays.asList(early, late), changes);
    }

    @Test
    public void dateTimesParseOnlyInTheAppFormat() throws ParseException {
        Calendar parsed = DateParser.parse("2026-03-01 07:05");
        // Calendar months count from zero, so 2 is the third month.
        assertEquals(2, parsed.get(Calendar.MONTH));
        assertEquals(7, parsed.get(Calendar.HOUR_OF_DAY));
        // Formatting the parsed seconds gives back the same text.
        assertEquals("2026-03-01 07:05", DateParser.formatDateTime(parsed.getTimeInMillis() / 1000));
        try {
            // Day-first text with slashes is refused with ParseException.
            DateParser.parse("01/03/2026 7:05");
            fail();
        } catch (ParseException expected) {
            // the intake screen keeps the form open
        }
    }
}
