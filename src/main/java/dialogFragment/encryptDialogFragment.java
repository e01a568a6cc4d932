/*
 * Shows a single password dialog that either sets or removes protection, depending on
 * Common.Encrypt. FlashPageUI chooses the title, the message and the visibility of the clear
 * button from that flag. Save needs at least six characters. When no password is set, it copies
 * the password bytes into Common.Encrypt_Pwd, stores the password's integer value in
 * Data.receive_sys.Pawss and sets the flag. When a password is set, it clears the flag only if the
 * entry equals Pawss. After a change it broadcasts a refresh intent, closes and reports
 * onEncrypt(0, true), while clear and cancel close and report (1, true) and (0, false).
 */
package dialogFragment;

import CustomView.ToolUitl;

import DataStructure.Data;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvotra.hy.R;

import comon.Common;

import Valritix.GeneralUtils;

public class encryptDialogFragment extends DialogFragment {
    private OnEncryptDialogFragmentClickListener onEncryptDialogFragmentClickListener;
    /**
     * Application context, set in onCreateView before FlashPageUI reads string resources through
     * it.
     */
    private static Context mContext;
    private Button BtnCancel, BtnSave, BtnClear;
    private TextView txt_Msg, txt_Title;
    private EditText ET_Encrypt;

    /*初始化点击事件*/
    private void initClick() {
        BtnSave.setOnClickListener(new EncryptClickListener(this, 2));
        BtnClear.setOnClickListener(new EncryptClickListener(this, 0));
        BtnCancel.setOnClickListener(new EncryptClickListener(this, 1));
    }

    /*初始化控件*/
    private void initView(View view) {
        txt_Msg = (TextView) view.findViewById(R.id.id_text_msg);
        BtnCancel = (Button) view.findViewById(R.id.id_b_cancle);
        BtnSave = (Button) view.findViewById(R.id.id_b_save);
        ET_Encrypt = (EditText) view.findViewById(R.id.id_et_encrypt_edit);
        txt_Title = (TextView) view.findViewById(R.id.id_text_title);
        BtnClear = (Button) view.findViewById(R.id.id_clear);
    }

    /*更新视图界面*/
    private void FlashPageUI() {
        // A true flag means a password is set, so the dialog asks for the decrypt password and
        // shows the clear button. Otherwise it asks for a new password and hides the clear button.
        if (Common.Encrypt) {
            BtnClear.setVisibility(View.VISIBLE);
            txt_Title.setText(mContext.getResources().getString(R.string.enter_decrypt_pwd));
            txt_Msg.setText(mContext.getResources().getString(R.string.decrypt));
        } else {
            BtnClear.setVisibility(View.INVISIBLE);
            txt_Title.setText(mContext.getResources().getString(R.string.enter_encrypt_pwd));
            txt_Msg.setText(mContext.getResources().getString(R.string.encrypt));
        }
    }

    // 获取输入的密碼
    private void saveEncryption(View view) {
        // 获取输入的密碼長度
        if (ET_Encrypt.getText().length() < 6) { // 密碼輸入小於6的話
            // An entry shorter than six characters only shows a toast, and the dialog stays open.
            ToolUitl.showShortToast(mContext, mContext.getString(R.string.four_pwd));
        } else {
            String pwdStr = String.valueOf(ET_Encrypt.getText());
            // getBytes() uses the default charset. Six ASCII digits such as 123456 give six bytes,
            // one per digit.
            byte[] temp = pwdStr.getBytes();
            if (Common.Encrypt == false) { // 加密状态不打建立，设置当前密码
                // Copies exactly Encrypt_Pwd.length bytes from the entry, so the entry must be at
                // least that long.
                for (int i = 0; i < Common.Encrypt_Pwd.length; i++)
                    Common.Encrypt_Pwd[i] = temp[i];
                // Integer.valueOf parses the text as a decimal number, so 012345 is stored as
                // 12345. A non-numeric entry throws NumberFormatException at this point.
                Data.receive_sys.Pawss = Integer.valueOf(pwdStr);
                Common.Encrypt = true;
            } else {   // 加密状态向解除,判断是否相同
                // The comparison is numeric, so an entry of 012345 matches a stored 12345 when
                // protection is removed.
                if(Data.receive_sys.Pawss == Integer.valueOf(pwdStr)){  // 形配对
                    // Integer.valueOf("000000") is 0, so Pawss is reset to zero.
                    Data.receive_sys.Pawss = Integer.valueOf("000000");
                    Common.Encrypt = false;
                }
                else{
                    ToolUitl.showShortToast(mContext, mContext.getString(R.string.pwd_is_true));
                    // A wrong password shows a toast and returns before the broadcast, so the flag
                    // stays unchanged and the dialog stays open.
                    return ;
                }
            }

            // Sent only after the flag and Pawss have changed, so receivers see the new state.
            Intent intent = GeneralUtils.createBroadcastIntent(1, "freshen_BroadcastReceiver", "notify");
            mContext.sendBroadcast(intent);

            getDialog().cancel();
            // The listener is optional and is told the result only after the dialog has been
            // cancelled.
            if (onEncryptDialogFragmentClickListener != null) {
                onEncryptDialogFragmentClickListener.onEncrypt(0, true);
            }
        }
    }

    /**
     * @描述: 取消解除音乐加密
     * @参数:(view) 窗口对象
     * @返回值: 无
     */
    private void clearEncryption(View view) {
        getDialog().cancel();
        if (onEncryptDialogFragmentClickListener != null) {
            // Reports which 1 with confirm true. This differs from save, which reports which 0, so
            // the listener can tell the two apart.
            onEncryptDialogFragmentClickListener.onEncrypt(1, true);
        }
    }

    /**
     * @描述: 取消
     * @参数:(view) 窗口对象
     * @返回值: 无
     */
    private void cancelEncryption(View view) {
        getDialog().cancel();
        if (onEncryptDialogFragmentClickListener != null) {
            // Cancel reports confirm false and leaves the flag, the password and Pawss untouched.
            onEncryptDialogFragmentClickListener.onEncrypt(0, false);
        }
    }

    public static void onSaveClick(encryptDialogFragment encryptDialogFragment, View view) {
        encryptDialogFragment.saveEncryption(view);
    }

    public static void onClearClick(encryptDialogFragment encryptDialogFragment, View view) {
        encryptDialogFragment.clearEncryption(view);
    }

    public static void onCancelClick(encryptDialogFragment encryptDialogFragment, View view) {
        encryptDialogFragment.cancelEncryption(view);
    }

    /**
     * @描述: 自定义view
     * @参数:(inflater) LayoutInflater对象，用于渲染view
     * @参数:(container) 父容器
     * @参数:(savedInstanceState) 传递的参数
     * @返回值: 渲染好的view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity().getApplicationContext();
        // requestWindowFeature must be called before the dialog's content is set, which is why it
        // comes before inflation here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除窗口默认标题栏

        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // 定义加密view
        View view = inflater
                .inflate(R.layout.encrypt_dialog, container, false);
        initView(view);
        initClick(); // 初始化监听
        // FlashPageUI needs mContext and the views from initView, so it must run last.
        FlashPageUI();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void onEncryptDialogFragmentClickListener(OnEncryptDialogFragmentClickListener onEncryptDialogFragmentClickListener) {
        this.onEncryptDialogFragmentClickListener = onEncryptDialogFragmentClickListener;
    }

    /**
     * @描述: 为[配对窗口]绑定[交互监听事件]，包括加密及设置密码
     */
    public interface OnEncryptDialogFragmentClickListener {
        public void onEncrypt(int which, boolean confirm);
    }
}
