/*
 * Merchant tab for orders awaiting payment. It sets the inherited layout, list and status fields,
 * swaps in MyBusinessPendingPaymentAdapter for the rows, and takes its unread count from status4.
 */
package hz.resfine.helpme_repair.activity.collection.MyBusiness;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.adapter.MyBusinessPendingPaymentAdapter;
import hz.resfine.helpme_repair.model.MessageBean;
import hz.resfine.helpme_repair.model.ShopWaitingListBean;

import java.util.List;

/**
 * 商家 我的业务——待付款：清单已上传、等待用户付款的订单。MyBusinessFragment5 是同样的页面，换了状态和列表。
 */
public class MyBusinessFragment4 extends MyBusinessFragment1 {

    public MyBusinessFragment4() {
        layoutId = R.layout.my_order_page4;
        listId = R.id.order_page4list;
        // One value serves both fields, where MyBusinessFragment2 joins two statuses into
        // readStatus.
        status = readStatus = "待付款";
    }

    @Override
    protected android.widget.BaseAdapter newAdapter(List<ShopWaitingListBean.DataBean> rows) {
        return new MyBusinessPendingPaymentAdapter<>(getActivity(), rows);
    }

    @Override
    protected int unread(MessageBean.DataBean counts) {
        return counts.getStatus4();
    }
}
