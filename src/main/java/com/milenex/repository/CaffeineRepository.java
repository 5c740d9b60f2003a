package com.milenex.repository;

import com.milenex.injection.events.Event;
import com.milenex.model.CaffeineReport;
import com.milenex.model.Intake;

import java.util.List;

/**
 * The app's one source of stored intakes and of the caffeine report built from them.
 */
public interface CaffeineRepository {

    /**
     * Readies the store; each start is paired with one stop.
     */
    void start();

    void stop();

    /**
     * Builds the report on a background thread and posts it as a HistoryDataEvent.
     */
    void loadHistory();

    /**
     * Builds the report now: the intakes of the last two days, as of now.
     */
    CaffeineReport loadReport();

    List<Intake> getIntakesSince(long seconds);

    class HistoryDataEvent implements Event {
        public final CaffeineReport report;

        public HistoryDataEvent(CaffeineReport report) {
            this.report = report;
        }
    }
}
