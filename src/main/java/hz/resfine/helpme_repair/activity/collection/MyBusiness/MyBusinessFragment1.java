/*
 * Shows one page of the shop's orders filtered by status, lets the owner act on a row, and keeps
 * the list current by polling messages. Request 10001 reloads from page 0 and replaces the
 * adapter, and 10002 appends the page in index on pull-up, 8 rows per page. While the page is
 * visible, a Handler polls message counts (10003) every 3 seconds and reloads when this page's
 * unread count is above zero. Request 10004 marks this status's messages read and has MainActivity
 * refresh its shop counters. The protected fields and the newAdapter, unread, act and take methods
 * are what a variant page changes.
 */
package hz.resfine.helpme_repair.activity.collection.MyBusiness;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseFragment02;
import hz.resfine.helpme_repair.activity.MainActivity;
import hz.resfine.helpme_repair.activity.adapter.MyBusinessWaitingListAdapter;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.model.MessageBean;
import hz.resfine.helpme_repair.model.ShopWaitingListBean;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家 我的业务——待处理：附近的新订单，抢单。MyBusinessFragment2 是同样的页面，换了状态、列表和操作；
 * MyBusinessFragment4、5 换了状态、列表和适配器，没有操作。
 */
public class MyBusinessFragment1 extends BaseFragment02 {

    protected int layoutId = R.layout.my_order_page1;
    protected int listId = R.id.order_page1list;
    /**
     * status and statustwo are the list filters sent by 10001 and 10002. readStatus names the
     * order status whose messages 10004 marks read. actionUrl and actionDone are the endpoint and
     * success toast of row action 10005.
     */
    protected String status = "待接单";
    protected String statustwo = "";
    protected String readStatus = "待接单";
    protected String actionUrl = "https://admin.repair.example/index.php/APIService/OrderApi/AddGrabOrderInfo";
    protected String actionDone = "抢单成功,等待用户选择";

