/*
 * Shows the state of a music player held in the shared Data.receive_player object and turns button
 * taps into commands sent through DataProcess.SendOperation. onCreateView binds the views, wires
 * the listeners and draws once through FlashPageUI. Later redraws come from outside calls to
 * FlashPageUI or setFlashSeekbar, and both do nothing until the views exist. Play/pause and
 * play-mode taps change the shared fields locally first, then send the new state and redraw the
 * icon. The previous and next buttons share longpress_flag, so the tap callback that follows a
 * long press sends no extra skip.
 */
package viewFragment;

import CustomView.LongClickButton;
import CustomView.MusicSeekBar;

import DataStructure.Data;
import DataStructure.Music_Data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bt.SendDataCommon;

import com.cyvotra.hy.R;

import comon.Common;

import dataGeneral.DataProcess;

import dialogFragment.musicResetDialogFragment;

import Valritix.GeneralUtils;

public class musicInfoFragment extends Fragment {

    private int SYNC_INCSUB = 0;

    private TextView txt_song_name;      //歌名
    private TextView txt_singer;         //歌手
    private TextView txt_singer_name;
    private TextView txt_hi_rex;         //是否高清音质
    private TextView txt_mode;           //格式后缀
    private TextView txt_current_time;   //开始时间
    private TextView txt_all_time;       //总时间
    private LongClickButton img_last;  //上一曲
    private LongClickButton img_next;  //下一曲
    private ImageView img_play_mode;     //播放模式
    private ImageView img_play_pause;    //播放暂停
    private TextView txt_song_num;       //当前歌曲数
    private MusicSeekBar music_seekBar;  //播放进度条

    private ImageView img_list;          //歌单
    private ImageView img_reset;         //重置

    /**
     * Application context set in onCreateView; here it is used only to send the refresh broadcast.
     */
    private Context mcontext;

    //长按标志
    private boolean longpress_flag = false;

    //当前时间时分秒：
    private String current_progress_hour_time = "";
    /**
     * Filled by setFlashSeekbar with the two-digit minutes of the current position, while
     * current_progress_sec_time holds its seconds.
     */
    private String current_progress_min_time = "";
    private String current_progress_sec_time = "";

