/*
 * Sets up process-wide state when the application starts. onCreate records the instance, installs
 * logging, analytics and debugging tools, and configures the caffeine curve from settings.
 * getComponent lazily builds one shared Dagger component from that instance.
 */
package com.milenex;

import android.app.Application;

import com.milenex.injection.ActivityComponent;
import com.milenex.injection.AppModule;
import com.milenex.injection.DaggerActivityComponent;
import com.milenex.settings.SettingsFragment;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.stetho.Stetho;

import timber.log.Timber;

public class CaffeineTrackerApplication extends Application {


    private static CaffeineTrackerApplication instance;
    private static ActivityComponent component;
    /**
     * Builds the component on the first call and returns the cached one after that, relying on
     * onCreate having already stored the instance.
     */
    public static ActivityComponent getComponent() {
        if (component == null) {
            component = DaggerActivityComponent.builder()
                    .appModule(new AppModule(getInstance())).build();
        }

        return component;
    }

    private static CaffeineTrackerApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Timber.plant(new Timber.DebugTree());
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        Stetho.initializeWithDefaults(this);
        SettingsFragment.configureCurve(this);
    }


}
