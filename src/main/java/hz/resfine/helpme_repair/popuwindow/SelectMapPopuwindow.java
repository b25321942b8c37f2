/*
 * Builds a full-screen map-choice popup from the select_map_popuwindow layout. Taps on the cancel
 * row and the three map rows go to one caller-supplied listener, which can tell them apart by the
 * public fields. Because the window fills the screen, taps outside the visible panel still reach
 * its root view. A touch listener on that root dismisses the popup when a finger is lifted above
 * the top of pop_layout.
 */
package hz.resfine.helpme_repair.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hz.resfine.helpme_repair.R;

/** 选择地图弹窗 */
public class SelectMapPopuwindow extends PopupWindow {


    private View window;
    public LinearLayout ll_cancel;
    public RelativeLayout rl_baiduMap;
    public RelativeLayout rl_gaodeMap;
    public RelativeLayout rl_tencentMap;
    public TextView tv_baiduMap;
    public TextView tv_gaodeMap;
    public TextView tv_tencentMap;

    public SelectMapPopuwindow(Activity context, View.OnClickListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        window = inflater.inflate(R.layout.select_map_popuwindow, null);
        ll_cancel = (LinearLayout) window.findViewById(R.id.ll_cancel);
        rl_baiduMap = (RelativeLayout) window.findViewById(R.id.rl_baiduMap);
        rl_gaodeMap = (RelativeLayout) window.findViewById(R.id.rl_gaodeMap);
        rl_tencentMap = (RelativeLayout) window.findViewById(R.id.rl_tencentMap);
        // These three labels are exposed for the caller but get no listener; only their enclosing
        // rows are clickable.
        tv_baiduMap = (TextView) window.findViewById(R.id.tv_baiduMap);
        tv_gaodeMap = (TextView) window.findViewById(R.id.tv_gaodeMap);
        tv_tencentMap = (TextView) window.findViewById(R.id.tv_tencentMap);
        //按钮监听
        ll_cancel.setOnClickListener(listener);
        rl_baiduMap.setOnClickListener(listener);
        rl_gaodeMap.setOnClickListener(listener);
        rl_tencentMap.setOnClickListener(listener);

        //设置弹出窗体的View
        this.setContentView(window);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //点击弹出框以外的区域窗口消失
        window.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getTop is pop_layout's offset within its parent, and it is compared with the
                // touch y of the root view. For example, with the panel top at 1200, a release at
                // y=800 dismisses the popup and one at y=1300 does not.
                int height = window.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                // Only the release is checked. A press that starts above the panel but ends inside
                // it does not dismiss.
                if (event.getAction()== MotionEvent.ACTION_UP){
                    // 如果点击坐标点y小于弹窗布局顶部坐标,表示点击的是弹窗范围以外
                    if (y<height){
                        dismiss();
                    }
                }
                // Returns true for every event so the root keeps receiving the gesture through to
                // ACTION_UP. Touches at or below the panel top are consumed without effect.
                return true;
            }
        });


    }

}
