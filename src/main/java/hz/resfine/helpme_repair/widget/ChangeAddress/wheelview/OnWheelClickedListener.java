package hz.resfine.helpme_repair.widget.ChangeAddress.wheelview;

/**
 * 滚轮单击监听器
 *
 */
public interface OnWheelClickedListener {
    /**
     * 调用项目点击
     *
     * @param wheel 滚轮视图
     * @param itemIndex 项目单击索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
