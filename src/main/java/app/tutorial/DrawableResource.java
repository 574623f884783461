package app.tutorial;

/**
 * Drawable resource id of TutorialView's default close icon.
 */
public final class DrawableResource
{
  public static final int ic_cross_24_white;

  static
  {
    ic_cross_24_white = 2131230864;
  }
}
