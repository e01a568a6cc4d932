/*
 * Edits the 31-band equalizer of whichever output channel Common.OutputChannel selects, working
 * directly on the shared static band arrays in Data so that other screens see the same values. A
 * band level of 600 counts as flat, and sliders and dialogs work in an offset scale of level minus
 * 400 with a maximum of 400. FlashPageUI redraws every control from those arrays, and each edit
 * path changes one field, updates its own widgets and the curve, and usually passes a code to
 * ManageUtil.DataLink. A single EqClickListener class serves every control, and its constructor
 * code picks the action. Band controls find their band through view tags, and Common.EQ_Num holds
 * that band for the dialog callbacks.
 */
package viewFragment;

import CustomView.EQLine;
import CustomView.EQ_SeekBar;

import DataStructure.Data;

import Valritix.GeneralUtils;

import Item.EQItem;

import activity.manualEQActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.cyvotra.hy.R;

import comon.Common;
import comon.ScalpInfo;

import dataGeneral.ManageUtil;

import dialogFragment.alertDialogFragment;
import dialogFragment.setEQDialogFragment;

public class eqFragment extends Fragment{


	private Button btn_reset;
	/**
	 * Whole-channel bypass/restore button; its label and background are kept in step with
	 * bool_ByPass by CheckEQByPass and Set_Recover.
	 */
	private Button btn_revocer;
	
	/**
	 * initView fills eight slots from the layout, and the tag of each button is its channel index.
	 */
	private Button[] btn_output=new Button[ScalpInfo.OUT_CH_MAX_USE];
	private EQLine eqLine;
	/**
	 * One row per band, and the array index is the band index used in every EQ[i] lookup.
	 */
	private EQItem[] eqItems=new EQItem[31];

    /**
     * True when at least one band of the current channel is not flat, which means the button
     * offers bypass; false means it offers restore.
     */
    private boolean bool_ByPass=false;
    
	/**
	 * Set to the activity in onCreateView before the first FlashPageUI, which needs it for
	 * resources.
	 */
	private Context mcontext;
	
	
	private Button btn_encrypt;
	/**
	 * Its background alpha is set to 150 of 255 in initView so the page shows through.
	 */
	private LinearLayout ly_encrypt;//if encrypt==1,show ly_encrypt
	
	
	
	/**
	 * Returns true as soon as any of the 31 levels differs from 600, so an all-flat channel gives
	 * false.
	 */
	private boolean ByEQPass(){
		boolean bool_result=false;
		for(int i=0;i<31;i++){
			if(Data.receive_ouput[Common.OutputChannel].EQ[i].level!=600){
				 bool_result=true;
			}
		}
		return bool_result;
	}
	
	/**
	 * Called before the bypass confirmation as well as on every redraw, so the dialog text always
	 * matches the current levels rather than a stale flag.
	 */
	private void CheckEQByPass(){
		boolean bool_AllEQBypass=ByEQPass();
		bool_ByPass=bool_AllEQBypass;
		if(bool_AllEQBypass){
			//show bypass
			btn_revocer.setText(R.string.Bypass_EQ);
			btn_revocer.setBackgroundResource(R.drawable.clb_btn_eq_set_press);
			
		}else if(!bool_AllEQBypass){
			btn_revocer.setText(R.string.Restore_EQ);
			btn_revocer.setBackgroundResource(R.drawable.clb_btn_eq_set_normal);
		}
	}
	/**
	 * Sets the pressed reset icon on non-flat bands and the normal icon on flat ones, the same
	 * rule the per-band toggle uses.
	 */
	private void CheckEQOneByOneLevel(){
		for(int i=0;i<eqItems.length;i++){
			if(Data.receive_ouput[Common.OutputChannel].EQ[i].level==600){
				eqItems[i].img_ResetEQ.setImageResource(R.mipmap.clb_eq_resetg_normal);
			}else{
				eqItems[i].img_ResetEQ.setImageResource(R.mipmap.clb_eq_resetg_press);
			}
		}
	}
	
	
	/**
	 * One confirmation dialog shared by reset-all and bypass; each use replaces its click
	 * listener, so only the latest action runs on confirm.
	 */
	private alertDialogFragment alertDialogFragment;
	/**
	 * Copies only the levels back from bypass_ouput, undoing what SaveEQTo_EQ_Store saved;
	 * frequency, bandwidth and type are untouched.
	 */
	private void EQ_StoreTo_Cur(){
		for(int i=0;i<31;i++){
			Data.receive_ouput[Common.OutputChannel].EQ[i].level=Data.bypass_ouput[Common.OutputChannel].EQ[i].level;
		}
	}
	
