package app.tutorial;

/**
 * Colour resource id of TutorialView's default background.
 */
public final class ShadowResource {
  public static final int shadow;
  static  {
    shadow = 2131099812;
  }
}
