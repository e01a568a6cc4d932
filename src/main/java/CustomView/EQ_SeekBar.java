/*
 * Draws a vertical seek bar as two rounded rectangles plus a thumb drawable, and turns vertical
 * drags on the thumb into an integer progress from 0 to the configured maximum, which it reports
 * to an optional listener. The constructors read the thumb, track width, corner radius and colors
 * from styled attributes. onMeasure then derives all geometry from the view size and thumb height,
 * and onDraw paints from that geometry and from progress_set. Touch and setProgress both turn a
 * progress into progress_set, the thumb's top offset, where 0 sits lowest and the maximum sits at
 * the top. setProgressMax must be given a positive maximum before measuring or setting progress,
 * since every conversion divides by it.
 */
package CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyvotra.hy.R;

public class EQ_SeekBar extends View{

	private AttributeSet mAttrs;
	private Drawable clippers = null;
    private int clippersHeight = 0;
	private int clippersWidth = 0;
	private float seekBarMax =0;
	private Paint paint_bg =null;
	private Paint paint_press =null;
	private RectF rectF_press =null;
	private RectF rect =null;
	private int viewHeight =0;
	private int viewWidth =0;
	private int viewCenter =0;
	private int seekbarLeftx=0;
	private int seekbarTopy =0;
	private int seekbarRightx =0;
	private int seekbarBottomy=0;
	private int seekbarWidth =0;
	private int seekbarRound =0;
	private float lineSeekbarLong = 0;
	/**
	 * Travel length of the thumb's top edge in pixels; progress maps linearly onto it, inverted so
	 * that a larger progress gives a smaller offset.
	 */
	private float lineSeekbarHeight = 0;
	/**
	 * Top offset of the thumb for the current progress, which also marks where the filled part of
	 * the track begins.
	 */
	private float progress_set = 0;
	private float clippersX = 0;
	private float clippersY = 0;
	private boolean CanTouch = true;
	private int currentProgress = 0;
	private float mDownY = 0;
	private float mDownX = 0;
	private boolean clippersTouch = false;
    private boolean clippersYMove = false;
	/**
	 * Vertical distance in pixels a finger must move from the down point before a drag starts
	 * seeking.
	 */
	private float mDownMoveTH = 15f;
	private OnEQSeekBarChangeListener eqSeekBarChangeListener = null;
	private Context mContext;

	public interface OnEQSeekBarChangeListener {

		/**
		 * Called on every drag step with the computed progress, even when it did not change;
		 * setProgress never calls it.
		 */
		public void onProgressChanged(EQ_SeekBar seekBar,
                                      int progress);
	}

	public void setOnSeekBarChangeListener(
			OnEQSeekBarChangeListener listener) {
		eqSeekBarChangeListener = listener;
	}

	public EQ_SeekBar(Context context, AttributeSet attrs,
							   int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		this.mAttrs = attrs;
		this.initView();
	}

