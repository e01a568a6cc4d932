/*
 * Shows a dialog of seven input-source checkboxes whose states mirror bits of
 * Data.receive_sys.SourBit. On creation the layout is inflated, the boxes are tagged with their
 * index and given listeners, and FlashPageUI unpacks SourBit into the shared static num array to
 * set each box. Each user tap flips the matching num entry, and change10 packs bits 0 to 7 back
 * into SourBit, so the array and the global value stay in step. The exit image closes the dialog.
 */
package dialogFragment;

import DataStructure.Data;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.cyvotra.hy.R;

public class csssourceSelectDialogfragment extends DialogFragment {
    private ImageView img_exit;
    /**
     * Static bit buffer shared by the unpacking, the repacking and the checkbox handler; index i
     * holds bit i of SourBit. Only indices 0 to 8 are written, and only 0 to 7 are read back.
     */
    private static int[] num=new int[16];
    private CheckBox[] check_css_inputsource=new CheckBox[7];
    private void FlashPageUI() {
        decimalToBinary (Data.receive_sys.SourBit);
        for (int i = 0; i < check_css_inputsource.length; i++) {
          if (num[i]==0)  {
                check_css_inputsource[i].setChecked(false);
            } else {
            check_css_inputsource[i].setChecked(true);
            }
        }
        // Box 5 is always shown checked whatever bit 5 holds. The listener ignores changes that
        // are not caused by a press, so this call leaves num[5] and SourBit as they were.
        check_css_inputsource[5].setChecked(true);
    }

    public static void decimalToBinary(int SourBit){
       // Reads bits 8 down to 0. For example, SourBit 37 (binary 100101) sets num[0], num[2] and
       // num[5] to 1 and the other entries from 0 to 8 to 0.
       for(int i=8;i>=0;i--)
        {
            if(((SourBit>>>i)&1)==1)
                num[i]=1;
            else
                num[i]=0;
        }
    }
    /*这里是把二进制位转成十进制*/
    public static void change10(int[] num) {
        String result = "";

        // Builds the binary string with num[7] first, so index 7 is the most significant bit. With
        // only num[0] and num[5] set, the string is 00100001 and SourBit becomes 33.
        for (int i = 7; i >= 0; i--) {
            result += num[i];
        }
        Data.receive_sys.SourBit = Integer.valueOf(result,2);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        /*获取视图对象*/
        View view = inflater.inflate(R.layout.clb_dialog_css_source,
                container, false);
        /*初始化界面的控件*/
        initView(view);
        /*初始化控件点击事件*/
        initclick();
        /*刷新数据*/
        FlashPageUI();
        return view;
    }
    /*初始化控件*/
    private void initView(View view) {
        check_css_inputsource = new CheckBox[7];
        check_css_inputsource[0] = view.findViewById(R.id.hi_level);
        check_css_inputsource[1] = view.findViewById(R.id.aux_level);
        check_css_inputsource[2] = view.findViewById(R.id.blue_tooth);
        check_css_inputsource[3] = view.findViewById(R.id.optical);
        check_css_inputsource[4] = view.findViewById(R.id.coaxial);
        check_css_inputsource[5] = view.findViewById(R.id.player);
        check_css_inputsource[6] = view.findViewById(R.id.usb_audio);
        img_exit = view.findViewById(R.id.id_exit);
        for (int i = 0; i < check_css_inputsource.length; i++) {
            check_css_inputsource[i].setTag(i);
        }
    }
    /*数字音源点击事件*/
    private void initclick() {
        img_exit.setOnClickListener(new InputSourceClickListener(this, 2));
        for (int i = 0; i < check_css_inputsource.length; i++) {
            check_css_inputsource[i].setTag(i);
            check_css_inputsource[i].setOnCheckedChangeListener(new CssSourceCheckListener());
        }
    }


    /**
     * @描述: 取消
     */
    private void cancelDialog(View view) {
        getDialog().cancel();
    }


    /**
     * @param buttonView
     * @param isChecked 数字音源选择
     */
    private static void handleSourceChecked(CompoundButton buttonView, boolean isChecked) {
        int id = (Integer)buttonView.getTag();
        // Calls to setChecked from FlashPageUI also reach this point. The isPressed check lets
        // only user taps change num and SourBit.
        if (!buttonView.isPressed()) {
            return;
        }
        /*当音源选中时候音源位编程1*/
        if (isChecked) {
            num[id] = 1;
        } else {
            num[id] = 0;
        }
        change10(num);
    }

    public static void onSourceChecked(CompoundButton buttonView, boolean isChecked) {
        handleSourceChecked(buttonView, isChecked);
    }

    public static void onExitClick(csssourceSelectDialogfragment dialogfragment, View view) {
        dialogfragment.cancelDialog(view);
    }
}
