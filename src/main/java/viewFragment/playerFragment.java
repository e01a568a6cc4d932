/*
 * Hosts a two-page pager, with track info on page 0 and the folder list on page 1, and a header
 * that compares the current list index with the device's track total. The shared static state in
 * Common, Data.receive_player and ReceiveData.list drives it. onCreateView builds the views and
 * then calls FlashPageUI, which goes through setPosition to recompute the header and refresh both
 * child fragments. Page changes, the back button and enterFloderFragment all lead to the same
 * refreshes. enterFloderFragment can reload the track list from a locally saved file through
 * getText before the children redraw.
 */
package viewFragment;

import DataStructure.Data;

import adapter.fragmentAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import activity.main.IndexedDialogListener;

import bt.SendDataCommon;

import com.cyvotra.hy.R;
import com.google.gson.Gson;

import comon.Common;
import comon.bean.music_info;

import dataGeneral.DataProcess;
import dataGeneral.ReceiveData;

import dialogFragment.musicResetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import util.fileUtils;

public class playerFragment extends Fragment {

    private ViewPager mPager;//页卡内容
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> fragmentsList;
    private Context mcontext;
    /**
     * Tracks the pager's selected page and is updated in onPageSelected before setPosition runs.
     */
    private int mCurrentPosition = 0;//当前页面

    private LinearLayout ly_allID;
    private TextView txt_list, txt_playmode;
    private ImageView img_reset, img_back;

    private musicInfoFragment musicInfoFragment;
    private folderFragment folderFragment;

    /**
     * Must run before FlashPageUI, because setPosition returns early while txt_list is still null.
     * The order of adding pages fixes index 0 as music info and index 1 as the folder list.
     */
    private void initView(View view) {
        mPager = (ViewPager) view.findViewById(R.id.id_vpager);
        fragmentsList = new ArrayList<Fragment>();


        txt_list = (TextView) view.findViewById(R.id.txt_current);
        ly_allID = (LinearLayout) view.findViewById(R.id.ly_allID);
        txt_playmode = (TextView) view.findViewById(R.id.txt_play_mode);
        img_back = (ImageView) view.findViewById(R.id.id_back);
        img_reset = (ImageView) view.findViewById(R.id.id_reset);

        folderFragment = new folderFragment();
        musicInfoFragment = new musicInfoFragment();

        fragmentsList.add(musicInfoFragment);//音乐界面
        fragmentsList.add(folderFragment);//文件夹列表

        mAdapter = new fragmentAdapter(getChildFragmentManager(), fragmentsList);

        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(0);
        // Page 0 has nothing to go back to, so the back button starts hidden.
        img_back.setVisibility(View.INVISIBLE);
        initCLick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mcontext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        initView(view);
        FlashPageUI();
        return view;
    }

    /**
     * 重置
     */
    public void onResetClick(View v) {
        musicResetDialogFragment dialogFragment = new musicResetDialogFragment();
        dialogFragment.show(this.getActivity().getFragmentManager(), "resetDialogFragment");
        dialogFragment.OnSetOnClickDialogListener(new IndexedDialogListener(14));
    }

    /**
     * Static, so it changes only shared state and never this fragment's views. The which argument
     * is ignored. Zeroing saveLocalAllID makes it differ from a non-zero device all_ID, so
     * setPosition shows ly_allID and enterFloderFragment skips the saved file until they match
     * again.
     */
    public static void onResetConfirm(int which, boolean confirmed) {
        if (confirmed) {//确定
            SendDataCommon.sendListbufferList.clear();
            Common.saveLocalAllID = 0;
            Common.reset_click = true;
            Common.reset_count = 0;
            DataProcess.ReadList();//发送查询曲目命令
        }
    }


    /**
     * 添加点击页面事件
     */
    private void initCLick() {
        img_reset.setOnClickListener(new PlayerClickListener(this, 0));
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page change refreshes the header and children. Only a move away from page
                // 0 sends SendOperation(6, 1) and shows back.
                mCurrentPosition = position;
                setPosition(mCurrentPosition);
                if (mCurrentPosition == 0) {
                    img_back.setVisibility(View.INVISIBLE);
                    return;
                }
                DataProcess.SendOperation(6, 1);
                img_back.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        img_back.setOnClickListener(new PlayerClickListener(this, 1));
    }

