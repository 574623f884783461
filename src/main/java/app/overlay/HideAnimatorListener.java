package app.overlay;

import android.animation.Animator;

/**
 * Hides and cleans up the overlay when an Animator-based hide finishes.
 */
class HideAnimatorListener
  implements Animator.AnimatorListener
{
  final OverlayView host;

  HideAnimatorListener(OverlayView overlayView)
  {
    this.host = overlayView;
  }

  public void onAnimationStart(Animator animator)
  {
  }

  public void onAnimationEnd(Animator animator)
  {
    // The view is hidden before cleanUp. An Animator also reaches here after a cancel.
    this.host.setVisibility(8);
    this.host.cleanUp();
  }

  public void onAnimationCancel(Animator animator)
  {
  }

  public void onAnimationRepeat(Animator animator)
  {
  }
}
