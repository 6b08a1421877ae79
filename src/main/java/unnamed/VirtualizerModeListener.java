/*
 * On API 21 and later, while the virtualizer is enabled, forces its output mode to match the
 * spinner's selected label. Any runtime failure shows a toast and a stack trace.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.FX;

class VirtualizerModeListener implements AdapterView.OnItemSelectedListener {

    /**
     * Gives access to the FX activity through the task's effects field.
     */
    private FxInitTask owner;

    VirtualizerModeListener(FxInitTask fxInitTask) {

        owner = fxInitTask;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

        // forceVirtualizationMode exists only from Lollipop, so older devices skip the whole
        // handler.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {

            try {

                if (AndroidActivity.virtualizer.getEnabled()) {

                    // The choice is read back from the spinner through the owner task, not from
                    // position. Headphones gives mode 2, Speakers 3 and Auto 1; any other item
                    // changes nothing.
                    if (FX.getVirtualizerSpinner(owner.effects).getSelectedItem() == "Headphones") {

                        AndroidActivity.virtualizer.forceVirtualizationMode(2);

                    } else if (FX.getVirtualizerSpinner(owner.effects).getSelectedItem() == "Speakers") {

                        AndroidActivity.virtualizer.forceVirtualizationMode(3);

                    } else if (FX.getVirtualizerSpinner(owner.effects).getSelectedItem() == "Auto") {

                        AndroidActivity.virtualizer.forceVirtualizationMode(1);

                    }

                }

            } catch (IllegalArgumentException e) {

                AndroidActivity.showToast("Audio Engine Status", "VIRTUALIZER MODES Not Supported in Current Session");

                e.printStackTrace();

            } catch (UnsupportedOperationException e) {

                AndroidActivity.showToast("Audio Engine Status", "VIRTUALIZER MODES Not Supported in Current Session");

                e.printStackTrace();

            } catch (IllegalStateException e) {

                AndroidActivity.showToast("Audio Engine Status", "VIRTUALIZER MODES Not Supported in Current Session");

                e.printStackTrace();

            } catch (RuntimeException e) {

                // Takes any unchecked exception not caught above, with the same toast.
                AndroidActivity.showToast("Audio Engine Status", "VIRTUALIZER MODES Not Supported in Current Session");

                e.printStackTrace();

            }

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }

}
