package hz.resfine.helpme_repair.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.listener.OnPageItemClickListener;
import hz.resfine.helpme_repair.model.Query_MyOrder;
import hz.resfine.helpme_repair.widget.BottomBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待支付页面，列表填充器
 */
public class PendingPaymentListAdapter<T> extends BaseAdapter<T>{
    private OnPageItemClickListener mOnPageItemClickListener;

    private ArrayList<Query_MyOrder.DataBean> list;

    /**
     * Shared by all clickable views of every row. Each view is tagged under its own id with either
     * the row position or the order number.
     */
    private View.OnClickListener listener;
    Query_MyOrder.DataBean data;
    Query_MyOrder.DataBean  data2;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    public PendingPaymentListAdapter(Context context, List<T> data,View.OnClickListener listener) {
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
        if(dataSet.get(position)instanceof Query_MyOrder.DataBean){
             // The current order is kept in a field, and every view below is filled from it.
             data = (Query_MyOrder.DataBean) dataSet.get(position);
            final ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_pendingpaymentlist, null);
                vh.repair= (ImageView) convertView.findViewById(R.id.repair);
                vh.tv_name= (TextView) convertView.findViewById(R.id.tv_name);
                vh.tv_order_transfer_state= (TextView) convertView.findViewById(R.id.tv_order_transfer_state);
                vh.tv_order_number= (TextView) convertView.findViewById(R.id.tv_order_number);
                vh.tv_order_date= (TextView) convertView.findViewById(R.id.tv_order_date);
                vh.tv_merchant_name= (TextView) convertView.findViewById(R.id.tv_merchant_name);
                vh.tv_merchant_address= (TextView) convertView.findViewById(R.id.tv_merchant_address);
                vh.tv_contact_information= (TextView) convertView.findViewById(R.id.tv_contact_information);
                vh.tv_maintenance_amount= (TextView) convertView.findViewById(R.id.tv_maintenance_amount);
                vh.tv_look_for_pay= (TextView) convertView.findViewById(R.id.tv_look_for_pay);
                vh.tv_immediate_payment= (TextView) convertView.findViewById(R.id.tv_immediate_payment);
                vh.iv_myorder_chat=(BottomBarView) convertView.findViewById(R.id.iv_myorder_chat);
                vh.tv_time_of_appointment= (TextView) convertView.findViewById(R.id.tv_time_of_appointment);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // A status containing 保修 shows the guarantee badge, hides the view-payment button and
            // relabels the payment button as 保修完成.
            if (data.getHandlestatus().contains("保修")){
                vh.repair.setBackgroundResource(R.drawable.img_guarantee);
                vh.tv_look_for_pay.setVisibility(View.GONE);
                vh.tv_immediate_payment.setText("保修完成");
            }else {
                vh.repair.setBackgroundResource(R.drawable.img_repair);
                vh.tv_look_for_pay.setVisibility(View.VISIBLE);
                vh.tv_immediate_payment.setText("立即支付");
            }
            vh.tv_name.setText(data.getServiceitemname());

            vh.tv_order_number.setText(data.getOrderno());
            vh.tv_order_date.setText(data.getBuilddate());

            vh.tv_merchant_name.setText(data.getHandleshopname());
            vh.tv_merchant_address.setText(data.getAddress());
            vh.tv_time_of_appointment.setText(data.getYuyuedate());

            // The state label, view-payment button, contact number and chat badge carry the row
            // position. The payment button carries the order number.
            vh.tv_order_transfer_state.setTag(R.id.tv_order_transfer_state,position);
            vh.tv_order_transfer_state.setOnClickListener(listener);

            vh.tv_immediate_payment.setTag(R.id.tv_immediate_payment,data.getOrderno());
            vh.tv_immediate_payment.setOnClickListener(listener);
            vh.tv_look_for_pay.setTag(R.id.tv_look_for_pay,position);
            vh.tv_look_for_pay.setOnClickListener(listener);
            vh.tv_contact_information.setText(data.getShopmobile());
            vh.tv_contact_information.setTag(R.id.tv_contact_information,position);
            vh.tv_contact_information.setOnClickListener(listener);


            // The unread count is looked up on every bind from the Tencent IM C2C conversation,
            // keyed by the order's IM username, and shown on the chat badge.
            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, data.getUsername_im());

            vh.iv_myorder_chat.setMessageCount(conversation.getUnreadMessageNum());
            vh.iv_myorder_chat.setTag(R.id.iv_myorder_chat,position);
            vh.iv_myorder_chat.setOnClickListener(listener);
            // The amount is converted to text first and used only when getAmount is not null;
            // otherwise 0.00 is shown.
            String amount=String.valueOf(data.getAmount());
            if (data.getAmount()!=null){
                vh.tv_maintenance_amount.setText(amount);
            }else {
                vh.tv_maintenance_amount.setText("0.00");
            }
        }
       return convertView;
    }

    /**
     * Caches the view lookups of one row so recycled rows skip findViewById.
     */
    private class ViewHolder{
        TextView tv_name,tv_order_number,tv_order_date,tv_time_of_appointment,tv_merchant_name,
                tv_merchant_address,tv_contact_information,tv_look_for_pay,tv_maintenance_amount
                ,tv_immediate_payment,tv_order_transfer_state;
        ImageView repair;//修，保标志

        BottomBarView iv_myorder_chat;//聊天
    }
}
