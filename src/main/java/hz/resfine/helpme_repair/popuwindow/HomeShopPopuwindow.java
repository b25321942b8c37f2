/*
 * Builds a full-width order popup from the alert_dialog layout and wires several of its views to
 * one click listener supplied by the caller. The caller reads the public fields to act on input or
 * to tell which view was tapped. The host Activity's window is dimmed to alpha 0.5 as soon as the
 * popup is constructed, not when it is shown. The inner dismiss listener sets the alpha back to 1
 * when the popup closes.
 */
package hz.resfine.helpme_repair.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hz.resfine.helpme_repair.R;

/** 首页点击商城弹窗 */
public class HomeShopPopuwindow  extends PopupWindow {
    /** 商品*/
    public TextView tv_commodity_name;
    /** 品牌*/
    public EditText et_select_brand;
    /** 上传图片*/
    private ImageView iv_upload_pic;
    /** 地图*/
    public TextView et_map;
    /** 地图2*/
    public EditText et_map2;
    /** 确定下单*/
    public TextView tv_determine_order;
    /** 取消*/
    public TextView tv_cancle;

    private View mMenuView;
    private RelativeLayout rl_adress;

    /**
     * Kept as an Activity rather than a plain Context because backgroundAlpha needs its Window.
     */
    private Activity context;

    public HomeShopPopuwindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the size comes from setWidth and setHeight below, not
        // from the layout root.
        mMenuView = inflater.inflate(R.layout.alert_dialog, null);
        tv_commodity_name = (TextView) mMenuView.findViewById(R.id.tv_commodity_name);
        et_select_brand = (EditText) mMenuView.findViewById(R.id.et_select_brand);
        iv_upload_pic = (ImageView) mMenuView.findViewById(R.id.iv_upload_pic);
        et_map = (TextView) mMenuView.findViewById(R.id.et_map);
        et_map2 = (EditText) mMenuView.findViewById(R.id.et_map2);
        tv_determine_order = (TextView) mMenuView.findViewById(R.id.tv_determine_order);
        tv_cancle = (TextView) mMenuView.findViewById(R.id.tv_cancle);
        rl_adress = (RelativeLayout) mMenuView.findViewById(R.id.rl_adress);
        //设置按钮监听
        et_map.setOnClickListener(itemsOnClick);
        // The same listener serves five views and must tell them apart by id or by comparing with
        // these fields. et_select_brand, et_map2 and iv_upload_pic get no listener here.
        tv_determine_order.setOnClickListener(itemsOnClick);
        tv_cancle.setOnClickListener(itemsOnClick);
        rl_adress.setOnClickListener(itemsOnClick);
        tv_commodity_name.setOnClickListener(itemsOnClick);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        //设置背景透明度
        backgroundAlpha(0.5f);
        //当PopupWindow消失时，恢复背景透明度
        this.setOnDismissListener(new poponDismissListener());
    }

    /** 设置所在Activity窗口的透明度*/
    public void backgroundAlpha(float bgAlpha)
    {
        // Changes the Activity window's own attributes, which dims everything behind the popup.
        // The constructor passes 0.5 to halve opacity, and the dismiss listener passes 1f to
        // restore it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            // Undoes the constructor's backgroundAlpha(0.5f). Without it the Activity would stay
            // dimmed after the popup closes.
            backgroundAlpha(1f);
        }

    }
}
