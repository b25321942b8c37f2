/*
 * Shows the user's past orders in a paged list with pull-to-refresh and load-more. Request 10001
 * fetches page "0" and builds a new adapter, and request 10002 fetches the page given by index and
 * appends its rows. index is the page counter shared by the refresh, load and failure handlers.
 * Refresh resets it to 0 and load-more increments it before requesting. A failed load-more
 * decrements it, so the same page is asked for again next time. Both requests send the stored user
 * id and a page size of 8.
 */
package hz.resfine.helpme_repair.activity.cart;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.activity.adapter.MyOrderHasBeenCompletedAdapter;
import hz.resfine.helpme_repair.model.Query_MyOrder;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HistoricalOrderActivity extends BaseActivity{

    private ImageView img_left;
    private TextView tv_head_title;
    private RelativeLayout rl_order_empty; //没有数据
    private ListView order_page5list; //订单数据
    private MyOrderHasBeenCompletedAdapter<?> myBusinessHasBeenCompletedAdapter;
    /**
     * This list is bound to the adapter. Each first-page response replaces it, and load-more pages
     * are appended to it.
     */
    private List<Query_MyOrder.DataBean> stopDataBeanList;
    /**
     * Holds only the most recent load-more page.
     */
    private List<Query_MyOrder.DataBean> addstopDataBeanList;
    private MySwipeRefreshLayout myswipeLayout;
    /**
     * Set to "0" on refresh and to the text of index in the load-more background step; the
     * first-page request sends a literal "0" instead.
     */
    private String str_page;
    /**
     * Number of the last page requested, with 0 for the first page.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historical_order);
        // The loading dialog opened here is dismissed when the first-page response arrives in
        // onSuccess.
        showMyDialog();
        init();
        Data();
    }

    private void init(){
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        rl_order_empty = (RelativeLayout) findViewById(R.id.rl_order_empty);
        order_page5list = (ListView) findViewById(R.id.order_page5list);

        myswipeLayout = (MySwipeRefreshLayout) findViewById(R.id.myswipeLayout);
        myswipeLayout.setColorSchemeColors(Color.parseColor("#ff9e1e"), Color.BLUE, Color.RED);
        myswipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the counter makes the next load-more ask for page 1 again.
                index = 0;
                str_page = "0";
                request(10001, true);
            }
        });
        myswipeLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The counter goes up before the request. After the first page (index 0),
                // successive loads send curpage "1", then "2", and so on.
                index++;
                if (index > 0) {
                    request(10002, true);
                }
            }
        });
    }


    /**给控件中的内容赋值*/
    private void Data(){
        img_left.setVisibility(View.VISIBLE);tv_head_title.setText("历史订单");
        img_left.setOnClickListener(myOnClickListener);
        stopDataBeanList = new ArrayList<>();
        request(10001,true);
    }

    //请求数据
    @Override
    public Object doInBackground(final int requestCode) throws HttpException {
        Object response;
        switch (requestCode) {
            case 10001: //第一页
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                // The user id comes from stored data under the key "USER_ID".
                params.put("userid", TotalFunction.ReadData(mContext,"USER_ID")); //用户id
                params.put("shopid","");
                params.put("curpage", "0"); //页码
                params.put("pagesize", "8"); //每页多少
                response = action.query_MyOrder("https://backend.example/index.php/APIService/OrderApi/GetOrderByHistory", params);
                return response;
            case 10002: //加载更多
                // The page number is read from index at the time the background step runs. For
                // example, index 3 sends curpage "3".
                str_page = String.valueOf(index);
                HomeAction actions = new HomeAction(mContext);
                RequestParams params2 = new RequestParams();
                params2.put("userid",TotalFunction.ReadData(mContext,"USER_ID")); //用户id
                params2.put("shopid","");
                params2.put("curpage",str_page); //页码
                params2.put("pagesize","8"); //每页多少
                response = actions.query_MyOrder("https://backend.example/index.php/APIService/OrderApi/GetOrderByHistory", params2);
                return response;
        }
        return super.doInBackground(requestCode);
    }


    //请求成功
    @Override
    public void onSuccess(int requestCode, Object result) {
        Query_MyOrder queryResult;
        switch (requestCode) {
            case 10001: //第一页
                queryResult = (Query_MyOrder) result;
                myswipeLayout.setRefreshing(false);
                if (dialog !=null){
                    dismissMyDialog();
                }
                // Null data becomes an empty list, so the adapter is still built and the empty
                // view can appear.
                if (queryResult.getData() != null){
                    stopDataBeanList = queryResult.getData();
                }else {
                    stopDataBeanList = new ArrayList<>();
                }
                if (stopDataBeanList != null){
                    // A new adapter is built on each first-page response, so a refresh drops every
                    // page appended earlier.
                    myBusinessHasBeenCompletedAdapter = new MyOrderHasBeenCompletedAdapter<>(mContext,stopDataBeanList);
                    order_page5list.setAdapter(myBusinessHasBeenCompletedAdapter);
                    order_page5list.setOnItemClickListener(onListViewItemClickListener);
                    rl_order_empty.setVisibility(View.VISIBLE);
                    // With an empty view set, the ListView shows rl_order_empty while the adapter
                    // has no rows and hides it otherwise.
                    order_page5list.setEmptyView(rl_order_empty);
                }
                break;
            case 10002: //加载更多
                queryResult = (Query_MyOrder) result;
                // The load indicator is stopped before the page is inspected, whether or not it
                // holds rows.
                myswipeLayout.setLoading(false);

                addstopDataBeanList = queryResult.getData();
                // A null or empty page shows the "no more orders" toast and appends nothing.
                if (addstopDataBeanList != null && !addstopDataBeanList.isEmpty()){
                    stopDataBeanList.addAll(addstopDataBeanList);
                    myBusinessHasBeenCompletedAdapter.setList((ArrayList) addstopDataBeanList);
                    myBusinessHasBeenCompletedAdapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(mContext,"没有更多订单",Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    //请求失败
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // Both indicators are stopped because the failure may come from either request.
        myswipeLayout.setRefreshing(false);
        myswipeLayout.setLoading(false);
        // Only a failed load-more rolls back the counter. For example, a failed request for page 2
        // returns index to 1, so the next pull asks for page 2 again.
        if (requestCode == 10002) {
            index--;
        }
        Toast.makeText(mContext,"请求失败", Toast.LENGTH_SHORT).show();
    }

    /***********************************************控件监听事件**********************************/
    //列表的监听事件
    private AdapterView.OnItemClickListener onListViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A tap on an order only stops the refresh indicator and opens nothing.
            myswipeLayout.setRefreshing(false);
        }
    };

    //点击事件
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.img_left: //返回
                    finish();
                    break;
            }
        }
    };
}
