/*
 * Lists the shop's historical orders five per page, with pull-to-refresh and load-more. Request
 * 10001 always fetches page 0 and rebuilds the adapter around stopDataBeanList. Request 10003
 * fetches page index and appends to that same list, so it needs 10001 to have created the adapter
 * first. The field index is the state they share: refresh sets it to 0, load-more raises it before
 * requesting, and onFailure lowers it after a failed 10003. Each success case stops its own
 * spinner, and onFailure stops both.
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
import hz.resfine.helpme_repair.model.Query_MyOrder;
import hz.resfine.helpme_repair.model.ShopWaitingListBean;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史订单
 */
public class HistoricalOrderActivity extends BaseActivity {
    private TextView tv_head_title;
    private ImageView img_left;
    private ListView order_page5list;
    /**
     * Zero-based number of the last page requested; it is 0 after the first load or a refresh.
     */
    private int index = 0;
    private String order_no;
    private RelativeLayout rl_order_empty;
    private MySwipeRefreshLayout myswipeLayout;
    /**
     * Rows currently shown by the adapter; 10001 swaps in a new list, and 10003 appends to the
     * existing one in place.
     */
    private List<ShopWaitingListBean.DataBean> stopDataBeanList;
    /**
     * Holds only the page most recently returned by load-more, until it is appended.
     */
    private List<ShopWaitingListBean.DataBean> addstopDataBeanList;
    private MyBusinessHasBeenCompletedAdapter<?> myBusinessHasBeenCompletedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historical_order);
        init();
        Data();
    }

    /**
     * 初始化控件
     */
    private void init() {
        rl_order_empty = (RelativeLayout) findViewById(R.id.rl_order_empty);
        order_page5list = (ListView) findViewById(R.id.order_page5list);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        img_left = (ImageView) findViewById(R.id.img_left);
        myswipeLayout = (MySwipeRefreshLayout) findViewById(R.id.myswipeLayout);
        myswipeLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED);
        myswipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh fetches page 0 again and restarts paging, so the next
                // load-more asks for page 1.
                index = 0;
                request(10001, true);
            }
        });
        // Load-more raises index before the request, so after the first load (index 0) the first
        // pull asks for curpage "1", the next one for "2", and so on.
        myswipeLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                index = index + 1;
                if (index > 0) {
                    request(10003, true);
                }
            }
        });
    }

    /**
     * 数据
     */
    private void Data() {
        // Starting with an empty list means that, if the first reply has no data, the 10001 branch
        // still builds an adapter, and the empty view can show.
        stopDataBeanList = new ArrayList<>();
        tv_head_title.setText("历史订单");
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(mOnClick);
        request(10001, true);
    }

    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_left:
                    finish();
                    break;
            }
        }
    };

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        Object resultCode = null;
        switch (requestCode) {
            case 10001:
                HomeAction homeAction6 = new HomeAction(mContext);
                RequestParams requestParams6 = new RequestParams();
                requestParams6.put("userid", "");
                requestParams6.put("shopid", TotalFunction.ReadData(mContext, "SHOP_ID"));
                requestParams6.put("pagesize", "5");
                // The first-page request always sends curpage "0" with pagesize "5", whatever
                // index holds.
                requestParams6.put("curpage", "0");
                resultCode = homeAction6.shopWaitingListBean("https://admin.repair-service.example/index.php/APIService/OrderApi/GetOrderByHistory", requestParams6);
                break;
            case 10002:
                HomeAction homeAction7 = new HomeAction(mContext);
                RequestParams requestParams7 = new RequestParams();
                requestParams7.put("orderno", order_no);
                resultCode = homeAction7.query_MyOrder("https://admin.repair-service.example/index.php/APIService/OrderApi/CancelOrder", requestParams7);
                break;
            case 10003:
                // curpage is read from index when this branch runs, so it reflects the value set
                // in onLoad or lowered by onFailure.
                String curpage = String.valueOf(index);
                HomeAction homeAction = new HomeAction(mContext);
                RequestParams requestParams = new RequestParams();
                requestParams.put("userid", "");
                requestParams.put("shopid", TotalFunction.ReadData(mContext, "SHOP_ID"));
                requestParams.put("pagesize", "5");
                requestParams.put("curpage", curpage);
                resultCode = homeAction.shopWaitingListBean("https://admin.repair-service.example"
                        + "/index.php/APIService/OrderApi/GetOrderByHistory", requestParams);
                break;
            default:
                resultCode = super.doInBackground(requestCode);
                break;
        }
        return resultCode;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 10001:
                ShopWaitingListBean shopWaitingListBean = (ShopWaitingListBean) result;
                myswipeLayout.setRefreshing(false);
                // If the reply carries no data, the previous list is kept, so a refresh that
                // returns null leaves the old rows on screen.
                if (shopWaitingListBean.getData() != null) {
                    stopDataBeanList = shopWaitingListBean.getData();
                }

                if (stopDataBeanList != null) {
                    // A fresh adapter is built on every page-0 load; later 10003 results append to
                    // stopDataBeanList and notify this adapter.
                    myBusinessHasBeenCompletedAdapter = new MyBusinessHasBeenCompletedAdapter<>(mContext, stopDataBeanList);
                    order_page5list.setAdapter(myBusinessHasBeenCompletedAdapter);
                    order_page5list.setOnItemClickListener(onListViewItemClickListener);
                    myBusinessHasBeenCompletedAdapter.notifyDataSetChanged();
                    // setEmptyView lets the ListView show or hide rl_order_empty according to
                    // whether the adapter has rows, which overrides the VISIBLE set just before.
                    rl_order_empty.setVisibility(View.VISIBLE);
                    order_page5list.setEmptyView(rl_order_empty);
                }
                break;
            case 10002:
                Query_MyOrder query_myorderSETS = (Query_MyOrder) result;
                // Only the message "true" triggers the page-0 reload; any other message leaves the
                // list unchanged.
                if (query_myorderSETS.getMsg().equals("true")) {
                    request(10001, true);
                    myBusinessHasBeenCompletedAdapter.notifyDataSetChanged();
                }
                break;
            case 10003:
                ShopWaitingListBean moreWaitingListBean = (ShopWaitingListBean) result;
                myswipeLayout.setLoading(false);
                // 每次都取本页数据，避免沿用上一页的结果
                addstopDataBeanList = moreWaitingListBean.getData();
                // A null or empty page shows the no-more-orders toast instead of changing the
                // list.
                if (addstopDataBeanList != null && !addstopDataBeanList.isEmpty()) {
                    stopDataBeanList.addAll(addstopDataBeanList);
                    myBusinessHasBeenCompletedAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, "没有更多订单", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Taps on rows reach this listener, and its body does nothing.
     */
    private AdapterView.OnItemClickListener onListViewItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }


    };

    /**
     * Stops both spinners whatever request failed. For a failed 10003, index drops back by one:
     * for example, a failure at 2 returns it to 1, so the next load-more asks for page 2 again.
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        myswipeLayout.setRefreshing(false);
        myswipeLayout.setLoading(false);
        if (requestCode == 10003) {
            index--;// 未取到的页，下次加载更多再取
        }
        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();

    }
}
