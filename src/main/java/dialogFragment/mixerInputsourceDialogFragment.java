/*
 * A dialog for choosing the mixer input source from two buttons. The current choice comes from the
 * arguments under ST_DataOPT and is highlighted by FlashPageUI. A source button reports its tag
 * index to the listener and closes the dialog; the cancel button only closes it.
 */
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

import com.cyvotra.hy.R;

public class mixerInputsourceDialogFragment extends DialogFragment{

    public static final String ST_Data = "Data";
    /**
     * DataOPT indexes btn_mixersource, so the argument must be 0 or 1. A missing key makes getInt
     * return 0, and the initial 1 is always overwritten in onCreateView.
     */
    public static final String ST_DataOPT = "ST_DataOPT";
    private int DataOPT=1;
    public interface SetOnClickDialogListener{
        void onClickDialogListener(int Data);
    }

    private SetOnClickDialogListener mSetOnClickDialogListener;

    private Button btn_cancel;
    /**
     * Index 0 is id_hi_level and index 1 is id_close. The same index is the tag sent to the
     * listener.
     */
    private Button[] btn_mixersource=new Button[2];
    private Context mContext;

    private void initView(View view){
        btn_mixersource[0] = (Button) view.findViewById(R.id.id_hi_level);
        btn_mixersource[1] = (Button) view.findViewById(R.id.id_close);
        btn_cancel     = (Button) view.findViewById(R.id.id_btn_cancel);
        initclick();
    }

    /**
     * Every button is first reset to white text and the normal style, so only the selected one
     * shows the pressed background.
     */
    private void FlashPageUI(){
        for(int i=0;i<btn_mixersource.length;i++){
            btn_mixersource[i].setTextColor(mContext.getResources().getColor(R.color.white));
            btn_mixersource[i].setBackgroundResource(R.drawable.button_style);
        }
        btn_mixersource[DataOPT].setBackgroundResource(R.drawable.btn_press);
    }

    // Entry points used by the click listener class
    public static void onSourceClick(mixerInputsourceDialogFragment fragment, View view){
        fragment.selectSource(view);
    }

    public static void onCancelClick(mixerInputsourceDialogFragment fragment, View view){
        fragment.cancelDialog(view);
    }

    private void selectSource(View view){
        if(mSetOnClickDialogListener != null){
            // The tag is the Integer index set in initclick, so the listener receives 0 or 1.
            mSetOnClickDialogListener.onClickDialogListener((int) view.getTag());
        }
        getDialog().cancel();
    }

    private void cancelDialog(View view){
        getDialog().cancel();
    }

    public void OnSetOnClickDialogListener(SetOnClickDialogListener listener){
        mSetOnClickDialogListener = listener;
    }

    private void initclick(){
        // Both source buttons share mode 0 and are told apart by their tags. Cancel uses mode 1.
        for(int i=0;i<btn_mixersource.length;i++){
            btn_mixersource[i].setTag(i);
            btn_mixersource[i].setOnClickListener(new MixerInputClickListener(this, 0));
        }
        btn_cancel.setOnClickListener(new MixerInputClickListener(this, 1));
    }

    public mixerInputsourceDialogFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        DataOPT = getArguments().getInt(ST_DataOPT);
        mContext = getActivity();

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.clb_dialog_mixer_source, container, false);
        initView(view);
        // FlashPageUI must run after initView, since it needs the buttons and mContext.
        FlashPageUI();
        return view;
    }
}
