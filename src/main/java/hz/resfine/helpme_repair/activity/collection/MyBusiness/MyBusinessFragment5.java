/*
 * Merchant tab for orders under warranty, built on MyBusinessFragment4. It replaces the layout,
 * list, status, adapter and unread source (status5), and inherits everything else.
 */
package hz.resfine.helpme_repair.activity.collection.MyBusiness;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.adapter.MyBusinessWarrantyAdapter;
import hz.resfine.helpme_repair.model.MessageBean;
import hz.resfine.helpme_repair.model.ShopWaitingListBean;

import java.util.List;

/**
 * 商家 我的业务——保修中：用户已付款、在保修期内的订单。
 */
public class MyBusinessFragment5 extends MyBusinessFragment4 {

    public MyBusinessFragment5() {
        // Fragment4's constructor runs first, so these assignments overwrite its values; any field
        // not set here keeps Fragment4's value.
        layoutId = R.layout.my_order_page5;
        listId = R.id.order_page5list;
        status = readStatus = "保修中";
    }

    @Override
    protected android.widget.BaseAdapter newAdapter(List<ShopWaitingListBean.DataBean> rows) {
        return new MyBusinessWarrantyAdapter<>(getActivity(), rows);
    }

    @Override
    protected int unread(MessageBean.DataBean counts) {
        return counts.getStatus5();
    }
}
