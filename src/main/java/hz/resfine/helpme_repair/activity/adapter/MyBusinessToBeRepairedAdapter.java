/*
 * Renders the list of orders waiting for repair. Each DataBean row is inflated from
 * item_business_waitrepairlist, cached in a ViewHolder, and filled with order and customer fields,
 * the number of times the customer has sent a reminder, and an action label whose text and red dot
 * depend on warranty status and estimate flags. The reminder label, phone number and chat badge
 * all share the single View.OnClickListener passed to the constructor. Each of them stores its row
 * position under its own view id as a keyed tag for that listener to read. The chat badge shows
 * the unread count of the customer's one-to-one IM conversation.
 */
package hz.resfine.helpme_repair.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.listener.OnPageItemClickListener;
import hz.resfine.helpme_repair.model.ShopWaitingListBean;
import hz.resfine.helpme_repair.widget.BottomBarView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 类说明：待维修
 */
public class MyBusinessToBeRepairedAdapter<T> extends BaseAdapter<T> {
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private OnPageItemClickListener mOnPageItemClickListener;
    private ArrayList<ShopWaitingListBean.DataBean> list;
    private View.OnClickListener listener;
    /**
     * The caller's listener handles clicks for all three clickable views of every row. It gets the
     * row by calling getTag with the same id the adapter stored it under.
     */
    public MyBusinessToBeRepairedAdapter(Context context, List<T> data, View.OnClickListener listener) {
        super(context, data);
        this.listener = listener;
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
     * Set on each getView call to the current row's item and read by the binding code that follows
     * within the same call.
     */
    ShopWaitingListBean.DataBean data;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (dataSet.get(position) instanceof ShopWaitingListBean.DataBean) {
            data = (ShopWaitingListBean.DataBean) dataSet.get(position);
            // The layout is inflated and its views are looked up only when there is no recycled
            // view. Otherwise the ViewHolder stored as the tag is reused.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_business_waitrepairlist, null);
                vh.tv_reminder = (TextView) convertView.findViewById(R.id.tv_reminder);
                vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                vh.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
                vh.tv_order_date = (TextView) convertView.findViewById(R.id.tv_order_date);
                vh.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
                vh.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                vh.iv_chat = (BottomBarView) convertView.findViewById(R.id.iv_chat);
                vh.repair = (ImageView) convertView.findViewById(R.id.repair);
                vh.tv_called=(TextView) convertView.findViewById(R.id.tv_called);
                vh.rl_operation = (RelativeLayout) convertView.findViewById(R.id.rl_operation);
                vh.tv_time_of_appointment = (TextView) convertView.findViewById(R.id.tv_time_of_appointment);
                vh.tv_red_dot = (TextView) convertView.findViewById(R.id.tv_red_dot);
                vh.tv_reminder_prompt = (TextView) convertView.findViewById(R.id.tv_reminder_prompt);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
        }
        vh.tv_name.setText(data.getServiceitemname());
        vh.tv_order_number.setText(data.getOrderno());
        vh.tv_order_date.setText(data.getBuilddate());
        vh.tv_username.setText(data.getUsername());
        vh.tv_address.setText(data.getAddr());
        vh.tv_time_of_appointment.setText(data.getYuyuedate());
        // A missing count or the string "0" hides the prompt. Any other value shows it; for
        // example, a count of "3" gives 已被催单 3 次, meaning "reminded 3 times". Both branches set
        // visibility, so a recycled row doesn't keep the previous row's state.
        if (data.getCuidancount()==null||data.getCuidancount().equals("0")){
            vh.tv_reminder_prompt.setVisibility(View.GONE);
        }else {
            vh.tv_reminder_prompt.setText("已被催单 "+data.getCuidancount()+" 次");
            vh.tv_reminder_prompt.setVisibility(View.VISIBLE);

        }
        // The keyed tag keeps the position separate from the ViewHolder tag on convertView. The
        // shared listener must read it back with the same id, here R.id.tv_reminder.
        vh.tv_reminder.setTag(R.id.tv_reminder,position);
        vh.tv_reminder.setOnClickListener(listener);
        vh.tv_called.setText(data.getUsermobile());
        vh.tv_called.setTag(R.id.tv_called,position);
        vh.tv_called.setOnClickListener(listener);
        // The unread count of the customer's C2C conversation is fetched on each bind and shown on
        // the chat badge.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, data.getUsername_im());
        long num = conversation.getUnreadMessageNum();
        vh.iv_chat.setMessageCount(num);
        vh.iv_chat.setTag(R.id.iv_chat,position);
        vh.iv_chat.setOnClickListener(listener);
        // For warranty orders (status containing 保修), a yujistate of "1" shows 查看完成时间 ("view
        // completion time") without the red dot, and any other value shows 预计完成时间 ("estimated
        // completion time") with the dot. For other orders, a yujiwanchengstate of "1" shows 上传清单
        // ("upload list"), and any other value shows the estimated-time label; in both cases the
        // dot stays visible.
        if(data.getHandlestatus().contains("保修")){
           vh.repair.setBackgroundResource(R.drawable.img_guarantee);
            if (data.getYujistate() != null && data.getYujistate().equals("1")) {
               vh.tv_reminder.setText("查看完成时间");
               vh.tv_red_dot.setVisibility(View.GONE);
            } else {
               vh.tv_reminder.setText("预计完成时间");
               vh.tv_red_dot.setVisibility(View.VISIBLE);
            }
        }else{
           vh.repair.setBackgroundResource(R.drawable.img_repair);
            if (data.getYujiwanchengstate() != null && data.getYujiwanchengstate().equals("1")) {
               vh.tv_reminder.setText("上传清单");
               vh.tv_red_dot.setVisibility(View.VISIBLE);
            } else {
               vh.tv_reminder.setText("预计完成时间");
               vh.tv_red_dot.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
    /**
     * Caches the row's child views so lookups run only when the row is inflated.
     */
    private class ViewHolder {
        TextView tv_name;
        TextView tv_order_date;
        TextView tv_order_number;
        TextView tv_username;
        TextView tv_address;
        TextView tv_time_of_appointment;
        TextView tv_called;
        TextView tv_red_dot;
        TextView tv_reminder;//提醒接单
        TextView tv_reminder_prompt;
        ImageView repair;//维修名
        BottomBarView iv_chat;
        private RelativeLayout rl_operation;
    }
}
