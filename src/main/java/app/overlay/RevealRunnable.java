package app.overlay;

import android.app.Activity;
import android.os.Build;

/**
 * Chooses between the two show paths once the overlay is ready.
 */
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
                // The reveal path runs only on API 21 or newer and only while useRevealAnimation
                // is set. Otherwise the plain path runs.
                if ((Build.VERSION.SDK_INT >= 21) && (this.host.useRevealAnimation)) {
                        this.host.showWithReveal(this.activity);
                } else
                        this.host.showWithoutReveal(this.activity);
        }
}
