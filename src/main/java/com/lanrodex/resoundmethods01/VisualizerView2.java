package com.lanrodex.resoundmethods01;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Peak bar graph of the EQ screen. Each bar shows the peak of its share of the last capture: FFT
 * magnitudes (log scale) when AndroidActivity.captureFft is set, else the waveform's distance from
 * its centre.
 */
public class VisualizerView2 extends View {

    private static final int BARS = 32;
    /**
     * The caller's array is drawn as it stands at each redraw.
     */
    private byte[] bytes;
    private Paint paint = new Paint();

    public VisualizerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF33B5E5);
    }

    /**
     * Keeps the frame by reference and schedules a redraw.
     */
    public void setWaveform(byte[] bytes) {
        this.bytes = bytes;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bytes == null) return;
        // FFT frames hold one real/imaginary byte pair per bin; waveform frames one unsigned
        // 8-bit sample (centred on 128) per byte.
        int count = AndroidActivity.captureFft ? bytes.length / 2 : bytes.length;
        // For example, a 1024-byte FFT frame has 512 bins, which gives 16 per bar. Bins past 32 *
        // step are not drawn, and a frame under 32 entries gives step 0 and empty bars.
        int step = count / BARS;
        float barWidth = getWidth() / (float) BARS;
        int height = getHeight();
        for (int i = 0; i < BARS; i++) {
            float peak = 0;
            for (int j = i * step; j < (i + 1) * step; j++) {
                float level;
                if (AndroidActivity.captureFft) {
                    // Pair 0 holds the DC and Nyquist reals, not one bin, so it is skipped.
                    if (j == 0) continue;
                    // The bytes are signed, so re and im range from -128 to 127.
                    int re = bytes[2 * j], im = bytes[2 * j + 1];
                    // log10(1 + 2 * 128^2) is about 4.52, the largest possible value.
                    level = (float) (Math.log10(1 + re * re + im * im) / 4.52);
                } else level = Math.abs((bytes[j] & 0xFF) - 128) / 128f;
                if (level > peak) peak = level;
            }
            // A 1-pixel gap is left on each side of a bar. A peak of 1 fills the full height.
            canvas.drawRect(i * barWidth + 1, height - peak * height, (i + 1) * barWidth - 1, height, paint);
        }
    }
}
