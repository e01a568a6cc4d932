/*
 * Edits the bands of the output channel that Common.OutputChannel selects, one band at a time. The
 * row of band buttons picks Common.EQ_Num, and three vertical controls set that band's level, its
 * frequency by index in EQflag.FREQ241 and its bandwidth. Every change is written to
 * Data.receive_ouput, passed to ManageUtil.DataLink as eqFragment does, and drawn on the curve;
 * eqFragment redraws from the same data when it comes back to the front.
 */
package activity;

import CustomView.EQLine;

import DataStructure.Data;
import DataStructure.EQ_Data;

import Item.EQAlladjustItem;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyvotra.hy.R;

import comon.Common;
import comon.EQflag;

import dataGeneral.ManageUtil;

public class manualEQActivity extends Activity {

	private EQLine eqLine;
	private Button[] btn_band=new Button[31];
	/**
	 * Level, frequency and bandwidth controls. Their positions are level minus 400 (0..400), the
	 * FREQ241 index (0..240) and, as in setEQDialogFragment, 291 minus (bw minus 4).
	 */
	private EQAlladjustItem[] items=new EQAlladjustItem[3];
	private static final int[] MAX={400,240,291};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_manual_eq);
		findViewById(R.id.id_back).setOnClickListener(v -> finish());
		eqLine=(EQLine) findViewById(R.id.id_manual_eq);
		LinearLayout ly_freq=(LinearLayout) findViewById(R.id.id_ly_manual_freq);
		for(int i=0;i<btn_band.length;i++){
			btn_band[i]=(Button) getLayoutInflater().inflate(R.layout.layout_manual_freq_item, ly_freq, false);
			btn_band[i].setTag(i);
			btn_band[i].setOnClickListener(v -> {
				Common.EQ_Num=(Integer) v.getTag();
				FlashPageUI();
			});
			ly_freq.addView(btn_band[i]);
		}
		items[0]=(EQAlladjustItem) findViewById(R.id.eq_all_adjust_1);
		items[1]=(EQAlladjustItem) findViewById(R.id.eq_all_adjust_2);
		items[2]=(EQAlladjustItem) findViewById(R.id.eq_all_adjust_3);
		int[] titles={R.string.Gain,R.string.Freq,R.string.q_value};
		for(int k=0;k<items.length;k++){
			final int kind=k;
			items[k].txt_title.setText(titles[k]);
			items[k].eq_SeekBar.setProgressMax(MAX[k]);
			items[k].eq_SeekBar.setOnSeekBarChangeListener((bar, progress) -> SetValue(kind, progress));
			items[k].btn_inc.setOnClickListener(v -> Step(kind, 1));
			items[k].btn_sub.setOnClickListener(v -> Step(kind, -1));
			items[k].btn_inc.setLongClickRepeatListener(() -> Step(kind, 1), Common.LongClickMax);
			items[k].btn_sub.setLongClickRepeatListener(() -> Step(kind, -1), Common.LongClickMax);
		}
		FlashPageUI();
	}

	private int GetProgress(int kind){
		EQ_Data eq=Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num];
		switch(kind){
		case 0: return eq.level-400;
		case 1: return ManageUtil.GetEQFreqIndex(eq.freq);
		default: return 291-(eq.bw-4);
		}
	}

	/**
	 * The +/- buttons move a control one position, clamped to its range.
	 */
	private void Step(int kind,int step){
		SetValue(kind, Math.max(0, Math.min(MAX[kind], GetProgress(kind)+step)));
	}

	/**
	 * Stores one value of the selected band and passes it on with the DataLink code eqFragment
	 * uses for it: 12 level, 11 frequency, 10 bandwidth.
	 */
	private void SetValue(int kind,int progress){
		EQ_Data eq=Data.receive_ouput[Common.OutputChannel].EQ[Common.EQ_Num];
		switch(kind){
		case 0: eq.level=progress+400; break;
		case 1: eq.freq=(int) EQflag.FREQ241[progress]; break;
		default: eq.bw=291-progress+4; break;
		}
		ManageUtil.DataLink(12-kind);
		FlashPageUI();
	}

	private void FlashPageUI(){
		EQ_Data[] eq=Data.receive_ouput[Common.OutputChannel].EQ;
		for(int i=0;i<btn_band.length;i++){
			btn_band[i].setText((i+1)+"\n"+eq[i].freq+"Hz");
			btn_band[i].setBackgroundResource(i==Common.EQ_Num?R.drawable.btn_output_bg_press:R.drawable.btn_output_bg_normal);
		}
		for(int k=0;k<items.length;k++){
			items[k].eq_SeekBar.setProgress(GetProgress(k));
		}
		items[0].txt_val.setText(ManageUtil.GetGain(eq[Common.EQ_Num].level-400));
		items[1].txt_val.setText(eq[Common.EQ_Num].freq+"Hz");
		items[2].txt_val.setText(ManageUtil.GetBW(eq[Common.EQ_Num].bw));
		eqLine.SetEQLineData(Data.receive_ouput[Common.OutputChannel]);
	}
}
