/*
 * Fills each share-order row from the element at its position in the constructor's list. Each
 * element is cast to ShareOrderBean.DataBean, so the list must hold only those; the type parameter
 * does not enforce it. Rows reuse their views through a holder kept in the view's tag. The grade
 * picks both the label and the colour, and a missing amount leaves the money field blank.
 */
package hz.resfine.helpme_repair.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.model.ShareOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the orders placed by the users one shared the app with: number, service, state, amount, date,
 * and the share level ("1" first, "2" second) the fragments tag each row with.
 */
public class ShareOrderAdapter<T> extends BaseAdapter<T> {
    private LayoutInflater inflater;
    private ArrayList<ShareOrderBean.DataBean> list;
    public void setList(ArrayList<ShareOrderBean.DataBean> list) {
        this.list = list;
    }
    public ShareOrderAdapter(Context context, List<T> dataSet) {
        super(context, dataSet);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return dataSet != null ? dataSet.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row ID is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read for every call, so a reused view is always refilled from its current position.
        ShareOrderBean.DataBean data = (ShareOrderBean.DataBean) dataSet.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, and only for a new row; later calls reuse convertView and
            // its tagged holder.
            convertView = inflater.inflate(R.layout.item_share_order, null);
            holder.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
            holder.tv_distribution_grade = (TextView) convertView.findViewById(R.id.tv_distribution_grade);
            holder.tv_service_name = (TextView) convertView.findViewById(R.id.tv_service_name);
            holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.tv_amount_money = (TextView) convertView.findViewById(R.id.tv_amount_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Any grade other than "1", null included, shows as the second level; putting the constant
        // first avoids a null check.
        boolean first = "1".equals(data.getDistribution_grade());
        holder.tv_order_number.setText("订单号:" + data.getOrderno());
        holder.tv_distribution_grade.setText(first ? R.string.share_grade1 : R.string.share_grade2);
        holder.tv_distribution_grade.setTextColor(mContext.getResources().getColor(first ? R.color.share_grade1 : R.color.share_grade2));
        holder.tv_service_name.setText(data.getServiceitemname());
        holder.tv_order_status.setText(data.getHandlestatus());
        holder.tv_order_time.setText("时间:" + data.getBuilddate());
        // A null amount shows nothing; otherwise, for example, "88" becomes "¥ 88".
        holder.tv_amount_money.setText(data.getAmount() == null ? "" : "¥ " + data.getAmount());
        return convertView;
    }

    private class ViewHolder {
        TextView tv_order_number, tv_distribution_grade, tv_service_name, tv_order_status, tv_order_time, tv_amount_money;
    }
}
