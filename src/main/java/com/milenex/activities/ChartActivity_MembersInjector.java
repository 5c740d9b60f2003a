/*
 * Implements Dagger's MembersInjector for ChartActivity: the constructor stores two providers, and
 * injectMembers sets historyLoader and eventRegistrar from them. The providers are checked only by
 * assert, so the null checks run only when assertions are enabled.
 */
package com.milenex.activities;

import com.milenex.injection.events.EventBus;
import com.milenex.repository.CaffeineRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChartActivity_MembersInjector implements MembersInjector<ChartActivity> {
  private final Provider<CaffeineRepository> historyLoaderProvider;
  private final Provider<EventBus> eventRegistrarProvider;

  public ChartActivity_MembersInjector(Provider<CaffeineRepository> historyLoaderProvider, Provider<EventBus> eventRegistrarProvider) {
    assert historyLoaderProvider != null;
    this.historyLoaderProvider = historyLoaderProvider;
    assert eventRegistrarProvider != null;
    this.eventRegistrarProvider = eventRegistrarProvider;
  }

  public static MembersInjector<ChartActivity> create(Provider<CaffeineRepository> historyLoaderProvider,
                                                      Provider<EventBus> eventRegistrarProvider) {
    return new ChartActivity_MembersInjector(historyLoaderProvider, eventRegistrarProvider);
  }

  @Override
  public void injectMembers(ChartActivity instance) {
    // Throws before either provider is used, so a null target leaves both providers untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set in this order, each from its own get() call.
    instance.historyLoader = historyLoaderProvider.get();
    instance.eventRegistrar = eventRegistrarProvider.get();
  }
}
