package com.milenex;

import android.app.Activity;
import android.widget.ListView;

import com.facebook.FacebookSdk;
import com.milenex.activities.CaffeineLevelActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTestBase {

    @Test
    public void launcherIntentStartsTheAppAndItsMainScreen() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        Activity activity = controller.get();

        assertTrue(activity instanceof CaffeineLevelActivity);
        assertTrue(Timber.treeCount() > 0);
        assertTrue(FacebookSdk.isInitialized());
        assertNotNull((ListView) activity.findViewById(R.id.intake_list));
        assertEquals("0 mg", ((android.widget.TextView) activity.findViewById(R.id.caffeine_level)).getText().toString());
        controller.pause().stop().destroy();
    }
}
