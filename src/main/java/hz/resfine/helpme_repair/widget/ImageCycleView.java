/*
 * Fills a ViewPager with ImageViews, one per banner item, that the caller's LoadImageCallBack
 * creates. loadData builds the views, installs a new adapter, and starts a repeating Runnable that
 * turns one page every CYCLE_DELAY ms, wrapping after the last page. Detaching from the window
 * stops the cycle. Only loadData starts it, so the cycle stays stopped after the view is
 * reattached. A tap passes the page's banner item to the OnPageClickListener.
 */
package hz.resfine.helpme_repair.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import hz.resfine.helpme_repair.model.CarouselFigureBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播: one page per banner, turning every 3 s; a tap hands the page's banner to the listener.
 */
public class ImageCycleView extends FrameLayout {

    /**
     * The time between page turns, in milliseconds.
     */
    private static final long CYCLE_DELAY = 3000;

    private ViewPager mViewPager;
    /**
     * The adapter reads this list. loadData replaces it with a new list rather than changing it.
     */
    private List<ImageView> mImageViews = new ArrayList<>();
    private OnPageClickListener mOnPageClickListener;

    private final Runnable mCycleRunnable = new Runnable() {
        @Override
        public void run() {
            // With zero or one page nothing moves, but the Runnable still reposts itself. With 3
            // pages at index 2, (2+1)%3 goes back to 0.
            if (mImageViews.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageViews.size());
            }
            postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadData(List<CarouselFigureBean.DataBean> list, LoadImageCallBack callBack) {
        mImageViews = new ArrayList<>();
        for (final CarouselFigureBean.DataBean info : list) {
            // The callback creates the view and starts its image load. Here the view only gets its
            // scale type and tap handler.
            ImageView imageView = callBack.loadAndDisplay(info);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so setOnPageClickListener may be called
                    // before or after loadData.
                    if (mOnPageClickListener != null) {
                        mOnPageClickListener.onClick(v, info);
                    }
                }
            });
            mImageViews.add(imageView);
        }
        mViewPager.setAdapter(new CyclePagerAdapter());
        // Removing any pending run first keeps a second loadData from starting a second chain,
        // which would turn pages twice as often.
        removeCallbacks(mCycleRunnable);
        postDelayed(mCycleRunnable, CYCLE_DELAY);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mCycleRunnable);
        super.onDetachedFromWindow();
    }

    private class CyclePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored view itself is added, not a copy. destroyItem removes it from the
            // container so it can be added again later.
            ImageView imageView = mImageViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface LoadImageCallBack {
        ImageView loadAndDisplay(CarouselFigureBean.DataBean imageInfo);
    }

    public interface OnPageClickListener {
        void onClick(View imageView, CarouselFigureBean.DataBean imageInfo);
    }
}
