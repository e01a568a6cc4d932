/*
 * Presents recall, store and delete buttons for the sound effect of the current user group, which
 * is chosen by Common.UserGroup. Recall reads the effect through DataProcess and closes the
 * dialog. Store opens an effectSaveDialogFragment and closes this dialog, and delete closes it and
 * opens a deleteEffectDialogFragment. The confirm callbacks are static and use the context kept in
 * the static mContext, so onCreateView must have run before they are called.
 */
package dialogFragment;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyvotra.hy.R;

import comon.Common;

import dataGeneral.DataProcess;

import activity.main.IndexedDialogListener;

public class effectOpertionDialogFragment extends DialogFragment {
	/**
	 * Static so that the static confirm handlers can reach it after this dialog is gone. It holds
	 * the application context and is assigned in onCreateView.
	 */
	private static Context mContext;
	private Button B_Recall,B_Store,B_Delete;
    private effectSaveDialogFragment userGroupDialogFragment=null;

	/*初始化点击事件*/
	private void initClick(){
	    B_Store.setOnClickListener(new EffectOperationClickListener(this,2));
        B_Recall.setOnClickListener(new EffectOperationClickListener(this,0));
        B_Delete.setOnClickListener(new EffectOperationClickListener(this,1));
	}

	/*初始化数据*/
	private void initData() {
	}

	/*初始化控件*/
	private void initView(View view){
        B_Store = (Button) view.findViewById(R.id.id_b_store);
        B_Recall = (Button)view.findViewById(R.id.id_b_recall);
        B_Delete = (Button)view.findViewById(R.id.id_b_delete);
    }


	/**
	 * @描述: 保存和取消音乐分组实施情况
	 * @参数:(view) 窗口对象
	 * @返回值: 无
	 */
	private void storeAndCancel(View view) {
		// The save dialog is opened first and this one is cancelled afterwards, so the user moves
		// straight from one dialog to the other.
		showSaveUserGroupDialog();
		getDialog().cancel();
	}

	/**
	 * @描述: 读取当前用户组音效并关闭窗口
	 * @参数:(view) 窗口对象
	 * @返回值: 无
	 */
	private void recallAndCancel(View view) {
		DataProcess.ReadEffect(Common.UserGroup,mContext);
		getDialog().cancel();
	}

	/**
	 * @描述: 删除当前用户组音效
	 * @返回值: 无
	 */
	private static void deleteOnConfirm(int which, boolean confirm) {
		// The which and confirm arguments are ignored. Any call deletes the effect of the group
		// that is current at the time of the call, not the group that was current when the dialog
		// opened.
		DataProcess.DeleteEffect(Common.UserGroup,mContext);
	}

	/**
	 * @描述: 是否删除音乐分组信息
	 * @参数:(view) 窗口对象
	 * @返回值: 无
	 */
	private void showDeleteDialog(View view) {
	    getDialog().cancel();
	    deleteEffectDialogFragment userGroupDeleteDialogFragment = new deleteEffectDialogFragment();
		userGroupDeleteDialogFragment.show(getActivity().getFragmentManager(), "userGroupDeleteDialogFragment");
		// The listener is set right after show(). The dialog's view is built later on the main
		// thread, so the listener is in place before any button in it can be pressed.
		userGroupDeleteDialogFragment.OnSetUserGroupDeleteDialogFragmentChangeListener(new IndexedDialogListener(11));
	}

	/**
	 * @描述: 保存当前用户组音效
	 * @返回值: 无
	 */
	private static void saveOnConfirm(int which, boolean confirm) {
		// Like deleteOnConfirm, this ignores its arguments and saves under Common.UserGroup as it
		// reads at the time of the call.
		DataProcess.SaveEffect(Common.UserGroup,mContext);
	}

	/**
	 * @描述: 改变音乐分组内容
	 * @返回值: 无
	 */
	private void showSaveUserGroupDialog() {
		// A new save dialog is built on each store click and kept in userGroupDialogFragment.
		userGroupDialogFragment = new effectSaveDialogFragment();
		if (!userGroupDialogFragment.isAdded()) {
			userGroupDialogFragment.show(getActivity().getFragmentManager(), "userGroupDialogFragment");
		}
		userGroupDialogFragment.effectOperationDialogFragmentChangeListener(new IndexedDialogListener(10));
	}
	public static void onRecallClick(effectOpertionDialogFragment effectOpertionDialogFragment, View view) {
	    effectOpertionDialogFragment.recallAndCancel(view);
    }
    public static void onStoreClick(effectOpertionDialogFragment effectOpertionDialogFragment, View view) {
	    effectOpertionDialogFragment.storeAndCancel(view);
    }
    public static void onDeleteClick(effectOpertionDialogFragment effectOpertionDialogFragment, View view) {
	    effectOpertionDialogFragment.showDeleteDialog(view);
    }
    public static void saveEffectOnConfirm(int which, boolean confirm) {
        saveOnConfirm(which, confirm);
    }
    public static void deleteEffectOnConfirm(int which, boolean confirm) {
        deleteOnConfirm(which, confirm);
    }
    /**
	 * @描述: 自定义view，需要覆写该方法
	 * @参数:(inflater) LayoutInflater对象，用于渲染view
	 * @参数:(container) 父容器
	 * @参数:(savedInstanceState) 传递的参数
	 * @返回值: 渲染好的view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 设置背景透明
		mContext=getActivity().getApplicationContext();
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		// 获取自定义view
		View view = inflater.inflate(R.layout.clb_usergroup_operation_dialog,
				container, false);
		// initView must run before initClick, because initClick attaches listeners to the buttons
		// that initView looks up.
		initView(view);
		initData();
		initClick();
		return view;
	}


}
