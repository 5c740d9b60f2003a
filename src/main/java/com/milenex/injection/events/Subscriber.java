/*
 * Marker for objects that register on the EventBus; declares no methods.
 */
package com.milenex.injection.events;

public interface Subscriber { }
