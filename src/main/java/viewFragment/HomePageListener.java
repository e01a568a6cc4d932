/*
 * One listener type for several homePageFragment controls. Each instance carries an action code
 * chosen in homePageFragment.initClick, and every callback forwards to a static dispatch method on
 * the fragment. The same code means different things per callback: repeatAction treats 0, 2 and 4
 * as main down, sub up and sub down, and any other code as main up.
 */
package viewFragment;

import CustomView.CirclePointView;
import CustomView.LongClickButton;

import dialogFragment.InputSourceSelectDialogFragment;

public final class HomePageListener implements
        LongClickButton.LongClickRepeatListener,
        CirclePointView.OnProgressChangeListener,
        InputSourceSelectDialogFragment.SetOnClickDialogListener {

    public final int action;
    public final homePageFragment fragment;

    public HomePageListener(homePageFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void repeatAction() {
        switch (action) {
            case 0:
                homePageFragment.dispatchRepeatDecreaseMainVol(fragment);
                break;
            case 2:
                homePageFragment.dispatchRepeatIncreaseSubVol(fragment);
                break;
            case 4:
                homePageFragment.dispatchRepeatDecreaseSubVol(fragment);
                break;
            default:
                homePageFragment.dispatchRepeatIncreaseMainVol(fragment);
                break;
        }
    }

    @Override
    public void onProgressChanged(CirclePointView circlePointView, int progress) {
        // Code 1 is the sub volume dial; every other code, including the 5 used for the main dial,
        // goes to the main volume handler.
        switch (action) {
            case 1:
                homePageFragment.dispatchSubVolProgressChanged(fragment, circlePointView, progress);
                break;
            default:
                homePageFragment.dispatchMainVolProgressChanged(fragment, circlePointView, progress);
                break;
        }
    }

    @Override
    public void onClickDialogListener(int optNum, boolean sendFlag) {
        // Ignores the action code; every dialog choice goes to dispatchApplyInputSource.
        homePageFragment.dispatchApplyInputSource(fragment, optNum, sendFlag);
    }
}
