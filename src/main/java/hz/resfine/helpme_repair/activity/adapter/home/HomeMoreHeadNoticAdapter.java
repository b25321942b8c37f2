/*
 * Shows each notice string as the title of one row; the layout the caller passes must contain a
 * tv_notic_title text view.
 */
package hz.resfine.helpme_repair.activity.adapter.home;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.adapter.base_recyclerview.BaseQuickAdapter;
import hz.resfine.helpme_repair.activity.adapter.base_recyclerview.BaseViewHolder;

import java.util.List;

/** 公告列表 */
public class HomeMoreHeadNoticAdapter extends BaseQuickAdapter<String> {
    public HomeMoreHeadNoticAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_notic_title, item);
    }

}
