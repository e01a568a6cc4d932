package dialogFragment;

import android.view.View;

/**
 * Connects the OK and Cancel buttons of musicResetDialogFragment to its public static handlers,
 * choosing the handler by the mode that initView assigns.
 */
public final class MusicResetClickListener implements View.OnClickListener {
    public final int mode;
    public final musicResetDialogFragment fragment;

    public MusicResetClickListener(musicResetDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 means save; any other mode, such as 1, means cancel.
        switch (mode) {
            case 0:
                musicResetDialogFragment.handleSaveClick(fragment, view);
                break;
            default:
                musicResetDialogFragment.handleCancelClick(fragment, view);
                break;
        }

    }
}
