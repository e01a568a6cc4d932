package activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyvotra.hy.R;

/**
 * The main screen's drop-down menu: a focusable PopupWindow over ly_menu whose items (the
 * expect_* views) each hand their click to the listener given.
 */
public class popWinShare extends PopupWindow {

    public popWinShare(Activity context, View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.ly_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ViewGroup items = (ViewGroup) getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            items.getChildAt(i).setOnClickListener(listener);
        }
        // A background lets a touch outside the menu dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
