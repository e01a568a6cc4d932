/*
 * Small UI helpers shared by pages and dialogs.
 */
package CustomView;

import android.content.Context;
import android.widget.Toast;

public class ToolUitl {

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
