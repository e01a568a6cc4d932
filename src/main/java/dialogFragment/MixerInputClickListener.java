package dialogFragment;

import android.view.View;

/**
 * Routes clicks in the mixer input source dialog to mixerInputsourceDialogFragment's static
 * handlers, choosing the handler by a mode fixed when the listener is built.
 */
public final class MixerInputClickListener implements View.OnClickListener {
    public final int mode;
    public final mixerInputsourceDialogFragment fragment;

    public MixerInputClickListener(mixerInputsourceDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 selects a source; any other mode, such as 1, is handled as a cancel.
        switch (mode) {
            case 0:
                mixerInputsourceDialogFragment.onSourceClick(fragment, view);
                break;
            default:
                mixerInputsourceDialogFragment.onCancelClick(fragment, view);
                break;
        }

    }
}
