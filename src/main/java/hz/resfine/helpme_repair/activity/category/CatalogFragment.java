/*
 * Builds the customer's order screen: a header, a ViewPager of five order-status pages, and a tab
 * bar with an unread badge per tab. onCreateFragmentView runs init, Data, the unread refresh and
 * the page jump in that order, because each later step uses views that init finds. The static
 * TabBar and ShowUnread helpers are also called by ChatFragment, so any change to them affects
 * both screens. Unread counts and the requested start page are read from MainActivity fields,
 * through its static instance or the host activity.
 */
package hz.resfine.helpme_repair.activity.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseFragment;
import hz.resfine.helpme_repair.activity.MainActivity;
import hz.resfine.helpme_repair.activity.adapter.MyOrderFragmentAdapter;
import hz.resfine.helpme_repair.activity.cart.HistoricalOrderActivity;
import hz.resfine.helpme_repair.activity.cart.my_order.MyOrderFragment1;
import hz.resfine.helpme_repair.activity.cart.my_order.MyOrderFragment2;
import hz.resfine.helpme_repair.activity.cart.my_order.MyOrderFragment3;
import hz.resfine.helpme_repair.activity.cart.my_order.MyOrderFragment4;
import hz.resfine.helpme_repair.activity.cart.my_order.MyOrderFragment5;

import java.util.Arrays;

/**
 * 我的订单：五个标签页（待接单、待确认、待维修、待付款、保修中），MainActivity 的第二个 tab，
 * MyOrderActivity 也显示它。
 */
public class CatalogFragment extends BaseFragment {

    private ViewPager myViewPager;
    /**
     * Badge views returned by TabBar, in tab order. The field is null until init runs, which
     * SetUserYourUnreadMessages checks.
     */
    private TextView[] tv_num;
    private ImageView img_left;
    private TextView tv_head_title, tv_head_right;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalog, container, false);
        init(view);
        Data();
        SetUserYourUnreadMessages();
        ShowOrderIndex();
        return view;
    }

    private void init(View v) {
        img_left = (ImageView) v.findViewById(R.id.img_left);
        tv_head_title = (TextView) v.findViewById(R.id.tv_head_title);
        tv_head_right = (TextView) v.findViewById(R.id.tv_head_right);
        myViewPager = (ViewPager) v.findViewById(R.id.myViewPager);
        // The child fragment manager holds the pages because they live inside this fragment. The
        // list order fixes pages 0 to 4 to the tab order passed to TabBar.
        myViewPager.setAdapter(new MyOrderFragmentAdapter(getChildFragmentManager(), Arrays.<Fragment>asList(
                new MyOrderFragment1(), new MyOrderFragment2(), new MyOrderFragment3(), new MyOrderFragment4(), new MyOrderFragment5())));
        // The tab ids, badge ids and titles arrays must each be as long as the page count (five
        // here), because TabBar indexes them together.
        tv_num = TabBar(v, new int[]{R.id.tv_tab0, R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3, R.id.tv_tab4},
                new int[]{R.id.tv_num0, R.id.tv_num1, R.id.tv_num2, R.id.tv_num3, R.id.tv_num4}, R.id.line_tab,
                myViewPager, new String[]{"待接单", "待确认", "待维修", "待付款", "保修中"}, Color.rgb(255, 140, 0));
    }

    private void Data() {
        tv_head_title.setText("我的订单");
        tv_head_right.setText("历史订单");
        tv_head_right.setVisibility(View.VISIBLE);
        tv_head_right.setOnClickListener(myOnClickListener);
        // Outside MainActivity the back arrow is shown and finishes the host activity. Inside
        // MainActivity the arrow's whole parent view is hidden instead.
        if (!(getActivity() instanceof MainActivity)) {
            img_left.setVisibility(View.VISIBLE);
            img_left.setOnClickListener(myOnClickListener);
        } else {
            ((View) img_left.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * 订单页上方的一排标签（我的订单和 ChatFragment 的我的业务）：标题，点标签翻页，选中的标签变色、
     * 下划线移到它下面。返回各标签的未读数 TextView（见 ShowUnread）。
     */
    public static TextView[] TabBar(View v, int[] tabs, int[] nums, int line, final ViewPager pager, String[] titles, final int color) {
        final TextView[] tv_tab = new TextView[tabs.length];
        TextView[] tv_num = new TextView[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            tv_tab[i] = (TextView) v.findViewById(tabs[i]);
            tv_num[i] = (TextView) v.findViewById(nums[i]);
            tv_tab[i].setText(titles[i]);
            // Each tab's tag is its index, which the shared click handler reads back to pick the
            // page.
            tv_tab[i].setTag(i);
            tv_tab[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View tab) {
                    pager.setCurrentItem((Integer) tab.getTag());
                }
            });
        }
        final ImageView line_tab = (ImageView) v.findViewById(line);
        ViewGroup.LayoutParams lp = line_tab.getLayoutParams();
        // The underline is one equal share of the screen width: 1080 px across 5 tabs gives 216
        // px.
        lp.width = v.getResources().getDisplayMetrics().widthPixels / tabs.length;
        line_tab.setLayoutParams(lp);
        final int moveOne = lp.width;
        ViewPager.SimpleOnPageChangeListener selectTab = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tv_tab.length; i++) {
                    tv_tab[i].setTextColor(i == position ? color : Color.BLACK);
                }
                // The underline slides to position times tab width over 300 ms; with 216 px tabs,
                // page 3 lands at 648 px.
                line_tab.animate().translationX(moveOne * position).setDuration(300).start();
            }
        };
        // This is invoked once by hand so tab 0 is colored and the line placed before any page
        // change is reported.
        selectTab.onPageSelected(0);
        pager.addOnPageChangeListener(selectTab);
        return tv_num;
    }

    /** 各标签页的未读消息数，大于 0 才显示。 */
    public static void ShowUnread(TextView[] tv_num, int... counts) {
        // The loop runs over tv_num.length, so counts must supply at least that many values. A
        // count of 3 shows "3"; a count of 0 or less hides the badge.
        for (int i = 0; i < tv_num.length; i++) {
            tv_num[i].setText(String.valueOf(counts[i]));
            tv_num[i].setVisibility(counts[i] > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** 推送或下单后带来的页序号（MainActivity.myOrderIndex，"0".."4"）。 */
    private void ShowOrderIndex() {
        // myOrderIndex holds a page number as text, such as "2", and is parsed here.
        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).myOrderIndex != null) {
            myViewPager.setCurrentItem(Integer.parseInt(((MainActivity) getActivity()).myOrderIndex));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The index is not cleared here, so each time this fragment is shown again the same
        // requested page is reselected.
        if (!hidden) {
            ShowOrderIndex();
        }
    }

    /** 各标签页的未读消息数，来自 MainActivity 的 user_status1_num..user_status5_num。 */
    public void SetUserYourUnreadMessages() {
        MainActivity main = MainActivity.mainActivity_instance;
        // Nothing happens while MainActivity's static instance is null or before init has built
        // the badges.
        if (main != null && tv_num != null) {
            ShowUnread(tv_num, main.user_status1_num, main.user_status2_num, main.user_status3_num,
                    main.user_status4_num, main.user_status5_num);
        }
    }

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.img_left) {
                getActivity().finish();
            } else if (v.getId() == R.id.tv_head_right) {
                startActivity(new Intent(getActivity(), HistoricalOrderActivity.class));
            }
        }
    };
}
