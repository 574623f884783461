package app.tutorial;

/**
 * The value is assigned in a static block, so it is not a compile-time constant and callers read
 * it at run time.
 */
public final class ShadowResource {
  public static final int shadow;
  static  {
    // readOptions passes this same literal directly as the default background color, so the two
    // must change together.
    shadow = 2131099812;
  }
}
