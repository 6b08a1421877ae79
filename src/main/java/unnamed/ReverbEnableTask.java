/*
 * Turns the reverb engine on if it exists and is off, showing a toast if it throws
 * IllegalStateException. It then selects row 1 of the reverb spinner.
 */
package unnamed;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.FX;

public class ReverbEnableTask implements Runnable {

    private FX effects;

    public ReverbEnableTask(FX fx) {
        effects = fx;
    }

    @Override
    public void run() {

        if (AndroidActivity.reverb != null) {

            try {

                if (!AndroidActivity.reverb.getEnabled()) {

                    AndroidActivity.reverb.setEnabled(true);

                }

            } catch (IllegalStateException e) {

                AndroidActivity.showToast("Audio Engine Status", "REVERB Not Supported in Current Session");

                e.printStackTrace();

            }

        }

        // Runs even without a reverb engine. A changed selection goes to any attached listener,
        // such as ReverbPresetListener, which applies preset 1 only while reverb is enabled.
        FX.getPresetSpinner(effects).setSelection(1);

    }

}
