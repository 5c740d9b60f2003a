/*
 * Settings screen built from the preferences XML that shows current values as summaries and feeds
 * weight and condition settings into CaffeineCurve. onResume fills every summary and then listens
 * for preference changes, and onSharedPreferenceChanged refreshes only the summary for the changed
 * key. onPause recomputes the curve and stops listening. The static configureCurve reads the
 * stored values through Prefs and works with any Context.
 */
package com.milenex.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.milenex.CaffeineCurve;
import com.milenex.Prefs;
import com.milenex.R;
import com.milenex.util.WeightConverter;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private EditTextPreference zoneMinPref;
    private EditTextPreference zoneMaxPref;
    private ListPreference sizeUnitsPref;
    private ListPreference weightUnitsPref;
    private EditTextPreference weightPref;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // The casts expect these keys with these preference types in R.xml.preferences, because
        // onResume uses the fields without null checks.
        this.zoneMinPref = (EditTextPreference) this.getPreferenceScreen().findPreference("pref_caf_zone_min");
        this.zoneMaxPref = (EditTextPreference) this.getPreferenceScreen().findPreference("pref_caf_zone_max");
        this.sizeUnitsPref = (ListPreference) this.getPreferenceScreen().findPreference("pref_size_units");
        this.weightUnitsPref = (ListPreference) this.getPreferenceScreen().findPreference("pref_body_weight_units");
        this.weightPref = (EditTextPreference) this.getPreferenceScreen().findPreference("pref_weight");

    }

    @Override
    public void onPause() {
        // Recomputes the curve before unregistering, so weight or condition changes made on this
        // screen take effect when the user leaves it.
        configureCurve(this.getActivity().getApplicationContext());
        this.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    /**
     * Configures CaffeineCurve from the saved weight, weight unit and conditions; also run when the
     * app starts.
     */
    public static void configureCurve(Context context) {
        // Reload weight and weight unit prefs to update engine weight reference
        String strDefaultWeight = Integer.valueOf(150).toString();
        String w = Prefs.getString(context, "pref_weight", strDefaultWeight);
        int weight = 150;
        try {
            // Text that is not a whole number, such as "abc" or "150.5", throws here and leaves
            // weight at 150.
            weight = Integer.valueOf(w);
        } catch (NumberFormatException ex) {
            // Keep default value
        }
        // The stored unit, or "lb" if none is stored, goes to WeightConverter, and its result is
        // the weight CaffeineCurve receives.
        int actualWeight = WeightConverter.toPounds(Prefs.getString(context, "pref_body_weight_units", "lb"), weight);

        // Pregnancy, adjusting effect
        Boolean isPregnant = Prefs.getBoolean(context, "pref_is_pregnant", false);
        Boolean isUsingOral = Prefs.getBoolean(context, "pref_is_using_oral_contraceptive", false);

        CaffeineCurve.configure(actualWeight, isPregnant.booleanValue(), isUsingOral.booleanValue());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Summaries are set here as well as in the listener, because the listener is off while
        // paused and values changed in the meantime would otherwise show stale text.
        this.zoneMinPref.setSummary("Low threshold (" + this.zoneMinPref.getText() + " mg)");
        this.zoneMaxPref.setSummary("High threshold (" + this.zoneMaxPref.getText() + " mg)");
        this.sizeUnitsPref.setSummary("Current value: " + this.sizeUnitsPref.getEntry());
        this.weightUnitsPref.setSummary("Current value: " + this.weightUnitsPref.getEntry());

        // Update weight view to show correct units
        String weightUnits = Prefs.getString(this.getActivity().getApplicationContext(), "pref_body_weight_units", "lb");
        this.weightPref.setSummary("Your weight (" + this.weightPref.getText() + " " + weightUnits + ")");
        this.weightPref.setDialogTitle("Weight (" + weightUnits + ")");

        // Paired with the unregister call in onPause, so the listener runs only while the fragment
        // is resumed.
        this.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Read before the key check because both the unit branch and the weight branch put the
        // current unit into the weight summary.
        String weightUnits = Prefs.getString(this.getActivity().getApplicationContext(), "pref_body_weight_units", "lb");

        if (key.equals("pref_caf_zone_min")) {
            this.zoneMinPref.setSummary("Low threshold (" + this.zoneMinPref.getText() + " mg)");
        } else if (key.equals("pref_caf_zone_max")) {
            this.zoneMaxPref.setSummary("High threshold (" + this.zoneMaxPref.getText() + " mg)");
        } else if (key.equals("pref_size_units")) {
            this.sizeUnitsPref.setSummary("Current value: " + this.sizeUnitsPref.getEntry());
        } else if (key.equals("pref_body_weight_units")) {
            this.weightUnitsPref.setSummary("Current value: " + this.weightUnitsPref.getEntry());
            // A unit change also refreshes the weight summary and dialog title, since both show
            // the unit; the stored weight number is not converted.
            this.weightPref.setSummary("Your weight (" + this.weightPref.getText() + " " + weightUnits + ")");
            this.weightPref.setDialogTitle("Weight (" + weightUnits + ")");
        } else if (key.equals("pref_weight")) {
            this.weightPref.setSummary("Your weight (" + this.weightPref.getText() + " " + weightUnits + ")");
            this.weightPref.setDialogTitle("Weight (" + weightUnits + ")");
        }

    }


}
