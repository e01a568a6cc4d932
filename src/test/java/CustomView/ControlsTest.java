/*
 * Exercises the app's custom controls on a bare Robolectric activity that hosts a MixerItem: the
 * repeat-on-hold button, the horizontal seek bar, the toggle switch, two rotary dials and the EQ
 * seek bar. Touches are built with MotionEvent.obtain and sent straight to the view. Time is moved
 * forward on the main looper's virtual clock through idle, so long-press repeats are checked
 * without real waiting. Each test gets a fresh activity and item from start.
 */
package CustomView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Item.MixerItem;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.cyvotra.hy.R;
import comon.Common;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    private Activity act;
    private MixerItem item;

    @Before
    public void start() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        item = new MixerItem(act, null);
        act.setContentView(item);
        // Runs only the tasks already due, such as the layout posted by setContentView, so touch
        // can use the views' real heights.
        idle(0);
    }

    private void idle(long ms) {
        // Moves the looper's virtual clock forward by ms and runs every task due by then; with 0
        // it only runs what is already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View v, int action, float x) {
        // Down time and event time are the same, so ACTION_UP and ACTION_MOVE carry no elapsed
        // time; any delay comes only from idle. The touch lands at the vertical middle of v.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, v.getHeight() / 2f, 0));
    }

    @Test
    public void heldButtonRepeatsUntilReleasedAndTapStaysAClick() {
        LongClickButton b = item.btn_inc;
        // One-element arrays let the lambdas change the counts.
        int[] repeats = {0}, clicks = {0};
        b.setLongClickRepeatListener(() -> repeats[0]++, Common.LongClickMax);
        b.setOnClickListener(v -> clicks[0]++);

        touch(b, MotionEvent.ACTION_DOWN, 5);
        // A tap releases before the long-press timeout, so after 1000 ms it must give one click
        // and no repeat.
        touch(b, MotionEvent.ACTION_UP, 5);
        idle(1000);
        assertEquals(1, clicks[0]);
        assertEquals(0, repeats[0]);

        touch(b, MotionEvent.ACTION_DOWN, 5);
        // The long-press timeout plus five repeat periods of Common.LongClickMax ms. The check
        // uses >= 5 because the count of repeats at the exact edges of these periods may vary by
        // one.
        idle(ViewConfiguration.getLongPressTimeout() + 5L * Common.LongClickMax);
        assertTrue("repeats while held: " + repeats[0], repeats[0] >= 5);
        touch(b, MotionEvent.ACTION_UP, 5);
        int held = repeats[0];
        idle(1000);
        // No repeats are counted after release. The held press still ends in a click, which makes
        // the total 2.
        assertEquals(held, repeats[0]);
        assertEquals(2, clicks[0]);
    }

    @Test
    public void dragReportsProgressWithTheBarAsView() {
        HorizontalProgressSeekBar bar = item.horizontalProgressSeekBar;
        bar.setProgressMax(100);
        List<Object> seen = new ArrayList<>();
        bar.setOnSeekBarChangeListener((v, progress) -> {
            seen.add(v);
            seen.add(progress);
        });
        bar.setProgress(30);
        // Progress set from code reports nothing; only touches do.
        assertTrue(seen.isEmpty());

        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() + 50);
        // Each callback adds a view and a progress, so 4 entries mean exactly two callbacks. Down
        // at half the width gives 50 of 100. A move to 50 px past the right edge is clamped to the
        // maximum, 100.
        assertEquals(4, seen.size());
        assertSame(bar, seen.get(0));
        assertEquals(50, seen.get(1));
        assertEquals(100, seen.get(3));
    }

    @Test
    public void switchReportsTapsButNotSetters() {
        SwitchButton sw = new SwitchButton(act, null);
        List<Boolean> seen = new ArrayList<>();
        sw.setOnToggleChanged(seen::add);
        sw.setToggleOn();
        sw.setToggleOff();
        // Both setters change the state without calling the listener.
        assertTrue(seen.isEmpty());

        sw.performClick();
        sw.performClick();
        // From off, the first click turns the switch on and reports true, and the second reports
        // false.
        assertEquals(List.of(true, false), seen);
    }

    /** Lays the dial out at 400 px and drags clockwise from its top, 30 degrees in 2-degree moves. */
    private static void dragClockwise(View dial) {
        int size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        dial.measure(size, size);
        dial.layout(0, 0, 400, 400);
        // Points lie on a circle of radius 100 around (200, 200). Screen y grows downward, so 90
        // degrees is the top, and lowering the angle moves clockwise. That gives 16 events: a down
        // at 90, then moves at 88 down to 60.
        for (int deg = 90; deg >= 60; deg -= 2) {
            double r = Math.toRadians(deg);
            long now = SystemClock.uptimeMillis();
            dial.dispatchTouchEvent(MotionEvent.obtain(now, now, deg == 90 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    (float) (200 + 100 * Math.cos(r)), (float) (200 - 100 * Math.sin(r)), 0));
        }
    }

    private static float[] values(android.graphics.Matrix m) {
        // Copies the 3x3 matrix out row by row.
        float[] v = new float[9];
        m.getValues(v);
        return v;
    }

    @Test
    public void dialsFollowASlowDragAndTheKnobStaysWithTheArc() {
        CircleLineClippersView clippers = new CircleLineClippersView(act, null);
        dragClockwise(clippers);
        // 30 / 2.7 is about 11.1, and the progress keeps only the whole steps.
        assertEquals(11, clippers.getProgress());  // 30 degrees at 2.7 a step

        CircleLineView line = new CircleLineView(act, null);
        line.setImageResource(R.mipmap.clb_main_valume_point);
        int size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        line.measure(size, size);
        line.layout(0, 0, 400, 400);
        float[] knobAtZero = values(line.getImageMatrix());
        dragClockwise(line);
        assertEquals(11, line.getProgress());
        line.setProgress(0);
        // Back at progress 0, the knob's matrix must match the one recorded before the drag. This
        // shows that its position comes from the progress alone, not from what the drag added up.
        assertArrayEquals(knobAtZero, values(line.getImageMatrix()), 0.01f);
    }

    @Test
    public void eqSeekBarBuiltInCodeTakesTheLayoutsThumb() {
        // The one-argument constructor, with no layout attributes; the test passes if measure,
        // layout, setProgress and draw throw nothing.
        EQ_SeekBar bar = new EQ_SeekBar(act);
        bar.setProgressMax(400);
        bar.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 60, 400);
        bar.setProgress(200);
        bar.draw(new Canvas(Bitmap.createBitmap(60, 400, Bitmap.Config.ARGB_8888)));
    }
}
