/*
 * View-animation listener that ends a dismissal: when the animation finishes it reads the host's
 * finishOnDismiss flag and calls either dismissAndFinish or dismiss with the stored Activity.
 */
package app.overlay;

import android.app.Activity;
import android.view.animation.Animation;

class ExitAnimationListener
implements Animation.AnimationListener
{
        final OverlayView host;
        final Activity activity;

        ExitAnimationListener(OverlayView overlayView, Activity activity)
        {
                this.host = overlayView;
                this.activity = activity;
        }

        public void onAnimationStart(Animation animation) {}

        public void onAnimationEnd(Animation animation)
        {
                // The flag is read when the animation ends, not at construction, so a change made
                // while it runs still counts.
                if (this.host.finishOnDismiss) {
                        this.host.dismissAndFinish(this.activity);
                } else {
                        this.host.dismiss(this.activity);
                }
        }

        public void onAnimationRepeat(Animation animation) {}
}
