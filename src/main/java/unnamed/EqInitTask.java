/*
 * Binds the equalizer screen once its layout is in place. It restarts visualizer capture into the
 * peak view and fills the preset list. It points the buttons, the checkbox, the preset list and
 * the faders at the EQ object as their listener, and stores the views in EQ. It then resets eleven
 * faders to progress 15 along with their stored, undo and redo values. Next it sizes the labels,
 * the faders and the preset list from measured view sizes. It ends with restoreCheckedState, so
 * saved settings are applied to views that are already bound.
 */
package unnamed;

import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.EQ;
import com.lanrodex.resoundmethods01.R;
import com.lanrodex.resoundmethods01.VisualizerView2;

import java.util.Locale;

/*
* Immerses EQ controls per user activity
* sets up Visualizer Bar Graph, Band Faders
* and Preset Control interface per user activity
*/
public class EqInitTask implements Runnable {

    /**
     * The EQ activity whose views and fields this task fills in; VisualizerCaptureListener also
     * reads it through this field.
     */
    EQ equalizer;

    public EqInitTask(EQ eq) {
        equalizer = eq;
    }

    /**
     * Every view is looked up by id on the activity, so this must run after the activity's content
     * view is in place.
     */
    @Override
    public void run() {

        // Capture is set up only when a visualizer exists; otherwise the peak view is not bound by
        // this task.
        if (AndroidActivity.visualizer != null) {

            if (AndroidActivity.visualizer.getEnabled()) {

                // Capture is switched off before the view and listener are replaced, and this task
                // does not switch it back on.
                AndroidActivity.visualizer.setEnabled(false);

            }

            // RESTORE VISUALIZER
            EQ.setVisualizer(equalizer, (VisualizerView2) equalizer.findViewById(R.id.myvisualizerpeakview));

            // The rate is in millihertz, so 14000 asks for about 14 captures per second. The two
            // activity flags choose whether waveform data, FFT data or both reach the listener.
            AndroidActivity.visualizer.setDataCaptureListener(new VisualizerCaptureListener(this), 14000, AndroidActivity.captureWaveform, AndroidActivity.captureFft);


        }

        // preset names; slots 1 to 5 use the saved custom names
        for (int it = 0; it < 25; it++) {

            if (it > 0 && it < 6) {

                // Keys run customSet1 to customSet5; when a key is unset, the default label
                // "Custom 1" to "Custom 5" is used.
                equalizer.presetItems.add(EQ.prefs.getString("customSet" + it, "Custom " + it));

            } else {

                // Slots 0 and 6 to 24 come from presetNames, so that array needs at least 25
                // entries. Upper-casing with a fixed English locale keeps the text the same
                // whatever the device language. Entries are appended, so the list holds exactly 25
                // only if it started empty.
                equalizer.presetItems.add(equalizer.presetNames[it].toUpperCase(Locale.ENGLISH));

            }

        }

        // The list view lives in a static EQ field, and EQ receives both taps and long presses on
        // its rows.
        EQ.presetListView = (ListView) equalizer.findViewById(R.id.lvEQ);
        EQ.presetListView.setAdapter(new EqPresetAdapter(equalizer,equalizer.presetItems));
        EQ.presetListView.setOnItemClickListener(equalizer);
        EQ.presetListView.setOnItemLongClickListener(equalizer);
        // Single choice lets the list mark at most one row as checked at a time.
        EQ.presetListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // setup primary button listeners

        equalizer.eqToggle = (CheckBox) equalizer.findViewById(R.id.enabled);
        // Each control from here on uses the EQ object itself as listener, so one EQ callback
        // receives the events of all of them.
        equalizer.eqToggle.setOnCheckedChangeListener(equalizer);

        equalizer.zeroButton = (TextView) equalizer.findViewById(R.id.reset1);
        equalizer.zeroButton.setOnClickListener(equalizer);

        equalizer.modeToggle = (TextView) equalizer.findViewById(R.id.free1);
        equalizer.modeToggle.setOnClickListener(equalizer);

        equalizer.presetSaveButton = (TextView) equalizer.findViewById(R.id.select1);
        equalizer.presetSaveButton.setOnClickListener(equalizer);

        equalizer.chainStep2Button = (TextView) equalizer.findViewById(R.id.gap1);
        equalizer.chainStep2Button.setOnClickListener(equalizer);

        equalizer.chainStep3Button = (TextView) equalizer.findViewById(R.id.gap2);
        equalizer.chainStep3Button.setOnClickListener(equalizer);

        equalizer.chainStep4Button = (TextView) equalizer.findViewById(R.id.gap3);
        equalizer.chainStep4Button.setOnClickListener(equalizer);

        equalizer.chainStep5Button = (TextView) equalizer.findViewById(R.id.gap4);
        equalizer.chainStep5Button.setOnClickListener(equalizer);

        equalizer.chainIncreaseButton = (TextView) equalizer.findViewById(R.id.gap5);
        equalizer.chainIncreaseButton.setOnClickListener(equalizer);

        equalizer.chainAlternateButton = (TextView) equalizer.findViewById(R.id.gap6);
        equalizer.chainAlternateButton.setOnClickListener(equalizer);

        equalizer.chainWaveButton = (TextView) equalizer.findViewById(R.id.gap9);
        equalizer.chainWaveButton.setOnClickListener(equalizer);

        equalizer.shiftUpButton = (ImageButton) equalizer.findViewById(R.id.step1);
        equalizer.shiftUpButton.setOnClickListener(equalizer);

        equalizer.shiftDownButton = (ImageButton) equalizer.findViewById(R.id.step2);
        equalizer.shiftDownButton.setOnClickListener(equalizer);

        equalizer.compressButton = (ImageButton) equalizer.findViewById(R.id.step3);
        equalizer.compressButton.setOnClickListener(equalizer);

        equalizer.expandButton = (ImageButton) equalizer.findViewById(R.id.step4);
        equalizer.expandButton.setOnClickListener(equalizer);

        equalizer.rotateRightButton = (ImageButton) equalizer.findViewById(R.id.stepL);
        equalizer.rotateRightButton.setOnClickListener(equalizer);

        equalizer.rotateLeftButton = (ImageButton) equalizer.findViewById(R.id.stepR);
        equalizer.rotateLeftButton.setOnClickListener(equalizer);

        // Some views go through EQ's static setters and getters instead of fields. The listener is
        // attached to whatever the getter returns, so each set must come before its get.
        EQ.setUndoButton(equalizer, (TextView) equalizer.findViewById(R.id.undo1));
        EQ.getUndoButton(equalizer).setOnClickListener(equalizer);

        equalizer.randomButton = (TextView) equalizer.findViewById(R.id.rand1);
        equalizer.randomButton.setOnClickListener(equalizer);

        equalizer.invertButton = (TextView) equalizer.findViewById(R.id.flip1);
        equalizer.invertButton.setOnClickListener(equalizer);

        EQ.setBypassButton(equalizer, (TextView) equalizer.findViewById(R.id.bypass1));
        EQ.getBypassButton(equalizer).setOnClickListener(equalizer);

        EQ.setScaleButton(equalizer, (TextView) equalizer.findViewById(R.id.scale1));
        EQ.getScaleButton(equalizer).setOnClickListener(equalizer);

        // The plus-scale label is measured later in the fader loop to work out padding, so it has
        // to be bound before that loop.
        EQ.setPlusScaleLabel(equalizer, (TextView) equalizer.findViewById(R.id.scale1a));
        EQ.setMinusScaleLabel(equalizer, (TextView) equalizer.findViewById(R.id.scale1b));

        EQ.setPanelToggleButton(equalizer, (ImageButton) equalizer.findViewById(R.id.eq_info));
        EQ.getPanelToggleButton(equalizer).setOnClickListener(equalizer);

        EQ.setHelpButton(equalizer, (TextView) equalizer.findViewById(R.id.eq_license));
        EQ.getHelpButton(equalizer).setOnClickListener(equalizer);

        // advanced settings button listeners

        equalizer.linkButton = (TextView) equalizer.findViewById(R.id.link1);
        equalizer.linkButton.setOnClickListener(equalizer);

        equalizer.chainButton = (TextView) equalizer.findViewById(R.id.chain1);
        equalizer.chainButton.setOnClickListener(equalizer);

        equalizer.chainTypeButton = (ImageView) equalizer.findViewById(R.id.chain2);
        equalizer.chainTypeButton.setOnClickListener(equalizer);

        equalizer.absoluteButton = (TextView) equalizer.findViewById(R.id.abs1);
        equalizer.absoluteButton.setOnClickListener(equalizer);

        equalizer.suspendButton = (TextView) equalizer.findViewById(R.id.suspend1);
        equalizer.suspendButton.setOnClickListener(equalizer);

        equalizer.autoButton = (TextView) equalizer.findViewById(R.id.auto1);
        equalizer.autoButton.setOnClickListener(equalizer);

        equalizer.drawButton = (TextView) equalizer.findViewById(R.id.draw1);
        equalizer.drawButton.setOnClickListener(equalizer);

        equalizer.selectiveLinkButton = (TextView) equalizer.findViewById(R.id.slink1);
        equalizer.selectiveLinkButton.setOnClickListener(equalizer);

        equalizer.clearButton = (TextView) equalizer.findViewById(R.id.slink3);
        equalizer.clearButton.setOnClickListener(equalizer);

        EQ.setStatusText(equalizer, (TextView) equalizer.findViewById(R.id.currStatus));
        EQ.setModeText(equalizer, (TextView) equalizer.findViewById(R.id.currMode));
        EQ.setScaleText(equalizer, (TextView) equalizer.findViewById(R.id.currScale));
        EQ.setMeteringText(equalizer, (TextView) equalizer.findViewById(R.id.currMonitor));
        EQ.setPresetText(equalizer, (TextView) equalizer.findViewById(R.id.currPreset));

        // find all layouts

        EQ.setFaderLayout(equalizer, (RelativeLayout) equalizer.findViewById(R.id.linear2));
        EQ.setBandsPanel(equalizer, (RelativeLayout) equalizer.findViewById(R.id.eq_info_layout));

        // monitoring features

        EQ.setMeterButton(equalizer, (TextView) equalizer.findViewById(R.id.monitor1));
        EQ.getMeterButton(equalizer).setOnClickListener(equalizer);

        EQ.setMeterReadout(equalizer, (TextView) equalizer.findViewById(R.id.eqPeak));

        // setup band sliders, titles and readouts

        equalizer.faders[0] = (SeekBar) equalizer.findViewById(R.id.seek1);
        equalizer.faderTitles[0] = (TextView) equalizer.findViewById(R.id.freq1);
        equalizer.faderReadouts[0] = (TextView) equalizer.findViewById(R.id.lvl1);

        equalizer.faders[1] = (SeekBar) equalizer.findViewById(R.id.seek2);
        equalizer.faderTitles[1] = (TextView) equalizer.findViewById(R.id.freq2);
        equalizer.faderReadouts[1] = (TextView) equalizer.findViewById(R.id.lvl2);

        equalizer.faders[2] = (SeekBar) equalizer.findViewById(R.id.seek3);
        equalizer.faderTitles[2] = (TextView) equalizer.findViewById(R.id.freq3);
        equalizer.faderReadouts[2] = (TextView) equalizer.findViewById(R.id.lvl3);

        equalizer.faders[3] = (SeekBar) equalizer.findViewById(R.id.seek4);
        equalizer.faderTitles[3] = (TextView) equalizer.findViewById(R.id.freq4);
        equalizer.faderReadouts[3] = (TextView) equalizer.findViewById(R.id.lvl4);

        equalizer.faders[4] = (SeekBar) equalizer.findViewById(R.id.seek5);
        equalizer.faderTitles[4] = (TextView) equalizer.findViewById(R.id.freq5);
        equalizer.faderReadouts[4] = (TextView) equalizer.findViewById(R.id.lvl5);

        equalizer.faders[5] = (SeekBar) equalizer.findViewById(R.id.seek6);
        equalizer.faderTitles[5] = (TextView) equalizer.findViewById(R.id.freq6);
        equalizer.faderReadouts[5] = (TextView) equalizer.findViewById(R.id.lvl6);

        equalizer.faders[6] = (SeekBar) equalizer.findViewById(R.id.seek7);
        equalizer.faderTitles[6] = (TextView) equalizer.findViewById(R.id.freq7);
        equalizer.faderReadouts[6] = (TextView) equalizer.findViewById(R.id.lvl7);

        equalizer.faders[7] = (SeekBar) equalizer.findViewById(R.id.seek8);
        equalizer.faderTitles[7] = (TextView) equalizer.findViewById(R.id.freq8);
        equalizer.faderReadouts[7] = (TextView) equalizer.findViewById(R.id.lvl8);

        equalizer.faders[8] = (SeekBar) equalizer.findViewById(R.id.seek9);
        equalizer.faderTitles[8] = (TextView) equalizer.findViewById(R.id.freq9);
        equalizer.faderReadouts[8] = (TextView) equalizer.findViewById(R.id.lvl9);

        equalizer.faders[9] = (SeekBar) equalizer.findViewById(R.id.seek10);
        equalizer.faderTitles[9] = (TextView) equalizer.findViewById(R.id.freq10);
        equalizer.faderReadouts[9] = (TextView) equalizer.findViewById(R.id.lvl10);

        // Fader slot 10 is bound to seek0, freq0 and lvl0, after seek1 to seek10 filled slots 0 to
        // 9. So faders, faderTitles and faderReadouts need at least 11 slots.
        equalizer.faders[10] = (SeekBar) equalizer.findViewById(R.id.seek0);
        equalizer.faderTitles[10] = (TextView) equalizer.findViewById(R.id.freq0);
        equalizer.faderReadouts[10] = (TextView) equalizer.findViewById(R.id.lvl0);

        // Only the first ten faders count as bands. Loops bounded by bandCount, such as the one in
        // BandDragListener, never reach fader slot 10. The loop below still sets up all eleven
        // faders, and the band targets array gets ten entries.
        equalizer.bandCount = 10;

        // setup dimensions of band data lists and monitor data list

        EQ.setBandTargets(equalizer, new Integer[equalizer.bandCount]);

        // setup gain range and slider labels

        equalizer.baseLevel = -1500;

        equalizer.levelRange = 1500;

        // Runs for all eleven faders, so bandLabels and the slider, undo and redo arrays all need
        // at least 11 entries.
        for (int i = 0; i < 11; i++) {

            equalizer.faderTitles[i].setText("" + equalizer.bandLabels[i]);

            equalizer.faderReadouts[i].setText("" + "0");

            // initialize slider levels to the default index

            EQ.getSliderValues(equalizer)[i] = 15;
            // Undo and redo values start at 15 like the stored slider value, matching the progress
            // given to each fader in this pass.
            EQ.getUndoLevels(equalizer)[i] = 15;
            EQ.getRedoLevels(equalizer)[i] = 15;

            // setup on seek bar change listener

            equalizer.faders[i].setOnSeekBarChangeListener(equalizer);

            // assign default progress to the faders

            equalizer.faders[i].setProgress(15);

            // Before the views are laid out, these widths and heights read as 0, and the guards
            // below then skip the matching resizing. The padding is positive only when fader slot
            // 9's right edge lies right of the plus label's left edge.
            int faderWidth = equalizer.faders[0].getWidth();

            int faderHeight = EQ.getFaderLayout(equalizer).getHeight();
            // fader layout height

            int faderPadding = equalizer.faders[9].getRight() - EQ.getPlusScaleLabel(equalizer).getLeft();
            // padding between right edge of the control and fader 10, this is the padding

            int displayWidth = EQ.getRootLayout(equalizer).getWidth();
            // root layout width

            if (faderWidth > 0) {
                // Titles and readouts take the first fader's width and centre their text, so each
                // label spans the same width as a fader.
                equalizer.faderTitles[i].getLayoutParams().width = faderWidth;
                equalizer.faderTitles[i].setGravity(Gravity.CENTER_HORIZONTAL);

                equalizer.faderReadouts[i].getLayoutParams().width = faderWidth;
                equalizer.faderReadouts[i].setGravity(Gravity.CENTER_HORIZONTAL);
            }

            // scale the equalizer bands display on rotated screens
            // and adjust width of the preset list view only for landscape phones layout

            if (faderPadding < displayWidth && faderPadding > 0) {

                // For example, display 1080, zero button 200 and padding 300 give 1080 - (200 - 15
                // + 300) = 595. The list then gets 595 - 148 = 447, with integer division dropping
                // the remainder.
                int offset = displayWidth - (equalizer.zeroButton.getWidth() - 15 + faderPadding);

                EQ.presetListView.getLayoutParams().width = offset - (offset / 4);

            }

            if (faderHeight > 50) {

                // Faders take about five sixths of the layout height. For example, 600 gives 600 -
                // 100 = 500. At 50 or less the fader keeps its laid-out height.
                equalizer.faders[i].getLayoutParams().height = faderHeight - (faderHeight / 6);

            }

        }

        // obtain saved or initial app launch setup to user interface components

        EQ.restoreCheckedState(equalizer);

    }

}
