/*
 * Shows the user's orders that are in the under-warranty state as a list of five orders per page,
 * with pull-to-refresh, pull-up paging and a polling loop that reloads the list when the server
 * reports new messages. Each server call goes through request(code, true): doInBackground builds
 * the parameters for that code and onSuccess or onFailure handles the reply under the same code.
 * stopDataBeanList backs the adapter, index tracks the current page, and handler_timeCurrent sends
 * a message poll every five seconds until it is stopped. Row buttons read their position from view
 * tags and open web pages in BaseWebActivity.
 */
package hz.resfine.helpme_repair.activity.cart.my_order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseFragment02;
import hz.resfine.helpme_repair.activity.BaseWebActivity;
import hz.resfine.helpme_repair.activity.MainActivity;
import hz.resfine.helpme_repair.activity.adapter.WarrantyAdapter;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.model.MessageBean;
import hz.resfine.helpme_repair.model.Query_MyOrder;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @info: 我的订单（保修中）
 */
public class MyOrderFragment5 extends BaseFragment02 {
    private ListView order_page5list;
    private RelativeLayout rl_order_empty;
    /**
     * Set only after the views and list exist, so lazyLoad cannot send requests into views that
     * have not been found yet.
     */
    private boolean isPrepared;
    private MySwipeRefreshLayout myswipeLayout;
    /**
     * The adapter is built over this list on each refresh (10001), and load-more (10003) appends
     * to the same list before notifying the adapter.
     */
    private List<Query_MyOrder.DataBean> stopDataBeanList;
    /**
     * Holds the page most recently returned by load-more, before it is appended.
     */
    private List<Query_MyOrder.DataBean> addstopDataBeanList;
    /**
     * Order number of the last warranty button tapped; a successful default comment (10004) also
     * builds its warranty page URL from this field.
     */
    private String str_orderno;
    private WarrantyAdapter<?> warrantyAdapter; //保修列表
    /**
     * Becomes "1" once the view is created, so Invisible only marks messages read after the page
     * has been shown.
     */
    private String display = null;
    /**
     * Load-more page counter: reset to 0 by a refresh, raised before each load-more and lowered
     * again if that load fails, so a retry asks for the same page.
     */
    private int index = 0;
    private String str_page;
    /**
     * Order number sent by cancel (10002) and by the default comment (10004).
     */
    private String order_no;
    /**
     * List position kept by Evaluate so the dialog buttons can find the order later.
     */
    private int i_postiton;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_order_page5, null);
        // The order matters: views and the list must be ready before isPrepared allows lazyLoad to
        // send requests.
        display = "1";
        init(v);
        Data();
        isPrepared = true;
        lazyLoad();
        return v;
    }

    private void init(View v) {
        rl_order_empty = (RelativeLayout) v.findViewById(R.id.rl_order_empty);
        order_page5list = (ListView) v.findViewById(R.id.order_page5list);
        myswipeLayout = (MySwipeRefreshLayout) v.findViewById(R.id.myswipeLayout);
        myswipeLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED);
        //设置下拉刷新被监听
        myswipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always reloads page 0, because 10001 sends curpage "0" whatever index
                // holds.
                index = 0;
                str_page = "0";
                request(10001, true);
                request(10006, true);
                // Only one polling chain may run; without this check every pull would start
                // another five-second loop.
                if (!handler_timeCurrent.hasMessages(0)) {
                    handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
                }
            }
        });

        myswipeLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Example: after a refresh index is 0, the first pull-up makes it 1, and 10003
                // asks for curpage "1" with pagesize "5".
                index++;
                if (index > 0) {
                    request(10003, true);
                }
            }
        });
    }

    private void Data() {
        // Gives the list a non-null start value before the first refresh result replaces it.
        stopDataBeanList = new ArrayList<>();
    }

    @Override
    protected void lazyLoad() {
        // Nothing is loaded until the view is built and the page is visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        // On becoming visible: reload the list, mark this tab's messages read, and start polling
        // after one second.
        Refresh();
        request(10006, true);
        handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void Invisible() {
        // Leaving the page marks messages read again and stops the polling chain.
        if (display != null) {
            request(10006, true);
        }
        handler_timeCurrent.removeMessages(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 0 each time the fragment resumes, for example after returning from a web
        // page.
        Refresh();
    }

    /**
     * 刷新页面
     */
    public void Refresh() {
        request(10001, true);
    }

    @Override
    public void onDestroy() {
        // Removes any pending poll so the handler does not send requests after the fragment is
        // destroyed.
        handler_timeCurrent.removeMessages(0);
        super.onDestroy();
    }

    /**
     * Each message sends the message poll (10005) and schedules itself again five seconds later,
     * so the chain runs until removeMessages(0) is called in Invisible, onDestroy or onFailure.
     */
    public Handler handler_timeCurrent = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            request(10005, true);
            handler_timeCurrent.sendEmptyMessageDelayed(0, 5 * 1000);
        }
    };

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        // Each case builds a fresh HomeAction and RequestParams; the position fields stored
        // earlier supply the order numbers.
        switch (requestCode) {
            /**
             * 正在保修(刷新)
             */
            case 10001:
                HomeAction homeAction_add = new HomeAction(mContext);
                RequestParams requestParams_add = new RequestParams();
                requestParams_add.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                // The fixed status string limits the query to orders under warranty.
                requestParams_add.put("handlestatus", "保修中");
                requestParams_add.put("handlestatustwo", "");
                requestParams_add.put("longitude", TotalFunction.ReadData(mContext, "LON"));
                requestParams_add.put("latitude", TotalFunction.ReadData(mContext, "LAT"));

                // The refresh request always asks for the first page of five.
                requestParams_add.put("pagesize", "5");
                requestParams_add.put("curpage", "0");
                return homeAction_add.query_MyOrder("https://admin.repair-service.example/index.php/APIService/OrderApi/GetOrderByUseridAndStatus", requestParams_add);
            /**
             * 取消订单
             */
            case 10002:
                HomeAction homeAction_cancellationOfAnOrder = new HomeAction(mContext);
                RequestParams requestParams_cancellationOfAnOrder = new RequestParams();
                requestParams_cancellationOfAnOrder.put("orderno", order_no);
                return homeAction_cancellationOfAnOrder.query_MyOrder("https://admin.repair-service.example/index.php/APIService/OrderApi/CancelOrder", requestParams_cancellationOfAnOrder);
            /**
             * 加载更多数据
             */
            case 10003:
                // The page to fetch comes from index, which onLoad has already raised.
                str_page = String.valueOf(index);
                HomeAction homeAction_stopAPPlist = new HomeAction(mContext);
                RequestParams requestParams_stopAPPlist = new RequestParams();
                requestParams_stopAPPlist.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                requestParams_stopAPPlist.put("handlestatus", "保修中");
                requestParams_stopAPPlist.put("handlestatustwo", "");
                requestParams_stopAPPlist.put("longitude", TotalFunction.ReadData(mContext, "LON"));
                requestParams_stopAPPlist.put("latitude", TotalFunction.ReadData(mContext, "LAT"));
                requestParams_stopAPPlist.put("pagesize", "5");
                requestParams_stopAPPlist.put("curpage", str_page);
                return homeAction_stopAPPlist.query_MyOrder("https://admin.repair-service.example/index.php/APIService/OrderApi/GetOrderByUseridAndStatus", requestParams_stopAPPlist);

            /**
             * 提交评论
             */
            case 10004:
                HomeAction homeAction_Evaluate = new HomeAction(mContext);
                RequestParams requestParams_Evaluate = new RequestParams();
                requestParams_Evaluate.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                requestParams_Evaluate.put("orderno", order_no);
                // Submits a default top rating: a fixed remark, a score of 5 in each of the four
                // fields, and no image.
                requestParams_Evaluate.put("pingjiaremark", "该用户没有评价，系统默认好评！");
                requestParams_Evaluate.put("pingjia1", "5");
                requestParams_Evaluate.put("pingjia2", "5");
                requestParams_Evaluate.put("pingjia3", "5");
                requestParams_Evaluate.put("pingjia4", "5");
                requestParams_Evaluate.put("pingjiaimg", "");
                return homeAction_Evaluate.getCurrency("https://admin.repair-service.example/index.php/APIService/OrderApi/SubmitMyComment", requestParams_Evaluate);
            /**
             * 获取后台发送的消息
             */
            case 10005:
                HomeAction homeAction_getMessageBean = new HomeAction(mContext);
                RequestParams requestParams_getMessageBean = new RequestParams();
                requestParams_getMessageBean.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                // Uses the same flag value "01" as the mark-read call in 10006.
                requestParams_getMessageBean.put("flag", "01");
                return homeAction_getMessageBean.getMessageBean("https://admin.repair-service.example/index.php/APIService/OrderApi/getMessage", requestParams_getMessageBean);

            /**
             * 设置消息已读
             */
            case 10006:
                HomeAction homeAction_setMessageRead = new HomeAction(mContext);
                RequestParams requestParams_setMessageRead = new RequestParams();
                requestParams_setMessageRead.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                requestParams_setMessageRead.put("flag", "01");
                requestParams_setMessageRead.put("orderstatus", "保修中");
                return homeAction_setMessageRead.getCurrency("https://admin.repair-service.example/index.php/APIService/OrderApi/setMessageRead", requestParams_setMessageRead);

        }
        // Codes not handled here fall through to the base class.
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            /**
             * 正在保修(刷新)
             */
            case 10001:
                Query_MyOrder query_models = (Query_MyOrder) result;
                // Stops the refresh spinner and resets paging, so the next pull-up asks for page
                // 1.
                myswipeLayout.setRefreshing(false);
                index = 0;
                //  获得刷新网络请求数据
                if (query_models.getData() != null) {
                    stopDataBeanList = query_models.getData();
                } else {
                    stopDataBeanList = new ArrayList<>();
                }
                if (stopDataBeanList != null) {
                    //设置adapter
                    warrantyAdapter = new WarrantyAdapter(getActivity(), stopDataBeanList, mOnClick);
                    order_page5list.setAdapter(warrantyAdapter);
                    //设置ListView点击
                    order_page5list.setOnItemClickListener(onListViewItemClickListener);
                    warrantyAdapter.notifyDataSetChanged();

                    rl_order_empty.setVisibility(View.VISIBLE);
                    order_page5list.setEmptyView(rl_order_empty);
                }
                break;
            /**
             * 取消订单
             */
            case 10002:
                Query_MyOrder query_models_ = (Query_MyOrder) result;
                // A reply whose msg equals "true" counts as a successful cancel, and the list is
                // then reloaded from page 0.
                if (query_models_.getMsg().equals("true")) {
                    request(10001, true);
                    warrantyAdapter.notifyDataSetChanged();
                }
                break;
            /**
             * 加载更多数据
             */
            case 10003:
                Query_MyOrder query_models_add = (Query_MyOrder) result;
                // Stops the loading spinner; an empty or null page leaves the list as it is.
                myswipeLayout.setLoading(false);
                addstopDataBeanList = query_models_add.getData();
                if (addstopDataBeanList != null && !addstopDataBeanList.isEmpty()) {
                    stopDataBeanList.addAll(addstopDataBeanList);
                    warrantyAdapter.notifyDataSetChanged();
                }
                break;
            /**
             * 提交评论
             */
            case 10004:
                CurrencyModel currencyModel = (CurrencyModel) result;
                // Closes the progress dialog opened by the "no" button in Evaluate.
                dismissMyDialog();//关闭dialog
                // After the default comment is accepted, opens the warranty application page for
                // str_orderno.
                if (currencyModel.getFlag().equals("Success")) {
                    Intent intent = new Intent(getContext(), BaseWebActivity.class);
                    intent.putExtra("url", "https://admin.repair-service.example/index.php/home/Applyguarantee/index/orderno/" + str_orderno + ".html");
                    intent.putExtra("title", "申请保修");
                    getContext().startActivity(intent);
                }
                break;
            /**
             * 获取消息（刷新页面）
             */
            case 10005:
                MessageBean messageBean = (MessageBean) result;
                // A positive status5 count in the poll reply reloads page 0 of the list.
                if (messageBean.getData().getStatus5() > 0) {
                    request(10001, true);
                }
                break;
                /**
                 设置消息已读
                 */
            case 10006:
                CurrencyModel setMessageReadBean = (CurrencyModel) result;
                // Updates the unread message count through the static MainActivity instance.
                MainActivity.mainActivity_instance.GetUserUnreadMessages();//刷新消息数量
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Any failed request stops the polling chain, which restarts only through lazyLoad or a
        // pull-to-refresh, and clears both spinners.
        super.onFailure(requestCode, state, result);
        handler_timeCurrent.removeMessages(0);
        myswipeLayout.setRefreshing(false);
        myswipeLayout.setLoading(false);
        if (requestCode == 10003) {
            // Undoes the index++ from onLoad, so the failed page is requested again next time.
            index--;
        }
    }

    /**
     * 评价
     */
    private void Evaluate(int postiton) {
        // Saves the position for the dialog callbacks. "Yes" opens the comment page, and "no"
        // shows a progress dialog and submits the default rating through 10004.
        i_postiton = postiton;
        new AlertDialog.Builder(mContext).setTitle("提示").setMessage("维修订单未评价，是否评价商家？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(mContext, BaseWebActivity.class);
                        intent.putExtra("url", "https://admin.repair-service.example/index.php/home/Mycomment/userCommentEx/orderno/" + stopDataBeanList.get(i_postiton).getOrderno() + ".html");
                        intent.putExtra("title", "评价");
                        startActivity(intent);
                    }
                })
                .setNegativeButton("否(默认好评)", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showMyDialog();
                        order_no = stopDataBeanList.get(i_postiton).getOrderno();
                        request(10004, true);
                    }
                }).show();
    }

    private View.OnClickListener mOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //评价
                case R.id.tv_evaluate:
                    // The row position is stored on the button as a tag keyed by the button's own
                    // id.
                    int evaluate_postiton = (int) v.getTag(R.id.tv_evaluate);
                    String pingjiaflag = stopDataBeanList.get(evaluate_postiton).getPingjiaflag();
                    String pingjiastatus = stopDataBeanList.get(evaluate_postiton).getPingjiastatus();
                    String orderno = stopDataBeanList.get(evaluate_postiton).getOrderno();
                    Intent intent_url = new Intent(mContext, BaseWebActivity.class);
                    // Both pingjiaflag and pingjiastatus set opens the last comment, only
                    // pingjiastatus set opens the extended comment page, and neither set opens the
                    // new comment page.
                    if (pingjiaflag != null && pingjiastatus != null) {
                        intent_url.putExtra("url", "https://admin.repair-service.example/index.php/home/Myevaluation/showLastcommont/orderno/" + orderno + ".html");
                        intent_url.putExtra("title", "评价");
                        getContext().startActivity(intent_url);
                    } else if (stopDataBeanList.get(evaluate_postiton).getPingjiastatus() != null) {
                        intent_url.putExtra("url", "https://admin.repair-service.example/index.php/home/Mycomment/userCommentEx/orderno/" + orderno + ".html");
                        intent_url.putExtra("title", "评价");
                        startActivity(intent_url);
                    } else {
                        intent_url.putExtra("url", "https://admin.repair-service.example/index.php/home/Mycomment/index/orderno/" + orderno + ".html");
                        intent_url.putExtra("title", "评价");
                        startActivity(intent_url);
                    }
                    break;
                case R.id.tv_reminder:
                    int reminder_postiton = (int) v.getTag(R.id.tv_reminder);
                    // Kept in the field so a later successful default comment can open the same
                    // warranty page.
                    str_orderno = stopDataBeanList.get(reminder_postiton).getOrderno();
                    Intent intent = new Intent(getContext(), BaseWebActivity.class);
                    intent.putExtra("url", "https://admin.repair-service.example/index.php/home/Applyguarantee/index/orderno/" + str_orderno + ".html");
                    intent.putExtra("title", "申请保修");
                    getContext().startActivity(intent);
                    break;
            }
        }
    };

    /**
     * adapter的ListView点击事件
     */
    private AdapterView.OnItemClickListener onListViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
}
