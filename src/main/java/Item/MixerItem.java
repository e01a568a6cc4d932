/*
 * One mixer channel row: inflates its layout into itself and holds the channel label, value
 * button, horizontal seek bar and step buttons as public fields that outside code reads and
 * updates.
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

public class MixerItem extends LinearLayout {
    public TextView txt_ch;
    public Button btn_val;
    public LinearLayout ly_mixer;
    public HorizontalProgressSeekBar horizontalProgressSeekBar;
    public LongClickButton btn_sub,btn_inc;

    /**
     * Only attribute-taking constructors exist, so this view is built from XML or by code that
     * passes attrs explicitly, possibly null.
     */
    public MixerItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MixerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The ids used here are the same ones SourceVolumeItem looks up, but each class inflates
        // its own layout and searches only its own subtree, so they never resolve to another row's
        // views.
        LayoutInflater.from(context).inflate(R.layout.layout_mixer_item, this);
        ly_mixer=(LinearLayout)findViewById(R.id.id_ly);
        horizontalProgressSeekBar=(HorizontalProgressSeekBar)findViewById(R.id.id_output_volume);
        txt_ch=(TextView)findViewById(R.id.id_b_ch);
        btn_val=(Button)findViewById(R.id.id_b_val);
        btn_sub=(LongClickButton)findViewById(R.id.id_b_dialog_sub);
        btn_inc=(LongClickButton)findViewById(R.id.id_b_dialog_inc);
    }
}
