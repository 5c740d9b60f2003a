package com.milenex.injection.events.eventbus;

import com.milenex.injection.events.Event;
import com.milenex.injection.events.EventBus;
import com.milenex.injection.events.Subscriber;

/**
 * Holds no state of its own. Every call goes through the default GreenRobot EventBus.
 */
public class GreenRobotEventBus implements EventBus {

    @Override
    public void post(Event event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    @Override
    public void register(Subscriber subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
    }

    @Override
    public void unregister(Subscriber subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
    }
}
