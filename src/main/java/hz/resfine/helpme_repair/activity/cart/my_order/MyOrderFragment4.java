/*
 * Shows the signed-in user's repair orders that are awaiting payment in a paged, pull-to-refresh
 * list, and lets the user pay, call or chat with the shop, view the bill or abandon an order.
 * Every network call goes through request(code), which runs doInBackground off the UI thread and
 * then hands the result to onSuccess or onFailure under the same numeric code. A first-page load
 * (10001) replaces the list and a pull-up load (10003) appends to it, with index tracking the page
 * counter. While the fragment is visible, a handler polls for new messages and reloads the list
 * when the poll reports a change. Leaving the view or any failed request stops that polling.
 */
package hz.resfine.helpme_repair.activity.cart.my_order;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;
import com.tencent.TIMConversationType;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseFragment02;
import hz.resfine.helpme_repair.activity.BaseWebActivity;
import hz.resfine.helpme_repair.activity.MainActivity;
import hz.resfine.helpme_repair.activity.adapter.PendingPaymentListAdapter;
import hz.resfine.helpme_repair.activity.cart.WxScanCodePay;
import hz.resfine.helpme_repair.activity.tencent.ChatActivity;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.model.MessageBean;
import hz.resfine.helpme_repair.model.Query_MyOrder;
import hz.resfine.helpme_repair.model.WXPayInfo;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

//待付款
public class MyOrderFragment4 extends BaseFragment02 {

    private RelativeLayout rl_order_empty;
    /**
     * Set to non-null once the view is created, so Invisible only marks messages read after the
     * fragment has been shown at least once.
     */
    private String display = null;
    private ListView order_page4list;
    private PendingPaymentListAdapter<?> pendingPaymentListAdapter;
    /**
     * Rows currently shown; the click handler indexes into it by the row position stored in each
     * view's tag, so it must stay the same list the adapter displays.
     */
    private List<Query_MyOrder.DataBean> stopDataBeanList;
    /**
     * Holds only the most recent page returned by a load-more request, before it is appended to
     * stopDataBeanList.
     */
    private List<Query_MyOrder.DataBean> addstopDataBeanList;
    private IWXAPI api;
    /**
     * Order number chosen by the last pay or abandon click; the background requests 10002, 10004
     * and 10005 read it from here rather than taking it as an argument.
     */
    private String order_no;
    private MySwipeRefreshLayout myswipeLayout;
    private String str_page;
    /**
     * Page counter for load-more: 0 means only the first page is loaded, and each pull-up sends
     * the incremented value as curpage.
     */
    private int index = 0;
    /**
     * Polling loop: each message triggers a message check (10006) and re-posts itself 5 seconds
     * later, so one message keeps a chain running until something removes what-code 0.
     */
    public Handler handler_timeCurrent = new Handler() {
        public void handleMessage(Message msg) {
            request(10006, true);
            handler_timeCurrent.sendEmptyMessageDelayed(0, 5000);
        }
    };
    /**
     * Set once the views exist; lazyLoad does nothing before this, since the requests it starts
     * write to the list and swipe layout.
     */
    private boolean isPrepared;

