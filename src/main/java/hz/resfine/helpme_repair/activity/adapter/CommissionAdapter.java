/*
 * Lists commission entries of type CommissionBean.DataBean, showing a card number, a time and an
 * amount on each row. getView first stores the matching entry in the data field. It then fills the
 * holder's three text views from that field, writing each view only when its value is non-null.
 * Text views are looked up once per inflated row and kept in the view tag.
 */
package hz.resfine.helpme_repair.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.listener.OnPageItemClickListener;
import hz.resfine.helpme_repair.model.CommissionBean;

import java.util.ArrayList;
import java.util.List;

public class CommissionAdapter<T> extends BaseAdapter<T>  {
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private OnPageItemClickListener mOnPageItemClickListener;
    private View.OnClickListener listener;
    private ArrayList<CommissionBean.DataBean> list;
    public void setList(ArrayList<CommissionBean.DataBean> list) {
        this.list = list;
    }
    public CommissionAdapter(Context context, List<T> dataSet) {
		super(context, dataSet);
		this.listener = listener;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();
	}

	public void setOnPageItemClickListener(OnPageItemClickListener onPageItemClickListener) {
		this.mOnPageItemClickListener = onPageItemClickListener;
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
    /**
     * Holds the entry matched by the latest getView call. The binding code below reads this field
     * rather than a local variable.
     */
    CommissionBean.DataBean data;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        Object object=dataSet.get(position);
		ViewHolder holder = null;
		if (object instanceof CommissionBean.DataBean) {
            data = (CommissionBean.DataBean) dataSet.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_commission, null);
              // All three TextViews are found once, when the row is inflated, so recycled rows
              // skip findViewById.
              holder.tv_order_number=(TextView) convertView.findViewById(R.id.tv_order_number);
              holder.tv_application_time=(TextView) convertView.findViewById(R.id.tv_application_time);
              holder.tv_amount_money=(TextView) convertView.findViewById(R.id.tv_amount_money);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

        }
        // A null value leaves its view unchanged, so a recycled row keeps the text it showed for
        // its previous entry.
        if(data.getBankno()!=null){
            // The card number is prefixed with the label "卡号:" and the time with "时间:". The amount
            // is shown as returned.
            holder.tv_order_number.setText("卡号:"+data.getBankno());
        }
        if(data.getBuilddate()!=null) {
            holder.tv_application_time.setText("时间:" +data.getBuilddate());
        }
        if (data.getAmount()!= null) {
            holder.tv_amount_money.setText(data.getAmount());
        }
        return convertView;
	}

		private class ViewHolder{
            TextView tv_order_number,tv_application_time,tv_amount_money;
		}
}
