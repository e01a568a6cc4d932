/*
 * Draws a 270-degree gauge arc with a filled part and a knob bitmap, and lets the user drag around
 * the centre to change a progress value. Touches go through WheelTouchListener, which turns
 * positions into angles with getAngle and passes angle deltas to rotateWheel. rotateWheel keeps
 * totalDegree and currentAngle between 0 and 270, redraws the arc and reports getProgress to the
 * listener set with setProgressChangeListener. onMeasure must run before onSizeChanged, because
 * onSizeChanged reads min to size the arc rectangle and place the knob matrix; setProgress rotates
 * the knob only after that has happened.
 */
package CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvotra.hy.R;

public class CircleLineView extends AppCompatImageView {

    private Context mContext;
    private AttributeSet mAttrs;
    private float centerX;
    private float centerY;
    private Paint progressBgPaint, progressPressPaint;
    /**
     * ratio is degrees per progress step, MAX_ANGLE divided by mMax, so 270 / 100 = 2.7 by
     * default.
     */
    private float centerPoint, radius, pic_radius, ratio, line_width;
    /**
     * start_angle is the canvas angle where the arc begins, 135 degrees, which is lower left
     * because canvas angles run clockwise from the right; totalDegree and currentAngle hold the
     * filled sweep, kept between 0 and MAX_ANGLE.
     */
    private float start_angle, MAX_ANGLE, currentAngle, totalDegree;
    private RectF arcRect;
    /**
     * viewWidth and viewHeight stay 0 until the first onSizeChanged, and setProgress checks them
     * to know whether the knob matrix is ready to rotate.
     */
    private int min, viewWidth, viewHeight;
    private int line_color_press = 0, line_color_normal = 0;

    private ProgressChangeListener mprogressChangeListener;
    private Matrix matrix;

    /**
     * Guards the one-time scale in onMeasure, which can run several times; repeated postScale
     * calls would multiply.
     */
    private boolean bool_matrix = false;
    private int picWidth = 0,
            picHeight = 0;

    private Bitmap bitmap;

    private boolean touchable = true;

    /**
     * mMax is the number of progress steps spread across the 270-degree arc.
     */
    private int mMax = 100;
    private int mprogress = 0;

    public interface ProgressChangeListener {
        public void onProgressChanged(int progress);
    }

    public CircleLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        start_angle = 135;
        MAX_ANGLE = 270;
        currentAngle = 0;
        totalDegree = 0;
        centerPoint = 0;
        ratio = 0;
        line_width = 0;

