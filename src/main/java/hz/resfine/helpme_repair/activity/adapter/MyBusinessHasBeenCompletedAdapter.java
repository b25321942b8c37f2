/*
 * Renders the list of completed orders. Each row whose dataSet item is a
 * ShopWaitingListBean.DataBean is inflated once from item_hasbeencompleted, and its child views
 * are cached in a ViewHolder kept as the row's tag. The row is then filled with order, customer
 * and amount fields. Three click targets store the row position as their tag and read the item
 * back from dataSet when clicked. The chat icon opens ChatActivity with the customer's IM and
 * location data, and the details and evaluate labels open BaseWebActivity on a page keyed by the
 * order number.
 */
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
import hz.resfine.helpme_repair.model.ShopWaitingListBean;

import java.util.ArrayList;
import java.util.List;

public class MyBusinessHasBeenCompletedAdapter<T> extends BaseAdapter<T> {
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ArrayList<ShopWaitingListBean.DataBean> list;
    private OnPageItemClickListener mOnPageItemClickListener;
    /**
     * The inflater is bound to the same context that is passed to the base adapter, and getView
     * uses it to build every row.
     */
    public MyBusinessHasBeenCompletedAdapter(Context context, List<T> data) {
        super(context, data);
        inflater = LayoutInflater.from(context);
    }
    public void setList(ArrayList<ShopWaitingListBean.DataBean> list) {
        this.list = list;
    }
    public void setOnPageItemClickListener(OnPageItemClickListener mOnPageItemClickListener) {
        this.mOnPageItemClickListener = mOnPageItemClickListener;
    }

