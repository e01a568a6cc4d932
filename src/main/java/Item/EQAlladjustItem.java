/*
 * One vertical equalizer band control: inflates its layout into itself and caches a vertical seek
 * bar, title and value labels and increment/decrement buttons as public fields for the caller to
 * drive.
 */
package Item;

import CustomView.LongClickButton;
import CustomView.EQ_SeekBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvotra.hy.R;

public class EQAlladjustItem extends RelativeLayout {

    public EQ_SeekBar eq_SeekBar;
    public TextView txt_title,txt_val;
    public LongClickButton btn_inc,btn_sub;

    /**
     * All three constructors chain to the last one, so init runs exactly once however the view is
     * created, including with null attributes from code.
     */
    public EQAlladjustItem(Context context) {
        this(context, null);
    }

    public EQAlladjustItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EQAlladjustItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflation must come first; each lookup below searches the children it just attached.
        LayoutInflater.from(context).inflate(R.layout.clb_viewitem_eqallitem, this);
        eq_SeekBar=(EQ_SeekBar)findViewById(R.id.id_mvs_equalizer_one_1);
        txt_title=(TextView)findViewById(R.id.id_tv_title);
        txt_val=(TextView)findViewById(R.id.id_txt_eq_val);
        btn_inc=(LongClickButton) findViewById(R.id.id_b_inc);
        btn_sub=(LongClickButton)findViewById(R.id.id_b_sub);
    }
}
