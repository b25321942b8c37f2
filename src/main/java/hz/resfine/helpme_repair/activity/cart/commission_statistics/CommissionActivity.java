/*
 * Hosts four commission-statistics pages in a ViewPager, with a row of text tabs above and a
 * sliding indicator line beneath them. onCreate starts WXEntryActivity if no USER_ID is stored.
 * Then init creates the four fragments and the adapter, Data labels and colours the tabs and
 * attaches the listeners, and initLineImage sizes the line to a quarter of the screen width. A tab
 * click changes the page, and the page-change listener recolours the selected tab and slides the
 * line through movePositionX, with moveOne as the pixel width of one tab. The isScrolling and
 * isBackScrolling flags, set by scroll-state changes, decide how the line follows a drag.
 */
package hz.resfine.helpme_repair.activity.cart.commission_statistics;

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

public class CommissionActivity extends BaseActivity{

    private ViewPager myViewPager;
    //定义顶部标签
    private TextView tv_tab0,tv_tab1,tv_tab2,tv_tab3,tv_tab4;
    private ImageView line_tab, img_left;
    private RelativeLayout rl_tab4;

    //定义标题文本
    private TextView tv_head_title;

    /**
     * Pixel width of one tab, set in initLineImage; until then it is 0, so any line move made
     * before it is set would target x = 0.
     */
    private int moveOne = 0;//一个标签
    /**
     * onPageScrollStateChanged sets both flags: isScrolling is true only while the user drags, and
     * isBackScrolling only while the pager settles.
     */
    private boolean isScrolling = false;
    private boolean isBackScrolling = false;
    /**
     * startTime and currentTime limit drag-time line moves to one per 200 ms.
     */
    private long startTime = 0;
    private long currentTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_commission_statistics);

        // When no user id is stored, the login screen is started, but this activity still carries
        // on setting itself up below and stays under it in the back stack.
        if(TotalFunction.ReadData(this,"USER_ID") == null){
            Intent intent= new Intent(this, WXEntryActivity.class);
            startActivity(intent);
        }

        init();
        Data();
        // initLineImage comes last; it needs only line_tab, which init has already looked up.
        initLineImage();
    }




    private void init(){

        img_left = (ImageView) findViewById(R.id.img_left);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);

        tv_tab0 = (TextView) findViewById(R.id.tv_tab0);
        tv_tab1 = (TextView) findViewById(R.id.tv_tab1);
        tv_tab2 = (TextView) findViewById(R.id.tv_tab2);
        tv_tab3 = (TextView) findViewById(R.id.tv_tab3);
        tv_tab4 = (TextView) findViewById(R.id.tv_tab4);
        rl_tab4 = (RelativeLayout) findViewById(R.id.rl_tab4);

        myViewPager = (ViewPager) findViewById(R.id.myViewPager);
        line_tab = (ImageView) findViewById(R.id.line_tab);


        // List order fixes page order: fragment 1 is page 0, and so on through fragment 4,
        // matching tv_tab0 to tv_tab3.
        CommissionFragment1 communityFragment1 = new CommissionFragment1();
        CommissionFragment2 communityFragment2 = new CommissionFragment2();
        CommissionFragment3 communityFragment3 = new CommissionFragment3();
        CommissionFragment4 communityFragment4 = new CommissionFragment4();


        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(communityFragment1);
        fragmentList.add(communityFragment2);
        fragmentList.add(communityFragment3);
        fragmentList.add(communityFragment4);

        MyOrderFragmentAdapter myOrderFragmentAdapter =
                new MyOrderFragmentAdapter(getSupportFragmentManager(),fragmentList);

        myViewPager.setAdapter(myOrderFragmentAdapter);


    }

    private void Data(){
        //设置标题名称
        tv_head_title.setText("佣金统计");

        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(myOnClickListener);

        tv_tab0.setText("所有订单");
        tv_tab1.setText("待维修");
        tv_tab2.setText("已完成");
        tv_tab3.setText("未完成");
        // The fifth tab and its container are hidden, leaving four visible tabs to match the four
        // pages and the quarter-width line.
        tv_tab4.setVisibility(View.GONE);
        rl_tab4.setVisibility(View.GONE);

        //初始化默认显示状态为first
        myViewPager.setCurrentItem(0);

        // The colours are set by hand here because the page-change listener is added only after
        // setCurrentItem(0), so onPageSelected does not run for the first page.
        tv_tab0.setTextColor(Color.rgb(255, 140, 0));
        tv_tab1.setTextColor(Color.rgb(0, 0, 0));
        tv_tab2.setTextColor(Color.rgb(0, 0, 0));
        tv_tab3.setTextColor(Color.rgb(0, 0, 0));

        //设置标签点击事件
        tv_tab0.setOnClickListener(myOnClickListener);
        tv_tab1.setOnClickListener(myOnClickListener);
        tv_tab2.setOnClickListener(myOnClickListener);
        tv_tab3.setOnClickListener(myOnClickListener);
        //设置表示线动画
        myViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    private void initLineImage(){
        //显示线动画的初始化数据
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        ViewGroup.LayoutParams lp = line_tab.getLayoutParams();
        // Example: on a screen 1080 pixels wide, the line is 270 pixels wide and moveOne becomes
        // 270, so selecting page 2 moves the line to x = 540.
        lp.width = screenW / 4;
        line_tab.setLayoutParams(lp);
        moveOne = lp.width;// 获取一个标签宽度
    }


    /**
     * Tab clicks only change the page; the recolouring and the line movement come from
     * onPageSelected.
     */
    public View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_left:
                    CommissionActivity.this.finish();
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
            }
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

            // position当前页面，及你点击滑动的页面
            // positionOffset:当前页面偏移的百分比
            // positionOffsetPixels:当前页面偏移的像素位置

            currentTime = System.currentTimeMillis();
            // While the user drags, the line is animated to the current position plus the dragged
            // fraction of one tab: position 1 with offset 0.5 and moveOne 270 gives x = 270 + 135
            // = 405. Any call within 200 ms of the last move is skipped.
            if (isScrolling && currentTime - startTime > 200) {
                movePositionX(position, moveOne * positionOffset);

                startTime = currentTime;
            }
            // While the pager settles, every scroll callback animates the line to the left edge of
            // the reported position, with no 200 ms limit.
            if (isBackScrolling) {
                movePositionX(position);
            }

        }

        @Override
        public void onPageSelected(int position) {

            // Each case colours its own tab orange and the other three black, then slides the line
            // under that tab.
            switch (position) {
                case 0:
                    tv_tab0.setTextColor(Color.rgb(255, 140, 0));
                    tv_tab1.setTextColor(Color.rgb(0, 0, 0));
                    tv_tab2.setTextColor(Color.rgb(0, 0, 0));
                    tv_tab3.setTextColor(Color.rgb(0, 0, 0));
                    movePositionX(0);

                    break;
                case 1:
                    tv_tab0.setTextColor(Color.rgb(0, 0, 0));
                    tv_tab1.setTextColor(Color.rgb(255, 140, 0));
                    tv_tab2.setTextColor(Color.rgb(0, 0, 0));
                    tv_tab3.setTextColor(Color.rgb(0, 0, 0));
                    movePositionX(1);

                    break;
                case 2:
                    tv_tab0.setTextColor(Color.rgb(0, 0, 0));
                    tv_tab1.setTextColor(Color.rgb(0, 0, 0));
                    tv_tab2.setTextColor(Color.rgb(255, 140, 0));
                    tv_tab3.setTextColor(Color.rgb(0, 0, 0));
                    movePositionX(2);

                    break;
                case 3:
                    tv_tab0.setTextColor(Color.rgb(0, 0, 0));
                    tv_tab1.setTextColor(Color.rgb(0, 0, 0));
                    tv_tab2.setTextColor(Color.rgb(0, 0, 0));
                    tv_tab3.setTextColor(Color.rgb(255, 140, 0));
                    movePositionX(3);

                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            // state
            // 0表示什么都没做，就是停在那里
            // 1，正在滑动，你可以看到屏幕上的效果，应该是跟着你的手指在动的
            // 2，手指松开后页面正在自动滑向最终位置
            // android.support.v4.view.ViewPager.SCROLL_STATE_DRAGGING，相当于1
            // android.support.v4.view.ViewPager.SCROLL_STATE_IDLE,相当于0

            switch (state) {
                // A new drag turns on the limited drag-following and turns off the settle-time
                // moves.
                case ViewPager.SCROLL_STATE_DRAGGING:
                    isScrolling = true;
                    isBackScrolling = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    isScrolling = false;
                    isBackScrolling = true;
                    break;
                // The idle state clears both flags, so scroll callbacks stop moving the line.
                default:
                    isScrolling = false;
                    isBackScrolling = false;
                    break;
            }

        }

    };



    /**
     * Animates line_tab over 500 ms from its current translationX to moveOne * toPosition plus the
     * extra pixel offset. Each call starts a new animator from wherever the line is at that
     * moment.
     */
    private void movePositionX(int toPosition, float positionOffsetPixels) {
        // 获得当前指示线的横向平移量
        float curTranslationX = line_tab.getTranslationX();
        // 获取移动的终点坐标点
        float toPositionX = (float) moveOne * toPosition + positionOffsetPixels;
        ObjectAnimator animator = ObjectAnimator.ofFloat(line_tab,
                "translationX", curTranslationX, toPositionX);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Moves the line to the exact start of the given tab, with no extra offset.
     */
    private void movePositionX(int toPosition) {
        movePositionX(toPosition, 0);
    }

}
