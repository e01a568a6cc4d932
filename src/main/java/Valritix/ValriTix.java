/*
 * Runs a background service that owns the single BLE connection, a polling send thread and two
 * message handlers. A "valriTix_broadcastReceiver" intent asks it to connect. The BleChatService
 * reports link state and incoming bytes to mHandleBle, which forwards link changes to uiHandler
 * and feeds bytes to ReceiveData. uiHandler updates the shared flags in SendDataCommon and Common
 * and sends "freshen_BroadcastReceiver" intents carrying a notify code. Context, BLE service and
 * send thread are static, so the static methods need onCreate to have run first.
 */
package Valritix;

import CustomView.ToolUitl;

import DataStructure.Data;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import bt.BleChatService;
import bt.SendDataCommon;

import com.cyvotra.hy.R;
import com.google.gson.Gson;

import comon.Common;
import comon.ScalpInfo;
import comon.bean.music_info;

import dataGeneral.DataProcess;
import dataGeneral.ReceiveData;

import util.byteUtil;
import util.fileUtils;

// 后台服务: 管理 BLE 连接与数据收发
public class ValriTix extends Service {

    /**
     * The send loop keeps running only while this field still points at its own thread. Setting it
     * to null, or to a newly started thread, stops the previous loop at its next check.
     */
    private static volatile Thread sThread = null;//发送线程 (one per process: a new service instance takes over)
    private ValriTix_BroadcastReceiver valriTix_broadcastReceiver;
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Holds at most one live connection: both connecting and disconnecting first disconnect and
     * drop the previous instance.
     */
    private static BleChatService bleServiceS = null;
    /**
     * Set in onCreate to the application context. disconnect, connected and uiHandler use it for
     * toasts, strings and broadcasts, and throw NullPointerException if they run before any
     * instance was created.
     */
    private static Context mContext;
    private static boolean Again_Send = false;
    private final IBinder binder = new MyBinder();

    public class MyBinder extends Binder {

