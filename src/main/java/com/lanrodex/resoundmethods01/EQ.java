/*
 * Runs the equalizer screen: eleven SeekBar faders (indices 0 to 9 are bands, index 10 is INPUT
 * gain) whose positions, with 15 as the flat center, are turned into levels and sent to
 * AndroidActivity.equalizer through sendBandLevel, and to AndroidActivity.loudnessEnhancer for
 * INPUT. onProgressChanged is the hub. A drag by the user first moves other faders according to
 * the active mode (selective link, link, absolute or chain), and then every position change, from
 * the user or from code, sends that fader's level and records it in bandLevels and sliderValues.
 * The preset list holds User at position 0, five stored custom slots at 1 to 5 and built-in curves
 * at 6 to 24, and each finished drag is written back to the checked slot in SharedPreferences.
 * onCreate only loads the layout and preferences and posts EqInitTask. The public view fields are
 * never assigned in this class, so every other method assumes that outside start-up work has
 * filled them first.
 */
package com.lanrodex.resoundmethods01;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import unnamed.EqPresetAdapter;
import unnamed.EqSliderAnimator;
import unnamed.CustomPresetSaveListener;
import unnamed.DismissDialogListener;
import unnamed.PeakMeterUpdater;
import unnamed.EqInitTask;
import unnamed.RenameMenuListener;
import unnamed.BandDragListener;
import unnamed.NoOpTouchListener;
import unnamed.SelectToggleListener;

/**
 * One instance is the click, item-click, item-long-click, checkbox and seek-bar listener for its
 * own views. Each callback compares the source against the fields to choose a branch, and the
 * comparisons are made in a fixed order, so the first matching field wins. The SuppressLint
 * annotation quiets lint about newer platform calls; only some of them are guarded by SDK_INT
 * checks below.
 */