	public EQ_SeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.mAttrs = attrs;
		this.initView();

	}

	public EQ_SeekBar(Context context) {

		super(context);
		this.mContext = context;
		this.initView();
	}

	/**
	 * The thumb's intrinsic size read here drives all later geometry; without a thumb attribute the
	 * layouts' thumb is used, and both colors fall back to the white resource when the attribute is
	 * absent.
	 */
	private void initView() {

		TypedArray a = mContext.obtainStyledAttributes(this.mAttrs, R.styleable.eq_seekbar);// 获得属性
		// 分别获得自定义属性不同类型的值
		clippers = a.getDrawable(R.styleable.eq_seekbar_android_thumb);// 获得自定义android:thumb的值
		if (clippers == null) clippers = getResources().getDrawable(R.mipmap.output_thumb_normal); // the layouts' thumb
		clippersWidth = clippers.getIntrinsicWidth();
        clippersHeight = clippers.getIntrinsicHeight();
		seekbarWidth= (int) a.getDimension(R.styleable.eq_seekbar_eq_seekbar_width,5);
		seekbarRound = (int) a.getDimension(R.styleable.eq_seekbar_eq_seekbar_round,4);
		int m_bgColor=a.getColor(R.styleable.eq_seekbar_eq_seekbar_background_color, getResources().getColor(R.color.white));
		int m_progressColor=a.getColor(R.styleable.eq_seekbar_eq_seekbar_progress_color, getResources().getColor(R.color.white));
		paint_bg = new Paint();
		paint_bg.setColor(m_bgColor);
		paint_bg.setAntiAlias(true);
		paint_press = new Paint();
		paint_press.setColor(m_progressColor);
		paint_press.setAntiAlias(true);
		//回收获得的attrs
		a.recycle();

	}

	private void seekTo(float motionY, boolean isMotion) {
		// Measures from the thumb's vertical center, e.g. with a 40 px thumb a touch at 218 gives
		// m_Y 198.
		float m_Y = motionY-clippersHeight/2;

		if (isMotion) {
			int qt = seekbarWidth/4;
			// Example: lineSeekbarHeight 356, max 100, m_Y 198 gives 100 - (int)55.6 = 45; above
			// qt clamps to the maximum, past the track clamps to 0, and an m_Y exactly equal to qt
			// or lineSeekbarHeight matches no branch and keeps the previous progress.
			if (m_Y > qt && m_Y < lineSeekbarHeight) {
				currentProgress = (int) (seekBarMax -(int)(m_Y * seekBarMax / lineSeekbarHeight));
			}else if (m_Y > lineSeekbarHeight) {
					currentProgress = 0;
			} else if (m_Y < qt) {
				currentProgress = (int)seekBarMax;
			}
			if (eqSeekBarChangeListener != null) {

				eqSeekBarChangeListener.onProgressChanged(this, currentProgress);
			}
			// Snaps the thumb to the whole-number progress rather than the raw finger position,
			// e.g. 45 gives (100-45)*3.56 = 195.8.
			progress_set = (seekBarMax - currentProgress)*(lineSeekbarHeight /seekBarMax);
			clippersY = progress_set;
			this.invalidate();
		} else {
			// With isMotion false it only clears the drag flag and redraws.
			clippersTouch = false;
			this.invalidate();
		}
	}

	private void drawThumbBitmap(Canvas canvas) {
		clippers.setBounds((int)clippersX,(int)clippersY,(int)(clippersX+clippersWidth),(int)(clippersY+clippersHeight));
		clippers.draw(canvas);
	}

	public void setProgress(int progress) {
		CanTouch = true;
		currentProgress = progress;
		// Clamps out-of-range values, so 150 with a maximum of 100 becomes 100 and puts the thumb
		// at offset 0, the top.
		if (currentProgress > seekBarMax) {
			currentProgress = (int) seekBarMax;
		}
		if (currentProgress <0) {
			currentProgress = 0;
		}
		progress_set =(seekBarMax - currentProgress)*(lineSeekbarHeight /seekBarMax);
		clippersY = progress_set;
		this.invalidate();
	}

	public void setProgressMax(int progressMax) {
		seekBarMax = progressMax;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// The filled part runs from the thumb's center down to the bottom, so it grows upward as
		// progress rises.
		int pressTop = (int)(progress_set+(clippersHeight/2));
		rectF_press = new RectF(seekbarLeftx, pressTop,seekbarRightx, seekbarBottomy);
		// rect is only created in onMeasure, so drawing relies on a measure pass having run first.
		canvas.drawRoundRect(rect,seekbarRound, seekbarRound, paint_bg);
		canvas.drawRoundRect(rectF_press,seekbarRound, seekbarRound, paint_press);
		drawThumbBitmap(canvas);
		super.onDraw(canvas);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewHeight = getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec);
		viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		setMeasuredDimension(viewWidth, viewHeight);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewCenter = viewWidth/2;
		// Centers the track horizontally; the background starts at half a thumb height, where the
		// thumb's center sits at the maximum.
		seekbarLeftx = viewCenter- seekbarWidth/2;
		seekbarTopy = clippersHeight/2;
		seekbarRightx = seekbarLeftx +seekbarWidth;
		seekbarBottomy = viewHeight;
		lineSeekbarLong = viewHeight - clippersHeight;
		// E.g. a 400 px view with a 40 px thumb gives 400 - 88/2 = 356.
		lineSeekbarHeight = viewHeight - (clippersHeight+48)/2 ;
		progress_set = (seekBarMax - currentProgress)*(lineSeekbarHeight /seekBarMax);
		rectF_press = new RectF(seekbarLeftx, progress_set,seekbarRightx, seekbarBottomy);
		rect = new RectF(seekbarLeftx, seekbarTopy,seekbarRightx, seekbarBottomy);
		clippersX = viewCenter-(clippersWidth/2);
		clippersY = progress_set;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float motionX = event.getX();
		float motionY = event.getY();

		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Accepts the down only inside a box from one thumb height above the thumb to one
				// below it and half a thumb width to either side; returning false otherwise means
				// this view gets no further events for that gesture.
				if ((clippersY+clippersHeight*2) > motionY &&(clippersY-clippersHeight)<motionY&&(clippersX+clippersWidth*3/2) >motionX && (clippersX-clippersWidth/2)<motionX)  {
					clippersTouch = true;
					mDownY = motionY;
					mDownX = motionX;
                    clippersYMove = false;
				} else {
					clippersTouch = false;
					return false;
				}
				break;
			 case MotionEvent.ACTION_MOVE:
				 // Vertical movement beyond mDownMoveTH from the down point starts the drag, and
				 // the flag then stays on for the rest of the gesture.
				 if((mDownY+mDownMoveTH)<motionY||(mDownY-mDownMoveTH)>motionY){
					 clippersYMove = true;
				 }
				 // Horizontal drift past 20 px before any vertical drag clears the touch flag, so
				 // later moves in this gesture do not seek.
				 if((mDownX+20f)<motionX||(mDownX-20f)>motionX){
					 if(!clippersYMove) {
                         clippersYMove = false;
						 clippersTouch = false;
						 return false;
					 }
				 }
				 if(clippersYMove&&clippersTouch) {
					 seekTo(motionY, clippersTouch);
				 }
				 break;
			 case MotionEvent.ACTION_UP:
				 clippersTouch = false;
				 break;
			 default: 
				 clippersTouch = false;
		}
		return true;
	}
}
