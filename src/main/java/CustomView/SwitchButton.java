/*
 * An on/off switch drawn as a rounded track with a round spot: on fills the track with onColor and
 * puts the spot at the right, off shows offColor inside an offBorderColor border with the spot at
 * the left. A tap flips it and reports the new state to OnToggleChanged; setToggleOn and
 * setToggleOff only change what is shown. With animate the spot slides instead of jumping.
 */
package CustomView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyvotra.hy.R;

public class SwitchButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean animate;
    private final float borderWidth;
    private final int offBorderColor, offColor, onColor, spotColor;
    private boolean toggleOn = false;
    /** Spot position from 0 (off, left) to 1 (on, right). */
    private float spot = 0;
    private OnToggleChanged listener;

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        animate = a.getBoolean(R.styleable.SwitchButton_animate, true);
        borderWidth = a.getDimension(R.styleable.SwitchButton_borderWidth, 2);
        offBorderColor = a.getColor(R.styleable.SwitchButton_offBorderColor, Color.rgb(0x46, 0x46, 0x50));
        offColor = a.getColor(R.styleable.SwitchButton_offColor, Color.rgb(0x2E, 0x2E, 0x36));
        onColor = a.getColor(R.styleable.SwitchButton_onColor, Color.rgb(0x00, 0x96, 0xDC));
        spotColor = a.getColor(R.styleable.SwitchButton_spotColor, Color.WHITE);
        a.recycle();
        setOnClickListener(v -> {
            show(!toggleOn, animate);
            if (listener != null) {
                listener.onToggle(toggleOn);
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public void setToggleOn() {
        show(true, false);
    }

    public void setToggleOff() {
        show(false, false);
    }

    private void show(boolean on, boolean slide) {
        toggleOn = on;
        if (slide) {
            ValueAnimator anim = ValueAnimator.ofFloat(spot, on ? 1 : 0).setDuration(200);
            anim.addUpdateListener(va -> {
                spot = (float) va.getAnimatedValue();
                invalidate();
            });
            anim.start();
        } else {
            spot = on ? 1 : 0;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), r = h / 2;
        RectF track = new RectF(0, 0, getWidth(), h);
        paint.setColor(toggleOn ? onColor : offBorderColor);
        canvas.drawRoundRect(track, r, r, paint);
        if (!toggleOn) {
            track.inset(borderWidth, borderWidth);
            paint.setColor(offColor);
            canvas.drawRoundRect(track, r - borderWidth, r - borderWidth, paint);
        }
        paint.setColor(spotColor);
        canvas.drawCircle(r + spot * (getWidth() - h), r, r - borderWidth, paint);
    }
}
