/*
 * Adapts three dialog callback interfaces onto static handlers of ouputFreqFragment$2, $8 and $9,
 * casting the wrapped click listener to the class each callback expects. The wrapped listener's
 * real class decides which callback may be used: a callback whose cast does not match throws
 * ClassCastException.
 */
package viewFragment;

import android.view.View;

import dialogFragment.filterSelectDialogFragment;
import dialogFragment.outputTypeDialogFragment;
import dialogFragment.setPolarDialogFragment;

public final class OutputFreqDialogListener implements 
        setPolarDialogFragment.OnSubPolarDialogFragmentChangeListener,
        filterSelectDialogFragment.SetOnClickDialogListener,
        outputTypeDialogFragment.SetOnClickDialogListener {
    /**
     * Kept only to be cast back inside a callback, so it must be the inner class that matches the
     * dialog this adapter is registered with.
     */
    public final View.OnClickListener listener;

    public OutputFreqDialogListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void OnSubPolarChangeListener(int value) {
        ouputFreqFragment$2.refreshAfterSubPolar((ouputFreqFragment$2) listener, value);
    }

    @Override
    public void onClickDialogListener(int value, boolean flag) {
        ouputFreqFragment$9.applyOutputType((ouputFreqFragment$9) listener, value, flag);
    }

    @Override
    public void onClickDialogListener(int value) {
        ouputFreqFragment$8.applyHighFilter((ouputFreqFragment$8) listener, value);
    }
}
