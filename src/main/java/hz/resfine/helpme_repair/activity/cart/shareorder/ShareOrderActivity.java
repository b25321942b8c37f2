/*
 * Hosts four order-list fragments in a ViewPager under a row of tab labels, with an underline
 * image that slides beneath the selected tab. onCreate checks for a stored user id, then init
 * finds the views and attaches the pager adapter, Data labels and highlights the tabs and
 * registers the listeners, and initLineImage sizes the underline. initLineImage must run before
 * any movePositionX call uses moveOne. Tab clicks change the page, and page callbacks recolor the
 * tabs and animate the underline. Two scroll-state flags decide whether the underline tracks the
 * finger or snaps to a page.
 */
package hz.resfine.helpme_repair.activity.cart.shareorder;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.activity.adapter.MyOrderFragmentAdapter;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享订单
 */

public class ShareOrderActivity extends BaseActivity {

    private ImageView img_left;//返回

    private TextView tv_head_title;//头部标题

    //tab
    private TextView tv_tab0;
    private TextView tv_tab1;
    private TextView tv_tab2;
    private TextView tv_tab3;
    private TextView tv_tab4;
    private RelativeLayout rl_tab4;

    /**
     * 滚动条
     */
    private ImageView line_tab;

    /**
     * viewPager
     */
    private ViewPager myViewPager;

    /**
     * Timestamp of the latest onPageScrolled call, compared with startTime to limit how often the
     * underline is animated while dragging.
     */
    private long currentTime;
    /**
     * viewPager是否正在滚动
     */
    private boolean isScrolling = false;
    /**
     * True while the ViewPager is settling after a release; onPageScrolled then animates the
     * underline toward the current position on every callback.
     */
    private boolean isBackScrolling = false;
    /**
     * Time of the last drag-driven underline animation; it starts at 0, so the first drag callback
     * always passes the 200 ms check.
     */
    private long startTime = 0;

    // 移动一个标题的距离
    private int moveOne = 0;


