/*
 * One object serves both a seek bar and a long-press repeat button of the output mixer and
 * forwards both to outputMixerFragment. The action code matters only for repeats, and progress
 * changes always go to setMixerValueFromTag with the view that changed.
 */
package viewFragment;

import CustomView.HorizontalProgressSeekBar;
import CustomView.LongClickButton;

import android.view.View;

public final class OutputMixerSeekListener implements HorizontalProgressSeekBar.horizontalProgressSeekBarLister,
        LongClickButton.LongClickRepeatListener {
    public final int action;
    public final outputMixerFragment fragment;

    public OutputMixerSeekListener(outputMixerFragment outputmixerfragment, int action) {
        this.action = action;
        this.fragment = outputmixerfragment;
    }

    @Override
    public void onProgressChanged(View view, int progress) {
        this.fragment.setMixerValueFromTag(view, progress);
    }

    @Override
    public void repeatAction() {
        // Code 1 repeats the decrement, and any other code repeats the increment.
        switch (this.action) {
            case 1:
                this.fragment.decrementRepeat();
                return;
            default:
                this.fragment.incrementRepeat();
                return;
        }
    }
}
