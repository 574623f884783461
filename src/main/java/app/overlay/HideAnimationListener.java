/*
 * When a view-animation hide ends, sets the host OverlayView to GONE and then calls its cleanUp.
 */
package app.overlay;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener
implements Animation.AnimationListener
{
        final OverlayView host;
        
        HideAnimationListener(OverlayView overlayView)
        {
                this.host = overlayView;
        }
        
        public void onAnimationStart(Animation animation) {}
        
        public void onAnimationEnd(Animation animation)
        {
                // Visibility is changed first, so cleanUp runs on a view that is already gone.
                this.host.setVisibility(View.GONE);
                this.host.cleanUp();
        }
        
        public void onAnimationRepeat(Animation animation) {}
}
