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

import java.util.List;

/**
 * 已抢单商家，列表填充器
 */
public class Robbedlist_MerchantlistAdapter<T> extends BaseAdapter<T> {
    private OnPageItemClickListener mOnPageItemClickListener;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    public Robbedlist_MerchantlistAdapter(Context context, List<T> data) {
        super(context, data);
        inflater = LayoutInflater.from(context);
    }

    public void setOnPageItemClickListener(OnPageItemClickListener listener) {
        mOnPageItemClickListener = listener;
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
        // Only StopDataBean items are bound. For any other item, the convertView passed in is
        // returned as is, which may be null.
        if(dataSet.get(position) instanceof StopDataBean){
            final StopDataBean data = (StopDataBean) dataSet.get(position);
            final ViewHolder vh;
            // Rows reuse the item_homerecommend layout, with their holder kept as the view tag.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_homerecommend, null);
                vh.img_pic= (ImageView) convertView.findViewById(R.id.img_pic);
                vh.name= (TextView) convertView.findViewById(R.id.name);
                vh.tv_themain= (TextView) convertView.findViewById(R.id.tv_themain);
                vh.tv_address= (TextView) convertView.findViewById(R.id.tv_address);
                vh.tv_distance= (TextView) convertView.findViewById(R.id.tv_distance);
                vh.tv_reservationmaintenance= (TextView) convertView.findViewById(R.id.tv_reservationmaintenance);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.name.setText(data.getShopname());
            // The logo is loaded through ImageLoader from the file service, with Constants.pic_key
            // appended after the logo value.
            imageLoader.displayImage("https://repairs.example/index.php/APIService/FileloadApi/loadfile?filevalue="+data.getCorplogo()+ Constants.pic_key, vh.img_pic);
            vh.name.setText(data.getShopname());
            // The main-business text always starts with 主营：. The service items follow only when
            // getServicesarea is not null, and nothing follows otherwise.
            if (data.getServicesarea()!=null){
                vh.tv_themain.setText("主营："+data.getServicesitem());
            }else {
                vh.tv_themain.setText("主营："+ "");
            }
            vh.tv_address.setText(data.getAddress());
            // Distance is cleared on every bind, so a recycled row never keeps an old value.
            vh.tv_distance.setText("");
        }
    return convertView;
}

    private class ViewHolder{
        ImageView img_pic;//头像
        TextView name,tv_address,tv_themain,tv_distance,tv_reservationmaintenance;//商家、地址、主营、距离、预约维修
    }
}
