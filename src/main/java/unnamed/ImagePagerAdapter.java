/*
 * Supplies a pager with one centre-cropped ImageView per drawable in a fixed list of seven. Each
 * view is created when its page is requested and removed from the container when the pager drops
 * it.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrodex.resoundmethods01.R;

public class ImagePagerAdapter extends PagerAdapter {

    private int[] pictureIds = new int[]{R.drawable.pic1, R.drawable.pic2, R.drawable.pic3, R.drawable.pic4, R.drawable.pic5, R.drawable.pic6, R.drawable.pic7};
    /**
     * Holds only the view made by the most recent instantiateItem call.
     */
    private ImageView currentView = null;
    private Context context = null;

    public ImagePagerAdapter(Context con) {

        context = con;

    }

    @Override
    public int getCount() {

        return pictureIds.length;

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        currentView = new ImageView(context);

        currentView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Position runs from 0 to getCount() - 1, so it indexes the array directly.
        currentView.setImageResource(pictureIds[position]);

        ((ViewPager) container).addView(currentView);

        return currentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ((ViewPager) container).removeView((ImageView) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // The key that instantiateItem returns is the view itself, so identity decides the match.
        return view == ((ImageView) object);

    }

}
