/*
 * Presents switches, sliders and spinners that control channel balance, bass boost, virtualizer
 * and preset reverb, acting on the players and effects held in AndroidActivity's static fields.
 * onCreate loads the default shared preferences and schedules FxInitTask. The widgets and adapters
 * reach this instance only through the static set methods, which take the FX instance as their
 * first argument. Switch toggles and slider moves are applied to the effects or players and saved
 * under preference keys that restoreState reads back. On destroy, the slider and spinner positions
 * are saved and the pan volumes are copied back into AndroidActivity.
 */
package com.lanrodex.resoundmethods01;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.FxInitTask;
import unnamed.ReverbEnableTask;

@SuppressLint("NewApi")
public class FX extends Activity implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Set to the current instance in onCreate and never cleared here, so it keeps pointing at the
	 * last FX screen created, even after that screen is destroyed.
	 */
	static Activity activity = null; 
	
	/**
	 * Shared across instances and assigned in onCreate, so it is null until the first FX screen is
	 * created; every method here that calls prefs.edit() relies on that.
	 */
	static SharedPreferences prefs= null;
	/**
	 * Reassigned from prefs.edit() at the start of each writing method; commit() writes the
	 * pending values synchronously before the method moves on.
	 */
	private SharedPreferences.Editor editor = null;
	
	public final static String[] outputNames = new String[]{"Auto","Headphones","Speakers"};
	public final static String[] typeNames = new String[]{"Type 1","Type 2"};
	
	private LinearLayout backgroundView;
	
	/**
	 * Created along with the activity object, so it posts to that thread's looper; it delays
	 * FxInitTask and ReverbEnableTask.
	 */
	private Handler handler = new Handler();
	
	private Switch balanceSwitch = null;
	private Switch bassBoostSwitch = null;
	private Switch virtualizerSwitch = null;
	private Switch presetSwitch = null;
	
	private Spinner virtualizerSpinner = null;
	private Spinner presetSpinner = null;
	
	private SeekBar balanceSeekBar = null;
	private SeekBar bassBoostSeekBar = null;
	private SeekBar virtualizerSeekBar = null;
	
	private TextView virtualizerLabel = null;
	private TextView bassBoostLabel = null;
	
	/**
	 * Raw lists owned by this instance and handed out by reference through getPresetItems and
	 * getPendingItems; nothing in this class fills them.
	 */
	private ArrayList presetItems = new ArrayList();
	private ArrayList pendingItems = new ArrayList();
	
	private ArrayAdapter presetAdapter = null;
	private ArrayAdapter virtualizerAdapter = null;
	
	
	/**
	 * Applies the same left and right gains to both AndroidActivity players. If either player is
	 * null, the NullPointerException is caught and a toast is shown instead, and playerA may
	 * already have changed when mediaPlayer is the null one.
	 */
	private void setPanVolume(float leftVolume, float rightVolume) {
		try {
		// Set L/R volumes on both players
		AndroidActivity.playerA.setVolume(leftVolume, rightVolume);
		AndroidActivity.mediaPlayer.setVolume(leftVolume, rightVolume);
		} catch(NullPointerException npe) {
			npe.printStackTrace();
			AndroidActivity.showToast("Panning Issue","Can't set vol for individual L-R channels");
		}
	}    
	
	/**
	 * These static accessors take the FX instance explicitly and read or replace its private
	 * widget and adapter fields. The widget fields stay null until they are set through them, and
	 * the listener methods below use them without null checks.
	 */
	public static void setPresetAdapter(FX ac, ArrayAdapter presetAdapter) { ac.presetAdapter = presetAdapter; }
	
	public static void setBackgroundView(FX ac, LinearLayout backgroundView) { ac.backgroundView = backgroundView; }
	
	public static void setVirtualizerSeekBar(FX ac, SeekBar virtualizerSeekBar) { ac.virtualizerSeekBar = virtualizerSeekBar; }
	
	public static void setVirtualizerSpinner(FX ac, Spinner virtualizerSpinner) { ac.virtualizerSpinner = virtualizerSpinner; }
	
	public static void setBalanceSwitch(FX ac, Switch balanceSwitch) { ac.balanceSwitch = balanceSwitch; }
	
	public static void setBassBoostLabel(FX ac, TextView bassBoostLabel) { ac.bassBoostLabel = bassBoostLabel; }
	
	public static ArrayAdapter getPresetAdapter(FX ac) { return ac.presetAdapter; }
	
	public static void setVirtualizerAdapter(FX ac, ArrayAdapter virtualizerAdapter) { ac.virtualizerAdapter = virtualizerAdapter; }
	
	public static void setBalanceSeekBar(FX ac, SeekBar balanceSeekBar) { ac.balanceSeekBar = balanceSeekBar; }
	
	public static void setPresetSpinner(FX ac, Spinner presetSpinner) { ac.presetSpinner = presetSpinner; }
	
	public static void setBassBoostSwitch(FX ac, Switch bassBoostSwitch) { ac.bassBoostSwitch = bassBoostSwitch; }
	
	public static void setVirtualizerLabel(FX ac, TextView virtualizerLabel) { ac.virtualizerLabel = virtualizerLabel; }
	
	public static Spinner getVirtualizerSpinner(FX ac) { return ac.virtualizerSpinner; }
	
	public static void setBassBoostSeekBar(FX ac, SeekBar bassBoostSeekBar) { ac.bassBoostSeekBar = bassBoostSeekBar; }
	
	public static void setVirtualizerSwitch(FX ac, Switch virtualizerSwitch) { ac.virtualizerSwitch = virtualizerSwitch; }
	
	public static ArrayList getPresetItems(FX ac) { return ac.presetItems; }
	
	public static ArrayList getPendingItems(FX ac) { return ac.pendingItems; }
	
	public static void setPresetSwitch(FX ac, Switch presetSwitch) { ac.presetSwitch = presetSwitch; }
	
	public static ArrayAdapter getVirtualizerAdapter(FX ac) { return ac.virtualizerAdapter; }
	
	public static Spinner getPresetSpinner(FX ac) { return ac.presetSpinner; }
	
	public static SeekBar getVirtualizerSeekBar(FX ac) { return ac.virtualizerSeekBar; }
	
	public static SeekBar getBalanceSeekBar(FX ac) { return ac.balanceSeekBar; } 
	
	public static SeekBar getBassBoostSeekBar(FX ac) { return ac.bassBoostSeekBar; }
	
	public static Switch getBalanceSwitch(FX ac) { return ac.balanceSwitch; }
	
	public static Switch getBassBoostSwitch(FX ac) { return ac.bassBoostSwitch; }
	
	public static Switch getVirtualizerSwitch(FX ac) { return ac.virtualizerSwitch; }
	
	public static Switch getPresetSwitch(FX ac) { return ac.presetSwitch; }
	
    //save balance position and spinner selections; called within onDestroy()
	public void savePreferences() {   
	        	
	        	// Three separate edit and commit pairs write the balance position and both spinner
	        	// positions, using the keys restoreState reads; seekB is read back only when
	        	// checked1 is true.
	        	editor = prefs.edit(); 
	    		editor.putInt("seekB", balanceSeekBar.getProgress());
	    		editor.commit();
	    		
	    		editor = prefs.edit();
	    		editor.putInt("currPreset1", virtualizerSpinner.getSelectedItemPosition());
	    		editor.commit();
	    		
	    		editor = prefs.edit();
	    		editor.putInt("prPreset", presetSpinner.getSelectedItemPosition());
	    		editor.commit();
	    }

	
    //restore states of switches
    public void restoreState() {
    	
		//restore background
		backgroundView.setBackgroundResource(AndroidActivity.playerBgColor);
			
    	//restore Panning (Channel Balance)
        if(prefs.getBoolean("checked1", false) == true) {
        	// Each block restores its values only when its switch flag is true. The switch is
        	// checked before its values are set because, when this activity listens to it,
        	// onCheckedChanged resets those widgets and the stored values must land afterwards.
        	balanceSwitch.setChecked(true);
        	// The default of 10 is the centre position in onProgressChanged, which gives full
        	// volume on both sides.
        	balanceSeekBar.setProgress(prefs.getInt("seekB", 10));
        }
        
        //restore Bass Boost
        if(prefs.getBoolean("checked1a", false) == true) {
        	bassBoostSwitch.setChecked(true);
        	bassBoostSeekBar.setProgress(prefs.getInt("bb_level", 0));
        }
        
        //restore Virtualizer
        if(prefs.getBoolean("checked2", false) == true) {
        	virtualizerSwitch.setChecked(true);
        	// This is applied after setChecked(true), whose virtualizer branch in onCheckedChanged
        	// selects position 0, so the saved preset wins.
        	virtualizerSpinner.setSelection(prefs.getInt("currPreset1", 0));
        	virtualizerSeekBar.setProgress(prefs.getInt("vr_level", 0));
        }
        
        //restore Reverb Presets
        if(prefs.getBoolean("checked3", false) == true) {
        	// When this activity listens to the switch, checking it also checks the virtualizer
        	// and schedules ReverbEnableTask, all before the saved preset position below is
        	// selected.
        	presetSwitch.setChecked(true);
        	presetSpinner.setSelection(prefs.getInt("prPreset", 0));
        }
        

    }
    
	/**
     * onCheckedChanged() method is called when one of the switches within FX is toggled;
     * the switch's current state decides which action is taken
     */
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    
    	// One editor is fetched per toggle. The branches compare buttonView by identity with the
    	// stored switches, so a switch never set through the static setters matches nothing, and
    	// only this edit() call happens.
    	editor = prefs.edit();
    		if (buttonView == balanceSwitch) {
            if (balanceSwitch.isChecked()) {
            	balanceSeekBar.setEnabled(true); 
                
                // checked1 is the flag restoreState uses to decide whether to reapply the seekB
                // position.
                editor.putBoolean("checked1", true);
                editor.commit();
            } else {
                // Do something when a toggle is off
            	balanceSeekBar.setProgress(10); //set seekbar to mid position
            	balanceSeekBar.setEnabled(false); //disable seekBar
                
            	editor.putBoolean("checked1", false);
                editor.commit();
            	
            }
        } else if(buttonView == bassBoostSwitch) {
            if (bassBoostSwitch.isChecked()) { 
            	bassBoostSeekBar.setEnabled(true);             	
            	if(AndroidActivity.bassBoost != null) {
            		try {
            		 // getEnabled is checked first so that setEnabled runs only when the state
            		 // changes. An IllegalStateException from either call is reported as
            		 // unsupported, but the switch stays on and checked1a is still saved.
            		 if(AndroidActivity.bassBoost.getEnabled() == false) AndroidActivity.bassBoost.setEnabled(true);
            		} catch(IllegalStateException ise) {
            			AndroidActivity.showToast("Audio Engine Status", "BASSBOOST Not Supported in Current Session");
            			ise.printStackTrace();
            		}
            	}            	
            	editor.putBoolean("checked1a", true);
                editor.commit();
            } else {
            	// If this activity listens to the seek bar, resetting progress to 0 runs
            	// onProgressChanged while the effect is still enabled, so strength 0 and bb_level
            	// 0 are stored before the effect is disabled below.
            	bassBoostSeekBar.setProgress(0);
            	bassBoostSeekBar.setEnabled(false); 
            	
            	if(AndroidActivity.bassBoost != null) {
            		try {            	
            			AndroidActivity.bassBoost.setEnabled(false);
            		} catch(IllegalStateException ise) { ise.printStackTrace(); }
            	}            	
            	editor.putBoolean("checked1a", false);
                editor.commit(); 
            }
        } else if (buttonView == virtualizerSwitch) {
            if (virtualizerSwitch.isChecked()) {
            	virtualizerSpinner.setEnabled(true);
            	virtualizerSeekBar.setEnabled(true); 
            	
            	if(AndroidActivity.virtualizer != null) {
            		try {            	
            		 if(AndroidActivity.virtualizer.getEnabled() == false) AndroidActivity.virtualizer.setEnabled(true);
            		} catch(IllegalStateException ise) {
            			AndroidActivity.showToast("Audio Engine Status", "VIRTUALIZER Not Supported in Current Session");
            			ise.printStackTrace();
            		}
            	}
            	
            	// Position 0 is selected every time the virtualizer is turned on, dropping any
            	// earlier spinner choice; restoreState then reselects the saved one.
            	virtualizerSpinner.setSelection(0);
            	
            	editor.putBoolean("checked2", true);
                editor.commit();
            } else {
            	virtualizerSeekBar.setProgress(0);
            	virtualizerSeekBar.setEnabled(false);
            	virtualizerSpinner.setSelection(0);
            	virtualizerSpinner.setEnabled(false);
            	
            	if(AndroidActivity.virtualizer != null) {
            		try {            	
            			AndroidActivity.virtualizer.setEnabled(false); 
            		} catch(IllegalStateException ise) { ise.printStackTrace(); } 
            	}
            	// Here the reverb preset depends on the virtualizer: turning the virtualizer off
            	// also unchecks the preset switch. With this listener attached, that re-enters
            	// onCheckedChanged, which disables presetReverb and clears checked3.
            	if(presetSwitch.isChecked()) {
            		presetSwitch.setChecked(false);
            	}
            	
            	editor.putBoolean("checked2", false);
                editor.commit(); 
            }
        } else if (buttonView == presetSwitch) {
            if (presetSwitch.isChecked()) {
            	presetSpinner.setEnabled(true);
            	if(!virtualizerSwitch.isChecked()) virtualizerSwitch.setChecked(true); //also enable Virtualizer
            	
            	// The 200 ms delay on the handler means ReverbEnableTask runs after this toggle
            	// has finished, along with any virtualizer toggle it set off above.
            	handler.postDelayed(new ReverbEnableTask(this), 200);
            	
            	editor.putBoolean("checked3", true);
                editor.commit();
            } else {
            	presetSpinner.setSelection(0);
            	presetSpinner.setEnabled(false);
            	
            	if(AndroidActivity.presetReverb != null) {
            		try {            	
            		 AndroidActivity.presetReverb.setEnabled(false);
            		} catch(IllegalStateException ise) {
            			ise.printStackTrace();
            		}
            	}
            	
            	editor.putBoolean("checked3", false);
                editor.commit(); 
            }
        }
    }  
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.fx); //fx.xml will be the main view 
          
          activity = this;
          
          // This must be set before any listener fires, since every handler path calls
          // prefs.edit().
          prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()); 
          
          FxInitTask fxInit = new FxInitTask(this);
          
          // Posting with a 50 ms delay runs FxInitTask on this thread after onCreate returns
          // rather than during it.
          handler.postDelayed(fxInit, 50);
              
    };
    
    @Override
	 public void onDestroy() {
    	super.onDestroy();    	
    	
    	// Spinner and balance positions are written only here, not on each change, so they are
    	// stored when the screen is destroyed.
    	savePreferences();
    	
    	if(AndroidActivity.mainActivity != null) { //MainActivity has not been destroyed
    	
    		// The FX button shows its pressed image when any of the four switches is on, and the
    		// plain image otherwise.
    		if(balanceSwitch.isChecked() || bassBoostSwitch.isChecked() || virtualizerSwitch.isChecked() || presetSwitch.isChecked()) {
    			AndroidActivity.fxButton.setImageResource(R.drawable.img_fx_pressed2);
    		} else AndroidActivity.fxButton.setImageResource(R.drawable.img_fx);
      
    		// The defaults of 1.0 mean full volume when no balance has been saved yet; the balance
    		// branch of onProgressChanged keeps these keys current.
    		AndroidActivity.leftVolume = prefs.getFloat("panL", 1.0f); //get leftVolume from sharedPrefs
    		AndroidActivity.rightVolume = prefs.getFloat("panR", 1.0f); //get rightVolume from sharedPrefs 
    	} //end nested if
    }
    
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { 
		
		// A fresh editor is used for every progress event. That includes programmatic setProgress
		// calls from restoreState and onCheckedChanged, since fromUser is not checked.
		editor = prefs.edit();
		
		if(seekBar == bassBoostSeekBar) {
			
			if(AndroidActivity.bassBoost != null) {	
        	 try {
        		 // Strength is applied only when this session both controls the effect and has it
        		 // enabled. Otherwise a toast is shown and bb_level keeps its previous value.
        		 if(!AndroidActivity.bassBoost.hasControl() || !AndroidActivity.bassBoost.getEnabled()) {
        			 AndroidActivity.showToast("Audio Engine Status", "BASSBOOST Not Supported in Current Session");
        		 } else { 
        			 // Progress is scaled by 100: for example, progress 7 gives strength 700, the
        			 // label "7dB" and a saved bb_level of 7.
        			 AndroidActivity.bassBoost.setStrength((short)((short)progress * 100));
        			 bassBoostLabel.setText("" + progress + "dB");
        			 editor.putInt("bb_level", progress);
                     editor.commit();
        		 }
        	 } catch(IllegalArgumentException iae) {
        		 AndroidActivity.showToast("Audio Engine Status", "BASSBOOST Not Supported in Current Session");
        		 iae.printStackTrace();
        	 } catch(UnsupportedOperationException uoe) {
        		 AndroidActivity.showToast("Audio Engine Status", "BASSBOOST Not Supported in Current Session");
        		 uoe.printStackTrace();
        	 } catch(IllegalStateException ise) {
        		 AndroidActivity.showToast("Audio Engine Status", "BASSBOOST Not Supported in Current Session");
        		 ise.printStackTrace();
        	 } catch(RuntimeException re) {
        		 AndroidActivity.showToast("Audio Engine Status", "BASSBOOST Not Supported in Current Session");
        		 re.printStackTrace();
        	 }
        } else {
	 		AndroidActivity.showToast("Audio Engine Status", "BASSBOOST Not Supported in Current Session");
        } 
		
		} else if(seekBar == virtualizerSeekBar) {
		
			if(AndroidActivity.virtualizer != null) {	
        	 try {
        		 if(!AndroidActivity.virtualizer.hasControl() || !AndroidActivity.virtualizer.getEnabled()) {
    	 			 AndroidActivity.showToast("Audio Engine Status", "VIRTUALIZER Not Supported in Current Session");
        		 } else {
        			 // This uses the same scaling as bass boost: progress 3 gives strength 300,
        			 // the label "3dB" and a saved vr_level of 3.
        			 AndroidActivity.virtualizer.setStrength((short)((short)progress * 100));
        			 virtualizerLabel.setText("" + progress + "dB");
        			 editor.putInt("vr_level", progress);
                     editor.commit();
        		 }
        	 } catch(IllegalArgumentException iae) {
        		 AndroidActivity.showToast("Audio Engine Status", "VIRTUALIZER Not Supported in Current Session");
        		 iae.printStackTrace();
        	 } catch(UnsupportedOperationException uoe) {
        		 AndroidActivity.showToast("Audio Engine Status", "VIRTUALIZER Not Supported in Current Session");
        		 uoe.printStackTrace();
        	 } catch(IllegalStateException ise) {
        		 AndroidActivity.showToast("Audio Engine Status", "VIRTUALIZER Not Supported in Current Session");
        		 ise.printStackTrace();
        	 } catch(RuntimeException re) {
        		 AndroidActivity.showToast("Audio Engine Status", "VIRTUALIZER Not Supported in Current Session");
        		 re.printStackTrace();
        	 }
        } else {
        	AndroidActivity.showToast("Audio Engine Status", "VIRTUALIZER Not Supported in Current Session");
        } 
			
			
		} else if(seekBar == balanceSeekBar) {
		
			// Progress 10 is the centre. Below it the right side is cut and above it the left side
			// is cut, reaching 0 at progress 0 or 20.
			if(progress < 10) {        			
    			// The side not being lowered is saved at full volume, so no value lowered on the
    			// other side of the centre survives a move across it.
    			float rightVolume_Local = progress / (float)(10 * 1.0f);
    			setPanVolume(1.0f, rightVolume_Local);
    			editor.putFloat("panR", rightVolume_Local); //put new right vol in shared prefs
    			editor.putFloat("panL", 1.0f);
                editor.commit();
        	} else if(progress > 10) {        			
    			// This mirrors the case above: progress 15 gives a left volume of (20 - 15) / 10 =
    			// 0.5, with the right at 1.0.
    			float leftVolume_Local = (20 - progress) / (float)(10 * 1.0f);
    			setPanVolume(leftVolume_Local, 1.0f);
    			editor.putFloat("panL", leftVolume_Local); //put new left vol in shared prefs
    			editor.putFloat("panR", 1.0f);
                editor.commit();
    		} else {
    			// At the centre both sides return to 1.0, committed as two separate writes.
    			setPanVolume(1.0f, 1.0f); //reset
    			editor.putFloat("panR", 1.0f); //put new rightVolume in shared prefs
                editor.commit();
    			editor.putFloat("panL", 1.0f); //put new leftVolume in shared prefs
                editor.commit();
    		}
			
		}
	}

	/**
	 * Only onProgressChanged reacts to the seek bars; the start and end of a touch do nothing.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}

}
