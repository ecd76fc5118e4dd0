package com.fenvelio.ime.api;

import analytics.AnalyticsSink;

import ne.a_2;

public final class MainAppViewModel_Factory implements a_2 {
  private final a_2 logProvider;

  public MainAppViewModel_Factory(a_2 logProvider) {
    this.logProvider = logProvider;
  }

  @Override
  public MainAppViewModel get() {
    return newInstance((AnalyticsSink) logProvider.get());
  }

  public static MainAppViewModel_Factory create(a_2 logProvider) {
    return new MainAppViewModel_Factory(logProvider);
  }

  public static MainAppViewModel newInstance(AnalyticsSink log) {
    return new MainAppViewModel(log);
  }
}
