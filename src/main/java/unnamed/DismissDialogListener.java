/*
 * Closes the dialog on any button press; the activity passed to the constructor is not stored.
 */
package unnamed;

import android.content.DialogInterface;

import com.lanrodex.resoundmethods01.EQ;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(EQ mActivity)
    {
    	
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
