/*
 * Adds pull-up loading to SwipeRefreshLayout. On layout it finds the first ListView among its
 * descendants and listens to that list's scrolling. dispatchTouchEvent records the finger-down Y
 * and the last move Y. When the finger lifts or the list scrolls, it checks that the last row is
 * visible, no load or refresh is running, and the finger rose by at least the touch slop. If so it
 * adds a footer and calls OnLoadListener.onLoad. The caller ends the load with setLoading(false),
 * which removes the footer and resets the Y values.
 */
package hz.resfine.helpme_repair.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import hz.resfine.helpme_repair.R;

/**
 * 下拉刷新 + 上拉加载更多。The first ListView inside gets a footer while loading; pulling up
 * at its last row calls OnLoadListener.onLoad().
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    /**
     * The system's touch slop in pixels, which is the smallest upward drag that counts.
     */
    private final int mTouchSlop;
    private ListView mListView;
    private OnLoadListener mOnLoadListener;
    private View mListViewFooter;
    private int mYDown;
    private int mLastY;
    private boolean isLoading = false;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Inflated once and reused for every footer add and remove.
        mListViewFooter = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search repeats on each layout until a list is found, so a list added later is picked
        // up at the next layout.
        if (mListView == null) {
            mListView = findListView(this);
            if (mListView != null) {
                mListView.setOnScrollListener(this);
            }
        }
    }

    /**
     * Searches depth first in child order and returns the first ListView found, or null.
     */
    private static ListView findListView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup) {
                ListView found = findListView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y, so the values don't change as the list moves under the finger.
                mYDown = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // The check runs when the finger lifts, and the event still goes on to super.
                if (canLoad()) {
                    loadData();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoad() {
        // mYDown - mLastY is positive for an upward drag. Down at 400 and a last move at 100 gives
        // 300, which is at least the slop.
        return isBottom() && !isLoading && !isRefreshing() && (mYDown - mLastY) >= mTouchSlop;
    }

    private boolean isBottom() {
        // True only when the adapter's last position is on screen. For a count of 20, that means
        // last visible position 19.
        return mListView != null && mListView.getAdapter() != null
                && mListView.getLastVisiblePosition() == mListView.getAdapter().getCount() - 1;
    }

    private void loadData() {
        if (mOnLoadListener != null) {
            // isLoading is set before onLoad, so a scroll callback during the load finds canLoad
            // false and starts no second load.
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        if (mListView != null) {
            if (isLoading) {
                mListView.addFooterView(mListViewFooter);
            } else {
                mListView.removeFooterView(mListViewFooter);
                // Resetting the Y values keeps an old upward drag from passing canLoad on the next
                // scroll callback.
                mYDown = 0;
                mLastY = 0;
            }
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll callbacks can come after the finger lifts, as the list settles at its end, so the
        // same check runs here too.
        if (canLoad()) {
            loadData();
        }
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
