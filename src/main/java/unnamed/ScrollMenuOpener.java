/*
 * Opens the scroll popup menu anchored to the clicked view and sends its item clicks to
 * ScrollMenuItemListener.
 */
package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.R;

class ScrollMenuOpener implements View.OnClickListener
{
	LayoutInitRunnable parent;

	ScrollMenuOpener(LayoutInitRunnable lIR)
	{
		parent = lIR;
	}

	@Override
	public void onClick(View v)
	{
		final PopupMenu popUp = new PopupMenu(parent.activity.getApplicationContext(), v);
		popUp.getMenuInflater().inflate(R.menu.popup_scroll, popUp.getMenu());//set up popup listener
		popUp.setOnMenuItemClickListener(new ScrollMenuItemListener(this));
		// The menu is built on every click but shown only while the activity is not finishing.
		if (!(parent.activity.isFinishing()))
		{
			popUp.show();
		}
	}

}
