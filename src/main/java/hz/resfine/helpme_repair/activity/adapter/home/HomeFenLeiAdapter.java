/*
 * Binds home category entries into a quick adapter, writing each entry's names into the
 * tv_fen_lei_name view of the supplied item layout.
 */
package hz.resfine.helpme_repair.activity.adapter.home;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.adapter.base_recyclerview.BaseQuickAdapter;
import hz.resfine.helpme_repair.activity.adapter.base_recyclerview.BaseViewHolder;
import hz.resfine.helpme_repair.model.home.HomeGridviewType;

import java.util.List;

public class HomeFenLeiAdapter extends BaseQuickAdapter<HomeGridviewType.DataBean> {
    public HomeFenLeiAdapter(int layoutResId, List<HomeGridviewType.DataBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, HomeGridviewType.DataBean item) {
        helper.setText(R.id.tv_fen_lei_name,item.getNames());
    }

}
