/*
 * Callback contract for a category page list that keeps clicks on list items apart from clicks on
 * the header.
 */
package hz.resfine.helpme_repair.listener;

import android.view.View;

/**
 * 分类页面列表回调
 */
public interface OnPageItemClickListener {
    void onPageItemClick(View v, Object data);

    void onPageHeadClick(View v, Object data);


}