	/**
	 * Unlike the bypass path, this copies every band field from default_ouput and also empties the
	 * per-band gain buffer by setting it to 600.
	 */
	private void RestoreEQTo_EQ_Buf_Form_EQ_Default(){
		for(int i=0;i<31;i++){
			Data.receive_ouput[Common.OutputChannel].EQ[i].freq=Data.default_ouput[Common.OutputChannel].EQ[i].freq;
			Data.receive_ouput[Common.OutputChannel].EQ[i].level=Data.default_ouput[Common.OutputChannel].EQ[i].level;
			Data.receive_ouput[Common.OutputChannel].EQ[i].bw=Data.default_ouput[Common.OutputChannel].EQ[i].bw;
			Data.receive_ouput[Common.OutputChannel].EQ[i].shf_db=Data.default_ouput[Common.OutputChannel].EQ[i].shf_db;
			Data.receive_ouput[Common.OutputChannel].EQ[i].type=Data.default_ouput[Common.OutputChannel].EQ[i].type;
			Common.GainBuf[Common.OutputChannel][i]=600; 
		}
	}
	
	/**
	 * Saves the current levels of the channel into bypass_ouput so that a later restore can bring
	 * them back.
	 */
	private void SaveEQTo_EQ_Store(){
		for(int i=0;i<31;i++){
			Data.bypass_ouput[Common.OutputChannel].EQ[i].level=Data.receive_ouput[Common.OutputChannel].EQ[i].level;
		}
	}
	/**
	 * Toggles on bool_ByPass: when some band is non-flat, the levels are saved and all are set to
	 * 600; otherwise the saved levels are copied back. The flag is flipped before the redraw, and
	 * CheckEQByPass inside FlashPageUI then sets it again from the real levels.
	 */
	private void Set_Recover(){
		if(bool_ByPass){
			bool_ByPass=false;
			SaveEQTo_EQ_Store();
			for(int i=0;i<31;i++){
				Data.receive_ouput[Common.OutputChannel].EQ[i].level=600;
			}
			
			btn_revocer.setText(R.string.Restore_EQ);
			btn_revocer.setTextColor(getResources().getColor(R.color.eq_page_text_eq_set_normal));
			btn_revocer.setBackgroundResource(R.drawable.clb_btn_eq_set_normal);
			
		}else if(!bool_ByPass){
			bool_ByPass=true;
			EQ_StoreTo_Cur();
			
			btn_revocer.setText(R.string.Bypass_EQ);
			btn_revocer.setTextColor(getResources().getColor(R.color.eq_page_text_eq_set_press));
			btn_revocer.setBackgroundResource(R.drawable.clb_btn_eq_set_press);
		}
		
		FlashPageUI();
	}
	
	/**
	 * Shared by the gain, frequency and bandwidth dialogs; it is created once and only shown when
	 * not already added.
	 */
	private setEQDialogFragment seteqdialog=null;
			
