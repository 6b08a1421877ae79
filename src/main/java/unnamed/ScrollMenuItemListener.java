/*
 * Maps each item of the scroll popup menu to one action: t1 through t7 call startTrackAt with a
 * fixed number, and t8 triggers the mini player button.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.lanrodex.resoundmethods01.AndroidActivity;
import com.lanrodex.resoundmethods01.R;

class ScrollMenuItemListener implements PopupMenu.OnMenuItemClickListener
{

	private ScrollMenuOpener parent;

	ScrollMenuItemListener(ScrollMenuOpener sMO)
	{
		parent = sMO;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item)
	{
		// The numbers do not follow the item order; for example, t4 passes 10 and t7 passes 5.
		// Check both the menu and this switch before reordering items.
		switch (item.getItemId())
		{
			case R.id.t1:
				AndroidActivity.startTrackAt(parent.parent.activity, 1);
				break;
			case R.id.t2:
				AndroidActivity.startTrackAt(parent.parent.activity, 2);
				break;
			case R.id.t3:
				AndroidActivity.startTrackAt(parent.parent.activity, 3);
				break;
			case R.id.t4:
				AndroidActivity.startTrackAt(parent.parent.activity, 10);
				break;
			case R.id.t5:
				AndroidActivity.startTrackAt(parent.parent.activity, 14);
				break;
			case R.id.t6:
				AndroidActivity.startTrackAt(parent.parent.activity, 15);
				break;
			case R.id.t7:
				AndroidActivity.startTrackAt(parent.parent.activity, 5);
				break;
            case R.id.t8:
                AndroidActivity.getMiniPlayerButton(parent.parent.activity).callOnClick();
                break;
			default:
				break;
		}
		// Every item, including unknown ones, is reported as handled.
		return true;
	}

}
