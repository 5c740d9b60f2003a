package com.milenex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.milenex.activities.CaffeineIntakeActivity;
import com.milenex.activities.CaffeineLevelActivity;
import com.milenex.util.DateParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh application; the app's component is static, so it is dropped before each
 * test to be built again on the new application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void dropComponent() throws Exception {
        Field component = CaffeineTrackerApplication.class.getDeclaredField("component");
        component.setAccessible(true);
        component.set(null, null);
    }

    /** Starts the activity that the manifest's MAIN/LAUNCHER intent names, as a phone does. */
    protected static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    @SuppressWarnings("unchecked")
    protected static ActivityController<CaffeineLevelActivity> launchMain() throws ClassNotFoundException {
        return (ActivityController<CaffeineLevelActivity>) launch();
    }

    /** Starts the screen that the given one asked for, as the system would. */
    protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The main screen goes to the back while another screen runs, and gets its result after. */
    protected static void returnTo(ActivityController<? extends Activity> main, ActivityController<? extends Activity> other) {
        main.pause().stop();
        Activity finished = other.get();
        shadowOf(main.get()).receiveResult(other.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        main.restart().resume();
    }

    /** Fills the intake screen with a size and a time and presses save. */
    protected static void save(CaffeineIntakeActivity intake, String size, long secondsAgo) {
        String dateTime = DateParser.formatDateTime(System.currentTimeMillis() / 1000 - secondsAgo);
        ((EditText) intake.findViewById(R.id.drink_size)).setText(size);
        ((Button) intake.findViewById(R.id.pickDate)).setText(dateTime.substring(0, 10));
        ((Button) intake.findViewById(R.id.pickTime)).setText(dateTime.substring(11));
        click(intake.findViewById(R.id.btn_save));
    }

    /** Clicks and lets the main looper run, which re-enables ButterKnife's debounced buttons. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the condition holds, allowing a minute for work on other threads. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
