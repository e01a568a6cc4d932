package dialogFragment;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cyvotra.hy.R;

import comon.Common;
import comon.ScalpInfo;

import dataGeneral.CommonUtil;

/**
 * Lets the user pick one of 27 channel types for Common.OutputChannel, and only enables the types
 * that no other output channel blocks. CheckChannelNum rebuilds the shared Common.ChannelNumList,
 * whose entries are type indices, with Common.EndFlag marking a blocked type. It uses the types
 * other channels hold, the parent types in Common.typeArray and their children in
 * Common.typeChildArray. initView then greys out every button and re-enables the ones still
 * listed. A click reports the button's index, with true, through OutputTypeClickListener.
 */
public class outputTypeDialogFragment extends DialogFragment {

	
	private SetOnClickDialogListener mSetOnClickDialogListener;

	public interface SetOnClickDialogListener{
		void onClickDialogListener(int Channel_type, boolean isSave);//Channel_type 通道类型
	}

	private Button btn_exit;
	private Button[] btn_output=new Button[27];

	private Context mcontext;
	private TextView txt_type_title;
	
    public static void handleExitClick(outputTypeDialogFragment dialog,View view) {
		dialog.exitClicked(view);
	}

	public static void handleItemClick(outputTypeDialogFragment dialog,View view) {
		dialog.itemClicked(view);
	}

	private void initView(View view)
	{
		btn_output[0]=(Button) view.findViewById(R.id.id_type_0);
		btn_output[1]=(Button) view.findViewById(R.id.id_type_1);
		btn_output[2]=(Button) view.findViewById(R.id.id_type_2);
		btn_output[3]=(Button) view.findViewById(R.id.id_type_3);
		btn_output[4]=(Button) view.findViewById(R.id.id_type_4);
		btn_output[5]=(Button) view.findViewById(R.id.id_type_5);
		btn_output[6]=(Button) view.findViewById(R.id.id_type_6);
		btn_output[7]=(Button) view.findViewById(R.id.id_type_7);
		btn_output[8]=(Button) view.findViewById(R.id.id_type_8);

		btn_output[9]=(Button) view.findViewById(R.id.id_type_9);
		btn_output[10]=(Button) view.findViewById(R.id.id_type_10);
		btn_output[11]=(Button) view.findViewById(R.id.id_type_11);
		btn_output[12]=(Button) view.findViewById(R.id.id_type_12);
		btn_output[13]=(Button) view.findViewById(R.id.id_type_13);
		btn_output[14]=(Button) view.findViewById(R.id.id_type_14);
		btn_output[15]=(Button) view.findViewById(R.id.id_type_15);
		btn_output[16]=(Button) view.findViewById(R.id.id_type_16);
		btn_output[17]=(Button) view.findViewById(R.id.id_type_17);

		btn_output[18]=(Button) view.findViewById(R.id.id_type_18);
		btn_output[19]=(Button) view.findViewById(R.id.id_type_19);
		btn_output[20]=(Button) view.findViewById(R.id.id_type_20);
		btn_output[21]=(Button) view.findViewById(R.id.id_type_21);
		btn_output[22]=(Button) view.findViewById(R.id.id_type_22);
		btn_output[23]=(Button) view.findViewById(R.id.id_type_23);
		btn_output[24]=(Button) view.findViewById(R.id.id_type_24);
		btn_output[25]=(Button) view.findViewById(R.id.id_type_25);
		btn_output[26]=(Button) view.findViewById(R.id.id_type_26);



		btn_exit=(Button) view.findViewById(R.id.id_oct_exit);

		// The list has to be rebuilt before the loop below reads it to decide which buttons to
		// enable.
		CheckChannelNum(Common.OutputChannel);

		txt_type_title=(TextView)view.findViewById(R.id.id_title);
		// The channel number is shown one-based, so OutputChannel 2 is titled "CH3".
		txt_type_title.setText(getContext().getResources().getString(R.string.select)+" CH"+(Common.OutputChannel+1)+" "+getContext().getResources().getString(R.string.channel_type));

		for(int i=0;i<btn_output.length;i++)
		{
			// Every type starts disabled and grey, and only the types still listed are turned back
			// on.
			btn_output[i].setEnabled(false);
			btn_output[i].setTextColor(mcontext.getResources().getColor(R.color.color_7e7e7e));
		}
		for (int i=0;i<Common.ChannelNumList.length;i++)
		{
			if(Common.ChannelNumList[i]!=Common.EndFlag)
			{
				btn_output[Common.ChannelNumList[i]].setEnabled(true);
				// After the reset in CheckChannelNum, each entry is either its own index or
				// EndFlag, so ChannelNumList[i] and i name the same button here.
				btn_output[i].setTextColor(mcontext.getResources().getColor(R.color.white));
			}

		}



		initclick();

	}

	private void exitClicked(View view) {
		getDialog().cancel();
	}

	/**
	 * The tag set in initclick is the type index that is reported, and the dialog is cancelled
	 * only after the listener runs.
	 */
	private void itemClicked(View view) {
		if (mSetOnClickDialogListener != null) {
			mSetOnClickDialogListener.onClickDialogListener((Integer) view.getTag(), true);
		}
		getDialog().cancel();
	}

