/*
 * Supplies the app's shared objects: the context given at construction, a GreenRobot-backed
 * EventBus, and a CaffeineRepository built from a context and a bus. Each provide call constructs
 * a new instance.
 */
package com.milenex.injection;

import android.content.Context;

import com.milenex.repository.CaffeineRepository;
import com.milenex.repository.impl.RepositoryImpl;
import com.milenex.injection.events.EventBus;
import com.milenex.injection.events.eventbus.GreenRobotEventBus;

public class AppModule {

    private Context context;

    public AppModule(Context context){
        this.context = context;
    }

    Context getContext(){
        return context;
    }

    CaffeineRepository provideRepository(Context context, EventBus bus){
        return new RepositoryImpl(context, bus);
    }

    EventBus provideEventBus(){
        return new GreenRobotEventBus();
    }
}
