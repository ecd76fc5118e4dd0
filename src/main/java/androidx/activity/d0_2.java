package androidx.activity;

import androidx.lifecycle.o_2;

public abstract interface d0_2
  extends o_2
{
  /**
   * Implementers expose the dispatcher that back presses are routed through.
   */
  public abstract OnBackPressedDispatcher getOnBackPressedDispatcher();
}
