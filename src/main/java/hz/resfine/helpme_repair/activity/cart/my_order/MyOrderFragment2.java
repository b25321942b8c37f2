/*
 * Shows the user's orders whose status is "待确认" or "保修申请中" in a paged, pull-to-refresh list, and
 * lets the user cancel an order or ask for a refund. Each action is a numeric request code.
 * doInBackground builds the parameters and calls HomeAction; onSuccess and onFailure act on the
 * outcome. Code 10001 loads the first page, 10003 appends the next page, 10002 cancels, 10004
 * submits a refund, 10005 polls for messages and 10006 marks messages read. The fields index,
 * order_no, et_refund_reason and stopDataBeanList carry state between the click handlers, the
 * background requests and the result callbacks.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseFragment02;
import hz.resfine.helpme_repair.activity.MainActivity;
import hz.resfine.helpme_repair.activity.adapter.MyOrderWaitingListAdapter;
import hz.resfine.helpme_repair.activity.cart.Robbedlist_MerchantlistActivity;
import hz.resfine.helpme_repair.common.Constants;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.model.MessageBean;
import hz.resfine.helpme_repair.model.Query_MyOrder;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment2 extends BaseFragment02 {
    private ListView order_page2list;
    private RelativeLayout rl_order_empty;

    private MyOrderWaitingListAdapter<?> myOrderWaitingListAdapter;
    private MySwipeRefreshLayout myswipeLayout;
    /**
     * Page number in text form. The refresh sets it to "0", and request 10003 sets it from index
     * just before sending it as curpage.
     */
    private String str_page;
    /**
     * Page to request next. It is reset to 0 on refresh and on every first-page result, raised by
     * one per load-more, and lowered again when a load-more fails.
     */
    private int index = 0;

    /**
     * Set to "1" only once the view is built, so Invisible marks messages read only after
     * onCreateFragmentView has run.
     */
    private String display = null;
    /**
     * Backing list for the adapter. A first-page result replaces it and a load-more result appends
     * to it; mOnClick indexes into it by the position stored in a view tag, so it must stay in
     * step with what the adapter shows.
     */
    private List<Query_MyOrder.DataBean> stopDataBeanList;
    private List<Query_MyOrder.DataBean> addstopDataBeanList;

    /**
     * Gate for lazyLoad. It becomes true only after the views are found, so a visibility change
     * before then does not touch null views.
     */
    private boolean isPrepared;

    /**
     * Created anew for each refund dialog; request 10004 reads its trimmed text as the refund
     * remark.
     */
    private EditText et_refund_reason;
    /**
     * Order number taken from the tapped button's tag. It is kept in a field because the dialog's
     * confirm button sends request 10002 or 10004 later, and those requests read it from here.
     */
    private String order_no;

    // Polls for new messages every 5 seconds
    public Handler handler_timeCurrent = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick polls messages and schedules the next tick, so the loop keeps running
            // until removeMessages(0) is called in Invisible, onDestroy or onFailure.
            request(10005, true);
            handler_timeCurrent.sendEmptyMessageDelayed(0, 5000);
        }
    };

    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_order_transfer_state:
                    // The adapter stores the row position under this view id as the tag.
                    int postiton = (Integer) v.getTag(R.id.tv_order_transfer_state);
                    // Only orders whose status text lacks "保修" open the merchant list. The static
                    // Constants.OrderJumpIdentifier is set to "Repair" before the activity starts.
                    if (!stopDataBeanList.get(postiton).getHandlestatus().contains("保修")) {
                        Constants.OrderJumpIdentifier = "Repair";
                        Intent intent = new Intent(getContext(), Robbedlist_MerchantlistActivity.class);
                        intent.putExtra("Order_no", stopDataBeanList.get(postiton).getOrderno());
                        getContext().startActivity(intent);
                    }
                    break;

                case R.id.tv_apply_refund:
                    order_no = (String) v.getTag(R.id.tv_apply_refund);
                    ApplyRefund();
                    break;

                case R.id.tv_abandon_myorder:
                    order_no = (String) v.getTag(R.id.tv_abandon_myorder);
                    Abandon_Order();
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener onListViewItemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            };

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_order_page2, null);
        display = "1";
        init(view);
        Data();
        // Set after init and Data so that lazyLoad, called next, finds the views and the list
        // ready.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void init(View v) {
        rl_order_empty = (RelativeLayout) v.findViewById(R.id.rl_order_empty);
        order_page2list = (ListView) v.findViewById(R.id.order_page2list);
        myswipeLayout = (MySwipeRefreshLayout) v.findViewById(R.id.myswipeLayout);
        myswipeLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED);
        myswipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging, reloads the first page and marks messages read. It restarts
                // polling only when no tick is pending, so two polling loops are not started.
                index = 0;
                str_page = "0";
                request(10001, true);
                request(10006, true);
                if (!handler_timeCurrent.hasMessages(0))
                    handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
            }
        });
        myswipeLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The increment happens before request 10003, which reads index into curpage. For
                // example, after the first page index goes from 0 to 1, so curpage is "1".
                index = index + 1;
                if (index > 0)
                    request(10003, true);
            }
        });

    }

    private void Data() {
        stopDataBeanList = new ArrayList<>();
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from the base class; loading and polling start only when the view exists
        // and the fragment is shown, with the first poll after one second.
        if (isPrepared && isVisible) {
            Refresh();
            request(10006, true);
            handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected void Invisible() {
        // Leaving view marks messages read (only after the view was built) and stops polling.
        if (display != null)
            request(10006, true);
        handler_timeCurrent.removeMessages(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads the first page.
        Refresh();
    }

    public void Refresh() {
        request(10001, true);
    }

    @Override
    public void onDestroy() {
        // Pending ticks are dropped before destruction so the handler does not keep issuing
        // requests for a dead fragment.
        handler_timeCurrent.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        Object object = null;
        switch (requestCode) {
            case 10001: {
                RequestParams params = new RequestParams();
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("handlestatus", "待确认");
                params.put("handlestatustwo", "保修申请中");
                params.put("longitude", TotalFunction.ReadData(mContext, "LON"));
                params.put("latitude", TotalFunction.ReadData(mContext, "LAT"));
                params.put("pagesize", "10");
                // Always the first page of 10, whatever index holds.
                params.put("curpage", "0");
                object = new HomeAction(mContext).query_MyOrder("https://admin.orders.example/index.php/APIService/OrderApi/GetOrderByUseridAndStatus", params);
                break;
            }
            case 10002: {
                RequestParams params = new RequestParams();
                params.put("orderno", order_no);
                object = new HomeAction(mContext).getCurrency("https://admin.orders.example/index.php/APIService/OrderApi/CancelOrder", params);
                break;
            }
            case 10003: {
                // Same query as 10001 but with the page taken from index; for example, index 2
                // sends curpage "2".
                str_page = String.valueOf(index);
                RequestParams params = new RequestParams();
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("handlestatus", "待确认");
                params.put("handlestatustwo", "保修申请中");
                params.put("longitude", TotalFunction.ReadData(mContext, "LON"));
                params.put("latitude", TotalFunction.ReadData(mContext, "LAT"));
                params.put("pagesize", "10");
                params.put("curpage", str_page);
                object = new HomeAction(mContext).query_MyOrder("https://admin.orders.example/index.php/APIService/OrderApi/GetOrderByUseridAndStatus", params);
                break;
            }
            case 10004: {
                RequestParams params = new RequestParams();
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("tuikuanremark", et_refund_reason.getText().toString().trim());
                params.put("orderno", order_no);
                object = new HomeAction(mContext).getCurrency("https://admin.orders.example/index.php/APIService/OrderApi/ApplytuikuanSubmit", params);
                break;
            }
            case 10005: {
                RequestParams params = new RequestParams();
                params.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("flag", "01");
                object = new HomeAction(mContext).getMessageBean("https://admin.orders.example/index.php/APIService/OrderApi/getMessage", params);
                break;
            }
            case 10006: {
                RequestParams params = new RequestParams();
                params.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("flag", "01");
                // Names both statuses, comma-separated, matching the two the list filters on.
                params.put("orderstatus", "待确认,保修申请中");
                object = new HomeAction(mContext).getCurrency("https://admin.orders.example/index.php/APIService/OrderApi/setMessageRead", params);
                break;
            }
            default:
                object = super.doInBackground(requestCode);
                break;
        }
        return object;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 10001:
                Query_MyOrder queryMyOrder = (Query_MyOrder) result;
                // Stops the refresh spinner, and resets index because the list now holds only the
                // first page.
                myswipeLayout.setRefreshing(false);
                index = 0;
                if (queryMyOrder.getData() != null) {
                    // A null data field becomes an empty list, so the adapter and mOnClick always
                    // get a non-null list.
                    stopDataBeanList = queryMyOrder.getData();
                } else {
                    stopDataBeanList = new ArrayList<>();
                }
                if (stopDataBeanList != null) {
                    // A fresh adapter is built for each first-page load, wired to mOnClick so that
                    // row buttons reach this fragment.
                    myOrderWaitingListAdapter = new MyOrderWaitingListAdapter<>(getActivity(), stopDataBeanList, mOnClick);
                    order_page2list.setAdapter(myOrderWaitingListAdapter);
                    order_page2list.setOnItemClickListener(onListViewItemClickListener);
                    myOrderWaitingListAdapter.notifyDataSetChanged();

                    // Once registered as the empty view, rl_order_empty is shown by the ListView
                    // only while the adapter has no rows.
                    rl_order_empty.setVisibility(View.VISIBLE);
                    order_page2list.setEmptyView(rl_order_empty);
                }
                break;

            case 10002:
                CurrencyModel currencyModel = (CurrencyModel) result;
                // The cancel call reports success with the message "true"; the list is then
                // reloaded from the first page.
                if (currencyModel.getMsg().equals("true")) {
                    Toast.makeText(mContext, "取消成功", Toast.LENGTH_LONG).show();
                    request(10001, true);
                    myOrderWaitingListAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, currencyModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                break;

            case 10003:
                Query_MyOrder queryMyOrder_add = (Query_MyOrder) result;
                myswipeLayout.setLoading(false);
                addstopDataBeanList = queryMyOrder_add.getData();
                // An empty or null page adds nothing and leaves the current list untouched.
                if (addstopDataBeanList != null && !addstopDataBeanList.isEmpty()) {
                    stopDataBeanList.addAll(addstopDataBeanList);
                    myOrderWaitingListAdapter.setList((ArrayList) stopDataBeanList);
                    myOrderWaitingListAdapter.notifyDataSetChanged();
                }
                break;

            case 10004:
                CurrencyModel currencyModel_refund = (CurrencyModel) result;
                // The refund call reports success with "Success", not the "true" used by cancel,
                // and reloads the first page.
                if (currencyModel_refund.getMsg().equals("Success")) {
                    request(10001, true);
                    Toast.makeText(mContext, currencyModel_refund.getMsg(), Toast.LENGTH_LONG).show();
                    myOrderWaitingListAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, currencyModel_refund.getMsg(), Toast.LENGTH_LONG).show();
                }
                break;

            case 10005:
                MessageBean messageBean = (MessageBean) result;
                // A positive status2 from the poll makes the first page reload, so new data shows
                // up without a manual refresh.
                if (messageBean.getData().getStatus2() > 0) {
                    request(10001, true);
                }
                break;

            case 10006:
                CurrencyModel model = (CurrencyModel) result;
                // After messages are marked read, the static MainActivity instance is told to
                // re-run GetUserUnreadMessages.
                MainActivity.mainActivity_instance.GetUserUnreadMessages();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // Any failed request stops polling until lazyLoad or a swipe refresh starts it again, and
        // it clears both spinners.
        handler_timeCurrent.removeMessages(0);
        myswipeLayout.setRefreshing(false);
        myswipeLayout.setLoading(false);
        if (requestCode == 10003) {
            // Undoes onLoad's increment so the next load-more retries the same page; for example,
            // a failure at index 2 drops it to 1, and the next load asks for 2 again.
            index--;
        }
    }

    private void Abandon_Order() {
        // On confirm, request 10002 runs with the order_no saved by the click handler; the
        // negative button has no listener and only closes the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("是否放弃订单")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request(10002, true);
                    }
                })
                .setNegativeButton("返回", null)
                .show();
    }

    private void ApplyRefund() {
        // A new EditText replaces the field each time, so request 10004 reads the text from the
        // most recent refund dialog.
        et_refund_reason = new EditText(mContext);
        new AlertDialog.Builder(mContext)
                .setTitle("请输入退款原因:")
                .setView(et_refund_reason)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request(10004, true);
                    }
                })
                .setNegativeButton("返回", null)
                .show();
    }
}
