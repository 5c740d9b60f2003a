package logging.core;

import timber.log.Timber;

/**
 * The app's logger; messages go to the planted Timber trees, formatted with the arguments if any.
 */
public class Logger {

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }
}
