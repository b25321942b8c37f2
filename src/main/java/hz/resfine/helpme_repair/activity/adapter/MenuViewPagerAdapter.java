/*
 * Pages a fixed list of views. Each position adds its view to the pager and returns that same view
 * as its key, so isViewFromObject is a plain identity check.
 */
package hz.resfine.helpme_repair.activity.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页菜单分页: one page per view given.
 */
public class MenuViewPagerAdapter extends PagerAdapter {

    private List<View> mViews;

    public MenuViewPagerAdapter(List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This only detaches the view; it stays in the list and is added again when its page comes
        // back.
        container.removeView((View) object);
    }
}
