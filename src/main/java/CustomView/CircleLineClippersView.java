/*
 * Draws a square dial: a background drawable, a ring, a progress arc over it and a thumb drawable
 * that sits on the ring at the current angle, and turns finger drags into a progress value. The
 * constructor calls init, which reads the line attributes, builds both paints and loads the
 * drawables. onMeasure then forces a square size and derives the centre and radius, and
 * onSizeChanged uses those values once to set up the image matrix and the arc bounds. Touch moves
 * go through getAngle and rotateWheel, which update currentAngle, redraw and notify the listener
 * registered with setProgressChangeListener. Progress and angle convert through ratio, which is
 * 270° divided by mMax.
 */
package CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.cyvotra.hy.R;

public class CircleLineClippersView extends AppCompatImageView {

    // 整圆角度
    private static final float MAX_ANGLE = 360;
    // 圆环使用的角
    private static final float MAX_USE_ANGLE = 270;
    // 圆环半径与控件半宽的比例
    private static final float PROG_RATIO = 0.7f;
    // 进度起始角度
    private static final float START_ANGLE = 135;
    // 底图
    private Drawable pic_bg = null;
    // 滑块
    private Drawable clippers = null;
    /**
     * progressBgPaint strokes the full ring and progressPressPaint strokes only the swept part.
     * Both use the same width and round caps.
     */
    private Paint progressBgPaint;
    private Paint progressPressPaint;
    // 弧线边界
    private RectF arcRect;
    // 矩阵类
    private Matrix matrix;

    // 控件宽度
    private int viewWidth;
    // 控件高度
    private int viewHeight;
    // 控件宽高中较小的一个
    private int min;

    // 当前角度
    private float currentAngle = 0;
    // 底图半边长
    private float centerPoint = 0;
    // 圆环半径
    private float radius;
    // 中心X轴
    private float centerX;
    // 中心Y轴
    private float centerY;
    // 每单位进度对应的角度
    private float ratio = 0;

    private Context mContext;
    private AttributeSet mAttrs;

    /**
     * These three fields are filled from the CircleLine styled attributes in init. The two colours
     * fall back to dark grey and the width falls back to 2 px.
     */
    private float line_width = 0;
    private int line_color_press = 0;
    private int line_color_normal = 0;

    // 最大进度值
    private int mMax = 100;
    // 当前进度
    private int mprogress = 0;
    // 是否允许拖动
    private boolean touchable = true;
    private ProgressChangeListener mprogressChangeListener;

    // 记录当前的总旋转角
    private float totalDegree;


