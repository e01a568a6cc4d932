/*
 * Shows a dial made of a ring of index dots, lit up to the current position, plus a knob bitmap
 * turned to match. Dragging on the view goes through updateArc, which turns the touch into a sweep
 * angle between 0 and 270, rebuilds the knob matrix in changedMatrix and reports progress through
 * OnProgressChangeListener. setProgress sets the sweep from a value without notifying. onDraw
 * draws the dots with drawIndex and calls changedMatrix every time, so the knob follows
 * sweepAngle; onMeasure sets the radii both of them use and must run first.
 */
package CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.cyvotra.hy.R;

public class CirclePointView extends ImageView {
    private float startAngle = 140, // 진행바 시작위치를 정의한다.
            sweepAngle = 0, // 진행바 사용각을 정의한다.
            MAX_SWEEP_ANGLE = 270, // 최대 각을 270 도로 잡는다.
            totalDegree; // 누적 회전 각도
    /**
     * ratio is degrees per progress step, 270 / mMax, 2.7 by default; OutsideRadius is the ring
     * radius on which the dots are placed.
     */
    private float centerX, centerY, drawableRadius, pic_radius, ratio = 0,      // 센터 좌표
            indexSize = 0,                // 인덱스 크기
            OutsideRadius = 0;            // 인덱스가 그려지는 반경
    private OnProgressChangeListener mProListener;
    private Drawable[] point_press, point_normal;               // 인덱스가 눌러졌을 때 ,기본 상태일 때 이미지

    private int indexNum = 0,          // 최초로 지정할 인덱스 개수
            wheelWidth,
            wheelHeight,
            min,
            mMax = 100;

    private boolean bool_matrix = false;
    public int bitmapWidth = 0, bitmapHeight = 0;             // 비트맵 사이즈

    private Matrix matrix;

    private Context mContext;
    private AttributeSet mAttrs;

    private boolean touchable = true;

    public interface OnProgressChangeListener {
        public void onProgressChanged(CirclePointView circleSeekBar, int progress);
    }

    public CirclePointView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        mAttrs = attrs;

        // Each dot takes its own drawable from these arrays by index, so indexNum can be at most
        // 66.
        point_press = new Drawable[66];
        point_normal = new Drawable[66];

