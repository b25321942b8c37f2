/*
 * Binds order rows for a merchant's repair and warranty list: service name, order number and
 * dates, the customer's name, address and phone, and payment time and channel. getView caches row
 * views in a ViewHolder and stores the row position as a plain tag on each clickable view. Every
 * click handler reads that tag back and fetches the row from dataSet at click time, so a recycled
 * view acts on the row it currently shows. Clicks open in-app web pages for repair details or
 * evaluations, dial the customer, or open a one-to-one chat.
 */
package hz.resfine.helpme_repair.activity.adapter;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
 * 描述：商家我的业务——维修保修列表的适配器
 */
public class MyBusinessWarrantyAdapter<T> extends BaseAdapter<T> {
    private LayoutInflater inflater;
    private ArrayList<ShopWaitingListBean.DataBean> list;
    private OnPageItemClickListener mOnPageItemClickListener;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public void setList(ArrayList<ShopWaitingListBean.DataBean> list) {
        this.list = list;
    }

    public void setOnPageItemClickListener(OnPageItemClickListener listener) {
        this.mOnPageItemClickListener = listener;
    }

    /**
     * No click listener is passed in; every click handler is created inside getView.
     */
    public MyBusinessWarrantyAdapter(Context context, List<T> data) {
        super(context, data);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return dataSet != null && dataSet.size() > 0 ? dataSet.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Always null; the click handlers read rows from dataSet by the position tag instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Rows that are not DataBean skip all binding and return convertView exactly as it was
        // passed in.
        if (dataSet.get(position) instanceof ShopWaitingListBean.DataBean) {
            final ShopWaitingListBean.DataBean data = (ShopWaitingListBean.DataBean) dataSet.get(position);
            // The first use inflates the layout and caches its views; recycled rows read the
            // holder back from the tag.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_warranty, null);
                vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                vh.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
                vh.tv_order_date = (TextView) convertView.findViewById(R.id.tv_order_date);
                vh.tv_time_of_appointment = (TextView) convertView.findViewById(R.id.tv_time_of_appointment);
                vh.tv_merchant_name = (TextView) convertView.findViewById(R.id.tv_merchant_name);
                vh.tv_merchant_address = (TextView) convertView.findViewById(R.id.tv_merchant_address);
                vh.tv_contact_information = (TextView) convertView.findViewById(R.id.tv_contact_information);
                vh.tv_evaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
                vh.tv_maintenance_details = (TextView) convertView.findViewById(R.id.tv_maintenance_details);
                vh.tv_reminder = (TextView) convertView.findViewById(R.id.tv_reminder);
                vh.merchant_name = (TextView) convertView.findViewById(R.id.merchant_name);
                vh.merchant_address = (TextView) convertView.findViewById(R.id.merchant_address);
                vh.iv_chat = (BottomBarView) convertView.findViewById(R.id.iv_chat);
                vh.ll_payment_time = (LinearLayout) convertView.findViewById(R.id.ll_payment_time);
                vh.ll_payment_method = (LinearLayout) convertView.findViewById(R.id.ll_payment_method);
                vh.tv_payment_time = (TextView) convertView.findViewById(R.id.tv_payment_time);
                vh.tv_payment_method = (TextView) convertView.findViewById(R.id.tv_payment_method);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // These label views are rewritten to "user name" and "user address" on every bind.
            vh.merchant_name.setText("用户名称");
            vh.merchant_address.setText("用户地址");
            vh.tv_name.setText(data.getServiceitemname());
            vh.tv_order_number.setText(data.getOrderno());
            vh.tv_order_date.setText(data.getBuilddate());
            vh.tv_time_of_appointment.setText(data.getYuyuedate());
            vh.tv_merchant_name.setText(data.getUsername());
            vh.tv_merchant_address.setText(data.getAddr());
            vh.tv_contact_information.setText(data.getUsermobile());
            // Both payment rows are made visible on every bind, so a recycled row never stays
            // hidden.
            vh.ll_payment_time.setVisibility(View.VISIBLE);
            vh.ll_payment_method.setVisibility(View.VISIBLE);
            // A missing pay date shows a zero-date placeholder.
            if (data.getPaydate() != null) {
                vh.tv_payment_time.setText(data.getPaydate());
            } else {
                vh.tv_payment_time.setText("0000-00-00");
            }
            // Channels are matched by substring in a fixed order: "APP", then "balance", then
            // "zhifubao", each mapped to its own payment label. A channel containing both "APP"
            // and "balance" therefore gets the first label. A null or unmatched channel shows
            // "unknown".
            if (data.getPaychannel() != null) {
                if (data.getPaychannel().contains("APP")) {
                    vh.tv_payment_method.setText("微信支付");
                } else if (data.getPaychannel().contains("balance")) {
                    vh.tv_payment_method.setText("余额支付");
                } else if (data.getPaychannel().contains("zhifubao")) {
                    vh.tv_payment_method.setText("支付宝支付");
                } else {
                    vh.tv_payment_method.setText("未知");
                }
            } else {
                vh.tv_payment_method.setText("未知");
            }


            // The position is set as a plain tag here and cast back to int by the handler, so the
            // tag must stay an Integer.
            vh.tv_maintenance_details.setTag(position);
            // Opens the repair-detail web page for this row's order number in BaseWebActivity,
            // titled "repair details".
            vh.tv_maintenance_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured when binding, since
                    // the view may since have been recycled for another row.
                    int position = (int) v.getTag();
                    ShopWaitingListBean.DataBean data = (ShopWaitingListBean.DataBean) dataSet.get(position);
                    Intent intent = new Intent(getContext(), BaseWebActivity.class);
                    intent.putExtra("url", "https://admin.service.example/index.php/home/order/userOrder/orderno/" + data.getOrderno() + ".html");
                    intent.putExtra("title", "维修明细");
                    getContext().startActivity(intent);
                }
            });
            vh.tv_contact_information.setTag(position);
            vh.tv_contact_information.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    ShopWaitingListBean.DataBean data = (ShopWaitingListBean.DataBean) dataSet.get(position);
                    // Places the call directly only when CALL_PHONE is already granted; without it
                    // the click does nothing and no permission is requested.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + data.getUsermobile()));
                    if (ActivityCompat.checkSelfPermission(mContext, permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        getContext().startActivity(intent);
                    }
                }
            });
            // Sets the label from the two flags: both set reads "view evaluation", otherwise
            // "evaluate now". The branches below may overwrite it.
            if (data.getPingjiaflag() != null && data.getShoppingjiastatus() != null) {
                vh.tv_evaluate.setText("查看评价");
            } else {
                vh.tv_evaluate.setText("立即评价");
            }
            vh.tv_evaluate.setTag(position);
            // Three cases choose the page. With both flags set, it opens the shop's last comment.
            // With only shoppingjiastatus set, it shows "warranty evaluation" and opens the
            // extended comment page. Otherwise, including when pingjiaflag is set alone, it opens
            // the ordinary comment page. A new listener is set on every bind, replacing the one
            // from the row this view showed before.
            if (data.getPingjiaflag() != null && data.getShoppingjiastatus() != null) {
                vh.tv_evaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        ShopWaitingListBean.DataBean data = (ShopWaitingListBean.DataBean) dataSet.get(position);
                        Intent intent = new Intent(getContext(), BaseWebActivity.class);
                        intent.putExtra("url", "https://admin.service.example/index.php/home/Myevaluation/showLastcommontByshop/orderno/" + data.getOrderno() + ".html");
                        intent.putExtra("title", "评价");
                        getContext().startActivity(intent);
                    }
                });
            } else if (data.getShoppingjiastatus() != null) {
                vh.tv_evaluate.setText("保修评价");
                vh.tv_evaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        ShopWaitingListBean.DataBean data = (ShopWaitingListBean.DataBean) dataSet.get(position);
                        Intent intent = new Intent(getContext(), BaseWebActivity.class);
                        intent.putExtra("url", "https://admin.service.example/index.php/home/Mycomment/shopCommentEx/orderno/" + data.getOrderno() + ".html");
                        intent.putExtra("title", "评价");
                        getContext().startActivity(intent);
                    }
                });
            } else {
                vh.tv_evaluate.setText("立即评价");
                vh.tv_evaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        ShopWaitingListBean.DataBean data = (ShopWaitingListBean.DataBean) dataSet.get(position);
                        Intent intent = new Intent(getContext(), BaseWebActivity.class);
                        intent.putExtra("url", "https://admin.service.example/index.php/home/Mycomment/shopComment/orderno/" + data.getOrderno() + ".html");
                        intent.putExtra("title", "评价");
                        getContext().startActivity(intent);
                    }
                });
            }
            // The unread count comes from the one-to-one conversation keyed by the customer's IM
            // user name. The chat view is then set GONE, though its click handler is still
            // attached.
            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, data.getUsername_im());
            vh.iv_chat.setMessageCount(conversation.getUnreadMessageNum());
            vh.iv_chat.setVisibility(View.GONE);
            vh.iv_chat.setTag(position);
            vh.iv_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Gathers the customer's IM id, name, order number, user id, coordinates as
                    // strings and address, and passes them to ChatActivity.navToChat to open a
                    // one-to-one chat.
                    int position = (int) v.getTag();
                    ShopWaitingListBean.DataBean data = (ShopWaitingListBean.DataBean) dataSet.get(position);
                    final String im = data.getUsername_im();
                    final String username = data.getUsername();
                    final String orderno = data.getOrderno();
                    final String uid = data.getUserid();
                    String str_latitude = String.valueOf(data.getLatitude());
                    String str_longitude = String.valueOf(data.getLongitude());
                    String str_addr = data.getAddr();
                    ChatActivity.navToChat(mContext, im, username, orderno, uid, str_latitude, str_longitude, str_addr, TIMConversationType.C2C);
                }
            });
            // INVISIBLE hides the reminder but keeps its space in the layout.
            vh.tv_reminder.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the row's views so findViewById runs only on first inflation.
     */
    private class ViewHolder {
        TextView tv_name;
        TextView tv_order_number;
        TextView tv_order_date;
        TextView tv_time_of_appointment;
        TextView tv_merchant_name;
        TextView tv_merchant_address;
        TextView tv_contact_information;
        TextView tv_evaluate;
        TextView tv_maintenance_details;
        TextView tv_reminder;
        TextView merchant_name;
        TextView merchant_address;
        BottomBarView iv_chat;
        LinearLayout ll_payment_time;
        LinearLayout ll_payment_method;
        TextView tv_payment_time;
        TextView tv_payment_method;
    }
}