        /**
         * Lets in-process clients that bind the service reach this instance directly.
         */
        public ValriTix getService() {
            return ValriTix.this;      //返回当前对象【service】 的公开方法
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before the send thread starts and before any connect request arrives, because
        // every static helper depends on it.
        mContext = getApplicationContext();
        ReceiveData.setContent(mContext);
        valriTix_broadcastReceiver = new ValriTix_BroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("valriTix_broadcastReceiver");
        // From API 34 the registration must state whether the receiver is exported, so the compat
        // helper passes RECEIVER_NOT_EXPORTED; older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            CompatHelper.registerServiceReceiver(this, valriTix_broadcastReceiver,
                    intentFilter);
        } else {
            registerReceiver(valriTix_broadcastReceiver, intentFilter);            //动态注册Receiver接收,广播接收器
        }
        // A new instance overwrites the static field, which also ends any send thread left by an
        // earlier instance.
        sThread = new Thread(sendThread);
        sThread.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("ContentValues", "onUnbind()");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sThread = null;                                          // ends the send thread
        if (valriTix_broadcastReceiver != null) {                // onLowMemory calls this too
            unregisterReceiver(valriTix_broadcastReceiver);
            // Cleared so that a second onDestroy skips unregisterReceiver, which throws
            // IllegalArgumentException for a receiver that is no longer registered.
            valriTix_broadcastReceiver = null;
        }
        Log.i("ContentValues", "onDestroy()");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        onDestroy();
    }

    private static Runnable eRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            Message message = Message.obtain();
            message.what = 8;
            uiHandler.sendMessage(message);
        }
    };

    /**
     * 利用Handler来处理 消息逻辑
     */
    public static final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent;
            // Codes 1 and 2 come from mHandleBle on link loss and link up, and code 4 comes from
            // the send thread once the sync queue drains. The other codes only map to a notify
            // value: 7, 9 and 10 all broadcast notify 5.
            switch (msg.what) {
                case 1:
                    disconnect();                                       // 直接调用方法
                    break;

                case 2:
                    DataProcess.LoadData();
                    // Setting connect is what lets the send thread start draining the queue on its
                    // next pass.
                    SendDataCommon.connect = true;
                    ToolUitl.showShortToast(mContext, mContext.getResources().getString(R.string.try_connect));
                    break;

                case 3:
                    intent = GeneralUtils.createBroadcastIntent(0, "freshen_BroadcastReceiver", "notify");
                    mContext.sendBroadcast(intent);
                    break;

                case 4:                                 // 设备连上后的手机发送 同步数据
                    notifyConnected();
                    break;

                case 6:
                    intent = GeneralUtils.createBroadcastIntent(4, "freshen_BroadcastReceiver", "notify");
                    mContext.sendBroadcast(intent);
                    break;

                case 7:
                case 9:
                case 10:
                    intent = GeneralUtils.createBroadcastIntent(5, "freshen_BroadcastReceiver", "notify");
                    mContext.sendBroadcast(intent);
                    break;

                case 8:
                    intent = GeneralUtils.createBroadcastIntent(6, "freshen_BroadcastReceiver", "notify");
                    mContext.sendBroadcast(intent);
                    break;

                case 11:
                    intent = GeneralUtils.createBroadcastIntent(8, "freshen_BroadcastReceiver", "notify");
                    mContext.sendBroadcast(intent);
                    break;
            }
        }
    };
    //发送 线程
    private Runnable sendThread = new Runnable() {
        @Override
        public void run() {
            // Polls without pause. Each pass handles at most one queue entry, or one list or LED
            // packet, and checks connect first so nothing is sent while disconnected.
            while (sThread == Thread.currentThread()) {
                if (SendDataCommon.connect) {   // 是否连接
                    if (DataProcess.isDataQueueNull() == false) {  // dataQueue 不为空
                        // The head entry is removed only after SendPackets returns, so an entry
                        // stays queued while it is being sent.
                        DataProcess.SendPackets();
                        synchronized (SendDataCommon.sendList) {    // a disconnect may clear it meanwhile
                            if (!DataProcess.isDataQueueNull()) {
                                SendDataCommon.sendList.remove(0);
                            }
                        }
                        // 同步数据发送完毕后, 通知连接成功
                        if(DataProcess.isDataQueueNull() == true && Common.need_synchronous == true) {
                            // Clearing the flag before posting code 4 makes the connected
                            // notification fire once, not on every later empty pass.
                            Common.need_synchronous = false;
                            Message message = Message.obtain();
                            message.what = 4;
                            uiHandler.sendMessage(message);
                        }
                    } else {                                        // dataQueue 为空
                        // connected() sets synchronousSign, so after the first sync every idle
                        // pass calls CompareData(true).
                        if (Common.synchronousSign) {
                            DataProcess.CompareData(true);
                        }
                        // 发送Blist
                        if (SendDataCommon.SendFlg == 0) {
                            if (DataProcess.isBleListNull() == false) {
                                DataProcess.sendBleListPackage();
                                try {
                                    // The 150 ms pause before removing the head paces list
                                    // packets; LED packets wait 200 ms instead.
                                    Thread.sleep(150);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                synchronized (SendDataCommon.sendListbufferList) {
                                    if (DataProcess.isBleListNull() == false) {
                                        SendDataCommon.sendListbufferList.remove(0);
                                    }
                                }
                            } else {                                            // blist 为空
                                DataProcess.sendLedPackage();
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * 断开链接
     */
    public static void disconnect() {
        // Resets the shared link state before notifying: version text, sync flag and both send
        // queues are cleared, and connect becomes false so the send thread stops at its next pass.
        Common.DeviceVerString = "";
        Common.need_synchronous = false;
        SendDataCommon.connect = false;
        SendDataCommon.RcvFlg = 1;
        SendDataCommon.SendFlg = 0;
        SendDataCommon.sendList.clear();
        SendDataCommon.sendListbufferList.clear();
        Intent intent_notify = new Intent();
        intent_notify.setAction("freshen_BroadcastReceiver");
        intent_notify.putExtra("notify", 2);
        // Notify code 2 with state false; connected() sends the same code with state true.
        intent_notify.putExtra("state", false);
        mContext.sendBroadcast(intent_notify);
        ToolUitl.showShortToast(mContext, mContext.getResources().getString(R.string.disconnect));
        // The null check lets disconnect run when no connection exists, for example on a second
        // link-loss message.
        if (bleServiceS != null) {
            bleServiceS.disconnect();
            bleServiceS = null;
        }
    }

    /**
     * 远程设备通知ui, 连接成功
     */
    public static void notifyConnected() {
        connected();
    }

    /**
     * 连接成功后同步数据并通知界面
     */
    private static void connected() {
        ToolUitl.showShortToast(mContext, mContext.getString(R.string.data_success));
        // synchronousSign switches the idle send loop into calling CompareData(true); sendList is
        // emptied before CompareData(false) runs.
        ScalpInfo.load_complete = true;
        Common.synchronousSign = true;
        SendDataCommon.sendList.clear();
        DataProcess.CompareData(false);
        Intent intent_notify = new Intent();
        intent_notify.setAction("freshen_BroadcastReceiver");
        intent_notify.putExtra("notify", 2);
        intent_notify.putExtra("state", true);
        mContext.sendBroadcast(intent_notify);

        Intent intent = new Intent();
        intent.setAction("freshen_BroadcastReceiver");
        // The second broadcast carries notify 1 and follows the notify 2 state-true broadcast.
        intent.putExtra("notify", 1);
        mContext.sendBroadcast(intent);

        // Current music and list are read only if the player reports device_online 1 and the
        // system input source equals Common.currentInputSource.
        if (Data.receive_player.device_online == 1 && Data.receive_sys.input_source == Common.currentInputSource) {
            DataProcess.ReadCurrentMusic();
            DataProcess.ReadList();
        }
    }

    /**
     * 接收连接设备的广播
     */
    public class ValriTix_BroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 1.取得要连接的设备地址 2.实例化 BLEService 3.连接 Ble
            if ((intent.getExtras().get("notify").toString()).equals(ValriTixInfo.BoardCast_ConnectToDevice)) {
                String address = intent.getStringExtra("address");
                if (bleServiceS != null) {        // ble 不等于空, 则清空
                    bleServiceS.disconnect();
                    bleServiceS = null;
                }
                // Passes this instance's mHandleBle, so the new connection's state changes and
                // data reach the service that took the request.
                bleServiceS = new BleChatService(ValriTix.getContext(), address, ValriTix.getHandleBle(ValriTix.this));
                bleServiceS.connectDevice();
            }
        }
    }

    public static void setBleService(BleChatService service) {
        bleServiceS = service;
    }

    public static BleChatService getBleService() {
        return bleServiceS;
    }

    public static Context getContext() {
        return mContext;
    }

    public static Handler getHandleBle(ValriTix service) {
        // Static accessor for an instance field, so the caller must supply the service instance.
        return service.mHandleBle;
    }

    /**
     * 设备返回的 单包信息的处理方法
     */
    private final Handler mHandleBle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int index;
            switch (msg.what) {
                case 1: {    //连接状态改变
                    // arg1 0 becomes ui code 2 (link up) and arg1 1 becomes code 1 (disconnect);
                    // other values are ignored.
                    switch (msg.arg1) {
                        case 0: {
                            Message message = Message.obtain();
                            message.what = 2;
                            uiHandler.sendMessage(message);
                            break;
                        }
                        case 1: {
                            Message message = Message.obtain();
                            message.what = 1;
                            uiHandler.sendMessage(message);
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }

                case 2: {        // 接收 来自单片机的 一包数据
                    byte[] readBuf = (byte[]) msg.obj;                 // 来自单片机的回复
                    // Only the first arg1 bytes of the buffer are valid. Each one is masked with
                    // ScalpInfo.FF and given to the parser in arrival order, one byte at a time.
                    int len = msg.arg1;
                    for (index = 0; index < len; index++) {
                        ReceiveData.ReceiveDataProcess(readBuf[index] & ScalpInfo.FF);
                    }
                    break;
                }
            }
        }
    };

    //发送
    public static void BLE_LESend(byte[] data) {
        // When no connection exists, the data is dropped without error.
        if (bleServiceS != null) {
            bleServiceS.write(data);
            System.out.println("BUG 发送了值>>>" + byteUtil.ByteArrToHex(data));
            try {
                // The 40 ms sleep blocks the calling thread after each write, which paces
                // consecutive writes.
                Thread.sleep(40);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void writeSD(music_info musicInfo) {
        // Serializes the music info to JSON with Gson, then writes it, wrapped in dashes and angle
        // brackets, to fileUtils.fileName under APP_LOG.
        Gson gson = new Gson();
        String json = gson.toJson(musicInfo);
        System.out.println("序列化：" + json.toString());
        fileUtils.writeString2File(fileUtils.APP_LOG, fileUtils.fileName, "-------" + json.toString() + ">>>>>>");
    }
}
