/*
 * Custom view that draws audio data passed to setWaveform, either as vertical bars when
 * AndroidActivity.captureFft is set or as a connected line otherwise. It styles the shared
 * AndroidActivity.dashPaint once at construction, so bar step and stroke follow the captureFft
 * value of that moment. setWaveform stores the array and invalidates, and onDraw turns it into
 * line segments in a reused points buffer.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class WaveformView extends View {

    private float density;
    private byte[] waveform;
    private float[] points;
    private int sampleStep;
    private Rect bounds = new Rect();
    private AndroidActivity activity;

    public WaveformView(AndroidActivity $caller, Context context) {
        super(context);
        this.activity = $caller;
        configurePaint();
    }

    private void configurePaint() {
        waveform = null;
        density = getResources().getDisplayMetrics().density;
        // Density is floored at 2, e.g. 1.5 becomes 2, so the bar step is at least 6 px.
        if (density < 2) density = 2;
        if (AndroidActivity.captureFft) {
            // Density 3 gives a step of 9, so bars sit 36 px apart.
            sampleStep = (int) (3 * density);
            if (AndroidActivity.getPrefs(activity).getBoolean("isVisThin", false))
                AndroidActivity.dashPaint.setStrokeWidth(3 * density);
            else AndroidActivity.dashPaint.setStrokeWidth(9 * density);
            AndroidActivity.dashPaint.setAntiAlias(false);

        } else {
            AndroidActivity.dashPaint.setStrokeWidth(2 * density);
            AndroidActivity.dashPaint.setAntiAlias(true);
        }
    }

    public void setWaveform(byte[] data) {
        waveform = data;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveform != null) {
            int len = waveform.length;
            // Four floats per segment; the buffer only grows and is kept when a shorter array
            // arrives.
            if (points == null || points.length < len * 4) {
                points = new float[len * 4];
            }
            bounds.set(0, 0, getWidth(), getHeight());
            final int width = bounds.width();
            final int height = bounds.height();

            if (AndroidActivity.captureFft) {
                // Bars are spaced 4 * sampleStep px apart; each reads one real and one imaginary
                // byte, from the even index at or below sampleStep * i, where each pair starts.
                for (int i = 0; i < waveform.length / sampleStep; i++) {
                    points[(i * 4) + 0] = i * 4 * sampleStep;
                    points[(i * 4) + 2] = i * 4 * sampleStep;
                    byte rfk = waveform[(sampleStep * i) & ~1];
                    byte ifk = waveform[((sampleStep * i) & ~1) + 1];
                    // E.g. real 10 and imaginary 0 give log10(100) = 2, times 12 is 24, then 48
                    // after the shift; both zero give negative infinity, which the int cast and
                    // shift turn into 0.
                    int magnitude = (int) (Math.log10(rfk * rfk + ifk * ifk) * 12) << 1;
                    points[(i * 4) + 1] = height;
                    points[(i * 4) + 3] = height - magnitude * density;
                }
                canvas.drawLines(points, AndroidActivity.dashPaint);
            } else {
                for (int i = 0; i < len - 1; i++) {
                    points[(i * 4) + 0] = width * (i + 0) / (len - 1);
                    // Each byte plus 128, wrapped back to a byte, sets the height: -128 lands on
                    // the middle, 0 at the top, -1 near the bottom.
                    points[(i * 4) + 1] = height / 2 + ((byte) (waveform[i] + 128)) * (height / 2) / 128;
                    points[(i * 4) + 2] = width * (i + 1) / (len - 1);
                    points[(i * 4) + 3] = height / 2 + ((byte) (waveform[i + 1] + 128)) * (height / 2) / 128;
                }
                canvas.drawLines(points, AndroidActivity.dashPaint);
            }
        }
    }
}
