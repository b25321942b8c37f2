/*
 * Holds a list of strings and serves them as wheel items: the item count, each item by index, and
 * the length of the longest one.
 */
package hz.resfine.helpme_repair.widget.ChangeAddress.wheelview;

import java.util.List;

/**
 * 文字滚轮适配器: the texts of a list.
 */
public class ArrayWheelAdapter implements WheelAdapter {

    private final List<String> items;

    public ArrayWheelAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        return items.get(index);
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (String item : items) {
            // The result is a count of chars; an empty list gives 0.
            max = Math.max(max, item.length());
        }
        return max;
    }
}
