/*
 * Builds one delay-group row by inflating a fixed layout into itself and exposing its child views
 * as public fields, so the owning screen can attach listeners and write values directly. Both
 * constructors funnel into init, which must run once before any field is read.
 */
package Item;

import CustomView.HorizontalProgressSeekBar;
import CustomView.LongClickButton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvotra.hy.R;

public class Delay_GroupItem extends LinearLayout {
    public HorizontalProgressSeekBar horizontalProgressSeekBar;
    public TextView txt_ms;
    public TextView txt_cm;
    public TextView txt_inch;
    public Button btn_output;
    public LinearLayout rlyout_link_group;
    /**
     * Always five slots; init fills index 0 to 4 in order from btn_delay_group_1 to
     * btn_delay_group_5, so index i maps to group i+1.
     */
    public Button[] btn_delay_group=new Button[5];
    public RelativeLayout rl_xiala;
    public LongClickButton btn_inc,btn_sub;

    public Button txt_type_name;//输出/输入通道名称


    /**
     * Delegates with style 0; there is no context-only constructor, so creation always goes
     * through the attribute-taking path.
     */
    public Delay_GroupItem(final Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public Delay_GroupItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as root attaches the inflated children to this view, which is why the
        // lookups below can find them; moving any lookup above this line would leave its field
        // null.
        LayoutInflater.from(context).inflate(R.layout.clb_delay_group_item, this);
        btn_output=(Button)findViewById(R.id.id_btn_outputchannel);
        txt_ms=(TextView)findViewById(R.id.id_txt_ms);
        txt_cm=(TextView)findViewById(R.id.id_txt_cm);
        txt_inch=(TextView)findViewById(R.id.id_txt_inch);
        horizontalProgressSeekBar=(HorizontalProgressSeekBar) findViewById(R.id.id_seek_delay_group);
        rlyout_link_group=(LinearLayout)findViewById(R.id.id_rlyout_link_group);
        txt_type_name=(Button)findViewById(R.id.txt_type_name);
        rl_xiala=(RelativeLayout)findViewById(R.id.ly_xiala);
        btn_sub=(LongClickButton)findViewById(R.id.id_sub_sub);
        btn_inc=(LongClickButton)findViewById(R.id.id_inc_inc);
        btn_delay_group[0]=(Button)findViewById(R.id.btn_delay_group_1);
        btn_delay_group[1]=(Button)findViewById(R.id.btn_delay_group_2);
        btn_delay_group[2]=(Button)findViewById(R.id.btn_delay_group_3);
        btn_delay_group[3]=(Button)findViewById(R.id.btn_delay_group_4);
        btn_delay_group[4]=(Button)findViewById(R.id.btn_delay_group_5);
    }
}
