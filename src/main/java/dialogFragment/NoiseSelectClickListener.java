/*
 * Forwards a click to one of two static handlers of noiseSelectDialogFragment, picked by the index
 * fixed at construction, so one class can serve several buttons of that dialog.
 */
package dialogFragment;

import android.view.View;

public final class NoiseSelectClickListener
  implements View.OnClickListener
{
  public final int index;
  public final noiseSelectDialogFragment fragment;

  public NoiseSelectClickListener(noiseSelectDialogFragment fragment, int index)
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
      noiseSelectDialogFragment.handleExitClick(this.fragment, view);
      return;
    // Every index except 0, negatives included, lands here.
    default: 
      noiseSelectDialogFragment.handleItemClick(this.fragment, view);
      return;
    }
  }
}
