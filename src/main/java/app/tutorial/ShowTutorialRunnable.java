/*
 * Runnable that shows a tutorial step: when run it fetches the current TutorialView from the
 * Tutorial and calls show with the stored anchor view, text and below flag.
 */
package app.tutorial;

import android.view.View;

class ShowTutorialRunnable
implements Runnable
{
        final Tutorial host;
        final CharSequence text;
        final View view;
        final boolean below;


        ShowTutorialRunnable(Tutorial tutorial, View view, CharSequence text, boolean below)
        {
                this.host = tutorial;
                this.view = view;
                this.text = text;
                this.below = below;
        }

        public void run()
        {
                TutorialView tutorialView = this.host.getTutorialView();
                // The view is looked up at run time, not at construction, and a null result makes
                // the run do nothing.
                if (tutorialView == null)
                        return;

                tutorialView.show(this.view, this.text, this.below);
        }
}
