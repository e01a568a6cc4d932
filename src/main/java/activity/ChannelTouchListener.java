/*
 * One touch listener class for several pages, the mode fixed at construction choosing the static
 * handler; mode 3 is the output group's gain bars.
 */
package activity;

import android.view.MotionEvent;
import android.view.View;

import viewFragment.outputGroupFragment;

public final class ChannelTouchListener implements View.OnTouchListener {
    public final int mode;

    public ChannelTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 3:
                return outputGroupFragment.callDisallowInterceptTouch(view, event);
            default:
                return false;
        }
    }
}
