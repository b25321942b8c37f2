/*
 * Shows the shop name of each StopDataBean as a text cell in a grid. The adapter keeps its own
 * reference to the list it was given. getCount and getItem read that same list, and the item id is
 * simply the position.
 */
package hz.resfine.helpme_repair.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.model.StopDataBean;

import java.util.List;

public class BoxxRightGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<StopDataBean> stopDataBeanList;
    private ImageLoader imageLoader;

    public BoxxRightGridViewAdapter(Context context, List<StopDataBean> stopDataBeanList) {
        super(context, stopDataBeanList);
        this.mContext=context;
        this.stopDataBeanList=stopDataBeanList;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly with no guard.
        return stopDataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return stopDataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is ignored. The ViewHolder is
        // therefore filled once, used only inside this call, and never stored or reused.
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_boxx_right_gridview,null);
       ViewHolder holder=new ViewHolder();
        holder.tv_classification=(TextView)view.findViewById(R.id.tv_classification);
        holder.tv_classification.setText(stopDataBeanList.get(position).getShopname());


        return view;
    }

    class ViewHolder{
        TextView tv_classification;
    }
}
