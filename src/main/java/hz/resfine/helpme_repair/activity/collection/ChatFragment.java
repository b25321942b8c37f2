/*
 * Builds the shop owner's business screen: a header, a five-page ViewPager of shop order states
 * with a tab bar from CatalogFragment.TabBar, and a fallback panel for a shop that is not
 * approved. CheckShop reads the saved approval status on creation and on every show. It switches
 * between the two panels, attaches the pager adapter the first time approval is seen, and jumps to
 * the page MainActivity asks for. Unread badges come from MainActivity's shop counters.
 */
package hz.resfine.helpme_repair.activity.collection;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseFragment;
import hz.resfine.helpme_repair.activity.MainActivity;
import hz.resfine.helpme_repair.activity.adapter.MyOrderFragmentAdapter;
import hz.resfine.helpme_repair.activity.category.CatalogFragment;
import hz.resfine.helpme_repair.activity.collection.MyBusiness.MyBusinessFragment1;
import hz.resfine.helpme_repair.activity.collection.MyBusiness.MyBusinessFragment2;
import hz.resfine.helpme_repair.activity.collection.MyBusiness.MyBusinessFragment3;
import hz.resfine.helpme_repair.activity.collection.MyBusiness.MyBusinessFragment4;
import hz.resfine.helpme_repair.activity.collection.MyBusiness.MyBusinessFragment5;
import hz.resfine.helpme_repair.utils.TotalFunction;

import java.util.Arrays;

/**
 * 我的业务：商家的五个订单页（待处理、待确认、待维修、待付款、保修中），MainActivity 的第三个 tab，
 * MyBusinessActivity 也显示它。没有审核通过的店铺时显示“我要开店”。
 */
public class ChatFragment extends BaseFragment {

    /**
     * This field is static, so it is shared by every instance, and each onCreateFragmentView
     * overwrites it with the newest view's pager.
     */
    public static ViewPager myBusinessViewPager;
    private TextView[] tv_num;
    private ImageView img_left;
    private TextView tv_head_title, tv_head_right, tv_no_shop, tv_open_shop;
    private LinearLayout ll_business, ll_no_shop;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        init(view);
        Data();
        CheckShop();
        SetShopYourUnreadMessages();
        return view;
    }

    private void init(View v) {
        img_left = (ImageView) v.findViewById(R.id.img_left);
        tv_head_title = (TextView) v.findViewById(R.id.tv_head_title);
        tv_head_right = (TextView) v.findViewById(R.id.tv_head_right);
        myBusinessViewPager = (ViewPager) v.findViewById(R.id.myBusinessViewPager);
        // The tab bar is built before the pager has an adapter. TabBar only adds a page listener
        // and colors tab 0, so CheckShop can attach the adapter later.
        tv_num = CatalogFragment.TabBar(v,
                new int[]{R.id.tv_business_tab0, R.id.tv_business_tab1, R.id.tv_business_tab2, R.id.tv_business_tab3, R.id.tv_business_tab4},
                new int[]{R.id.tv_business_num0, R.id.tv_business_num1, R.id.tv_business_num2, R.id.tv_business_num3, R.id.tv_business_num4},
                R.id.line_business_tab, myBusinessViewPager, new String[]{"待处理", "待确认", "待维修", "待付款", "保修中"}, Color.rgb(46, 125, 50));
        ll_business = (LinearLayout) v.findViewById(R.id.ll_business);
        ll_no_shop = (LinearLayout) v.findViewById(R.id.ll_no_shop);
        tv_no_shop = (TextView) v.findViewById(R.id.tv_no_shop);
        tv_open_shop = (TextView) v.findViewById(R.id.tv_open_shop);
    }

    private void Data() {
        tv_head_title.setText("我的业务");
        tv_head_right.setText("历史订单");
        tv_head_right.setVisibility(View.VISIBLE);
        tv_head_right.setOnClickListener(myOnClickListener);
        tv_open_shop.setOnClickListener(myOnClickListener);
        // Unlike CatalogFragment, the arrow is not made visible here, only given its click
        // listener. Inside MainActivity its parent view is hidden.
        if (!(getActivity() instanceof MainActivity)) {
            img_left.setOnClickListener(myOnClickListener);
        } else {
            ((View) img_left.getParent()).setVisibility(View.GONE);
        }
    }

    /** 店铺审核通过（approvestatus "03"）才显示订单页，否则显示开店入口。 */
    private void CheckShop() {
        // The status is read each time CheckShop runs, so a value saved while the tab was away
        // takes effect the next time the fragment is shown.
        boolean approved = "03".equals(TotalFunction.ReadData(mContext, "approvestatus"));
        ll_business.setVisibility(approved ? View.VISIBLE : View.GONE);
        ll_no_shop.setVisibility(approved ? View.GONE : View.VISIBLE);
        // The history link is shown only together with the order pages.
        tv_head_right.setVisibility(approved ? View.VISIBLE : View.GONE);
        // The adapter is attached only once. The null check stops repeated CheckShop calls from
        // onHiddenChanged from replacing the pages and their state.
        if (approved && myBusinessViewPager.getAdapter() == null) {
            myBusinessViewPager.setAdapter(new MyOrderFragmentAdapter(getChildFragmentManager(), Arrays.<Fragment>asList(
                    new MyBusinessFragment1(), new MyBusinessFragment2(), new MyBusinessFragment3(),
                    new MyBusinessFragment4(), new MyBusinessFragment5())));
        }
        if (approved) {
            ShowBusinessIndex();
        } else if (TotalFunction.ReadData(mContext, "SHOP_ID") != null) {
            tv_no_shop.setText("店铺资料审核中");
            tv_open_shop.setText("查看开店资料");
        } else {
            tv_no_shop.setText("您还没有开通店铺");
            tv_open_shop.setText("我要开店");
        }
    }

    /** 推送带来的页序号（MainActivity.myBusinessIndex，"0".."4"）。 */
    private void ShowBusinessIndex() {
        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).myBusinessIndex != null) {
            myBusinessViewPager.setCurrentItem(Integer.parseInt(((MainActivity) getActivity()).myBusinessIndex));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rerunning CheckShop on every show lets an approval saved while the tab was hidden switch
        // the panels without recreating the view.
        if (!hidden) {
            CheckShop();
        }
    }

    /** 各标签页的未读消息数，来自 MainActivity 的 shop_status1_num..shop_status5_num。 */
    public void SetShopYourUnreadMessages() {
        MainActivity main = MainActivity.mainActivity_instance;
        if (main != null && tv_num != null) {
            // The badges follow the shop counters, while CatalogFragment uses the user counters.
            CatalogFragment.ShowUnread(tv_num, main.shop_status1_num, main.shop_status2_num, main.shop_status3_num,
                    main.shop_status4_num, main.shop_status5_num);
        }
    }

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_left:
                    getActivity().finish();
                    break;
                case R.id.tv_head_right:
                    startActivity(new Intent(mContext, ShopHistoricalOrderActivity.class));
                    break;
                case R.id.tv_open_shop:
                    // The open-shop entry passes the saved CurrentAddress to the next screen as
                    // chAddress.
                    Intent intent = new Intent(mContext, IwantShopAcitivity.class);
                    intent.putExtra("chAddress", TotalFunction.ReadData(mContext, "CurrentAddress"));
                    startActivity(intent);
                    break;
            }
        }
    };
}
