/*
 * Shows a horizontally scrolling row of radio-button tabs above a ViewPager, with one tab and one
 * page per product category fetched from a remote list. onCreate shows a dialog, issues request
 * 10001 and calls init, which reads the intent extras and binds the views. doInBackground fetches
 * the category list for that code, and onSuccess stores it, builds the tabs and adapter, then
 * selects the tab named by the "state" extra. Checking a tab moves the pager, and selecting a page
 * checks and centers its tab, so the two stay in step.
 */
package hz.resfine.helpme_repair.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.model.home.HomeGridviewType;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.MD5Util;

import java.util.ArrayList;
import java.util.List;

public class ClassificationDetailsActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Holds the most recently created instance; assigned in onCreate and never cleared in this
     * class.
     */
    public static ClassificationDetailsActivity classificationDetailsActivity_instance = null;
    private ImageView img_left;
    private LinearLayout ll_left;
    private HorizontalScrollView hvChanne3;
    private RadioGroup rgChanne3;
    /**
     * Static and reassigned by each init call: the Unix time in seconds as a string, the key text
     * built from it, and that text's MD5 digest.
     */
    public static String CurrentTime;
    public static String apikey;
    public static String md5_apikey;
    public String productId;
    /**
     * Set from the "productId" extra in init, then overwritten by getItem with each page's
     * category id, so it holds the id of the last page the adapter built.
     */
    public String product_Id;
    private ViewPager viewPager;
    private PagerAdapter pageAdapter;
    /**
     * Starts empty, so the adapter has zero pages until onSuccess replaces it.
     */
    private List<HomeGridviewType.DataBean> gridViewDataList = new ArrayList<>();
    /**
     * Index of the tab to select once data arrives, from the "state" extra, defaulting to 0 (the
     * first tab).
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_items);
        classificationDetailsActivity_instance = this;
        showMyDialog();
            request(10001, true);
        init();
    }

    public void init() {
        Intent intent = getIntent();
        state = intent.getIntExtra("state", 0);
        product_Id =intent.getStringExtra("productId");
        // Milliseconds divided by 1000 drops the fraction, e.g. 1234567890123 becomes
        // "1234567890".
        CurrentTime = String.valueOf(System.currentTimeMillis() / 1000);
        // API key joined with the current Unix time, then MD5-hashed
        apikey = "APP_KEY_PLACEHOLDER|" + CurrentTime;
        md5_apikey = MD5Util.encrypt(apikey);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_left.setOnClickListener(this);

        hvChanne3 = (HorizontalScrollView) findViewById(R.id.hvChanne3);
        rgChanne3 = (RadioGroup) findViewById(R.id.rgChanne3);
        viewPager = (ViewPager) findViewById(R.id.vpChannelList3);
        rgChanne3.setOnClickListener(this);
        rgChanne3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // A checked id can be used as a page index because initTab gives each button its
                // own index as id.
                viewPager.setCurrentItem(id);

            }
        });

        viewPager.addOnPageChangeListener(this);

    }

    public void Data() {
        img_left.setVisibility(View.VISIBLE);

    }

    private void initIndex() {
        setTabSelection(state);
    }

    private void initTab() {
        for (int i = 0; i < gridViewDataList.size(); i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.tab_rb, null);
            // The id equals the position, so getChildAt(idx) in setTab and setCurrentItem(id)
            // above both address the same tab and page.
            rb.setId(i);
            rb.setText(gridViewDataList.get(i).getNames());
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            rgChanne3.addView(rb, params);
        }
    }

    private void initViewPager() {
        pageAdapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(0);
    }

    // Checks the tab and scrolls it to the middle of the screen
    private void setTab(int idx) {
        RadioButton rb = (RadioButton) rgChanne3.getChildAt(idx);
        // An index past the last tab, such as a "state" larger than the list, changes nothing.
        if (rb == null) {
            return;
        }
        rb.setChecked(true);
        int left = rb.getLeft();
        int width = rb.getMeasuredWidth();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // Offset that puts the tab's center at the screen's center: left 600, width 200 and screen
        // 1080 give 600 + 100 - 540 = 160; an early tab giving a negative value is clamped to 0 by
        // the scroll view.
        int len = left + width / 2 - screenWidth / 2;
        hvChanne3.smoothScrollTo(len, 0);
    }
    public void setTabSelection(int index) {

        setTab(index);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swiping checks the matching tab; its change listener then sets the pager to the page
        // that is already current.
        setTab(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;

        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        Object result;
        switch (requestCode) {
            case 10001:
                HomeAction homeAction = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("id", "0");
                params.put("pagesize", "12");
                params.put("curpage", "0");
                result = homeAction.mHomeGridviewType("https://admin.repairservice.example/index.php/APIService/ProductApi/getproductkindlist", params);

                break;

            default:
                // Any other request code is left to the base class.
                result = super.doInBackground(requestCode);
                break;
        }
        return result;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 10001:

                HomeGridviewType homeGridviewType = (HomeGridviewType) result;
                dismissMyDialog();
                // Null data keeps the current list, here the empty one, giving no tabs and no
                // pages.
                if (homeGridviewType.getData() != null) {
                    gridViewDataList = homeGridviewType.getData();
                }
                initTab();
                // Tabs and adapter are built only after the list is assigned, since getCount and
                // getItem read it.
                initViewPager();
                // Starts on the first tab, then initIndex moves to the tab given by the "state"
                // extra. A state with no such tab leaves the first one.
                rgChanne3.check(0);
                initIndex();
                break;



        }

    }


    private class PagerAdapter extends FragmentPagerAdapter {


        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its category's id through the "product_Id" argument; the fragment
            // reads it from there rather than from this activity.
            product_Id=gridViewDataList.get(position).getId();
            Fragment f = new HomeServiceProjectFragment2();

            Bundle bundle = new Bundle();
            bundle.putString("product_Id", product_Id);
            f.setArguments(bundle);

            return f;
        }

        @Override
        public int getCount() {


            return gridViewDataList.size();
        }
    }
}
