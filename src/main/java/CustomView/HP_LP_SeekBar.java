/*
 * The filter frequency bar of frequencySettingDialogFragment: a HorizontalProgressSeekBar over the
 * 241 table indexes whose drag stops at the other filter's index (setHP_MaxP for a high-pass,
 * setLP_MinP for a low-pass) and reports to an OnHP_LP_SeekbarListener.
 */
package CustomView;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvotra.hy.R;

import dataGeneral.ManageUtil;

public class HP_LP_SeekBar extends HorizontalProgressSeekBar {

    private int minP = 0, maxP = Integer.MAX_VALUE;
    private OnHP_LP_SeekbarListener listener;

    public interface OnHP_LP_SeekbarListener {
        void onProgressChanged(HP_LP_SeekBar seekBar, int progress);
    }

    public HP_LP_SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.styleable.hp_lp_seekbar, R.styleable.hp_lp_seekbar_android_thumb,
                R.styleable.hp_lp_seekbar_hp_lp_line_bg_color, R.styleable.hp_lp_seekbar_hp_lp_line_progress_color,
                R.styleable.hp_lp_seekbar_hp_lp_line_progress_max, R.styleable.hp_lp_seekbar_hp_lp_line_round,
                R.styleable.hp_lp_seekbar_hp_lp_line_width);
    }

    public void setOnHP_LP_Seekbar(OnHP_LP_SeekbarListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        setProgressMax(max);
    }

    public void setHP_MaxP(int p) {
        maxP = p;
    }

    public void setLP_MinP(int p) {
        minP = p;
    }

    /** Moves the thumb to the table index of a frequency in Hz. */
    public void SetSeekbarFreq(int hz) {
        setProgress(ManageUtil.GetFreqIndex(hz));
    }

    @Override
    protected int limit(int p) {
        return Math.max(minP, Math.min(maxP, super.limit(p)));
    }

    @Override
    protected void report(int p) {
        if (listener != null) {
            listener.onProgressChanged(this, p);
        }
    }
}
