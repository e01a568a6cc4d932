/*
 * Draws the response of one output channel's 31 EQ bands: a frame inside the margins with grid
 * lines at 100 Hz, 1 kHz, 10 kHz and +-10 dB, the 0 dB centre line, axis labels, and the summed
 * curve of one peaking filter per band, on a logarithmic 20 Hz to 20 kHz axis and +-20 dB (level
 * 400 to 800, 600 flat). SetEQLineData takes the channel and redraws.
 */
package CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.cyvotra.hy.R;

import DataStructure.Output_Data;
import comon.EQflag;

/**
 * Renders the plot box from the view size minus the four margins, then draws the grid, frame and
 * labels on every pass. It adds the response curve only once a channel is set and the box has
 * width, sampling gainAt once per horizontal pixel and joining the samples into one path. xOf maps
 * a frequency to a pixel, and the curve loop inverts that same log scale. data is the only state
 * that changes, and SetEQLineData replaces it and requests the redraw.
 */
public class EQLine extends View {

    /**
     * MAX_DB sets both the vertical half-range and the clamp on the curve, so larger gains flatten
     * at the frame edge.
     */
    private static final float MIN_HZ = 20, MAX_HZ = 20000, MAX_DB = 20;
    private static final int[] GRID_HZ = {100, 1000, 10000};
    private static final String[] LABELS = {"20", "100", "1k", "10k", "20k"};
    private static final int[] LABEL_HZ = {20, 100, 1000, 10000, 20000};

    private final Paint outside, inside, center, curve, text;
    private final float marginLeft, marginTop, marginRight, marginBottom;
    private Output_Data data;

    public EQLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.eq_view);
        outside = stroke(a.getColor(R.styleable.eq_view_frame_outside_line_color, Color.GRAY),
                a.getDimension(R.styleable.eq_view_frame_outside_line_width, 2));
        inside = stroke(a.getColor(R.styleable.eq_view_frame_inside_line_color, Color.DKGRAY),
                a.getDimension(R.styleable.eq_view_frame_inside_line_width, 1));
        center = stroke(a.getColor(R.styleable.eq_view_center_line_color, Color.GRAY),
                a.getDimension(R.styleable.eq_view_center_line_width, 1));
        curve = stroke(a.getColor(R.styleable.eq_view_eq_line_color, Color.rgb(0x00, 0x96, 0xDC)),
                a.getDimension(R.styleable.eq_view_eq_line_width, 3));
        text = stroke(a.getColor(R.styleable.eq_view_text_color, Color.WHITE),
                a.getDimension(R.styleable.eq_view_text_paint_width, 0));
        // stroke() leaves text paint in STROKE style, which would only outline glyphs, so labels
        // switch to fill.
        text.setStyle(Paint.Style.FILL);
        text.setTextSize(a.getDimension(R.styleable.eq_view_text_size, 20));
        marginLeft = a.getDimension(R.styleable.eq_view_margin_left, 40);
        marginTop = a.getDimension(R.styleable.eq_view_margin_top, 10);
        marginRight = a.getDimension(R.styleable.eq_view_margin_right, 10);
        marginBottom = a.getDimension(R.styleable.eq_view_margin_bottom, 30);
        a.recycle();
    }

    private static Paint stroke(int color, float width) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(color);
        p.setStrokeWidth(width);
        return p;
    }

    public void SetEQLineData(Output_Data data) {
        this.data = data;
        invalidate();
    }

    private float xOf(double hz, float left, float w) {
        // Gives the fraction of the three decades, e.g. 1000 Hz gives log(50)/log(1000) ≈ 0.566,
        // so with w 500 the x is left + 283.
        return left + (float) (Math.log(hz / MIN_HZ) / Math.log(MAX_HZ / MIN_HZ)) * w;
    }

    /** Summed gain in dB at hz of one analog peaking filter per band. */
    private double gainAt(double hz) {
        double db = 0;
        for (int i = 0; i < data.EQ.length; i++) {
            // Level 600 gives 0 dB and 750 gives +15 dB; flat bands and a non-positive freq, which
            // would break hz / freq, are skipped.
            double g = (data.EQ[i].level - 600) / 10.0;
            if (g == 0 || data.EQ[i].freq <= 0) {
                continue;
            }
            // bw is clamped to 4..295 before indexing, so bw 32 reads EQ_BW[28]; the 0.01 floor
            // keeps 2^oct - 1 nonzero.
            double oct = Math.max(0.01, EQflag.EQ_BW[Math.max(4, Math.min(295, data.EQ[i].bw)) - 4]);
            // A 1-octave width gives q = sqrt(2) / (2 - 1) ≈ 1.41.
            double q = Math.sqrt(Math.pow(2, oct)) / (Math.pow(2, oct) - 1);
            double A = Math.pow(10, g / 40), x = hz / data.EQ[i].freq, d = (1 - x * x) * (1 - x * x);
            // Squared magnitude ratio of the peaking filter; at hz = freq, d is 0 and the term
            // reduces to 40·log10(A) = g exactly. Summing dB values matches cascading the filters.
            db += 10 * Math.log10((d + Math.pow(x * A / q, 2)) / (d + Math.pow(x / (A * q), 2)));
        }
        return db;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = marginLeft, top = marginTop, right = getWidth() - marginRight, bottom = getHeight() - marginBottom;
        // E.g. a box 160 px tall gives 160 / 40 = 4 px per dB.
        float w = right - left, mid = (top + bottom) / 2, perDb = (bottom - top) / (2 * MAX_DB);
        for (int hz : GRID_HZ) {
            canvas.drawLine(xOf(hz, left, w), top, xOf(hz, left, w), bottom, inside);
        }
        canvas.drawLine(left, mid - 10 * perDb, right, mid - 10 * perDb, inside);
        canvas.drawLine(left, mid + 10 * perDb, right, mid + 10 * perDb, inside);
        canvas.drawLine(left, mid, right, mid, center);
        canvas.drawRect(left, top, right, bottom, outside);
        // Both label groups share one paint, so the alignment is reset before each group.
        text.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LABELS.length; i++) {
            canvas.drawText(LABELS[i], xOf(LABEL_HZ[i], left, w), bottom + text.getTextSize(), text);
        }
        text.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("+20", left - 4, top + text.getTextSize() / 2, text);
        canvas.drawText("0", left - 4, mid + text.getTextSize() / 3, text);
        canvas.drawText("-20", left - 4, bottom, text);
        // gainAt dereferences data, and the loop below divides by w, so both must be checked
        // first.
        if (data == null || w <= 0) {
            return;
        }
        Path path = new Path();
        for (int px = 0; px <= (int) w; px++) {
            // px / w runs from 0 toward 1, so px 0 is 20 Hz and px = w is 20 kHz.
            double hz = MIN_HZ * Math.pow(MAX_HZ / MIN_HZ, px / w);
            float y = mid - (float) Math.max(-MAX_DB, Math.min(MAX_DB, gainAt(hz))) * perDb;
            if (px == 0) {
                path.moveTo(left, y);
            } else {
                path.lineTo(left + px, y);
            }
        }
        canvas.drawPath(path, curve);
    }
}
