/*
 * Marker for objects posted on the app's EventBus; declares no methods.
 */
package com.milenex.injection.events;

public interface Event {}
