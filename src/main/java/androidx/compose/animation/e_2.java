package androidx.compose.animation;

import x.v_2;

final class e_2
  extends d_2
{
  private final v_2 c;
  
  /**
   * Keeps the given state; b() returns that same reference.
   */
  public e_2(v_2 paramAnimationState)
  {
    super(null);
    this.c = paramAnimationState;
  }
  
  @Override
  public v_2 b() {
    return this.c;
  }
}
