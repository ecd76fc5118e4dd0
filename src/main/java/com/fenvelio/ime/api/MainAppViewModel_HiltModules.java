package com.fenvelio.ime.api;

import androidx.lifecycle.ViewModel;

public final class MainAppViewModel_HiltModules {
  private MainAppViewModel_HiltModules() {
  }

  /**
   * Provides the key under which MainAppViewModel is registered.
   */
  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Equals MainAppViewModel's fully qualified name; keep it in step if the class is moved or
      // renamed.
      return "com.fenvelio.ime.api.MainAppViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MainAppViewModel input);
  }
}
