package androidx.activity;

import androidx.lifecycle.LifecycleOwner;

public abstract interface d0_2
  extends LifecycleOwner
{
  /**
   * Implementers expose the dispatcher that back presses are routed through.
   */
  public abstract OnBackPressedDispatcher getOnBackPressedDispatcher();
}
