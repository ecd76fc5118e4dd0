package androidx.compose.animation;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.unit.IntSize;
import androidx.compose.ui.unit.IntSizeKt;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.FiniteAnimationSpec;

public abstract class a_2
{
  /**
   * Sentinel size with both dimensions at Integer.MIN_VALUE, returned by c() and tested by d().
   */
  private static final long a = IntSizeKt.IntSize(Integer.MIN_VALUE, Integer.MIN_VALUE);
  
  public static final Modifier a(Modifier paramModifier, FiniteAnimationSpec paramAnimationSpec, Function2 paramFunction2)
  {
    // Clipping is chained before the size-animation element in the modifier order.
    return AnimationModifierKt.animateContentSize(paramModifier, paramAnimationSpec, paramFunction2);
  }
  
  // Fills in the default spec and listener for the arguments flagged in the mask.
  public static Modifier b(Modifier paramModifier, FiniteAnimationSpec paramAnimationSpec, Function2 paramFunction2, int paramInt, Object paramObject)
  {
    return a(paramModifier, (paramInt & 1) != 0 ? AnimationSpecKt.spring(1.0F, 400.0F, null) : paramAnimationSpec, (paramInt & 2) != 0 ? null : paramFunction2);
  }
  
  public static final long c()
  {
    return a;
  }
  
  /**
   * True for any size other than the MIN_VALUE sentinel.
   */
  public static final boolean d(long paramLong)
  {
    return paramLong != a;
  }
}
