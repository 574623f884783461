/*
 * Marks the overlay's fade-in as done: when the alpha animation started by ShowOverlayListener
 * ends, it sets fadeInFinished on that listener's host OverlayView.
 */
package app.overlay;

import android.view.animation.Animation;

class FadeInListener
  implements Animation.AnimationListener
{
  final ShowOverlayListener owner;

  FadeInListener(ShowOverlayListener showOverlayListener)
  {
    this.owner = showOverlayListener;
  }

  public void onAnimationStart(Animation animation)
  {
  }

  public void onAnimationEnd(Animation animation)
  {
    this.owner.host.fadeInFinished = true;
  }

  public void onAnimationRepeat(Animation animation)
  {
  }
}
