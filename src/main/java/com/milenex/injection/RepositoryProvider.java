/*
 * Builds the CaffeineRepository by pulling a context and an event bus from the given providers and
 * passing them to AppModule.provideRepository. Each get call asks both providers again and calls
 * the module, which constructs a new RepositoryImpl; caching is left to the caller, as the
 * component does with DoubleCheck.
 */
package com.milenex.injection;

import android.content.Context;

import com.milenex.repository.CaffeineRepository;
import com.milenex.injection.events.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryProvider implements dagger.internal.Factory<CaffeineRepository> {
  private final AppModule module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<EventBus> eventBusProvider;

  public RepositoryProvider(
      AppModule module,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<EventBus> eventBusProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public CaffeineRepository get() {
    // The context is fetched before the bus, by Java's left-to-right argument order; a null
    // repository throws a NullPointerException.
    return dagger.internal.Preconditions.checkNotNull(
        module.provideRepository(contextProvider.get(), eventBusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<CaffeineRepository> create(
      AppModule module,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<EventBus> eventBusProvider) {
    return new RepositoryProvider(module, contextProvider, eventBusProvider);
  }
}
