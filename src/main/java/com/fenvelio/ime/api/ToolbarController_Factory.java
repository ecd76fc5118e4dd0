/*
 * Provider that builds a new ToolbarController on each get by pulling a ViewGroup, a
 * FenveLioSoftKeyboardBase and a KeyboardBridge from three untyped providers.
 */
package com.fenvelio.ime.api;

import android.view.ViewGroup;

import com.fenvelio.ime.keyboard.keyboard.ime.FenveLioSoftKeyboardBase;

import theme.KeyboardBridge;

import javax.inject.Provider;

public final class ToolbarController_Factory implements Provider {
  private final Provider baseViewProvider;

  private final Provider imsProvider;

  private final Provider providerProvider;

  public ToolbarController_Factory(Provider baseViewProvider,
      Provider imsProvider, Provider providerProvider) {
    this.baseViewProvider = baseViewProvider;
    this.imsProvider = imsProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ToolbarController get() {
    // The untyped provider values are cast here, so a provider returning another type fails with
    // ClassCastException.
    return newInstance((ViewGroup) baseViewProvider.get(), (FenveLioSoftKeyboardBase) imsProvider.get(),
        (KeyboardBridge) providerProvider.get());
  }

  public static ToolbarController_Factory create(Provider baseViewProvider,
      Provider imsProvider, Provider providerProvider) {
    return new ToolbarController_Factory(baseViewProvider, imsProvider, providerProvider);
  }

  /**
   * Builds directly from ready objects, skipping the providers.
   */
  public static ToolbarController newInstance(ViewGroup baseView, FenveLioSoftKeyboardBase ims,
      KeyboardBridge provider) {
    return new ToolbarController(baseView, ims, provider);
  }
}
