package dialogFragment;

import android.view.View;

public final class AlertFactoryClickListener implements View.OnClickListener {
   public final int action;

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0:
         alertFactoryDialogFragment.onOkClicked(this.owner, view);
         break;
      default:
         alertFactoryDialogFragment.onCancelClicked(this.owner, view);
      }

   }

   public AlertFactoryClickListener(alertFactoryDialogFragment owner, int action) {
      this.action = action;
      this.owner = owner;
   }
    public final alertFactoryDialogFragment owner;
}
