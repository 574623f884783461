/*
 * Animator listener that finishes hiding: on end it makes the host OverlayView GONE and calls its
 * cleanUp, the same steps HideAnimationListener takes for view animations.
 */
package app.overlay;

import android.animation.Animator;
import android.view.View;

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
    // An Animator also reaches here after a cancel.
    this.host.setVisibility(View.GONE);
    this.host.cleanUp();
  }

  /**
   * Nothing here, since the end handler already covers the cancel case.
   */
  public void onAnimationCancel(Animator animator)
  {
  }

  public void onAnimationRepeat(Animator animator)
  {
  }
}
