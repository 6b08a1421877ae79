/*
 * Every 400 ms, reads peak and RMS levels from the shared visualizer and writes them to the EQ
 * meter text.
 */
package unnamed;

import android.media.audiofx.Visualizer;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.EQ;

public class PeakMeterUpdater implements Runnable {
	
	private EQ equalizer;
	public PeakMeterUpdater(EQ mActivity){
		equalizer=mActivity;
	}
	@Override
	public void run() {
		try{
			Visualizer.MeasurementPeakRms measure = new Visualizer.MeasurementPeakRms();
			AndroidActivity.visualizer.getMeasurementPeakRms(measure);
			// The levels arrive in millibels, and integer division gives whole decibels, so -1234
			// becomes -12.
			EQ.getMeterReadout(equalizer).setText("Peak "+(measure.mPeak/100)+"dB, "+"RMS "+(measure.mRms/100)+"dB");
			EQ.getHandler(equalizer).postDelayed(this, 400);
		}catch(IllegalStateException e){
			// An IllegalStateException skips the repost, so updates stop.
			e.printStackTrace();
		}
	}
}
