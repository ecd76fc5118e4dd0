package androidx.compose.animation;

import x.v_2;

final class g_2
  extends f_2
{
  private final v_2 d;
  
  /**
   * Keeps the given state; b() returns that same reference.
   */
  public g_2(v_2 paramAnimationState)
  {
    super(null);
    this.d = paramAnimationState;
  }
  
  @Override
  public v_2 b() {
    return this.d;
  }
}
