/*
 * Checks how the main screen schedules alarms for crossings of the user's caffeine zone, and how
 * CaffeineProcessorService turns such an alarm's intent into a notification. The scheduling test
 * stores one intake, sets the zone to 50 to 150 mg and reads the alarms the main screen leaves.
 * startService then runs the service on one alarm's intent and reads the notification posted with
 * id 1. The class runs at xxhdpi, and one test overrides that with mdpi.
 */
package com.milenex;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.milenex.activities.CaffeineLevelActivity;
import com.milenex.database.CursorReader;
import com.milenex.model.ThresholdKey.ThresholdType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "xxhdpi")
public class ZoneNotificationTest extends AppTestBase {

    private static Notification startService(Intent intent) {
        // The service is created and given a single start command with start id 1.
        Robolectric.buildService(CaffeineProcessorService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void crossingsOfTheZoneAreScheduledAndPostTheLevelNotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Prefs.putString(app, "pref_caf_zone_min", "50");
        Prefs.putString(app, "pref_caf_zone_max", "150");
        // Whole seconds, the unit the alarm times are derived in below.
        long now = System.currentTimeMillis() / 1000;
        CursorReader store = new CursorReader(app).open();
        store.insertIntake(200, now, "Coffee", 8.0);
        store.close();

        // A second refresh replaces the first schedule.
        launchMain().pause().resume();

        // 200 mg absorbed over 2700 s less the half-life drain rises at 0.0685 mg/s.
        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Only the two upward crossings are due, reaching 50 mg and then passing 150 mg, both
        // flagged isOver.
        assertEquals(2, alarms.size());
        Intent intoZone = null;
        Intent aboveZone = null;
        for (ScheduledAlarm alarm : alarms) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertTrue(intent.getBooleanExtra("isOver", false));
            if (intent.getIntExtra("thresholdType", -1) == ThresholdType.Min.ordinal()) {
                intoZone = intent;
                // 50 mg at 0.0685 mg/s takes about 729.9 s, kept as 729 whole seconds, then turned
                // into milliseconds.
                assertEquals((now + 729) * 1000, alarm.triggerAtTime);
            } else {
                aboveZone = intent;
                // 150 mg at the same rate takes about 2189.8 s, kept as 2189.
                assertEquals((now + 2189) * 1000, alarm.triggerAtTime);
            }
        }
        // The alarm carries its message text, which starts with the level reached.
        assertTrue(intoZone.getStringExtra("msg").startsWith("Caffeine level 50 mg at "));

        Notification notification = startService(aboveZone);
        assertEquals("Above your caffeine zone", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(aboveZone.getStringExtra("msg"), notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens the main screen with from_notify set.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CaffeineLevelActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("from_notify", false));
    }

    private static String titleOfFall(ThresholdType type) {
        // Builds the intent a downward crossing would carry, with a fixed message, and returns the
        // title the service posts for it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaffeineProcessorService.class)
                .putExtra("msg", "Caffeine level 50 mg at 2026-01-01 10:00")
                .putExtra("isOver", false)
                .putExtra("thresholdType", type.ordinal());
        return startService(intent).extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void fallingBelowTheZoneGivesTheBelowZoneTitle() {
        assertEquals("Below your caffeine zone", titleOfFall(ThresholdType.Min));
    }

    /** A low-density screen has a 64 px large icon slot; an Other crossing has no face or circle. */
    @Test
    @Config(qualifiers = "mdpi")
    public void smallIconSlotsAndOtherCrossingsStillPostTheNotification() {
        assertEquals("Below your caffeine zone", titleOfFall(ThresholdType.Min));
        // The Other type gets a generic title and must still produce a notification.
        assertEquals("Caffeine level changed", titleOfFall(ThresholdType.Other));
    }
}
