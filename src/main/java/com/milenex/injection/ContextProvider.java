/*
 * Factory handing the AppModule's context to the generated component; get throws a
 * NullPointerException when the module holds a null context.
 */
package com.milenex.injection;

import android.content.Context;

/**
 * Supplies the AppModule's context. get() gives the module's context.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContextProvider implements dagger.internal.Factory<Context> {
  private final AppModule module;

  public ContextProvider(AppModule module) {
    // Only checked when assertions are enabled; otherwise a null module fails later, in get.
    assert module != null;
    this.module = module;
  }

  public Context get() {
    return dagger.internal.Preconditions.checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<Context> create(AppModule module) {
    return new ContextProvider(module);
  }
}
