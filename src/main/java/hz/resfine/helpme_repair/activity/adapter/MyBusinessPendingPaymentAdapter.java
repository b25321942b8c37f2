/*
 * Renders the list of orders awaiting payment. Each DataBean row is inflated from
 * item_business_pendingpaymentlist, cached in a ViewHolder, and filled with order, customer,
 * appointment and amount fields plus a warranty-or-repair badge. On every bind, the chat badge
 * shows the unread count of the one-to-one IM conversation found by the customer's IM username.
 * Clicking the reminder label opens the repair-details web page, clicking the phone number places
 * a call when CALL_PHONE is granted, and clicking the chat badge opens ChatActivity. Each of these
 * handlers reads its item back from dataSet by position.
 */
package hz.resfine.helpme_repair.activity.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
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
import hz.resfine.helpme_repair.activity.BaseWebActivity;
import hz.resfine.helpme_repair.activity.tencent.ChatActivity;
import hz.resfine.helpme_repair.listener.OnPageItemClickListener;
import hz.resfine.helpme_repair.model.ShopWaitingListBean;
import hz.resfine.helpme_repair.widget.BottomBarView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 类说明： 待支付
 */
public class MyBusinessPendingPaymentAdapter<T> extends BaseAdapter<T> {
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private OnPageItemClickListener mOnPageItemClickListener;
    private ArrayList<ShopWaitingListBean.DataBean> list;
    public MyBusinessPendingPaymentAdapter(Context context, List<T> data) {
        super(context, data);
        inflater = LayoutInflater.from(context);
    }
    public void setOnPageItemClickListener(OnPageItemClickListener mOnPageItemClickListener) {
        this.mOnPageItemClickListener = mOnPageItemClickListener;
    }
    public void setList(ArrayList<ShopWaitingListBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null dataSet and an empty one both give 0 rows.
        if (null != dataSet && dataSet.size() > 0) {
            return dataSet.size();
        }
        return 0;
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
     * This field is overwritten with the current row's item on every getView call. Click handlers
     * do not read it; they fetch their item from dataSet by position.
     */
    ShopWaitingListBean.DataBean data;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Items that are not DataBean are not bound, and convertView is returned as it was passed
        // in.
        if (dataSet.get(position) instanceof ShopWaitingListBean.DataBean) {
           data = (ShopWaitingListBean.DataBean) dataSet.get(position);
            // Inflation and view lookup happen only when there is no recycled view. Otherwise the
            // ViewHolder stored as the tag is reused.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_business_pendingpaymentlist, null);
                vh.tv_reminder = (TextView) convertView.findViewById(R.id.tv_reminder);
                vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                vh.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
                vh.tv_order_date = (TextView) convertView.findViewById(R.id.tv_order_date);
                vh.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
                vh.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                vh.iv_chat = (BottomBarView) convertView.findViewById(R.id.iv_chat);
                vh.repair = (ImageView) convertView.findViewById(R.id.repair);
                vh.tv_called = (TextView) convertView.findViewById(R.id.tv_called);
                vh.tv_maintenance_amount=(TextView) convertView.findViewById(R.id.tv_maintenance_amount);
                vh.tv_time_of_appointment = (TextView) convertView.findViewById(R.id.tv_time_of_appointment);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // A handle status containing the warranty marker 保修 selects the guarantee image, and
            // any other status selects the repair image. Both branches set a background, so
            // recycled rows don't keep the previous badge.
            if(data.getHandlestatus().contains("保修")){
                vh.repair.setBackgroundResource(R.drawable.img_guarantee);
            }else{
                vh.repair.setBackgroundResource(R.drawable.img_repair);
            }
            vh.tv_name.setText(data.getServiceitemname());
            vh.tv_order_number.setText(data.getOrderno());
            vh.tv_order_date.setText(data.getBuilddate());
            vh.tv_username.setText(data.getUsername());
            vh.tv_address.setText(data.getAddr());
            vh.tv_time_of_appointment.setText(data.getYuyuedate());
            // The position is stored on the view so the handler can re-read the item at click time
            // into data2, then open the same order-detail page used elsewhere, titled "repair
            // details".
            vh.tv_reminder.setTag(position);
            vh.tv_reminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    data2 = (ShopWaitingListBean.DataBean) dataSet.get(position);
                    Intent intent = new Intent(getContext(), BaseWebActivity.class);
                    intent.putExtra("url",  "https://admin.repairshop.example/index.php/home/order/userOrder/orderno/" + data2.getOrderno() + ".html");
                    intent.putExtra("title", "维修明细");
                    getContext().startActivity(intent);
                }
            });
            // The displayed number is the same mobile that MyAdapterListener later dials, since
            // both read dataSet at this position.
            vh.tv_called.setText(((ShopWaitingListBean.DataBean) dataSet.get(position)).getUsermobile());
            vh.tv_called.setTag(position);
            // Unlike the other handlers, MyAdapterListener fixes the position in its constructor.
            // A new instance is attached on every bind, so it follows the row the view currently
            // shows.
            vh.tv_called.setOnClickListener(new MyAdapterListener(position));
            // The IM conversation is looked up on every bind by the customer's IM username, and
            // its unread message count is shown on the chat badge.
            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, data.getUsername_im());
            long num = conversation.getUnreadMessageNum();
            vh.iv_chat.setMessageCount(num);
            vh.iv_chat.setTag(position);
            vh.iv_chat.setOnClickListener(new View.OnClickListener() {//创建监听
                @Override                           //给view设置监听器的时候，需要重写onClick方法，要做的操作都在这里
                public void onClick(View v) {
                    // The tag set at bind time gives the row; the item is then copied into data2
                    // and its fields are passed to navToChat.
                    int position = (Integer) v.getTag();
                    data2 = (ShopWaitingListBean.DataBean) dataSet.get(position);
                    String im =data2.getUsername_im();
                    String username =data2.getUsername();
                    String orderno = data2.getOrderno();
                    String uid =data2.getUserid();
                    String str_latitude= String.valueOf(data2.getLatitude());
                    String str_longitude= String.valueOf(data2.getLongitude());
                    String str_addr =data2.getAddr();
                    // Opens a one-to-one (C2C) chat carrying the order number, user id,
                    // coordinates and address, all as strings.
                    ChatActivity.navToChat(mContext,im,username,orderno,uid,str_latitude,str_longitude,str_addr, TIMConversationType.C2C);
                }
            });

            // The text is built before the null check. When getAmount is null, the branch shows
            // 0.00 instead of this converted value.
            String amount=String.valueOf(data.getAmount());
             if(data.getAmount()!=null){
                vh.tv_maintenance_amount.setText(amount);
            }else{
                vh.tv_maintenance_amount.setText("0.00");
            }
        }
        return convertView;
    }
    /**
     * This scratch field is written by the reminder and chat handlers with the clicked row's item
     * and is read immediately to build the intent or chat call.
     */
    ShopWaitingListBean.DataBean data2;
    /**
     * Caches the row's child views so lookups run only at inflation.
     */
    private class ViewHolder {
        TextView tv_name;
        TextView tv_order_date;
        TextView tv_order_number;
        TextView tv_username;
        TextView tv_address;
        TextView tv_time_of_appointment;
        TextView tv_called;
        TextView tv_maintenance_amount;//维修金额
        TextView tv_reminder;//提醒还款
        ImageView repair;//维修名
        BottomBarView iv_chat;
    }
    /* 继承OnClickListener这个接口*/
    class MyAdapterListener implements android.view.View.OnClickListener {
        /**
         * The row index is captured when getView creates the listener.
         */
        private int position;
        public MyAdapterListener(int pos) {
            position = pos;
        }
        @Override
        public void onClick(View v) {
            Log.d("Postion", ""+position);
            // ACTION_CALL with a tel: URI dials the customer's mobile directly. The intent starts
            // only if CALL_PHONE is already granted; otherwise the click does nothing, because no
            // permission is requested here.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ((ShopWaitingListBean.DataBean) dataSet.get(position)).getUsermobile()));
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                getContext().startActivity(intent);
            }
        }
    }

}
