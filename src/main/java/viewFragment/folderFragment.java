/*
 * Shows a two-level list in one RecyclerView: first the folders in ReceiveData.list through
 * musicInfoAdapter, then, after a folder is tapped, that folder's files through a fileInfoAdapter
 * swapped onto the same view. onCreateView must run first, because it sets mcontext, recyclerView,
 * layoutManager1 and both adapters, which onItemClick and FlashPageUI use without checks.
 * FlashPageUI refreshes both adapters from the shared lists. When Common.enterMode is 1 and the
 * saved all_ID matches the player's, it jumps to the folder that holds the current song. File taps
 * and the buttons wired in initClick are passed on through DataProcess.SendOperation.
 */
package viewFragment;

import DataStructure.Data;

import Valritix.GeneralUtils;

import Item.FolderItem;

import adapter.fileInfoAdapter;
import adapter.musicInfoAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvotra.hy.R;

import comon.Common;
import comon.bean.file_info;

import dataGeneral.DataProcess;
import dataGeneral.ReceiveData;

import java.util.List;

public class folderFragment extends Fragment  implements musicInfoAdapter.OnItemClickListener{

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    public RecyclerView recyclerView;
    private Context mcontext;
    public musicInfoAdapter musicInfoAdapter;
    private fileInfoAdapter fileInfoAdapter;
    /**
     * Ten slots for the folder tiles looked up in initView; initClick loops over the array's
     * length, so it must match the ten ids looked up there.
     */
    private FolderItem[] folderItem = new FolderItem[10];
    private TextView txt_page_show;
    private ImageView img_last,img_next;
    private LinearLayoutManager layoutManager1;
    private LinearLayout ly_xiala;
    /**
     * Row of the current song inside its folder, set by getCurrentIdInFloder and used by
     * FlashPageUI as the scroll target; reset to 0 at the start of each search, so it stays 0 when
     * nothing matches.
     */
    private int folderId = 0;


    public folderFragment() {
    }

    //当点击某个文件夹的时候，查看其中的具体文件
    @Override
    public void onItemClick(View view, int positon) {
        //先记录
        Common.currentPlayScollY = positon;
        // The chained assignment stores the tapped folder's file list in the shared
        // ReceiveData.file_infos and keeps it locally, e.g. position 2 gives
        // ReceiveData.list.get(2).file_info_name; a new file adapter on that list then replaces
        // the folder adapter, using layoutManager1.
        List<file_info> info = ReceiveData.file_infos = ReceiveData.list.get(positon).file_info_name;
        //通知刷新
        fileInfoAdapter = new fileInfoAdapter(mcontext,info);
        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setAdapter(fileInfoAdapter);
        // On a file tap, keeps the scroll value the adapter passes back, sends operation 161 with
        // the file's position and redraws the list.
        fileInfoAdapter.setOnItemClickListener(new fileInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int positon, int currentPlayScollY) {
                Common.currentPlayScollY =  currentPlayScollY;
                //发送到某首歌
                DataProcess.SendOperation(161,positon);
                fileInfoAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * The context is read first because both adapters and layoutManager1 take it. The file adapter
     * is built here on ReceiveData.file_infos, so FlashPageUI can notify it even before any folder
     * was tapped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //先获取上下文
        mcontext = getActivity();
        View view = inflater.inflate(R.layout.fragment_folder_list, container, false);
        recyclerView = view.findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mcontext);
        recyclerView.setLayoutManager(layoutManager);
        //初始化适配器
        musicInfoAdapter = new musicInfoAdapter(ReceiveData.list);
        recyclerView.setAdapter(musicInfoAdapter);
        musicInfoAdapter.setOnItemClickListener(this);
        //简单使用某一个布局,只是用来展示存在的文件夹
        layoutManager1 =  new LinearLayoutManager(mcontext);
        //初始化文件的适配器
        fileInfoAdapter = new fileInfoAdapter(mcontext, ReceiveData.file_infos);
        initView(view);
        return view;
    }



