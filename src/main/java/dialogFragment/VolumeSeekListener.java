/*
 * Routes two kinds of input events to static handlers on setInputSourceVolumeDialogFragment,
 * always passing along the dialog instance captured at construction. One object serves as both the
 * seek-bar progress listener and the long-press repeat listener, and the constructor's int decides
 * which repeat handler runs.
 */
package dialogFragment;

import CustomView.HorizontalProgressSeekBar;
import CustomView.LongClickButton;

import android.view.View;

public final class VolumeSeekListener implements HorizontalProgressSeekBar.horizontalProgressSeekBarLister,
        LongClickButton.LongClickRepeatListener {
    // Selects which repeat action this listener forwards to
    public final int kind;
    public final setInputSourceVolumeDialogFragment volumeDialog;

    public VolumeSeekListener(setInputSourceVolumeDialogFragment volumeDialogFragment, int i) {
        this.kind = i;
        this.volumeDialog = volumeDialogFragment;
    }

    @Override
    public void repeatAction() {
        // Only kind 1 increases the volume; any other value, including 0 or a negative, falls
        // through to the decrease handler.
        switch (this.kind) {
            case 1:
                setInputSourceVolumeDialogFragment.onIncrementRepeat(this.volumeDialog);
                break;
            default:
                setInputSourceVolumeDialogFragment.onDecrementRepeat(this.volumeDialog);
                break;
        }
    }
    @Override
    public void onProgressChanged(View progressView, int progress) {
        setInputSourceVolumeDialogFragment.onVolumeSeekChanged(this.volumeDialog, progressView, progress);
    }
}
