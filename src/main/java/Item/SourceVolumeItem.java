/*
 * One input-source volume row, built the same way as the mixer row: it inflates its own layout
 * into itself and keeps the channel label, value button, seek bar and step buttons as public
 * fields.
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

public class SourceVolumeItem  extends LinearLayout {
    public TextView txt_ch;
    public Button btn_val;
    /**
     * Named ly_mixer, but it holds the id_ly container of this row's own layout.
     */
    public LinearLayout ly_mixer;
    public HorizontalProgressSeekBar horizontalProgressSeekBar;
    public LongClickButton btn_sub,btn_inc;

    public SourceVolumeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SourceVolumeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Must come before the lookups; with this as root, findViewById searches only this row's
        // inflated children, so several rows on one screen do not collide on shared ids.
        LayoutInflater.from(context).inflate(R.layout.layout_source_volume_item, this);
        ly_mixer = (LinearLayout) findViewById(R.id.id_ly);
        horizontalProgressSeekBar = (HorizontalProgressSeekBar) findViewById(R.id.id_output_volume);
        txt_ch = (TextView) findViewById(R.id.id_b_ch);
        btn_val = (Button) findViewById(R.id.id_b_val);
        btn_sub = (LongClickButton) findViewById(R.id.id_b_dialog_sub);
        btn_inc = (LongClickButton) findViewById(R.id.id_b_dialog_inc);
    }
}
