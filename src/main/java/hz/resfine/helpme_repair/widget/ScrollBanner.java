/*
 * Inflates a layout and shows one notice title in its text view. startScroll posts a Runnable that
 * reposts itself and steps to the next title every SCROLL_DELAY ms, wrapping to the first. setList
 * resets to the first title. stopScroll or detaching from the window ends the cycle.
 */
package hz.resfine.helpme_repair.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.model.HomeNoticeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告滚动: shows one notice title at a time and moves to the next every 3 s.
 */
public class ScrollBanner extends FrameLayout {

    private static final long SCROLL_DELAY = 3000;

    private View head_notic;
    private TextView tv_notice;
    private List<HomeNoticeBean.DataBean> mList = new ArrayList<>();
    /**
     * The index of the title shown. With 3 notices it runs 0, 1, 2, 0.
     */
    private int mPosition;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // An empty list leaves the text as it is, but the Runnable keeps reposting.
            if (!mList.isEmpty()) {
                mPosition = (mPosition + 1) % mList.size();
                tv_notice.setText(mList.get(mPosition).getTitle());
            }
            postDelayed(this, SCROLL_DELAY);
        }
    };

    public ScrollBanner(Context context) {
        this(context, null);
    }

    public ScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_scroll_banner, this);
        head_notic = findViewById(R.id.head_notic);
        tv_notice = (TextView) findViewById(R.id.tv_scroll_banner_notice);
    }

    public void setList(List<HomeNoticeBean.DataBean> list) {
        // The list is kept as given, and the Runnable reads it on each step.
        mList = list;
        mPosition = 0;
        // An empty list shows blank text.
        tv_notice.setText(mList.isEmpty() ? "" : mList.get(0).getTitle());
    }

    public void startScroll() {
        // Removing any pending run first keeps repeated startScroll calls from stacking several
        // chains.
        removeCallbacks(mScrollRunnable);
        postDelayed(mScrollRunnable, SCROLL_DELAY);
    }

    public void stopScroll() {
        removeCallbacks(mScrollRunnable);
    }

    /**
     * Returns the view with the head_notic id from the inflated layout.
     */
    public View getHead_notic() {
        return head_notic;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }
}
