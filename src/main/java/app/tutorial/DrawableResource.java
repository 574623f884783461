package app.tutorial;

/**
 * The value is assigned in the static block, so callers read it at run time.
 */
public final class DrawableResource
{
  public static final int ic_cross_24_white;

  static
  {
    // readOptions passes this same literal directly as the default close icon.
    ic_cross_24_white = 2131230864;
  }
}
