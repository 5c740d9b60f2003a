package com.milenex.activities;

import com.milenex.injection.events.EventBus;
import com.milenex.repository.CaffeineRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets historyLoader and eventRegistrar on a ChartActivity.
 */
public final class ChartActivity_MembersInjector implements MembersInjector<ChartActivity> {
  private final Provider<CaffeineRepository> levelProvider;
  private final Provider<EventBus> statsProvider;

  public ChartActivity_MembersInjector(Provider<CaffeineRepository> levelProvider, Provider<EventBus> statsProvider) {
    // These asserts run only when assertions are enabled.
    assert levelProvider != null;
    this.levelProvider = levelProvider;
    assert statsProvider != null;
    this.statsProvider = statsProvider;
  }

  public static MembersInjector<ChartActivity> create(Provider<CaffeineRepository> levelProvider,
                                                      Provider<EventBus> statsProvider) {
    return new ChartActivity_MembersInjector(levelProvider, statsProvider);
  }

  @Override
  public void injectMembers(ChartActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // levelProvider fills historyLoader and statsProvider fills eventRegistrar; the provider and
    // field names do not match.
    instance.historyLoader = levelProvider.get();
    instance.eventRegistrar = statsProvider.get();
  }
}