	private void initclick() {
		btn_exit.setOnClickListener(new OutputTypeClickListener(this, 0));
		for (int i = 0; i < btn_output.length; i++) {
			btn_output[i].setTag(i);
			btn_output[i].setOnClickListener(new OutputTypeClickListener(this, 1));
		}


	}

	// Marks the channel types already used by other channels as unavailable
	private void CheckChannelNum(int chanInd)
	{
		// The list is reset so that each entry holds its own index and the last entry holds
		// EndFlag; for a list of length 5 this gives 0, 1, 2, 3, EndFlag.
		for (int i=0;i<= Common.ChannelNumList.length-2;i++)
		{
			Common.ChannelNumList[i]=i;
		}
		Common.ChannelNumList[Common.ChannelNumList.length-1]=Common.EndFlag;

		CommonUtil.FillChannelType();//先获取Type
		//先全部设置为0
		for(int i = 0; i< Common.ChannelNum.length; i++){
			Common.ChannelNum[i]=0;
		}
		// The channel being edited is skipped so that its own type stays selectable, and a type of
		// 0 counts as unset and blocks nothing.
		for(int i=0;i<ScalpInfo.OUT_CH_MAX_USE;i++)
		{
			if(i!=chanInd)
			{
				if(Common.ChannelType[i]>0)
				{
					// Only other channels' slots are copied, so the edited channel's slot and any
					// unset slots stay 0.
					Common.ChannelNum[i]=Common.ChannelType[i];
					for(int m = 0; m<Common.ChannelNumList.length-1;m++)
					{
						// The loop stops before the last entry so the EndFlag at the end is left
						// alone; a type of 5 blocks entry 5.
						if(Common.ChannelNumList[m]==Common.ChannelNum[i])
						{
							Common.ChannelNumList[m]= Common.EndFlag;
						}
					}
					// Also block the child types of a matching parent type
					int ind=markMatches(Common.typeArray,Common.ChannelNum[i]);
					// A non-negative ind means the type is a parent in typeArray. markMatches
					// has marked every matching position in ChannelArray with its own index, so
					// the loop below visits only those parents and blocks all of their children.
					if(ind>=0)
					{
						for(int m=0;m<Common.ChannelArray.length;m++)
						{
							if(Common.ChannelArray[m]>=0)
							{
								for(int n=0;n<Common.typeChildArray[Common.ChannelArray[m]].length;n++)
								{
									if(Common.ChannelNumList[Common.typeChildArray[Common.ChannelArray[m]][n]]!= Common.EndFlag)
									{
										Common.ChannelNumList[Common.typeChildArray[Common.ChannelArray[m]][n]]=Common.EndFlag;
									}
		
								}
							}
						}
					}

					// Block a parent type once one of its child types is in use
					for(int l=0;l<Common.typeChildArray.length;l++)
					{
						// If any child of parent l is used by another channel, the parent's entry
						// is looked up by value and blocked. When the parent is already blocked,
						// its value is no longer in the list, so the lookup returns -1 and nothing
						// changes.
						if(sharesValue(Common.typeChildArray[l],Common.ChannelNum)==true)
						{
							int ind2=indexOf(Common.ChannelNumList,Common.typeArray[l]);
							if (ind2!=-1&&Common.ChannelNumList[ind2]!= Common.EndFlag)
								Common.ChannelNumList[ind2]= Common.EndFlag;
						}
					}
				}
			}
		}

	}
	public static int markMatches(int array[],int value)
	{
		// Each call resets ChannelArray to this fixed template and then writes index i at every
		// position where array[i] equals value. It returns the last match, or -1 if there is none;
		// for array {3,7,3} and value 3, slots 0 and 2 are marked and 2 is returned.
		Common.ChannelArray=new int[]{-1,-1,-1,-1,-1,-2,-1,-2,-1,-2,-1,-1,-1};
		int ind=-1;
		for (int i=0;i<array.length;i++)
		{
			if(array[i]==value)
			{
				Common.ChannelArray[i]=i;
				ind=i;
			}

		}
		return ind;

	}
	/**
	 * Returns the first index holding the value, or -1 if the value is absent.
	 */
	public static int indexOf(int array[],int value)
	{
		for (int i=0;i<array.length;i++)
		{
			if(array[i]==value)
				return i;
		}
		return -1;
	}
	/**
	 * Returns true as soon as the two arrays share any value, and false if either array is empty.
	 */
	private boolean sharesValue(int array[], int array2[])
	{
		for(int i=0;i<array.length;i++)
		{
			for(int j=0;j<array2.length;j++)
			{
				if(array2[j]==array[i])
				{
					return true;
				}
			}
		}
		return false;
	}


	public void OnSetOnClickDialogListener(SetOnClickDialogListener mSetOnClickDialogListener){
		this.mSetOnClickDialogListener=mSetOnClickDialogListener;	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ColorDrawable dr = new ColorDrawable();
		getDialog().getWindow().setBackgroundDrawable(dr);

		// The context has to be set before initView, which reads colours through mcontext.
		mcontext=getActivity();

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = inflater.inflate(R.layout.dialog_output_type, container,false);
		
		initView(view);

		return view;
	}
}
