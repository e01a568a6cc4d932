/*
 * One EQ band row: inflates its layout into itself and exposes the band number, gain, frequency
 * and bandwidth buttons, the reset icon and its container, and the band's vertical seek bar as
 * public fields for eqFragment to bind.
 */
package Item;

import CustomView.EQ_SeekBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvotra.hy.R;

public class EQItem extends LinearLayout {

    public Button B_ID, B_Gain, B_Freq, B_BW;
    public ImageView img_ResetEQ;
    public LinearLayout LY_ResetEQ;
    public EQ_SeekBar eq_SeekBar;

    public EQItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EQItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.clb_viewitem_eqitem, this);
        B_ID = (Button) findViewById(R.id.id_tv_id_equalizer_one_1);
        B_Gain = (Button) findViewById(R.id.id_tv_gain_equalizer_one_1);
        B_Freq = (Button) findViewById(R.id.id_tv_freq_equalizer_one_1);
        B_BW = (Button) findViewById(R.id.id_tv_q_equalizer_one_1);
        img_ResetEQ = (ImageView) findViewById(R.id.id_tv_reset_eqg_one_1);
        LY_ResetEQ = (LinearLayout) findViewById(R.id.id_ly_reset_eqg_one_1);
        eq_SeekBar = (EQ_SeekBar) findViewById(R.id.id_mvs_equalizer_one_1);
    }
}
