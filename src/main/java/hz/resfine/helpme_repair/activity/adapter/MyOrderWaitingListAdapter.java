package hz.resfine.helpme_repair.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.listener.OnPageItemClickListener;
import hz.resfine.helpme_repair.model.Query_MyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 待转单页面，列表填充器
 */
public class MyOrderWaitingListAdapter<T> extends BaseAdapter<T>{
    private OnPageItemClickListener mOnPageItemClickListener;
    private ArrayList<Query_MyOrder.DataBean> list;
    /**
     * One listener is shared by the clickable views of every row. Each view carries a tag keyed by
     * its own id, so the listener can read the position or order number for the view that was
     * clicked.
     */
    private View.OnClickListener listener;
    Query_MyOrder.DataBean data;
    Query_MyOrder.DataBean  data2;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    public MyOrderWaitingListAdapter(Context context, List<T> data,View.OnClickListener listener) {
        super(context, data);
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    public void setOnPageItemClickListener(OnPageItemClickListener listener) {
        mOnPageItemClickListener = listener;
    }
    public void setList(ArrayList<Query_MyOrder.DataBean> list) {
        this.list = list;
    }
    @Override
    public int getCount() {
        return dataSet != null && dataSet.size() > 0 ? dataSet.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if(dataSet.get(position) instanceof Query_MyOrder.DataBean){
             // The current order is kept in a field rather than a local, because the binding below
             // runs after this block and reads it from there.
             data = (Query_MyOrder.DataBean) dataSet.get(position);
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_myorderwaitinglist, null);
                vh.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
                vh.tv_order_number= (TextView) convertView.findViewById(R.id.tv_order_number);
                vh.tv_order_date= (TextView) convertView.findViewById(R.id.tv_order_date);
                vh.tv_time_of_appointment= (TextView) convertView.findViewById(R.id.tv_time_of_appointment);
                vh.tv_order_transfer_state= (TextView) convertView.findViewById(R.id.tv_order_transfer_state);
                vh.tv_abandon_myorder= (TextView) convertView.findViewById(R.id.tv_abandon_myorder);
                vh.tv_single_number= (TextView) convertView.findViewById(R.id.tv_single_number);
                vh.iv_repair= (ImageView) convertView.findViewById(R.id.iv_repair);
                vh.tv_apply_refund = (TextView) convertView.findViewById(R.id.tv_apply_refund);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
        }
        // A status containing 保修 switches the badge to the guarantee image. The refund button is
        // then shown unless getCantuikuan is "0".
        if (data.getHandlestatus().contains("保修")){
            vh.iv_repair.setBackgroundResource(R.drawable.img_guarantee);
            if (data.getCantuikuan().equals("0")){
                vh.tv_apply_refund.setVisibility(View.GONE);
            }else {
                vh.tv_apply_refund.setVisibility(View.VISIBLE);
            }
        }else {
            vh.iv_repair.setBackgroundResource(R.drawable.img_repair);
            vh.tv_apply_refund.setVisibility(View.GONE);
        }

        // Keyed by R.id.tv_apply_refund, so the shared listener reads the order number with that
        // same key.
        vh.tv_apply_refund.setTag(R.id.tv_apply_refund, data.getOrderno());
        vh.tv_apply_refund.setOnClickListener(listener);
        vh.tv_name.setText(data.getServiceitemname());
        vh.tv_order_transfer_state.setText(data.getHandlestatus());
        vh.tv_order_number.setText(data.getOrderno());
        vh.tv_order_date.setText(data.getBuilddate());
        vh.tv_time_of_appointment.setText(data.getHandleenddate());
        // The text set above is always replaced by one of these branches. If a shop count is
        // present, it is shown and the label becomes 查看已抢商家. Otherwise a warranty status shows
        // 保修申请中, and anything else shows 待确认.
        if (data.getShopnum()!=null){
            vh.tv_single_number.setVisibility(View.VISIBLE);
            vh.tv_single_number.setText(data.getShopnum());
            vh.tv_order_transfer_state.setText("查看已抢商家");
        }else if (data.getHandlestatus().contains("保修")){
            vh.tv_order_transfer_state.setText("保修申请中");
            vh.tv_single_number.setVisibility(View.GONE);
        }else {
            vh.tv_order_transfer_state.setText("待确认");
            vh.tv_single_number.setVisibility(View.GONE);
        }
        // The state label carries the row position; the abandon button carries the order number.
        vh.tv_order_transfer_state.setTag(R.id.tv_order_transfer_state,position);
        vh.tv_order_transfer_state.setOnClickListener(listener);
        vh.tv_abandon_myorder.setTag(R.id.tv_abandon_myorder,data.getOrderno());
        vh.tv_abandon_myorder.setOnClickListener(listener);
        return convertView;
    }

    private class ViewHolder{
        TextView tv_name,tv_order_number,tv_order_date,tv_time_of_appointment,
                tv_order_transfer_state,tv_abandon_myorder
                ,tv_single_number,tv_apply_refund;//tv_apply_refund 申请退款
        ImageView iv_repair;//修，保标志
    }
}
