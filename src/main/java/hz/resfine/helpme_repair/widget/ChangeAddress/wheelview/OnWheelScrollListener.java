package hz.resfine.helpme_repair.widget.ChangeAddress.wheelview;

/**
 * 滚轮滚动监听器界面
 *
 */
public interface OnWheelScrollListener {
    /**
     * 调用滚轮滚动。
     * 
     * @param wheel 滚轮视图
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 当滚轮滚动结束时调用
     * 
     * @param wheel 滚轮视图
     */
    void onScrollingFinished(WheelView wheel);
}
