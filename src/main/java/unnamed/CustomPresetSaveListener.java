/*
 * Renames a custom equalizer preset when the dialog's button is pressed. The typed name replaces
 * the entry at the given index, the preset list view gets a fresh adapter, the current preset is
 * selected again, and the name is committed to preferences.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lanrodex.resoundmethods01.EQ;

public class CustomPresetSaveListener implements DialogInterface.OnClickListener {

	private EQ equalizer;
	private final EditText nameField;
	private final int presetIndex;
    
    public CustomPresetSaveListener(EQ mActivity, EditText customName, int index)
    {
    	equalizer=mActivity;
        nameField = customName;
        presetIndex = index;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    	String customPresetName = nameField.getText().toString();
    	
        // An empty name or an empty preset list changes nothing, but the dialog still closes.
        if(!customPresetName.isEmpty() && !equalizer.presetItems.isEmpty()){
        	equalizer.presetItems.remove(presetIndex);
        	equalizer.presetItems.add(presetIndex, customPresetName);
    		EQ.presetListView.setAdapter(new EqPresetAdapter(equalizer.getApplicationContext(), equalizer.presetItems));
    		EQ.selectPreset(equalizer, EQ.getCurrentPreset(equalizer));
    		
    		EQ.setEditor(equalizer, EQ.prefs.edit());
    		// The preference key is "customSet" plus the index, so index 2 is stored under
    		// "customSet2".
    		EQ.getEditor(equalizer).putString("customSet"+presetIndex,customPresetName); 
    		EQ.getEditor(equalizer).commit();
        }
        dialog.dismiss();
    }
}
