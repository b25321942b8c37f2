/*
 * Renders category cells for HomeGridviewType.DataBean entries, each with a title on a framed
 * background, and marks one position as selected. setSeclection stores that position in clickTemp.
 * The next getView pass then paints the matching cell with the orange frame and every other cell
 * with the gray frame, so a selection appears only on cells drawn after it is set. Each cell's
 * views are looked up once when it is inflated and are reused through the view tag.
 */
package hz.resfine.helpme_repair.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.listener.OnPageItemClickListener;
import hz.resfine.helpme_repair.model.home.HomeGridviewType;

import java.util.ArrayList;
import java.util.List;

public class ClassificationDetailsAdapter<T> extends BaseAdapter<T> {

    private LayoutInflater inflater;
    private OnPageItemClickListener mOnPageItemClickListener;
    private List<HomeGridviewType.DataBean> gridViewDataList3;

    public void setList(ArrayList<HomeGridviewType.DataBean> list) {
        this.list = list;
    }

    private ArrayList<HomeGridviewType.DataBean> list;
    /**
     * A value of -1 means no cell is selected, since positions start at 0 and no position ever
     * matches it.
     */
    private int clickTemp = -1;
    private ImageLoader imageLoader;

    public ClassificationDetailsAdapter(Context context,List<T> dataSet) {
        super(context, dataSet);
        this.inflater = LayoutInflater.from(context);
        this.imageLoader=ImageLoader.getInstance();
    }

    public void setOnPageItemClickListener(OnPageItemClickListener onPageItemClickListener){
        this.mOnPageItemClickListener=onPageItemClickListener;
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
     * Sets which position is drawn as selected. For example, after setSeclection(2), position 2
     * gets the orange frame the next time it is drawn. A cell that was orange before turns gray
     * when it is redrawn.
     */
    public void setSeclection(int position) {
        this.clickTemp = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object object=dataSet.get(position);
        if (object instanceof HomeGridviewType.DataBean) {
            HomeGridviewType.DataBean data = (HomeGridviewType.DataBean) dataSet.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                holder=new ViewHolder();
                // Both views are looked up only here, when a cell is first inflated. Recycled
                // cells get them back from the tag.
                convertView = inflater.inflate(R.layout.item_classificationdetails, null);
                holder.ll_bg=(LinearLayout) convertView.findViewById(R.id.ll_bg);
                holder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder=(ViewHolder) convertView.getTag();
            }
            // highlight the selected item
            if(clickTemp==position){
                // Both branches set a background because a recycled cell may still carry the
                // orange frame from the position it showed before.
                holder.ll_bg.setBackgroundResource(R.drawable.bg_orange_fillet_frame);
            }else{
                holder.ll_bg.setBackgroundResource(R.drawable.bg_gray_fillet_frame);
            }

                Log.d("--adcc--",data.getNames());
            // The title comes from getNames and is also logged under the tag "--adcc--" just
            // before it is shown.
            holder.tv_title.setText(data.getNames());
        }
        return convertView;
    }
    private class ViewHolder{
        private LinearLayout ll_bg;
        private TextView tv_title;
    }


}
