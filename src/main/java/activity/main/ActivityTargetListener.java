/*
 * Adapts one stored object to two dialog callbacks and an interpolator by handing it to static
 * handlers; what target has to be depends on which interface the instance is used through.
 */
package activity.main;

import androidx.constraintlayout.core.state.Interpolator;

import dialogFragment.encryptDialogFragment;
import dialogFragment.restoreFactoryDialogFragment;

/**
 * 合并监听：将 {@code target} 传给对应的静态处理方法。
 */
public final class ActivityTargetListener
        implements restoreFactoryDialogFragment.SetOnClickDialogListener,
        encryptDialogFragment.OnEncryptDialogFragmentClickListener,
        Interpolator {
    public final Object target;

    public ActivityTargetListener(Object target) {
        this.target = target;
    }

    @Override
    public void onClickDialogListener(boolean isAgree) {
        // Here target must be a homeScreenActivity or the cast throws ClassCastException;
        // onEncrypt has the same requirement.
        ((homeScreenActivity) target).runFactoryReset(isAgree);
    }

    @Override
    public float getInterpolation(float input) {
        // Here target must be a String instead, so one instance cannot serve both roles.
        return androidx.constraintlayout.core.state.Transition.getInterpolator(-1, (String) target).getInterpolation(input);
    }

    @Override
    public void onEncrypt(int required, boolean encrypted) {
        ((homeScreenActivity) target).onEncryptChanged(required, encrypted);
    }
}
