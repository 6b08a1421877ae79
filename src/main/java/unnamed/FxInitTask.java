/*
 * Binds the effects screen. It builds the two spinners with their item lists and stores the seek
 * bars, labels and switches in FX. It makes FX the listener of the seek bars and switches, then
 * disables every seek bar and spinner. When the main activity exists, it calls restoreState and
 * attaches a spinner listener only for each engine that exists; if reverb is absent it shows a
 * toast instead.
 */
package unnamed;

import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.FX;
import com.lanrodex.resoundmethods01.R;

public class FxInitTask implements Runnable {

    /**
     * Package-visible so VirtualizerModeListener can reach the virtualizer spinner through its
     * owner task.
     */
    FX effects;

    public FxInitTask(FX fx) {
        effects = fx;
    }

    @Override
    public void run() {

        // setup virtualizer modes

        FX.setVirtualizerSpinner(effects, (Spinner) effects.findViewById(R.id.spinner1));

        // The adapter stored by setPresetAdapter wraps getPresetItems and backs the virtualizer
        // spinner (spinner1). The three output names are added to that list before the adapter is
        // attached.
        FX.setPresetAdapter(effects, new ArrayAdapter(effects, android.R.layout.simple_spinner_item, FX.getPresetItems(effects)));

        FX.getPresetAdapter(effects).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        for (int i = 0; i < 3; i++) {

            FX.getPresetItems(effects).add(FX.outputNames[i]);

        }

        FX.getVirtualizerSpinner(effects).setAdapter(FX.getPresetAdapter(effects));

        // setup reverb presets

        FX.setPresetSpinner(effects, (Spinner) effects.findViewById(R.id.spinner2));

        // The adapter stored by setVirtualizerAdapter wraps getPendingItems and backs the reverb
        // spinner (spinner2). It gets two type names, whose positions 0 and 1 are what
        // ReverbPresetListener maps to presets.
        FX.setVirtualizerAdapter(effects, new ArrayAdapter(effects, android.R.layout.simple_spinner_item, FX.getPendingItems(effects)));

        FX.getVirtualizerAdapter(effects).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        for (int i = 0; i < 2; i++) {

            FX.getPendingItems(effects).add(FX.typeNames[i]);

        }

        FX.getPresetSpinner(effects).setAdapter(FX.getVirtualizerAdapter(effects));

        // setup background layout

        FX.setBackgroundView(effects, (LinearLayout) effects.findViewById(R.id.fx_layout));

        // setup virtualizer

        FX.setVirtualizerSeekBar(effects, (SeekBar) effects.findViewById(R.id.seek1));

        // FX handles progress changes for all three seek bars.
        FX.getVirtualizerSeekBar(effects).setOnSeekBarChangeListener(effects);

        FX.setBassBoostLabel(effects, (TextView) effects.findViewById(R.id.text1));

        FX.setVirtualizerLabel(effects, (TextView) effects.findViewById(R.id.text2));

        // setup spatial

        FX.setBalanceSeekBar(effects, (SeekBar) effects.findViewById(R.id.seekB));

        FX.getBalanceSeekBar(effects).setOnSeekBarChangeListener(effects);

        FX.setBassBoostSeekBar(effects, (SeekBar) effects.findViewById(R.id.seekBB));

        FX.getBassBoostSeekBar(effects).setOnSeekBarChangeListener(effects);

        // setup switches

        FX.setBalanceSwitch(effects, (Switch) effects.findViewById(R.id.enabled2));

        FX.setBassBoostSwitch(effects, (Switch) effects.findViewById(R.id.enabled2a));

        FX.setVirtualizerSwitch(effects, (Switch) effects.findViewById(R.id.enabled3));

        FX.setPresetSwitch(effects, (Switch) effects.findViewById(R.id.enabled4));

        // assign listeners to the switches

        FX.getBalanceSwitch(effects).setOnCheckedChangeListener(effects);

        FX.getBassBoostSwitch(effects).setOnCheckedChangeListener(effects);

        FX.getVirtualizerSwitch(effects).setOnCheckedChangeListener(effects);

        FX.getPresetSwitch(effects).setOnCheckedChangeListener(effects);

        // disable controls by default

        FX.getBalanceSeekBar(effects).setEnabled(false);

        // Like the balance bar, every seek bar and spinner starts disabled. The switches stay
        // enabled and keep FX's checked-change listener.
        FX.getBassBoostSeekBar(effects).setEnabled(false);

        FX.getVirtualizerSeekBar(effects).setEnabled(false);

        FX.getVirtualizerSpinner(effects).setEnabled(false);

        FX.getPresetSpinner(effects).setEnabled(false);

        // apply saved settings to the virtualizer and preset reverb engines

        if (AndroidActivity.mainActivity != null) {

            // restoreState runs before the spinner listeners are attached. Without a main
            // activity, neither restoreState nor any spinner listener is set up.
            effects.restoreState();

            // setup virtualizer mode items dropdown spinner listener

            if (AndroidActivity.virtualizer != null) {

                // The listener gets this task so it can reach the spinner through the effects
                // field.
                FX.getVirtualizerSpinner(effects).setOnItemSelectedListener(new VirtualizerModeListener(this));

            }

            // setup reverb preset items dropdown spinner listener

            if (AndroidActivity.reverb != null) {

                FX.getPresetSpinner(effects).setOnItemSelectedListener(new ReverbPresetListener(this));

            } else {

                // With no reverb engine, the reverb spinner is left without a listener.
                AndroidActivity.showToast("Audio Engine Status", "REVERB Not Supported in Current Session");

            }

        }

    }
}
