/*
 * A horizontal seek bar: a rounded background track, the part up to the thumb filled in the
 * progress colour, and the thumb drawable centred on the current position. A press or drag on the
 * bar moves the thumb to the finger and reports the new progress with the bar itself as the view;
 * setProgress only redraws. MusicSeekBar and HP_LP_SeekBar reuse it with their own styleables.
 */
package CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyvotra.hy.R;

public class HorizontalProgressSeekBar extends View {

    private final Drawable thumb;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight, lineRound;
    protected int progressMax, progress;
    private horizontalProgressSeekBarLister listener;

    public interface horizontalProgressSeekBarLister {
        void onProgressChanged(View v, int progress);
    }

    public HorizontalProgressSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.styleable.horizontal_seekbar, R.styleable.horizontal_seekbar_android_thumb,
                R.styleable.horizontal_seekbar_line_bg, R.styleable.horizontal_seekbar_line_progress,
                R.styleable.horizontal_seekbar_line_progress_max, R.styleable.horizontal_seekbar_line_round,
                R.styleable.horizontal_seekbar_line_height);
    }

    /** Lets a subclass read the same six attributes from its own styleable. */
    protected HorizontalProgressSeekBar(Context context, AttributeSet attrs, int[] styleable, int thumbIndex,
                                        int bgIndex, int progressIndex, int maxIndex, int roundIndex, int heightIndex) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        Drawable d = a.getDrawable(thumbIndex);
        thumb = d != null ? d : getResources().getDrawable(R.mipmap.output_thumb_normal);
        bgPaint.setColor(a.getColor(bgIndex, Color.rgb(0x46, 0x46, 0x50)));
        progressPaint.setColor(a.getColor(progressIndex, Color.rgb(0x00, 0x96, 0xDC)));
        progressMax = a.getInt(maxIndex, 100);
        lineRound = a.getDimension(roundIndex, 3);
        lineHeight = a.getDimension(heightIndex, 6);
        a.recycle();
    }

    public void setOnSeekBarChangeListener(horizontalProgressSeekBarLister listener) {
        this.listener = listener;
    }

    public void setProgressMax(int max) {
        progressMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** The track runs between the thumb's centre positions at 0 and at the maximum. */
    private float trackLeft() {
        return thumb.getIntrinsicWidth() / 2f;
    }

    private float trackWidth() {
        return getWidth() - thumb.getIntrinsicWidth();
    }

    /** Limits a touched progress; HP_LP_SeekBar narrows it further. */
    protected int limit(int p) {
        return Math.max(0, Math.min(progressMax, p));
    }

    protected void report(int p) {
        if (listener != null) {
            listener.onProgressChanged(this, p);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f, left = trackLeft(), right = left + trackWidth();
        // Drawing clamps, so a value set before its maximum is kept whole.
        float x = progressMax > 0 ? left + trackWidth() * Math.max(0, Math.min(progressMax, progress)) / progressMax : left;
        canvas.drawRoundRect(new RectF(left, cy - lineHeight / 2, right, cy + lineHeight / 2), lineRound, lineRound, bgPaint);
        canvas.drawRoundRect(new RectF(left, cy - lineHeight / 2, x, cy + lineHeight / 2), lineRound, lineRound, progressPaint);
        int tw = thumb.getIntrinsicWidth(), th = thumb.getIntrinsicHeight();
        thumb.setBounds((int) (x - tw / 2f), (int) (cy - th / 2f), (int) (x + tw / 2f), (int) (cy + th / 2f));
        thumb.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content takes the thumb's height.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(thumb.getIntrinsicHeight(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float w = trackWidth();
            progress = limit(w > 0 ? Math.round((event.getX() - trackLeft()) * progressMax / w) : 0);
            invalidate();
            report(progress);
        }
        return true;
    }
}
