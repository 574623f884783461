/*
 * Animator counterpart of ExitAnimationListener: when the animator ends it calls dismissAndFinish
 * or dismiss on the host with the stored Activity, chosen by the host's finishOnDismiss flag.
 */
package app.overlay;

import android.animation.Animator;
import android.app.Activity;

class ExitAnimatorListener
implements Animator.AnimatorListener
{
        final OverlayView host;
        final Activity activity;

        ExitAnimatorListener(OverlayView overlayView, Activity activity)
        {
                this.host = overlayView;
                this.activity = activity;
        }

        public void onAnimationStart(Animator animator) {}

        public void onAnimationEnd(Animator animator)
        {
                if (this.host.finishOnDismiss) {
                        this.host.dismissAndFinish(this.activity);
                } else {
                        this.host.dismiss(this.activity);
                }
        }

        /**
         * Left empty because a cancelled Animator still gets onAnimationEnd, so the dismiss step
         * runs after a cancel too.
         */
        public void onAnimationCancel(Animator animator) {}

        public void onAnimationRepeat(Animator animator) {}
}
