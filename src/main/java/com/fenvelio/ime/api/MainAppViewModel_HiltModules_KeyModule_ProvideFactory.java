package com.fenvelio.ime.api;

import je.b_2;

import ne.a_2;

public final class MainAppViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public String get() {
    return provide();
  }

  public static MainAppViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return (String) b_2.d(MainAppViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder is initialized only on the first create(), and only once even under concurrent
   * calls; every caller shares INSTANCE.
   */
  private static final class InstanceHolder {
    private static final MainAppViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainAppViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
