// Stands in for the runtime-permission library com.hjq.permissions (XXPermissions), which is not on Maven Central,
// the registry this build uses.
// Checks the permissions, asks the system for the missing ones through a headless fragment, reports the outcome.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();
    private boolean mConstant;

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    // ask again for what the user denied while the system still lets the app ask
    public XXPermissions constantRequest() {
        mConstant = true;
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        mPermissions.addAll(permissions);
        return this;
    }

    public void request(OnPermission callback) {
        List<String> denied = missing(mActivity, mPermissions);
        if (denied.isEmpty()) {
            callback.hasPermission(new ArrayList<>(mPermissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = mPermissions;
        fragment.constant = mConstant;
        fragment.callback = callback;
        mActivity.getFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    /**
     * This stub checks each permission with checkSelfPermission at any Android version, unlike
     * XXPermissions, which reports every permission as granted below Android 6.
     */
    static List<String> missing(Activity activity, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        return denied;
    }

    public static class RequestFragment extends Fragment {
        List<String> permissions;
        boolean constant;
        OnPermission callback;
        private boolean asked;

        @Override
        public void onResume() {
            super.onResume();
            if (!asked && permissions != null) {
                asked = true;
                requestPermissions(missing(getActivity(), permissions).toArray(new String[0]), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            Activity activity = getActivity();
            List<String> denied = missing(activity, permissions);
            if (constant) {                      // ask again for those the user may still grant
                List<String> again = new ArrayList<>();
                for (String p : denied) {
                    if (shouldShowRequestPermissionRationale(p)) {
                        again.add(p);
                    }
                }
                if (!again.isEmpty()) {
                    requestPermissions(again.toArray(new String[0]), 1);
                    return;
                }
            }
            List<String> granted = new ArrayList<>(permissions);
            granted.removeAll(denied);
            activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                callback.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                boolean quick = true;            // refused without asking: none may be asked for again
                for (String p : denied) {
                    quick &= !shouldShowRequestPermissionRationale(p);
                }
                callback.noPermission(denied, quick);
            }
        }
    }
}