    @Override
    public int getCount() {
        // A null dataSet and an empty one both give 0, so the list shows no rows instead of
        // dereferencing a null list.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Only DataBean items are bound. For any other element type, getView skips all inflation
        // and binding and returns convertView as it was passed in, which may be null.
        if (dataSet.get(position) instanceof ShopWaitingListBean.DataBean) {
            final ShopWaitingListBean.DataBean data = (ShopWaitingListBean.DataBean) dataSet.get(position);
            // A null convertView means there is no recycled row to reuse. The layout is inflated
            // and every child is looked up once, and later binds of the recycled view fetch them
            // from the tag instead.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_hasbeencompleted, null);
                vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                vh.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
                vh.tv_order_date = (TextView) convertView.findViewById(R.id.tv_order_date);
                vh.tv_time_of_appointment = (TextView) convertView.findViewById(R.id.tv_time_of_appointment);
                vh.tv_merchant_name = (TextView) convertView.findViewById(R.id.tv_merchant_name);
                vh.tv_merchant_address = (TextView) convertView.findViewById(R.id.tv_merchant_address);
                vh.tv_contact_information = (TextView) convertView.findViewById(R.id.tv_contact_information);
                vh.tv_evaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);
                vh.tv_maintenance_amount = (TextView) convertView.findViewById(R.id.tv_maintenance_amount);
                vh.tv_maintenance_details = (TextView) convertView.findViewById(R.id.tv_maintenance_details);
                vh.tv_order_transfer_state = (TextView) convertView.findViewById(R.id.tv_order_transfer_state);
                vh.merchant_name = (TextView) convertView.findViewById(R.id.merchant_name);
                vh.merchant_address = (TextView) convertView.findViewById(R.id.merchant_address);
                vh.iv_chat = (ImageView) convertView.findViewById(R.id.iv_chat);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // A missing handle status falls back to the fixed "completed" label. Both branches set
            // text, so a recycled row never keeps the previous row's status.
            if(data.getHandlestatus()!=null){
                vh.tv_order_transfer_state.setText(data.getHandlestatus());
            }
            else{
                vh.tv_order_transfer_state.setText("已完成");
            }
            // The position is kept on the view and read back in onClick, so the handler works on
            // the item the view currently shows. Every bind overwrites both this tag and the
            // listener.
            vh.iv_chat.setTag(position);
            vh.iv_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local position shadows the getView parameter and comes from the tag set
                    // just above.
                    int position = (Integer) v.getTag();
                    ShopWaitingListBean.DataBean data2 = (ShopWaitingListBean.DataBean) dataSet.get(position);
                    String im_username =data2.getUsername_im();
                    String username =data2.getUsername();
                    String orderno = data2.getOrderno();
                    String uid =data2.getUserid();
                    // String.valueOf turns the coordinates into text because navToChat takes every
                    // argument as a string.
                    String str_latitude= String.valueOf(data2.getLatitude());
                    String str_longitude= String.valueOf(data2.getLongitude());
                    String str_addr =data2.getAddr();
                    // Opens a one-to-one (C2C) chat with the customer. It passes the order number,
                    // user id, coordinates and address along with the IM username, in the order
                    // navToChat expects.
                    ChatActivity.navToChat(mContext,im_username,username,orderno,uid,str_latitude,str_longitude,str_addr, TIMConversationType.C2C);

                }
            });
            vh.tv_name.setText(data.getServiceitemname());
            vh.tv_order_number.setText(data.getOrderno());
            vh.tv_order_date.setText(data.getHandleenddate());
            vh.tv_time_of_appointment.setText(data.getYuyuedate());
            vh.tv_merchant_name.setText(data.getUsername());
            vh.tv_merchant_address.setText(data.getAddr());
            vh.tv_contact_information.setText(data.getUsermobile());
            // A missing amount is shown as 0.00, so the field never keeps an amount left over from
            // a recycled row.
            if(data.getAmount()!=null){
                vh.tv_maintenance_amount.setText(data.getAmount());
            }else{
                vh.tv_maintenance_amount.setText("0.00");
            }
            vh.tv_maintenance_details.setTag(position);
            vh.tv_maintenance_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is re-read from dataSet by the tagged position instead of using the
                    // captured data, so a change in dataSet since binding is reflected.
                    int position = (Integer) v.getTag();
                    ShopWaitingListBean.DataBean data2 = (ShopWaitingListBean.DataBean) dataSet.get(position);
                    Intent intent = new Intent(getContext(), BaseWebActivity.class);
                    // The page address is the order-detail path with the order number and ".html"
                    // appended. For example, order number 1001 gives a path ending in
                    // /orderno/1001.html.
                    intent.putExtra("url",  "https://admin.repairshop.example/index.php/home/order/userOrder/orderno/" + data2.getOrderno() + ".html");
                    // The title extra is the caption BaseWebActivity receives, here meaning
                    // "repair details".
                    intent.putExtra("title", "维修明细");
                    getContext().startActivity(intent);}
            });
            vh.tv_evaluate.setTag(position);
            vh.tv_evaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    ShopWaitingListBean.DataBean data2 = (ShopWaitingListBean.DataBean) dataSet.get(position);
                    Intent intent = new Intent(getContext(), BaseWebActivity.class);
                    // Follows the same pattern as the details link, but it opens the shop comment
                    // page for the order under an "evaluate" title.
                    intent.putExtra("url",  "https://admin.repairshop.example/index.php/home/Mycomment/shopComment/orderno/" + data2.getOrderno() + ".html");
                    intent.putExtra("title", "评价");
                    getContext().startActivity(intent);
                }
            });
            // These two captions are set on every bind, so in this list the row labels the person
            // as the user name and user address.
            vh.merchant_name.setText("用户名称:");
            vh.merchant_address.setText("用户地址:");
        }return convertView;
    }

    /**
     * Holds the row's child views so that findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        TextView tv_name;
        TextView tv_order_date;
        TextView tv_order_number;
        TextView tv_time_of_appointment;
        TextView tv_merchant_name;
        TextView tv_merchant_address;
        TextView tv_contact_information;
        TextView tv_evaluate;
        TextView tv_maintenance_details;
        TextView tv_maintenance_amount;
        TextView tv_order_transfer_state;
        TextView merchant_name;
        TextView merchant_address;
        ImageView iv_chat;
    }

}
