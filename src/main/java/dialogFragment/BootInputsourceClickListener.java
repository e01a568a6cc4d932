/*
 * Routes clicks to a bootInputsourceDialogFragment owner. Action 0 calls its cancel handler, and
 * any other action value calls its input-source handler with the clicked view.
 */
package dialogFragment;

import android.view.View;

public final class BootInputsourceClickListener implements View.OnClickListener {
   public final int action;
   public final bootInputsourceDialogFragment owner;
   public BootInputsourceClickListener(bootInputsourceDialogFragment owner, int action) {
      this.action = action;
      this.owner = owner;
   }
   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0:
         this.owner.handleCancelClick(view);
         break;
      default:
         this.owner.handleInputSourceClick(view);
      }
   }
}
