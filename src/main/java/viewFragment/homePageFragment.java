/*
 * Main page that shows and edits the main volume, a sub volume kept as the gain of outputs 6 and
 * 7, the main mute flag, the input source and the preset buttons. All values live in shared static
 * state in Data and Common; handlers change that state and redraw from it, and FlashPageUI
 * repaints the whole page. Controls are wired to HomePageListener and HomeClickListener
 * instances that carry action codes. HomePageListener reaches the private handlers through the
 * static dispatch methods at the end.
 */
package viewFragment;

import CustomView.CirclePointView;
import CustomView.LongClickButton;

import DataStructure.Data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvotra.hy.R;

import comon.Common;

import dataGeneral.ManageUtil;

import dialogFragment.InputSourceSelectDialogFragment;
import dialogFragment.effectOpertionDialogFragment;
import dialogFragment.mixerInputsourceDialogFragment;

/**
 * <p>
 * 主界面的fragment
 */
public class homePageFragment extends Fragment {

    private LongClickButton btn_mainvol_inc, btn_mainvol_sub, btn_subvol_inc, btn_subvol_sub;
    private TextView txt_volume, txt_sub_volume;
    /**
     * Used from index 1 to match preset numbers, with slot 0 never filled; initView fills 1 to 6,
     * so Common.MAX_UI_GROUP must not exceed 6 for the loops that index this array.
     */
    private final Button btn_read_Group[] = new Button[7];

    //获取输入源选择的对话框
    private Button btn_inputsource;
    private ImageView img_mute;
    private LinearLayout ly_mute;
    //输入源的选择
    private InputSourceSelectDialogFragment inputSourceSelectDialogFragment;

    private mixerInputsourceDialogFragment mixerinputsourceDialogFragment;