@SuppressLint("NewApi")
public class EQ extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Static, so it always points at the list of the most recently wired screen. Its checked
     * position is treated as the active preset slot by the undo, save and stop-drag paths: 0 is
     * User, 1 to 5 are custom slots, and anything else is a built-in or nothing checked.
     */
    public static ListView presetListView;

    /**
     * Set to the current instance in onCreate and never cleared here.
     */
    static Activity activity;

    private RelativeLayout rootLayout;

    /**
     * Static store shared by all instances. Keys used here are "levels0", "levels", "levels2" to
     * "levels5" (each followed by a band index), "lastSet", "currAmp", "currAmp2", "currScale",
     * "checked", "isSUS", "transport" and "level2" (the last two also followed by a band index).
     */
    public static SharedPreferences prefs = null;

    private VisualizerView2 visualizer = null;

    private Handler handler = new Handler();

    /**
     * Reassigned from prefs.edit() at the start of each batch of writes, so a stale editor from an
     * earlier batch is never reused across methods.
     */
    private Editor editor = null;

    /**
     * Last level requested for each fader, read back as the neighbour's value when a pair is
     * combined into one equalizer band. A null array or a null entry reads as 0 through
     * getBandTarget.
     */
    private Integer[] bandTargets = null;

    /**
     * Level computed for each fader (baseLevels plus the mapped amount), with index 10 holding the
     * INPUT amount. The scale and bypass buttons resend from it, and onDestroy saves it under
     * "level2".
     */
    private int[] bandLevels = new int[11];

    /**
     * Raw fader positions as last reported to onProgressChanged. The undo and redo snapshots are
     * copied from here, not from the SeekBars themselves.
     */
    private int[] sliderValues = new int[11];
    /**
     * Positions captured by saveUndoState or by a preset load, restored by the first UNDO press.
     */
    private int[] undoLevels = new int[11];

    /**
     * Positions captured just before an undo, so the following REDO press can return to them.
     */
    private int[] redoLevels = new int[11];

    /**
     * Checked list positions that go with the undo and redo snapshots. applyPresetLevels re-checks
     * them without reloading the preset.
     */
    private int undoPreset = 0;
    private int redoPreset = 0;

    /**
     * 0 means the next press of the undo button undoes and 1 means it redoes. saveUndoState always
     * resets it to 0.
     */
    private int undoState = 0;

    /**
     * Index of the preset last loaded by onItemClick, or 0 after a save path falls back to User. A
     * value of 0 or above 5 means the INPUT fader is not part of a stored slot, so its level comes
     * from "currAmp2" instead.
     */
    private int currentPreset = 0;

    /**
     * Stays false until enableControls finishes. This keeps the built-in preset restored at
     * start-up from resetting the INPUT fader, which enableControls then restores on its own.
     */
    private boolean initialized = false;

    /**
     * Like the other public views below, it is never assigned in this class. It must be set from
     * outside before its listener can fire, or the comparisons in onClick can never match it.
     */
    public CheckBox eqToggle = null;

    public TextView zeroButton = null;

    public TextView modeToggle = null;

    public TextView presetSaveButton = null;

    public TextView chainStep2Button = null;

    public TextView chainStep3Button = null;

    public TextView chainStep4Button = null;

    public TextView chainStep5Button = null;

    public TextView chainIncreaseButton = null;

    public TextView chainAlternateButton = null;

    public TextView chainWaveButton = null;

    public ImageButton shiftUpButton = null;

    public ImageButton shiftDownButton = null;

    public ImageButton compressButton = null;

    public ImageButton expandButton = null;

    public ImageButton rotateRightButton = null;

    public ImageButton rotateLeftButton = null;

    private TextView undoButton = null;

    public TextView randomButton = null;

    public TextView invertButton = null;

    private TextView bypassButton = null;

    private TextView scaleButton = null;

    private TextView plusScaleLabel = null;

    private TextView minusScaleLabel = null;

    /**
     * Divisor applied in sendBandLevel to the combined pair level. It is 2.2 in the ±15dB setting
     * and 5.0 in the ±5dB setting. For example, a combined 100 becomes ceil(100 / 2.2) = 46, or
     * exactly 20 at 5.0.
     */
    private double scaleFactor = 2.2;

    /**
     * 100 with the ±15dB setting and 300 with ±5dB. It divides band readouts and is saved as
     * "currScale", and restoreCheckedState re-enters ±5dB when it reads back 300.
     */
    private int scaleValue = 100;

    public TextView linkButton = null;

    public TextView chainButton = null;

    public TextView suspendButton = null;

    public TextView absoluteButton = null;

    public TextView autoButton = null;

    public TextView drawButton = null;

    public TextView selectiveLinkButton = null;

    public TextView clearButton = null;

    public ImageView chainTypeButton = null;

    /**
     * Mode flags. Every mode button clears the others, and onProgressChanged tests them in the
     * order selective link, link, absolute, chain, so only the first true one shapes a drag.
     * selectivePending marks the step in which faders are being marked but are not yet linked.
     */
    private Boolean relativeLinked = false;
    private Boolean selectiveLinked = false;
    private Boolean selectivePending = false;

    private Boolean chainMode = false;
    private Boolean chainTypeTwo = false;
    private Boolean absoluteMode = false;
    /**
     * Starts true, and it is the only flag modeToggle tests: when it is true the toggle moves to
     * chain mode, otherwise to suspend.
     */
    private Boolean suspendMode = true;
    private Boolean autoMode = false;

    /**
     * Direction last chosen with the shift and rotate buttons. Each of those buttons leaves
     * exactly one of the four flags true; nothing in this class reads them.
     */
    public Boolean shiftUpFlag = true;
    public Boolean shiftDownFlag = false;
    public Boolean rotateRightFlag = false;
    public Boolean rotateLeftFlag = false;

    private TextView statusText = null;

    private TextView modeText = null;

    private TextView scaleText = null;

    private TextView meteringText = null;

    private TextView presetText = null;

    private ImageButton panelToggleButton = null;

    private RelativeLayout bandsPanel = null;

    private TextView helpButton = null;

    private TextView meterButton = null;
    /**
     * Tracks whether peak metering is running, so the meter button, onPause and disableControls
     * know whether one click will turn it off.
     */
    private Boolean meteringOn = false;
    private TextView meterReadout = null;

    /**
     * True while the equalizer is held at baseLevels. Any fader change or touch clicks the bypass
     * button again, which resends bandLevels.
     */
    private boolean bypassed = false;

    /**
     * chainOffsetN is how far a fader N positions away from the dragged one may trail behind it in
     * chain mode. The initial values match the +5 step preset, which restoreMode also selects.
     */
    private int chainOffset1 = 5;
    private int chainOffset2 = 10;
    private int chainOffset3 = 15;
    private int chainOffset4 = 20;
    private int chainOffset5 = 25;
    private int chainOffset6 = 30;
    private int chainOffset7 = 35;
    private int chainOffset8 = 40;
    private int chainOffset9 = 45;

    private RelativeLayout faderLayout = null;

    /**
     * Raw list of preset names in list order, filled outside this class and wrapped by
     * EqPresetAdapter. onItemClick reads the label for an index from it and ignores clicks past
     * its size.
     */
    public ArrayList presetItems = new ArrayList();
    /**
     * Together with levelRange, this maps a fader position to a level as baseLevel + (levelRange -
     * baseLevel) * position / 30 in integer math. With the declared 0 and 100, position 21 gives
     * 70.
     */
    public int baseLevel = 0;

    public int levelRange = 100;

    /**
     * Faders 0 to 9 are the bands and fader 10 is INPUT gain. Loops bounded by bandCount cover
     * only the band faders, while the loops to 11 also move INPUT.
     */
    public SeekBar[] faders = new SeekBar[11];

    public TextView[] faderTitles = new TextView[11];
    public TextView[] faderReadouts = new TextView[11];

    /**
     * Number of band faders that the bandCount loops touch. It stays 0 until set from outside, so
     * before then those loops, including the level-send loop in onProgressChanged, do nothing.
     */
    public int bandCount = 0;

    /**
     * Per-band offset added to the mapped amount, and the level sent on bypass or reset. It has
     * ten entries, one per band fader, and the last band rests 100 below the others.
     */
    public static final short[] baseLevels = {
            (short) 0, (short) 0, (short) 0, (short) 0, (short) 0,
            (short) 0, (short) 0, (short) 0, (short) 0, (short) -100
    };

    /**
     * One label per fader in array order; the eleventh labels the INPUT fader.
     */
    public final String[] bandLabels = new String[] {
            "32", "64", "130", "270", "650", "1k", "2k", "4k", "8k", "16k", "INPUT"
    };

    /**
     * Twenty-five names in list order. Indices 6 to 24 match the built-in cases in onItemClick (6
     * is Rock and 24 is LowCut Filter), and 1 to 5 are the slots that can be saved, renamed and
     * long-pressed.
     */
    public final String[] presetNames = new String[] {
            "User",
            "Custom 1",
            "Custom 2",
            "Custom 3",
            "Custom 4",
            "Custom 5",
            "Rock",
            "Pop",
            "RnB",
            "Classic",
            "Electro",
            "Dance",
            "Club",
            "Acoustic",
            "Drums",
            "Vocals",
            "Deep",
            "Smooth",
            "Presence",
            "Enhance",
            "Crunch",
            "FAT",
            "HighCut Filter",
            "Roll Highs",
            "LowCut Filter"
    };

    /**
     * Each built-in curve holds ten band positions on the 0 to 30 scale, where 15 is flat. Here
     * band 8 at 26 sits 11 steps above flat, and band 9 at 17 sits 2 above.
     */
    private int[] rockLevels = new int[] {
            15, 15, 15, 15, 15, 15, 21, 24, 26, 17
    };

    private int[] popLevels = new int[] {
            15, 15, 15, 15, 15, 16, 18, 16, 14, 12
    };

    private int[] rnbLevels = new int[] {
            16, 17, 15, 15, 11, 15, 15, 19, 21, 19
    };

    private int[] classicLevels = new int[] {
            12, 13, 14, 15, 15, 16, 13, 11, 7, 13
    };

    private int[] electroLevels = new int[] {
            16, 17, 15, 15, 15, 15, 21, 20, 19, 17
    };

    private int[] danceLevels = new int[] {
            17, 16, 15, 15, 13, 11, 13, 15, 19, 20
    };

    private int[] clubLevels = new int[] {
            17, 16, 15, 15, 13, 15, 13, 11, 11, 13
    };

    private int[] acousticLevels = new int[] {
            15, 14, 13, 12, 13, 17, 20, 22, 23, 22
    };

    private int[] drumsLevels = new int[] {
            11, 12, 13, 14, 14, 17, 17, 14, 14, 14
    };

    private int[] vocalsLevels = new int[] {
            9, 9, 9, 13, 15, 20, 20, 24, 17, 13
    };

    private int[] deepLevels = new int[] {
            20, 19, 17, 16, 15, 15, 14, 13, 11, 10
    };

    private int[] smoothLevels = new int[] {
            15, 16, 17, 16, 15, 15, 14, 14, 12, 12
    };

    private int[] presenceLevels = new int[] {
            15, 15, 15, 15, 15, 17, 21, 22, 21, 17
    };

    private int[] enhanceLevels = new int[] {
            15, 15, 15, 15, 15, 15, 16, 18, 20, 22
    };

    private int[] crunchLevels = new int[] {
            15, 15, 15, 14, 14, 16, 22, 21, 18, 16
    };

    /**
     * The largest lift of all the built-in curves, 12 steps above flat at band 3.
     */
    private int[] fatLevels = new int[] {
            15, 15, 21, 27, 16, 16, 16, 15, 15, 17
    };

    /**
     * Flat up to band 7, then 3 steps down at band 8 and 12 steps down at band 9.
     */
    private int[] highCutLevels = new int[] {
            15, 15, 15, 15, 15, 15, 15, 15, 12, 3
    };

    private int[] rollHighsLevels = new int[] {
            15, 15, 15, 15, 15, 15, 15, 12, 8, 4
    };

    /**
     * The mirror of highCutLevels at the low end: band 0 is 12 steps below flat and band 1 is 3
     * below.
     */
    private int[] lowCutLevels = new int[] {
            3, 12, 15, 15, 15, 15, 15, 15, 15, 15
    };

    /**
     * A single instance, posted and removed by auto mode and by the shift and rotate buttons.
     * Because the same object is removed before each post, only one queued run is pending at a
     * time.
     */
    private Runnable autoRunnable = new EqSliderAnimator(this);

    /**
     * Posted once when metering starts and removed when it stops, so a second start cannot queue a
     * second polling chain while the first is running.
     */
    private Runnable meterRunnable = new PeakMeterUpdater(this);

    /**
     * Puts saved positions back on all eleven faders, INPUT included. Each setProgress that
     * changes a value calls onProgressChanged with fromUser false, so levels are resent but no
     * mode moves other faders.
     */
    private void applyPresetLevels(int index, int[] levels) {
        for (int band = 0; band < 11; band += 1) {
            int level = levels[band];
            faders[band].setProgress(level);
        }
        // The list is checked directly, without performItemClick, so undo and redo do not reload
        // the preset over the restored levels. A negative index (none checked) means User.
        if (index < 0) index = 0;
        presetListView.setItemChecked(index, true);
        presetListView.setSelection(index);
    }

    /**
     * Keeps the fader within offset steps of the dragged position. For example, with offset 5 and
     * the dragged fader at 25, a fader at 15 is raised to 20, one at 22 stays where it is, and one
     * at 27 is not moved because 25 is not below 22. An offset of 0 pins the fader to the dragged
     * position. A result outside the SeekBar's range is clamped by setProgress.
     */
    private void moveFaderToward(SeekBar fader, int index, int offset) {
        if (index > fader.getProgress() + offset) {
            fader.setProgress(index - offset);
        }
        if (index < fader.getProgress() - offset) {
            fader.setProgress(index + offset);
        }
    }

    /**
     * The same trailing rule as moveFaderToward, applied to the two faders that are the same
     * distance from the dragged one on either side. The four checks each read the fader's current
     * position, so each fader is adjusted on its own.
     */
    private void moveFaderPairToward(SeekBar fader, SeekBar fader2, int index, int offset) {
        if (index > fader.getProgress() + offset) {
            fader.setProgress(index - offset);
        }
        if (index > fader2.getProgress() + offset) {
            fader2.setProgress(index - offset);
        }
        if (index < fader.getProgress() - offset) {
            fader.setProgress(index + offset);
        }
        if (index < fader2.getProgress() - offset) {
            fader2.setProgress(index + offset);
        }
    }

    /**
     * These static pass-throughs give code outside the class, which receives the instance, access
     * to private fields and methods without widening their visibility.
     */
    public static void saveCurrentPreset(EQ eq) {
        eq.saveCurrentPreset();
    }

    public static void selectPreset(EQ eq, int index) {
        eq.selectPreset(index);
    }

    public static void setEditor(EQ eq, Editor e) {
        eq.editor = e;
    }

    public static void setPanelToggleButton(EQ eq, ImageButton b) {
        eq.panelToggleButton = b;
    }

    public static void setFaderLayout(EQ eq, RelativeLayout v) {
        eq.faderLayout = v;
    }

    public static void setUndoButton(EQ eq, TextView b) {
        eq.undoButton = b;
    }

    public static void setVisualizer(EQ eq, VisualizerView2 v) {
        eq.visualizer = v;
    }

    public static void showRenameDialog(EQ eq, String name, int index) {
        eq.showRenameDialog(name, index);
    }

    public static void setBandTargets(EQ eq, Integer[] bandTargets) {
        eq.bandTargets = bandTargets;
    }

    /**
     * Writes all eleven positions under the label followed by the band index, for example
     * "levels3" and band 7 give "levels37". Nothing is stored until commit, which writes the whole
     * batch at once.
     */
    private void saveLevels(String label) {
        editor = prefs.edit();
        for (int band = 0; band < 11; band += 1) {
            editor.remove(label + band);
            editor.putInt(label + band, faders[band].getProgress());
        }
        editor.commit();
    }

    /**
     * Asks for a new name for a custom slot. The field is filled with the current title and fully
     * selected, so typing replaces it. Nothing is built or shown once the activity is finishing,
     * because a dialog needs a live window.
     */
    private void showRenameDialog(String title, int index) {
        if (!this.isFinishing())
        {
            AlertDialog.Builder popBuilder = new AlertDialog.Builder(this,
                    android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
            popBuilder.setTitle("Rename " + title);
            final EditText textInput = new EditText(this);
            textInput.setInputType(InputType.TYPE_CLASS_TEXT);
            textInput.setText(title);
            textInput.selectAll();
            popBuilder.setView(textInput);
            // Forces the soft keyboard up at once so the selected text can be typed over without
            // tapping the field first.
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            // The slot index passed here lets the save listener rename the slot that was
            // long-pressed, rather than whichever row is checked at the time.
            popBuilder.setPositiveButton("DONE",
                    new CustomPresetSaveListener(this, textInput, index));
            popBuilder.setNegativeButton("Cancel",
                    new DismissDialogListener(this));

            try
            {
                // Any failure while showing the dialog is printed instead of ending the activity.
                if (!this.isFinishing()) popBuilder.show();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public static Handler getHandler(EQ eq) {
        return eq.handler;
    }

    /**
     * Checks a row and reproduces what a tap would do. For any row except User, performItemClick
     * runs the list's click listener so the preset loads. For User only the label changes, so the
     * positions on the faders, and the saved User keys, are not reloaded. Every exception, such as
     * an index past presetItems, is printed and ignored.
     */
    private void selectPreset(int index) {
        try {
            presetListView.setItemChecked(index, true);
            if (presetListView.getCheckedItemPosition() != 0)
            {
                presetListView.performItemClick(null, index, -1L);
            } else {
                presetText.setText("Preset: " + (String)presetItems.get(index));
            }
            // While the list is disabled no row may stay checked. The label and the list scroll
            // position are still updated.
            if (!presetListView.isEnabled()) presetListView.setItemChecked(index, false);
            presetListView.setSelection(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chain-type-two rule keeps faders on the dragged fader's side of the center. With the
     * dragged position at 15 or above, a fader more than offset below it is raised to position
     * minus offset. A fader above 15 is instead pulled to position minus offset but never below
     * 15. For example, with offset 5 and the dragged position at 18, a fader at 25 goes to 13 and
     * is then held at 15. Below 15 the mirror rule applies, and the second branch only ever sees
     * positions under 15.
     */
    private void moveFaderPastCenter(SeekBar fader, int index, int offset) {
        if (index >= 15) {
            if (index > fader.getProgress() + offset) {
                fader.setProgress(index - offset);
            } else if (fader.getProgress() > 15)
            {
                fader.setProgress(index - offset);
                if (fader.getProgress() < 15) {
                    fader.setProgress(15);
                }
            }
        }
        else if (index <= 15) {
            if (index < fader.getProgress() - offset) {
                fader.setProgress(index + offset);
            } else if (fader.getProgress() < 15)
            {
                fader.setProgress(index + offset);
                if (fader.getProgress() > 15) {
                    fader.setProgress(15);
                }
            }
        }
    }

    /**
     * The past-center rule of moveFaderPastCenter applied in turn to two faders that are the same
     * distance from the dragged one, each judged on its own current position.
     */
    private void moveFaderPairPastCenter(SeekBar fader, SeekBar fader2, int index, int offset) {
        if (index >= 15) {
            if (index > fader.getProgress() + offset) {
                fader.setProgress(index - offset);
            } else if (fader.getProgress() > 15)
            {
                fader.setProgress(index - offset);
                if (fader.getProgress() < 15) {
                    fader.setProgress(15);
                }
            }
            if (index > fader2.getProgress() + offset) {
                fader2.setProgress(index - offset);
            } else if (fader2.getProgress() > 15)
            {
                fader2.setProgress(index - offset);
                if (fader2.getProgress() < 15) {
                    fader2.setProgress(15);
                }
            }
        }
        else if (index <= 15) {
            if (index < fader.getProgress() - offset) {
                fader.setProgress(index + offset);
            } else if (fader.getProgress() < 15)
            {
                fader.setProgress(index + offset);
                if (fader.getProgress() > 15) {
                    fader.setProgress(15);
                }
            }
            if (index < fader2.getProgress() - offset) {
                fader2.setProgress(index + offset);
            } else if (fader2.getProgress() < 15)
            {
                fader2.setProgress(index + offset);
                if (fader2.getProgress() > 15) {
                    fader2.setProgress(15);
                }
            }
        }
    }

    public static void setBandsPanel(EQ eq, RelativeLayout v) {
        eq.bandsPanel = v;
    }

    public static void setBypassButton(EQ eq, TextView v) {
        eq.bypassButton = v;
    }

    /**
     * Loads all eleven positions for a slot. A key that was never written reads as 15, so an
     * unused custom slot loads flat with INPUT at center.
     */
    private void loadLevels(String label) {
        for (short band = 0; band < 11; band += 1 ) {
            int level = prefs.getInt(label + band, 15);
            faders[band].setProgress(level);
        }
    }

    public static TextView getMeterReadout(EQ eq) {
        return eq.meterReadout;
    }

    /**
     * Takes the snapshot that the next UNDO press will restore. This includes the checked list
     * row, read before any change the caller makes, and it sets the button back to UNDO.
     */
    private void saveUndoState() {
        undoState = 0;
        for (int band = 0; band < 11; band += 1) {
            undoLevels[band] = sliderValues[band];
        }
        undoPreset = presetListView.getCheckedItemPosition();
        undoButton.setSelected(false);
        undoButton.setText("UNDO");
    }

    public static void setScaleButton(EQ eq, TextView v) {
        eq.scaleButton = v;
    }

    public static VisualizerView2 getVisualizer(EQ eq) {
        return eq.visualizer;
    }

    /**
     * Captures the current positions and row just before an undo overwrites them, so REDO can
     * return.
     */
    private void saveRedoState() {
        for (int band = 0; band < 11; band += 1) {
            redoLevels[band] = sliderValues[band];
        }
        redoPreset = presetListView.getCheckedItemPosition();
    }

    public static void setPlusScaleLabel(EQ eq, TextView v) {
        eq.plusScaleLabel= v;
    }

    public static TextView getUndoButton(EQ eq) {
        return eq.undoButton;
    }

    /**
     * Brings the screen back from the disabled state, and the order of steps matters. The User
     * positions are restored first, then the last preset is selected over them, then INPUT is
     * restored when the preset does not carry it, and only then are modes restored and initialized
     * set.
     */
    private void enableControls() {
        presetListView.setEnabled(true);
        // Setting a fresh adapter makes the list rebuild its rows after its enabled state changes.
        // disableControls does the same.
        presetListView.setAdapter(new EqPresetAdapter(this, presetItems));
        undoButton.setEnabled(true);
        meterButton.setEnabled(true);
        meterReadout.setEnabled(true);
        scaleButton.setEnabled(true);
        plusScaleLabel.setEnabled(true);
        minusScaleLabel.setEnabled(true);
        zeroButton.setEnabled(true);
        modeToggle.setEnabled(true);
        presetSaveButton.setEnabled(true);
        invertButton.setEnabled(true);
        bypassButton.setEnabled(true);
        randomButton.setEnabled(true);
        shiftUpButton.setEnabled(true);
        shiftDownButton.setEnabled(true);
        compressButton.setEnabled(true);
        expandButton.setEnabled(true);
        rotateRightButton.setEnabled(true);
        rotateLeftButton.setEnabled(true);
        autoButton.setEnabled(true);
        drawButton.setEnabled(true);
        linkButton.setEnabled(true);
        selectiveLinkButton.setEnabled(true);
        chainButton.setEnabled(true);
        absoluteButton.setEnabled(true);
        suspendButton.setEnabled(true);
        statusText.setVisibility(View.VISIBLE);
        modeText.setVisibility(View.VISIBLE);
        scaleText.setVisibility(View.VISIBLE);
        meteringText.setVisibility(View.VISIBLE);
        presetText.setVisibility(View.VISIBLE);
        for (int band = 0; band < 11; band += 1) {
            faderReadouts[band].setEnabled(true);
            faderTitles[band].setEnabled(true);
            faders[band].setEnabled(true);
            // Each band and the INPUT fader start from the saved User positions, and each changed
            // position is sent to the equalizer through onProgressChanged.
            faders[band].setProgress(prefs.getInt("levels0" + band, 15));
        }
        // Selecting a custom or built-in slot reloads its positions over the User ones. A saved
        // "lastSet" of 0 only relabels, so the User positions restored above stay.
        selectPreset(prefs.getInt("lastSet", 0));
        // Custom slots store their own INPUT position, so only User and built-in presets take
        // INPUT from "currAmp2", with 15 when the key is missing.
        if (currentPreset == 0 || currentPreset > 5) {
            faders[10].setProgress(prefs.getInt("currAmp2", 15));
        }
        // Metering is turned on automatically only when the equalizer is on and the player view is
        // expanded.
        if (eqToggle.isChecked() && AndroidActivity.playerExpanded) {
            meterButton.callOnClick();
        }
        // Runs while initialized is still false, so a restored built-in preset has not reset
        // INPUT.
        restoreMode();
        initialized = true;
    }

    public static void setMinusScaleLabel(EQ eq, TextView v) {
        eq.minusScaleLabel = v;
    }

    public static TextView getBypassButton(EQ eq) {
        return eq.bypassButton;
    }

    /**
     * Turns the equalizer off. It disables every control, stops metering, auto mode and the chain
     * step buttons, returns the scale to ±15dB, and flattens every band. The saved slot positions
     * are left untouched, so enableControls brings them back.
     */
    private void disableControls() {
        presetListView.setEnabled(false);
        presetListView.setAdapter(new EqPresetAdapter(this, presetItems));
        undoButton.setEnabled(false);
        meterButton.setEnabled(false);
        meterReadout.setEnabled(false);
        // callOnClick runs the listener even though the button was disabled just above, so
        // metering is switched off through its usual branch.
        if (meteringOn) {
            meterButton.callOnClick();
        }
        scaleButton.setEnabled(false);
        plusScaleLabel.setEnabled(false);
        minusScaleLabel.setEnabled(false);
        zeroButton.setEnabled(false);
        modeToggle.setEnabled(false);
        // Returns the copy button to its first step, so an unfinished GET does not survive a
        // switch off and on.
        presetSaveButton.setVisibility(View.VISIBLE);
        presetSaveButton.setText("GET");
        presetSaveButton.setSelected(false);
        presetSaveButton.setEnabled(false);
        invertButton.setEnabled(false);
        bypassButton.setEnabled(false);
        randomButton.setEnabled(false);
        shiftUpButton.setEnabled(false);
        shiftDownButton.setEnabled(false);
        compressButton.setEnabled(false);
        expandButton.setEnabled(false);
        rotateRightButton.setEnabled(false);
        rotateLeftButton.setEnabled(false);
        autoButton.setEnabled(false);
        drawButton.setEnabled(false);
        linkButton.setEnabled(false);
        selectiveLinkButton.setEnabled(false);
        clearButton.setEnabled(false);
        chainButton.setEnabled(false);
        // The enabled state of the +2 button stands for the whole group of chain step buttons, so
        // toggling once hides all of them.
        if (chainStep2Button.isEnabled()) {
            toggleChainSteps();
        }
        absoluteButton.setEnabled(false);
        suspendButton.setEnabled(false);
        statusText.setVisibility(View.GONE);
        modeText.setVisibility(View.GONE);
        scaleText.setVisibility(View.GONE);
        meteringText.setVisibility(View.GONE);
        presetText.setVisibility(View.GONE);
        // Stops any queued auto-mode step, so the faders are not moved after the controls are
        // locked.
        handler.removeCallbacks(autoRunnable);
        for (int band = 0; band < 11; band += 1) {
            faderReadouts[band].setEnabled(false);
            faderTitles[band].setEnabled(false);
            faders[band].setEnabled(false);
        }
        // A ±5dB scale is returned to ±15dB through the scale button's own branch, so its labels,
        // factor and scaleValue change together.
        if (scaleFactor == 5.0) {
            scaleButton.callOnClick();
        }
        // The order matters. User is checked without reloading, the current positions become the
        // undo snapshot, the bands are flattened, and the mode is saved. The flat positions are
        // not saved, because nothing here calls a save path.
        selectPreset(0);
        saveUndoState();
        reapplyAllBands();
        saveSuspendState();
    }

    public static void setHelpButton(EQ eq, TextView v) {
        eq.helpButton = v;
    }

    public static TextView getScaleButton(EQ eq) {
        return eq.scaleButton;
    }

    /**
     * Flips the eight chain-type and step buttons between enabled and disabled together, using the
     * +2 button's state to decide which way to go. Callers test that state first when they need a
     * particular outcome.
     */
    private void toggleChainSteps() {
        if (chainStep2Button.isEnabled() ) {
            chainTypeButton.setEnabled(false);
            chainStep2Button.setEnabled(false);
            chainStep3Button.setEnabled(false);
            chainStep4Button.setEnabled(false);
            chainStep5Button.setEnabled(false);
            chainIncreaseButton.setEnabled(false);
            chainAlternateButton.setEnabled(false);
            chainWaveButton.setEnabled(false);
        }
        else {
            chainTypeButton.setEnabled(true);
            chainStep2Button.setEnabled(true);
            chainStep3Button.setEnabled(true);
            chainStep4Button.setEnabled(true);
            chainStep5Button.setEnabled(true);
            chainIncreaseButton.setEnabled(true);
            chainAlternateButton.setEnabled(true);
            chainWaveButton.setEnabled(true);
        }
    }

    public static void setStatusText(EQ eq, TextView v) {
        eq.statusText = v;
    }

    public static ImageButton getPanelToggleButton(EQ eq) {
        return eq.panelToggleButton;
    }

    /**
     * Anything other than chain mode (suspend, link, selective link, absolute, auto or draw) is
     * saved as suspend, so restoreMode reopens only in suspend or chain.
     */
    private void saveSuspendState() {
        editor = prefs.edit();
        if (chainMode == false) {
            editor.putBoolean("isSUS", true);
        }
        else {
            editor.putBoolean("isSUS", false);
        }
        editor.commit();
    }

    public static void setModeText(EQ eq, TextView v) {
        eq.modeText = v;
    }

    public static TextView getHelpButton(EQ eq) {
        return eq.helpButton;
    }

    /**
     * Clicks +5 first so the offsets always start at the defaults. When "isSUS" is missing or
     * true, suspend is clicked. Otherwise chain is clicked and +5 is clicked again, because the
     * chain click overwrites the mode label with the plain "Mode: CHAIN".
     */
    private void restoreMode() {
        chainStep5Button.callOnClick();
        if (prefs.getBoolean("isSUS", true)) {
            suspendButton.callOnClick();
        }
        else {
            chainButton.callOnClick();
            chainStep5Button.callOnClick();
        }
    }

    public static void setScaleText(EQ eq, TextView v) {
        eq.scaleText = v;
    }

    public static TextView getMeterButton(EQ eq) {
        return eq.meterButton;
    }

    /**
     * Saves the faders to the checked custom slot. Any other case (User, a built-in or no row
     * checked) moves the selection to User and saves there, so changes to a built-in curve end up
     * in the User slot and "lastSet" points to it.
     */
    private void saveCurrentPreset() {
        switch (presetListView.getCheckedItemPosition()) {
            case 1:
                saveLevels("levels");
                break;
            case 2:
                saveLevels("levels2");
                break;
            case 3:
                saveLevels("levels3");
                break;
            case 4:
                saveLevels("levels4");
                break;
            case 5:
                saveLevels("levels5");
                break;
            default:
                selectPreset(0);
                currentPreset = 0;
                saveLevels("levels" + 0);
                editor = prefs.edit();
                editor.putInt("lastSet", 0);
                editor.commit();
                break;
        }
    }

    public static void setMeteringText(EQ eq, TextView v) {
        eq.meteringText = v;
    }

    /**
     * Saves the INPUT amount and position and the scale. The INPUT position is what restoring
     * later reads back, since "currAmp2" is the key enableControls uses. Any exception, for
     * example from the enhancer, is ignored, so onDestroy still goes on to its later steps.
     */
    private void saveInputState() {
        try {
            editor = prefs.edit();
            editor.putInt("currAmp", bandLevels[10]);
            editor.commit();
            editor.putInt("currAmp2", sliderValues[10]);
            editor.commit();
            editor.putInt("currScale", scaleValue);
            editor.commit();
            // Leaving with INPUT at center makes sure the enhancer is off, even though no position
            // change switched it off.
            if (AndroidActivity.loudnessEnhancer != null && AndroidActivity.loudnessEnhancer.getEnabled() && sliderValues[10] == 15) {
                AndroidActivity.loudnessEnhancer.setEnabled(false);
            }
            saveSuspendState();
        }
        catch (Exception e) {

        }
    }

    public static void setPresetText(EQ eq, TextView v) {
        eq.presetText = v;
    }

    public static int[] getSliderValues(EQ eq) {
        return eq.sliderValues;
    }

    /**
     * Restores the scale first, then the on/off state. setChecked fires onCheckedChanged only when
     * the state actually changes, so the off path calls disableControls itself in case the box was
     * already unchecked.
     */
    private void restoreCheckedState() {
        if(prefs.getInt("currScale", 100) == 300) {
            scaleButton.callOnClick();
        }
        if (prefs.getBoolean("checked", false)) {
            eqToggle.setChecked(true);
        }
        else {
            eqToggle.setChecked(false);
            disableControls();
        }
    }

    public static void setMeterButton(EQ eq, TextView v) {
        eq.meterButton = v;
    }

    public static int[] getUndoLevels(EQ eq) {
        return eq.undoLevels;
    }

    /**
     * Saves the computed band levels, not positions, under "level2" followed by the band index,
     * for each band fader only. Unlike saveLevels, it commits after every band.
     */
    private void saveLevelsToPrefs() {
        editor = prefs.edit();
        for (int band = 0; band < bandCount; band += 1) {
            editor.remove("level2" + band);
            editor.putInt("level2" + band, bandLevels[band]);
            editor.commit();
        }
    }

    public static void setMeterReadout(EQ eq, TextView v) {
        eq.meterReadout = v;
    }

    public static int[] getRedoLevels(EQ eq) {
        return eq.redoLevels;
    }

    public static RelativeLayout getFaderLayout(EQ eq) {
        return eq.faderLayout;
    }

    public static TextView getPlusScaleLabel(EQ eq) {
        return eq.plusScaleLabel;
    }

    public static RelativeLayout getRootLayout(EQ eq) {
        return eq.rootLayout;
    }

    public static void restoreCheckedState(EQ eq) {
        eq.restoreCheckedState();
    }

    public static int getCurrentPreset(EQ eq) {
        return eq.currentPreset;
    }

    public static Editor getEditor(EQ eq) {
        return eq.editor;
    }

    /**
     * Returns 0 when no targets are set yet, or when this band has never been sent, so a pair can
     * be combined before both halves have a value.
     */
    public int getBandTarget(int band) {
        if (bandTargets != null && bandTargets[band] != null) {
            return bandTargets[band];
        }
        else return 0;
    }

    /**
     * The faders are set to center first, which sends levels only for faders that actually move.
     * The explicit loop then sends baseLevels to every band, including bands whose faders were
     * already at 15. The queued auto step is cancelled last.
     */
    public void reapplyAllBands() {
        resetFaders();
        for (int band = 0; band < bandCount; band += 1) {
            setBandLevel(band, baseLevels[band]);
        }
        handler.removeCallbacks(autoRunnable);
    }

    /**
     * Records the new target and combines it with its partner's stored target. Even faders pair
     * with the next fader and odd faders with the previous one, so faders 2 and 3 both feed
     * equalizer band 1. Both halves send the same two targets, but the weights depend on which
     * fader moved.
     */
    public void setBandLevel(int band, int level) {
        bandTargets[band] = level;
        double sideLeft = 0.0;
        double sideRight = 0.0;
        // Two neighbouring faders feed one equalizer band, weighted by distance from the center.
        if ((band + 1) % 2 == 0 ) {
            sideLeft = getBandTarget(band - 1);
            sideRight = getBandTarget(band);
        }
        else {
            sideLeft = getBandTarget(band);
            sideRight = getBandTarget(band + 1);
        }
        sendBandLevel(band, sideLeft, sideRight, bandCount, scaleFactor);
    }

    /**
     * Sends fader band's pair to equalizer band band / 2. AndroidActivity also sends the levels
     * saved on leaving through it at start.
     */
    public static void sendBandLevel(int band, double sideLeft, double sideRight, int bandCount, double scaleFactor) {
        // Weights come from the moved fader's distance from the middle of the fader row. For
        // example, with bandCount 10 and fader 2, side is 3, side2 is 0.25, side3 is 0.75 and
        // side4 is 1.25. Past the middle the sign flips: fader 9 gives side3 1.333 and side4
        // 0.667.
        double side = (bandCount/2.0) - band;
        double side2 = side / 12;
        double side3 = 1.0 - side2;
        double side4 = 1.0 + side2;
        // A positive left target is scaled up by side4 and a negative one is divided by side3. The
        // right target gets the opposite treatment. For example, with fader 2, a left of 40
        // becomes 50 and a right of -20 becomes -15, so the combined 35 divided by 2.2 rounds up
        // to 16.
        if (sideLeft > 0.0) {
            sideLeft = sideLeft * side4;
        }
        else {
            sideLeft = sideLeft / side3;
        }
        if (sideRight > 0.0) {
            sideRight = sideRight / side4;
        }
        else {
            sideRight = sideRight * side3;
        }
        try {
            // band / 2 is integer division, so each pair of faders lands on one equalizer band
            // (faders 0 and 1 on band 0, up to faders 8 and 9 on band 4). The combined level is
            // divided by scaleFactor, rounded up and narrowed to short. Nothing is sent while the
            // shared equalizer is null.
            if (AndroidActivity.equalizer != null) AndroidActivity.equalizer.setBandLevel(
                    (short)Math.ceil(band / 2)
                    , (short)Math.ceil((sideLeft + sideRight) / scaleFactor)
            );
        } catch (IllegalArgumentException e) {
            // Each kind of runtime failure gets the same toast and is printed. The fader and the
            // stored target keep the new value even though the equalizer did not take it.
            AndroidActivity.showToast("Audio Engine Status",
                    "EQ failed to load in Current Session");
            e.printStackTrace();
        } catch (UnsupportedOperationException e) {
            AndroidActivity.showToast("Audio Engine Status",
                    "EQ failed to load in Current Session");
            e.printStackTrace();
        } catch (IllegalStateException e) {
            AndroidActivity.showToast("Audio Engine Status",
                    "EQ failed to load in Current Session");
            e.printStackTrace();
        } catch (RuntimeException e) {
            AndroidActivity.showToast("Audio Engine Status",
                    "EQ failed to load in Current Session");
            e.printStackTrace();
        }
    }

    /**
     * Centers all eleven faders, INPUT included. In link modes the secondary progress is centered
     * too, so the next relative drag measures its change from 15.
     */
    public void resetFaders() {
        for (int band = 0; band < 11; band += 1 ) {
            faders[band].setProgress(15);
            if (relativeLinked || selectiveLinked) {
                faders[band].setSecondaryProgress(15);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the bands panel. Only a second back press leaves the activity. Before
        // EqInitTask has run there is no panel yet, and back leaves at once.
        if (bandsPanel != null && bandsPanel.getVisibility() == View.VISIBLE) {
            bandsPanel.setVisibility(View.GONE);
        }
        else {
            try {
                // The deck animation is restarted only when the main activity exists, something is
                // playing and the deck is shown.
                if (AndroidActivity.mainActivity != null && AndroidActivity.isAnyPlaying() && AndroidActivity.deckShown) {
                    AndroidActivity.animation.start();
                }
                // The main screen's equalizer button shows the on image when the toggle is
                // checked. Static fields of the main activity may not be set yet, and eqToggle is
                // null before start-up, so a NullPointerException is printed and leaving still
                // goes ahead.
                if (eqToggle.isChecked()) {
                    AndroidActivity.eqButton.setImageResource(R.drawable.img_eq_pressed2);
                } else {
                    AndroidActivity.eqButton.setImageResource(R.drawable.img_eq);
                }
            } catch (NullPointerException e)
            {
                e.printStackTrace();
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the equalizer toggle is handled. The controls are enabled or disabled before the
        // new state is committed as "checked", which restoreCheckedState reads on the next start.
        if (buttonView == eqToggle) {
            editor = prefs.edit();
            if (eqToggle.isChecked()) {
                enableControls();
                editor.putBoolean("checked", true);
                editor.commit();
            }
            else {
                disableControls();
                editor.putBoolean("checked", false);
                editor.commit();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Flattens every fader, INPUT included, after taking an undo snapshot, then saves the flat
        // positions to the checked custom slot or to User. For User or a built-in preset,
        // "lastSet" becomes 0, and the saved INPUT position is reset to 15 either way.
        if (v == zeroButton) {
            saveUndoState();
            reapplyAllBands();
            saveCurrentPreset();
            editor = prefs.edit();
            if (currentPreset == 0 || currentPreset > 5) {
                currentPreset = 0;
                editor.putInt("lastSet", 0);
                editor.commit();
            }
            editor.putInt("currAmp2", 15);
            editor.commit();
            AndroidActivity.showToast("All Levels set to 0dB", null);
        }
        else if (v == presetSaveButton) {
            // The copy works in two presses. GET stores the current positions under the
            // "transport" keys and changes the label to SET. The user then checks a custom slot,
            // which loads that slot's levels. SET puts the stored positions back on the faders and
            // writes them into that slot.
            if (presetSaveButton.getText().equals("GET")) {
                presetSaveButton.setText("SET");
                editor = prefs.edit();
                for (int band = 0; band < 11; band += 1)
                {
                    editor.remove("transport" + band);
                    editor.putInt("transport" + band, sliderValues[band]);
                }
                editor.commit();
                AndroidActivity.showToast("Select Custom Preset", "Press SET to save levels");
                presetSaveButton.setSelected(true);
            } else {
                int position = presetListView.getCheckedItemPosition();
                // SET is refused unless a custom slot from 1 to 5 is checked. The button stays in
                // SET so the user can pick one and press again.
                if (position <= 0 || position >= 6)
                {
                    AndroidActivity.showToast("Select Custom Preset", "Press SET to save levels");
                } else {
                    presetSaveButton.setText("GET");
                    presetSaveButton.setSelected(false);
                    String levels = null;
                    switch (position) {
                        case 1:
                            levels = "levels";
                            break;
                        case 2:
                            levels = "levels2";
                            break;
                        case 3:
                            levels = "levels3";
                            break;
                        case 4:
                            levels = "levels4";
                            break;
                        case 5:
                            levels = "levels5";
                            break;
                        default:
                            break;
                    }
                    editor = prefs.edit();
                    for (int band = 0; band < 11; band += 1) {
                        // A missing "transport" key reads as 15. Moving the faders also sends the
                        // copied levels to the equalizer through onProgressChanged.
                        int presetLevel = prefs.getInt("transport" + band, 15);
                        faders[band].setProgress(presetLevel);
                        editor.remove(levels + band);
                        editor.putInt(levels + band, presetLevel);
                    }
                    editor.commit();
                }
            }
        }
        else if (v == scaleButton) {
            // Switches between ±15dB (factor 2.2, scaleValue 100) and ±5dB (factor 5.0, scaleValue
            // 300). Any factor other than 2.2 is treated as the ±5dB state and switched back.
            if (scaleFactor == 2.2) {
                scaleText.setText("Scale: +/-5dB");
                scaleFactor = 5.0;
                scaleValue = 300;
                plusScaleLabel.setText("+5dB");
                minusScaleLabel.setText("-5dB");
                scaleButton.setText("5dB");
            }
            else {
                scaleText.setText("Scale: +/-15dB");
                scaleFactor = 2.2;
                scaleValue = 100;
                plusScaleLabel.setText("+15dB");
                minusScaleLabel.setText("-15dB");
                scaleButton.setText("15dB");
            }
            // Resends every band level through the new divisor without moving any fader. The
            // readouts show the level above the base divided by scaleValue with integer division,
            // so 150 shows as 1 at ±15dB and 0 at ±5dB.
            for (int band = 0; band < bandCount; band += 1) {
                setBandLevel(band, bandLevels[band]);
                faderReadouts[band].setText("" + (bandLevels[band] - baseLevels[band]) / scaleValue);
            }
        }
        else if (v == undoButton) {
            // The first press keeps the current positions for redo, then restores the snapshot and
            // its row without reloading the preset, and stops auto mode. The second press restores
            // the redo positions and restarts auto mode after 400 ms when it is on.
            if (undoState == 0) {
                undoState = 1;
                saveRedoState();
                applyPresetLevels(undoPreset, undoLevels);
                handler.removeCallbacks(autoRunnable);
                undoButton.setSelected(true);
                undoButton.setText("REDO");
            }
            else {
                undoState = 0;
                applyPresetLevels(redoPreset, redoLevels);
                undoButton.setSelected(false);
                undoButton.setText("UNDO");
                if (autoMode) handler.postDelayed(autoRunnable, 400L);
            }
            // The restored positions are saved to whichever slot is now checked, so undo and redo
            // survive a restart. A built-in row saves nothing.
            switch (presetListView.getCheckedItemPosition()) {
                case 0:
                    saveLevels("levels0");
                    break;
                case 1:
                    saveLevels("levels");
                    break;
                case 2:
                    saveLevels("levels2");
                    break;
                case 3:
                    saveLevels("levels3");
                    break;
                case 4:
                    saveLevels("levels4");
                    break;
                case 5:
                    saveLevels("levels5");
                    break;
                default: break;
            }
        }
        else if (v == panelToggleButton) {
            // Only opens the panel. Closing it is left to the back button.
            bandsPanel.setVisibility(View.VISIBLE);
        }
        else if (v == helpButton) {
            // The help page opens in whatever app handles ACTION_VIEW for that address.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/reeq.docs"));
            startActivity(intent);
        }
        else if (v == meterButton) {
            // Metering starts only when the shared visualizer exists and is currently disabled. If
            // it is already enabled elsewhere, meteringOn stays false and this button does
            // nothing.
            if (!meteringOn) {
                if (AndroidActivity.visualizer != null) {
                    try {
                        if (!AndroidActivity.visualizer.getEnabled()) {
                            AndroidActivity.visualizer.setEnabled(true);
                            meteringOn = true;
                            meterButton.setSelected(true);
                            meteringText.setText("Metering: ON");
                            // On API 22 and above the visualizer is asked for peak and RMS values
                            // and the polling runnable starts. Below that only the flag and the
                            // labels change.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                if (AndroidActivity.visualizer.getEnabled()) {
                                    AndroidActivity.visualizer.setMeasurementMode(Visualizer.MEASUREMENT_MODE_PEAK_RMS);
                                    handler.post(meterRunnable);
                                }
                            }
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The flags and labels are reset first, so metering counts as off even if
                // disabling the shared visualizer throws.
                meteringText.setText("Metering: OFF");
                meteringOn = false;
                meterButton.setSelected(false);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        handler.removeCallbacks(meterRunnable);
                        AndroidActivity.visualizer.setMeasurementMode(Visualizer.MEASUREMENT_MODE_NONE);
                    }
                    if (AndroidActivity.visualizer.getEnabled()) {
                        AndroidActivity.visualizer.setEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                meterReadout.setText("- - - - / - - - -");
            }
        }
        else if (v == chainStep2Button) {
            // Each step preset sets the nine trailing distances. +2 uses 2, 4, 6 and so on up to
            // 18. The values also choose the chain-type-two reach in onProgressChanged through
            // chainOffset4, which is 8 here.
            modeText.setText("mode: CHAIN [+2]" );
            chainOffset1 = 2;
            chainOffset2 = 4;
            chainOffset3 = 6;
            chainOffset4 = 8;
            chainOffset5 = 10;
            chainOffset6 = 12;
            chainOffset7 = 14;
            chainOffset8 = 16;
            chainOffset9 = 18;
        }
        else if (v == chainStep3Button) {
            modeText.setText("mode: CHAIN [+3]" );
            chainOffset1 = 3;
            chainOffset2 = 6;
            chainOffset3 = 9;
            chainOffset4 = 12;
            chainOffset5 = 15;
            chainOffset6 = 18;
            chainOffset7 = 21;
            chainOffset8 = 24;
            chainOffset9 = 27;
        }
        else if (v == chainStep4Button) {
            // With +4 the distances grow by 4 until 28, then end at 29 and 30, so the farthest
            // faders are barely held. chainOffset4 is 16 here, which falls to the narrowest
            // chain-type-two reach.
            modeText.setText("mode: CHAIN [+4]" );
            chainOffset1 = 4;
            chainOffset2 = 8;
            chainOffset3 = 12;
            chainOffset4 = 16;
            chainOffset5 = 20;
            chainOffset6 = 24;
            chainOffset7 = 28;
            chainOffset8 = 29;
            chainOffset9 = 30;
        }
        else if (v == chainStep5Button) {
            modeText.setText("mode: CHAIN [+5]" );
            chainOffset1 = 5;
            chainOffset2 = 10;
            chainOffset3 = 15;
            chainOffset4 = 20;
            chainOffset5 = 25;
            chainOffset6 = 30;
            chainOffset7 = 35;
            chainOffset8 = 40;
            chainOffset9 = 45;
        }
        else if (v == chainIncreaseButton) {
            // The distances are running sums (1, 3, 6, 10, 15, 21, 28) ending at 29 and 30, so
            // near faders follow closely and far ones hardly at all.
            modeText.setText("Mode: CHAIN [Increase]" );
            chainOffset1 = 1;
            chainOffset2 = 3;
            chainOffset3 = 6;
            chainOffset4 = 10;
            chainOffset5 = 15;
            chainOffset6 = 21;
            chainOffset7 = 28;
            chainOffset8 = 29;
            chainOffset9 = 30;
        }
        else if (v == chainAlternateButton) {
            // Distance 0 pins every second fader to the dragged position, while the others may
            // trail by 10.
            modeText.setText("Mode: CHAIN [Alternate]" );
            chainOffset1 = 10;
            chainOffset2 = 0;
            chainOffset3 = 10;
            chainOffset4 = 0;
            chainOffset5 = 10;
            chainOffset6 = 0;
            chainOffset7 = 10;
            chainOffset8 = 0;
            chainOffset9 = 10;
        }
        else if (v == chainWaveButton) {
            // Distances rise and fall (3, 6, 9, 6, 3, 0, 3, 6, 9), so the fader six places away is
            // pinned to the dragged one.
            modeText.setText("Mode: CHAIN [Wave]" );
            chainOffset1 = 3;
            chainOffset2 = 6;
            chainOffset3 = 9;
            chainOffset4 = 6;
            chainOffset5 = 3;
            chainOffset6 = 0;
            chainOffset7 = 3;
            chainOffset8 = 6;
            chainOffset9 = 9;
        }
        else if (v == shiftUpButton) {
            // Raises each band one step. A fader at its maximum drops by 30, which is 0 when the
            // maximum is 30, so the curve wraps around.
            for (int band = 0; band < bandCount; band += 1) {
                if (faders[band].getProgress() == faders[band].getMax()) {
                    faders[band].setProgress(faders[band].getProgress() - 30);
                }
                else {
                    faders[band].setProgress(faders[band].getProgress() + 1);
                }
            }
            shiftUpFlag = true;
            shiftDownFlag = false;
            rotateRightFlag = false;
            rotateLeftFlag = false;
            // The queued auto step is removed and reposted so the next one runs at once.
            if (autoMode) {
                handler.removeCallbacks(autoRunnable);
                handler.post(autoRunnable);
            }
            saveCurrentPreset();
        }
        else if (v == shiftDownButton) {
            // Lowers each band one step. A fader at 0 jumps to its maximum, so the curve wraps
            // downward.
            for (int band = 0; band < bandCount; band += 1) {
                if (faders[band].getProgress() == 0) {
                    faders[band].setProgress(faders[band].getProgress() + faders[band].getMax());
                }
                else {
                    faders[band].setProgress(faders[band].getProgress() - 1);
                }
            }
            shiftUpFlag = false;
            shiftDownFlag = true;
            rotateRightFlag = false;
            rotateLeftFlag = false;
            if (autoMode) {
                handler.removeCallbacks(autoRunnable);
                handler.post(autoRunnable);
            }
            saveCurrentPreset();
        }
        else if (v == compressButton) {
            // Pushes every fader that is off center one step further from 15, for example [20, 10,
            // 15] becomes [21, 9, 15]. The whole press is ignored, without saving, if any band is
            // already at 0 or 30.
            for (int band = 0; band < bandCount; band += 1) {
                if (faders[band].getProgress() == 30 || faders[band].getProgress() == 0) {
                    return;
                }
            }
            for (int band = 0; band < bandCount; band += 1) {
                if (faders[band].getProgress() > 15) {
                    faders[band].setProgress(faders[band].getProgress() + 1);
                }
                else if (faders[band].getProgress() < 15) {
                    faders[band].setProgress(faders[band].getProgress() - 1);
                }
            }
            saveCurrentPreset();
        }
        else if (v == expandButton) {
            // Pulls every fader that is off center one step toward 15, for example [20, 10, 15]
            // becomes [19, 11, 15]. The press is ignored if any band sits at 14 or 16, so no fader
            // is ever brought to exact center this way.
            for (int band = 0; band < bandCount; band += 1) {
                if (faders[band].getProgress() == 14 || faders[band].getProgress() == 16) {
                    return;
                }
            }
            for (int band = 0; band < bandCount; band += 1) {
                if (faders[band].getProgress() > 15) {
                    faders[band].setProgress(faders[band].getProgress() - 1);
                }
                else if (faders[band].getProgress() < 15) {
                    faders[band].setProgress(faders[band].getProgress() + 1);
                }
            }
            saveCurrentPreset();
        }
        else if (v == rotateRightButton) {
            // Secondary progress holds a snapshot of the old positions, so values can be read
            // after their faders are overwritten. Each fader then takes its right neighbour's old
            // value, and the last takes the first's, so [1, 2, 3] becomes [2, 3, 1].
            for (int band = 0; band < bandCount; band += 1) {
                faders[band].setSecondaryProgress(faders[band].getProgress());
            }
            faders[bandCount - 1].setProgress(faders[0].getProgress());
            for (int band = 0; band < bandCount - 1; band += 1) {
                faders[band].setProgress(faders[band + 1].getSecondaryProgress());
            }
            shiftUpFlag = false;
            shiftDownFlag = false;
            rotateRightFlag = true;
            rotateLeftFlag = false;
            if (autoMode) {
                handler.removeCallbacks(autoRunnable);
                handler.post(autoRunnable);
            }
            saveCurrentPreset();
        }
        else if (v == rotateLeftButton) {
            // Using the same snapshot, each fader takes its left neighbour's old value and the
            // first takes the last's, so [1, 2, 3] becomes [3, 1, 2].
            for (int band = 0; band < bandCount; band += 1) {
                faders[band].setSecondaryProgress(faders[band].getProgress());
            }
            faders[0].setProgress(faders[bandCount - 1].getProgress());
            for (int band = bandCount - 1; band > 0; band -= 1) {
                faders[band].setProgress(faders[band - 1].getSecondaryProgress());
            }
            shiftUpFlag = false;
            shiftDownFlag = false;
            rotateRightFlag = false;
            rotateLeftFlag = true;
            if (autoMode) {
                handler.removeCallbacks(autoRunnable);
                handler.post(autoRunnable);
            }
            saveCurrentPreset();
        }
        else if (v == randomButton) {
            saveUndoState();
            for (int band = 0; band < bandCount; band += 1) {
                Random randomGenerator = new Random();
                // nextInt(11) gives 0 to 10, so each band lands between 10 and 20, at most 5 steps
                // from center.
                int randomInt = randomGenerator.nextInt(11);
                randomInt = 10 + randomInt;
                faders[band].setProgress(randomInt);
            }
            // In link modes the new positions become the reference points, so the next linked drag
            // measures only its own movement.
            if (relativeLinked || selectiveLinked) {
                for (int band = 0; band < bandCount; band += 1) {
                    faders[band].setSecondaryProgress(faders[band].getProgress());
                }
            }
            saveCurrentPreset();
        }
        else if (v == invertButton) {
            saveUndoState();
            for (int band = 0; band < bandCount; band += 1) {
                // Mirrors each band around the middle of its range, so with a maximum of 30 a
                // fader at 21 goes to 9.
                faders[band].setProgress(faders[band].getMax() - faders[band].getProgress());
            }
            if (relativeLinked || selectiveLinked) {
                for (int band = 0; band < bandCount; band += 1) {
                    faders[band].setSecondaryProgress(faders[band].getProgress());
                }
            }
            saveCurrentPreset();
        }
        else if (v == bypassButton) {
            // Bypass sends baseLevels to every band without moving any fader. Leaving bypass
            // resends bandLevels, so the curve comes back exactly as the faders show it.
            if (!bypassed) {
                bypassed = true;
                for (int band = 0; band < bandCount; band += 1) {
                    setBandLevel(band, baseLevels[band]);
                }
                bypassButton.setSelected(true);
                statusText.setText("Status: BYPASSED");
            }
            else {
                bypassed = false;
                for (int band = 0; band < bandCount; band += 1) {
                    setBandLevel(band, bandLevels[band]);
                }
                bypassButton.setSelected(false);
                statusText.setText("Status: ACTIVE");
            }
            AndroidActivity.showToast("REEQ " + statusText.getText(), "");
        }
        else if (v == autoButton) {
            // A second press on AUT stops the steps and hands over to chain mode through the chain
            // button, which clears autoMode.
            if (autoMode) {
                handler.removeCallbacks(autoRunnable);
                chainButton.callOnClick();
            }
            else {
                modeText.setText("Mode: AUTO");
                chainMode = false;
                suspendMode = false;
                absoluteMode = false;
                relativeLinked = false;
                autoMode = true;
                selectiveLinked = false;
                // The clear button run by code (not pressed) removes marks and fader touch
                // handlers, and then stays disabled.
                clearButton.callOnClick();
                clearButton.setEnabled(false);
                if (chainStep2Button.isEnabled()) {
                    toggleChainSteps();
                }
                // The undo snapshot is taken before the first automatic step, so UNDO returns to
                // the curve from before auto mode.
                saveUndoState();
                handler.removeCallbacks(autoRunnable);
                handler.post(autoRunnable);
                AndroidActivity.showToast("Use 4-D Controls to change Direction",
                        "Press AUT or SUS to Stop");
            }
        }
        else if (v == drawButton) {
            // Draw mode clears every other mode and lets BandDragListener on the fader area move
            // faders from a swipe. The undo snapshot comes first, so a drawn curve can be undone.
            saveUndoState();
            chainMode = false;
            suspendMode = false;
            absoluteMode = false;
            relativeLinked = false;
            autoMode = false;
            selectiveLinked = false;
            clearButton.callOnClick();
            clearButton.setEnabled(false);
            if (chainStep2Button.isEnabled()) {
                toggleChainSteps();
            }
            modeText.setText("Mode: DRAW");
            modeToggle.setSelected(false);
            AndroidActivity.showToast("Swipe from Right to Left across Faders Layout",
                    "Initiate swipe from Empty Area");
            faderLayout.setOnTouchListener(new BandDragListener(this));
        }
        else if (v == linkButton) {
            // Link mode turns any drag into the same shift for all bands. The current positions
            // are stored as secondary progress so the first drag measures its change from them.
            modeText.setText("Mode: LINK");
            modeToggle.setSelected(true);
            chainMode = false;
            suspendMode = false;
            absoluteMode = false;
            autoMode = false;
            relativeLinked = true;
            selectiveLinked = false;
            clearButton.callOnClick();
            clearButton.setEnabled(false);
            if (chainStep2Button.isEnabled()) {
                toggleChainSteps();
            }
            for (int band = 0; band < bandCount; band += 1) {
                faders[band].setSecondaryProgress(faders[band].getProgress());
            }
            AndroidActivity.showToast("Link all Faders relatively", null);
            faderLayout.setOnTouchListener(new NoOpTouchListener(this));
        }
        else if (v == selectiveLinkButton) {
            // The first press starts marking: each fader gets SelectToggleListener and the clear
            // button becomes active. The second press links the marked faders. isPressed tells a
            // finger tap from a callOnClick, which leaves the view unpressed, so only real taps
            // show the hint.
            boolean isPressed = v.isPressed();
            if (!selectivePending) {
                selectivePending = true;
                selectiveLinked = false;
                relativeLinked = false;
                suspendMode = false;
                absoluteMode = false;
                autoMode = false;
                chainMode = false;
                if (chainStep2Button.isEnabled()) {
                    toggleChainSteps();
                }
                clearButton.setEnabled(true);
                modeText.setText("Mode: SELECTIVE LINK");
                modeToggle.setSelected(true);
                if (isPressed) {
                    AndroidActivity.showToast("Mark two or more Sliders", "Press S-LNK again to LINK");
                }
                for (int band = 0; band < bandCount; band += 1) {
                    faders[band].setOnTouchListener(new SelectToggleListener(this));
                }
                faderLayout.setOnTouchListener(new NoOpTouchListener(this));
            }
            else {
                // One marked fader is enough for the check to pass. Once linked, the reference
                // positions are stored and the marking handlers are replaced, so touches move
                // faders again.
                Boolean isAnyMarked = false;
                for (int band = 0; band < bandCount; band += 1) {
                    if (faders[band].isSelected()) {
                        isAnyMarked = true;
                    }
                }
                if (isAnyMarked) {
                    selectiveLinked = true;
                    selectivePending = false;
                    relativeLinked = false;
                    suspendMode = false;
                    absoluteMode = false;
                    autoMode = false;
                    chainMode = false;
                    modeText.setText("Mode: SELECTIVIE LINK");
                    AndroidActivity.showToast("Sliders Linked!", "Press S-LNK to re-select or CLR to clear selection");
                    if (chainStep2Button.isEnabled()) {
                        toggleChainSteps();
                    }
                    for (int band = 0; band < bandCount; band += 1) {
                        faders[band].setSecondaryProgress(faders[band].getProgress());
                        faders[band].setOnTouchListener(new NoOpTouchListener(this));
                    }
                }
                else {
                    AndroidActivity.showToast("Select atleast two Sliders", "Press S-LNK again when selected");
                }
            }
        }
        else if (v == clearButton) {
            // A real tap clears the marks and restarts marking at once. Because selectivePending
            // was just reset, the selective link branch called next starts marking again without a
            // toast. Called by code instead, it removes marks and every touch handler and disables
            // itself, which is how the other mode buttons undo selective link.
            selectivePending = false;
            selectiveLinked = false;
            if (v.isPressed()) {
                for (int band = 0; band < bandCount; band += 1) {
                    faders[band].setSelected(false);
                    faders[band].setSecondaryProgress(faders[band].getProgress());
                }
                AndroidActivity.showToast("Selection Cleared!", "Mark two or more Sliders");
                selectiveLinkButton.callOnClick();
            }
            else {
                clearButton.setEnabled(false);
                for (int band = 0; band < bandCount; band += 1) {
                    faders[band].setSelected(false);
                    faders[band].setSecondaryProgress(faders[band].getProgress());
                    faders[band].setOnTouchListener(new NoOpTouchListener(this));
                }
                faderLayout.setOnTouchListener(new NoOpTouchListener(this));
            }
        }
        else if (v == chainButton) {
            // Chain mode makes neighbours trail the dragged fader by the step distances. The step
            // buttons are enabled only if they are currently off, so calling this twice leaves
            // them enabled.
            boolean isPressed = v.isPressed();
            modeText.setText("Mode: CHAIN");
            modeToggle.setSelected(true);
            relativeLinked = false;
            suspendMode = false;
            absoluteMode = false;
            autoMode = false;
            chainMode = true;
            selectiveLinked = false;
            clearButton.callOnClick();
            if (!chainStep2Button.isEnabled()) {
                toggleChainSteps();
            }
            if (isPressed) {
                AndroidActivity.showToast("Default Mode", "Lock Faders in Multiple Formations");
            }
            faderLayout.setOnTouchListener(new NoOpTouchListener(this));
        }
        else if (v == chainTypeButton) {
            // Type two adds the past-center rule in onProgressChanged. Switching to it resets the
            // steps to +5 and hides Alternate and Wave, so chainOffset4 is never left at their
            // values while they cannot be chosen.
            if (chainTypeTwo) {
                chainTypeTwo = false;
                chainAlternateButton.setVisibility(View.VISIBLE);
                chainWaveButton.setVisibility(View.VISIBLE);
                AndroidActivity.showToast("Chain Type 1", "Move Sliders from any position");
                chainTypeButton.setImageResource(R.drawable.btn_chain);
            }
            else {
                chainTypeTwo = true;
                chainStep5Button.callOnClick();
                chainAlternateButton.setVisibility(View.GONE);
                chainWaveButton.setVisibility(View.GONE);
                AndroidActivity.showToast("Chain Type 2", "Move Sliders about fixed position");
                chainTypeButton.setImageResource(R.drawable.btn_chain2);
            }
        }
        else if (v == absoluteButton) {
            // Absolute mode sets the other faders, or only the other marked ones if the dragged
            // fader is marked, to the dragged position.
            modeText.setText("Mode: ABSOLUTE");
            modeToggle.setSelected(true);
            relativeLinked = false;
            suspendMode = false;
            chainMode = false;
            autoMode = false;
            absoluteMode = true;
            selectiveLinked = false;
            clearButton.callOnClick();
            if (chainStep2Button.isEnabled()) {
                toggleChainSteps();
            }
            if (v.isPressed()) {
                AndroidActivity.showToast("Level all Faders to common value", null);
            }
            faderLayout.setOnTouchListener(new NoOpTouchListener(this));
        }
        else if (v == suspendButton) {
            // Suspend leaves every fader free and stops auto mode. restoreMode starts here when
            // "isSUS" is missing or true.
            modeText.setText("Mode: SUSPEND");
            modeToggle.setSelected(false);
            relativeLinked = false;
            suspendMode = true;
            chainMode = false;
            autoMode = false;
            absoluteMode = false;
            selectiveLinked = false;
            clearButton.callOnClick();
            if (chainStep2Button.isEnabled()) {
                toggleChainSteps();
            }
            handler.removeCallbacks(autoRunnable);
            if (v.isPressed()) {
                AndroidActivity.showToast("Unlocks and Free All Sliders", "Cancels all other modes");
            }
            faderLayout.setOnTouchListener(new NoOpTouchListener(this));
        }
        else if (v == modeToggle) {
            // The toggle only switches between suspend and chain. From link, absolute, auto or
            // draw it goes to suspend, because only suspendMode is tested.
            if (!suspendMode) {
                suspendButton.callOnClick();
                AndroidActivity.showToast("All Sliders in Free Mode", "SUSPEND Mode Activated");
            } else {
                chainButton.callOnClick();
                AndroidActivity.showToast("All Sliders in Bind Mode", "CHAIN Mode Activated");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the layout, root background and preferences are set here. The slower start-up work
        // runs 500 ms later from EqInitTask on this activity's handler, which onDestroy clears.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eq2);
        activity = this;
        rootLayout = (RelativeLayout)findViewById(R.id.eq_layout);
        rootLayout.setBackgroundResource(AndroidActivity.playerBgColor);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        handler.postDelayed(new EqInitTask(this), 500L);
    }

    @Override
    public void onDestroy() {
        // Input and scale state are saved before the band levels, and only once EqInitTask has
        // restored them. bandLevels is only written when it is not null.
        if (bandsPanel != null) {
            saveInputState();
            if (bandLevels != null) {
                saveLevelsToPrefs();
            }
        }
        // The start-up task, the auto-mode steps and the meter polls still queued go with the
        // screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // Clicks on positions beyond the name list are ignored.
        if (index < presetItems.size()) {
            // A built-in preset other than the current one resets INPUT to center and saves that.
            // Skipped during start-up so the restored INPUT level stays.
            if (index > 5 && index != currentPreset && initialized) {
                if (faders[10].getProgress() != 15) {
                    faders[10].setProgress(15);
                    editor = prefs.edit();
                    editor.putInt("currAmp2", 15);
                    editor.commit();
                }
            }
            // The positions from before the load become the undo snapshot, so UNDO returns to
            // them.
            undoState = 0;
            for (int band = 0; band < 11; band += 1) {
                undoLevels[band] = sliderValues[band];
            }
            // User and custom slots load all eleven stored positions, INPUT included. Built-in
            // curves set only the band faders. Each change is sent through onProgressChanged with
            // fromUser false.
            switch (index) {
                case 0:
                    loadLevels("levels0");
                    break;
                case 1:
                    loadLevels("levels");
                    break;
                case 2:
                    loadLevels("levels2");
                    break;
                case 3:
                    loadLevels("levels3");
                    break;
                case 4:
                    loadLevels("levels4");
                    break;
                case 5:
                    loadLevels("levels5");
                    break;
                case 6:
                    for (short band = 0; band < bandCount; band += 1) {
                        short level = (short)rockLevels[band];
                        faders[band].setProgress(level);
                    }
                    break;
                case 7:
                    for (short band = 0; band < bandCount; band += 1) {
                        int level = popLevels[band];
                        faders[band].setProgress(level);
                    }
                    break;
                case 8:
                    for (short band = 0; band < bandCount; band += 1) {
                        int level = rnbLevels[band];
                        faders[band].setProgress(level);
                    }
                    break;
                case 9:
                    for (short band = 0; band < bandCount; band += 1) {
                        int level = classicLevels[band];
                        faders[band].setProgress(level);
                    }
                    break;
                case 10:
                    for (short band = 0; band < bandCount; band += 1) {
                        int level = electroLevels[band];
                        faders[band].setProgress(level);
                    }
                    break;
                case 11:
                    for (short band = 0; band < bandCount; band += 1) {
                        int level = danceLevels[band];
                        faders[band].setProgress(level);
                    }
                    break;
                case 12:
                    for (short band = 0; band < bandCount; band += 1) {
                        int level = clubLevels[band];
                        faders[band].setProgress(level);
                    }
                    break;
                case 13:
                    for (short band = 0; band < bandCount; band += 1) {
                        int level = acousticLevels[band];
                        faders[band].setProgress(level);
                    }
                    break;
                case 14:
                    for (short band = 0; band < bandCount; band += 1) {
                        int level = drumsLevels[band];
                        faders[band].setProgress(level);
                    }
                    break;
                case 15:
                    for (short band = 0; band < bandCount; band += 1) {
                        int level = vocalsLevels[band];
                        faders[band].setProgress(level);
                    }
                    break;
                case 16:
                    for (short band = 0; band < bandCount; band += 1) {
                        int level = deepLevels[band];
                        faders[band].setProgress(level);
                    }
                    break;
                case 17:
                    for (short band = 0; band < bandCount; band += 1) {
                        int level = smoothLevels[band];
                        faders[band].setProgress(level);
                    }
                    break;
                case 18:
                    for (short band = 0; band < bandCount; band += 1) {
                        int level = presenceLevels[band];
                        faders[band].setProgress(level);
                    }
                    break;
                case 19:
                    for (short band = 0; band < bandCount; band += 1) {
                        int level = enhanceLevels[band];
                        faders[band].setProgress(level);
                    }
                    break;
                case 20:
                    for (short band = 0; band < bandCount; band += 1) {
                        int level = crunchLevels[band];
                        faders[band].setProgress(level);
                    }
                    break;
                case 21:
                    for (short band = 0; band < bandCount; band += 1) {
                        int level = fatLevels[band];
                        faders[band].setProgress(level);
                    }
                    break;
                case 22:
                    for (short band = 0; band < bandCount; band += 1) {
                        int level = highCutLevels[band];
                        faders[band].setProgress(level);
                    }
                    break;
                case 23:
                    for (short band = 0; band < bandCount; band += 1) {
                        int level = rollHighsLevels[band];
                        faders[band].setProgress(level);
                    }
                    break;
                case 24:
                    for (short band = 0; band < bandCount; band += 1) {
                        int level = lowCutLevels[band];
                        faders[band].setProgress(level);
                    }
                    break;
                default: break;
            }
            // The index is recorded and saved as "lastSet" even for built-ins, so enableControls
            // reselects the same row next time.
            currentPreset = index;
            presetText.setText("Preset: " + (String)presetItems.get(index));
            // In link modes the loaded positions become the new reference points.
            if (relativeLinked || selectiveLinked) {
                for (short band = 0; band < bandCount; band += 1) {
                    faders[band].setSecondaryProgress(faders[band].getProgress());
                }
            }
            presetListView.setItemChecked(index, true);
            editor = prefs.edit();
            editor.putInt("lastSet", index);
            editor.commit();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int index, long id) {
        // Only the five custom slots can be renamed. User and built-in rows get no menu. Returning
        // false reports the long press as not consumed.
        if (index != 0 && index <= 5)
        {
            PopupMenu popMenu = new PopupMenu(getApplicationContext(),view);
            popMenu.getMenuInflater().inflate(R.menu.popup_eqlist, popMenu.getMenu());
            popMenu.setOnMenuItemClickListener(new RenameMenuListener(this, index));

            if (!this.isFinishing()) popMenu.show();
        }

        return false;
    }

    @Override
    public void onPause() {
        // Metering stops whenever the screen is paused, so the shared visualizer is not left
        // polling in the background. It is not restarted on resume.
        try {
            if (meterButton != null) {
                if(meteringOn) {
                    meterButton.callOnClick();
                }
            }
        } catch (RuntimeException e)
        {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar v, int progress, boolean fromUser) {
        // Only user drags spread to other faders. Moves made by code arrive with fromUser false
        // and skip straight to the level-send part below, which is what keeps linked moves from
        // spreading again.
        if (fromUser) {
            // Selective link moves the marked faders by the dragged fader's change since its last
            // callback, only when the dragged fader is itself marked. A result at 30 or above
            // wraps to 1 and one at 0 or below wraps to 29. For example, with a change of +3, a
            // fader at 28 is clamped to 30 and then wraps to 1.
            if (selectiveLinked) {
                if (v == faders[0] && faders[0].isSelected()) {
                    for (int band = 1; band < bandCount; band += 1) {
                        if (faders[band].isSelected()) {
                            faders[band].setProgress(faders[band].getProgress()
                                    + (progress - faders[0].getSecondaryProgress()));
                            if (faders[band].getProgress() >= 30) {
                                faders[band].setProgress(1);
                            }
                            else if (faders[band].getProgress() <= 0) {
                                faders[band].setProgress(29);
                            }
                        }
                    }
                    // The dragged fader's secondary progress tracks its last reported position, so
                    // each callback applies only the change since the previous one.
                    faders[0].setSecondaryProgress(progress);
                }
                else if (v == faders[1] && faders[1].isSelected()) {
                    for (int band = 0; band < 1; band += 1) {
                        if (faders[0].isSelected()) {
                            faders[0].setProgress(faders[0].getProgress()
                                    + (progress - faders[1].getSecondaryProgress()));
                            if (faders[0].getProgress() >= 30) {
                                faders[0].setProgress(1);
                            }
                            else if (faders[0].getProgress() <= 0) {
                                faders[0].setProgress(29);
                            }
                        }
                    }
                    for (int band = 2; band < bandCount; band += 1) {
                        if (faders[band].isSelected()) {
                            faders[band].setProgress(faders[band].getProgress()
                                    + (progress - faders[1].getSecondaryProgress()));
                            if (faders[band].getProgress() >= 30) {
                                faders[band].setProgress(1);
                            }
                            else if (faders[band].getProgress() <= 0) {
                                faders[band].setProgress(29);
                            }
                        }
                    }
                    faders[1].setSecondaryProgress(progress);
                }
                else if (v == faders[2] && faders[2].isSelected()) {
                    for (int band = 0; band < 2; band += 1) {
                        if (faders[band].isSelected()) {
                            faders[band].setProgress(faders[band].getProgress()
                                    + (progress - faders[2].getSecondaryProgress()));
                            if (faders[band].getProgress() >= 30) {
                                faders[band].setProgress(1);
                            }
                            else if (faders[band].getProgress() <= 0) {
                                faders[band].setProgress(29);
                            }
                        }
                    }
                    for (int band = 3; band < bandCount; band += 1) {
                        if (faders[band].isSelected()) {
                            faders[band].setProgress(faders[band].getProgress()
                                    + (progress - faders[2].getSecondaryProgress()));
                            if (faders[band].getProgress() >= 30) {
                                faders[band].setProgress(1);
                            }
                            else if (faders[band].getProgress() <= 0) {
                                faders[band].setProgress(29);
                            }
                        }
                    }
                    faders[2].setSecondaryProgress(progress);
                }
                else if (v == faders[3] && faders[3].isSelected()) {
                    for (int band = 0; band < 3; band += 1) {
                        if (faders[band].isSelected()) {
                            faders[band].setProgress(faders[band].getProgress()
                                    + (progress - faders[3].getSecondaryProgress()));
                            if (faders[band].getProgress() >= 30) {
                                faders[band].setProgress(1);
                            }
                            else if (faders[band].getProgress() <= 0) {
                                faders[band].setProgress(29);
                            }
                        }
                    }
                    for (int band = 4; band < bandCount; band += 1) {
                        if (faders[band].isSelected()) {
                            faders[band].setProgress(faders[band].getProgress()
                                    + (progress - faders[3].getSecondaryProgress()));
                            if (faders[band].getProgress() >= 30) {
                                faders[band].setProgress(1);
                            }
                            else if (faders[band].getProgress() <= 0) {
                                faders[band].setProgress(29);
                            }
                        }
                    }
                    faders[3].setSecondaryProgress(progress);
                }
                else if (v == faders[4] && faders[4].isSelected()) {
                    for (int band = 0; band < 4; band += 1) {
                        if (faders[band].isSelected()) {
                            faders[band].setProgress(faders[band].getProgress()
                                    + (progress - faders[4].getSecondaryProgress()));
                            if (faders[band].getProgress() >= 30) {
                                faders[band].setProgress(1);
                            }
                            else if (faders[band].getProgress() <= 0) {
                                faders[band].setProgress(29);
                            }
                        }
                    }
                    for (int band = 5; band < bandCount; band += 1) {
                        if (faders[band].isSelected()) {
                            faders[band].setProgress(faders[band].getProgress()
                                    + (progress - faders[4].getSecondaryProgress()));
                            if (faders[band].getProgress() >= 30) {
                                faders[band].setProgress(1);
                            }
                            else if (faders[band].getProgress() <= 0) {
                                faders[band].setProgress(29);
                            }
                        }
                    }
                    faders[4].setSecondaryProgress(progress);
                }
                else if (v == faders[5] && faders[5].isSelected()) {
                    for (int band = 0; band < 5; band += 1) {
                        if (faders[band].isSelected()) {
                            faders[band].setProgress(faders[band].getProgress()
                                    + (progress - faders[5].getSecondaryProgress()));
                            if (faders[band].getProgress() >= 30) {
                                faders[band].setProgress(1);
                            }
                            else if (faders[band].getProgress() <= 0) {
                                faders[band].setProgress(29);
                            }
                        }
                    }
                    for (int band = 6; band < bandCount; band += 1) {
                        if (faders[band].isSelected()) {
                            faders[band].setProgress(faders[band].getProgress()
                                    + (progress - faders[5].getSecondaryProgress()));
                            if (faders[band].getProgress() >= 30) {
                                faders[band].setProgress(1);
                            }
                            else if (faders[band].getProgress() <= 0) {
                                faders[band].setProgress(29);
                            }
                        }
                    }
                    faders[5].setSecondaryProgress(progress);
                }
                else if (v == faders[6] && faders[6].isSelected()) {
                    for (int band = 0; band < 6; band += 1) {
                        if (faders[band].isSelected()) {
                            faders[band].setProgress(faders[band].getProgress()
                                    + (progress - faders[6].getSecondaryProgress()));
                            if (faders[band].getProgress() >= 30) {
                                faders[band].setProgress(1);
                            }
                            else if (faders[band].getProgress() <= 0) {
                                faders[band].setProgress(29);
                            }
                        }
                    }
                    for (int band = 7; band < bandCount; band += 1) {
                        if (faders[band].isSelected()) {
                            faders[band].setProgress(faders[band].getProgress()
                                    + (progress - faders[6].getSecondaryProgress()));
                            if (faders[band].getProgress() >= 30) {
                                faders[band].setProgress(1);
                            }
                            else if (faders[band].getProgress() <= 0) {
                                faders[band].setProgress(29);
                            }
                        }
                    }
                    faders[6].setSecondaryProgress(progress);
                }
                else if (v == faders[7] && faders[7].isSelected()) {
                    for (int band = 0; band < 7; band += 1) {
                        if (faders[band].isSelected()) {
                            faders[band].setProgress(faders[band].getProgress()
                                    + (progress - faders[7].getSecondaryProgress()));
                            if (faders[band].getProgress() >= 30) {
                                faders[band].setProgress(1);
                            }
                            else if (faders[band].getProgress() <= 0) {
                                faders[band].setProgress(29);
                            }
                        }
                    }
                    for (int band = 8; band < bandCount; band += 1) {
                        if (faders[band].isSelected()) {
                            faders[band].setProgress(faders[band].getProgress()
                                    + (progress - faders[7].getSecondaryProgress()));
                            if (faders[band].getProgress() >= 30) {
                                faders[band].setProgress(1);
                            }
                            else if (faders[band].getProgress() <= 0) {
                                faders[band].setProgress(29);
                            }
                        }
                    }
                    faders[7].setSecondaryProgress(progress);
                }
                else if (v == faders[8] && faders[8].isSelected()) {
                    for (int band = 0; band < 8; band += 1) {
                        if (faders[band].isSelected()) {
                            faders[band].setProgress(faders[band].getProgress()
                                    + (progress - faders[8].getSecondaryProgress()));
                            if (faders[band].getProgress() >= 30) {
                                faders[band].setProgress(1);
                            }
                            else if (faders[band].getProgress() <= 0) {
                                faders[band].setProgress(29);
                            }
                        }
                    }
                    for (int band = 9; band < bandCount; band += 1) {
                        if (faders[band].isSelected()) {
                            faders[band].setProgress(faders[band].getProgress()
                                    + (progress - faders[8].getSecondaryProgress()));
                            if (faders[band].getProgress() >= 30) {
                                faders[band].setProgress(1);
                            }
                            else if (faders[band].getProgress() <= 0) {
                                faders[band].setProgress(29);
                            }
                        }
                    }
                    faders[8].setSecondaryProgress(progress);
                }
                else if (v == faders[9] && faders[9].isSelected()) {
                    for (int band = 0; band < 9; band += 1) {
                        if (faders[band].isSelected()) {
                            faders[band].setProgress(faders[band].getProgress()
                                    + (progress - faders[9].getSecondaryProgress()));
                            if (faders[band].getProgress() >= 30) {
                                faders[band].setProgress(1);
                            }
                            else if (faders[band].getProgress() <= 0) {
                                faders[band].setProgress(29);
                            }
                        }
                    }
                    faders[9].setSecondaryProgress(progress);
                }
            }
            else if (relativeLinked) {
                if (v == faders[0]) {
                    for (int band = 1; band < bandCount; band += 1) {
                        faders[band].setProgress(faders[band].getProgress()
                                + (progress - faders[0].getSecondaryProgress()));
                        // Dragging the first fader wraps at the SeekBar's own limits, from the
                        // maximum down 29 and from 0 up 29. This matches the 1 and 29 of the other
                        // branches when the maximum is 30.
                        if (faders[band].getProgress() == faders[band].getMax()) {
                            faders[band].setProgress(faders[band].getProgress() - 29);
                        }
                        else if (faders[band].getProgress() == 0) {
                            faders[band].setProgress(faders[band].getProgress() + 29);
                        }
                    }
                    faders[0].setSecondaryProgress(progress);
                }
                else if (v == faders[1]) {
                    for (int band = 0; band < 1; band += 1) {
                        faders[0].setProgress(faders[0].getProgress()
                                + (progress - faders[1].getSecondaryProgress()));
                        if (faders[0].getProgress() >= 30) {
                            faders[0].setProgress(1);
                        } else if (faders[0].getProgress() <= 0) {
                            faders[0].setProgress(29);
                        }
                    }
                    for (int band = 2; band < bandCount; band += 1) {
                        faders[band].setProgress(faders[band].getProgress()
                                + (progress - faders[1].getSecondaryProgress()));
                        if (faders[band].getProgress() >= 30) {
                            faders[band].setProgress(1);
                        } else if (faders[band].getProgress() <= 0) {
                            faders[band].setProgress(29);
                        }
                    }
                    faders[1].setSecondaryProgress(progress);
                }
                else if (v == faders[2]) {
                    for (int band = 0; band < 2; band += 1) {
                        faders[band].setProgress(faders[band].getProgress()
                                + (progress - faders[2].getSecondaryProgress()));
                        if (faders[band].getProgress() >= 30) {
                            faders[band].setProgress(1);
                        } else if (faders[band].getProgress() <= 0) {
                            faders[band].setProgress(29);
                        }
                    }
                    for (int band = 3; band < bandCount; band += 1) {
                        faders[band].setProgress(faders[band].getProgress()
                                + (progress - faders[2].getSecondaryProgress()));
                        if (faders[band].getProgress() >= 30) {
                            faders[band].setProgress(1);
                        } else if (faders[band].getProgress() <= 0) {
                            faders[band].setProgress(29);
                        }
                    }
                    faders[2].setSecondaryProgress(progress);
                }
                else if (v == faders[3]) {
                    for (int band = 0; band < 3; band += 1) {
                        faders[band].setProgress(faders[band].getProgress()
                                + (progress - faders[3].getSecondaryProgress()));
                        if (faders[band].getProgress() >= 30) {
                            faders[band].setProgress(1);
                        } else if (faders[band].getProgress() <= 0) {
                            faders[band].setProgress(29);
                        }
                    }
                    for (int band = 4; band < bandCount; band += 1) {
                        faders[band].setProgress(faders[band].getProgress()
                                + (progress - faders[3].getSecondaryProgress()));
                        if (faders[band].getProgress() >= 30) {
                            faders[band].setProgress(1);
                        } else if (faders[band].getProgress() <= 0) {
                            faders[band].setProgress(29);
                        }
                    }
                    faders[3].setSecondaryProgress(progress);
                }
                else if (v == faders[4]) {
                    for (int band = 0; band < 4; band += 1) {
                        faders[band].setProgress(faders[band].getProgress()
                                + (progress - faders[4].getSecondaryProgress()));
                        if (faders[band].getProgress() >= 30) {
                            faders[band].setProgress(1);
                        } else if (faders[band].getProgress() <= 0) {
                            faders[band].setProgress(29);
                        }
                    }
                    for (int band = 5; band < bandCount; band += 1) {
                        faders[band].setProgress(faders[band].getProgress()
                                + (progress - faders[4].getSecondaryProgress()));
                        if (faders[band].getProgress() >= 30) {
                            faders[band].setProgress(1);
                        } else if (faders[band].getProgress() <= 0) {
                            faders[band].setProgress(29);
                        }
                    }
                    faders[4].setSecondaryProgress(progress);
                }
                else if (v == faders[5]) {
                    for (int band = 0; band < 5; band += 1) {
                        faders[band].setProgress(faders[band].getProgress()
                                + (progress - faders[5].getSecondaryProgress()));
                        if (faders[band].getProgress() >= 30) {
                            faders[band].setProgress(1);
                        } else if (faders[band].getProgress() <= 0) {
                            faders[band].setProgress(29);
                        }
                    }
                    for (int band = 6; band < bandCount; band += 1) {
                        faders[band].setProgress(faders[band].getProgress()
                                + (progress - faders[5].getSecondaryProgress()));
                        if (faders[band].getProgress() >= 30) {
                            faders[band].setProgress(1);
                        } else if (faders[band].getProgress() <= 0) {
                            faders[band].setProgress(29);
                        }
                    }
                    faders[5].setSecondaryProgress(progress);
                }
                else if (v == faders[6]) {
                    for (int band = 0; band < 6; band += 1) {
                        faders[band].setProgress(faders[band].getProgress()
                                + (progress - faders[6].getSecondaryProgress()));
                        if (faders[band].getProgress() >= 30) {
                            faders[band].setProgress(1);
                        } else if (faders[band].getProgress() <= 0) {
                            faders[band].setProgress(29);
                        }
                    }
                    for (int band = 7; band < bandCount; band += 1) {
                        faders[band].setProgress(faders[band].getProgress()
                                + (progress - faders[6].getSecondaryProgress()));
                        if (faders[band].getProgress() >= 30) {
                            faders[band].setProgress(1);
                        } else if (faders[band].getProgress() <= 0) {
                            faders[band].setProgress(29);
                        }
                    }
                    faders[6].setSecondaryProgress(progress);
                }
                else if (v == faders[7]) {
                    for (int band = 0; band < 7; band += 1) {
                        faders[band].setProgress(faders[band].getProgress()
                                + (progress - faders[7].getSecondaryProgress()));
                        if (faders[band].getProgress() >= 30) {
                            faders[band].setProgress(1);
                        } else if (faders[band].getProgress() <= 0) {
                            faders[band].setProgress(29);
                        }
                    }
                    for (int band = 8; band < bandCount; band += 1) {
                        faders[band].setProgress(faders[band].getProgress()
                                + (progress - faders[7].getSecondaryProgress()));
                        if (faders[band].getProgress() >= 30) {
                            faders[band].setProgress(1);
                        } else if (faders[band].getProgress() <= 0) {
                            faders[band].setProgress(29);
                        }
                    }
                    faders[7].setSecondaryProgress(progress);
                }
                else if (v == faders[8]) {
                    for (int band = 0; band < 8; band += 1) {
                        faders[band].setProgress(faders[band].getProgress()
                                + (progress - faders[8].getSecondaryProgress()));
                        if (faders[band].getProgress() >= 30) {
                            faders[band].setProgress(1);
                        } else if (faders[band].getProgress() <= 0) {
                            faders[band].setProgress(29);
                        }
                    }
                    for (int band = 9; band < bandCount; band += 1) {
                        faders[band].setProgress(faders[band].getProgress()
                                + (progress - faders[8].getSecondaryProgress()));
                        if (faders[band].getProgress() >= 30) {
                            faders[band].setProgress(1);
                        } else if (faders[band].getProgress() <= 0) {
                            faders[band].setProgress(29);
                        }
                    }
                    faders[8].setSecondaryProgress(progress);
                }
                else if (v == faders[9]) {
                    for (int band = 0; band < 9; band += 1) {
                        faders[band].setProgress(faders[band].getProgress()
                                + (progress - faders[9].getSecondaryProgress()));
                        if (faders[band].getProgress() >= 30) {
                            faders[band].setProgress(1);
                        } else if (faders[band].getProgress() <= 0) {
                            faders[band].setProgress(29);
                        }
                    }
                    faders[9].setSecondaryProgress(progress);
                }
            }
            else if (absoluteMode) {
                if (v == faders[0]) {
                    if (!faders[0].isSelected()) {
                        for (int band = 1; band < bandCount; band += 1) {
                            faders[band].setProgress(progress);
                        }
                    }
                    else {
                        for (int band = 1; band < bandCount; band += 1) {
                            if (faders[band].isSelected()) {
                                faders[band].setProgress(progress);
                            }
                        }
                    }
                }
                else if (v == faders[1]) {
                    if (faders[1].isSelected()) {
                        for (int band = 0; band < 1; band += 1) {
                            if (faders[0].isSelected()) {
                                faders[0].setProgress(progress);
                            }
                        }
                        for (int band = 2; band < bandCount; band += 1) {
                            if (faders[band].isSelected()) {
                                faders[band].setProgress(progress);
                            }
                        }
                    }
                    else {
                        for (int band = 0; band < 1; band += 1) {
                            faders[0].setProgress(progress);
                        }
                        for (int band = 2; band < bandCount; band += 1) {
                            faders[band].setProgress(progress);
                        }
                    }
                }
                else if (v == faders[2]) {
                    if (faders[2].isSelected()) {
                        for (int band = 0; band < 2; band += 1) {
                            if (faders[band].isSelected()) {
                                faders[band].setProgress(progress);
                            }
                        }
                        for (int band = 3; band < bandCount; band += 1) {
                            if (faders[band].isSelected()) {
                                faders[band].setProgress(progress);
                            }
                        }
                    }
                    else {
                        for (int band = 0; band < 2; band += 1) {
                            faders[band].setProgress(progress);
                        }
                        for (int band = 3; band < bandCount; band += 1) {
                            faders[band].setProgress(progress);
                        }
                    }
                }
                else if (v == faders[3]) {
                    if (faders[3].isSelected()) {
                        for (int band = 0; band < 3; band += 1) {
                            if (faders[band].isSelected()) {
                                faders[band].setProgress(progress);
                            }
                        }
                        for (int band = 4; band < bandCount; band += 1) {
                            if (faders[band].isSelected()) {
                                faders[band].setProgress(progress);
                            }
                        }
                    }
                    else {
                        for (int band = 0; band < 3; band += 1) {
                            faders[band].setProgress(progress);
                        }
                        for (int band = 4; band < bandCount; band += 1) {
                            faders[band].setProgress(progress);
                        }
                    }
                }
                else if (v == faders[4]) {
                    if (faders[4].isSelected()) {
                        for (int band = 0; band < 4; band += 1) {
                            if (faders[band].isSelected()) {
                                faders[band].setProgress(progress);
                            }
                        }
                        for (int band = 5; band < bandCount; band += 1) {
                            if (faders[band].isSelected()) {
                                faders[band].setProgress(progress);
                            }
                        }
                    }
                    else {
                        for (int band = 0; band < 4; band += 1) {
                            faders[band].setProgress(progress);
                        }
                        for (int band = 5; band < bandCount; band += 1) {
                            faders[band].setProgress(progress);
                        }
                    }
                }
                else if (v == faders[5]) {
                    if (faders[5].isSelected()) {
                        for (int band = 0; band < 5; band += 1) {
                            if (faders[band].isSelected()) {
                                faders[band].setProgress(progress);
                            }
                        }
                        for (int band = 6; band < bandCount; band += 1) {
                            if (faders[band].isSelected()) {
                                faders[band].setProgress(progress);
                            }
                        }
                    }
                    else {
                        for (int band = 0; band < 5; band += 1) {
                            faders[band].setProgress(progress);
                        }
                        for (int band = 6; band < bandCount; band += 1) {
                            faders[band].setProgress(progress);
                        }
                    }
                }
                else if (v == faders[6]) {
                    if (faders[6].isSelected()) {
                        for (int band = 0; band < 6; band += 1) {
                            if (faders[band].isSelected()) {
                                faders[band].setProgress(progress);
                            }
                        }
                        for (int band = 7; band < bandCount; band += 1) {
                            if (faders[band].isSelected()) {
                                faders[band].setProgress(progress);
                            }
                        }
                    }
                    else {
                        for (int band = 0; band < 6; band += 1) {
                            faders[band].setProgress(progress);
                        }
                        for (int band = 7; band < bandCount; band += 1) {
                            faders[band].setProgress(progress);
                        }
                    }
                }
                else if (v == faders[7]) {
                    if (faders[7].isSelected()) {
                        for (int band = 0; band < 7; band += 1) {
                            if (faders[band].isSelected()) {
                                faders[band].setProgress(progress);
                            }
                        }
                        for (int band = 8; band < bandCount; band += 1) {
                            if (faders[band].isSelected()) {
                                faders[band].setProgress(progress);
                            }
                        }
                    }
                    else {
                        for (int band = 0; band < 7; band += 1) {
                            faders[band].setProgress(progress);
                        }
                        for (int band = 8; band < bandCount; band += 1) {
                            faders[band].setProgress(progress);
                        }
                    }
                }
                else if (v == faders[8]) {
                    if (faders[8].isSelected()) {
                        for (int band = 0; band < 8; band += 1) {
                            if (faders[band].isSelected()) {
                                faders[band].setProgress(progress);
                            }
                        }
                        for (int band = 9; band < bandCount; band += 1) {
                            if (faders[band].isSelected()) {
                                faders[band].setProgress(progress);
                            }
                        }
                    }
                    else {
                        for (int band = 0; band < 8; band += 1) {
                            faders[band].setProgress(progress);
                        }
                        for (int band = 9; band < bandCount; band += 1) {
                            faders[band].setProgress(progress);
                        }
                    }
                }
                else if (v == faders[9]) {
                    if (faders[9].isSelected()) {
                        for (int band = 0; band < 9; band += 1) {
                            if (faders[band].isSelected()) {
                                faders[band].setProgress(progress);
                            }
                        }
                    }
                    else {
                        for (int band = 0; band < 9; band += 1) {
                            faders[band].setProgress(progress);
                        }
                    }
                }
            }
            else if (chainMode) {
                if (v == faders[0]) {
                    if (chainTypeTwo) {
                        // With chain type two, the past-center rule runs first. Its reach depends
                        // on the step preset through chainOffset4: +2 (which sets it to 8) covers
                        // the seven nearest, Increase (10) five, +3 (12) four, and +4 or +5 only
                        // three. The plain trailing rule then runs over all of them.
                        switch(chainOffset4) {
                            case 4:
                                moveFaderPastCenter(faders[1], progress, chainOffset1);
                                moveFaderPastCenter(faders[2], progress, chainOffset2);
                                moveFaderPastCenter(faders[3], progress, chainOffset3);
                                moveFaderPastCenter(faders[4], progress, chainOffset4);
                                moveFaderPastCenter(faders[5], progress, chainOffset5);
                                moveFaderPastCenter(faders[6], progress, chainOffset6);
                                moveFaderPastCenter(faders[7], progress, chainOffset7);
                                moveFaderPastCenter(faders[8], progress, chainOffset8);
                                moveFaderPastCenter(faders[9], progress, chainOffset9);
                                break;
                            case 8:
                                moveFaderPastCenter(faders[1], progress, chainOffset1);
                                moveFaderPastCenter(faders[2], progress, chainOffset2);
                                moveFaderPastCenter(faders[3], progress, chainOffset3);
                                moveFaderPastCenter(faders[4], progress, chainOffset4);
                                moveFaderPastCenter(faders[5], progress, chainOffset5);
                                moveFaderPastCenter(faders[6], progress, chainOffset6);
                                moveFaderPastCenter(faders[7], progress, chainOffset7);
                                break;
                            case 10:
                                moveFaderPastCenter(faders[1], progress, chainOffset1);
                                moveFaderPastCenter(faders[2], progress, chainOffset2);
                                moveFaderPastCenter(faders[3], progress, chainOffset3);
                                moveFaderPastCenter(faders[4], progress, chainOffset4);
                                moveFaderPastCenter(faders[5], progress, chainOffset5);
                                break;
                            case 12:
                                moveFaderPastCenter(faders[1], progress, chainOffset1);
                                moveFaderPastCenter(faders[2], progress, chainOffset2);
                                moveFaderPastCenter(faders[3], progress, chainOffset3);
                                moveFaderPastCenter(faders[4], progress, chainOffset4);
                                break;
                            default:
                                moveFaderPastCenter(faders[1], progress, chainOffset1);
                                moveFaderPastCenter(faders[2], progress, chainOffset2);
                                moveFaderPastCenter(faders[3], progress, chainOffset3);
                                break;
                        }
                    }
                    // The plain trailing rule always runs, in both chain types, after any
                    // past-center adjustment.
                    moveFaderToward(faders[1], progress, chainOffset1);
                    moveFaderToward(faders[2], progress, chainOffset2);
                    moveFaderToward(faders[3], progress, chainOffset3);
                    moveFaderToward(faders[4], progress, chainOffset4);
                    moveFaderToward(faders[5], progress, chainOffset5);
                    moveFaderToward(faders[6], progress, chainOffset6);
                    moveFaderToward(faders[7], progress, chainOffset7);
                    moveFaderToward(faders[8], progress, chainOffset8);
                    moveFaderToward(faders[9], progress, chainOffset9);
                }
                else if (v == faders[1]) {
                    if (chainTypeTwo) {
                        switch(chainOffset4) {
                            case 4:
                                moveFaderPairPastCenter(faders[0], faders[2], progress, chainOffset1);
                                moveFaderPastCenter(faders[3], progress, chainOffset2);
                                moveFaderPastCenter(faders[4], progress, chainOffset3);
                                moveFaderPastCenter(faders[5], progress, chainOffset4);
                                moveFaderPastCenter(faders[6], progress, chainOffset5);
                                moveFaderPastCenter(faders[7], progress, chainOffset6);
                                moveFaderPastCenter(faders[8], progress, chainOffset7);
                                moveFaderPastCenter(faders[9], progress, chainOffset8);
                                break;
                            case 8:
                                moveFaderPairPastCenter(faders[0], faders[2], progress, chainOffset1);
                                moveFaderPastCenter(faders[3], progress, chainOffset2);
                                moveFaderPastCenter(faders[4], progress, chainOffset3);
                                moveFaderPastCenter(faders[5], progress, chainOffset4);
                                moveFaderPastCenter(faders[6], progress, chainOffset5);
                                moveFaderPastCenter(faders[7], progress, chainOffset6);
                                moveFaderPastCenter(faders[8], progress, chainOffset7);
                                break;
                            case 10:
                                moveFaderPairPastCenter(faders[0], faders[2], progress, chainOffset1);
                                moveFaderPastCenter(faders[3], progress, chainOffset2);
                                moveFaderPastCenter(faders[4], progress, chainOffset3);
                                moveFaderPastCenter(faders[5], progress, chainOffset4);
                                moveFaderPastCenter(faders[6], progress, chainOffset5);
                                break;
                            case 12:
                                moveFaderPairPastCenter(faders[0], faders[2], progress, chainOffset1);
                                moveFaderPastCenter(faders[3], progress, chainOffset2);
                                moveFaderPastCenter(faders[4], progress, chainOffset3);
                                moveFaderPastCenter(faders[5], progress, chainOffset4);
                                break;
                            default:
                                moveFaderPairPastCenter(faders[0], faders[2], progress, chainOffset1);
                                moveFaderPastCenter(faders[3], progress, chainOffset2);
                                moveFaderPastCenter(faders[4], progress, chainOffset3);
                                break;
                        }
                    }
                    // The two faders beside the dragged one share distance 1. On the dragged
                    // fader's own side there are no more faders, so the rest trail one by one at
                    // growing distances.
                    moveFaderPairToward(faders[0], faders[2], progress, chainOffset1);
                    moveFaderToward(faders[3], progress, chainOffset2);
                    moveFaderToward(faders[4], progress, chainOffset3);
                    moveFaderToward(faders[5], progress, chainOffset4);
                    moveFaderToward(faders[6], progress, chainOffset5);
                    moveFaderToward(faders[7], progress, chainOffset6);
                    moveFaderToward(faders[8], progress, chainOffset7);
                    moveFaderToward(faders[9], progress, chainOffset8);
                }
                else if (v == faders[2]) {
                    if (chainTypeTwo) {
                        switch(chainOffset4) {
                            case 4:
                                moveFaderPairPastCenter(faders[1], faders[3], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[0], faders[4], progress, chainOffset2);
                                moveFaderPastCenter(faders[5], progress, chainOffset3);
                                moveFaderPastCenter(faders[6], progress, chainOffset4);
                                moveFaderPastCenter(faders[7], progress, chainOffset5);
                                moveFaderPastCenter(faders[8], progress, chainOffset6);
                                moveFaderPastCenter(faders[9], progress, chainOffset7);
                                break;
                            case 8:
                                moveFaderPairPastCenter(faders[1], faders[3], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[0], faders[4], progress, chainOffset2);
                                moveFaderPastCenter(faders[5], progress, chainOffset3);
                                moveFaderPastCenter(faders[6], progress, chainOffset4);
                                moveFaderPastCenter(faders[7], progress, chainOffset5);
                                moveFaderPastCenter(faders[8], progress, chainOffset6);
                                moveFaderPastCenter(faders[9], progress, chainOffset7);
                                break;
                            case 10:
                                moveFaderPairPastCenter(faders[1], faders[3], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[0], faders[4], progress, chainOffset2);
                                moveFaderPastCenter(faders[5], progress, chainOffset3);
                                moveFaderPastCenter(faders[6], progress, chainOffset4);
                                moveFaderPastCenter(faders[7], progress, chainOffset5);
                                break;
                            case 12:
                                moveFaderPairPastCenter(faders[1], faders[3], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[0], faders[4], progress, chainOffset2);
                                moveFaderPastCenter(faders[5], progress, chainOffset3);
                                moveFaderPastCenter(faders[6], progress, chainOffset4);
                                break;
                            default:
                                moveFaderPairPastCenter(faders[1], faders[3], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[0], faders[4], progress, chainOffset2);
                                moveFaderPastCenter(faders[5], progress, chainOffset3);
                                break;
                        }
                    }
                    moveFaderPairToward(faders[1], faders[3], progress, chainOffset1);
                    moveFaderPairToward(faders[0], faders[4], progress, chainOffset2);
                    moveFaderToward(faders[5], progress, chainOffset3);
                    moveFaderToward(faders[6], progress, chainOffset4);
                    moveFaderToward(faders[7], progress, chainOffset5);
                    moveFaderToward(faders[8], progress, chainOffset6);
                    moveFaderToward(faders[9], progress, chainOffset7);
                }
                else if (v == faders[3]) {
                    if (chainTypeTwo) {
                        switch(chainOffset4) {
                            case 4:
                                moveFaderPairPastCenter(faders[2], faders[4], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[1], faders[5], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[0], faders[6], progress, chainOffset3);
                                moveFaderPastCenter(faders[7], progress, chainOffset4);
                                moveFaderPastCenter(faders[8], progress, chainOffset5);
                                moveFaderPastCenter(faders[9], progress, chainOffset6);
                                break;
                            case 8:
                                moveFaderPairPastCenter(faders[2], faders[4], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[1], faders[5], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[0], faders[6], progress, chainOffset3);
                                moveFaderPastCenter(faders[7], progress, chainOffset4);
                                moveFaderPastCenter(faders[8], progress, chainOffset5);
                                moveFaderPastCenter(faders[9], progress, chainOffset6);
                                break;
                            case 10:
                                moveFaderPairPastCenter(faders[2], faders[4], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[1], faders[5], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[0], faders[6], progress, chainOffset3);
                                moveFaderPastCenter(faders[7], progress, chainOffset4);
                                moveFaderPastCenter(faders[8], progress, chainOffset5);
                                break;
                            case 12:
                                moveFaderPairPastCenter(faders[2], faders[4], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[1], faders[5], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[0], faders[6], progress, chainOffset3);
                                moveFaderPastCenter(faders[7], progress, chainOffset4);
                                break;
                            default:
                                moveFaderPairPastCenter(faders[2], faders[4], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[1], faders[5], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[0], faders[6], progress, chainOffset3);
                                break;
                        }
                    }
                    moveFaderPairToward(faders[2], faders[4], progress, chainOffset1);
                    moveFaderPairToward(faders[1], faders[5], progress, chainOffset2);
                    moveFaderPairToward(faders[0], faders[6], progress, chainOffset3);
                    moveFaderToward(faders[7], progress, chainOffset4);
                    moveFaderToward(faders[8], progress, chainOffset5);
                    moveFaderToward(faders[9], progress, chainOffset6);
                }
                else if (v == faders[4]) {
                    if (chainTypeTwo) {
                        switch(chainOffset4) {
                            case 4:
                                moveFaderPairPastCenter(faders[3], faders[5], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[2], faders[6], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[1], faders[7], progress, chainOffset3);
                                moveFaderPairPastCenter(faders[0], faders[8], progress, chainOffset4);
                                moveFaderPastCenter(faders[9], progress, chainOffset5);
                                break;
                            case 8:
                                moveFaderPairPastCenter(faders[3], faders[5], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[2], faders[6], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[1], faders[7], progress, chainOffset3);
                                moveFaderPairPastCenter(faders[0], faders[8], progress, chainOffset4);
                                moveFaderPastCenter(faders[9], progress, chainOffset5);
                                break;
                            case 10:
                                moveFaderPairPastCenter(faders[3], faders[5], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[2], faders[6], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[1], faders[7], progress, chainOffset3);
                                moveFaderPairPastCenter(faders[0], faders[8], progress, chainOffset4);
                                moveFaderPastCenter(faders[9], progress, chainOffset5);
                                break;
                            case 12:
                                moveFaderPairPastCenter(faders[3], faders[5], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[2], faders[6], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[1], faders[7], progress, chainOffset3);
                                moveFaderPairPastCenter(faders[0], faders[8], progress, chainOffset4);
                                break;
                            default:
                                moveFaderPairPastCenter(faders[3], faders[5], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[2], faders[6], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[1], faders[7], progress, chainOffset3);
                                break;
                        }
                    }
                    moveFaderPairToward(faders[3], faders[5], progress, chainOffset1);
                    moveFaderPairToward(faders[2], faders[6], progress, chainOffset2);
                    moveFaderPairToward(faders[1], faders[7], progress, chainOffset3);
                    moveFaderPairToward(faders[0], faders[8], progress, chainOffset4);
                    moveFaderToward(faders[9], progress, chainOffset5);
                }
                else if (v == faders[5]) {
                    if (chainTypeTwo) {
                        switch(chainOffset4) {
                            case 4:
                                moveFaderPairPastCenter(faders[4], faders[6], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[3], faders[7], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[2], faders[8], progress, chainOffset3);
                                moveFaderPairPastCenter(faders[1], faders[9], progress, chainOffset4);
                                moveFaderPastCenter(faders[0], progress, chainOffset5);
                                break;
                            case 8:
                                moveFaderPairPastCenter(faders[4], faders[6], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[3], faders[7], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[2], faders[8], progress, chainOffset3);
                                moveFaderPairPastCenter(faders[1], faders[9], progress, chainOffset4);
                                moveFaderPastCenter(faders[0], progress, chainOffset5);
                                break;
                            case 10:
                                moveFaderPairPastCenter(faders[4], faders[6], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[3], faders[7], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[2], faders[8], progress, chainOffset3);
                                moveFaderPairPastCenter(faders[1], faders[9], progress, chainOffset4);
                                moveFaderPastCenter(faders[0], progress, chainOffset5);
                                break;
                            case 12:
                                moveFaderPairPastCenter(faders[4], faders[6], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[3], faders[7], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[2], faders[8], progress, chainOffset3);
                                moveFaderPairPastCenter(faders[1], faders[9], progress, chainOffset4);
                                break;
                            default:
                                moveFaderPairPastCenter(faders[4], faders[6], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[3], faders[7], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[2], faders[8], progress, chainOffset3);
                                break;
                        }
                    }
                    moveFaderPairToward(faders[4], faders[6], progress, chainOffset1);
                    moveFaderPairToward(faders[3], faders[7], progress, chainOffset2);
                    moveFaderPairToward(faders[2], faders[8], progress, chainOffset3);
                    moveFaderPairToward(faders[1], faders[9], progress, chainOffset4);
                    moveFaderToward(faders[0], progress, chainOffset5);
                }
                else if (v == faders[6]) {
                    if (chainTypeTwo) {
                        switch(chainOffset4) {
                            case 4:
                                moveFaderPairPastCenter(faders[5], faders[7], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[4], faders[8], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[3], faders[9], progress, chainOffset3);
                                moveFaderPastCenter(faders[2], progress, chainOffset4);
                                moveFaderPastCenter(faders[1], progress, chainOffset5);
                                moveFaderPastCenter(faders[0], progress, chainOffset6);
                                break;
                            case 8:
                                moveFaderPairPastCenter(faders[5], faders[7], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[4], faders[8], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[3], faders[9], progress, chainOffset3);
                                moveFaderPastCenter(faders[2], progress, chainOffset4);
                                moveFaderPastCenter(faders[1], progress, chainOffset5);
                                moveFaderPastCenter(faders[0], progress, chainOffset6);
                                break;
                            case 10:
                                moveFaderPairPastCenter(faders[5], faders[7], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[4], faders[8], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[3], faders[9], progress, chainOffset3);
                                moveFaderPastCenter(faders[2], progress, chainOffset4);
                                moveFaderPastCenter(faders[1], progress, chainOffset5);
                                break;
                            case 12:
                                moveFaderPairPastCenter(faders[5], faders[7], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[4], faders[8], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[3], faders[9], progress, chainOffset3);
                                moveFaderPastCenter(faders[2], progress, chainOffset4);
                                break;
                            default:
                                moveFaderPairPastCenter(faders[5], faders[7], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[4], faders[8], progress, chainOffset2);
                                moveFaderPairPastCenter(faders[3], faders[9], progress, chainOffset3);
                                break;
                        }
                    }
                    moveFaderPairToward(faders[5], faders[7], progress, chainOffset1);
                    moveFaderPairToward(faders[4], faders[8], progress, chainOffset2);
                    moveFaderPairToward(faders[3], faders[9], progress, chainOffset3);
                    moveFaderToward(faders[2], progress, chainOffset4);
                    moveFaderToward(faders[1], progress, chainOffset5);
                    moveFaderToward(faders[0], progress, chainOffset6);
                }
                else if (v == faders[7]) {
                    if (chainTypeTwo) {
                        switch(chainOffset4) {
                            case 4:
                                moveFaderPairPastCenter(faders[6], faders[8], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[5], faders[9], progress, chainOffset2);
                                moveFaderPastCenter(faders[4], progress, chainOffset3);
                                moveFaderPastCenter(faders[3], progress, chainOffset4);
                                moveFaderPastCenter(faders[2], progress, chainOffset5);
                                moveFaderPastCenter(faders[1], progress, chainOffset6);
                                moveFaderPastCenter(faders[0], progress, chainOffset7);
                                break;
                            case 8:
                                moveFaderPairPastCenter(faders[6], faders[8], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[5], faders[9], progress, chainOffset2);
                                moveFaderPastCenter(faders[4], progress, chainOffset3);
                                moveFaderPastCenter(faders[3], progress, chainOffset4);
                                moveFaderPastCenter(faders[2], progress, chainOffset5);
                                moveFaderPastCenter(faders[1], progress, chainOffset6);
                                moveFaderPastCenter(faders[0], progress, chainOffset7);
                                break;
                            case 10:
                                moveFaderPairPastCenter(faders[6], faders[8], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[5], faders[9], progress, chainOffset2);
                                moveFaderPastCenter(faders[4], progress, chainOffset3);
                                moveFaderPastCenter(faders[3], progress, chainOffset4);
                                moveFaderPastCenter(faders[2], progress, chainOffset5);
                                break;
                            case 12:
                                moveFaderPairPastCenter(faders[6], faders[8], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[5], faders[9], progress, chainOffset2);
                                moveFaderPastCenter(faders[4], progress, chainOffset3);
                                moveFaderPastCenter(faders[3], progress, chainOffset4);
                                break;
                            default:
                                moveFaderPairPastCenter(faders[6], faders[8], progress, chainOffset1);
                                moveFaderPairPastCenter(faders[5], faders[9], progress, chainOffset2);
                                moveFaderPastCenter(faders[4], progress, chainOffset3);
                                break;
                        }
                    }
                    moveFaderPairToward(faders[6], faders[8], progress, chainOffset1);
                    moveFaderPairToward(faders[5], faders[9], progress, chainOffset2);
                    moveFaderToward(faders[4], progress, chainOffset3);
                    moveFaderToward(faders[3], progress, chainOffset4);
                    moveFaderToward(faders[2], progress, chainOffset5);
                    moveFaderToward(faders[1], progress, chainOffset6);
                    moveFaderToward(faders[0], progress, chainOffset7);
                }
                else if (v == faders[8]) {
                    if (chainTypeTwo) {
                        switch(chainOffset4) {
                            case 4:
                                moveFaderPairPastCenter(faders[9], faders[7], progress, chainOffset1);
                                moveFaderPastCenter(faders[6], progress, chainOffset2);
                                moveFaderPastCenter(faders[5], progress, chainOffset3);
                                moveFaderPastCenter(faders[4], progress, chainOffset4);
                                moveFaderPastCenter(faders[3], progress, chainOffset5);
                                moveFaderPastCenter(faders[2], progress, chainOffset6);
                                moveFaderPastCenter(faders[1], progress, chainOffset7);
                                moveFaderPastCenter(faders[0], progress, chainOffset8);
                                break;
                            case 8:
                                moveFaderPairPastCenter(faders[9], faders[7], progress, chainOffset1);
                                moveFaderPastCenter(faders[6], progress, chainOffset2);
                                moveFaderPastCenter(faders[5], progress, chainOffset3);
                                moveFaderPastCenter(faders[4], progress, chainOffset4);
                                moveFaderPastCenter(faders[3], progress, chainOffset5);
                                moveFaderPastCenter(faders[2], progress, chainOffset6);
                                moveFaderPastCenter(faders[1], progress, chainOffset7);
                                break;
                            case 10:
                                moveFaderPairPastCenter(faders[9], faders[7], progress, chainOffset1);
                                moveFaderPastCenter(faders[6], progress, chainOffset2);
                                moveFaderPastCenter(faders[5], progress, chainOffset3);
                                moveFaderPastCenter(faders[4], progress, chainOffset4);
                                moveFaderPastCenter(faders[3], progress, chainOffset5);
                                break;
                            case 12:
                                moveFaderPairPastCenter(faders[9], faders[7], progress, chainOffset1);
                                moveFaderPastCenter(faders[6], progress, chainOffset2);
                                moveFaderPastCenter(faders[5], progress, chainOffset3);
                                moveFaderPastCenter(faders[4], progress, chainOffset4);
                                break;
                            default:
                                moveFaderPairPastCenter(faders[9], faders[7], progress, chainOffset1);
                                moveFaderPastCenter(faders[6], progress, chainOffset2);
                                moveFaderPastCenter(faders[5], progress, chainOffset3);
                                break;
                        }
                    }
                    // Fader 8's right side holds only fader 9, so 9 and 7 share distance 1 and the
                    // remaining faders to the left take distances 2 to 8.
                    moveFaderPairToward(faders[9], faders[7], progress, chainOffset1);
                    moveFaderToward(faders[6], progress, chainOffset2);
                    moveFaderToward(faders[5], progress, chainOffset3);
                    moveFaderToward(faders[4], progress, chainOffset4);
                    moveFaderToward(faders[3], progress, chainOffset5);
                    moveFaderToward(faders[2], progress, chainOffset6);
                    moveFaderToward(faders[1], progress, chainOffset7);
                    moveFaderToward(faders[0], progress, chainOffset8);
                }
                else if (v == faders[9]) {
                    if (chainTypeTwo) {
                        switch (chainOffset4) {
                            case 4:
                                moveFaderPastCenter(faders[8], progress, chainOffset1);
                                moveFaderPastCenter(faders[7], progress, chainOffset2);
                                moveFaderPastCenter(faders[6], progress, chainOffset3);
                                moveFaderPastCenter(faders[5], progress, chainOffset4);
                                moveFaderPastCenter(faders[4], progress, chainOffset5);
                                moveFaderPastCenter(faders[3], progress, chainOffset6);
                                moveFaderPastCenter(faders[2], progress, chainOffset7);
                                moveFaderPastCenter(faders[1], progress, chainOffset8);
                                moveFaderPastCenter(faders[0], progress, chainOffset9);
                                break;
                            case 8:
                                moveFaderPastCenter(faders[8], progress, chainOffset1);
                                moveFaderPastCenter(faders[7], progress, chainOffset2);
                                moveFaderPastCenter(faders[6], progress, chainOffset3);
                                moveFaderPastCenter(faders[5], progress, chainOffset4);
                                moveFaderPastCenter(faders[4], progress, chainOffset5);
                                moveFaderPastCenter(faders[3], progress, chainOffset6);
                                moveFaderPastCenter(faders[2], progress, chainOffset7);
                                break;
                            case 10:
                                moveFaderPastCenter(faders[8], progress, chainOffset1);
                                moveFaderPastCenter(faders[7], progress, chainOffset2);
                                moveFaderPastCenter(faders[6], progress, chainOffset3);
                                moveFaderPastCenter(faders[5], progress, chainOffset4);
                                moveFaderPastCenter(faders[4], progress, chainOffset5);
                                break;
                            case 12:
                                moveFaderPastCenter(faders[8], progress, chainOffset1);
                                moveFaderPastCenter(faders[7], progress, chainOffset2);
                                moveFaderPastCenter(faders[6], progress, chainOffset3);
                                moveFaderPastCenter(faders[5], progress, chainOffset4);
                                break;
                            default:
                                moveFaderPastCenter(faders[8], progress, chainOffset1);
                                moveFaderPastCenter(faders[7], progress, chainOffset2);
                                moveFaderPastCenter(faders[6], progress, chainOffset3);
                                break;
                        }
                    }
                    moveFaderToward(faders[8], progress, chainOffset1);
                    moveFaderToward(faders[7], progress, chainOffset2);
                    moveFaderToward(faders[6], progress, chainOffset3);
                    moveFaderToward(faders[5], progress, chainOffset4);
                    moveFaderToward(faders[4], progress, chainOffset5);
                    moveFaderToward(faders[3], progress, chainOffset6);
                    moveFaderToward(faders[2], progress, chainOffset7);
                    moveFaderToward(faders[1], progress, chainOffset8);
                    moveFaderToward(faders[0], progress, chainOffset9);
                }
            }
        }
        // Maps the 0..30 fader position onto the baseLevel..levelRange span.
        int amp = baseLevel + ((levelRange - baseLevel) * progress / 30);
        // Whatever moved this fader, its level is sent and recorded. This loop covers only the
        // band faders counted by bandCount.
        for (int band = 0; band < bandCount; band += 1) {
            if (faders[band] == v)
            {
                // The three lowest bands get only two thirds of the mapped amount above center.
                // For example, an amount of 66 becomes 44, while below center the full amount is
                // used.
                if (band < 3 && progress > 15) {
                    setBandLevel(band, (int)(baseLevels[band] + (amp / 1.5)));
                    bandLevels[band] = (int)(baseLevels[band] + (amp / 1.5));
                }
                else {
                    setBandLevel(band, baseLevels[band] + amp);
                    bandLevels[band] = baseLevels[band] + amp;
                }
                // The readout divides the amount by scaleValue in integer math. sliderValues keeps
                // the raw position for undo.
                faderReadouts[band].setText("" + (amp / scaleValue));
                sliderValues[band] = progress;
                break;
            }
        }
        // The INPUT fader drives the loudness enhancer. At center the enhancer is switched off.
        // Anywhere else it is switched on and given the mapped amount as target gain. The readout
        // and stored values change only while the enhancer reports it has control.
        if (v == faders[10]) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH &&
                    AndroidActivity.loudnessEnhancer != null) {
                try {
                    if (AndroidActivity.loudnessEnhancer.hasControl()){
                        if (progress != 15) {
                            if (!AndroidActivity.loudnessEnhancer.getEnabled()) {
                                AndroidActivity.loudnessEnhancer.setEnabled(true);
                            }
                            if(AndroidActivity.loudnessEnhancer.getEnabled()) {
                                AndroidActivity.loudnessEnhancer.setTargetGain(amp);
                            }
                        } else {
                            if (AndroidActivity.loudnessEnhancer.getEnabled()) {
                                AndroidActivity.loudnessEnhancer.setEnabled(false);
                            }
                        }
                        faderReadouts[10].setText("" + (amp / 100));
                        bandLevels[10] = amp;
                        sliderValues[10] = progress;
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            else {
                AndroidActivity.showToast("Audio Engine Status",
                        "INPUT GAIN Not Supported in Current Session");
            }
        }
        // Any change, including ones made by code, leaves bypass, and all band levels are resent
        // right away.
        if (bypassed) {
            bypassButton.callOnClick();
        }
    }

    /**
     * Leaving bypass and taking the undo snapshot at the start of a touch means UNDO returns to
     * the positions from before the whole drag, not from before its last step.
     */
    @Override
    public void onStartTrackingTouch(SeekBar v) {
        if (bypassed) {
            bypassButton.callOnClick();
        }
        saveUndoState();
    }

    @Override
    public void onStopTrackingTouch(SeekBar v) {
        // After a linked drag, every fader's current position becomes its reference, so the next
        // drag starts measuring from where things now stand.
        if (relativeLinked || selectiveLinked) {
            for (int band = 0; band < bandCount; band += 1)
            {
                faders[band].setSecondaryProgress(faders[band].getProgress());
            }
        }
        // Editing a band while a built-in preset is checked moves the selection to User without
        // reloading it. The edited curve is then saved as the User preset below, for example a
        // changed Rock becomes User. Moving INPUT alone keeps the built-in checked.
        if (presetListView.getCheckedItemPosition() > 5 && v != faders[10]) {
            selectPreset(0);
            currentPreset = 0;
            editor = prefs.edit();
            editor.putInt("lastSet", 0);
            editor.commit();
        }
        // The finished positions go to the slot of the checked row, all eleven of them. A built-in
        // row can only remain checked here after an INPUT-only drag, and then nothing is saved.
        switch (presetListView.getCheckedItemPosition()) {
            case 0:
                saveLevels("levels0");
                break;
            case 1:
                saveLevels("levels");
                break;
            case 2:
                saveLevels("levels2");
                break;
            case 3:
                saveLevels("levels3");
                break;
            case 4:
                saveLevels("levels4");
                break;
            case 5:
                saveLevels("levels5");
                break;
            default: break;
        }
        // The INPUT position is saved separately, because User and built-in presets restore INPUT
        // from "currAmp2" rather than from a slot.
        if (v == faders[10]) {
            editor = prefs.edit();
            editor.putInt("currAmp2", sliderValues[10]);
            editor.commit();
        }
    }
}
