package com.milenex.injection;

import android.content.Context;

import com.milenex.repository.CaffeineRepository;
import com.milenex.injection.events.EventBus;

/**
 * Builds the repository from the module, using the context and event bus taken from the two
 * providers.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryProvider implements b.a.b_2<CaffeineRepository> {
  private final AppModule module;

  private final javax.a.a_2<Context> contextProvider;

  private final javax.a.a_2<EventBus> eventBusProvider;

  public RepositoryProvider(
      AppModule module,
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<EventBus> eventBusProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  // The context is fetched before the bus. provideRepository runs on each call, and that method
  // constructs a new RepositoryImpl every time.
  public CaffeineRepository get() {
    return b.a.c_2.a(
        module.provideRepository(contextProvider.b(), eventBusProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CaffeineRepository b() {
    return get();
  }

  public static b.a.b_2<CaffeineRepository> create(
      AppModule module,
      javax.a.a_2<Context> contextProvider,
      javax.a.a_2<EventBus> eventBusProvider) {
    return new RepositoryProvider(module, contextProvider, eventBusProvider);
  }
}
