/*
 * Runs the app's main screen: a five-tab bottom bar switches between five fragments that share one
 * container, a connect button toggles the link, and a drop-down menu opens settings dialogs.
 * onCreate copies a saved value from preferences into Common and wires the views and click
 * handlers. It then requests storage and Bluetooth permissions, binds ValriTix, registers a
 * receiver for "freshen_BroadcastReceiver" intents, and adds all fragments with only the home page
 * visible. The receiver turns an integer "notify" extra into connection-state updates, a loading
 * dialog or page refreshes. Several handlers write straight into Data.receive_sys fields, and
 * connection state lives in the static SendDataCommon.connect.
 */
package activity.main;

import DataStructure.Data;

import Valritix.CompatHelper;
import Valritix.ValriTix;

import activity.btlistactivity;
import activity.popWinShare;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bt.SendDataCommon;

import com.cyvotra.hy.R;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import comon.Common;

import dataGeneral.CommonUtil;
import dataGeneral.DataProcess;

import dialogFragment.aboutDialogFragment;
import dialogFragment.bootInputsourceDialogFragment;
import dialogFragment.csssourceSelectDialogfragment;
import dialogFragment.encryptDialogFragment;
import dialogFragment.loadingDialogFragment;
import dialogFragment.modechangeDialogFragment;
import dialogFragment.noiseSelectDialogFragment;
import dialogFragment.restoreFactoryDialogFragment;
import dialogFragment.setInputSourceVolumeDialogFragment;
import dialogFragment.setSrcLevelDialogFragment;

import java.util.ArrayList;
import java.util.List;

import viewFragment.channelDelayFragment;
import viewFragment.eqFragment;
import viewFragment.homePageFragment;
import viewFragment.outputViewPageFragment;
import viewFragment.playerFragment;

public class homeScreenActivity extends FragmentActivity {
    /**
     * Sizes the three bottom-bar arrays below and is read while they are initialized, so it must
     * stay declared above them and match the five tabs wired in initview, bottom and
     * flashBgBottom.
     */
    private int MaxPage=5;
    private Context mContext;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private restoreFactoryDialogFragment restoreFactoryDialogFragment;
    private setInputSourceVolumeDialogFragment setInputSourceVolumeFragment;
    private modechangeDialogFragment modechangeDialogFragment;
    private bootInputsourceDialogFragment boot_inputsourceDialogFragment;
    private noiseSelectDialogFragment noiseSelectDialogFragment;
    private setSrcLevelDialogFragment setSrcLevelDialogFragment;
    /**
     * Index i in each of these arrays belongs to tab i; each layout's tag is set to i so one click
     * handler can recover the page number.
     */
    private LinearLayout[] ly_bottom_tag =new LinearLayout[MaxPage];
    private ImageView[] imageViews = new ImageView[MaxPage];
    private TextView[] txtViews = new TextView[MaxPage] ;
    private Button btn_menu,btn_conected;
    private homePageFragment homepageFragment;
    private channelDelayFragment channelDelayFragment;
    private eqFragment eqFragment;
    private loadingDialogFragment mLoadingDialogFragment = null;
    private BluetoothAdapter mBluetoothAdapter = null;
    private outputViewPageFragment outputViewPageFragment = null;
    private playerFragment playerFragment;
    private popWinShare popWinShare;
    private Freshen_BroadcastReceiver freshenBroadcast;

