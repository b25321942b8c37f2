/*
 * Shows a shop's past orders in a pull-to-refresh list that loads ten orders per page. Setup and
 * pull-down refresh use request code 10001, which fetches page 0 and rebuilds the adapter.
 * Load-more advances index and uses code 10002, which fetches that page and appends it. Each code
 * links doInBackground, which builds the HTTP call, to onSuccess and onFailure, which handle its
 * outcome, and index is the shared page cursor that a failed load-more rolls back.
 */
package hz.resfine.helpme_repair.activity.collection;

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
import hz.resfine.helpme_repair.activity.adapter.MyBusinessHasBeenCompletedAdapter;
import hz.resfine.helpme_repair.model.ShopWaitingListBean;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopHistoricalOrderActivity extends BaseActivity {
    private ImageView img_left;
    private TextView tv_head_title;
    private RelativeLayout rl_order_empty;
    private ListView order_page5list;
    private List<ShopWaitingListBean.DataBean> stopDataBeanList;
    private MyBusinessHasBeenCompletedAdapter<?> myBusinessHasBeenCompletedAdapter;
    private MySwipeRefreshLayout myswipeLayout;

    /**
     * Holds only the page returned by the latest load-more, not the accumulated list.
     */
    private List<ShopWaitingListBean.DataBean> addstopDataBeanList;
    private String str_page;
    /**
     * Zero-based page number last asked for by load-more; 0 means only the first page has been
     * requested.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_historical_order);
        // init must run first because Data sets up views that init looks up, and its request's
        // response updates the list and swipe layout.
        init();
        Data();
    }

    private void init() {
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        rl_order_empty = (RelativeLayout) findViewById(R.id.rl_order_empty);
        order_page5list = (ListView) findViewById(R.id.order_page5list);
        myswipeLayout = (MySwipeRefreshLayout) findViewById(R.id.myswipeLayout);
        myswipeLayout.setColorSchemeColors(Color.parseColor("#ff9e1e"), Color.BLUE, Color.RED);
        myswipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting the cursor makes the next load-more ask for page 1 again.
                index = 0;
                str_page = "0";
                request(10001, true);
            }
        });
        myswipeLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // Example: with only the first page shown, index goes 0 to 1 and the request sends
                // curpage "1".
                index++;
                if (index > 0) {
                    request(10002, true);
                }

            }
        });
    }

    private void Data() {
        img_left.setVisibility(View.VISIBLE);
        tv_head_title.setText("历史订单");
        img_left.setOnClickListener(myOnClickListener);
        // Starts as an empty list so that a first response with no data still produces an adapter,
        // which makes the empty view appear.
        stopDataBeanList = new ArrayList<>();
        request(10001, true);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case 10001:
                HomeAction action = new HomeAction(mContext);
                RequestParams rp = new RequestParams();
                rp.put("shopid", TotalFunction.ReadData(mContext,
                        "SHOP_ID"));
                rp.put("userid", "");
                // Always page 0, whatever index holds, so a refresh starts the listing over.
                rp.put("curpage", "0");
                rp.put("pagesize", "10");
                return action.shopWaitingListBean("https://admin.repairshop.example/index.php/APIService/OrderApi/GetOrderByHistory", rp);
            case 10002:
                // Records the page being sent, taken from index at the moment the request is
                // built.
                str_page = String.valueOf(index);
                HomeAction action2 = new HomeAction(mContext);
                RequestParams rp2 = new RequestParams();
                rp2.put("shopid", TotalFunction.ReadData(mContext,
                        "SHOP_ID"));
                rp2.put("userid", "");
                rp2.put("curpage", str_page);
                rp2.put("pagesize", "10");
                return action2.shopWaitingListBean("https://admin.repairshop.example/index.php/APIService/OrderApi/GetOrderByHistory", rp2);
        }
        // Any other request code is left to BaseActivity.
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 10001:
                ShopWaitingListBean shopWaitingListBean = (ShopWaitingListBean) result;
                myswipeLayout.setRefreshing(false);
                // When the response has no data, the previous list is kept, so a refresh that
                // returns nothing leaves earlier orders on screen.
                if (shopWaitingListBean.getData() != null) {
                    stopDataBeanList = shopWaitingListBean.getData();
                }
                if (stopDataBeanList != null) {
                    myBusinessHasBeenCompletedAdapter = new MyBusinessHasBeenCompletedAdapter<>(
                            mContext, stopDataBeanList);
                    order_page5list.setAdapter(myBusinessHasBeenCompletedAdapter);
                    order_page5list
                            .setOnItemClickListener(onListViewItemClickListener);
                    rl_order_empty.setVisibility(View.VISIBLE);
                    // setEmptyView makes the ListView show or hide this layout according to
                    // whether its adapter is empty.
                    order_page5list.setEmptyView(rl_order_empty);
                }
                break;
            case 10002:
                ShopWaitingListBean moreWaitingListBean = (ShopWaitingListBean) result;
                myswipeLayout.setLoading(false);
                // 每次都取本页数据，避免沿用上一页的结果
                addstopDataBeanList = moreWaitingListBean.getData();
                // A null or empty page counts as the end of the list and does not roll index back.
                // Example: if page 3 comes back empty, index stays 3 and the next load-more asks
                // for page 4.
                if (addstopDataBeanList != null && !addstopDataBeanList.isEmpty()) {
                    // stopDataBeanList accumulates every loaded page, while the adapter's setList
                    // receives only the new page.
                    stopDataBeanList.addAll(addstopDataBeanList);
                    //同步数据
                    myBusinessHasBeenCompletedAdapter.setList((ArrayList) addstopDataBeanList);
                    myBusinessHasBeenCompletedAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, "没有更多订单", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // Both indicators are cleared because this handler serves the refresh request and the
        // load-more request alike.
        myswipeLayout.setRefreshing(false);
        myswipeLayout.setLoading(false);
        // Example: index 2, load-more raises it to 3, the call fails, it returns to 2, and the
        // next load-more requests page 3 again.
        if (requestCode == 10002) {
            index--;// 未取到的页，下次加载更多再取
        }
        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
    }

    // ListView子项点击监听器
    private AdapterView.OnItemClickListener onListViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                long l) {
            // A tap only stops the refresh indicator and opens nothing.
            myswipeLayout.setRefreshing(false);
        }
    };


    /**
     * 点击效果
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_left:
                    // The back arrow closes this screen.
                    finish();
                    break;
            }
        }
    };
}
