/*
 * Opens the settings screen from the main menu and checks that preference changes update their
 * summaries and, once the user leaves, reach the caffeine curve and the intake screen. Setup keeps
 * both controllers and the PreferenceFragment hosted in android.R.id.content. set writes an
 * EditTextPreference as if typed. leave stops settings, then restarts and resumes the main screen,
 * the path on which the new values take effect.
 */
package com.milenex;

import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.TextView;

import com.milenex.activities.CaffeineIntakeActivity;
import com.milenex.activities.CaffeineLevelActivity;
import com.milenex.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    private ActivityController<CaffeineLevelActivity> main;
    private ActivityController<SettingsActivity> settings;
    private PreferenceFragment fragment;

    @Before
    public void openSettings() throws Exception {
        main = launchMain();
        shadowOf(main.get()).clickMenuItem(R.id.menu_settings);
        settings = next(main.get(), SettingsActivity.class);
        fragment = (PreferenceFragment) settings.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    private void set(String key, String value) {
        ((EditTextPreference) fragment.findPreference(key)).setText(value);
    }

    private void leave() {
        settings.pause().stop();
        main.restart().resume();
    }

    @Test
    public void changingAPreferenceUpdatesItsSummary() {
        set("pref_caf_zone_min", "80");
        assertEquals("Low threshold (80 mg)", fragment.findPreference("pref_caf_zone_min").getSummary());
        ((ListPreference) fragment.findPreference("pref_body_weight_units")).setValue("kg");
        assertEquals("Current value: Kilograms (kg)", fragment.findPreference("pref_body_weight_units").getSummary());
        // Switching units relabels the stored weight without converting it: 150 stays 150, now
        // shown in kg.
        assertEquals("Your weight (150 kg)", fragment.findPreference("pref_weight").getSummary());
    }

    @Test
    public void leavingAppliesWeightInKgAndPregnancyToTheCurve() {
        ((ListPreference) fragment.findPreference("pref_body_weight_units")).setValue("kg");
        set("pref_weight", "140");
        ((CheckBoxPreference) fragment.findPreference("pref_is_pregnant")).setChecked(true);
        leave();
        // 140 kg is 309 lb, which doubles the absorption time; pregnancy doubles the half-life.
        assertEquals(5400, CaffeineCurve.absorptionSeconds);
        assertEquals(36000, CaffeineCurve.halfLifeSeconds);
    }

    @Test
    public void aWeightThatIsNotAWholeNumberKeeps150Pounds() {
        set("pref_weight", "320.5");
        ((CheckBoxPreference) fragment.findPreference("pref_is_using_oral_contraceptive")).setChecked(true);
        leave();
        // 320.5 is not a whole number, so the weight stays at the 150 lb default and absorption
        // keeps the 2700 s that the kg test doubles; the half-life of 25200 s reflects the checked
        // contraceptive box.
        assertEquals(2700, CaffeineCurve.absorptionSeconds);
        assertEquals(25200, CaffeineCurve.halfLifeSeconds);
    }

    @Test
    public void theSizeUnitReachesTheIntakeScreen() {
        ((ListPreference) fragment.findPreference("pref_size_units")).setValue("ml");
        leave();
        click(main.get().findViewById(R.id.btn_add_intake));
        ActivityController<CaffeineIntakeActivity> intake = next(main.get(), CaffeineIntakeActivity.class);
        // The intake screen opened after leaving labels sizes with the chosen unit.
        assertEquals("ml", ((TextView) intake.get().findViewById(R.id.drink_size_units)).getText().toString());
    }
}