    @Override
    public View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View mView = layoutInflater.inflate(R.layout.my_order_page4, null);
        display = "1";
        //实例化控件
        init(mView);
        //初始化数据
        Data();
        // Marked ready before calling lazyLoad, so a fragment that is already visible when its
        // view is built loads straight away.
        isPrepared = true;
        lazyLoad();
        return mView;
    }


    /**
     * Looks up the list, empty-state layout and swipe layout, and wires pull-down refresh and
     * pull-up load-more.
     */
    private void init(View mView) {
        rl_order_empty=(RelativeLayout)mView.findViewById(R.id.rl_order_empty);
        order_page4list = (ListView) mView.findViewById(R.id.order_page4list);
        myswipeLayout = (MySwipeRefreshLayout) mView.findViewById(R.id.myswipeLayout);
        //顶部刷新的样式
        myswipeLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED);
        myswipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            //刷新时回调
            @Override
            public void onRefresh() {
                // Pull-down refresh starts paging over: index and str_page go back to 0, the first
                // page is requested and this tab's messages are marked read.
                index = 0;
                str_page = String.valueOf(0);
                request(10001, true);
                request(10007, true);
                // Restarts polling only when no message is pending, so a refresh while polling is
                // active does not start a second 5-second chain.
                if (!handler_timeCurrent.hasMessages(0)) {
                    handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
                }
            }

        });
        //           底部加载
        myswipeLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {

                // For example, after a first-page load index is 0, so the first pull-up makes it 1
                // and request 10003 sends curpage "1" with pagesize 5.
                index++;
                if (index > 0) {
                    request(10003, true);
                }
            }
        });
    }

    private void Data() {
        // Starts with an empty list so code that appends or indexes before the first load sees no
        // rows instead of null.
        stopDataBeanList = new ArrayList<Query_MyOrder.DataBean>();
    }


    @Override
    protected void lazyLoad() {
        // Runs only when the view exists and the fragment is visible; isVisible comes from the
        // base fragment, which calls lazyLoad and Invisible as visibility changes.
        if (!isPrepared || !isVisible) {
            return;
        }
        Refresh();
        request(10007, true);

        // First poll comes after 1 second; later polls follow every 5 seconds from the handler
        // itself.
        handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * When the fragment is hidden it marks this tab's messages read once more and stops polling,
     * so no list reloads happen off screen.
     */
    @Override
    protected void Invisible() {
        if (display != null) {
            request(10007, true);
        }
        handler_timeCurrent.removeMessages(0);
    }

        @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page each time the fragment resumes, so a payment or cancellation done
        // in another screen shows up on return.
        Refresh();
    }

    public void Refresh() {
        request(10001, true);
    }

    @Override
    public void onDestroy() {
        // Removes pending poll messages before the fragment is destroyed, so the handler does not
        // keep issuing requests for it.
        handler_timeCurrent.removeMessages(0);
        super.onDestroy();
    }


    /**
     * Runs in the background for each request code and returns the parsed response for onSuccess;
     * unknown codes fall through to the base class.
     */
    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            // First page of pending-payment orders: curpage is always "0" and pagesize "5", with
            // the stored user id and last saved location.
            case 10001:
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("handlestatus", "待付款");
                params.put("handlestatustwo", "");
                params.put("longitude", TotalFunction.ReadData(mContext, "LON"));
                params.put("latitude", TotalFunction.ReadData(mContext, "LAT"));
                params.put("pagesize", "5");
                params.put("curpage", "0");
                return action.query_MyOrder("https://admin.repair-service.example/index.php/APIService/OrderApi/GetOrderByUseridAndStatus", params);

            // Cancels the order in order_no; it is sent after the user confirms in Abandon_Order.
            case 10002:
                HomeAction actions = new HomeAction(mContext);
                RequestParams params1 = new RequestParams();
                params1.put("orderno", order_no);
                return actions.query_MyOrder("https://admin.repair-service.example/index.php/APIService/OrderApi/CancelOrder", params1);

            // Same query as 10001 but for the page in index; str_page is copied from index here,
            // at the moment the request runs.
            case 10003:
                str_page = String.valueOf(index);
                HomeAction actions3 = new HomeAction(mContext);
                RequestParams params3 = new RequestParams();
                params3.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params3.put("handlestatus", "待付款");
                params3.put("handlestatustwo", "");
                params3.put("longitude", TotalFunction.ReadData(mContext, "LON"));
                params3.put("latitude", TotalFunction.ReadData(mContext, "LAT"));
                params3.put("pagesize", "5");
                params3.put("curpage", str_page);
                return actions3.query_MyOrder("https://admin.repair-service.example/index.php/APIService/OrderApi/GetOrderByUseridAndStatus", params3);

            // Fetches payment parameters for order_no with payment kind "NATIVE"; onSuccess turns
            // them into a payment request.
            case 10004: //微信订单支付
                HomeAction actions4 = new HomeAction(mContext);
                RequestParams params4 = new RequestParams();
                params4.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params4.put("orderno", order_no);
                params4.put("zhifukind", "NATIVE");
                return actions4.getWXPayInfo("https://admin.repair-service.example/index.php/APIService/PayApi/payorder", params4);
            case 10005:
                HomeAction actions5 = new HomeAction(mContext);
                RequestParams params5 = new RequestParams();
                params5.put("orderno", order_no);
                return actions5.getCurrency("https://admin.repair-service.example/index.php/APIService/OrderApi/ApplyGuaranteeSubmit", params5);
            // Message check used by the polling handler; flag "01" is sent the same way as in the
            // mark-read request 10007.
            case 10006:
                HomeAction actions6 = new HomeAction(mContext);
                RequestParams params6 = new RequestParams();
                params6.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                params6.put("flag", "01");
                return actions6.getMessageBean("https://admin.repair-service.example/index.php/APIService/OrderApi/getMessage", params6);
            // Marks this user's messages for pending-payment orders as read; onSuccess then asks
            // the main activity to recount unread messages.
            case 10007:
                HomeAction actions7 = new HomeAction(mContext);
                RequestParams params7 = new RequestParams();
                params7.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                params7.put("flag", "01");
                params7.put("orderstatus", "待付款");
                return actions7.getCurrency("https://admin.repair-service.example/index.php/APIService/OrderApi/setMessageRead", params7);
        }
        return super.doInBackground(requestCode);
    }


    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {

            case 10001:
                // A first-page result replaces the whole list, so index goes back to 0 and the
                // next pull-up asks for curpage 1 again.
                Query_MyOrder queryMyOrder = (Query_MyOrder) result;
                myswipeLayout.setRefreshing(false);
                index = 0;
                if ((queryMyOrder.getData() != null)) {
                    stopDataBeanList = queryMyOrder.getData();
                } else {
                    // A null data field becomes an empty list, so later load-more appends have a
                    // list to add to and the empty view can be shown.
                    stopDataBeanList = new ArrayList<Query_MyOrder.DataBean>();
                }

                if (stopDataBeanList != null) {
                    // A new adapter is built on each first-page load, bound to the list and to the
                    // shared row click handler.
                    pendingPaymentListAdapter = new PendingPaymentListAdapter<>(getActivity(), stopDataBeanList, mOnClick);
                    order_page4list.setAdapter(pendingPaymentListAdapter);
                    order_page4list.setOnItemClickListener(onListViewItemClickListener);
                    pendingPaymentListAdapter.notifyDataSetChanged();
                    rl_order_empty.setVisibility(View.VISIBLE);
                    // ListView shows rl_order_empty only while the adapter has no rows and hides
                    // it otherwise.
                    order_page4list.setEmptyView(rl_order_empty);
                }


                break;
            case 10002:
                Query_MyOrder orderbill = (Query_MyOrder) result;

                // Server answers "true" in msg when cancellation succeeded; the first page is then
                // reloaded so the abandoned order drops out.
                if (orderbill.getMsg().equals("true")) {
                    request(10001, true);
                    pendingPaymentListAdapter.notifyDataSetChanged();
                }
                break;
            case 10003:
                Query_MyOrder queryMyOrder3 = (Query_MyOrder) result;
                myswipeLayout.setLoading(false);
                addstopDataBeanList = queryMyOrder3.getData();

                // An empty or null page adds nothing, so reaching the end leaves the list as it is
                // and index stays at the requested page.
                if (addstopDataBeanList != null && !addstopDataBeanList.isEmpty()) {
                    stopDataBeanList.addAll(addstopDataBeanList);
                    pendingPaymentListAdapter.setList((ArrayList) stopDataBeanList);
                    pendingPaymentListAdapter.notifyDataSetChanged();
                }

                break;
            case 10004://跳转微信支付
                WXPayInfo wxPayInfo = (WXPayInfo) result;
                dismissMyDialog();

                // Builds a payment request from the server-signed fields and hands it to the
                // payment SDK, which opens the payment app; the result returns outside this
                // fragment.
                api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                PayReq req = new PayReq();
                req.appId = wxPayInfo.getData().getAppid();
                req.partnerId = wxPayInfo.getData().getPartnerid();
                req.prepayId = wxPayInfo.getData().getPrepayid();
                req.nonceStr = wxPayInfo.getData().getNoncestr();
                req.timeStamp = wxPayInfo.getData().getTimestamp();
                req.packageValue = wxPayInfo.getData().getPackage();
                req.sign = wxPayInfo.getData().getSign();
                req.extData = "app data"; // optional
                api.sendReq(req);
                break;
            case 10005:
                CurrencyModel currencyModel = (CurrencyModel) result;
                if (currencyModel.getFlag() != null) {
                    Toast.makeText(mContext, currencyModel.getFlag(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 10006:
                MessageBean messageBean = (MessageBean) result;
                // status4 is the count this tab checks; any value above zero reloads the first
                // page so changes made elsewhere appear.
                if (messageBean.getData().getStatus4() > 0) {
                    request(10001, true);
                }
                break;
            case 10007:
                CurrencyModel currencyModel1 = (CurrencyModel) result;
                // Goes through the main activity's static instance, so this relies on that
                // activity having been created and the field set.
                MainActivity.mainActivity_instance.GetUserUnreadMessages();
                break;

        }

    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // Any failed request stops polling until a pull-down refresh or the next lazyLoad restarts
        // it, and clears both refresh and load spinners.
        handler_timeCurrent.removeMessages(0);
        myswipeLayout.setRefreshing(false);
        myswipeLayout.setLoading(false);
        if (requestCode == 10003) {
            // Undoes the increment from onLoad, so after a failed pull-up from index 0 the counter
            // is 0 again and the next pull-up retries curpage 1.
            index--;
        }
    }


    /**
     * One listener serves all row buttons; the adapter stores a row position or, for pay and
     * abandon, an order number as a tag keyed by the button's id.
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_order_transfer_state://账单明细
                    int order_transfer_state_postiton = (int)v.getTag(R.id.tv_order_transfer_state);
                    Intent i0 = new Intent(getContext(), BaseWebActivity.class);
                    i0.putExtra("url", "https://admin.repair-service.example/index.php/home/order/index/orderno/" + stopDataBeanList.get(order_transfer_state_postiton).getOrderno() + ".html");
                    i0.putExtra("title", "维修明细");
                    getContext().startActivity(i0);
                    break;
                case R.id.tv_contact_information://联系方式
                    int orderno_postiton = (int) v.getTag(R.id.tv_contact_information);
                    // Places the call only when the CALL_PHONE permission is already granted;
                    // otherwise the tap does nothing and no permission is requested.
                    Intent in = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + stopDataBeanList.get(orderno_postiton).getShopmobile()));
                    int hasCallPhonePermission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE);
                    if (hasCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                        getContext().startActivity(in);
                    }

                    break;
                case R.id.iv_myorder_chat://聊天
                    int myorder_chat_postiton = (int) v.getTag(R.id.iv_myorder_chat);
                    String im_username = stopDataBeanList.get(myorder_chat_postiton).getUsername_im();
                    String shop_name = stopDataBeanList.get(myorder_chat_postiton).getHandleshopname();
                    String orderno = stopDataBeanList.get(myorder_chat_postiton).getOrderno();
                    String uid = stopDataBeanList.get(myorder_chat_postiton).getUid();
                    String str_latitude = String.valueOf(stopDataBeanList.get(myorder_chat_postiton).getLatitude());
                    String str_longitude = String.valueOf(stopDataBeanList.get(myorder_chat_postiton).getLongitude());
                    String str_addr = stopDataBeanList.get(myorder_chat_postiton).getAddr();
                    // Opens a one-to-one chat with the shop's messaging user, passing the order's
                    // number, user id, coordinates and address along.
                    ChatActivity.navToChat(mContext, im_username, shop_name, orderno, uid, str_latitude, str_longitude, str_addr, TIMConversationType.C2C);

                    break;
                case R.id.tv_look_for_pay: //查看扫码支付
                    int orderno_postiton1 = (int) v.getTag(R.id.tv_look_for_pay);
                    Intent intent = new Intent(getActivity(), WxScanCodePay.class);
                    intent.putExtra("shop_name", stopDataBeanList.get(orderno_postiton1).getHandleshopname());
                    intent.putExtra("order_number", stopDataBeanList.get(orderno_postiton1).getOrderno());
                    intent.putExtra("amount_money", stopDataBeanList.get(orderno_postiton1).getAmount());
                    startActivity(intent);
                    break;

                case R.id.tv_immediate_payment://立即付款
                    // The pay button's tag holds the order number itself, which is saved in
                    // order_no and used to open the web payment page.
                    order_no = (String)v.getTag(R.id.tv_immediate_payment);
                    Intent intent_bill = new Intent(getActivity(), BaseWebActivity.class);
                    intent_bill.putExtra("url", "https://admin.repair-service.example/index.php/home/Order/showPayOrder/orderno/"+order_no+".html");
                    intent_bill.putExtra("title", "订单支付");
                    startActivity(intent_bill);
                    break;
                case R.id.tv_abandon_order://放弃订单
                    // order_no is set before the dialog opens, because request 10002 reads it only
                    // after the user confirms.
                    order_no = (String) v.getTag(R.id.tv_abandon_order);
                    Abandon_Order();
                    break;
            }
        }
    };

    /**
     * Row taps themselves do nothing; all actions go through the buttons inside each row.
     */
    private AdapterView.OnItemClickListener onListViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };


    /**
     * Asks the user to confirm abandoning the order; only the positive button sends the cancel
     * request, and the negative button just closes the dialog.
     */
    private void Abandon_Order() {

        new AlertDialog.Builder(mContext).setTitle("提示")//设置对话框标题


                .setMessage("是否放弃订单")//设置显示的内容

                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮


                    @Override

                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件


                        request(10002, true);
                    }

                }).setNegativeButton("返回", null).show();//在按键响应事件中显示此对话框

    }
}
