/*
 * Builds each row of orders awaiting repair from a Query_MyOrder.DataBean at its position. Each
 * action button gets a tag and one shared click listener, so the caller can tell rows and buttons
 * apart. Whether the handling status contains "保修" decides the icon and which buttons appear. The
 * chat button shows the unread count of the C2C conversation with the row's IM user name. Rows
 * reuse their views through a holder kept in the view's tag.
 */
package hz.resfine.helpme_repair.activity.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.model.Query_MyOrder;
import hz.resfine.helpme_repair.widget.BottomBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待维修（已接单、保修处理中），列表填充器。每个按钮带着以自身 id 为键的 tag（订单号或行号），
 * 点击交给调用方的 listener。
 */
public class WaitRepairLlistAdapter<T> extends BaseAdapter<T> {
    private LayoutInflater inflater;
    private ArrayList<Query_MyOrder.DataBean> list;
    /**
     * The caller's click handler, set on every action button of every row.
     */
    private View.OnClickListener listener;
    public Handler handler_timeCurrent = new Handler();

    /**
     * data must hold Query_MyOrder.DataBean items, since getView casts each one.
     */
    public WaitRepairLlistAdapter(Context context, List<T> data, View.OnClickListener listener) {
        super(context, data);
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<Query_MyOrder.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return dataSet != null ? dataSet.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflated without a parent the first time; the holder is stored so reused views skip
            // the lookups.
            convertView = inflater.inflate(R.layout.item_waitrepairlist, null);
            vh.repair = (ImageView) convertView.findViewById(R.id.repair);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
            vh.tv_order_date = (TextView) convertView.findViewById(R.id.tv_order_date);
            vh.tv_time_of_appointment = (TextView) convertView.findViewById(R.id.tv_time_of_appointment);
            vh.tv_merchant_name = (TextView) convertView.findViewById(R.id.tv_merchant_name);
            vh.tv_called = (TextView) convertView.findViewById(R.id.tv_called);
            vh.tv_estimated_time = (TextView) convertView.findViewById(R.id.tv_estimated_time);
            vh.tv_myorder_chat = (BottomBarView) convertView.findViewById(R.id.tv_myorder_chat);
            vh.tv_abandon_order = (TextView) convertView.findViewById(R.id.tv_abandon_order);
            vh.tv_refund = (TextView) convertView.findViewById(R.id.tv_refund);
            vh.tv_myorder_delayed = (TextView) convertView.findViewById(R.id.tv_myorder_delayed);
            vh.tv_myorder_reminder = (TextView) convertView.findViewById(R.id.tv_myorder_reminder);
            vh.tv_warranty_completed = (TextView) convertView.findViewById(R.id.tv_warranty_completed);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // An element of another type throws ClassCastException here.
        Query_MyOrder.DataBean data = (Query_MyOrder.DataBean) dataSet.get(position);
        vh.tv_name.setText(data.getServiceitemname());
        vh.tv_order_number.setText(data.getOrderno());
        vh.tv_order_date.setText(data.getBuilddate());
        vh.tv_time_of_appointment.setText(data.getHandleenddate());
        vh.tv_merchant_name.setText(data.getHandleshopname());
        vh.tv_called.setText(data.getShopmobile());

        // 保修处理中：“保修完成”；已接单：放弃、延时。退款、催单两者都有。
        boolean guarantee = data.getHandlestatus() != null && data.getHandlestatus().contains("保修");
        vh.repair.setBackgroundResource(guarantee ? R.drawable.img_guarantee : R.drawable.img_repair);
        vh.tv_warranty_completed.setVisibility(guarantee ? View.VISIBLE : View.GONE);
        vh.tv_abandon_order.setVisibility(guarantee ? View.GONE : View.VISIBLE);
        // All three visibilities are set on every bind, both ways, because a reused row may still
        // carry the other state's settings.
        vh.tv_myorder_delayed.setVisibility(guarantee ? View.GONE : View.VISIBLE);

        // Looked up on every bind, so the badge shows the current unread count whenever the list
        // redraws.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, data.getUsername_im());
        vh.tv_myorder_chat.setMessageCount(conversation.getUnreadMessageNum());

        // Each tag is keyed by the button's own id, so the listener can read it with that same id.
        // The abandon, refund, delay, reminder and warranty buttons carry the order number. The
        // call, chat and estimated-time views carry the row position; for example, the third row's
        // chat button holds 2.
        vh.tv_abandon_order.setTag(R.id.tv_abandon_order, data.getOrderno());
        vh.tv_called.setTag(R.id.tv_called, position);
        vh.tv_refund.setTag(R.id.tv_refund, data.getOrderno());
        vh.tv_myorder_chat.setTag(R.id.tv_myorder_chat, position);
        vh.tv_myorder_delayed.setTag(R.id.tv_myorder_delayed, data.getOrderno());
        vh.tv_myorder_reminder.setTag(R.id.tv_myorder_reminder, data.getOrderno());
        vh.tv_warranty_completed.setTag(R.id.tv_warranty_completed, data.getOrderno());
        vh.tv_estimated_time.setTag(R.id.tv_estimated_time, position);
        // The listener is the same object for all rows, so only the tags above tell the clicks
        // apart.
        View[] clickable = {vh.tv_abandon_order, vh.tv_called, vh.tv_refund, vh.tv_myorder_chat,
                vh.tv_myorder_delayed, vh.tv_myorder_reminder, vh.tv_warranty_completed, vh.tv_estimated_time};
        for (View v : clickable) {
            v.setOnClickListener(listener);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView repair;
        TextView tv_name, tv_order_number, tv_order_date, tv_time_of_appointment, tv_merchant_name, tv_called,
                tv_estimated_time, tv_abandon_order, tv_refund, tv_myorder_delayed, tv_myorder_reminder,
                tv_warranty_completed;
        BottomBarView tv_myorder_chat;
    }
}
