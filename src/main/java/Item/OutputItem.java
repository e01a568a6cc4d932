/*
 * One output channel strip: inflates its layout into itself and exposes the volume seek bar, value
 * text, channel, mute, polarity and type buttons, the mute container and the step buttons as
 * public fields for the caller to bind.
 */
package Item;

import CustomView.HorizontalProgressSeekBar;
import CustomView.LongClickButton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvotra.hy.R;

public class OutputItem  extends LinearLayout {

    public TextView txt_output_val;
    public HorizontalProgressSeekBar horizontalProgressSeekBar;
    public LinearLayout ly_output,LY_Mute;
    public Button btn_ch,btn_mute,btn_polar,btn_output_type;
    public LongClickButton  btn_sub,btn_inc;

    /**
     * Unlike the other constructors this one never calls init, so no layout is inflated and every
     * public view field stays null; callers that build the view this way must not touch those
     * fields.
     */
    public OutputItem(Context context) {
        super(context);
    }


    public OutputItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutputItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_output_item, this);
        horizontalProgressSeekBar = (HorizontalProgressSeekBar) findViewById(R.id.id_output_volume);
        btn_ch = (Button) findViewById(R.id.id_b_ch);
        ly_output = (LinearLayout) findViewById(R.id.id_ly);
        // Held as a TextView, while MixerItem casts the same id to Button; either cast works for a
        // Button, since Button extends TextView.
        txt_output_val = (TextView) findViewById(R.id.id_b_val);
        btn_mute = (Button) findViewById(R.id.id_b_mute);
        btn_polar = (Button) findViewById(R.id.id_b_polar);
        LY_Mute = (LinearLayout) findViewById(R.id.id_ly_mute);
        btn_inc = (LongClickButton) findViewById(R.id.id_b_inc);
        btn_sub = (LongClickButton) findViewById(R.id.id_b_sub);
        btn_output_type = (Button) findViewById(R.id.id_ch_type);
    }
}
