package app.tutorial;

/**
 * Dimension resource ids of TutorialView's built-in defaults.
 */
public final class DimenResource
{
  public static final int lineWidth;
  public static final int spacingNormal;
  public static final int textNormal;

  static
  {
    lineWidth = 2131165344;
    spacingNormal = 2131165416;
    textNormal = 2131165418;
  }
}
