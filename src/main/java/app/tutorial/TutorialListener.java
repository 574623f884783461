/*
 * Receives TutorialView clicks: overlay taps as above or below, close-icon taps as next.
 */
package app.tutorial;

public abstract interface TutorialListener
{
  public abstract void onAboveClicked();

  public abstract void onNextClicked();

  public abstract void onBelowClicked();
}
