/*
 * Visualizer capture listener that hands each captured byte array, FFT or waveform, unchanged to
 * the activity's waveform view through setWaveform. Which kind of array arrives depends on how the
 * visualizer was configured.
 */
package unnamed;

import android.media.audiofx.Visualizer;

import com.lanrodex.resoundmethods01.AndroidActivity;

public class VisualizerListener implements Visualizer.OnDataCaptureListener {
    private AndroidActivity activity;
    public VisualizerListener(AndroidActivity a)
    {
        activity = a;
    }
    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
        AndroidActivity.getWaveformView(activity).setWaveform(bytes);
    }
    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
        AndroidActivity.getWaveformView(activity).setWaveform(bytes);
    }
}
