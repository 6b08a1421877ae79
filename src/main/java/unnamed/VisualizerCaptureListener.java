/*
 * Forwards each capture to the EQ peak view, found through the owning init task's equalizer. FFT
 * bytes and waveform bytes both go through setWaveform.
 */
package unnamed;

import android.media.audiofx.Visualizer;

import com.lanrodex.resoundmethods01.EQ;

class VisualizerCaptureListener implements Visualizer.OnDataCaptureListener {

    private EqInitTask owner;

    VisualizerCaptureListener(EqInitTask eqInitTask) {
        owner = eqInitTask;
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

        EQ.getVisualizer(owner.equalizer).setWaveform(bytes);

    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

        EQ.getVisualizer(owner.equalizer).setWaveform(bytes);

    }
}
