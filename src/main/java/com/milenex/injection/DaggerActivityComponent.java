/*
 * Wires activity dependencies from an AppModule: the Builder requires a module, initialize wraps
 * the context, event-bus and repository factories in DoubleCheck so each yields one cached
 * instance per component, and inject hands each activity to its members injector. Because the
 * providers are cached, the same bus reaches both the repository and ChartActivity.
 */
package com.milenex.injection;

import android.content.Context;

import com.milenex.activities.CaffeineLevelActivity;
import com.milenex.activities.CaffeineLevelActivity_MembersInjector;
import com.milenex.activities.ChartActivity;
import com.milenex.activities.ChartActivity_MembersInjector;
import com.milenex.repository.CaffeineRepository;
import com.milenex.injection.events.EventBus;

public final class DaggerActivityComponent implements ActivityComponent {
  private javax.inject.Provider<Context> contextProvider;
  private javax.inject.Provider<EventBus> eventBusProvider;
  private javax.inject.Provider<CaffeineRepository> repositoryProvider;
  private dagger.MembersInjector<CaffeineLevelActivity> caffeineLevelActivityMembersInjector;
  private dagger.MembersInjector<ChartActivity> chartActivityMembersInjector;

  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }


  private void initialize(final Builder builder) {
    this.contextProvider = dagger.internal.DoubleCheck.provider(ContextProvider.create(builder.appModule));
    this.eventBusProvider = dagger.internal.DoubleCheck.provider(EventBusProvider.create(builder.appModule));
    // Order matters: contextProvider and eventBusProvider must already be assigned here, or null
    // providers would be captured by the repository factory.
    this.repositoryProvider = dagger.internal.DoubleCheck.provider(RepositoryProvider.create(builder.appModule, contextProvider, eventBusProvider));
    // CaffeineLevelActivity receives only the repository; ChartActivity also receives the shared
    // bus.
    this.caffeineLevelActivityMembersInjector = CaffeineLevelActivity_MembersInjector.create(repositoryProvider);
    this.chartActivityMembersInjector = ChartActivity_MembersInjector.create(repositoryProvider, eventBusProvider);
  }

  @Override
  public void inject(CaffeineLevelActivity caffeineLevelActivity) {
    caffeineLevelActivityMembersInjector.injectMembers(caffeineLevelActivity);
  }

  @Override
  public void inject(ChartActivity chartActivity) {
    chartActivityMembersInjector.injectMembers(chartActivity);
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public ActivityComponent build() {
      // Fails at build time rather than later inside a provider; the appModule setter already
      // rejects null.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
