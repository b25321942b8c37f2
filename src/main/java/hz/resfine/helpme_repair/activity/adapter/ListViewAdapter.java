/*
 * Renders MenuData entries as icon-and-name cells in the same layout that the home menu grid uses.
 * Each icon is loaded by ImageLoader straight from the menu's image string, and the name comes
 * from getMenu_name. Views are looked up once per inflated cell and reused through the view tag.
 * An entry that is not MenuData returns convertView as it was passed in.
 */
package hz.resfine.helpme_repair.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.listener.OnPageItemClickListener;
import hz.resfine.helpme_repair.model.MenuData;

import java.util.List;

public class ListViewAdapter<T> extends BaseAdapter<T> {

	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private OnPageItemClickListener mOnPageItemClickListener;

	public ListViewAdapter(Context context, List<T> dataSet) {
		super(context, dataSet);
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();
	}

	public void setOnPageItemClickListener(OnPageItemClickListener onPageItemClickListener) {
		this.mOnPageItemClickListener = onPageItemClickListener;
	}

	@Override
	public int getCount() {
		// Zero is returned for a null list as well as an empty one, so the view can ask for the
		// count before data is set.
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
		ViewHolder holder = null;
		// The entry's type is checked at runtime, because T does not guarantee a MenuData list.
		if (object instanceof MenuData) {
			MenuData data = (MenuData) dataSet.get(position);

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.index_home_menu_grid_item, null);
				holder.iv_navsort = (ImageView) convertView.findViewById(R.id.index_home_iv_navsort);
				holder.tv_navsort =(TextView) convertView.findViewById(R.id.index_home_tv_navsort);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Unlike the home grid, the image string is passed to the loader as is, with no server
			// prefix or key appended, so it must already be a complete URI.
			imageLoader.displayImage(data.getMenu_img(), holder.iv_navsort);
			holder.tv_navsort.setText(data.getMenu_name());
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_navsort;
		LinearLayout linear;
		TextView name;
		ImageView thnum;
		TextView tv_navsort;
	}
}
