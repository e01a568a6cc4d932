package dialogFragment;

import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.cyvotra.hy.R;

import comon.Common;

/**
 * Shows the app's version, the DSP's version string (Common.DeviceVerString) and the Bluetooth
 * module's version (Common.About_Bt_version); OK closes it.
 */
public class aboutDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.clb_dialog_about, container, false);
        String appVersion = "";
        try {
            appVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) view.findViewById(R.id.id_tv_soft_version)).setText(getString(R.string.Software_version) + " " + appVersion);
        ((TextView) view.findViewById(R.id.id_tv_device_version)).setText(getString(R.string.device_version) + " " + Common.DeviceVerString);
        ((TextView) view.findViewById(R.id.id_tv_bt_version)).setText(getString(R.string.BT_version) + " " + Common.About_Bt_version);
        view.findViewById(R.id.id_b_about_ok).setOnClickListener(v -> getDialog().cancel());
        return view;
    }
}
