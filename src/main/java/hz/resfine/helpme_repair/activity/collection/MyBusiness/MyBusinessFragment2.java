/*
 * Merchant tab for orders awaiting confirmation. It is a MyBusinessFragment1 subclass whose
 * constructor fills the inherited configuration fields. Its unread count comes from status2 of the
 * unread-counts reply, and its row action hands the row to the inherited take().
 */
package hz.resfine.helpme_repair.activity.collection.MyBusiness;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.model.MessageBean;
import hz.resfine.helpme_repair.model.ShopWaitingListBean;

/**
 * 商家 我的业务——待确认：用户选定本店的订单（接单）和保修申请（确认保修）。
 */
public class MyBusinessFragment2 extends MyBusinessFragment1 {

    public MyBusinessFragment2() {
        layoutId = R.layout.my_order_page2;
        listId = R.id.order_page2list;
        status = "待确认";
        statustwo = "保修申请中";
        // readStatus is the two statuses above joined by a comma.
        readStatus = "待确认,保修申请中";
        actionUrl = "https://admin.repair.example/index.php/APIService/OrderApi/ConfirmOrder";
        actionDone = "确认成功";
    }

    @Override
    protected int unread(MessageBean.DataBean counts) {
        return counts.getStatus2();
    }

    @Override
    protected void act(ShopWaitingListBean.DataBean row) {
        take(row);
    }
}
