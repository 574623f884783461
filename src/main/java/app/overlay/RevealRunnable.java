/*
 * Runnable that shows the overlay, picking the reveal path or the plain path when run.
 */
package app.overlay;

import android.app.Activity;
import android.os.Build;

class RevealRunnable
implements Runnable
{
        final OverlayView host;
        final Activity activity;

        RevealRunnable(OverlayView overlayView, Activity activity)
        {
                this.host = overlayView;
                this.activity = activity;
        }

        public void run()
        {
                // Both conditions must hold; on a platform level below Lollipop, or with
                // useRevealAnimation off, showWithoutReveal is used instead.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && (this.host.useRevealAnimation)) {
                        this.host.showWithReveal(this.activity);
                } else
                        this.host.showWithoutReveal(this.activity);
        }
}
