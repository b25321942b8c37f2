/*
 * Shows a shop's repair orders that have two particular statuses in a swipe-to-refresh list, and
 * keeps the list current while the fragment is visible. Integer request codes choose both the
 * request built in doInBackground and how onSuccess or onFailure handles its result: 10001 loads
 * the first page, 10002 appends the next page, 10003 polls for new messages, and 10004 marks
 * messages as read. Once the fragment is visible, a Handler polls repeatedly. A poll that reports
 * pending items reloads the first page. Hiding the fragment or any failed request stops the
 * polling, and row buttons open estimate pages, an upload screen, a chat or a phone call.
 */
package hz.resfine.helpme_repair.activity.collection.MyBusiness;

import android.Manifest;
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

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;
import com.tencent.TIMConversationType;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseFragment02;
import hz.resfine.helpme_repair.activity.BaseWebActivity;
import hz.resfine.helpme_repair.activity.MainActivity;
import hz.resfine.helpme_repair.activity.adapter.MyBusinessToBeRepairedAdapter;
import hz.resfine.helpme_repair.activity.collection.ShopUploadListActivity;
import hz.resfine.helpme_repair.activity.tencent.ChatActivity;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.model.MessageBean;
import hz.resfine.helpme_repair.model.ShopWaitingListBean;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyBusinessFragment3 extends BaseFragment02 {

    /**
     * Backs the adapter: a successful first-page load replaces it, and each non-empty load-more
     * page is appended to it, so click positions index into it.
     */
    private List<ShopWaitingListBean.DataBean> stopDataBeanList;
    /**
     * Holds only the page returned by the latest load-more request.
     */
    private List<ShopWaitingListBean.DataBean> addstopDataBeanList;
    private MySwipeRefreshLayout myswipeLayout;
    /**
     * Stays false until the views exist, so lazyLoad does nothing before init has run.
     */
    private boolean isPrepared;
    private MyBusinessToBeRepairedAdapter<?> myBusinessToBeRepairedAdapter;
    private ListView order_page3list;
    private RelativeLayout rl_order_empty;
    /**
     * Set to "1" when the view is created, so Invisible marks messages read only after the
     * fragment has been built at least once.
     */
    private String display = null;
    private String str_page;
    /**
     * Number of the last load-more page requested; 0 means only the first page is shown.
     */
    private int index = 0;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_order_page3, null);
        display = "1";
        // The order matters here: views and the empty list must exist before isPrepared allows
        // lazyLoad to send requests and start polling.
        init(view);
        Data();
        isPrepared = true;
        lazyLoad();
        return view;
    }

    //初始化控件
    private void init(View v) {
        rl_order_empty = (RelativeLayout) v.findViewById(R.id.rl_order_empty);
        order_page3list = (ListView) v.findViewById(R.id.order_page3list);
        myswipeLayout = (MySwipeRefreshLayout) v.findViewById(R.id.myswipeLayout);
        myswipeLayout.setColorSchemeColors(Color.parseColor("#ff9e1e"), Color.BLUE, Color.RED);
        myswipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets paging so the next load-more asks for page 1 again.
                index = 0;
                str_page = "0";
                request(10001, true);
                request(10004, true);
                if (handler_timeCurrent == null) {
                    handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
                }
            }
        });
        myswipeLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // For example, after a first load index is 0, so the first pull-up requests
                // curpage "1" and the next one requests "2".
                index++;
                if (index > 0) {
                    request(10002, true);
                }
            }
        });
    }

    private void Data() {
        stopDataBeanList = new ArrayList<>();
    }

    @Override
    protected void lazyLoad() {
        // Runs only once the views are ready and the base class reports the fragment as visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        Refresh();
        request(10004, true);
        // Starts polling after one second; every later poll is rescheduled by handleMessage
        // itself.
        handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void Invisible() {
        // On hiding, marks messages read and cancels any pending poll so nothing runs while the
        // fragment is not shown.
        if (display != null) {
            request(10004, true);
        }
        handler_timeCurrent.removeMessages(0);
    }

    //每3秒轮询一次新消息
    public Handler handler_timeCurrent = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Each message sends one poll and queues the next one. The chain only stops when
            // removeMessages(0) is called in Invisible or onFailure.
            request(10003, true);
            handler_timeCurrent.sendEmptyMessageDelayed(0, 3000);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume, so it can run alongside the reload issued from
        // lazyLoad.
        Refresh();
    }

    //刷新界面
    public void Refresh() {
        request(10001, true);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            // The first page is always curpage "0" with 8 items, filtered by the shop id stored
            // locally and the two status values.
            case 10001:
                HomeAction homeAction2 = new HomeAction(mContext);
                RequestParams params2 = new RequestParams();
                params2.put("shopid", TotalFunction.ReadData(mContext, "SHOP_ID"));
                params2.put("status", "已接单");
                params2.put("statustwo", "保修处理中");
                params2.put("curpage", "0");
                params2.put("pagesize", "8");
                return homeAction2.shopWaitingListBean("https://admin.repair.example/index.php/APIService/OrderApi/GetOrderByShopidAndStatus", params2);
            case 10002:
                // Converts the load-more counter into the page parameter, giving curpage "1" for
                // the first extra page.
                str_page = String.valueOf(index);
                HomeAction homeAction3 = new HomeAction(mContext);
                RequestParams params3 = new RequestParams();
                params3.put("shopid", TotalFunction.ReadData(mContext, "SHOP_ID"));
                params3.put("status", "已接单");
                params3.put("statustwo", "保修处理中");
                params3.put("curpage", str_page);
                params3.put("pagesize", "8");
                return homeAction3.shopWaitingListBean("https://admin.repair.example/index.php/APIService/OrderApi/GetOrderByShopidAndStatus", params3);
            case 10003:
                //获取消息
                HomeAction messageaction = new HomeAction(mContext);
                RequestParams messageParams = new RequestParams();
                messageParams.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                // Flag "02" is sent the same way here and in the mark-read request below.
                messageParams.put("flag", "02");
                return messageaction.getMessageBean("https://admin.repair.example/index.php/APIService/OrderApi/getMessage", messageParams);
            case 10004:
                //设置消息已读
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("flag", "02");
                // Sends both list statuses as one comma-joined value, so marking read covers the
                // same orders the list shows.
                params.put("orderstatus", "已接单,保修处理中");
                return action.getCurrency("https://admin.repair.example/index.php/APIService/OrderApi/setMessageRead", params);
        }
        // Any request code not handled above is passed to the base fragment.
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 10001:
                //第一次加载list
                ShopWaitingListBean shopWaitingListBean = (ShopWaitingListBean) result;
                // Stops the refresh spinner whether or not data came back.
                myswipeLayout.setRefreshing(false);
                if (shopWaitingListBean.getData() != null) {
                    // If the response has no data, the previous list is kept and index is not
                    // reset.
                    stopDataBeanList = shopWaitingListBean.getData();
                    index = 0;//列表回到第一页，加载更多从第二页起
                }
                if (stopDataBeanList != null) {
                    // Builds a new adapter over the current list each time, and shares mOnClick so
                    // row buttons can report back here.
                    myBusinessToBeRepairedAdapter = new MyBusinessToBeRepairedAdapter<>(getActivity(), stopDataBeanList, mOnClick);
                    order_page3list.setAdapter(myBusinessToBeRepairedAdapter);
                    order_page3list.setOnItemClickListener(onListViewItemClickListener);
                    rl_order_empty.setVisibility(View.VISIBLE);
                    // The empty view is only shown by the ListView when the adapter has no items.
                    order_page3list.setEmptyView(rl_order_empty);
                }
                break;
            case 10002:
                //加载更多list
                ShopWaitingListBean shopWaitingListBean2 = (ShopWaitingListBean) result;
                // Clears the loading footer before checking the page, so an empty last page still
                // ends the loading state.
                myswipeLayout.setLoading(false);
                addstopDataBeanList = shopWaitingListBean2.getData();//每次都取本页数据，避免沿用上一页的结果
                // A null or empty page changes nothing, which leaves the list as it is when there
                // are no more orders.
                if (addstopDataBeanList != null && !addstopDataBeanList.isEmpty()) {
                    stopDataBeanList.addAll(addstopDataBeanList);
                    myBusinessToBeRepairedAdapter.setList((ArrayList) addstopDataBeanList);
                    myBusinessToBeRepairedAdapter.notifyDataSetChanged();
                }
                break;
            case 10003:
                MessageBean messageBean = (MessageBean) result;
                // A positive status3 count reloads the first page, so new orders appear without a
                // manual pull.
                if (messageBean.getData().getStatus3() > 0) {
                    request(10001, true);
                }
                break;
            case 10004:
                CurrencyModel currencyModel = (CurrencyModel) result;
                // After messages are marked read, the main activity is asked through its static
                // instance to refresh its unread indicator.
                MainActivity.mainActivity_instance.GetStoreUnreadMessages();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // Clears both spinners so the list UI does not stay stuck after any failed request.
        myswipeLayout.setRefreshing(false);
        myswipeLayout.setLoading(false);
        if (requestCode == 10002) {
            // For example, if the page-2 request fails, index drops from 2 back to 1, so the next
            // pull-up asks for page 2 again.
            index--;//未取到的页，下次加载更多再取
        }
        // Any failure stops polling until lazyLoad starts it again.
        handler_timeCurrent.removeMessages(0);
    }

    /**
     * 点击事件
     */
    //我的订单列表项点击事件
    private AdapterView.OnItemClickListener onListViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };
    /**
     * Handles three row buttons. Each one reads its row position from a view tag stored under its
     * own view id.
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag_chat_position;
            int tag_called_position;
            switch (v.getId()) {
                case R.id.tv_reminder:
                    int tag_reminder_position = (int) v.getTag(R.id.tv_reminder);
                    // Orders whose handle status contains the warranty keyword always open the
                    // estimate web page; only the title depends on yujistate.
                    if (stopDataBeanList.get(tag_reminder_position).getHandlestatus().contains("保修")) {
                        // A null check comes before equals, so a missing yujistate falls to the
                        // else branch.
                        if (null != stopDataBeanList.get(tag_reminder_position).getYujistate() && stopDataBeanList.get(tag_reminder_position).getYujistate().equals("1")) {
                            Intent intent = new Intent(getContext(), BaseWebActivity.class);
                            intent.putExtra("url", "https://admin.repair.example/index.php/home/Order/showEstimateByShop/orderno/" + stopDataBeanList.get(tag_reminder_position).getOrderno() + ".html");
                            intent.putExtra("title", "查看预计完成时间");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), BaseWebActivity.class);
                            intent.putExtra("url", "https://admin.repair.example/index.php/home/Order/showEstimateByShop/orderno/" + stopDataBeanList.get(tag_reminder_position).getOrderno() + ".html");
                            intent.putExtra("title", "预计完成时间");
                            startActivity(intent);
                        }
                    } else {
                        // For other orders, yujiwanchengstate "1" opens the upload screen with the
                        // order's details; any other value opens the estimate page.
                        if (null != stopDataBeanList.get(tag_reminder_position).getYujiwanchengstate() && stopDataBeanList.get(tag_reminder_position).getYujiwanchengstate().equals("1")) {
                            Intent intent = new Intent(mContext, ShopUploadListActivity.class);
                            intent.putExtra("order_name", stopDataBeanList.get(tag_reminder_position).getServiceitemname());
                            intent.putExtra("order_number", stopDataBeanList.get(tag_reminder_position).getOrderno());
                            intent.putExtra("order_date", stopDataBeanList.get(tag_reminder_position).getBuilddate());
                            intent.putExtra("username", stopDataBeanList.get(tag_reminder_position).getUsername());
                            intent.putExtra("addr", stopDataBeanList.get(tag_reminder_position).getAddr());
                            intent.putExtra("phone", stopDataBeanList.get(tag_reminder_position).getUsermobile());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), BaseWebActivity.class);
                            intent.putExtra("url", "https://admin.repair.example/index.php/home/Order/showEstimateByShop/orderno/" + stopDataBeanList.get(tag_reminder_position).getOrderno() + ".html");
                            intent.putExtra("title", "预计完成时间");
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.iv_chat:
                    tag_chat_position = (int) v.getTag(R.id.iv_chat);
                    String im_username = stopDataBeanList.get(tag_chat_position).getUsername_im();
                    stopDataBeanList.get(tag_chat_position).getHandleshopname();
                    String im_truename = stopDataBeanList.get(tag_chat_position).getUsername();
                    String im_ordernum = stopDataBeanList.get(tag_chat_position).getOrderno();
                    String im_uid = stopDataBeanList.get(tag_chat_position).getUserid();
                    String im_latitude = String.valueOf(stopDataBeanList.get(tag_chat_position).getLatitude());
                    String im_longitude = String.valueOf(stopDataBeanList.get(tag_chat_position).getLongitude());
                    String im_addr = stopDataBeanList.get(tag_chat_position).getAddr();
                    // Starts a one-to-one (C2C) conversation with the customer, passing the order
                    // number, location and address.
                    ChatActivity.navToChat(mContext, im_username, im_truename, im_ordernum, im_uid,im_latitude,im_longitude,im_addr, TIMConversationType.C2C);
                    break;
                case R.id.tv_called:
                    tag_called_position = (int) v.getTag(R.id.tv_called);
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + stopDataBeanList.get(tag_called_position).getUsermobile()));
                    // Dials only when CALL_PHONE is already granted; otherwise the tap does
                    // nothing and no permission is requested.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        getContext().startActivity(intent);
                    }
                    break;
            }
        }
    };


}
