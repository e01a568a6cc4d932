/*
 * One folder tile of the player's folder page: a clickable container whose content comes from the
 * page layout; folderFragment tags it and handles its clicks.
 */
package Item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FolderItem extends LinearLayout {

    public FolderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