    /***************************************************************************************************************************** onCreate */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_statistics);

        // When no user id is stored, WXEntryActivity is started, but this method does not return,
        // so the rest of this screen is still built underneath.
        String userId = TotalFunction.ReadData(this, "USER_ID");
        if (userId == null) {
            Intent mIntent = new Intent(this, WXEntryActivity.class);
            startActivity(mIntent);
        }

        // init must run first because Data and initLineImage use the views it looks up.
        init();
        Data();

        // Sets moveOne; until this runs moveOne is 0, and every underline target would be 0.
        initLineImage();
    }

    /***************************************************************************************************************************** 控件初始化 */

    /**
     * 控件初始化
     */
    private void init() {
        img_left= (ImageView) findViewById(R.id.img_left);
        tv_head_title= (TextView) findViewById(R.id.tv_head_title);

        tv_tab0= (TextView) findViewById(R.id.tv_tab0);
        tv_tab1= (TextView) findViewById(R.id.tv_tab1);
        tv_tab2= (TextView) findViewById(R.id.tv_tab2);
        tv_tab3= (TextView) findViewById(R.id.tv_tab3);
        tv_tab4=(TextView) findViewById(R.id.tv_tab4);
        rl_tab4=(RelativeLayout) findViewById(R.id.rl_tab4);
        myViewPager= (ViewPager) findViewById(R.id.myViewPager);

        line_tab= (ImageView) findViewById(R.id.line_tab);

        // One fragment per visible tab, in tab order; each fragment's list position must match the
        // page index that the tab click handler selects.
        ShareOrderFragment1 myFragment1 = new ShareOrderFragment1();
        ShareOrderFragment2 myFragment2 = new ShareOrderFragment2();
        ShareOrderFragment3 myFragment3 = new ShareOrderFragment3();
        ShareOrderFragment4 myFragment4 = new ShareOrderFragment4();


        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(myFragment1);
        fragmentList.add(myFragment2);
        fragmentList.add(myFragment3);
        fragmentList.add(myFragment4);

        /***************************************************************************************************************************** 用ViewPager来关联上面的四个fragment */
        MyOrderFragmentAdapter myOrderFragmentAdapter = new MyOrderFragmentAdapter(getSupportFragmentManager(), fragmentList);
        myViewPager.setAdapter(myOrderFragmentAdapter);
    }

    /***************************************************************************************************************************** Data */

    /**
     * 数据初始化
     */
    private void Data() {
        tv_head_title.setText("分享订单");//头部标题

        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(myOnClickListener);//返回

        tv_tab0.setText("全部");
        tv_tab1.setText("待维修");
        tv_tab2.setText("保修中");
        tv_tab3.setText("已完成");

        // The layout has a fifth tab that this screen hides, leaving four tabs, which is why the
        // underline is a quarter of the screen wide.
        tv_tab4.setVisibility(View.GONE);
        rl_tab4.setVisibility(View.GONE);


        // The page-change listener is added only at the end of this method, so the first tab's
        // highlight is set by hand here rather than by onPageSelected.
        myViewPager.setCurrentItem(0);//设置起始位置
        tv_tab0.setTextColor(Color.rgb(255, 140, 0));
        tv_tab1.setTextColor(Color.BLACK);
        tv_tab2.setTextColor(Color.BLACK);
        tv_tab3.setTextColor(Color.BLACK);


        tv_tab0.setOnClickListener(myOnClickListener);
        tv_tab1.setOnClickListener(myOnClickListener);
        tv_tab2.setOnClickListener(myOnClickListener);
        tv_tab3.setOnClickListener(myOnClickListener);
        myViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /***************************************************************************************************************************** 滚动条 */


    //初始化滚动条的宽度
    private void initLineImage() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenW = dm.widthPixels;// 获取分辨率宽度
        android.view.ViewGroup.LayoutParams lp = line_tab.getLayoutParams();
        // Each of the four tabs gets an equal share of the width; on a 1080-pixel-wide screen the
        // underline is 270 pixels and moveOne is 270.
        lp.width = screenW / 4;
        line_tab.setLayoutParams(lp);
        moveOne = lp.width;
    }

    //传入当前的位置和偏移量来计算整体的偏移量，实现移动效果
    private void movePositionX(int toPosition, float positionOffsetPixels) {
        // Starting from the current translation lets a new animation continue from wherever a
        // previous, possibly unfinished, one left the underline.
        float curTranslationX = line_tab.getTranslationX();
        // The target is the tab's left edge plus the partial drag; with moveOne 270, position 1
        // and 135 offset pixels, the underline moves to 405.
        float toPositionX = moveOne * toPosition + positionOffsetPixels;
        ObjectAnimator animator = ObjectAnimator.ofFloat(line_tab, "translationX", curTranslationX, toPositionX);
        animator.setDuration(500);
        animator.start();
    }
    //传入目标位置，实现整体偏移
    private void movePositionX(int toPosition) {
        // Snaps exactly to the tab's left edge, with no partial offset.
        movePositionX(toPosition, 0);
    }



    /*****************************************************************************************************************************  View.OnClickListener */
    /**
     * View.OnClickListener
     */
    public View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The four tab ids map to pages 0 to 3, and the back arrow closes the screen; any
            // other id is ignored.
            switch (v.getId()){
                case R.id.img_left:
                    finish();
                    break;
                case R.id.tv_tab0:
                    myViewPager.setCurrentItem(0);
                    break;
                case R.id.tv_tab1:
                    myViewPager.setCurrentItem(1);
                    break;
                case R.id.tv_tab2:
                    myViewPager.setCurrentItem(2);
                    break;
                case R.id.tv_tab3:
                    myViewPager.setCurrentItem(3);
                    break;
                default:
                    break;
            }
        }
    };

    /*****************************************************************************************************************************  ViewPager.OnPageChangeListener */
    /**
     * ViewPager.OnPageChangeListener
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentTime =System.currentTimeMillis();
            /******************** positionOffsetPixels 表示滑动的数值，position表示面所在的位置,positionOffset表示相对于左边页面的偏移量为0和1之间的值 **********************/
            if (isScrolling && currentTime - startTime > 200) {
                movePositionX(position, moveOne * positionOffset);
                startTime = currentTime;
            }
            // During settling, each callback restarts the animation toward the tab at position,
            // dropping the partial offset.
            if (isBackScrolling) {
                movePositionX(position);
            }
        }
        @Override
        public void onPageSelected(int position) {
            // Each case highlights one tab in orange, turns the other three black and slides the
            // underline beneath it; positions outside 0 to 3 change nothing.
            switch (position) {
                case 0:
                    tv_tab0.setTextColor(Color.rgb(255, 140, 0));
                    tv_tab1.setTextColor(Color.BLACK);
                    tv_tab2.setTextColor(Color.BLACK);
                    tv_tab3.setTextColor(Color.BLACK);

                    movePositionX(0);
                    break;
                case 1:
                    tv_tab0.setTextColor(Color.BLACK);
                    tv_tab1.setTextColor(Color.rgb(255, 140, 0));
                    tv_tab2.setTextColor(Color.BLACK);
                    tv_tab3.setTextColor(Color.BLACK);

                    movePositionX(1);
                    break;
                case 2:
                    tv_tab0.setTextColor(Color.BLACK);
                    tv_tab1.setTextColor(Color.BLACK);
                    tv_tab2.setTextColor(Color.rgb(255, 140, 0));
                    tv_tab3.setTextColor(Color.BLACK);

                    movePositionX(2);
                    break;
                case 3:
                    tv_tab0.setTextColor(Color.BLACK);
                    tv_tab1.setTextColor(Color.BLACK);
                    tv_tab2.setTextColor(Color.BLACK);
                    tv_tab3.setTextColor(Color.rgb(255, 140, 0));

                    movePositionX(3);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // DRAGGING turns on drag tracking and SETTLING switches to snapping. Any other state
            // turns both off, so later onPageScrolled calls do not move the underline.
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    isScrolling = true;
                    isBackScrolling = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    isScrolling = false;
                    isBackScrolling = true;
                    break;
                default:
                    isScrolling = false;
                    isBackScrolling = false;
                    break;
            }
        }
    };
}
