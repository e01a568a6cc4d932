/*
 * Lets one class serve as several dialog callbacks and as an interpolator, with the integer mode
 * fixed at construction choosing where each call goes. Only onClickDialogListener and
 * getInterpolation read mode; every other callback always forwards to one fixed static handler, so
 * a single instance can be registered wherever those interfaces are needed.
 */
package activity.main;

import CustomView.SwitchButton;

import androidx.constraintlayout.core.state.Interpolator;

import dialogFragment.bootInputsourceDialogFragment;
import dialogFragment.deleteEffectDialogFragment;
import dialogFragment.effectOpertionDialogFragment;
import dialogFragment.effectSaveDialogFragment;
import dialogFragment.modechangeDialogFragment;
import dialogFragment.musicResetDialogFragment;
import dialogFragment.noiseSelectDialogFragment;
import dialogFragment.setSrcLevelDialogFragment;

import viewFragment.musicInfoFragment;
import viewFragment.playerFragment;

/**
 * 合并监听：{@code mode} 决定 {@link #onClickDialogListener} 与 {@link #getInterpolation} 分发到哪个处理方法。
 */
public final class IndexedDialogListener
        implements bootInputsourceDialogFragment.SetOnClickDialogListener,
        noiseSelectDialogFragment.SetOnClickDialogListener,
        setSrcLevelDialogFragment.OnNoiseDialogFragmentChangeListener,
        Interpolator,
        effectSaveDialogFragment.EffectOpertionDialogFragmentClickListener,
        deleteEffectDialogFragment.OnUserGroupDeleteDialogFragmentClickListener,
        SwitchButton.OnToggleChanged,
        musicResetDialogFragment.SetOnClickDialogListener {
    /**
     * Final, so an instance keeps one route for its whole life; a different route needs a new
     * instance.
     */
    public final int mode;

    public IndexedDialogListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClickDialogListener(int positionOfType, boolean confirmed) {
        // Modes 0, 1 and 13 have their own handlers; any other value, for example 2 or 5, reaches
        // playerFragment.onResetConfirm, and both arguments pass through unchanged.
        switch (mode) {
            case 0:
                homeScreenActivity.setBootSource(positionOfType, confirmed);
                break;
            case 1:
                homeScreenActivity.setNoiseGate(positionOfType, confirmed);
                break;
            case 13:
                musicInfoFragment.onResetConfirmed(positionOfType, confirmed);
                break;
            default:
                playerFragment.onResetConfirm(positionOfType, confirmed);
                break;
        }
    }

    @Override
    public void onNoiseSelect(int position) {
        // Ignores mode; the chosen position goes straight to the source attenuation setter.
        homeScreenActivity.setSrcAttenuation(position);
    }

    @Override
    public float getInterpolation(float input) {
        // Modes 3 to 8 each pick one Transition curve (0 ease-in-out, 1 ease-in, 2 ease-out,
        // 3 linear, 4 bounce, 5 overshoot, 6 anticipate); all other modes, including 0, 1 and
        // 13, fall to curve 1.
        switch (mode) {
            case 3:
                return androidx.constraintlayout.core.state.Transition.getInterpolator(0, null).getInterpolation(input);
            case 4:
                return androidx.constraintlayout.core.state.Transition.getInterpolator(6, null).getInterpolation(input);
            case 5:
                return androidx.constraintlayout.core.state.Transition.getInterpolator(4, null).getInterpolation(input);
            case 6:
                return androidx.constraintlayout.core.state.Transition.getInterpolator(3, null).getInterpolation(input);
            case 7:
                return androidx.constraintlayout.core.state.Transition.getInterpolator(2, null).getInterpolation(input);
            case 8:
                return androidx.constraintlayout.core.state.Transition.getInterpolator(5, null).getInterpolation(input);
            default:
                return androidx.constraintlayout.core.state.Transition.getInterpolator(1, null).getInterpolation(input);
        }
    }

    @Override
    public void effectSaveListener(int count, boolean positive) {
        // Count and flag are forwarded as received; saving and deleting both end in
        // effectOpertionDialogFragment.
        effectOpertionDialogFragment.saveEffectOnConfirm(count, positive);
    }

    @Override
    public void onUserGroupDeleteListener(int count, boolean positive) {
        effectOpertionDialogFragment.deleteEffectOnConfirm(count, positive);
    }

    @Override
    public void onToggle(boolean on) {
        // The toggle state is forwarded unchanged, whatever the mode.
        modechangeDialogFragment.toggleWaitMode(on);
    }
}