    /**
     * These are the rows on screen. 10001 replaces the list, 10002 appends to it, and the click
     * handler indexes it by the row position in each button's tag.
     */
    private List<ShopWaitingListBean.DataBean> stopDataBeanList;
    private List<ShopWaitingListBean.DataBean> addstopDataBeanList;
    private MySwipeRefreshLayout myswipeLayout;
    private boolean isPrepared;
    private android.widget.BaseAdapter myBusinessListAdapter;
    private ListView orderList;
    private RelativeLayout rl_order_empty;
    /**
     * display is set to "1" once the view exists. Before that, Invisible sends nothing.
     */
    private String display = null;
    private String order_no;
    /**
     * The page number for loading more. Refresh resets it to 0 and each pull-up adds one, so two
     * pull-ups after a refresh request curpage 2.
     */
    private int index = 0;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, null);
        display = "1";
        init(view);
        stopDataBeanList = new ArrayList<>();
        isPrepared = true;
        lazyLoad();
        return view;
    }

    //初始化控件
    private void init(View v) {
        rl_order_empty = (RelativeLayout) v.findViewById(R.id.rl_order_empty);
        orderList = (ListView) v.findViewById(listId);
        myswipeLayout = (MySwipeRefreshLayout) v.findViewById(R.id.myswipeLayout);
        myswipeLayout.setColorSchemeColors(Color.parseColor("#ff9e1e"), Color.BLUE, Color.RED);
        myswipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets paging, reloads page 0 and marks this status's messages read.
                index = 0;
                request(10001, true);
                request(10004, true);
            }
        });
        myswipeLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                index++;
                request(10002, true);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // lazyLoad returns until the view is built and the page is visible, so a page created
        // off-screen neither loads nor starts polling.
        if (!isPrepared || !isVisible) {
            return;
        }
        request(10001, true);
        request(10004, true);
        // The first poll comes after 1 s; handleMessage then queues each later poll 3 s apart.
        handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void Invisible() {
        if (display != null) {
            request(10004, true);
        }
        // Removing message 0 stops the polling loop while the page is not visible.
        handler_timeCurrent.removeMessages(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 0 is reloaded every time the fragment resumes, whatever the visibility.
        request(10001, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both timers stop with the view, the message poll and the adapter's per-second clock, so
        // neither keeps posting after the list is gone.
        handler_timeCurrent.removeMessages(0);
        stopListTimer();
    }

    //每3秒轮询一次新消息
    public Handler handler_timeCurrent = new Handler() {
        public void handleMessage(android.os.Message msg) {
            request(10003, true);
            // Each message sends one poll and queues the next, so the loop ends only when message
            // 0 is removed.
            handler_timeCurrent.sendEmptyMessageDelayed(0, 3000);
        }
    };

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case 10001:
            case 10002:
                HomeAction homeAction = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("shopid", TotalFunction.ReadData(mContext, "SHOP_ID"));
                params.put("status", status);
                params.put("statustwo", statustwo);
                // 10001 always asks for page "0". 10002 asks for index, so index 2 gives curpage
                // "2".
                params.put("curpage", requestCode == 10001 ? "0" : String.valueOf(index));
                params.put("pagesize", "8");
                return homeAction.shopWaitingListBean("https://admin.repair.example/index.php/APIService/OrderApi/GetOrderByShopidAndStatus", params);
            case 10003:
                //获取消息
                HomeAction messageaction = new HomeAction(mContext);
                RequestParams messageParams = new RequestParams();
                messageParams.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                messageParams.put("flag", "02");
                return messageaction.getMessageBean("https://admin.repair.example/index.php/APIService/OrderApi/getMessage", messageParams);
            case 10004:
                //设置消息已读
                HomeAction action = new HomeAction(mContext);
                RequestParams readParams = new RequestParams();
                readParams.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                readParams.put("flag", "02");
                readParams.put("orderstatus", readStatus);
                return action.getCurrency("https://admin.repair.example/index.php/APIService/OrderApi/setMessageRead", readParams);
            case 10005:
                //抢单（待确认页：接单、确认保修）
                HomeAction grabAction = new HomeAction(mContext);
                RequestParams grabParams = new RequestParams();
                grabParams.put("orderno", order_no);
                grabParams.put("shopid", TotalFunction.ReadData(mContext, "SHOP_ID"));
                grabParams.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                return grabAction.getCurrency(actionUrl, grabParams);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 10001:
                //第一次加载list
                ShopWaitingListBean shopWaitingListBean = (ShopWaitingListBean) result;
                myswipeLayout.setRefreshing(false);
                if (shopWaitingListBean.getData() != null) {
                    // A null data field keeps the previous rows instead of clearing the list.
                    stopDataBeanList = shopWaitingListBean.getData();
                }
                // The old adapter's clock is stopped before replacement; otherwise each reload
                // would leave another adapter ticking every second.
                stopListTimer();
                myBusinessListAdapter = newAdapter(stopDataBeanList);
                orderList.setAdapter(myBusinessListAdapter);
                orderList.setEmptyView(rl_order_empty);
                break;
            case 10002:
                //加载更多list
                ShopWaitingListBean shopWaitingListBean2 = (ShopWaitingListBean) result;
                myswipeLayout.setLoading(false);
                addstopDataBeanList = shopWaitingListBean2.getData();
                // A null or empty page leaves the list unchanged.
                if (addstopDataBeanList != null && !addstopDataBeanList.isEmpty()) {
                    // The new rows are appended to stopDataBeanList, and the adapter built from it
                    // in 10001 is notified.
                    stopDataBeanList.addAll(addstopDataBeanList);
                    myBusinessListAdapter.notifyDataSetChanged();
                }
                break;
            case 10003:
                MessageBean messageBean = (MessageBean) result;
                // The list reloads only when this page's unread count is positive. Other pages'
                // counts are ignored here.
                if (unread(messageBean.getData()) > 0) {
                    request(10001, true);
                }
                break;
            case 10004:
                if (MainActivity.mainActivity_instance != null) {
                    // After messages are marked read, MainActivity recounts the shop badges when
                    // its instance is alive.
                    MainActivity.mainActivity_instance.GetStoreUnreadMessages();
                }
                break;
            case 10005:
                CurrencyModel currencyModel = (CurrencyModel) result;
                // On a Success flag the list reloads so the acted-on row shows its new state;
                // otherwise the server message is shown.
                if (currencyModel.getFlag().equals("Success")) {
                    Toast.makeText(mContext, actionDone, Toast.LENGTH_SHORT).show();
                    request(10001, true);
                } else {
                    Toast.makeText(mContext, currencyModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /** The rows of this page drawn by its adapter. */
    protected android.widget.BaseAdapter newAdapter(List<ShopWaitingListBean.DataBean> rows) {
        // The adapter gets mOnClick for its row buttons, and its own one-second clock updates the
        // elapsed minutes. stopListTimer stops that clock when the adapter is replaced or the view
        // is destroyed.
        MyBusinessWaitingListAdapter<?> adapter = new MyBusinessWaitingListAdapter<>(getActivity(), rows, mOnClick);
        //已下单分钟数每秒刷新
        adapter.handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
        return adapter;
    }

    private void stopListTimer() {
        // The instanceof check also covers a null adapter before the first load, and any adapter
        // from newAdapter that is not this type.
        if (myBusinessListAdapter instanceof MyBusinessWaitingListAdapter) {
            ((MyBusinessWaitingListAdapter<?>) myBusinessListAdapter).handler_timeCurrent.removeMessages(0);
        }
    }

    /** This page's unread count. */
    protected int unread(MessageBean.DataBean counts) {
        // This page reads status1 from the message counts; each page reads the counter for its own
        // status.
        return counts.getStatus1();
    }

    /** The row's button: grab the order, once. */
    protected void act(ShopWaitingListBean.DataBean row) {
        // A row whose isqiang is "1" only gets the already-grabbed toast. Any other value sends
        // the grab request.
        if ("1".equals(row.getIsqiang())) {
            Toast.makeText(mContext, "已抢单,等待用户选择", Toast.LENGTH_SHORT).show();
        } else {
            take(row);
        }
    }

    protected void take(ShopWaitingListBean.DataBean row) {
        // The order number is kept in a field because doInBackground reads it later for 10005.
        order_no = row.getOrderno();
        request(10005, true);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // Any failed request stops the message polling, which restarts only when lazyLoad runs
        // again.
        handler_timeCurrent.removeMessages(0);
    }

    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_grab_single:
                    // The row index comes from the tag stored under the button's own id key.
                    act(stopDataBeanList.get((int) v.getTag(R.id.tv_grab_single)));
                    break;
                case R.id.tv_user_information:
                    ShopWaitingListBean.DataBean user = stopDataBeanList.get((int) v.getTag(R.id.tv_user_information));
                    new AlertDialog.Builder(mContext).setTitle("用户信息")
                            .setMessage("用户名称：" + user.getUsername() + "\n客户星级：" + (int) user.getAvgscore2() + "星"
                                    + "\n交易次数：" + user.getTradenum() + "\n用户地址：" + user.getAddr())
                            .setPositiveButton("确定", null).show();
                    break;
            }
        }
    };
}
