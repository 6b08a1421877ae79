package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lanrodex.resoundmethods01.EQ;

/**
 * Returns false so touches pass through to the view's own handling.
 */
public class NoOpTouchListener3 implements View.OnTouchListener {
	public NoOpTouchListener3(EQ mActivity) {
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
