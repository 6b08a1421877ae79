/*
 * Moves the equalizer faders one step per run, following the first direction flag that is set, and
 * saves the result as the current preset. It then posts itself again on the EQ handler after 300
 * ms, whether or not any flag is set.
 */
package unnamed;

import com.lanrodex.resoundmethods01.EQ;

public class EqSliderAnimator implements Runnable {

	private EQ equalizer;
	public EqSliderAnimator(EQ mActivity){
		equalizer=mActivity;
	}
	@Override
	public void run() {
		
		if(equalizer.shiftUpFlag){
			for(int i=0;i<equalizer.bandCount;i++){
				// A fader at its maximum drops by 30; any other fader rises by 1.
				if(equalizer.faders[i].getProgress() == equalizer.faders[i].getMax())
					equalizer.faders[i].setProgress(equalizer.faders[i].getProgress()-30);
				else
					equalizer.faders[i].setProgress(equalizer.faders[i].getProgress()+1);
			}
		}
		
		else if(equalizer.shiftDownFlag){
			for(int i=0;i<equalizer.bandCount;i++){
				// A fader at zero jumps to its maximum; any other fader falls by 1.
				if(equalizer.faders[i].getProgress() == 0)
					equalizer.faders[i].setProgress(equalizer.faders[i].getProgress()+equalizer.faders[i].getMax());
				else
					equalizer.faders[i].setProgress(equalizer.faders[i].getProgress()-1);
			}
		}
		
		else if(equalizer.rotateRightFlag){
			// Secondary progress holds a snapshot of the old values. Each fader then takes its
			// right neighbour's old value and the last takes the first's, so [a,b,c] becomes
			// [b,c,a].
			for(int i=0;i<equalizer.bandCount;i++)
				equalizer.faders[i].setSecondaryProgress(equalizer.faders[i].getProgress());
			
			equalizer.faders[equalizer.bandCount-1].setProgress(equalizer.faders[0].getProgress());
			
			for(int i=0;i<equalizer.bandCount-1;i++)
				equalizer.faders[i].setProgress(equalizer.faders[i+1].getSecondaryProgress());
		}
		
		else if(equalizer.rotateLeftFlag){
			// Uses the same snapshot, but values shift the other way, so [a,b,c] becomes [c,a,b].
			for(int i=0;i<equalizer.bandCount;i++)
				equalizer.faders[i].setSecondaryProgress(equalizer.faders[i].getProgress());
			
			equalizer.faders[0].setProgress(equalizer.faders[equalizer.bandCount-1].getProgress());
			
			for(int i=equalizer.bandCount-1;i>0;i--)
				equalizer.faders[i].setProgress(equalizer.faders[i-1].getSecondaryProgress());
		}
		
		EQ.saveCurrentPreset(equalizer);
		EQ.getHandler(equalizer).postDelayed(this, 300);
	}
}
