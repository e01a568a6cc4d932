/*
 * Forwards a click to one of two static handlers of octSelectDialogFragment, picked by the index
 * fixed at construction, so one class can serve several buttons of that dialog.
 */
package dialogFragment;

import android.view.View;

public final class OctSelectClickListener
  implements View.OnClickListener
{
  public final int index;
  public final octSelectDialogFragment fragment;

  public OctSelectClickListener(octSelectDialogFragment fragment, int index)
  {
    this.index = index;
    this.fragment = fragment;
  }
  
  // index selects which of the fragment's click handlers runs
  @Override
  public final void onClick(View view)
  {
    switch (this.index)
    {
    case 0: 
      octSelectDialogFragment.handleExitClick(this.fragment, view);
      return;
    // Every index except 0, negatives included, lands here.
    default: 
      octSelectDialogFragment.handleItemClick(this.fragment, view);
      return;
    }
  }
}