	/**
	 * Must run before FlashPageUI and initClick, since both use the views looked up here.
	 */
	private void initView(final View rootview){
		btn_reset=(Button) rootview.findViewById(R.id.id_b_eq_reset);
		btn_revocer=(Button) rootview.findViewById(R.id.id_b_eq_recover);
		
        eqLine=(EQLine) rootview.findViewById(R.id.id_eq_eqfilter_page);
       
        btn_encrypt=(Button) rootview.findViewById(R.id.id_btn_encrypt);
        
        ly_encrypt=(LinearLayout) rootview.findViewById(R.id.id_ly_encrypt);
        ly_encrypt.getBackground().setAlpha(150);
        
        btn_output[0]=(Button) rootview.findViewById(R.id.id_b_channel8_0);
        btn_output[1]=(Button) rootview.findViewById(R.id.id_b_channel8_1);
        btn_output[2]=(Button) rootview.findViewById(R.id.id_b_channel8_2);
        btn_output[3]=(Button) rootview.findViewById(R.id.id_b_channel8_3);
        btn_output[4]=(Button) rootview.findViewById(R.id.id_b_channel8_4);
        btn_output[5]=(Button) rootview.findViewById(R.id.id_b_channel8_5);
        btn_output[6]=(Button) rootview.findViewById(R.id.id_b_channel8_6);
        btn_output[7]=(Button) rootview.findViewById(R.id.id_b_channel8_7);
        
        eqItems[0]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_1);
        eqItems[1]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_2);
        eqItems[2]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_3);
        eqItems[3]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_4);
        eqItems[4]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_5);
        eqItems[5]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_6);
        eqItems[6]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_7);
        eqItems[7]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_8);
        eqItems[8]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_9);
        
        eqItems[9]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_10);
        eqItems[10]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_11);
        eqItems[11]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_12);
        eqItems[12]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_13);
        eqItems[13]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_14);
        eqItems[14]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_15);
        eqItems[15]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_16);
        eqItems[16]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_17);
        eqItems[17]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_18);
      
        eqItems[18]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_19);
        eqItems[19]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_20);
        eqItems[20]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_21);
        eqItems[21]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_22);
        eqItems[22]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_23);
        eqItems[23]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_24);
        eqItems[24]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_25);
        eqItems[25]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_26);
        eqItems[26]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_27);
        
        eqItems[27]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_28);
        eqItems[28]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_29);
        
        eqItems[29]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_30);
        eqItems[30]=(EQItem) rootview.findViewById(R.id.id_llyout_eq_31);
        
        // Each band's views are tagged with the band index so one listener instance per action can
        // tell which band was touched.
        for(int i=0;i<eqItems.length;i++){
        	eqItems[i].setTag(i);
        	eqItems[i].B_ID.setTag(i);
        	eqItems[i].B_Gain.setTag(i);
        	eqItems[i].B_Freq.setTag(i);
        	eqItems[i].B_BW.setTag(i);
        	eqItems[i].img_ResetEQ.setTag(i);
        	eqItems[i].LY_ResetEQ.setTag(i);
        	eqItems[i].B_ID.setText(String.valueOf(i+1));
        	// A range of 0..400 on the slider maps to levels 400..800, with 600 at the midpoint.
        	eqItems[i].eq_SeekBar.setProgressMax(400);
        }
        
        for(int i=0;i<btn_output.length;i++){
        	btn_output[i].setBackgroundResource(R.color.transparent);
        	btn_output[i].setText(Common.outputName[i]);
        }
	}
	
	
	/**
	 * Reads default_ouput instead of receive_ouput while Common.Encrypt is set, and shows the
	 * overlay that covers the controls.
	 */
	public void FlashPageUI(){
		
		if(Common.Encrypt){
			ly_encrypt.setVisibility(View.VISIBLE);
			
			for(int i=0;i<eqItems.length;i++){
				// Slider progress is the level minus 400, so a flat 600 shows as 200, the centre
				// of the 0..400 range.
				eqItems[i].eq_SeekBar.setProgress(Data.default_ouput[Common.OutputChannel].EQ[i].level-400);
				eqItems[i].B_Gain.setText(String.valueOf(ManageUtil.GetGain(Data.default_ouput[Common.OutputChannel].EQ[i].level-400)));
				eqItems[i].B_BW.setText(ManageUtil.GetBW(Data.default_ouput[Common.OutputChannel].EQ[i].bw));
				eqItems[i].B_Freq.setText(String.valueOf(Data.default_ouput[Common.OutputChannel].EQ[i].freq)+"Hz");
			}
		}else{
			ly_encrypt.setVisibility(View.GONE);
			
			for(int i=0;i<eqItems.length;i++){
			eqItems[i].eq_SeekBar.setProgress(Data.receive_ouput[Common.OutputChannel].EQ[i].level-400);
			eqItems[i].B_Gain.setText(String.valueOf(ManageUtil.GetGain(Data.receive_ouput[Common.OutputChannel].EQ[i].level-400)));
			eqItems[i].B_BW.setText(ManageUtil.GetBW(Data.receive_ouput[Common.OutputChannel].EQ[i].bw));
			eqItems[i].B_Freq.setText(String.valueOf(Data.receive_ouput[Common.OutputChannel].EQ[i].freq)+"Hz");
			}
		}
		// Every redraw clears the per-band undo buffer for this channel, so a band flattened with
		// its reset toggle cannot be brought back after the page refreshes.
		for(int i=0;i<eqItems.length;i++){
			Common.GainBuf[Common.OutputChannel][i]=600;
		}
		
		
		
		for(int i=0;i<btn_output.length;i++){
			btn_output[i].setTextColor(mcontext.getResources().getColor(R.color.white));
			btn_output[i].setBackgroundResource(R.drawable.btn_output_bg_normal);
		}
		// All buttons are first reset to normal, then the selected channel is highlighted, so
		// exactly one is pressed unless linking adds a second.
		btn_output[Common.OutputChannel].setTextColor(mcontext.getResources().getColor(R.color.white));
		btn_output[Common.OutputChannel].setBackgroundResource(R.drawable.btn_output_bg_press);
		if(Common.bool_OutChLink){
			// The bounds check keeps an out-of-range linked channel from indexing past btn_output.
			if(ManageUtil.getLinkChannel()<ScalpInfo.OUT_CH_MAX_USE){
				btn_output[ManageUtil.getLinkChannel()].setBackgroundResource(R.drawable.btn_output_bg_press);
			}
		}
		
		
		FlashEQPic();
		CheckEQOneByOneLevel();
	}
	
	/**
	 * The curve always draws receive_ouput, even while the encrypted view shows defaults in the
	 * rows.
	 */
	private void FlashEQPic(){
		CheckEQByPass();
		eqLine.SetEQLineData(Data.receive_ouput[Common.OutputChannel]);
	}
	
	
	/**
	 * The type codes are 0 bandwidth, 1 frequency, 2 single-band flat toggle, 3 reset all, 4 and 7
	 * refresh broadcast, 5 bypass, 6 graphic EQ screen, 8 channel select and 9 gain.
	 */
	private class EqClickListener implements View.OnClickListener{

		private int type=-1;
		
		public EqClickListener(int type) {
			super();
			this.type = type;
		}
		
		@Override
		public void onClick(View v) {
			switch(type){
			case 0://bandwidth dialog
				Common.EQ_Num=(Integer)v.getTag();
				Bundle bundle0=new Bundle();
				bundle0.putInt("DATATYPE_ST", 0);
				// The dialog works on bw minus 4 and the callback adds 4 back, so a stored bw of
				// 10 opens at 6.
				bundle0.putInt("DATA_ST", Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].bw-4);
				if(seteqdialog==null){
					seteqdialog=new setEQDialogFragment();
				}
				if(!seteqdialog.isAdded()){
					seteqdialog.setArguments(bundle0);
					seteqdialog.show(getActivity().getFragmentManager(), "setEQFreqBWGainDialogFragment");
				}
				// The listener is replaced on every click, even when the dialog is already
				// showing, and it reads Common.EQ_Num when it is called rather than capturing it.
				seteqdialog.setDataChangelistener(new setEQDialogFragment.DataChangeInterface() {

					@Override
					public void FreqSeekbarListener(int freq) {
						
					}

					@Override
					public void GainSeekBarListener(int gain) {
						
					}

					@Override
					public void BWSeekBarListener(int bw) {
						Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].bw=bw+4;
				        eqItems[Common.EQ_Num].B_BW.setText(ManageUtil.GetBW(Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].bw));
				        FlashEQPic();
						ManageUtil.DataLink(10);
					}
				});
				break;
			case 1://frequency dialog
				Common.EQ_Num=(Integer)v.getTag();
				
				Bundle bundle1=new Bundle();
				bundle1.putInt("DATATYPE_ST", 1);
				bundle1.putInt("DATA_ST", Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].freq);
				
				
				if(seteqdialog==null){
					seteqdialog=new setEQDialogFragment();
				}
				if(!seteqdialog.isAdded()){
					seteqdialog.setArguments(bundle1);
					seteqdialog.show(getActivity().getFragmentManager(), "setEQDialogFragment");
				}
				seteqdialog.setDataChangelistener(new setEQDialogFragment.DataChangeInterface() {
					
					@Override
					public void FreqSeekbarListener(int freq) {
						Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].freq=freq;
				        eqItems[Common.EQ_Num].B_Freq.setText(String.valueOf(Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].freq)+"Hz");
				        FlashEQPic();
				        ManageUtil.DataLink(11);
					}

					@Override
					public void GainSeekBarListener(int gain) {
						
					}

					@Override
					public void BWSeekBarListener(int bw) {
						
					}
				});
				break;
			case 2://toggle one band between flat and its buffered gain
				Common.EQ_Num=(Integer)v.getTag();
				
				// A flat band with a buffered gain gets that gain back and the buffer is emptied;
				// a flat band with an empty buffer stays as it is.
				if(Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level==600){
					if(Common.GainBuf[Common.OutputChannel][Common.EQ_Num]!=600){
						Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level=Common.GainBuf[Common.OutputChannel][Common.EQ_Num];
						Common.GainBuf[Common.OutputChannel][Common.EQ_Num]=600;
						
						eqItems[Common.EQ_Num].img_ResetEQ.setImageResource(R.mipmap.clb_eq_resetg_press);
					}
					
				}else if(Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level!=600){
					// A non-flat band with an empty buffer saves its level and goes flat, e.g. 650
					// is buffered and the level becomes 600, and the next click restores 650. If
					// the buffer is already full, nothing changes.
					if(Common.GainBuf[Common.OutputChannel][Common.EQ_Num]==600){
						eqItems[Common.EQ_Num].img_ResetEQ.setImageResource(R.mipmap.clb_eq_resetg_normal);
						
						Common.GainBuf[Common.OutputChannel][Common.EQ_Num]=Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level;
						
						Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level=600;
					}
				}
				
				// These run in every branch, including those that changed nothing, so the row and
				// curve always match the stored level.
				eqItems[Common.EQ_Num].eq_SeekBar.setProgress(Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level-400);
		        eqItems[Common.EQ_Num].B_Gain.setText(ManageUtil.GetGain(Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level-400));
				FlashEQPic();
				ManageUtil.DataLink(12);
				break;
			case 3://reset all bands of the channel to the defaults after confirmation
			{
				Bundle bundle2=new Bundle();
				bundle2.putInt("ST_DataOPT", 0);
				bundle2.putString("ST_SetMessage", getResources().getString(R.string.Reset_EQ));
				if(alertDialogFragment==null){
					alertDialogFragment=new alertDialogFragment();
				}
				if(!alertDialogFragment.isAdded()){
					alertDialogFragment.setArguments(bundle2);
					alertDialogFragment.show(getActivity().getFragmentManager(), "alertDialogFragment");
				}
				
				// Only a confirmed answer resets; dataOpt is ignored.
				alertDialogFragment.OnSetOnClickDialogListener((dataOpt, confirmed) -> {
					if(confirmed){
						RestoreEQTo_EQ_Buf_Form_EQ_Default();
					    ManageUtil.DataLink(13);
						
						FlashPageUI();
					}
				});
			}
				break;
			case 4:
			case 7://ask for a refresh
			{
				// Both the encrypt button and the overlay only send this broadcast; any change to
				// the page comes from whoever receives it.
				Intent intent = GeneralUtils.createBroadcastIntent(7, "freshen_BroadcastReceiver", "notify");
				mcontext.sendBroadcast(intent);
			}
				break;
			case 5://bypass and restore
			{
				Bundle bd=new Bundle();
				bd.putInt("ST_DataOPT", 0);
				// Refreshes bool_ByPass from the levels so the message matches what Set_Recover
				// will do on confirm.
				CheckEQByPass();
				if(bool_ByPass){
					bd.putString("ST_SetMessage", getResources().getString(R.string.ByPassEQ));
				}else if(!bool_ByPass){
					bd.putString("ST_SetMessage", getResources().getString(R.string.RecoverEQ));
				}
				if(alertDialogFragment==null){
					alertDialogFragment=new alertDialogFragment();
				}
				if(!alertDialogFragment.isAdded()){
					alertDialogFragment.setArguments(bd);
					alertDialogFragment.show(getActivity().getFragmentManager(), "alertDialogFragment");
				}
				
				alertDialogFragment.OnSetOnClickDialogListener((dataOpt, confirmed) -> {
					if(confirmed){
						Set_Recover();
					}
				});
			}
				break;
			case 6://graphic eq
				Intent intent = new Intent();
		        intent.setClass(getActivity(), manualEQActivity.class);
				getActivity().startActivity(intent);
				break;
			case 8:
				
				// The output buttons carry their channel index as tag, so this switches every
				// later EQ[...] lookup to the new channel before the redraw.
				Common.OutputChannel=(Integer)v.getTag();
				FlashPageUI();
				break;
			case 9://gain dialog
				Common.EQ_Num=(Integer)v.getTag();
				
				Bundle bundle=new Bundle();
				bundle.putInt("DATATYPE_ST", 2);
				// The gain dialog works on level minus 400 and the callback adds 400 back, the
				// same offset as the slider.
				bundle.putInt("DATA_ST",Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level-400);
				
				if(seteqdialog==null){
					seteqdialog=new setEQDialogFragment();
				}
				if(!seteqdialog.isAdded()){
					seteqdialog.setArguments(bundle);
					seteqdialog.show(getActivity().getFragmentManager(), "setEQFreqBWGainDialogFragment");
				}
				
				seteqdialog.setDataChangelistener(new setEQDialogFragment.DataChangeInterface() {
					
					@Override
					public void FreqSeekbarListener(int freq) {
						
					}
					
					@Override
					public void GainSeekBarListener(int gain) {
						Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level=gain+400;
						eqItems[Common.EQ_Num].B_Gain.setText(ManageUtil.GetGain(Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level-400));
						eqItems[Common.EQ_Num].eq_SeekBar.setProgress(Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level-400);
						
						ManageUtil.DataLink(12);
						
						FlashEQPic();
					}
					
					@Override
					public void BWSeekBarListener(int bw) {
						
					}
				});
				
				break;
			}
		}
		
	}
	
	/**
	 * Must run after initView, because it attaches listeners to the views found there.
	 */
	private void initClick(){
		btn_encrypt.setOnClickListener(new EqClickListener(4));
		ly_encrypt.setOnClickListener(new EqClickListener(7));
		for(int i=0;i<btn_output.length;i++){
			btn_output[i].setTag(i);
			btn_output[i].setOnClickListener(new EqClickListener(8));
		}
		
		for(int i=0;i<31;i++){
		  eqItems[i].eq_SeekBar.setProgressMax(400);
		  eqItems[i].eq_SeekBar.setTag(i);
		  //keep the parent from taking over the slider's touch events
		  eqItems[i].eq_SeekBar.setOnTouchListener((View v, MotionEvent event) -> {
			  v.getParent().requestDisallowInterceptTouchEvent(true);
			  return false;
		  });
		  eqItems[i].eq_SeekBar.setOnSeekBarChangeListener((EQ_SeekBar bar, int progress) -> {
			  Common.EQ_Num=(Integer)bar.getTag();
			  // A slider edit empties the undo buffer of that band and rechecks every reset icon,
			  // since the band's flat state may have changed.
			  Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level = progress + 400;
			  eqItems[Common.EQ_Num].B_Gain.setText(ManageUtil.GetGain(Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num].level-400));
			  Common.GainBuf[Common.OutputChannel][Common.EQ_Num]=600;
			  CheckEQOneByOneLevel();
			  
			  FlashEQPic();
			  ManageUtil.DataLink(12);
		  });
		  eqItems[i].B_Gain.setTag(i);
		  eqItems[i].B_Gain.setOnClickListener(new EqClickListener(9));
		  eqItems[i].B_BW.setTag(i);
		  eqItems[i].B_BW.setOnClickListener(new EqClickListener(0));
		  eqItems[i].B_Freq.setTag(i);
		  eqItems[i].B_Freq.setOnClickListener(new EqClickListener(1));
		  // LY_ResetEQ got its band tag in initView; the reset toggle depends on it.
		  eqItems[i].LY_ResetEQ.setOnClickListener(new EqClickListener(2));
		}
		btn_reset.setOnClickListener(new EqClickListener(3));
		btn_revocer.setOnClickListener(new EqClickListener(5));
		
		eqLine.setOnClickListener(new EqClickListener(6));
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_eq, container,false);
		// Set before initView and FlashPageUI, both of which go through it or through the views it
		// owns.
		mcontext=getActivity();
		initView(view);
		FlashPageUI();
		initClick();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws from the shared data each time the fragment comes back to the front, which also
		// clears the per-band gain buffer.
		FlashPageUI();	
	}
}