    /**
     * Returns early while musicInfoAdapter is null, that is before onCreateView; otherwise it
     * redraws both adapters and registers this fragment again as the folder listener.
     */
    public void FlashPageUI(){
        /**
         * 更新播放界面
         */
        if(musicInfoAdapter == null){
            return;
        }
        musicInfoAdapter.notifyDataSetChanged();
        musicInfoAdapter.setOnItemClickListener(this);
        fileInfoAdapter.notifyDataSetChanged();
        //如果进入模式都为高亮播放，就回到具体的模式界面
        if(Common.enterMode == 1){

            //恢复了就不再高亮了
            if(Common.saveLocalAllID == Data.receive_player.all_ID){
                // enterMode goes back to 0 here, so this jump to the current song's folder happens
                // only once per entry into mode 1.
                Common.enterMode = 0;
                if(getCurrentIdInFloder() != null){
                    fileInfoAdapter = new fileInfoAdapter(mcontext,getCurrentIdInFloder());
                    recyclerView.setLayoutManager(layoutManager1);
                    recyclerView.setAdapter(fileInfoAdapter);
                    // folderId was set by the getCurrentIdInFloder call above, e.g. a song third
                    // in its folder gives folderId 2, and row 2 is scrolled into view.
                    recyclerView.scrollToPosition(folderId);
                    //播放具体的文件
                    fileInfoAdapter.setOnItemClickListener(new fileInfoAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int positon, int currentPlayScollY) {
                            Common.currentPlayScollY =  currentPlayScollY;
                            //发送到某首歌
                            DataProcess.SendOperation(161,positon);
                            fileInfoAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }


    //获取当前播放的音乐的ID,这个值显示的在第几行
    private  List<file_info> getCurrentIdInFloder(){
        // Scans folders in order and each folder's files in order, comparing current_music_Id with
        // Data.receive_player.current_ID. The first match wins, so an id found in two folders
        // returns the earlier folder; a match at folder 1, file 4 sets folderId 4 and returns
        // list.get(1).file_info_name. An empty list or no match returns null.
        folderId = 0;
        for(int i=0;i<ReceiveData.list.size();i++){
            for(int j=0;j<ReceiveData.list.get(i).file_info_name.size();j++){
                if(Data.receive_player.current_ID ==  ReceiveData.list.get(i).file_info_name.get(j).current_music_Id){
                    //返回的必然是上面的
                    folderId = j;
                    return  ReceiveData.list.get(i).file_info_name;
                }

            }
        }
        return  null;
    }

    /**
     * Looks up the ten tiles, the text, the two buttons and the refresh row, then calls initClick,
     * which needs these fields set.
     */
    private void initView(View view){
        //加载到内存
        folderItem[0] = view.findViewById(R.id.id_folder_1);
        folderItem[1] = view.findViewById(R.id.id_folder_2);
        folderItem[2] = view.findViewById(R.id.id_folder_3);
        folderItem[3] = view.findViewById(R.id.id_folder_4);
        folderItem[4] = view.findViewById(R.id.id_folder_5);
        folderItem[5] = view.findViewById(R.id.id_folder_6);
        folderItem[6] = view.findViewById(R.id.id_folder_7);
        folderItem[7] = view.findViewById(R.id.id_folder_8);
        folderItem[8] = view.findViewById(R.id.id_folder_9);
        folderItem[9] = view.findViewById(R.id.id_folder_10);

        txt_page_show = view.findViewById(R.id.txt_music);
        img_last = view.findViewById(R.id.id_img_last_song);
        img_next = view.findViewById(R.id.id_img_next_song);
        ly_xiala = view.findViewById(R.id.id_ly_last);
        //初始化回调的函数
        initClick();

    }


    //初始化点击事件
    private void initClick(){
        //上一首切歌
        img_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果正在循环了，点击就取消了循环
                if(Common.enterMode == 1){
                    Common.enterMode = 0;
                }
                //修改上一首发送的消息
                DataProcess.SendOperation(SystemOperationDefine.PLAY_LAST_SONG,0);
                //代表点了上一首歌
                //立即读取一次文件
                Common.waitTimes = 0;
            }
        });

        //循环播放（如果目录有的话）
        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示循环播放（可选中的图片)
                //从正常模式进入循环播放
                if(Common.enterMode == 0){
                    // Entering cycle mode saves the player's all_ID, which FlashPageUI compares
                    // later. Either way the new enterMode is sent with MUSIC_CYCLE.
                    Common.enterMode = 1;
                    //保存上一次模式的ID
                    Common.saveLocalAllID = Data.receive_player.all_ID;
                    Common.showNum = 0;
                }else if(Common.enterMode == 1){
                    Common.enterMode = 0;
                }

                //修改播放的模式
                //修改为循环播放
                DataProcess.SendOperation(SystemOperationDefine.MUSIC_CYCLE,Common.enterMode);

            }
        });

        //下拉刷新
        ly_xiala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends through mcontext, which is only set in onCreateView.
                Intent intent = GeneralUtils.createBroadcastIntent(1, "freshen_BroadcastReceiver", "notify");
                mcontext.sendBroadcast(intent);
            }
        });


        //点击跳转的图片
        for (int i = 0; i<folderItem.length; i++){
            // finalI is a per-pass copy that the anonymous listener can capture, so tile 3 always
            // sends START_ENTER_EFFECT with 3.
            final  int finalI = i;
            folderItem[i].setTag(i);
            folderItem[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //直接选择对应的模式
                    DataProcess.SendOperation(SystemOperationDefine.START_ENTER_EFFECT,finalI);
                }
            });
        }


    }

    public static Context getHostContext(folderFragment f) {
        return f.mcontext;
    }

    /**
     * Returns whichever file adapter is attached now; onItemClick and FlashPageUI replace it.
     */
    public static fileInfoAdapter getFileInfoAdapter(folderFragment f) {
        return f.fileInfoAdapter;
    }
}
