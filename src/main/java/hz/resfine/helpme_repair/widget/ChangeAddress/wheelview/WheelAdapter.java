package hz.resfine.helpme_repair.widget.ChangeAddress.wheelview;

/**
 * 滚轮适配器界面
 *
 */
public interface WheelAdapter {
    /**
     * 返回该适配器包含的项目数
     * 
     * @return 项目总数
     */
    int getItemsCount();
    
    /**
     * Returns an item by its index
     * 
     * @param index 项目索引
     * @return 项目或空
     */
    String getItem(int index);
    
    /**
     * Returns maximum length of the item to be able to wrap adapter's content
     * 
     * @return 最大长度
     */
    int getMaximumLength();
}