        mContext = context;
        mAttrs = attrs;
        init(mContext);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);

        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }
        setOnTouchListener(new WheelTouchListener());

        // The CircleLine attributes give the unfilled colour, the filled colour and the stroke
        // width, defaulting to dark gray and 2.
        TypedArray ta = mContext.obtainStyledAttributes(mAttrs, R.styleable.CircleLine);
        line_color_normal = ta.getColor(R.styleable.CircleLine_line_normal, getResources().getColor(android.R.color.darker_gray));
        line_color_press = ta.getColor(R.styleable.CircleLine_line_press, getResources().getColor(android.R.color.darker_gray));
        line_width = ta.getDimension(R.styleable.CircleLine_line_width, 2);
        ta.recycle();

        // Both paints share the round cap and the width, so the filled arc lies exactly over the
        // background arc.
        progressBgPaint = new Paint();
        progressBgPaint.setStyle(Paint.Style.STROKE);
        progressBgPaint.setColor(line_color_normal);
        progressBgPaint.setAntiAlias(true);
        progressBgPaint.setStrokeCap(Paint.Cap.ROUND);
        progressBgPaint.setStrokeWidth(line_width);

        progressPressPaint = new Paint();
        progressPressPaint.setColor(line_color_press);
        progressPressPaint.setStyle(Paint.Style.STROKE);
        progressPressPaint.setAntiAlias(true);
        progressPressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPressPaint.setStrokeWidth(line_width);

        // Only the knob bitmap's size is kept here; onMeasure uses it to compute the scale.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.clb_main_valume_point);
        picHeight = bitmap.getHeight();
        picWidth = bitmap.getWidth();

        // MAX_ANGLE is a float, so the division keeps the fraction instead of truncating to 2.
        ratio = MAX_ANGLE / mMax;

        invalidate();
    }

    /**
     * Works in y-up coordinates relative to the centre; points on an axis fall into the quadrant
     * on the non-negative side.
     */
    private static int getQuadrant(double touchX, double touchY) {
        if (touchX >= 0) {
            if (touchY >= 0) {
                return 1;
            } else {
                return 4;
            }
        } else {
            if (touchY >= 0) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    /**
     * Accepts a touch only strictly inside the circle of diameter min around the view centre.
     */
    private boolean isTouchWheel(int x, int y) {
        double distance = Math.hypot(x - getWidth() / 2,y - getHeight() / 2);
        return distance < min / 2;
    }

    /**
     * A delta beyond ±300 means the finger crossed the 0/360 line of getAngle, so it is folded
     * back: moving from 2 to 358 gives -356, corrected to 4.
     */
    private void rotateWheel(float angle) {
        if (angle > 300) {
            angle -= 360;
        } else if (angle < -300) {
            angle += 360;
        }

        // A move that would push the sweep above 270 or below 0 is dropped whole rather than
        // clamped, so the value stays where it was.
        if ((totalDegree + angle) > MAX_ANGLE || (totalDegree + angle) < 0) {
            return;
        }

        totalDegree += angle;
        totalDegree = totalDegree % 360;
        if (totalDegree < 0) {
            totalDegree += 360;
        }

        // currentAngle drives both the arc length drawn in drawProgress and the value getProgress
        // returns; the knob turns with it, as setProgress turns it.
        currentAngle = totalDegree;
        matrix.postRotate(angle, viewWidth / 2, viewHeight / 2);
        setImageMatrix(matrix);

        invalidate();
        if (mprogressChangeListener != null) {
            mprogressChangeListener.onProgressChanged(getProgress());
        }
    }


    private void drawProgress(Canvas canvas) {
        // The background always spans the full 270 degrees from start_angle, over the top to the
        // lower right; the pressed arc on top covers currentAngle of it.
        canvas.drawArc(arcRect, start_angle, 270,
                false, progressBgPaint);

        canvas.drawArc(arcRect, start_angle, currentAngle,
                false, progressPressPaint);
    }



    /**
     * Returns a counter-clockwise angle from 0 to 360 measured from the right of the centre, with
     * y flipped to grow upward. A touch 10 px right of and 10 px above centre gives touchX =
     * touchY = 10, quadrant 1, asin(10 / 14.14) = 45 degrees; quadrant 4 adds 360 to the negative
     * asin so results stay positive.
     */
    private double getAngle(double touchX, double touchY) {
        touchX -= (viewWidth / 2d);
        touchY = viewHeight - touchY;
        touchY -= (viewHeight / 2d);

        switch (getQuadrant(touchX, touchY)) {
            case 1:
                return Math.asin(touchY / Math.hypot(touchX, touchY)) * 180 / Math.PI;

            case 2:
            case 3:
                return 180 - (Math.asin(touchY / Math.hypot(touchX, touchY)) * 180 / Math.PI);

            case 4:
                return 360 + Math.asin(touchY / Math.hypot(touchX, touchY)) * 180 / Math.PI;

            default:
                return 0;
        }
    }

    public class WheelTouchListener implements OnTouchListener {

        /**
         * Reference angle that the next move is compared with.
         */
        private double startAngle;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // A touch outside the circle, or any touch while touchable is false, returns
                    // false and is not consumed here.
                    if (isTouchWheel((int) event.getX(), (int) event.getY())) {
                        startAngle = getAngle(event.getX(), event.getY());
                        if (mprogressChangeListener != null) {
                            mprogressChangeListener.onProgressChanged(getProgress());
                        }
                        return touchable;
                    }
                    else {
                        return false;
                    }

                case MotionEvent.ACTION_MOVE:
                    double moveAngle = getAngle(event.getX(), event.getY());
                    // A falling angle means a clockwise move, which grows the sweep by the
                    // positive difference once that difference exceeds 5 degrees, and then resets
                    // the reference. A counter-clockwise move counts only past 3 degrees, as a
                    // negative delta, and then resets the reference.
                    if (startAngle > moveAngle)
                    {
                        if(startAngle - moveAngle > 5)
                        {
                            rotateWheel((float) (startAngle - moveAngle));
                            startAngle = moveAngle;
                            return true;
                        }
                    } else {
                        if(moveAngle - startAngle > 3)
                        {
                            rotateWheel((float) (startAngle - moveAngle));
                            startAngle = moveAngle;
                            return true;
                        }
                    }
                    return true;

                case MotionEvent.ACTION_UP:
                    // Reports the final value when the finger lifts.
                    if (mprogressChangeListener != null) {
                        mprogressChangeListener.onProgressChanged(getProgress());
                        return true;
                    }
                    return true;
            }
            return true;

        }
    }

    public void OnProgressChangeListener(ProgressChangeListener listener) {
        this.mprogressChangeListener = listener;
    }

    /**
     * Truncates currentAngle / ratio and stores it in mprogress; at ratio 2.7 a sweep of 135
     * degrees gives 50 and 270 gives 100.
     */
    public int getProgress() {
        mprogress = (int) (currentAngle / ratio);
        return mprogress;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawProgress(canvas);
        canvas.translate(centerX, centerY);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces a square of the smaller side so the arc and knob stay circular; for 400 px,
        // centerPoint is 200, the arc radius 150 and pic_radius 140.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        min = Math.min(width, height);
        setMeasuredDimension(min, min);

        centerX = min / 2;
        centerY = min / 2;

        centerPoint = min / 2;
        radius = (float) (centerPoint * 0.75);
        pic_radius = (float) (centerPoint * 0.7);

        if (bool_matrix == false) {
            bool_matrix = true;
            // Scales the knob bitmap so each side becomes 2 * pic_radius, 280 px in that example.
            float scale_w = pic_radius * 2 / picWidth;
            float scale_h = pic_radius * 2 / picHeight;
            matrix.postScale(scale_w, scale_h);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The body runs once, on the first size change, using min from onMeasure. The offset of
        // 0.3 of half the size centres a knob of radius 0.7 of half: for min 400, 200 - 140 = 60
        // px. The knob is then turned 270 degrees about the centre, and the arc rectangle is built
        // from radius.
        if (viewHeight == 0 || viewWidth == 0) {
            viewWidth = min;
            viewHeight = min;
            float translateX = min / 2 * 0.3f;
            float translateY = min / 2 * 0.3f;
            matrix.postTranslate(translateX, translateY);
            setImageMatrix(matrix);
            matrix.postRotate(270, viewWidth / 2, viewHeight / 2);
            setImageMatrix(matrix);
            arcRect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        }
    }

    /**
     * The argument is the highest progress value, so mMax is one more: setMax(99) gives 100 steps
     * and ratio 2.7.
     */
    public void setMax(int max){
        mMax = max + 1;
        ratio = MAX_ANGLE / mMax;
    }

    /**
     * Sets the sweep from a progress value and rotates the knob by the change from the previous
     * totalDegree, so successive calls stay relative: going from 0 to 50 at ratio 2.7 rotates by
     * 135 degrees. No listener is called, and before the first onSizeChanged only the angles are
     * stored.
     */
    public void setProgress(int progress){
        mprogress = progress;
        currentAngle = ratio * mprogress;

        float angle = Math.abs(currentAngle) % 360 - totalDegree;
        totalDegree = Math.abs(currentAngle) % 360;
        if (viewHeight != 0 && viewWidth != 0) {
            matrix.postRotate(angle, viewWidth / 2, viewHeight / 2);
            setImageMatrix(matrix);
            invalidate();
        }
    }

    /**
     * This listener is the one the touch handler and rotateWheel notify.
     */
    public void setProgressChangeListener(ProgressChangeListener progressChangeListener) {
        mprogressChangeListener = progressChangeListener;
    }
}
