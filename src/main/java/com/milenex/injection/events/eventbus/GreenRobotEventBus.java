package com.milenex.injection.events.eventbus;

import com.milenex.injection.events.Event;
import com.milenex.injection.events.EventBus;
import com.milenex.injection.events.Subscriber;

import org.greenrobot.eventbus.c_2;

/**
 * Holds no state of its own. Every call goes through c_2.a().
 */
public class GreenRobotEventBus implements EventBus {

    @Override
    public void post(Event event) {
        c_2.a().c(event);
    }

    @Override
    public void register(Subscriber subscriber) {
        c_2.a().a(subscriber);
    }

    @Override
    public void unregister(Subscriber subscriber) {
        c_2.a().b(subscriber);
    }
}
