/*
 * Routes dialog confirmations and EQ seek bar changes to static handlers in eqFragment, always
 * passing the owning fragment along. For dialogs, kind 0 calls the restore-default handler and
 * every other kind calls the recover handler. Seek bar changes ignore kind and always go to the
 * gain handler.
 */
package viewFragment;

import CustomView.EQ_SeekBar;

import dialogFragment.alertDialogFragment;

public final class EqDialogListener implements alertDialogFragment.SetOnClickDialogListener, EQ_SeekBar.OnEQSeekBarChangeListener {
    public final int kind;
    public final eqFragment fragment;

    public EqDialogListener(eqFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClickDialogListener(int dialogId, boolean isConfirm) {
        switch (kind) {
            case 0:
                eqFragment.onRestoreDefaultConfirmed(fragment, dialogId, isConfirm);
                break;
            default:
                eqFragment.onRecoverToggled(fragment, dialogId, isConfirm);
                break;
        }
    }

    @Override
    public void onProgressChanged(EQ_SeekBar seekBar, int progress) {
        eqFragment.onGainSeekBarChanged(fragment, seekBar, progress);
    }
}
