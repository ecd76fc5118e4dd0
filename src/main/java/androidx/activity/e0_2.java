package androidx.activity;

public abstract class e0_2
{
  public static final int a;
  public static final int b;
  
  /**
   * Both values are set once here and never reassigned.
   */
  static
  {
    a = 2131362481;
    b = 2131362756;
  }
}
