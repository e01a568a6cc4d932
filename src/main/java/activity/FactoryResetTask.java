/*
 * One Runnable class for several background jobs, the mode fixed at construction choosing the
 * static handler that target is passed to; mode 4 drives loadingDialogFragment's progress loop.
 */
package activity;

import dialogFragment.loadingDialogFragment;

public final class FactoryResetTask implements Runnable {
    public final int mode;
    public final Object target;

    public FactoryResetTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 4:
                loadingDialogFragment.runProgress((loadingDialogFragment) target);
                break;
        }
    }
}
