/*
 * Click handler for the whole TutorialView: if a listener is set, it calls onBelowClicked when
 * showBelow, the flag passed to show, is true, and otherwise calls onAboveClicked.
 */
package app.tutorial;

import android.view.View;

class ActionClickListener
  implements View.OnClickListener
{
  final TutorialView host;

  ActionClickListener(TutorialView tutorialView)
  {
    this.host = tutorialView;
  }

  public void onClick(View view)
  {
    if (this.host.listener == null)
      return;
    if (this.host.showBelow)
    {
      this.host.listener.onBelowClicked();
      return;
    }
    this.host.listener.onAboveClicked();
  }
}
