package com.milenex;

import android.app.Application;

import com.milenex.injection.ActivityComponent;
import com.milenex.injection.AppModule;
import com.milenex.injection.DaggerActivityComponent;
import com.facebook.a.g;
import com.facebook.o;
import com.facebook.stetho.Stetho;

public class CaffeineTrackerApplication extends Application {


    /**
     * Set in onCreate. getComponent must not run before that, or AppModule receives null.
     */
    private static CaffeineTrackerApplication instance;
    private static ActivityComponent component;
    /**
     * Builds the component on first use and returns the same instance afterwards.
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

        c.a.a_2.a(new c.a.a_2.a_3());
        o.a(getApplicationContext());
        g.a(this);
        Stetho.initializeWithDefaults(this);
    }


}
