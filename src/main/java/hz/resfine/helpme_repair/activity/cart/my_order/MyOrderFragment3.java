/*
 * Shows the user's orders in two handling states, five per page, and runs the action buttons on
 * each row. onCreateFragmentView finds the views and wires pull-to-refresh and load-more, then
 * lazyLoad starts loading once the view exists and the page is visible. Every network call goes
 * through request(code): doInBackground builds the parameters for that code and calls HomeAction,
 * and onSuccess or onFailure then handles the result by the same code. A Handler poll sends 10008
 * every three seconds and reloads the first page when the server reports changes. Row clicks store
 * the tapped order number in order_no before the request that reads it, so that step must come
 * first.
 */
package hz.resfine.helpme_repair.activity.cart.my_order;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;
import com.tencent.TIMConversationType;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseFragment02;
import hz.resfine.helpme_repair.activity.BaseWebActivity;
import hz.resfine.helpme_repair.activity.MainActivity;
import hz.resfine.helpme_repair.activity.adapter.WaitRepairLlistAdapter;
import hz.resfine.helpme_repair.activity.tencent.ChatActivity;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.model.MessageBean;
import hz.resfine.helpme_repair.model.Query_MyOrder;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.widget.DateChooseWheelViewDialog;
import hz.resfine.helpme_repair.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyOrderFragment3 extends BaseFragment02 {
    private RelativeLayout rl_order_empty;
    private ListView order_page3list;
    /**
     * Holds only the page that the latest 10003 load-more returned, before it is appended to
     * shopDataBeanList.
     */
    private List<Query_MyOrder.DataBean> addshopDataBeanList;
    /**
     * The rows on screen. A 10001 result replaces this list and 10003 results grow it. Click
     * handlers look rows up in it by the position tag, so it must stay the same list the adapter
     * shows.
     */
    private List<Query_MyOrder.DataBean> shopDataBeanList;
    /**
     * Order number of the last tapped row. It is set in mOnClick just before 10002, 10004, 10005,
     * 10006 or 10007, which read it in doInBackground. Evaluate also uses it to build the comment
     * page address.
     */
    private String order_no;
    /**
     * String form of index, sent as curpage. Only 10003 updates it; refresh and a successful 10005
     * set it back to "0".
     */
    private String str_page;
    /**
     * Page counter for load-more. Each pull-up adds one, 10001 success and refresh reset it to 0,
     * and a failed 10003 takes one off again.
     */
    private int index = 0;
    private WaitRepairLlistAdapter<?> waitRepairLlistAdapter;
    /**
     * End date string that 10007 sends as handleenddate. The wheel date dialog callback or GetData
     * sets it before the request.
     */
    private String time;
    /**
     * Date part, as yyyy-MM-dd, picked in GetDelayTime and joined with the time in GetData.
     */
    private String data;
    /**
     * Calendar that seeds both pickers and collects the chosen date and time fields.
     */
    private Calendar showDate;

    private boolean isPrepared;//页面是否已经创建
    private MySwipeRefreshLayout myswipeLayout;
    /**
     * Set to "1" when the view is created. Invisible only marks messages read when it is not null.
     */
    private String display = null;
    /**
     * Created anew by ApplyRefund for each refund dialog. Request 10005 reads its text, so that
     * dialog must run before the request.
     */
    private EditText et_refund_reason;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_order_page3, null);
        showDate = Calendar.getInstance();
        display = "1";
        init(view);
        // Gives shopDataBeanList an empty list, so it is never null before the first 10001 result
        // arrives.
        Data();
        // Marked only after init has found the views, so lazyLoad cannot reach views that are
        // still null.
        isPrepared = true;
        lazyLoad();//执行懒加载方法
        return view;
    }
    //初始化布局组件
    private void init(View v) {
        rl_order_empty = (RelativeLayout)v. findViewById(R.id.rl_order_empty);
        order_page3list = (ListView) v.findViewById(R.id.order_page3list);
        myswipeLayout= (MySwipeRefreshLayout) v.findViewById(R.id.myswipeLayout);
        myswipeLayout.setColorSchemeColors(Color.BLUE, Color.GREEN,
                Color.RED);
        myswipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts over at page 0, reloads the first page and marks messages
                // read again.
                index = 0;
                str_page = "0";
                request( 10001, true);
                request( 10009, true);
                // The guard stops a second poll chain from starting on top of a running one.
                // onFailure removes message 0, so a later pull brings polling back.
                if(!handler_timeCurrent.hasMessages(0)){
                    handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
                }
            }
        });

        myswipeLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // index goes up before the request, because doInBackground copies it into curpage.
                // The first load-more after a reset asks for page 1.
                index++;
                if (index > 0) {
                    request(10003, true);
                }
            }
        });
    }
    //数据集合
    private void Data() {

        shopDataBeanList = new ArrayList<>();


    }

    /**
     * 懒加载
     */

    @Override
    protected void lazyLoad() {
        // Loads only when the view has been built and the page is visible. Whichever of the two
        // happens last triggers the work.
        if (!isPrepared || !isVisible) {
            return;
        }else {
            Refresh();
            request(10009, true);
            // Starts the poll one second later. Each tick sends 10008 and reschedules itself three
            // seconds on, so polls fall at 1, 4, 7 seconds and so on.
            handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected void Invisible() {
        // On hiding, marks messages read once more (when the view exists) and stops the poll
        // chain.
        if (display != null) {
            request(10009, true);
        }
        handler_timeCurrent.removeMessages(0);
    }
    /**
     * Handler made with no Looper argument, so it runs on the Looper of the thread that builds the
     * fragment. Message 0 is the poll tick.
     */
    public Handler handler_timeCurrent = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            request(10008, true);
            // Reschedules whatever the result of 10008 is. The chain ends only when Invisible,
            // onFailure or onDestroy removes message 0.
            handler_timeCurrent.sendEmptyMessageDelayed(0, 3000);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume, on top of the load that lazyLoad does.
        Refresh();
    }

    //刷新
    public void Refresh() {
        request( 10001, true);
    }

    @Override
    public void onDestroy() {
        // Clears this poll and the adapter's own handler, so no queued callback runs after the
        // fragment is destroyed.
        handler_timeCurrent.removeMessages(0);
        if (waitRepairLlistAdapter != null) {
            waitRepairLlistAdapter.handler_timeCurrent.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case 10001:
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                // User id and last stored location come from TotalFunction storage. The first page
                // is always curpage 0 with five rows.
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("handlestatus", "已接单");
                params.put("handlestatustwo", "保修处理中");
                params.put("longitude", TotalFunction.ReadData(mContext, "LON"));
                params.put("latitude", TotalFunction.ReadData(mContext, "LAT"));
                params.put("pagesize", "5");
                params.put("curpage", "0");
                return action.query_MyOrder("https://admin.orders.example/index.php/APIService/OrderApi/GetOrderByUseridAndStatus", params);
            case 10002:
                HomeAction action2 = new HomeAction(mContext);
                RequestParams params2 = new RequestParams();
                params2.put("orderno", order_no);
                return action2.getCurrency("https://admin.orders.example/index.php/APIService/OrderApi/GiveupOrder3", params2);
            case 10003:
                // curpage comes from index here, so it equals the number of load-more pulls since
                // the last reset. For example, index 2 sends curpage "2".
                str_page = String.valueOf(index);
                HomeAction action3 = new HomeAction(mContext);
                RequestParams params3 = new RequestParams();
                params3.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params3.put("handlestatus", "已接单");
                params3.put("handlestatustwo", "保修处理中");
                params3.put("longitude", TotalFunction.ReadData(mContext, "LON"));
                params3.put("latitude", TotalFunction.ReadData(mContext, "LAT"));
                params3.put("pagesize", "5");
                params3.put("curpage", str_page);
                return action3.query_MyOrder("https://admin.orders.example/index.php/APIService/OrderApi/GetOrderByUseridAndStatus", params3);
            case 10004:
                HomeAction action4 = new HomeAction(mContext);
                RequestParams params4 = new RequestParams();
                params4.put("orderno", order_no);
                return action4.getCurrency("https://admin.orders.example/index.php/APIService/OrderApi/ApplyGuaranteeSubmit", params4);
            case 10005:
                HomeAction action5 = new HomeAction(mContext);
                RequestParams params5 = new RequestParams();
                params5.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                // Sends the trimmed text of the refund dialog's field as the reason.
                params5.put("tuikuanremark", et_refund_reason.getText().toString().trim());
                params5.put("orderno", order_no);
                return action5.getCurrency("https://admin.orders.example/index.php/APIService/OrderApi/ApplytuikuanSubmit", params5);
            case 10006:
                HomeAction action6 = new HomeAction(mContext);
                RequestParams params6 = new RequestParams();
                params6.put("orderno", order_no);
                return action6.getCurrency("https://admin.orders.example/index.php/APIService/OrderApi/CuidanOrder", params6);
            case 10007:
                HomeAction action7 = new HomeAction(mContext);
                RequestParams params7 = new RequestParams();
                params7.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params7.put("orderno",order_no);
                // Sends the end time chosen in the date dialog, together with the user and the
                // order.
                params7.put("handleenddate",time);
                return action7.getCurrency("https://admin.orders.example/index.php/APIService/OrderApi/Updatehandleenddate", params7);
            case 10008:
                HomeAction action8 = new HomeAction(mContext);
                RequestParams params8 = new RequestParams();
                params8.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                // Requests 10008 and 10009 both send flag "01" with the user id.
                params8.put("flag", "01");
                return action8.getMessageBean("https://admin.orders.example/index.php/APIService/OrderApi/getMessage", params8);

            case 10009:
                HomeAction action9 = new HomeAction(mContext);
                RequestParams params9 = new RequestParams();
                params9.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                params9.put("flag", "01");
                // Lists both handling states joined by a comma, the same two that the order
                // queries filter on.
                params9.put("orderstatus", "已接单,保修处理中");
                return action9.getCurrency("https://admin.orders.example/index.php/APIService/OrderApi/setMessageRead", params9);

        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {

            case 10001:
                Query_MyOrder queryMyOrder = (Query_MyOrder) result;
                myswipeLayout.setRefreshing(false);
                // Resets paging, so the next pull-up asks for page 1 after this fresh first page.
                index = 0;
                if (queryMyOrder.getData() != null) {
                    // Uses an empty list when the server sends no data, so the list and the
                    // adapter are never built on null.
                    shopDataBeanList = queryMyOrder.getData();
                } else {
                    shopDataBeanList = new ArrayList<>();
                }
                if (shopDataBeanList != null) {
                    // A new adapter is built on every first-page load and given mOnClick, so row
                    // buttons call back here with tags on the clicked view.
                    waitRepairLlistAdapter = new WaitRepairLlistAdapter(getActivity(), shopDataBeanList, mOnClick);
                    order_page3list.setAdapter(waitRepairLlistAdapter);
                    order_page3list.setOnItemClickListener(onListViewItemClickListener);
                    waitRepairLlistAdapter.notifyDataSetChanged();
                    rl_order_empty.setVisibility(View.VISIBLE);
                    // From here on, the ListView shows rl_order_empty itself whenever the adapter
                    // has no rows.
                    order_page3list.setEmptyView(rl_order_empty);
                }


                break;
            case 10002:
                CurrencyModel currencyModel = (CurrencyModel) result;
                // Only the flag "Success" counts as done. Then the comment page opens with type 1;
                // any other flag only shows the server message.
                if (currencyModel.getFlag().equals("Success")) {
                    Evaluate(1);
                    Toast.makeText(mContext, currencyModel.getMsg(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, currencyModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                break;
            case 10003:
                Query_MyOrder queryMyOrder3 = (Query_MyOrder) result;
                myswipeLayout.setLoading(false);
                addshopDataBeanList = queryMyOrder3.getData();
                // An empty or null page leaves the rows as they were, though index stays advanced.
                if (addshopDataBeanList != null && !addshopDataBeanList.isEmpty()) {
                    shopDataBeanList.addAll(addshopDataBeanList);
                    waitRepairLlistAdapter.setList((ArrayList) shopDataBeanList);
                    waitRepairLlistAdapter.notifyDataSetChanged();
                }


                break;
            case 10004:
                CurrencyModel currencyModel2 = (CurrencyModel) result;
                if (currencyModel2.getFlag().equals("Success")) {
                    Evaluate(2);
                    Toast.makeText(mContext, currencyModel2.getMsg(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, currencyModel2.getMsg(), Toast.LENGTH_LONG).show();
                }
                break;
            case 10005:
                CurrencyModel currencyModel5 = (CurrencyModel) result;
                // On success, paging resets and the first page reloads, so the refunded order
                // leaves or updates in the list.
                if (currencyModel5.getMsg().equals("Success")) {
                    index = 0;
                    str_page = "0";
                    request( 10001, true);
                    Toast.makeText(mContext, currencyModel5.getMsg(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, currencyModel5.getMsg(), Toast.LENGTH_LONG).show();
                }
                break;
            case 10006:
                CurrencyModel currencyModel6 = (CurrencyModel) result;
                if (currencyModel6.getMsg().equals("Success")) {
                    request( 10001, true);
                    Toast.makeText(mContext, currencyModel6.getMsg(), Toast.LENGTH_LONG).show();
                    waitRepairLlistAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, currencyModel6.getMsg(), Toast.LENGTH_LONG).show();
                }
                break;
            case 10007:
                CurrencyModel currencyModel7 = (CurrencyModel) result;
                // Closes the progress dialog opened by the date callback before checking the flag,
                // so it closes on both outcomes.
                dismissMyDialog();
                if (currencyModel7.getFlag().equals("Success")) {
                    request(10001, true);
                    Toast.makeText(mContext, "时间延长", Toast.LENGTH_LONG).show();
                    waitRepairLlistAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, currencyModel7.getMsg(), Toast.LENGTH_LONG).show();
                }
                break;
            case 10008:
                MessageBean messageBean=(MessageBean) result;
                // A status3 count above zero reloads the first page. This is how the poll makes
                // server changes appear.
                if(messageBean.getData().getStatus3()>0){
                    request(10001, true);
                }
                break;
            case 10009:
                CurrencyModel model=(CurrencyModel) result;
                // After messages are marked read, the MainActivity instance held in a static field
                // fetches the unread counts again.
                MainActivity.mainActivity_instance.GetUserUnreadMessages();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Any failed request stops the poll and both swipe indicators. A pull-to-refresh starts
        // the poll again.
        super.onFailure(requestCode, state, result);
        handler_timeCurrent.removeMessages(0);
        myswipeLayout.setRefreshing(false);
        myswipeLayout.setLoading(false);
        // Takes back the page step of a failed load-more, so a retry asks for the same page. For
        // example, index 2 fails and becomes 1, and the next pull asks for 2 again.
        if (requestCode == 10003) {
            index--;
        }
    }

    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each button stores its tag under its own view id. Some tags hold the order number as
            // a String, and others hold the row position as an int used to index shopDataBeanList.
            switch (v.getId()) {
                case R.id.tv_abandon_order:
                    order_no = (String) v.getTag(R.id.tv_abandon_order);
                    Abandon_Order();
                    break;
                case R.id.tv_called:
                    int orderno_postiton = (int) v.getTag(R.id.tv_called);
                    // Dials the shop's mobile number from the row at the tagged position.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shopDataBeanList.get(orderno_postiton).getShopmobile()));

                    // The call starts only when CALL_PHONE is already granted; otherwise the tap
                    // has no effect.
                    if ((ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)) == PackageManager.PERMISSION_GRANTED) {
                        getContext().startActivity(intent);
                    }
                    break;
                case R.id.tv_refund:
                    order_no = (String) v.getTag(R.id.tv_refund);
                    ApplyRefund();
                    break;
                case R.id.tv_myorder_chat:
                    int myorder_chat_postiton = (int) v.getTag(R.id.tv_myorder_chat);
                    // Collects the shop's chat user, name, order and location from the row, then
                    // opens a one-to-one chat with them.
                    String im_username = shopDataBeanList.get(myorder_chat_postiton).getUsername_im();
                    String shop_name = shopDataBeanList.get(myorder_chat_postiton).getHandleshopname();
                    String orderno = shopDataBeanList.get(myorder_chat_postiton).getOrderno();
                    String uid = shopDataBeanList.get(myorder_chat_postiton).getUid();
                    String str_latitude = String.valueOf(shopDataBeanList.get(myorder_chat_postiton).getLatitude());
                    String str_longitude = String.valueOf(shopDataBeanList.get(myorder_chat_postiton).getLongitude());
                    String str_addr = shopDataBeanList.get(myorder_chat_postiton).getAddr();
                    ChatActivity.navToChat(mContext, im_username, shop_name, orderno, uid, str_latitude, str_longitude, str_addr, TIMConversationType.C2C);

                    break;
                case R.id.tv_myorder_delayed:
                    order_no = (String) v.getTag(R.id.tv_myorder_delayed);
                    // Date picked in the wheel dialog goes straight into time, a progress dialog
                    // shows, and 10007 sends the new end date.
                    DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(mContext,
                            new DateChooseWheelViewDialog.DateChooseInterface() {

                                @Override
                                public void getDateTime(String time, boolean longTimeChecked) {
                                    showMyDialog();
                                    // The qualified name sets the field, which the callback
                                    // parameter of the same name hides.
                                    MyOrderFragment3.this.time=time;
                                    request( 10007, true);
                                }
                            });
                    startDateChooseDialog.setDateDialogTitle("选择时间");
                    startDateChooseDialog.showDateChooseDialog();
                    break;
                case R.id.tv_myorder_reminder:
                    order_no = (String) v.getTag(R.id.tv_myorder_reminder);
                    // Sends 10006 for this order with no confirmation step.
                    request(10006, true);

                    break;
                case R.id.tv_warranty_completed:
                    order_no = (String) v.getTag(R.id.tv_warranty_completed);
                    request( 10004, true);
                    break;
                case R.id.tv_estimated_time:
                    int estimated_time_postiton = (int) v.getTag(R.id.tv_estimated_time);
                    Intent intent2 = new Intent(getContext(), BaseWebActivity.class);
                    // Opens the estimate web page, whose address is built from the order number of
                    // the tagged row.
                    intent2.putExtra("url", "https://admin.orders.example/index.php/home/Order/showEstimateByUser/orderno/"
                            + shopDataBeanList.get(estimated_time_postiton).getOrderno() + ".html");
                    intent2.putExtra("title", "预计完成时间");
                    getContext().startActivity(intent2);

                    break;

                default:
                    break;
            }
        }
    };
    private AdapterView.OnItemClickListener onListViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /**
     * Asks for confirmation first. Only the positive button sends 10002, and the negative button
     * just closes the dialog.
     */
    private void Abandon_Order() {
        new AlertDialog.Builder(mContext).setTitle("提示")
                .setMessage("是否放弃订单")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request(10002, true);
                    }
                })
                .setNegativeButton("返回", null).show();
    }

    private void ApplyRefund() {
        // A fresh EditText for each dialog, kept in the field so doInBackground can read what was
        // typed when 10005 runs.
        et_refund_reason = new EditText(mContext);
        et_refund_reason.setHint("请输入退款原因");
        new AlertDialog.Builder(mContext).setTitle("提示:是否申请退款?")
                .setView(et_refund_reason)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request(10005, true);
                    }
                })
                .setNegativeButton("返回", null).show();
    }

    /**
     * Opens a comment web page for order_no. Type 1 follows a successful abandon and any other
     * value follows a completed warranty; the two differ only in the address path.
     */
    private void Evaluate(int type) {
        if (type == 1) {
            Intent intent1 = new Intent(getActivity(), BaseWebActivity.class);
            intent1.putExtra("url", "https://admin.orders.example/index.php/home/Mycomment/index/orderno/" + order_no + ".html");
            intent1.putExtra("title", "评价商家");
            startActivity(intent1);
        } else {
            Intent intent1 = new Intent(getActivity(), BaseWebActivity.class);
            intent1.putExtra("url", "https://admin.orders.example/index.php/home/Mycomment/userCommentEx/orderno/" + order_no + ".html");
            intent1.putExtra("title", "评价商家");
            startActivity(intent1);
        }

    }

    /**
     * First step of a date-then-time choice. A pick stores the date in data and opens GetData,
     * whose pick sends 10007.
     */
    private void GetDelayTime() {
        DatePickerDialog picker = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                showDate.set(Calendar.YEAR, year);
                // DatePicker months count from zero, like Calendar.MONTH, so the value is stored
                // without change.
                showDate.set(Calendar.MONTH, monthOfYear);
                showDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                data = String.valueOf(DateFormat.format("yyyy-MM-dd", showDate));
                GetData();
            }
        }, showDate.get(Calendar.YEAR), showDate.get(Calendar.MONTH), showDate.get(Calendar.DAY_OF_MONTH));
        picker.show();

    }

    private void GetData() {

        TimePickerDialog time = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                showDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                showDate.set(Calendar.MINUTE, minute);
                // Joins the stored date and the picked hour and minute with one space into time,
                // then sends it with 10007.
                MyOrderFragment3.this.time = data + " " + DateFormat.format("hh:mm", showDate);
                request(10007, true);
            }
        }, showDate.get(Calendar.HOUR_OF_DAY), showDate.get(Calendar.MINUTE), false);
        time.show();

    }
}
