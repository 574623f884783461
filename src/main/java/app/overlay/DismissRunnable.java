/*
 * Runnable whose run calls dismiss on the stored OverlayView, passing the Activity captured in its
 * constructor.
 */
package app.overlay;

import android.app.Activity;

class DismissRunnable
implements Runnable
{
        final OverlayView host;
        final Activity activity;

        DismissRunnable(OverlayView overlayView, Activity activity)
        {
                this.host = overlayView;
                this.activity = activity;
        }

        public void run()
        {
                this.host.dismiss(this.activity);
        }

}
