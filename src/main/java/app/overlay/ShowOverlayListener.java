/*
 * When an Animator on the overlay ends, fades the host's primary and secondary views in from alpha
 * 0 to 1 over fadeDuration and hands completion to FadeInListener, which sets fadeInFinished.
 */
package app.overlay;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AlphaAnimation;

class ShowOverlayListener
        implements Animator.AnimatorListener
{
    final OverlayView host;

    ShowOverlayListener(OverlayView overlayView)
    {
        this.host = overlayView;
    }

    public void onAnimationStart(Animator animator)
    {
    }

    public void onAnimationEnd(Animator animator)
    {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setAnimationListener(new FadeInListener(this));
        alphaAnimation.setDuration(this.host.fadeDuration);
        // Fill-after keeps the views at full alpha once the fade ends instead of letting them snap
        // back.
        alphaAnimation.setFillAfter(true);

        this.host.primaryView.startAnimation(alphaAnimation);
        this.host.secondaryView.startAnimation(alphaAnimation);

        // The views are made visible only here, after their fade has been started.
        this.host.primaryView.setVisibility(View.VISIBLE);
        this.host.secondaryView.setVisibility(View.VISIBLE);
    }

    public void onAnimationCancel(Animator animator)
    {
    }

    public void onAnimationRepeat(Animator animator)
    {
    }
}
