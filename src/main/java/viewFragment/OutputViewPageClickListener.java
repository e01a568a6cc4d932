/*
 * Sends clicks on the output page's tabs and paging controls to outputViewPageFragment, choosing
 * the handler by an action code given at construction.
 */
package viewFragment;

import android.view.View;

public final class OutputViewPageClickListener implements View.OnClickListener {
    public final int action;
    public final outputViewPageFragment fragment;

    public OutputViewPageClickListener(outputViewPageFragment outputviewpagefragment, int i) {
        this.action = i;
        this.fragment = outputviewpagefragment;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0, 1 and 2 select the output, mixer and group tabs, 3 goes to the previous page,
        // and any other value goes to the next page.
        switch (this.action) {
            case 0:
                this.fragment.onOutputTabClick(view);
                return;
            case 1:
                this.fragment.onMixerTabClick(view);
                return;
            case 2:
                this.fragment.onGroupTabClick(view);
                return;
            case 3:
                this.fragment.onPrevPageClick(view);
                return;
            default:
                this.fragment.onNextPageClick(view);
                return;
        }
    }
}