    private CirclePointView main_vol_circlePointView;
    private CirclePointView sub_vol_circlePointView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        //监听点击事件
        initView(rootView);
        // Must come after initView, because FlashPageUI returns early while txt_volume is null.
        FlashPageUI();
        return rootView;
    }

    /**
     * Steps main_vol by one and clamps it to 0 through Common.Max_MAIN_VOL, so a press at the
     * maximum keeps the same value. It marks the change the same way the dial does, by setting
     * main_vol_click and zeroing main_vol_count, and then repaints the whole page.
     */
    private void MainVal_INC_SUB(boolean isInc){
        int vol = Data.receive_sys.main_vol;
        if(isInc){
            vol = vol + 1;
            if(vol > Common.Max_MAIN_VOL){
                vol = Common.Max_MAIN_VOL;
            }
        } else {
            vol = vol - 1;
            if(vol < 0){
                vol = 0;
            }
        }
        Common.main_vol_click = true;
        Common.main_vol_count = 0;
        Data.receive_sys.main_vol = vol;
        FlashPageUI();
    }

    /**
     * Starts from the larger of the two output gains and writes the result to both, so unequal
     * gains become equal. For example, 120 and 118 with an increase give 121 on each. The range 0
     * to Common.Max_OUT_VOL + 60 matches the dial maximum set in initView.
     */
    private void SUBVal_INC_SUB(boolean isInc){
        //从下标6来获得增益
        int gain = Data.receive_ouput[6].gain;
        int gain1 = Data.receive_ouput[7].gain;
        gain = (gain > gain1) ? gain : gain1;
        if(isInc){
            gain += 1;
            if(gain > Common.Max_OUT_VOL + 60){
                gain = Common.Max_OUT_VOL + 60;
            }
        } else {
            gain -= 1;
            if(gain < 0){
                gain = 0;
            }
        }
        //修改输出增益的值
        Data.receive_ouput[6].gain = gain;
        Data.receive_ouput[7].gain = gain;
        //刷新输出的值
        flashSubVol();
    }

    //设置任意组的名称
    private void SetToningHomeUserGroupName() {
        // Uses the stored name from UserGroup[i] when ManageUtil.checkUserGroupByteNull returns
        // true for it. Otherwise it shows the Preset string, a space and the number.
        for (int i = 1; i <= Common.MAX_UI_GROUP; i++) {
            if (ManageUtil.checkUserGroupByteNull(Data.receive_sys.UserGroup[i])) {
                btn_read_Group[i].setText(ManageUtil.GetEffectString(Data.receive_sys.UserGroup[i]));
            } else {
                btn_read_Group[i].setText(getResources().getString(R.string.Preset) + " " + i);
            }
        }
    }


    /**
     * Shows the larger gain on the dial and as the gain divided by 10.0 as a double, so 125 reads
     * "12.5" and 120 reads "12.0".
     */
    private void flashSubVol() {
        //拿到输出的增益
        int gain = Data.receive_ouput[6].gain;
        int gain1 = Data.receive_ouput[7].gain;
        gain = (gain > gain1) ? gain : gain1;
        txt_sub_volume.setText(gain / 10.0 + "");
        sub_vol_circlePointView.setProgress(gain);
    }

    /**
     * The parameter is the inflated root view. The dial maxima set here match the clamps in
     * MainVal_INC_SUB and SUBVal_INC_SUB, and initClick comes last because it attaches listeners
     * to these fields.
     */
    private void initView(View rootView){
        //获取组件
        btn_read_Group[1] = rootView.findViewById(R.id.id_user_group_1);
        btn_read_Group[2] = rootView.findViewById(R.id.id_user_group_2);
        btn_read_Group[3] = rootView.findViewById(R.id.id_user_group_3);
        btn_read_Group[4] = rootView.findViewById(R.id.id_user_group_4);
        btn_read_Group[5] = rootView.findViewById(R.id.id_user_group_5);
        btn_read_Group[6] = rootView.findViewById(R.id.id_user_group_6);
        //主音量的调节
        btn_mainvol_inc = rootView.findViewById(R.id.id_b_inc);
        btn_mainvol_sub = rootView.findViewById(R.id.id_b_sub);
        //副音量的调节
        btn_subvol_inc = rootView.findViewById(R.id.id_sub_b_inc);
        btn_subvol_sub = rootView.findViewById(R.id.id_b_sub_sub);
        //输入源的文本
        btn_inputsource = rootView.findViewById(R.id.id_inputsource);
        img_mute = rootView.findViewById(R.id.id_img_mute);
        ly_mute = rootView.findViewById(R.id.id_ly_mute);
        //3组组合起来,主音量的显示
        txt_volume = rootView.findViewById(R.id.id_txt_main_vol);
        txt_sub_volume = rootView.findViewById(R.id.id_txt_sub_vol);
        //主音量的调节
        main_vol_circlePointView = rootView.findViewById(R.id.id_main_vol);
        main_vol_circlePointView.setMax(Common.Max_MAIN_VOL);
        //副音量的调节
        sub_vol_circlePointView = rootView.findViewById(R.id.id_sub_vol);
        sub_vol_circlePointView.setMax(Common.Max_OUT_VOL + 60);
        initClick();
    }

    /**
     * Any flag value other than 1 becomes 1. The click is recorded in main_mute_click and
     * main_mute_count, and only the mute icon and its row are redrawn.
     */
    private void toggleMainMuteFromIcon(View view) {
        if (Data.receive_sys.MainvolMuteFlg == 1) {
            Data.receive_sys.MainvolMuteFlg = 0;
        } else {
            Data.receive_sys.MainvolMuteFlg = 1;
        }
        Common.main_mute_click = true;
        Common.main_mute_count = 0;
        setMute(Data.receive_sys.MainvolMuteFlg);
    }

    //设置静音，存储
    private void toggleMainMuteFromLabel(View view) {
        // Same toggle as toggleMainMuteFromIcon; it is bound to the mute row instead of the icon.
        if (Data.receive_sys.MainvolMuteFlg == 1) {
            Data.receive_sys.MainvolMuteFlg = 0;
        } else {
            Data.receive_sys.MainvolMuteFlg = 1;
        }
        Common.main_mute_click = true;
        Common.main_mute_count = 0;
        setMute(Data.receive_sys.MainvolMuteFlg);
    }


    /**
     * The action codes pick the behaviour inside the listener classes. For HomePageListener, 5 is
     * the main dial, 6 is the main-up repeat (its default branch), 0 is main down, 1 is the sub
     * dial, 2 is sub up, 4 is sub down and 3 is the input source dialog. Changing a code here
     * means checking that class's switches.
     */
    private void initClick(){
        img_mute.setOnClickListener(new HomeClickListener(this,0));
        ly_mute.setOnClickListener(new HomeClickListener(this, 5));
        btn_inputsource.setOnClickListener(new HomeClickListener(this, 6));

        //主音量的改变
        main_vol_circlePointView.setProgressChangeListener(new HomePageListener(this,5));

        //长按增加
        btn_mainvol_inc.setLongClickRepeatListener(new HomePageListener(this, 6),Common.LongClickMax);
        btn_mainvol_inc.setOnClickListener(new HomeClickListener(this, 7));

        //长按减少
        btn_mainvol_sub.setLongClickRepeatListener(new HomePageListener(this, 0),Common.LongClickMax);
        btn_mainvol_sub.setOnClickListener(new HomeClickListener(this, 1));

        sub_vol_circlePointView.setProgressChangeListener(new HomePageListener(this, 1));
        //长按增加
        btn_subvol_inc.setLongClickRepeatListener(new HomePageListener(this, 2),Common.LongClickMax);
        btn_subvol_inc.setOnClickListener(new HomeClickListener(this, 2));

        //长按减少
        btn_subvol_sub.setLongClickRepeatListener(new HomePageListener(this, 4),Common.LongClickMax);
        btn_subvol_sub.setOnClickListener(new HomeClickListener(this, 3));

        // Each preset button's tag is its preset number, which onUserGroupClick reads back; all of
        // them share click code 4.
        for(int i = 1;i<= Common.MAX_UI_GROUP;i++){
            btn_read_Group[i].setTag(i);
            btn_read_Group[i].setOnClickListener(new HomeClickListener(this,4));
        }

    }

    private void onUserGroupClick(View view) {
        // Stores the tapped preset number in Common.UserGroup before the effect dialog opens.
        Common.UserGroup = (Integer) view.getTag();
        showEffectOpertionDialog();
    }

    private void onInputSourceButtonClick(View view) {
        setInputSource();
    }

    /**
     * Writes the dial value with no clamp, relying on the dial maximum set in initView, and
     * updates only the text because the dial already shows the value.
     */
    private void onMainVolProgressChanged(CirclePointView circlePointView, int progress) {
        Data.receive_sys.main_vol = progress;
        Common.main_vol_click = true;
        Common.main_vol_count = 0;
        txt_volume.setText(String.valueOf(Data.receive_sys.main_vol));
    }

    private void repeatIncreaseMainVol() {
        MainVal_INC_SUB(true);
    }

    private void clickIncreaseMainVol(View view) {
        MainVal_INC_SUB(true);
    }

    private void repeatDecreaseMainVol() {
        MainVal_INC_SUB(false);
    }

    private void clickDecreaseMainVol(View view) {
        MainVal_INC_SUB(false);
    }

    private void onSubVolProgressChanged(CirclePointView circlePointView, int progress) {
        // Sets both outputs to the dial value, so they become equal, and shows the value divided
        // by 10.
        Data.receive_ouput[6].gain = progress;
        Data.receive_ouput[7].gain = progress;
        txt_sub_volume.setText(progress / 10.0 + "");
    }

    private void repeatIncreaseSubVol() {
        SUBVal_INC_SUB(true);
    }

    private void clickIncreaseSubVol(View view) {
        SUBVal_INC_SUB(true);
    }

    private void repeatDecreaseSubVol() {
        SUBVal_INC_SUB(false);
    }

    private void applyInputSource(int opt, boolean send) {
        // A choice made with send false is dropped and the button text stays the same.
        if (send) {
            Data.receive_sys.input_source = opt;
            flashInputSource();
        }
    }

    private void clickDecreaseSubVol(View view) {
        SUBVal_INC_SUB(false);
    }

    //点击选择输入源
    private void setInputSource() {
        // The current source goes to the dialog under "ST_DataOPT". One dialog instance is reused,
        // and it is shown only when not already added, so quick taps don't show it twice; the
        // listener with code 3 is registered again on every tap.
        Bundle bundle = new Bundle();
        bundle.putInt("ST_DataOPT", Data.receive_sys.input_source);
        //创建对话框
        if (inputSourceSelectDialogFragment == null) {
            inputSourceSelectDialogFragment = new InputSourceSelectDialogFragment();
        }
        //显示对话框
        if (!inputSourceSelectDialogFragment.isAdded()) {
            inputSourceSelectDialogFragment.setArguments(bundle);
            inputSourceSelectDialogFragment.show(getActivity().getFragmentManager(), "inputSourceSelectDialogFragment");
        }
        //对话框中点击设置
        inputSourceSelectDialogFragment.OnSetOnClickDialogListener(new HomePageListener(this, 3));
    }

    private void setMute(int value) {
        // A value of 1 selects the normal icon and background; every other value selects the
        // pressed ones.
        if (value == 1) {
            img_mute.setImageResource(R.mipmap.output_mute_normal);
            ly_mute.setBackgroundResource(R.drawable.btn_normal);
        } else {
            img_mute.setImageResource(R.mipmap.output_mute_press);
            ly_mute.setBackgroundResource(R.drawable.btn_press);
        }
    }

    private void showEffectOpertionDialog(){
        // A new dialog is created on each call, shown under the tag "userGroupDialogFragment".
        effectOpertionDialogFragment effectOpertionDialogFragment = new effectOpertionDialogFragment();
        effectOpertionDialogFragment.show(getActivity().getFragmentManager(),"userGroupDialogFragment");

    }

    public void FlashPageUI() {
        // Before initView has bound the views nothing is drawn, so calls from outside the fragment
        // during that time are harmless.
        if (txt_volume == null) {
            return;
        }
        //主音量的显示
        flashMainVol();
        //是否静音的显示
        setMute(Data.receive_sys.MainvolMuteFlg);
        //用户定义的音调名字的显示
        SetToningHomeUserGroupName();
        //输入源的显示
        flashInputSource();
        //刷新低音炮的音量
        flashSubVol();


    }

    //刷新输入源的值
    public void flashInputSource() {
        int input_source = Data.receive_sys.input_source;
        System.out.println("BUG 这里面的值为>>>>" + input_source);
        // Codes 0 to 5 have their own labels; any other code shows the usb_otg label.
        switch (input_source) {
            case 0:
                btn_inputsource.setText(R.string.hi_level);
                break;
            case 1:
                btn_inputsource.setText(R.string.aux);
                break;
            case 2:
                btn_inputsource.setText(R.string.bluetooth);
                break;
            case 3:
                btn_inputsource.setText(R.string.optical);
                break;
            case 4:
                btn_inputsource.setText(R.string.coaxial);
                break;
            case 5:
                btn_inputsource.setText(R.string.player);
                break;
            default:
                btn_inputsource.setText(R.string.usb_otg);
                break;
        }
    }


    public void flashMainVol() {
        // Has no null check, unlike FlashPageUI, so it must only be called after initView.
        main_vol_circlePointView.setProgress(Data.receive_sys.main_vol);
        txt_volume.setText(String.valueOf(Data.receive_sys.main_vol));

    }

    //供监听器调用的入口
    public static void dispatchRepeatDecreaseMainVol(homePageFragment fragment) {
        // These public static forwarders let HomePageListener reach the private handlers, passing
        // every argument through unchanged.
        fragment.repeatDecreaseMainVol();
    }

    public static void dispatchToggleMainMuteFromIcon(homePageFragment fragment, View view) {
        fragment.toggleMainMuteFromIcon(view);
    }

    public static void dispatchRepeatIncreaseSubVol(homePageFragment fragment) {
        fragment.repeatIncreaseSubVol();
    }

    public static void dispatchUserGroupClick(homePageFragment fragment, View view) {
        fragment.onUserGroupClick(view);
    }

    public static void dispatchRepeatDecreaseSubVol(homePageFragment fragment) {
        fragment.repeatDecreaseSubVol();
    }

    public static void dispatchClickDecreaseMainVol(homePageFragment fragment, View view) {
        fragment.clickDecreaseMainVol(view);
    }

    public static void dispatchClickIncreaseSubVol(homePageFragment fragment, View view) {
        fragment.clickIncreaseSubVol(view);
    }

    public static void dispatchInputSourceButtonClick(homePageFragment fragment, View view) {
        fragment.onInputSourceButtonClick(view);
    }

    public static void dispatchSubVolProgressChanged(homePageFragment fragment, CirclePointView view, int progress) {
        fragment.onSubVolProgressChanged(view, progress);
    }

    public static void dispatchClickIncreaseMainVol(homePageFragment fragment, View view) {
        fragment.clickIncreaseMainVol(view);
    }

    public static void dispatchRepeatIncreaseMainVol(homePageFragment fragment) {
        fragment.repeatIncreaseMainVol();
    }

    public static void dispatchApplyInputSource(homePageFragment fragment, int opt, boolean send) {
        fragment.applyInputSource(opt, send);
    }

    public static void dispatchMainVolProgressChanged(homePageFragment fragment, CirclePointView view, int progress) {
        fragment.onMainVolProgressChanged(view, progress);
    }

    public static void dispatchToggleMainMuteFromLabel(homePageFragment fragment, View view) {
        fragment.toggleMainMuteFromLabel(view);
    }

    public static void dispatchClickDecreaseSubVol(homePageFragment fragment, View view) {
        fragment.clickDecreaseSubVol(view);
    }
}
