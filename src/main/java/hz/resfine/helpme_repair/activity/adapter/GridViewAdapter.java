/*
 * Builds the home menu grid from HomeGridviewType.DataBean entries, each cell being an icon loaded
 * by ImageLoader plus a name. The icon URL uses the entry's file id when scode is "WebView" and
 * its imgurl otherwise, with Constants.pic_key appended in both cases. A click listener on each
 * icon reads the icon's position back from its tag. It then either opens BaseWebActivity with the
 * entry's remark as the link, or opens ClassificationDetailsActivity with the entry's category id.
 */
package hz.resfine.helpme_repair.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseWebActivity;
import hz.resfine.helpme_repair.activity.home.ClassificationDetailsActivity;
import hz.resfine.helpme_repair.common.Constants;
import hz.resfine.helpme_repair.listener.OnPageItemClickListener;
import hz.resfine.helpme_repair.model.home.HomeGridviewType;

import java.util.List;

public class GridViewAdapter<T> extends BaseAdapter<T> {

	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private OnPageItemClickListener mOnPageItemClickListener;
	/**
	 * Holds the category id of the most recently clicked non-web entry; it is set just before the
	 * details screen is started.
	 */
	private String productId;

	public GridViewAdapter(Context context, List<T> dataSet) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		Object object=dataSet.get(position);
		ViewHolder holder = null;
		if (object instanceof HomeGridviewType.DataBean) {
			final HomeGridviewType.DataBean data = (HomeGridviewType.DataBean) dataSet.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.index_home_menu_grid_item, null);
				holder.iv_navsort = (ImageView) convertView.findViewById(R.id.index_home_iv_navsort);
				holder.tv_navsort = (TextView) convertView.findViewById(R.id.index_home_tv_navsort);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// equals is called on the scode value, so every entry's scode must be non-null.
			if(data.getScode().equals("WebView")){
				imageLoader.displayImage("https://files.example/index.php/APIService/FileloadApi/loadfile?filevalue=" +data.getFileid() +Constants.pic_key, holder.iv_navsort);
			}else {
				imageLoader.displayImage("https://files.example/index.php/APIService/FileloadApi/loadfile?filevalue=" +data.getImgurl() +Constants.pic_key, holder.iv_navsort);
			}
			holder.tv_navsort.setText(data.getNames());
		}
		// The click handler reads the position from this tag, so it always resolves the entry that
		// the icon shows at the moment it is tapped.
		holder.iv_navsort.setTag(position);
		holder.iv_navsort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			int pos=(Integer) v.getTag();
				HomeGridviewType.DataBean dataBean=(HomeGridviewType.DataBean)dataSet.get(pos);

				// web entries open their link, others open the category details
				if(dataBean.getScode().equals("WebView")){
					// Only remarks that contain "http" are opened, with ".html" appended: for
					// example, a remark ending in "/news" becomes a link ending in "/news.html".
					// Any other remark shows a short toast saying that no link could be found to
					// open.
					if(dataBean.getRemark().contains("http")){
						Intent intent=new Intent(mContext, BaseWebActivity.class);
						intent.putExtra("url", dataBean.getRemark()+".html");
						mContext.startActivity(intent);
					}else{
						Toast.makeText(mContext,"没有找到可打开链接",Toast.LENGTH_SHORT).show();
					}
				}else {
					productId=dataBean.getCid();
					Intent intent = new Intent(mContext, ClassificationDetailsActivity.class);
					// The details screen receives the category id under "productId" and the grid
					// position under "state".
					intent.putExtra("productId", productId);
					intent.putExtra("state", position);
					mContext.startActivity(intent);
				}
			}
		});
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
