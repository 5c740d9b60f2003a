/*
 * Implements Dagger's MembersInjector for CaffeineLevelActivity: create or the constructor stores
 * the provider, and injectMembers sets the activity's intakeService from it.
 */
package com.milenex.activities;

import com.milenex.repository.CaffeineRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CaffeineLevelActivity_MembersInjector implements MembersInjector<CaffeineLevelActivity> {
  private final Provider<CaffeineRepository> intakeServiceProvider;

  public CaffeineLevelActivity_MembersInjector(Provider<CaffeineRepository> intakeServiceProvider) {
    assert intakeServiceProvider != null;
    this.intakeServiceProvider = intakeServiceProvider;
  }

  public static MembersInjector<CaffeineLevelActivity> create(Provider<CaffeineRepository> intakeServiceProvider) {
    return new CaffeineLevelActivity_MembersInjector(intakeServiceProvider);
  }

  @Override
  public void injectMembers(CaffeineLevelActivity instance) {
    // A null activity fails here before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a fresh get() from the provider.
    instance.intakeService = intakeServiceProvider.get();
  }
}
