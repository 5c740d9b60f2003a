package com.milenex.injection;

import com.milenex.injection.events.EventBus;

/**
 * Supplies the module's EventBus. b() and get() both end in provideEventBus.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventBusProvider implements b.a.b_2<EventBus> {
  private final AppModule module;

  public EventBusProvider(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public EventBus get() {
    // The message states that a null event bus is not allowed here.
    return b.a.c_2.a(module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EventBus b() {
    return get();
  }

  public static b.a.b_2<EventBus> create(AppModule module) {
    return new EventBusProvider(module);
  }
}