        init();
    }

    private void init() {
        setScaleType(ScaleType.MATRIX);

        if (matrix == null) {
            matrix = new Matrix();
        } else {
            matrix.reset();
        }

        setOnTouchListener(new WheelTouchListener());

        TypedArray a = mContext.obtainStyledAttributes(mAttrs, R.styleable.CirclePoint);
        // Defaults are 19 dots of size 15.
        indexNum = a.getInt(R.styleable.CirclePoint_circle_point_index_num, 19);
        indexSize = a.getDimension(R.styleable.CirclePoint_circle_point_index_size, 15);
        a.recycle();

        // All 66 slots of both arrays are filled, whatever indexNum is.
        for (int i = 0; i < point_normal.length; i++) {
            point_normal[i] = getResources().getDrawable(R.mipmap.clb_master_val_normal);
            point_press[i] = getResources().getDrawable(R.mipmap.clb_master_val_press);
        }

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.clb_main_valume_point);
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        // MAX_SWEEP_ANGLE is a float, so the ratio keeps its fraction.
        ratio = MAX_SWEEP_ANGLE / mMax;

        invalidate();
    }

    // 원주를 개수에 맞게 나눈 좌표 구하기
    private float[] calculatePointerPosition(float degree, float r) {
        // x uses sin and y uses cos, so in canvas coordinates 0 degrees points straight down and
        // 90 degrees gives (r, 0) to the right.
        float[] point = new float[2];
        float x = (float) Math.sin(degree * (Math.PI / 180)) * r;
        float y = (float) Math.cos(degree * (Math.PI / 180)) * r;
        point[0] = x;
        point[1] = y;
        return point;
    }

    // 행렬 변경 처리
    private void changedMatrix() {
        DisplayMetrics metrics = new DisplayMetrics();
        float density = metrics.density;

        float scale_w = pic_radius * 2.25f / bitmapWidth;
        float scale_h = pic_radius * 2.25f / bitmapHeight;

        float translateX = getWidth() / 2.0f;
        float translateY = getHeight() / 2.0f;

        float pointX = getWidth() * density / 2.0f;
        float pointY = getHeight() * density / 2.0f;

        // setRotate replaces the whole matrix, so transforms applied earlier in onMeasure,
        // onSizeChanged or rotateWheel are discarded; the bitmap turns sweepAngle + 265 degrees
        // about its own centre and is scaled to 2.25 * pic_radius per side.
        matrix.setRotate(sweepAngle + 265, bitmapWidth / 2, bitmapHeight / 2);
        matrix.postScale(scale_w, scale_h, pointX, pointY);

        // The shift is half the view minus half the scaled knob: for a 400 px view pic_radius is
        // 150, the scaled knob 337.5 px and the shift 200 - 168.75 = 31.25 px.
        float x = translateX - bitmapWidth * scale_w / 2f;
        float y = translateY - bitmapHeight * scale_h / 2f;
        matrix.postTranslate(x, y);
        setImageMatrix(matrix);
    }

    // 인덱스 그리기
    private void drawIndex(Canvas canvas) {

        // The dots share the 270 degrees equally, about 14.21 each for 19 dots; findex is the last
        // lit dot, so a sweep of 100 degrees lights dots 0 to 7, and dot 0 is lit even at 0.
        float CIRCLE_ANGLE = MAX_SWEEP_ANGLE / indexNum;

        int findex = (int) (sweepAngle / CIRCLE_ANGLE);
        int i;
        float angle;
        float[] point;
        for (i = 0; i < indexNum; i++) {
            // Dot 0 sits at 308 degrees, lower left, and each later dot steps clockwise over the
            // top, ending near 52 degrees at lower right for 19 dots.
            angle = 308 - (i * CIRCLE_ANGLE);
            point = calculatePointerPosition(angle, OutsideRadius);
            // Offsets are relative to the centre because onDraw translates the canvas first;
            // subtracting half the size centres each dot on its ring point.
            point[0] -= indexSize / 2f;
            point[1] -= indexSize / 2f;

            if (i <= findex) {
                point_press[i].setBounds((int) point[0], (int) point[1],
                        (int) (point[0] + indexSize), (int) (point[1] + indexSize));
                point_press[i].draw(canvas);
            } else {
                point_normal[i].setBounds((int) point[0], (int) point[1],
                        (int) (point[0] + indexSize), (int) (point[1] + indexSize));
                point_normal[i].draw(canvas);
            }
        }
    }

    // 사분면 구하기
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

    // 터치 각도 구하기
    private double getAngle(double touchX, double touchY) {
        // Same conversion as elsewhere: a counter-clockwise angle from 0 to 360 measured from the
        // right of the centre, with y flipped to grow upward.
        touchX -= (wheelWidth / 2d);
        touchY = wheelHeight - touchY;
        touchY -= (wheelHeight / 2d);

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

    // 터치 위치에 따른 반경 구하기
    private double getTouchRadius(int x, int y) {
        // Distance in pixels from the view centre, with the halves taken by integer division.
        return Math.hypot(x - getWidth() / 2,y - getHeight() / 2);
    }

    // 터치 위치가 휠의 범위를 드래그하는지 체크
    private boolean isTouchWheel(int x, int y) {
        double distance = this.getTouchRadius(x, y);

        return distance < min / 2;
    }

    // 휠 터치 이벤트
    public class WheelTouchListener implements OnTouchListener {
        /**
         * Only ACTION_MOVE changes the value, yet every event is consumed and asks the parent not
         * to intercept, so a scrolling container cannot take over the drag.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    updateArc(event.getX(), event.getY());
                    break;
            }
            requestParentDisallowIntercept();
            return true;
        }
    }

    private void requestParentDisallowIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    // 진행 각도를 설정하고 행렬을 갱신한다
    private void setProgressAngle(float angle) {
        // totalDegree keeps the angle modulo 360, while changedMatrix reads sweepAngle to place
        // the knob.
        totalDegree = Math.abs(angle) % 360;
        changedMatrix();
    }

    // 드래그한 각도만큼 휠을 회전시킨다
    private void rotateWheel(float angle) {
        // A delta beyond ±300 is a crossing of the 0/360 line and is folded back, as 2 to 358
        // giving -356 and then 4.
        if (angle > 300) {
            angle -= 360;
        } else if (angle < -300) {
            angle += 360;
        }

        // A move past 270 or below 0 is dropped whole rather than clamped.
        if ((totalDegree + angle) > MAX_SWEEP_ANGLE || (totalDegree + angle) < 0) {
            return;
        }
        matrix.postRotate(angle, wheelWidth / 2, wheelHeight / 2);

        totalDegree += angle;
        totalDegree = totalDegree % 360;
        if (totalDegree < 0) {
            totalDegree += 360;
        }

        sweepAngle = totalDegree;

        setImageMatrix(matrix);
        invalidate();

        // Progress is the truncated quotient; 135 degrees at ratio 2.7 gives 50.
        int rate = (int) (sweepAngle / ratio);

        if (mProListener != null) {
            mProListener.onProgressChanged(this, rate);
        }
    }


    // 터치 및 드래그할 때 회전시키는 부분
    private void updateArc(float posX, float posY) {
        // atan2 with screen y pointing down gives a clockwise angle from the right; subtracting
        // startAngle 140 and wrapping measures it from the dial start. A touch straight above the
        // centre gives -90, so degree is (-90 - 140 + 360) % 360 = 130.
        float mAngle = (float) Math.toDegrees(Math.atan2(posY - getHeight() / 2, posX - getWidth() / 2));
        float degree = (mAngle - startAngle + 360) % 360f;
        float font_degree = degree + 180f;


        float old_sweep = sweepAngle;
        sweepAngle = degree;
        // A new angle more than 180 degrees from the previous sweep is taken as a jump across the
        // gap, not a real move. From 260 to 10 the sweep stays at 260; from 10 to 300 it becomes
        // 10 - 180 = -170, which the checks below turn into 0.
        if (old_sweep > font_degree || old_sweep < degree - 180f) {
            if( old_sweep < font_degree ){
                sweepAngle = old_sweep - 180f;
            } else {
                sweepAngle = old_sweep;
            }

            if( sweepAngle< 5 ){
                sweepAngle = 0f;
            }
        }
        // Clamps to 0..270, so an angle reached gradually inside the gap, such as 280 from 260,
        // caps at 270.
        if (sweepAngle <= 0) {
            sweepAngle = 0;
        }

        if (sweepAngle >= 270) {
            sweepAngle = 270;
        }

        changedMatrix();

        int rate = (int) (sweepAngle / ratio);

        if (mProListener != null) {
            mProListener.onProgressChanged(this, rate);
        }

        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Translating to the centre lets drawIndex work in centre-relative offsets; changedMatrix
        // then updates the knob matrix from the current sweep.
        canvas.translate(centerX, centerY);
        drawIndex(canvas);
        changedMatrix();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Forces a square of the smaller side; for 400 px the centre is 200, pic_radius 150 and
        // OutsideRadius 150.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        min = Math.min(width, height);
        setMeasuredDimension(min, min);

        centerY = centerX = min / 2;
        drawableRadius = min / 2;
        pic_radius = min / 2 * 0.75f;
        OutsideRadius = (float) (drawableRadius * 0.75);

        // The one-time scale applies until the first changedMatrix call rebuilds the matrix.
        if (bool_matrix == false) {
            bool_matrix = true;
            float scale_w = pic_radius * 2 / bitmapWidth;
            float scale_h = pic_radius * 2 / bitmapHeight;
            matrix.postScale(scale_w, scale_h);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The body runs once, using min from onMeasure: it shifts the knob by a quarter of half
        // the size and turns it 230 degrees about the centre.
        if (wheelHeight == 0 || wheelWidth == 0) {
            wheelWidth = min;
            wheelHeight = min;
            float translateX = min / 2 * 0.25f;
            float translateY = min / 2 * 0.25f;
            matrix.postTranslate(translateX, translateY);
            matrix.postRotate(230, wheelWidth / 2, wheelHeight / 2);
            setImageMatrix(matrix);
        }
    }

    /**
     * Unlike a highest-value argument, this is the full step count: setMax(100) gives 2.7 degrees
     * per step.
     */
    public void setMax(int max) {
        mMax = max;
        ratio = MAX_SWEEP_ANGLE / mMax;
    }


    public void setProgress(int progress) {
        // Progress 50 at ratio 2.7 sets a 135-degree sweep; no listener is called.
        sweepAngle = ratio * progress;

        setProgressAngle(sweepAngle);
        invalidate();
    }

    public void setProgressChangeListener(OnProgressChangeListener proListener) {
        mProListener = proListener;
    }
}
