/*
 * Sends clicks on the output group screen to one of eight outputGroupFragment handlers, choosing
 * the handler by an action code fixed at construction. One listener class can therefore serve many
 * buttons.
 */
package viewFragment;

import android.view.View;

public final class OutputGroupClickListener implements View.OnClickListener {
    public final int action;
    public final outputGroupFragment fragment;

    public OutputGroupClickListener(outputGroupFragment outputgroupfragment, int action) {
        this.action = action;
        this.fragment = outputgroupfragment;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 6 map to link, group select, channel select, output select, clear, save and
        // cancel. Any other value, including 7 or a negative, falls through to confirm.
        switch (this.action) {
            case 0:
                this.fragment.onLinkClick(view);
                return;
            case 1:
                this.fragment.onGroupSelectClick(view);
                return;
            case 2:
                this.fragment.onChannelSelectClick(view);
                return;
            case 3:
                this.fragment.onOutputSelectClick(view);
                return;
            case 4:
                this.fragment.onClearClick(view);
                return;
            case 5:
                this.fragment.onSaveClick(view);
                return;
            case 6:
                this.fragment.onCancelClick(view);
                return;
            default:
                this.fragment.onConfirmClick(view);
                return;
        }
    }
}