    /**
     * Time of the Back press that last showed the "press again" toast; zero means there has been
     * none yet.
     */
    private long firstTime = 0 ;
    /**
     * Request code sent with the enable-Bluetooth intent; onActivityResult only forwards to super,
     * so the device list is not opened automatically once Bluetooth is turned on.
     */
    private static final int BT_ON = 2007;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去标题栏 这行代码必须谢子setcontentView之前
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.cyvotra.hy.R.layout.clb_layout_homescreen);
        mContext =this ;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // 获取本地存储的歌曲列表
        SharedPreferences mPrefs = getSharedPreferences(Common.MusicAllID, 0);
        // Falls back to 0 when no entry is stored; the value is kept in a static field on Common
        // so other classes can read it.
        Common.saveLocalAllID = mPrefs.getInt(Common.allID, 0);

        // initview has to run before setDefaultFragment, because flashBgBottom uses the image and
        // text arrays that initview fills.
        initview();
        // On a grant, the permission callback goes on into Connect, so at launch the user is taken
        // toward enabling Bluetooth or to the device list.
        setPermission();
        initbindServiceAndBorReceiver();

        setDefaultFragment();

    }

    private void initbindServiceAndBorReceiver() {
        // BIND_AUTO_CREATE creates the service if it is not running; the connection callbacks
        // below only log. onDestroy unbinds and unregisters the receiver.
        bindService(new Intent(homeScreenActivity.this, ValriTix.class), serviceConnection, BIND_AUTO_CREATE);
        IntentFilter filter = null;
        //注册广播
        freshenBroadcast = new Freshen_BroadcastReceiver();
        filter = new IntentFilter();
        filter.addAction("freshen_BroadcastReceiver");
        // On API 34 and above registration goes through CompatHelper.registerActivityReceiver;
        // older versions use the plain registerReceiver call with the same filter.
        if (Build.VERSION.SDK_INT >= 34) {
            CompatHelper.registerActivityReceiver(this, freshenBroadcast, filter);
        }
        else {
            registerReceiver(freshenBroadcast,filter);
        }
    }

    /**
     * Builds fresh instances of all five pages, removes whatever fragments the manager already
     * holds, and adds the five pages in one transaction. All but home are then hidden, so
     * switching tabs only toggles visibility and the pages keep their views. It ends by
     * highlighting tab 0.
     */
    private void setDefaultFragment()
    {
        homepageFragment = new homePageFragment();
        channelDelayFragment = new channelDelayFragment();
        eqFragment = new eqFragment();
        playerFragment = new playerFragment();
        outputViewPageFragment = new outputViewPageFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Fragments restored from saved state would otherwise stay in the container next to the
        // new instances; removing them in the same transaction leaves exactly five.
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment f: fragments){
            fragmentTransaction.remove(f);
        }
        fragmentTransaction.add(com.cyvotra.hy.R.id.id_viewpage_fragment,homepageFragment);
        fragmentTransaction.add(com.cyvotra.hy.R.id.id_viewpage_fragment,channelDelayFragment);
        fragmentTransaction.add(com.cyvotra.hy.R.id.id_viewpage_fragment,eqFragment);
        fragmentTransaction.add(com.cyvotra.hy.R.id.id_viewpage_fragment,outputViewPageFragment);
        fragmentTransaction.add(com.cyvotra.hy.R.id.id_viewpage_fragment,playerFragment);
        fragmentTransaction.hide(channelDelayFragment);
        fragmentTransaction.hide(outputViewPageFragment);
        fragmentTransaction.hide(eqFragment);
        fragmentTransaction.hide(playerFragment);
        fragmentTransaction.commit();
        flashBgBottom(0);
    }
    private void initview() {
        btn_conected = (Button) findViewById(com.cyvotra.hy.R.id.id_btn_conected);
        btn_menu = (Button) findViewById(R.id.id_menu);
        ly_bottom_tag[0]= (LinearLayout)findViewById(com.cyvotra.hy.R.id.id_rlyout_0);
        ly_bottom_tag[1]= (LinearLayout)findViewById(com.cyvotra.hy.R.id.id_rlyout_1);
        ly_bottom_tag[2]= (LinearLayout)findViewById(com.cyvotra.hy.R.id.id_rlyout_2);
        ly_bottom_tag[3]= (LinearLayout)findViewById(com.cyvotra.hy.R.id.id_rlyout_3);
        ly_bottom_tag[4]= (LinearLayout)findViewById(com.cyvotra.hy.R.id.id_rlyout_4);

        imageViews[0] = (ImageView)findViewById(com.cyvotra.hy.R.id.id_iv_item_img_0);
        imageViews[1] = (ImageView)findViewById(com.cyvotra.hy.R.id.id_iv_item_img_1);
        imageViews[2] = (ImageView)findViewById(com.cyvotra.hy.R.id.id_iv_item_img_2);
        imageViews[3] = (ImageView)findViewById(com.cyvotra.hy.R.id.id_iv_item_img_3);
        imageViews[4] = (ImageView)findViewById(com.cyvotra.hy.R.id.id_iv_item_img_4);

        txtViews[0] = (TextView)findViewById(com.cyvotra.hy.R.id.id_tv_item_name_0) ;
        txtViews[1] = (TextView)findViewById(com.cyvotra.hy.R.id.id_tv_item_name_1) ;
        txtViews[2] = (TextView)findViewById(com.cyvotra.hy.R.id.id_tv_item_name_2) ;
        txtViews[3] = (TextView)findViewById(com.cyvotra.hy.R.id.id_tv_item_name_3) ;
        txtViews[4] = (TextView)findViewById(com.cyvotra.hy.R.id.id_tv_item_name_4) ;
        // These tags are the page indexes that bottom() receives, from 0 for home to 4 for the
        // player.
        for (int i=0;i<ly_bottom_tag.length;i++) {
            ly_bottom_tag[i].setTag(i);
        }
        initClick();
    }

    private void initClick() {
        for (int i = 0; i < ly_bottom_tag.length; i++) {
            // 每个底部按钮的tag就是页面序号
            ly_bottom_tag[i].setOnClickListener(v -> bottom((Integer) v.getTag()));
        }
        btn_menu.setOnClickListener(this::onMenuClick);
        // Works as a toggle. While disconnected it re-runs the permission request, whose grant
        // leads into Connect. While connected it disconnects through ValriTix and shows the
        // disconnected state at once, without waiting for a state broadcast.
        btn_conected.setOnClickListener(this::onConnectClick);
    }

    void onConnectClick(View v) {
            if (!SendDataCommon.connect) {
                setPermission();
                return;
            }
            ValriTix.disconnect();
            setConect(false);
    }

    /**
     * Android 12 (S) and later need the runtime Bluetooth connect, advertise and scan permissions.
     * Older versions need the legacy Bluetooth permissions plus coarse and fine location. Storage
     * permissions are requested on every version.
     */
    private void setPermission() {
        ArrayList<String> list = new ArrayList<String>();
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            list.add(Manifest.permission.BLUETOOTH_CONNECT);
            list.add(Manifest.permission.BLUETOOTH_ADVERTISE);
            list.add(Manifest.permission.BLUETOOTH_SCAN);
        } else {
            list.add(Manifest.permission.BLUETOOTH_ADMIN);
            list.add(Manifest.permission.BLUETOOTH);
            list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        XXPermissions.with(this)
                .constantRequest()
                .permission(list)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // Called even when isAll is false, so a partial grant still moves on to
                        // the Bluetooth step; a denial does nothing.
                        Connect();

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                    }

                });
    }

    /**
     * If the adapter is off, asks the system to enable it under BT_ON; otherwise it opens
     * btlistactivity. Any exception is caught and printed. That includes the one raised when
     * getDefaultAdapter returned null on a device without Bluetooth.
     */
    private void Connect() {
        try{
            if (!mBluetoothAdapter.isEnabled()) {
                // 请求打开蓝牙
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE); // 意图
                startActivityForResult(enableBtIntent, BT_ON);
            }else{
                startActivity(new Intent(mContext, btlistactivity.class));
            }
        }catch (Exception e){
            e.printStackTrace();;
        }

    }

    /**
     * 更新对应的UI
     */
    private void FlashAllUI() {
        // Refreshes home, delay, output and EQ pages when they exist, then calls
        // CommonUtil.FillChannelType; the player page is not refreshed here.
        if (homepageFragment != null)
            homepageFragment.FlashPageUI();
        if (channelDelayFragment != null)
            channelDelayFragment.FlashPageUI();
        if (outputViewPageFragment != null)
            outputViewPageFragment.FlashPageUI();
        if (eqFragment != null)
            eqFragment.FlashPageUI();
        CommonUtil.FillChannelType();
    }

    /**
     * Highlights the tapped tab, refreshes the matching page, and shows it while hiding the other
     * four in one transaction. Tapping tab 3, for example, sets the EQ icon to pressed, calls
     * eqFragment.FlashPageUI() and shows eqFragment. The bar order is home, output, delay, EQ,
     * player, which differs from the add order in setDefaultFragment. A page outside 0 to 4 only
     * resets the bar.
     */
    void bottom(int page) {
        flashBgBottom(page);
        // Case numbers must match the tab tags and the icon cases in flashBgBottom.
        switch (page) {
//          主页
            case 0:
                if (homepageFragment == null) {
                    homepageFragment = new homePageFragment();
                }
                homepageFragment.FlashPageUI();
                getSupportFragmentManager().beginTransaction().show(homepageFragment)
                        .hide(channelDelayFragment)
                        .hide(outputViewPageFragment)
                        .hide(eqFragment)
                        .hide(playerFragment)
                        .commit();
                break;
//            输出
            case 1:
                if (outputViewPageFragment == null) {
                    outputViewPageFragment = new outputViewPageFragment();
                }
                outputViewPageFragment.FlashPageUI();
                getSupportFragmentManager().beginTransaction().show(outputViewPageFragment)
                       .hide(homepageFragment)
                        .hide(channelDelayFragment)
                        .hide(eqFragment)
                        .hide(playerFragment)
                        .commit();
                break;
//            延时
            case 2:
                if (channelDelayFragment == null) {
                    channelDelayFragment = new channelDelayFragment();
                }
                channelDelayFragment.FlashPageUI();
                getSupportFragmentManager().beginTransaction().show(channelDelayFragment)
                        .hide(homepageFragment)
                        .hide(eqFragment)
                        .hide(outputViewPageFragment)
                        .hide(playerFragment)
                        .commit();
                break;
//            eq
            case 3:
                if (eqFragment == null) {
                    eqFragment = new eqFragment();
                }
                eqFragment.FlashPageUI();
                getSupportFragmentManager().beginTransaction().show(eqFragment)
                        .hide(homepageFragment)
                        .hide(channelDelayFragment)
                        .hide(outputViewPageFragment)
                        .hide(playerFragment)
                        .commit();
                break;
//            播放器
            case 4:
                if (playerFragment == null) {
                    playerFragment = new playerFragment();
                }
                playerFragment.FlashPageUI();
                getSupportFragmentManager().beginTransaction().show(playerFragment)
                        .hide(homepageFragment)
                        .hide(channelDelayFragment)
                        .hide(outputViewPageFragment)
                        .hide(eqFragment)
                        .commit();
                break;
        }
    }

    /**
     * 设置底部背景变化
     * @param page
     */
    private void flashBgBottom(int page) {
        // Every icon is reset to its normal image and every label to white first, so exactly one
        // tab shows as pressed afterwards.
        imageViews[0].setImageResource(com.cyvotra.hy.R.mipmap.home_normal);
        imageViews[1].setImageResource(com.cyvotra.hy.R.mipmap.output_norma);
        imageViews[2].setImageResource(com.cyvotra.hy.R.mipmap.delay_normal);
        imageViews[3].setImageResource(com.cyvotra.hy.R.mipmap.eq_nomal);
        imageViews[4].setImageResource(com.cyvotra.hy.R.mipmap.music_normal);
        // Only the icon changes with selection; labels stay white for every tab.
        for (int i = 0; i < imageViews.length; i++) {
            txtViews[i].setTextColor(getResources().getColor(com.cyvotra.hy.R.color.white));
        }
        // A page outside 0 to 4 leaves all five icons in the normal state.
        switch (page) {
            case 0:
                imageViews[0].setImageResource(com.cyvotra.hy.R.mipmap.home_press);
                break;
            case 1:
                imageViews[1].setImageResource(com.cyvotra.hy.R.mipmap.output_press);
                break;
            case 2:
                imageViews[2].setImageResource(com.cyvotra.hy.R.mipmap.delay_press);
                break;
            case 3:
                imageViews[3].setImageResource(com.cyvotra.hy.R.mipmap.eq_press);
                break;
            case 4:
                imageViews[4].setImageResource(com.cyvotra.hy.R.mipmap.music_press);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only changes the button's background and text; callers set SendDataCommon.connect
     * themselves.
     */
    private void setConect(boolean status) {
        if(status){
            btn_conected.setBackgroundResource(com.cyvotra.hy.R.drawable.btn_connect_press);
            btn_conected.setText(getResources().getString(com.cyvotra.hy.R.string.app_connected));
        }else{
            btn_conected.setBackgroundResource(com.cyvotra.hy.R.drawable.btn_connect_normal);
            btn_conected.setText(getResources().getString(com.cyvotra.hy.R.string.app_disconnected));
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode)
        {
            case KeyEvent.KEYCODE_HOME:
                Log.i("BUG 返回", "KeyEvent.KEYCODE_HOME");
                break;
            case KeyEvent.KEYCODE_MENU: {
                Log.i("BUG 返回", "KeyEvent.KEYCODE_MENU");
            }
                break;
            case KeyEvent.KEYCODE_APP_SWITCH: {
                Log.i("BUG 返回", "KeyEvent.KEYCODE_APP_SWITCH");
            }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP: {
                // The value is incremented before the bound check, so at the maximum it briefly
                // becomes maximum plus one and is then set back to the maximum.
                if (++Data.receive_sys.main_vol > Common.Max_MAIN_VOL) {
                    Data.receive_sys.main_vol = Common.Max_MAIN_VOL;
                }
                if (homepageFragment != null){
                    homepageFragment.flashMainVol();
                }
            }
            break;

            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                // Same clamp at the bottom: a decrement from 0 gives -1, which is reset to 0.
                if (--Data.receive_sys.main_vol < 0) {
                    Data.receive_sys.main_vol = 0;
                }
                if (homepageFragment != null){
                    homepageFragment.flashMainVol();
                };
            }
            break;
            case KeyEvent.KEYCODE_BACK:{
                // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500
                // ms gives 1500 < 2000 and ends the process. A press at 12500 ms would show the
                // toast again and store 12500.
                if(System.currentTimeMillis() - firstTime< 2000) {
                    System.exit(0);
                } else {
                    Toast.makeText(this, mContext.getResources().getString(R.string.press_again), Toast.LENGTH_SHORT).show();
                    firstTime = System.currentTimeMillis();
                }
            }return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * 广播接口
     */
    public class Freshen_BroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean status;
            int notify = (Integer) intent.getExtras().get("notify");
            switch (notify){
               // 0 shows the loading dialog only while the connection flag is set.
               case 0:{
                    if(SendDataCommon.connect)
                        showLoadingDialog();
                }
                break;
                case 2: {
                    // 2 carries the link state in the boolean "state" extra. A missing extra
                    // counts as disconnected, and the value is written to both the shared flag and
                    // the button.
                    status = intent.getBooleanExtra("state", false);
                    SendDataCommon.connect = status;
                    System.out.println("BUG 这个的值为>>>" + status);
                    setConect(status);
                }break;
                case 1:{
                    FlashAllUI();//闪屏所有页面
                }break;
                case 5: {
                    if(homepageFragment!=null)
                    homepageFragment.FlashPageUI();//更新home页面数据
                }break;
                // 4 refreshes only the home page's input source; 5 refreshes the whole home page.
                case 4: {
                    if(homepageFragment != null)
                        homepageFragment.flashInputSource();
                }break;
                case 6: {
                    if(playerFragment!=null)
                        playerFragment.FlashPageUI();
                }break;
                // 7 opens the encrypt dialog, and agreeing there can lead on to the
                // factory-restore dialog.
                case 7: {
                    setEncrypt();
                }break;
                // 8 and 9 go to the player page's folder view: 8 refreshes it and 9 enters it.
                case 8:{
                    if(playerFragment!=null)
                        playerFragment.flashfolderFragmentUI();
                }break;
                case 9:{
                    if(playerFragment!=null)
                        playerFragment.enterFloderFragment();
                }
                    break;
            }
        }
    }

    /**
     * A new dialog is built on each call, unlike the lazily kept dialogs below. Only agreement
     * together with key 1 leads on to the factory-restore dialog; any other answer is ignored.
     */
    private void setEncrypt() {
        encryptDialogFragment mdialogFragment = new encryptDialogFragment();
        mdialogFragment.show(getFragmentManager(), "encrypt_dialogFragment");
        mdialogFragment.onEncryptDialogFragmentClickListener(this::onEncryptChanged);
    }

    void onEncryptChanged(int key, boolean isAgree) {
            if (isAgree && key == 1) {
                setFactory();
            }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(freshenBroadcast);
        unbindService(serviceConnection);

        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment f: fragments){
                fragmentTransaction.remove(f);
            }
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("activity---->", "已绑定到Service");
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("activity---->", "已断开Service");
        }
    };

    /**
     * Keeps a single loading dialog. The isAdded check stops repeated notify-0 broadcasts from
     * adding the same fragment a second time while it is still showing.
     */
    private void showLoadingDialog() {
        if (mLoadingDialogFragment == null) {
            mLoadingDialogFragment = new loadingDialogFragment();
        }
        if (!mLoadingDialogFragment.isAdded()) {
            mLoadingDialogFragment.show(getFragmentManager(), "mLoadingDialogFragment");
            getFragmentManager().executePendingTransactions();
        }
    }

    /**
     * The popup is created once, on the first tap, and reused. It closes itself when its content
     * view loses focus. Each tap makes it focusable and shows it below the menu button, shifted 20
     * pixels to the right.
     */
    void onMenuClick(View v) {
        if(popWinShare == null ){
            popWinShare = new popWinShare(homeScreenActivity.this, new OnClickLintener());
            popWinShare.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus){
                        popWinShare.dismiss();
                    }
                }
            });
        };
        popWinShare.setFocusable(true);
        popWinShare.showAsDropDown(btn_menu,20,0);
        popWinShare.update();
    }

    /**
     * Dispatches on the tapped item's view id and then always dismisses the popup, including when
     * no id matches. The exit item ends the process before the dismiss line is reached.
     */
    public class OnClickLintener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.expect_exit){
                System.exit(0);
            }else if(v.getId()==R.id.expect_restory){
                setFactory();
            }else if(v.getId()==R.id.expect_encrypt){
                setEncrypt();
            }else if(v.getId()==R.id.expect_About){
                aboutDialogFragment mdialogFragment = new aboutDialogFragment();
                mdialogFragment.show(getFragmentManager(), "aboutDialogFragment");
            }else if(v.getId()==R.id.expect_notise){
                setNoise();
            }else if(v.getId()==R.id.expect_inputsource_volume){
                setInputSourceVolume();
            }else if(v.getId()==R.id.expect_css){
                setCss();
            }else if(v.getId()==R.id.expect_main_src){
                setSrcLevel();
            }else if(v.getId()==R.id.expect_boot){
                setBoot();
            }else if(v.getId()==R.id.expect_mode_sel){
                setModeChange();
            }
            popWinShare.dismiss();
        }
    }

    /**
     * Same lazy pattern as the other dialog helpers: the instance is created once and shown only
     * when it is not already added.
     */
    private void setModeChange() {
        if (modechangeDialogFragment == null) {
            modechangeDialogFragment = new modechangeDialogFragment();
        }
        if (!modechangeDialogFragment.isAdded()) {
            modechangeDialogFragment.show(getFragmentManager(), "modechangeFragment");
        }
    }


    /**
     * Shows the restore dialog if it is not already showing and registers the confirmation
     * listener on every call. On agreement, DataProcess.Factoty runs twice in a row. The UI thread
     * then clears the connection flag and sets the button to disconnected.
     */
    private void setFactory() {

        if (restoreFactoryDialogFragment == null) {
            restoreFactoryDialogFragment = new restoreFactoryDialogFragment();
        }
        if (!restoreFactoryDialogFragment.isAdded()) {
            restoreFactoryDialogFragment.show(getFragmentManager(), "restoreFactoryDialogFragment");
        }
        restoreFactoryDialogFragment.OnSetOnClickDialogListener(this::runFactoryReset);
    }

    void runFactoryReset(boolean isAgree) {
            if (isAgree) {
                DataProcess.Factoty();
                DataProcess.Factoty();
                runOnUiThread(() -> {
                    SendDataCommon.connect = false;
                    setConect(false);
                });
            }
    }

    private void setInputSourceVolume() {
        if (setInputSourceVolumeFragment == null) {
            setInputSourceVolumeFragment = new setInputSourceVolumeDialogFragment();
        }
        if (!setInputSourceVolumeFragment.isAdded()) {
            setInputSourceVolumeFragment.show(getFragmentManager(), "setInputSourceVolumeFragment");
        }
    }
    /**
     * Passes the current boot source to the dialog under "ST_DataOPT". Arguments are attached only
     * while the fragment is not added, because a fragment that is already added rejects
     * setArguments.
     */
    private void setBoot() {
        Bundle bd = new Bundle();
        bd.putInt("ST_DataOPT",Data.receive_sys.BootSource);
        if (boot_inputsourceDialogFragment == null) {
            boot_inputsourceDialogFragment = new bootInputsourceDialogFragment();
        }
        if (!boot_inputsourceDialogFragment.isAdded()) {
            boot_inputsourceDialogFragment.setArguments(bd);
            boot_inputsourceDialogFragment.show(getFragmentManager(), "boot_inputsourceDialogFragment");
        }
        // The chosen ID is written back into Data.receive_sys.BootSource through setBootSource;
        // the dialog's boolean is ignored.
        boot_inputsourceDialogFragment.OnSetOnClickDialogListener(homeScreenActivity::setBootSource);
    }

    /**
     * Builds a new source-selection dialog on every call, with no isAdded check and no listener.
     */
    private void setCss() {
        csssourceSelectDialogfragment cssDialogFragment = new csssourceSelectDialogfragment();
        cssDialogFragment.show(getFragmentManager(), "csssourceSelectdialogfragment");
    }
    /**
     * Listener target for the source-level dialog; it stores the chosen attenuation in the shared
     * system data.
     */
    static void setSrcAttenuation(int attenuater) {
        Data.receive_sys.attenuation = attenuater;
    }

    private void setSrcLevel() {
        if (setSrcLevelDialogFragment == null) {
            setSrcLevelDialogFragment = new setSrcLevelDialogFragment();
        }
        if (!setSrcLevelDialogFragment.isAdded()) {
            setSrcLevelDialogFragment.show(getFragmentManager(), "setSrcLevelDialogFragment");
        }
        // The attenuation the dialog reports goes through setSrcAttenuation into
        // Data.receive_sys.attenuation.
        setSrcLevelDialogFragment.OnNoiseDialogFragmentChangeListener(homeScreenActivity::setSrcAttenuation);
    }
    private void setNoise() {
        if (noiseSelectDialogFragment == null) {
            noiseSelectDialogFragment = new noiseSelectDialogFragment();
        }
        if (!noiseSelectDialogFragment.isAdded()) {
            noiseSelectDialogFragment.show(getFragmentManager(), "noiseSelectDialogFragment");
        }
        noiseSelectDialogFragment.OnSetOnClickDialogListener(homeScreenActivity::setNoiseGate);
    }
    /**
     * Listener target for the noise dialog; only the gate value is stored, and the status flag is
     * ignored.
     */
    static void setNoiseGate(int noiseGate,boolean status) {
        Data.receive_sys.noisegate_t = noiseGate;
    }
    /**
     * Listener target for the boot dialog; only the ID is stored, and the selection flag is
     * ignored.
     */
    static void setBootSource(int nID,boolean selectid) {
        Data.receive_sys.BootSource = nID;
    }

}
