/*
 * Close-icon click handler that calls onNextClicked on the TutorialView's listener and does
 * nothing while none is set.
 */
package app.tutorial;

import android.view.View;

class NextClickListener
  implements View.OnClickListener
{
  final TutorialView host;

  NextClickListener(TutorialView tutorialView)
  {
    this.host = tutorialView;
  }

  public final void onClick(View view)
  {
    if (this.host.listener != null)
      this.host.listener.onNextClicked();
  }
}
