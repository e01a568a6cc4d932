/*
 * A dialog with three option buttons and an exit button. Each option is tagged with its index, and
 * all options share one LinkLtrClickListener in mode 1, which leads to handleItemClick. There the
 * first button reports true, the second reports false and the third reports nothing, and every
 * option then closes the dialog. Exit uses mode 0 and only closes it.
 */
package dialogFragment;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.cyvotra.hy.R;

public class linkLTRDialogFragment extends DialogFragment{

    public interface SetOnClickDialogListener{
        void onClickDialogListener(boolean bl);
    }

    private SetOnClickDialogListener mSetOnClickDialogListener;

    /**
     * The size of 3 matches the three layout ids assigned in initView.
     */
    private Button[] B_Item = new Button[3];
    private Button btn_exit;

    private void initView(View view){
        btn_exit = (Button) view.findViewById(R.id.id_dialog_exit);
        btn_exit.setOnClickListener(new LinkLtrClickListener(this, 0));

        B_Item[0] = (Button) view.findViewById(R.id.id_dialog_btn0);
        B_Item[1] = (Button) view.findViewById(R.id.id_dialog_btn1);
        B_Item[2] = (Button) view.findViewById(R.id.id_dialog_btn2);
        for(int i = 0; i< B_Item.length; i++){
            // The tag holds the Integer index that handleItemClick unboxes to tell the
            // shared-listener buttons apart.
            B_Item[i].setTag(i);
            B_Item[i].setOnClickListener(new LinkLtrClickListener(this, 1));
        }
    }

    // Entry points used by the click listener class
    public static void onExitClick(linkLTRDialogFragment fragment, View view){
        fragment.closeDialog(view);
    }

    public static void onItemClick(linkLTRDialogFragment fragment, View view){
        fragment.handleItemClick(view);
    }

    private void closeDialog(View view){
        getDialog().cancel();
    }

    private void handleItemClick(View view){
        // A tag of 2 skips the listener but still reaches the cancel below.
        int B_Tag = (int) view.getTag();
        if(B_Tag == 0){
            if(mSetOnClickDialogListener != null){
                mSetOnClickDialogListener.onClickDialogListener(true);
            }
        }else if(B_Tag == 1){
            if(mSetOnClickDialogListener != null){
                mSetOnClickDialogListener.onClickDialogListener(false);
            }
        }
        getDialog().cancel();

    }

    /**
     * Only one listener is kept, and it may be null because every call checks for it.
     */
    public void OnSetOnClickDialogListener(SetOnClickDialogListener listener){
        mSetOnClickDialogListener = listener;
    }

    public linkLTRDialogFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_link_copy_leftright, container, false);
        initView(view);
        return view;
    }
}
