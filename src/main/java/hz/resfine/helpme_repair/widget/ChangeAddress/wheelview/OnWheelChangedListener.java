package hz.resfine.helpme_repair.widget.ChangeAddress.wheelview;

/**
 * 滚轮改变的监听器
 *
 */
public interface OnWheelChangedListener {
    /**
     * 当正在改变时调用
     *  @param wheel 滚轮视图
     * @param oldValue 前面的索引
     * @param newValue 当前索引
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
