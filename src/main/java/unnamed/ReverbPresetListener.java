/*
 * Applies a reverb preset for the chosen spinner row while the reverb engine is enabled. Any
 * runtime failure becomes the same not-supported toast plus a stack trace.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lanrodex.resoundmethods01.AndroidActivity;

class ReverbPresetListener implements AdapterView.OnItemSelectedListener {


    ReverbPresetListener(FxInitTask fxInitTask) {


    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

        try {

            if (AndroidActivity.reverb.getEnabled()) {

                // Row 0 sets preset 6 and row 1 sets preset 1. Other rows, or a disabled engine,
                // leave the preset unchanged.
                switch (position) {

                    case 0:

                        AndroidActivity.reverb.setPreset((short) 6);

                        break;

                    case 1:

                        AndroidActivity.reverb.setPreset((short) 1);

                        break;


                }

            }

        } catch (IllegalArgumentException e) {

            AndroidActivity.showToast("Audio Engine Status", "REVERB Not Supported in Current Session");

            e.printStackTrace();

        } catch (UnsupportedOperationException e) {

            AndroidActivity.showToast("Audio Engine Status", "REVERB Not Supported in Current Session");

            e.printStackTrace();

        } catch (IllegalStateException e) {

            AndroidActivity.showToast("Audio Engine Status", "REVERB Not Supported in Current Session");

            e.printStackTrace();

        }  catch (RuntimeException e) {

            // This last branch takes any unchecked exception not caught above, with the same
            // toast.
            AndroidActivity.showToast("Audio Engine Status", "REVERB Not Supported in Current Session");

            e.printStackTrace();

        }

    }

    /**
     * Clearing the selection changes no preset.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }

}
