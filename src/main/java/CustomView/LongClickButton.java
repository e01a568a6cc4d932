/*
 * A Button that, once held past the long-press timeout, calls its repeat listener on the UI thread
 * every interval until it is released; a short tap stays an ordinary click.
 */
package CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class LongClickButton extends Button {

    private LongClickRepeatListener repeatListener;
    private long intervalTime;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            if (isPressed() && repeatListener != null) {
                repeatListener.repeatAction();
                postDelayed(this, intervalTime);
            }
        }
    };

    public interface LongClickRepeatListener {
        void repeatAction();
    }

    public LongClickButton(Context context) {
        this(context, null);
    }

    public LongClickButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LongClickButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnLongClickListener(v -> {
            post(repeat);
            // Not consumed: the release still gives the click, which musicInfoFragment's
            // longpress_flag expects to swallow.
            return false;
        });
    }

    public void setLongClickRepeatListener(LongClickRepeatListener listener, long intervalTime) {
        this.repeatListener = listener;
        this.intervalTime = intervalTime;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(repeat);
        }
        return super.onTouchEvent(event);
    }
}
