/*
 * Hands the pager the caller's fragments by position. The count follows the list's size, and the
 * list is held rather than copied, so changes to it show up on the next count.
 */
package hz.resfine.helpme_repair.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 订单标签页的 ViewPager 适配器：按顺序给出调用方的页面。
 */
public class MyOrderFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;

    public MyOrderFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
