/*
 * One crossover channel row: inflates its layout into itself and exposes the channel name plus the
 * filter, level and frequency buttons for the high-pass and low-pass sides as public fields.
 */
package Item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvotra.hy.R;

public class XoverItem  extends LinearLayout {
    public LinearLayout ly_xover;
    /**
     * The h_ buttons are bound to the hp ids and the l_ buttons to the lp ids, each trio holding
     * filter, level and frequency in that order.
     */
    public Button btn_h_filter,btn_h_level,btn_h_freq,btn_l_filter,btn_l_level,btn_l_freq;
    public TextView CH;

    public XoverItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XoverItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The lookups below only work after this inflate attaches the children under this view.
        LayoutInflater.from(context).inflate(R.layout.layout_xover_item, this);
        ly_xover = (LinearLayout) findViewById(R.id.ly_xover);
        CH = (TextView)findViewById(R.id.id_b_ch_name);
        btn_h_filter=(Button)findViewById(R.id.id_b_hp_filter);
        btn_h_level=(Button)findViewById(R.id.id_b_hp_level);
        btn_h_freq=(Button)findViewById(R.id.id_b_hp_freq);
        btn_l_filter=(Button)findViewById(R.id.id_b_lp_filter);
        btn_l_level=(Button)findViewById(R.id.id_b_lp_level);
        btn_l_freq=(Button)findViewById(R.id.id_b_lp_freq);
    }
}
