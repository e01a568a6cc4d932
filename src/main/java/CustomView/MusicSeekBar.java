/*
 * The playback position bar of the music page: drawn like HorizontalProgressSeekBar from the
 * music_seekbar attributes, but display-only, so touches leave it alone.
 */
package CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cyvotra.hy.R;

public class MusicSeekBar extends HorizontalProgressSeekBar {

    public MusicSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.styleable.music_seekbar, R.styleable.music_seekbar_android_thumb,
                R.styleable.music_seekbar_music_line_bg_color, R.styleable.music_seekbar_music_line_progress_color,
                R.styleable.music_seekbar_music_line_progress_max, R.styleable.music_seekbar_music_line_round,
                R.styleable.music_seekbar_music_line_width);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