    /**
     * 返回
     */
    public void onBackClick(View v) {
        // Back first leaves a nested listing. If the recycler shows another adapter, it restores
        // the full track list and scrolls to Common.currentPlayScollY. Only when the track list is
        // already showing does it return the pager to page 0.
        if (folderFragment != null) {
            if (folderFragment.musicInfoAdapter == folderFragment.recyclerView.getAdapter()) {
                mPager.setCurrentItem(0);
            } else {
                folderFragment.musicInfoAdapter.setmList(ReceiveData.list);//列表
                folderFragment.recyclerView.setAdapter(folderFragment.musicInfoAdapter);//列表适配器
                folderFragment.recyclerView.scrollToPosition(Common.currentPlayScollY);
            }
        }

    }

    /**
     * index is unused, and the header is derived only from shared globals.
     */
    private void setPosition(int index) {

        if (txt_list == null) {
            return;
        }
        // Shown while connected and the saved total differs from the device total, e.g. saved 0
        // and device 120 when connected gives visible.
        if (Common.saveLocalAllID != Data.receive_player.all_ID && SendDataCommon.connect) {
            ly_allID.setVisibility(View.VISIBLE);
        } else {
            ly_allID.setVisibility(View.GONE);
        }

        if (Data.receive_player.device_busyFlag == 0) {
            // Matching IDs record the device total as saved and hide the counter. Otherwise it
            // shows "CurrentListID/all_ID", e.g. "37/120".
            if (Common.CurrentListID == Data.receive_player.all_ID) {
                Common.saveLocalAllID = Data.receive_player.all_ID;//相同则复制
                txt_list.setVisibility(View.GONE);
            } else {
                txt_list.setVisibility(View.VISIBLE);
            }
            txt_list.setText(Common.CurrentListID + "/" + Data.receive_player.all_ID);
        } else {
            txt_list.setText("设备正忙" + "/" + Data.receive_player.all_ID);
            txt_list.setVisibility(View.VISIBLE);
        }
        if (folderFragment != null) {
            folderFragment.FlashPageUI();//更新列表
        }

        if (musicInfoFragment != null) {
            musicInfoFragment.FlashPageUI();//音乐界面更新
        }
    }

    public void FlashPageUI() {
        setPosition(0);//更新列表
    }

    public void enterFloderFragment() {
        // The saved file is read only while connected and when the saved total equals the device
        // total.
        if(SendDataCommon.connect && Common.saveLocalAllID == Data.receive_player.all_ID) {
            String txt = fileUtils.ReadFile2String(fileUtils.getRootFilePath() + "/" + fileUtils.APP_LOG + "/" + fileUtils.fileName, "UTF-8");
            getText(txt);
        }
        // The switch to page 1 happens whether or not the file was read, and the pager listener
        // then fires as well.
        img_back.setVisibility(View.VISIBLE);
        img_reset.setVisibility(View.INVISIBLE);
        mPager.setCurrentItem(1);
        Common.enterMode = 1;
        if (folderFragment != null) {
            folderFragment.FlashPageUI();//更新列表
        }
    }

    public void flashfolderFragmentUI() {
        if (txt_list != null) {
            if (folderFragment != null) {
                folderFragment.FlashPageUI();// 更新文件夹列表
            }
        }
    }

    /**
     * Records are split on "-------", and each non-empty piece must contain ">>>>>>", because
     * everything from its last occurrence onward is cut off before JSON parsing. Empty pieces
     * leave null slots that the second loop skips.
     */
    public void getText(String txt) {
        music_info buffer_info;
        String[] arry = txt.split("-------");
        String[] nodes = new String[arry.length];
        for (int i = 0; i < arry.length; i++) {
            if (!arry[i].equals("")) {
                nodes[i] = arry[i].substring(0, arry[i].lastIndexOf(">>>>>>"));
            }
        }
        // Cleared first so the list holds only this file's records.
        ReceiveData.list.clear();
        String music = "";
        Gson gson = new Gson();
        for (int j = 0; j < nodes.length; j++) {
            if (nodes[j] != null) {
                buffer_info = gson.fromJson(nodes[j], music_info.class);
                // Only consecutive repeats of music_name are dropped, so names A, A, B, A give A,
                // B, A.
                if (!buffer_info.music_name.equals(music)) {
                    music = buffer_info.music_name;
                    ReceiveData.list.add(buffer_info);
                }
            }
        }

        if (folderFragment != null) {
            folderFragment.FlashPageUI();//更新文件夹列表
        }


        if (musicInfoFragment != null) {
            musicInfoFragment.FlashPageUI();//音乐界面更新
        }
    }


}
