/*
 * Factory for the component's EventBus, delegating to AppModule.provideEventBus, which makes a new
 * bus on each call; the component caches the result, so one bus is shared per component. A null
 * result throws.
 */
package com.milenex.injection;

import com.milenex.injection.events.EventBus;

/**
 * Supplies the module's EventBus. get() ends in provideEventBus.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventBusProvider implements dagger.internal.Factory<EventBus> {
  private final AppModule module;

  public EventBusProvider(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public EventBus get() {
    return dagger.internal.Preconditions.checkNotNull(module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<EventBus> create(AppModule module) {
    return new EventBusProvider(module);
  }
}
