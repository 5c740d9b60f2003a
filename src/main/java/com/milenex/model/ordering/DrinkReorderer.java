/*
 * Rewrites Beverage position values so that the drink at list index fromPos takes the slot of the
 * one at toPos, leaving the list's own order unchanged. Out-of-range indexes return without any
 * change.
 */
package com.milenex.model.ordering;

import com.milenex.model.Beverage;

import java.util.List;

public class DrinkReorderer {

    public static void moveDrink(List<Beverage> bevs, int fromPos, int toPos) {
        if (toPos < 0 || toPos >= bevs.size()) return;
        if (fromPos < 0 || fromPos >= bevs.size()) return;

        boolean swappingDone = false;
        int currentPos = fromPos;
        int positionToUse = bevs.get(toPos).getPosition();
        // Walks from fromPos to toPos, giving each drink the position the previous one held:
        // positions 0,1,2 moved from 0 to 2 become 2,0,1. If fromPos equals toPos, the drink keeps
        // its own position.
        while (!swappingDone) {
            Beverage nextDrinkToBeReset = bevs.get(currentPos);
            int nextPosition = nextDrinkToBeReset.getPosition();
            nextDrinkToBeReset.setPosition(positionToUse);
            positionToUse = nextPosition;

            // Move to next index
            if (toPos > fromPos) {
                if (currentPos < toPos) {
                    currentPos++;
                } else {
                    swappingDone = true;
                }
            } else if (fromPos > toPos) {
                if (currentPos > toPos) {
                    currentPos--;
                }
                else {
                    swappingDone = true;
                }
            } else {
                swappingDone = true;
            }
        }
    }
}
