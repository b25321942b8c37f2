package hz.resfine.helpme_repair.activity.adapter.time_control_adapter;

/**
 * Numeric Wheel adapter.
 */
public interface WheelAdapter {
	
	/**
	 * 数据的长度
	 */
	public int getItemsCount();
	
	/**
	 * 返回指定索引的数据
	 */
	public String getItem(int index);
	
	/**
	 * 返回数据的最长长度
	 */
	public int getMaximumLength();

}
