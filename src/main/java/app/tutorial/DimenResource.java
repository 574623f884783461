package app.tutorial;

/**
 * Values are assigned in the static block, so they are not compile-time constants and are not
 * inlined into callers.
 */
public final class DimenResource
{
  public static final int lineWidth;
  public static final int spacingNormal;
  public static final int textNormal;

  static
  {
    // readOptions uses these three literals directly as its built-in defaults, so keep them in
    // step.
    lineWidth = 2131165344;
    spacingNormal = 2131165416;
    textNormal = 2131165418;
  }
}
