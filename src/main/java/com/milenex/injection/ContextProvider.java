package com.milenex.injection;

import android.content.Context;

/**
 * Supplies the AppModule's context. b() and get() give the same result.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContextProvider implements b.a.b_2<Context> {
  private final AppModule module;

  public ContextProvider(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public Context get() {
    // The message states that a null from getContext is not allowed here.
    return b.a.c_2.a(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context b() {
    return get();
  }

  public static b.a.b_2<Context> create(AppModule module) {
    return new ContextProvider(module);
  }
}
