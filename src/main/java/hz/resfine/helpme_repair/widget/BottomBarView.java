/*
 * Inflates its layout into itself and keeps a reference to the badge TextView. setMessageCount
 * shows the count, capped as text at 99+, and hides the badge when the count is zero or negative.
 */
package hz.resfine.helpme_repair.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import hz.resfine.helpme_repair.R;

/**
 * The chat button of an order row: the word 聊天 with a red unread-count badge.
 */
public class BottomBarView extends FrameLayout {

    private TextView tv_badge;

    public BottomBarView(Context context) {
        this(context, null);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_bottom_bar_view, this);
        tv_badge = (TextView) findViewById(R.id.tv_bottom_bar_badge);
    }

    public void setMessageCount(long count) {
        if (count > 0) {
            // For example, 7 shows "7", 99 shows "99", and 150 shows "99+".
            tv_badge.setText(count > 99 ? "99+" : String.valueOf(count));
            tv_badge.setVisibility(View.VISIBLE);
        } else {
            tv_badge.setVisibility(View.GONE);
        }
    }
}
