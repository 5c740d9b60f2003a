/*
 * Declares the injection entry points: each inject method fills one activity type's dependencies.
 */
package com.milenex.injection;

import com.milenex.activities.CaffeineLevelActivity;
import com.milenex.activities.ChartActivity;

public interface ActivityComponent {
    void inject(CaffeineLevelActivity caffeineLevelActivity);
    void inject(ChartActivity chartActivity);
}