    //总时间时分秒：
    private String total_progress_hour_time = "";
    /**
     * Filled by setFlashSeekbar with the two-digit minutes of the total length, while
     * total_progress_sec_time holds its seconds.
     */
    private String total_progress_min_time = "";
    private String total_progress_sec_time = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs the fragment to be attached, because getActivity() is dereferenced here.
        mcontext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_music_info, container, false);
        // initView must run before FlashPageUI: FlashPageUI returns early while txt_song_name is
        // null, so this order is what makes the first draw happen.
        initView(view);
        FlashPageUI();
        return view;
    }

    //初始化控件
    private void initView(View view) {
        txt_song_name = (TextView) view.findViewById(R.id.id_txt_song_name);
        txt_singer = (TextView) view.findViewById(R.id.id_txt_singer);
        txt_singer_name = (TextView) view.findViewById(R.id.id_txt_singer_name);
        txt_hi_rex = (TextView) view.findViewById(R.id.id_txt_hi_rex);
        txt_mode = (TextView) view.findViewById(R.id.id_txt_mode);
        txt_current_time = (TextView) view.findViewById(R.id.id_txt_song_start);
        txt_all_time = (TextView) view.findViewById(R.id.id_txt_song_end);
        img_last = (LongClickButton) view.findViewById(R.id.id_img_last_song);
        img_next = (LongClickButton) view.findViewById(R.id.id_img_next_song);
        img_play_mode = (ImageView) view.findViewById(R.id.id_play_mode);
        img_play_pause = (ImageView) view.findViewById(R.id.id_img_play_mode);
        txt_song_num = (TextView) view.findViewById(R.id.id_txt_song_schedule);
        music_seekBar = (MusicSeekBar) view.findViewById(R.id.id_time_sb_val);
        img_list = (ImageView) view.findViewById(R.id.id_list_activity);
        img_reset = (ImageView) view.findViewById(R.id.id_reset);
        // Listeners are wired only after every findViewById above has run, so each button is
        // already bound when its listener is set.
        initClick();
    }

    //初始化监听
    private void initClick() {
        img_play_mode.setOnClickListener(this::onPlayModeClick);
        img_play_pause.setOnClickListener(this::onPlayPauseClick);
        img_last.setOnClickListener(this::onPreviousClick);
        img_last.setOnClickListener(this::onPreviousTapClick);
        // The long-press handlers set longpress_flag, and the tap handlers check and clear it, so
        // the next tap callback after a long press is swallowed once and sends no skip command.
        img_last.setLongClickRepeatListener(this::onPreviousLongPress, Common.LongClickMax);
        img_next.setOnClickListener(this::onNextClick);
        img_next.setLongClickRepeatListener(this::onNextLongPress, Common.LongClickMax);
        img_list.setOnClickListener(this::onRefreshClick);
        img_reset.setOnClickListener(this::onResetClick);
    }

    /* 播放暂停 */
    void onPlayPauseClick(View view) {
        // Flips play_state between 0 and 1 in the shared object before sending; any value other
        // than 0 becomes 0. The command is always 162 with argument 2 whichever way the state
        // went, and the icon is redrawn from the local value, not from a device reply.
        if(Data.receive_player.play_state==0){
            Data.receive_player.play_state=1;
        } else {
            Data.receive_player.play_state = 0;
        }
        DataProcess.SendOperation(162,2);
        setPlaytext();
    }

    /* 上一首 */
    void onPreviousClick(View view) {
        if(longpress_flag) {
            longpress_flag = false;
            return;
        }
        DataProcess.SendOperation(160,1);
    }

    /* 上一首鼠标点击 */
    void onPreviousTapClick(View view) {
        // A tap right after a long press only clears the flag. Otherwise it sends 160 with
        // argument 1, while the next button sends 160 with argument 2.
        if(longpress_flag) {
            longpress_flag=false;
            return;
        }
        DataProcess.SendOperation(160,1);
    }

    /* 长按上一首 */
    void onPreviousLongPress(){
        // Sets the flag before sending so that the following tap callback is ignored. The previous
        // button's long press sends argument 6, and the next button's sends 5.
        longpress_flag=true;
        DataProcess.SendOperation(160,6);
    }

    /* 长按下一首 */
    void onNextLongPress(){
        longpress_flag=true;
        DataProcess.SendOperation(160,5);
    }

    /* 播放模式切换 */
    void onPlayModeClick(View view) {
        // data refers to the shared object, so the change is seen everywhere at once. The modes
        // cycle 1 to 2, 2 to 3, 3 to 4 and 4 back to 1. A mode outside 1 to 4 is left as it is,
        // but it is still sent with 0xA3 and setPlayMode then keeps the old icon.
        Music_Data data= Data.receive_player;
        switch (data.play_mode)
        {
            case 1:
                data.play_mode=2;
                break;
            case 2:
                data.play_mode=3;
                break;
            case 3:
                data.play_mode=4;
                break;
            case 4:
                data.play_mode=1;
                break;
            default:
                break;
        }
        DataProcess.SendOperation(0xA3,data.play_mode);
        setPlayMode();
    }

    /* 下一首 */
    void onNextClick(View view){
        // Works like the previous button, but both buttons share one flag, so a long press on
        // either one cancels the next tap on either one.
        if(longpress_flag) {
            longpress_flag = false;
            return;
        }
        DataProcess.SendOperation(160,2);
    }

    /* 刷新 */
    void onRefreshClick(View view)
    {
        // Only posts a broadcast built by GeneralUtils with code 9 and these two names; whatever
        // receives it does the refresh work.
        Intent intent = GeneralUtils.createBroadcastIntent(9, "freshen_BroadcastReceiver", "notify");
        mcontext.sendBroadcast(intent);
    }

    /* 重置*/
    void onResetClick(View view)
    {
        // Shown with the activity's platform FragmentManager, and the dialog's answer goes to the
        // static onResetConfirmed.
        musicResetDialogFragment resetDialogFragment=new musicResetDialogFragment();
        resetDialogFragment.show(getActivity().getFragmentManager(),"resetDialogFragment");
        resetDialogFragment.OnSetOnClickDialogListener(musicInfoFragment::onResetConfirmed);
    }

    /**
     * Static, so it touches only shared state, and the position argument is ignored. On confirm it
     * clears the pending send list, zeroes Common.saveLocalAllID and Common.reset_count, raises
     * Common.reset_click and only then calls DataProcess.ReadList. A cancel changes nothing.
     */
    public static void onResetConfirmed(int position, boolean confirmed)
    {
        if(confirmed)
        {
            SendDataCommon.sendListbufferList.clear();
            Common.saveLocalAllID=0;
            Common.reset_click=true;
            Common.reset_count=0;
            DataProcess.ReadList();
        }
    }

    /*设置图标*/
    private void setPlaytext(){
        // A play_state of 1 shows the stop image, and every other value shows the play image.
        if(Data.receive_player.play_state==1){
            img_play_pause.setImageResource(R.mipmap.clb_music_stop);
        }else {
            img_play_pause.setImageResource(R.mipmap.clb_music_play);
        }
    }

    /*设置播放模式*/
    private void setPlayMode(){
        // Modes 1 to 4 each have their own image; any other value keeps whatever image was set
        // last.
        switch (Data.receive_player.play_mode)
        {
            case 1:
                img_play_mode.setImageResource(R.mipmap.clb_play_mode_xunhuan);
                break;
            case 2:
                img_play_mode.setImageResource(R.mipmap.clb_play_mode_danqu);
                break;
            case 3:
                img_play_mode.setImageResource(R.mipmap.clb_play_mode_foldersunxu);
                break;
            case 4:
                img_play_mode.setImageResource(R.mipmap.clb_play_mode_suiji);
                break;
            default:
                break;
        }
    }
    /*判断Hi-fi或者Hi-Res*/
    private void isHies(){
        // An isHiRes of exactly 1 gives the pressed style and the label Hi-Res; every other value
        // shows the normal style and Hi-Fi.
        if(Data.receive_player.isHiRes==1) {
            txt_hi_rex.setBackgroundResource(R.drawable.btn_music_press);
            txt_hi_rex.setTextColor(getResources().getColor(R.color.system_button_press));
            txt_hi_rex.setText("Hi-Res");
        }else {
            txt_hi_rex.setBackgroundResource(R.drawable.btn_output_bg_normal);
            txt_hi_rex.setTextColor(getResources().getColor(R.color.white));
            txt_hi_rex.setText("Hi-Fi");
        }
    }

    /* 刷新UI界面*/
    public void FlashPageUI(){
        // Returns at once until initView has bound the views, so calling it before onCreateView is
        // harmless.
        if(txt_song_name == null) return;
        // A name as long as Common.folderNameLength or longer is overwritten in the shared object
        // itself with 未知, so every later read sees that text instead.
        if(Data.receive_player.current_song_name.length()>= Common.folderNameLength){
            Data.receive_player.current_song_name="未知";
        }
        txt_song_name.setText(String.valueOf(Data.receive_player.current_song_name));
        //截取后缀
        String lastname = "";
        // Takes the text after the last dot as the format label, so song.live.flac shows FLAC. A
        // name with no dot, or one ending in a dot, gives an empty label.
        if(Data.receive_player.current_song_name.contains(".")){
            lastname = Data.receive_player.current_song_name.substring(Data.receive_player.current_song_name.lastIndexOf(".") + 1);
        }
        txt_mode.setText(String.valueOf(lastname.toUpperCase()));

        //int型ID
        int current_ID = Data.receive_player.current_ID;
        String current_id = String.valueOf(Data.receive_player.current_ID);
        if (current_ID < 10) {
            current_id = String.valueOf(current_ID);
        }else if (current_ID >= 10 && current_ID < 100) {
            current_id = String.valueOf(current_ID);
        }else if (current_ID >= 100 && current_ID < 1000) {
            current_id = String.valueOf(current_ID);
        }else if (current_ID >= 1000 && current_ID < 10000) {
            current_id = String.valueOf(current_ID);
        }else if (current_ID >= 10000) {
            current_id = String.valueOf(current_ID);
        }

        //当前列表
        int current_list = Data.receive_player.current_list;
        String All_id_number = String.valueOf(Data.receive_player.current_list);
        if (current_list < 10) {
            All_id_number = String.valueOf(current_list);
        }else if (current_list >= 10 && current_list < 100) {
            All_id_number = String.valueOf(current_list);
        }else if (current_list >= 100 && current_list < 1000) {
            All_id_number = String.valueOf(current_list);
        }else if (current_list >= 1000 && current_list < 10000) {
            All_id_number = String.valueOf(current_list);
        }else if (current_list >= 10000) {
            All_id_number = String.valueOf(current_list);
        }

        //当前编号 /总数
        txt_song_num.setText(Data.receive_player.current_ID+"/"+Data.receive_player.all_ID);
        //更改滑动条数据
        setFlashSeekbar();

        setPlaytext();
        setPlayMode();
        isHies();
        music_seekBar.setProgressMax(Data.receive_player.total_duration);

    }

    /**
     * 设置滑动条的值
     */
    public void setFlashSeekbar() {
        if(txt_song_name == null) return;
        music_seekBar.setProgressMax(Data.receive_player.total_duration);//总时间转换

        //转换时分秒
        int ts_h = Data.receive_player.current_duration / 3600;
        int ts_m = Data.receive_player.current_duration / 60 % 60;
        int ts_s = Data.receive_player.current_duration % 60;

        // Values up to 9 get a leading zero; hours of 100 or more print in full, so 360000 seconds
        // shows as 100:00:00.
        if(ts_h <= 9)//当前时间
            current_progress_hour_time = "0" + String.valueOf(ts_h);
        else
            current_progress_hour_time = String.valueOf(ts_h);
        if(ts_m <= 9)//当前时间
            current_progress_min_time = "0" + String.valueOf(ts_m);
        else
            current_progress_min_time = String.valueOf(ts_m);
        if(ts_s <= 9)//当前时间
            current_progress_sec_time = "0" + String.valueOf(ts_s);
        else
            current_progress_sec_time = String.valueOf(ts_s);

        String current_time = current_progress_hour_time + ":" + current_progress_min_time +":"+current_progress_sec_time;
        txt_current_time.setText(current_time);

        //转换总时间时分秒
        int total_progress_hour = Data.receive_player.total_duration / 3600;
        int total_progress_min = Data.receive_player.total_duration / 60 % 60;
        int total_progress_sec = Data.receive_player.total_duration % 60;

        if(total_progress_hour <= 9)//总时间
            total_progress_hour_time = "0" + String.valueOf(total_progress_hour);
        else
            total_progress_hour_time = String.valueOf(total_progress_hour);

        if(total_progress_min <= 9)//总时间
            total_progress_min_time = "0" + String.valueOf(total_progress_min);
        else
            total_progress_min_time = String.valueOf(total_progress_min);

        if(total_progress_sec <= 9)//总时间
            total_progress_sec_time = "0" + String.valueOf(total_progress_sec);
        else
            total_progress_sec_time = String.valueOf(total_progress_sec);

        String all_time = total_progress_hour_time + ":" +total_progress_min_time +":"+total_progress_sec_time;

        txt_all_time.setText(all_time);
        // The maximum was already set at the top of this method, so the position is applied within
        // the new range.
        music_seekBar.setProgress(Data.receive_player.current_duration);
    }

    /*当前采样率*/
    public String getRateType(int mIGetFreqs) {
        String freqsId = "";
        switch (mIGetFreqs) {
            case 0:
                freqsId= "22.05K";
                break;
            case 1:
                freqsId= "44.1K";
                break;
            case 2:
                freqsId= "88.2K";
                break;
            case 3:
                freqsId= "16K";
                break;
            case 4:
                freqsId= "176.4K";
                break;
            case 5:
                freqsId= "352.8K";
                break;
            case 6:
                freqsId= "48K";
                break;
            case 7:
                freqsId= "96K";
                break;
            case 8:
                freqsId= "192K";
                break;
            case 9:
                freqsId= "DSD" + "64";
                break;
            case 10:
                freqsId= "DSD" + "128";
                break;
            case 11:
                freqsId= "DSD" + "256";
                break;
            case 12:
                freqsId= "DSD" + "512";
                break;
            case 13:
                freqsId= "DSD" + "1024";
                break;
            case 14:
                freqsId= "8K";
                break;
            case 15:
                freqsId= "11.025K";
                break;
            default:
                break;
        }
        return freqsId;
    }

    /*当前解码格式*/
    public String getFlac(int mIGetFlac) {
        // Starts as 未知, so every code without a case, anything other than 0 to 15 and 255, returns
        // that text; 255 gives NC.
        String flacId="未知";
        switch (mIGetFlac){
            case 0:
                flacId="WAV";
                break;
            case 1:
                flacId="APE";
                break;
            case 2:
                flacId="WAM";
                break;
            case 3:
                flacId="DSD";
                break;
            case 4:
                flacId="OGG";
                break;
            case 5:
                flacId="MP3";
                break;
            case 6:
                flacId="ALAC";
                break;
            case 7:
                flacId="AIF";
                break;
            case 8:
                flacId="FLAC";
                break;
            case 9:
                flacId="DTS";
                break;
            case 10:
                flacId="AMP3";
                break;
            case 11:
                flacId="AIFF";
                break;
            case 12:
                flacId="AC3";
                break;
            case 13:
                flacId="M4A";
                break;
            case 14:
                flacId="AAC";
                break;
            case 15:
                flacId="WAV2";
                break;
            case 255:
                flacId="NC";
                break;
            default:
                break;
        }
        return flacId;
    }


}
