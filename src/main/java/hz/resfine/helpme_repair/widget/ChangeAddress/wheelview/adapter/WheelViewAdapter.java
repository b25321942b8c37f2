package hz.resfine.helpme_repair.widget.ChangeAddress.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环滚动视图适配器界面
 *
 */
public interface WheelViewAdapter {
	// 返回该适配器包含的项目数
    /**
     * Gets items count
     * @return the count of wheel items
     */
	public int getItemsCount();
	
	/**
	 * Get a View that displays the data at the specified position in the data set
	 * @param index the item index
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel item View
	 */
	public View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * Get a View that displays an empty wheel item for the specified position
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty item View
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the object that gets notified when the data set changes.
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * @param observer the object to unregister
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
