/*
 * Lets the user name the current user group and writes the name into
 * Data.receive_sys.UserGroup[Common.UserGroup]. An InputFilter limits the field to 13 units,
 * counting an ASCII character as one and any other character as two. On save, a name with at least
 * one character at or above '!' is encoded as GBK, the 15-slot row is cleared, and at most 13
 * bytes are copied in. The registered listener then receives effectSaveListener(0, true) and the
 * dialog closes. A blank name leaves the dialog open and changes nothing.
 */
package dialogFragment;

import DataStructure.Data;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cyvotra.hy.R;

import comon.Common;

import java.io.UnsupportedEncodingException;

public class effectSaveDialogFragment extends DialogFragment {
	private EffectOpertionDialogFragmentClickListener effectOpertionDialog;
	private static Context mContext;
	// 声明Button,EditText,mToast控件
	private Button btn_save, btn_cancel;
	private EditText editText;
	private Toast mToast;
	/**
	 * Unit budget for the filter. It matches the literal 13 that saveGroup uses for truncation.
	 */
	private final int maxLen = 13;
	/*初始化点击事件*/
	private void initClick(){
		btn_save.setOnClickListener(new EffectSaveClickListener(this,1));
		btn_cancel.setOnClickListener(new EffectSaveClickListener(this,0));
	}

	/*初始化控件*/
	private void initView(View view) {
		btn_cancel = (Button) view.findViewById(R.id.id_b_cancle);
		btn_save = (Button) view.findViewById(R.id.id_b_save);
		editText = (EditText) view.findViewById(R.id.id_et_username_edit);
		editText.setFilters(new InputFilter[] { filter });
		// 获取edit中输入的字符串
		String text = editText.getText().toString();
		// 将光标移到字符串的末尾
		Selection.setSelection(editText.getText(), text.length());
	}

	// 已有内容与新输入内容合计不超过maxLen字节，非ASCII字符按2字节计
	private InputFilter filter=(source,start,end,dest,dstart,dend)->{
		int count = 0;
		int i;
		// Counts the existing text. The loop stops once count passes maxLen, which leaves i one
		// past the character that crossed the limit.
		for (i = 0; i < dest.length() && count <=maxLen; i++) {
			char c = dest.charAt(i);
			if(c<128){
				++count;
			}
			else{
				count+=2;
			}
		}
		if(count>maxLen){
			return dest.subSequence(0,--i);
		}
		// Adds the incoming text to the running count. For example, with 10 units already present
		// and a source of "ab" followed by one non-ASCII character, a and b bring the count to 12,
		// the third character brings it to 14, and the loop stops at i=3, so the filter keeps
		// "ab".
		for (i = 0; i < source.length() && count <= maxLen; i++) {
			char c = source.charAt(i);
			if(c<128){
				++count;
			}
			else{
				count+=2;
			}
		}
		if(count>maxLen){
			return source.subSequence(0,i - 1);
		}
		return source.subSequence(0, i);
	};

	/**
	 * @描述: 保存用户分组
	 * @参数:(view) 保存按钮视图对象
	 * @返回值: 无
	 */
	private void saveGroup(View view) {

		String newName = String.valueOf(editText.getText());
		//判断输入框是否为空或只含空白字符
		boolean hasText=false;
		if (newName.length() < 1){
			hasText=false;
		}
		else {
			for (int i = 0; i < newName.length(); i++) {
				// Any character at or above '!' counts as text. Spaces or control characters alone
				// leave hasText false, and the save is skipped.
				if (newName.charAt(i) >= '!') {
					hasText=true;
				}
			}
		}
		if(hasText){
			int Group=Common.UserGroup;

			byte[] bs = null;
			try {
				bs = String.valueOf(editText.getText()).getBytes("GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			int cnt = 0;
			// All 15 slots are cleared first, so a shorter new name keeps no bytes from the
			// previous one.
			for(int i=0;i<15;i++)
			{
				Data.receive_sys.UserGroup[Group][i]=0;
			}
			// Names longer than 13 bytes are cut to 13. cnt counts the kept bytes at or above
			// 0xA0. When that count is odd and slot 12 holds such a byte, slot 12 is cleared so
			// that a two-byte GBK character is not left split.
			if(bs.length>13)
			{
				for(int i = 0; i<13; i++){
					// Casting a negative byte to char sign-extends it, so byte 0xB0 is stored as
					// 0xFFB0. That value still passes the slot-12 test against 0xA0.
					Data.receive_sys.UserGroup[Group][i]=(char)bs[i];
					if((bs[i] & 0xff) >= 0xA0)
					{
						cnt++;
					}
				}
				if((cnt % 2) == 1)
				{
					if(Data.receive_sys.UserGroup[Group][12]>=0xA0)
					{
						Data.receive_sys.UserGroup[Group][12]=0;
					}
				}
			}
			else {
				for (int i = 0; i < bs.length; i++)
					Data.receive_sys.UserGroup[Group][i] = (char) bs[i];
			}
			// The listener is optional. Without one, the name is still written and only the dialog
			// closes.
			if(effectOpertionDialog!=null){
				effectOpertionDialog.effectSaveListener(0,true);
			}
			getDialog().cancel();
		}
	}


	/**
	 * @描述: 取消
	 * @参数:(view) 取消按钮视图对象
	 * @返回值: 无
	 */
	private void cancelSave(View view) {
		getDialog().cancel();
	}
	public static void onCancelClick(effectSaveDialogFragment effectSaveDialogFragment, View view) {
		effectSaveDialogFragment.cancelSave(view);
	}
	public static void onSaveClick(effectSaveDialogFragment effectSaveDialogFragment, View view) {
		effectSaveDialogFragment.saveGroup(view);
	}

	public void effectOperationDialogFragmentChangeListener(
			EffectOpertionDialogFragmentClickListener effectOpertionDialog) {
		this.effectOpertionDialog = effectOpertionDialog;
	}

	public interface EffectOpertionDialogFragmentClickListener {
		public void effectSaveListener(int which, boolean confirm);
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
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		mContext=getActivity().getApplicationContext();
		// 定义view
		View view = inflater.inflate(R.layout.clb_user_gopt_save_dialog,
				container, false);
		initView(view);
		initData();
		initClick();
		return view;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {	
		super.onDismiss(dialog);
	}

	private void initData() {

	}

}
