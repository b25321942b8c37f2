package hz.resfine.helpme_repair.activity.adapter.time_control_adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel items adapter.
 *
 */
public interface WheelViewAdapter01 {
	
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * 获取视图Item
	 * @param index 滚轮的项目
	 * @param convertView 回收的视图（可以为空）
	 * @param parent 父视图
	 * @return wheel item视图
	 */
	public View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * 获取空项的视图
	 *可以为null
	 * @param convertView 回收的视图（可以为空）
	 * @param parent  父视图
	 * @return the empty item view
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * 注册一个观察者，观察数据的更改
	 * @param observer the observer to be registered
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消注册一个观察者，观察数据的更改
	 * @param observer the observer to be unregistered
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
	
}
