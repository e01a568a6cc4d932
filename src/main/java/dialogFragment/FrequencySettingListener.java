package dialogFragment;

import CustomView.HP_LP_SeekBar;
import CustomView.LongClickButton;

/**
 * Serves both the long-press repeat buttons and the HP/LP seek bar of
 * frequencySettingDialogFragment, forwarding each event to one of that fragment's static methods
 * along with the stored fragment.
 */
public final class FrequencySettingListener implements LongClickButton.LongClickRepeatListener, HP_LP_SeekBar.OnHP_LP_SeekbarListener {
    public final int mode;
    public final frequencySettingDialogFragment fragment;

    public FrequencySettingListener(frequencySettingDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(HP_LP_SeekBar hp_lp_seekBar, int progress) {
        // Seek bar changes are forwarded whatever the mode is.
        frequencySettingDialogFragment.onSeekBarFreqChanged(fragment, hp_lp_seekBar, progress);
    }

    @Override
    public void repeatAction() {
        // Mode 0 means increase; any other mode, such as 1, means decrease.
        switch (mode) {
            case 0:
                frequencySettingDialogFragment.onIncreaseRepeat(fragment);
                break;
            default:
                frequencySettingDialogFragment.onDecreaseRepeat(fragment);
                break;
        }

    }
}
