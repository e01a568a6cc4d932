/*
 * A progress dialog shown while SendDataCommon.sendList drains. initView starts a spinning image,
 * records the queue size as the total and starts a thread running FactoryResetTask. loopProgress
 * runs off the UI thread: it polls the queue every 50 ms and posts percentage text and finally a
 * cancel message to mHandler, the only code that touches the views. Back presses are consumed and
 * outside touches ignored, so only the drained queue closes the dialog.
 */
package dialogFragment;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import activity.FactoryResetTask;

import bt.SendDataCommon;

import com.cyvotra.hy.R;

import comon.Common;

public class loadingDialogFragment extends DialogFragment{

    /**
     * Message codes shared by loopProgress and mHandler.
     */
    private static int MSG_What_Show_Val = 1;
    private static int MSG_What_Cancel = 2;

    private TextView TV_LoadShow;
    private TextView TV_loadMessage;

    private Context mContext;

    public int mTotal = 0;
    public int mRemaining = 0;

    /**
     * The handler uses the looper of the thread that built the fragment. View updates from the
     * worker thread therefore go through messages.
     */
    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == MSG_What_Show_Val) {
                TV_LoadShow.setText(message.obj.toString());
            } else if (message.what == MSG_What_Cancel){
                // A cancel can arrive when the dialog is already gone, and loopProgress can post
                // more than one cancel.
                if (getDialog() != null) {
                    getDialog().cancel();
                }
            }
        }
    };

    // Entry points used by the key listener and progress task classes
    public static boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return isBackKeyPressed(dialog, keyCode, event);
    }

    public static void runProgress(loadingDialogFragment fragment) {
        fragment.loopProgress();
    }

    private void initView(View layout){
        ImageView loadImg = (ImageView) layout.findViewById(R.id.id_loading_dialog_img);
        TV_LoadShow = (TextView) layout.findViewById(R.id.id_tv_progress);
        TV_loadMessage = (TextView) layout.findViewById(R.id.id_tv_loading_message);

        Animation tmpanim = AnimationUtils.loadAnimation(getActivity(), R.anim.clb_cirle);
        LinearInterpolator lin = new LinearInterpolator();
        tmpanim.setInterpolator(lin);
        loadImg.startAnimation(tmpanim);

        // Types 0, 1 and 2 choose the caption. Any other value leaves the layout's own text.
        if (Common.need_synchronous_type == 0) {
            TV_loadMessage.setText(mContext.getResources().getString(R.string.loading));
        } else if (Common.need_synchronous_type == 1) {
            TV_loadMessage.setText(mContext.getResources().getString(R.string.saveing));
        } else if (Common.need_synchronous_type == 2) {
            TV_loadMessage.setText(mContext.getResources().getString(R.string.data_settings));
        }

        // The total is captured once. If the queue is already empty, loopProgress skips its loop,
        // so the division never runs with zero, and it posts the cancel at once.
        mRemaining = mTotal = SendDataCommon.sendList.size();

        // The DialogKeyListener consumes the back key, so the user cannot close the dialog while
        // data is sent.
        getDialog().setOnKeyListener(new DialogKeyListener(DialogKeyListener.ACTION2));
        new Thread(new FactoryResetTask(4, this)).start();
    }

    private void loopProgress(){
        while (mRemaining > 0) {
            // The percentage is taken from items already sent. Example: total 40 and remaining 10
            // give 30 / 40 * 100 = 75, shown as "75%".
            float progress = (mTotal - mRemaining) / (float) mTotal * 100;
            String progressMessage = (int) progress + "%";
            Message msg = new Message();
            msg.what = MSG_What_Show_Val;
            msg.obj = progressMessage;
            mHandler.sendMessage(msg);

            // If the queue grows past the recorded total, remaining exceeds total and progress
            // goes negative, so a cancel is posted.
            if (progress < 0 || progress > 100) {
                Message nmsg = new Message();
                nmsg.what = MSG_What_Cancel;
                mHandler.sendMessage(nmsg);
            }
            if (mRemaining == 0) {
                Message nmsg = new Message();
                nmsg.what = MSG_What_Cancel;
                nmsg.obj = "100%";
                mHandler.sendMessage(nmsg);
            }

            // An interrupt is ignored, and polling goes on until the queue is empty.
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }

            // Re-reading the queue size is what ends the loop once it reaches zero, after which
            // the final cancel below is posted.
            mRemaining = SendDataCommon.sendList.size();
        }
        Message nmsg = new Message();
        nmsg.what = MSG_What_Cancel;
        mHandler.sendMessage(nmsg);
    }

    /**
     * Returns true for the back key on every key action, down and up, so the dialog consumes it.
     * All other keys return false and get normal handling.
     */
    private static boolean isBackKeyPressed(DialogInterface dialog, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // mContext must be set before initView, which reads string resources through it.
        mContext = getActivity();

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Together with the back-key handling, this prevents the user from closing the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.clb_layout_loading_dialog, container, false);
        initView(view);
        return view;
    }
}
