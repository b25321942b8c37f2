package hz.resfine.helpme_repair.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMConversationType;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseWebActivity;
import hz.resfine.helpme_repair.activity.tencent.ChatActivity;
import hz.resfine.helpme_repair.listener.OnPageItemClickListener;
import hz.resfine.helpme_repair.model.Query_MyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成页面，列表填充器
 */
public class MyOrderHasBeenCompletedAdapter<T> extends BaseAdapter<T>{
    private OnPageItemClickListener mOnPageItemClickListener;
    private ArrayList<Query_MyOrder.DataBean> list;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    public MyOrderHasBeenCompletedAdapter(Context context, List<T> data) {
        super(context, data);
        inflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<Query_MyOrder.DataBean> list) {
        this.list = list;
    }

    public void setOnPageItemClickListener(OnPageItemClickListener listener) {
        mOnPageItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // Count is the size of dataSet, or 0 when dataSet is null, so an adapter built without
        // data shows an empty list instead of failing.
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

    /**
     * Only rows whose item is a Query_MyOrder.DataBean are bound. For any other item, the
     * convertView passed in is returned as is, which may be null.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(dataSet.get(position)instanceof Query_MyOrder.DataBean){
            final Query_MyOrder.DataBean data = (Query_MyOrder.DataBean) dataSet.get(position);
            final ViewHolder vh;
            // A new row is inflated without a parent and its ViewHolder is kept as the view tag. A
            // recycled row takes its holder back from the tag, so every view below is reset on
            // each bind and no value from the previous order stays visible.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_hasbeencompleted, null);
                vh.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
                vh.tv_order_number= (TextView) convertView.findViewById(R.id.tv_order_number);
                vh.tv_order_date= (TextView) convertView.findViewById(R.id.tv_order_date);
                vh.tv_time_of_appointment= (TextView) convertView.findViewById(R.id.tv_time_of_appointment);
                vh.tv_merchant_name= (TextView) convertView.findViewById(R.id.tv_merchant_name);
                vh.tv_merchant_address= (TextView) convertView.findViewById(R.id.tv_merchant_address);
                vh.tv_contact_information= (TextView) convertView.findViewById(R.id.tv_contact_information);
                vh.tv_evaluate= (TextView) convertView.findViewById(R.id.tv_evaluate);
                vh.tv_maintenance_amount= (TextView) convertView.findViewById(R.id.tv_maintenance_amount);
                vh.tv_maintenance_details= (TextView) convertView.findViewById(R.id.tv_maintenance_details);
                vh.tv_order_transfer_state= (TextView) convertView.findViewById(R.id.tv_order_transfer_state);
                vh.tv_refund=(TextView)convertView.findViewById(R.id.tv_refund);
                vh.iv_chat=(ImageView) convertView.findViewById(R.id.iv_chat);

                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // When there is no handle status, the fixed completed label is shown.
            if (data.getHandlestatus()!=null){
                vh.tv_order_transfer_state.setText(data.getHandlestatus());
            }else {
                vh.tv_order_transfer_state.setText("已完成");
            }
            // The refund button appears for any status containing 退款, which includes 退款申请中. It is
            // hidden otherwise, including when the status is null.
            if (data.getHandlestatus()!=null && (data.getHandlestatus().contains("退款申请中")||data.getHandlestatus().contains("退款"))){
                vh.tv_refund.setVisibility(View.VISIBLE);
            }else{
                vh.tv_refund.setVisibility(View.GONE);
            }
            // The position is stored on the view and read back at click time. Tag and listener are
            // set again on every bind, so a click on a recycled row resolves to the order it
            // currently shows.
            vh.tv_refund.setTag(position);

            vh.tv_refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos = (Integer) v.getTag();
                    Query_MyOrder.DataBean data = (Query_MyOrder.DataBean) dataSet.get(pos);
                    Intent intent = new Intent(mContext, BaseWebActivity.class);
                    // Opens the refund progress page for this order number in BaseWebActivity.
                    intent.putExtra("url", "https://repairs.example/index.php/home/Examine/showtuikuan/orderno/" + data.getOrderno() + ".html");
                    intent.putExtra("title", "退款进度");
                    getContext().startActivity(intent);
                }
            });

            vh.iv_chat.setTag(position);

            vh.iv_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts a C2C chat with the order's IM username. It also passes the shop
                    // name, order number, user id, address, and the coordinates, which are turned
                    // into strings with String.valueOf.
                    final int pos = (Integer) v.getTag();
                    Query_MyOrder.DataBean data = (Query_MyOrder.DataBean) dataSet.get(pos);
                    String im_username=data.getUsername_im();
                    String shop_name=data.getHandleshopname();
                    String orderno=data.getOrderno();
                    String uid=data.getUserid();
                    String str_latitude=String.valueOf(data.getLatitude());
                    String str_longitude=String.valueOf(data.getLongitude());
                    String str_addr=data.getAddr();
                    ChatActivity.navToChat(mContext, im_username, shop_name,orderno,uid,str_latitude,str_longitude,str_addr, TIMConversationType.C2C);

                }
            });


            // The evaluation entry is hidden only when the status equals 已取消 exactly.
            if ("已取消".equals(data.getHandlestatus())){
                vh.tv_evaluate.setVisibility(View.GONE);
            }else {
                vh.tv_evaluate.setVisibility(View.VISIBLE);
            }
            vh.tv_name.setText(data.getServiceitemname());
            vh.tv_order_number.setText(data.getOrderno());
            vh.tv_order_date.setText(data.getHandleenddate());
            vh.tv_time_of_appointment.setText(data.getYuyuedate());
            vh.tv_merchant_name.setText(data.getHandleshopname());
            vh.tv_merchant_address.setText(data.getAddress());
            vh.tv_contact_information.setText(data.getShopmobile());
            // A missing amount is shown as 0.00.
            if (data.getAmount()!=null){
                vh.tv_maintenance_amount.setText(data.getAmount());
            }else {
                vh.tv_maintenance_amount.setText("0.00");
            }
            vh.tv_maintenance_details.setTag(position);
            // Opens the repair details page for this order number.
            vh.tv_maintenance_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int pos = (Integer) view.getTag();
                    Query_MyOrder.DataBean data = (Query_MyOrder.DataBean) dataSet.get(pos);
                    Intent intent = new Intent(getContext(), BaseWebActivity.class);
                    intent.putExtra("url", "https://repairs.example/index.php/home/order/index/orderno/" +data.getOrderno() + ".html");
                    intent.putExtra("title", "维修明细");
                    getContext().startActivity(intent);
                }
            });
            vh.tv_evaluate.setTag(position);
            // Opens the evaluation page for this order number.
            vh.tv_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int pos = (Integer) view.getTag();
                    Query_MyOrder.DataBean data = (Query_MyOrder.DataBean) dataSet.get(pos);
                    Intent intent = new Intent(getContext(), BaseWebActivity.class);
                    intent.putExtra("url", "https://repairs.example/index.php/home/Mycomment/index/orderno/" +data.getOrderno() + ".html");
                    intent.putExtra("title", "评价");
                    getContext().startActivity(intent);
                }
            });

        }

       return convertView;
    }

    /**
     * Caches the view lookups of one row so recycled rows skip findViewById.
     */
    private class ViewHolder{
        TextView tv_name,tv_order_number,tv_order_date,tv_time_of_appointment,tv_merchant_name,
                tv_merchant_address,tv_contact_information,tv_evaluate,tv_maintenance_amount
                ,tv_maintenance_details,tv_order_transfer_state,tv_refund;
        ImageView iv_chat;
    }
}