    public CircleLineClippersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mAttrs = attrs;
        init(context);
    }


    private void init(Context context) {
        // MATRIX scale type is needed so that the matrices passed to setImageMatrix in
        // onSizeChanged and setProgress take effect.
        setScaleType(ScaleType.MATRIX);
        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }
        setOnTouchListener(new WheelTouchListener());
        TypedArray typedArray = mContext.obtainStyledAttributes(mAttrs, R.styleable.CircleLine);
        line_color_normal = typedArray.getColor(R.styleable.CircleLine_line_normal, getResources().getColor(android.R.color.darker_gray));
        line_color_press = typedArray.getColor(R.styleable.CircleLine_line_press, getResources().getColor(android.R.color.darker_gray));
        line_width = typedArray.getDimension(R.styleable.CircleLine_line_width, 2);
        // 回收
        typedArray.recycle();
        
        // 初始化底下圆环的画笔
        progressBgPaint = new Paint();
        progressBgPaint.setStyle(Paint.Style.STROKE);
        progressBgPaint.setColor(line_color_normal);
        progressBgPaint.setAntiAlias(true);
        progressBgPaint.setStrokeCap(Paint.Cap.ROUND);
        progressBgPaint.setStrokeWidth(line_width);
        // 初始化圆环上的画笔
        progressPressPaint = new Paint();
        progressPressPaint.setColor(line_color_press);
        progressPressPaint.setStyle(Paint.Style.STROKE);
        progressPressPaint.setAntiAlias(true);
        progressPressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPressPaint.setStrokeWidth(line_width);
        
        // 得到底图，居中显示
        pic_bg = ContextCompat.getDrawable(context, R.mipmap.clb_main_valume_point);
        // 滑块，边界以原点为中心
        clippers = ContextCompat.getDrawable(mContext, R.mipmap.output_thumb_normal);
        // The thumb bounds are centred on the origin, so the translate in drawClippers puts the
        // thumb's centre exactly on the ring point.
        int halfWidth = clippers.getIntrinsicWidth() / 2;
        int halfHeight = clippers.getIntrinsicHeight() / 2;
        clippers.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
        // This is float division, so the default max of 100 gives 2.7° per unit of progress.
        ratio = MAX_USE_ANGLE / mMax;

        invalidate();
    }

    /**
     * @description 判断点（x,y）是否在整个view（圆）的外切正方形的内切圆内
     * 圆的半径为view height和view width中较小值的一半。
     * 触摸点x, y到圆心的距离小于半径,则为真。
     * 将x, y移动到坐标轴中，则圆心为（0,0）. 到坐标为（x-view width/2,y-view height/2）
     */
    private boolean isTouchWheel(int x, int y) {
        // Integer halves are used here. In a 400×600 view min is 400, so only touches within 200
        // px of the centre count.
        return Math.hypot(
                x - getWidth() / 2,
                y - getHeight() / 2)
                < min / 2;
    }

    /**
     * @description 通过旋转角升值/减值旋转角，并重新渲染转盘
     */
    private void rotateWheel(float degrees) {
        // Handles jumps across the 0°/360° line of getAngle. Going from 5° to 355° gives -350,
        // which becomes +10, so the change stays a small step.
        if (degrees > 300) degrees -= MAX_ANGLE;
        else if (degrees < -300) degrees += MAX_ANGLE;
        float currentDegree = totalDegree + degrees;
        // 超出可用角度范围时不旋转
        if (currentDegree > MAX_USE_ANGLE || currentDegree < 0)
            return;
        totalDegree = currentDegree % MAX_ANGLE;
        if (totalDegree < 0)
            totalDegree += MAX_ANGLE;
        // Only currentAngle feeds onDraw and getProgress. The image matrix is not changed here.
        currentAngle = totalDegree;
        invalidate();
        if (mprogressChangeListener != null) {
            mprogressChangeListener.onProgressChanged(getProgress());
        }
    }

    public void OnProgressChangeListener(ProgressChangeListener listener) {
        this.mprogressChangeListener = listener;
    }


    /**
     * @description 进度改变监听接口
     */
    public interface ProgressChangeListener {
        void onProgressChanged(int progress);
    }

    /**
     * @description 转盘触摸监听器
     */
    public class WheelTouchListener implements OnTouchListener {
        private double startAngle;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // A drag starts only inside the circle. When touchable is false the down event
                    // is not consumed, so the drag never starts.
                    if (isTouchWheel((int) event.getX(), (int) event.getY())) {
                        // 记录按下时的初始角
                        startAngle = getAngle(event.getX(), event.getY());
                        if (mprogressChangeListener != null) {
                            mprogressChangeListener.onProgressChanged(getProgress());
                        }
                        return touchable;
                    }
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    double moveAngle = getAngle(event.getX(), event.getY());

                    // 转向目标与初始角偏差超过5°时，更新初始角
                    if (startAngle > moveAngle) {
                        if (startAngle - moveAngle > 5) {
                            rotateWheel((float) (startAngle - moveAngle));
                            startAngle = moveAngle;
                        }
                        return true;
                    }
                    // 逆向
                    if (moveAngle - startAngle > 3) {
                        rotateWheel((float) (startAngle - moveAngle));
                        startAngle = moveAngle;
                        return true;
                    }
                }
                break;
                case MotionEvent.ACTION_UP:
                    if (mprogressChangeListener != null) {
                        mprogressChangeListener.onProgressChanged(getProgress());
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * @description 获取触摸点相对中心点与X轴正方向的夹角（角度制）
     */
    private double getAngle(double x, double y) {
        // rx and ry put the origin at the view centre with y pointing up. Because of this, the
        // later quadrant maths uses normal counter-clockwise angles.
        double rx = x - viewWidth / 2.0;//相对中心点的x
        double ry = viewHeight - y - viewHeight / 2.0;//相对中心点的y
        double angle = 0.0;

        // Each case maps asin into one 90° band, so the result runs 0..360 counter-clockwise from
        // the right. The top point (rx 0, ry 100) gives 90. (-100, 0) gives 180 and (0, -100)
        // gives 270. A touch at the exact centre gives 0/0, so the result is NaN.
        switch (getQuadrant(rx, ry)) {
            case 1:
                angle = Math.asin(ry / Math.hypot(rx, ry)) * 180 / Math.PI;
                break;
            case 2:
                angle = 180 - Math.asin(ry / Math.hypot(rx, ry)) * 180 / Math.PI;
                break;
            case 3:
                angle = 180 + Math.asin(ry / Math.hypot(rx, ry)) * -1 * 180 / Math.PI;
                break;
            case 4:
                angle = 360 + Math.asin(ry / Math.hypot(rx, ry)) * 180 / Math.PI;
                break;
            default:
                break;
        }
        return angle;
    }

    /**
     * Points on an axis are placed by the >= tests: x = 0 goes to quadrant 1 or 4 and y = 0 goes
     * to 1 or 2.
     */
    private static int getQuadrant(double x, double y) {
        if (x >= 0) {
            return y >= 0 ? 1 : 4;
        } else {
            return y >= 0 ? 2 : 3;
        }
    }

    private void drawDrawBg(Canvas canvas) {
        // The background fills the whole square, because centerPoint is half the side length.
        pic_bg.setBounds((int) (centerX - centerPoint), (int) (centerY - centerPoint), (int) (centerX + centerPoint), (int) (centerY + centerPoint));
        pic_bg.draw(canvas);
    }

    /**
     * @description 绘制转动的滑块
     */
    private void drawClippers(Canvas canvas) {
        double x, y;
        // Canvas angles run clockwise from the right, because y points down. At progress 0 the
        // angle is 135°, which is lower left. With radius 140 and centre 200, the thumb sits near
        // (101, 299).
        double radian = Math.toRadians(currentAngle + START_ANGLE);
        x = Math.cos(radian) * radius + centerX;
        y = Math.sin(radian) * radius + centerY;
        canvas.save();// 移动坐标系前要保存canvas当前状态
        canvas.translate((float) x, (float) y);
        clippers.draw(canvas);
        canvas.restore();// 移动坐标系后要恢复canvas之前状态
    }

    /**
     * 绘制进度条
     */
    private void drawProgress(Canvas canvas) {
        // 圆环底层
        canvas.drawArc(arcRect, START_ANGLE, MAX_ANGLE, false, progressBgPaint);
        // 圆环上层进度
        canvas.drawArc(arcRect, START_ANGLE, currentAngle, false, progressPressPaint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画底图
        drawDrawBg(canvas);
        // 画进度
        drawProgress(canvas);
        // 画滑块
        drawClippers(canvas);

        canvas.translate(centerX, centerY);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取控件宽高得到中心点和半径
        int defaultWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int defaultHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Both sides are forced to the smaller measured size. Every centre and radius value
        // derives from min.
        min = Math.min(defaultWidth, defaultHeight);
        setMeasuredDimension(min, min);
        centerX = min / 2;
        centerY = min / 2;
        centerPoint = min / 2;
        // With min 400 this gives centre 200 and radius 140. 0.7 is the same value as PROG_RATIO.
        radius = (float) (centerPoint * 0.7);
    }

    // 初始化矩阵
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This runs only on the first size change, while viewWidth and viewHeight are still 0. It
        // must follow onMeasure because it reads min, centerX and radius. With min 400 the matrix
        // is shifted by 60 px, and arcRect becomes (60, 60, 340, 340).
        if (viewWidth != 0 && viewHeight != 0) {
            return;
        }
        // 当view的宽高未被赋值，执行一次
        this.viewWidth = viewHeight = min;
        // 移动矩阵中心
        matrix.postTranslate(min / 2 * (1 - PROG_RATIO), min / 2 * (1 - PROG_RATIO));
        setImageMatrix(matrix);
        // 旋转矩阵，旋转中心为控件中心
        matrix.postRotate(START_ANGLE + 135, viewWidth / 2, viewHeight / 2);
        // The image is turned 270° about the view centre. It is then turned again by the progress
        // deltas in setProgress.
        setImageMatrix(matrix);
        // 初始化圆环
        arcRect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }


    /**
     * @description 设置当前进度
     */
    public void setProgress(int progress) {
        mprogress = progress;
        // Progress 50 at a ratio of 2.7 gives 135°. offsetDegree is the change since the last
        // totalDegree, so the matrix only rotates by the difference.
        currentAngle = progress * ratio;
        float showDegree = Math.abs(currentAngle) % MAX_ANGLE;
        float offsetDegree = showDegree - totalDegree;
        totalDegree = Math.abs(currentAngle) % MAX_ANGLE;

        // The matrix is rotated only after onSizeChanged has set the view size, but totalDegree is
        // already updated above.
        if (viewHeight != 0 && viewWidth != 0) {
            matrix.postRotate(offsetDegree, viewWidth / 2, viewHeight / 2);
            setImageMatrix(matrix);
            invalidate();
        }
    }

    /**
     * @description 获取当前进度
     */
    public int getProgress() {
        // The value is derived back from the angle and truncated, so 135° at a ratio of 2.7 gives
        // about 50. A quotient just below a whole number drops to the lower one.
        mprogress = (int) (currentAngle / ratio);
        return mprogress;
    }

    /**
     * @description 设置最大进度
     */
    public void setMax(int max) {
        // One is added to the max before the ratio is computed. setMax(99) gives mMax 100 and a
        // ratio of 2.7, so the full 270° maps to about 100.
        mMax = max + 1;

        ratio = MAX_USE_ANGLE / mMax;
    }

    /**
     * @description 设置进度改变监听
     */
    public void setProgressChangeListener(ProgressChangeListener listener) {
        // This listener receives every callback from rotateWheel and from the down and up touch
        // events.
        mprogressChangeListener = listener;
    }
}
