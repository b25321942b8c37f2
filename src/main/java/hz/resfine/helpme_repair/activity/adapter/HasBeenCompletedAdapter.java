/*
 * Supplies rows built from item_hasbeencompleted for StopDataBean entries. An empty ViewHolder is
 * created once per inflated row and kept in the view tag, and no fields of the entry are written
 * to the row. An entry of any other type returns convertView as it was passed in.
 */
package hz.resfine.helpme_repair.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.listener.OnPageItemClickListener;
import hz.resfine.helpme_repair.model.StopDataBean;

import java.util.List;

public class HasBeenCompletedAdapter<T> extends BaseAdapter<T>  {
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private OnPageItemClickListener mOnPageItemClickListener;

	public HasBeenCompletedAdapter(Context context, List<T> dataSet) {
		super(context, dataSet);
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();
	}

	public void setOnPageItemClickListener(OnPageItemClickListener onPageItemClickListener) {
		this.mOnPageItemClickListener = onPageItemClickListener;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so the list can be attached before it is filled.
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
		// Only StopDataBean entries get a row inflated here. The type is checked at runtime
		// because T is not bound to a model.
		if (object instanceof StopDataBean) {
            StopDataBean data = (StopDataBean) dataSet.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_hasbeencompleted, null);
                // The tag carries the holder, so a recycled row can hand it back instead of a new
                // one being created.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

        }

        return convertView;
	}

	private class ViewHolder{
	}
}
