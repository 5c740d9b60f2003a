/*
 * Publish-subscribe contract; GreenRobotEventBus implements it over GreenRobot's default bus.
 */
package com.milenex.injection.events;

public interface EventBus {
    void post(Event event);

    void register(Subscriber subscriber);

    void unregister(Subscriber subscriber);
}
