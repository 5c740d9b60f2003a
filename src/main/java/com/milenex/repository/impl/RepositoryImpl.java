package com.milenex.repository.impl;

import android.content.Context;
import android.database.Cursor;

import com.milenex.CaffeineCurve;
import com.milenex.Prefs;
import com.milenex.database.CursorReader;
import com.milenex.injection.events.EventBus;
import com.milenex.model.CaffeineReport;
import com.milenex.model.Intake;
import com.milenex.model.ThresholdKey;
import com.milenex.model.ThresholdResult;
import com.milenex.repository.CaffeineRepository;

import java.util.HashMap;
import java.util.List;

/**
 * Shared by every screen: the store stays open while any screen that started it has not stopped.
 */
public class RepositoryImpl implements CaffeineRepository {

    private static final long HISTORY_SECONDS = 172800;

    private final Context context;
    private final EventBus bus;
    private final CursorReader store;
    private int users = 0;

    public RepositoryImpl(Context context, EventBus bus) {
        this.context = context;
        this.bus = bus;
        this.store = new CursorReader(context);
    }

    @Override
    public synchronized void start() {
        if (users++ == 0) {
            store.open();
        }
    }

    @Override
    public synchronized void stop() {
        if (--users == 0) {
            store.close();
        }
    }

    @Override
    public void loadHistory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                bus.post(new HistoryDataEvent(loadReport()));
            }
        }).start();
    }

    @Override
    public synchronized CaffeineReport loadReport() {
        long now = System.currentTimeMillis() / 1000;
        HashMap<ThresholdKey, ThresholdResult> thresholds = new HashMap<>();
        thresholds.put(new ThresholdKey(zoneBound("pref_caf_zone_min", 100), ThresholdKey.ThresholdType.Min), null);
        thresholds.put(new ThresholdKey(zoneBound("pref_caf_zone_max", 300), ThresholdKey.ThresholdType.Max), null);
        Cursor cursor = store.queryIntakesSince(now - HISTORY_SECONDS);
        try {
            return CaffeineCurve.loadDailySummary(cursor, thresholds, now, Prefs.getString(context, "pref_size_units", "oz"));
        } finally {
            cursor.close();
        }
    }

    @Override
    public synchronized List<Intake> getIntakesSince(long seconds) {
        return store.getIntakesSince(seconds);
    }

    private long zoneBound(String key, long defaultMg) {
        try {
            return Long.parseLong(Prefs.getString(context, key, Long.toString(defaultMg)));
        } catch (NumberFormatException ex) {
            return defaultMg;
        }
    }
}
