package com.milenex;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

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
}
