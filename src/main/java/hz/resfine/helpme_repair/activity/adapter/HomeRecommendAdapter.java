/*
 * Renders shop cards for StopDataBean entries, each showing a logo, name, main-business line,
 * address and distance. Views are looked up once per inflated card and kept in the view tag. The
 * logo falls back to a bundled drawable when the entry has no logo id. The distance string from
 * getJuli is read as metres: it is shown in metres below 1000 and in kilometres with one decimal
 * from 1000 upward.
 */
package hz.resfine.helpme_repair.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.common.Constants;
import hz.resfine.helpme_repair.listener.OnPageItemClickListener;
import hz.resfine.helpme_repair.model.StopDataBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//维修界面的商家
public class HomeRecommendAdapter<T> extends BaseAdapter<T> {
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private OnPageItemClickListener mOnPageItemClickListener;
    /**
     * Holds the list passed to setList; the rows themselves are always drawn from dataSet.
     */
    private ArrayList<StopDataBean> list;
    public void setList(ArrayList<StopDataBean> list) {
        this.list = list;
    }

    public HomeRecommendAdapter(Context context, List<T> dataSet) {
		super(context, dataSet);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        Object object=dataSet.get(position);
		if (object instanceof StopDataBean) {
            StopDataBean data = (StopDataBean) dataSet.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_homerecommend, null);
                holder.img_pic=(ImageView) convertView.findViewById(R.id.img_pic);
                holder.name=(TextView) convertView.findViewById(R.id.name);
                holder.tv_themain=(TextView) convertView.findViewById(R.id.tv_themain);
                holder.tv_address=(TextView) convertView.findViewById(R.id.tv_address);
                holder.tv_distance=(TextView) convertView.findViewById(R.id.tv_distance);
                holder.tv_reservationmaintenance=(TextView) convertView.findViewById(R.id.tv_reservationmaintenance);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if(data.getCorplogo()!=null) {
                imageLoader.displayImage("https://files.example/index.php/APIService/FileloadApi/loadfile?filevalue=" +data.getCorplogo() + Constants.pic_key, holder.img_pic);
            }else{
                imageLoader.displayImage("drawable://" + R.drawable.default_shop_image, holder.img_pic);
            }
            holder.name.setText(data.getShopname());
                // A null servicesitem still sets the label, with an empty value, so a recycled
                // card does not keep the previous shop's text.
                if(data.getServicesitem()!=null) {
                    holder.tv_themain.setText("主营："+data.getServicesitem());
                }else{
                    holder.tv_themain.setText("主营："+"");
                }
            holder.tv_address.setText(data.getAddress());
            if(data.getJuli()!=null){
                // distance in metres; shown in kilometres from 1000 on
                double dist = Double.parseDouble(data.getJuli());
                // This rounds the distance to tenths of a kilometre. For example, 2345 m gives
                // 23.45, which rounds to 23, which becomes 2.3.
                double dis=(double)Math.round(dist/100) / 10;
                if (dist<1.0) {
                    // The "#.00" pattern drops a leading zero for values below 1, so "0" is added
                    // back: 0.5 formats to ".50" and is shown as "0.50米".
                    holder.tv_distance.setText("0" + new DecimalFormat("#.00").format(dist) + "米");
                } else if (dist < 1000.0) {
                    // For example, 150 m is shown as "150.00米".
                    holder.tv_distance.setText(new DecimalFormat("#.00").format(dist) + "米");
                } else {
                    holder.tv_distance.setText(dis + "公里");
                }
            }else{
                // A missing distance is shown as zero kilometres.
                holder.tv_distance.setText("0  公里");
            }
        }
	 return convertView;
	}

	private class ViewHolder{
		TextView tv_address,tv_distance,tv_themain;
		ImageView img_pic;

		TextView name,tv_reservationmaintenance;
	}
}
