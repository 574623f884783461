package app.tutorial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows coach marks in a TutorialView laid over the activity's content.
 */
public class Tutorial {

    private final TutorialOptions options;
    private TutorialView tutorialView;
    private TutorialListener listener;

    private Tutorial(TutorialOptions options) {
        this.options = options;
    }

    public static Tutorial create(TutorialOptions options) {
        return new Tutorial(options);
    }

    /**
     * Null until attach and after detach.
     */
    TutorialView getTutorialView() {
        return tutorialView;
    }

    public void setListener(TutorialListener listener) {
        this.listener = listener;
        if (tutorialView != null) {
            tutorialView.setTutorialListener(listener);
        }
    }

    /**
     * Adds the (still hidden) tutorial view over the activity's content.
     */
    public void attach(Activity activity) {
        if (tutorialView == null) {
            tutorialView = new TutorialView(activity, options);
            tutorialView.setTutorialListener(listener);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(tutorialView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Shows the text for the anchor once the anchor has been laid out.
     */
    public void show(View anchor, CharSequence text) {
        anchor.post(new ShowTutorialRunnable(this, anchor, text, options != null && options.isShowBelow()));
    }

    public void hide() {
        if (tutorialView != null) {
            tutorialView.hide();
        }
    }

    public void detach() {
        if (tutorialView != null && tutorialView.getParent() != null) {
            ((ViewGroup) tutorialView.getParent()).removeView(tutorialView);
        }
        tutorialView = null;
    }
}
