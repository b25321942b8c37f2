/*
 * Lists one user's commission records with status "01", 12 rows per page, from the
 * ListMyYongjinByUserID service, with pull-to-refresh and pull-up loading. onCreateFragmentView
 * inflates my_order_page2 and wires the swipe listeners, and then Data() creates the lists and
 * sends the first-page request. The codes given to request are the ones doInBackground uses to
 * build the HTTP call and onSuccess and onFailure use to update the screen. index,
 * shareOrderBeanListone and listAdapter carry state between calls. Unlike a setEmptyView binding,
 * the empty layout here is shown or hidden by hand after each refresh.
 */
package hz.resfine.helpme_repair.activity.cart.commission_statistics;

import android.graphics.Color;
import android.os.Bundle;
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

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseFragment;
import hz.resfine.helpme_repair.activity.adapter.CommissionAdapter;
import hz.resfine.helpme_repair.model.CommissionBean;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CommissionFragment2 extends BaseFragment {

    //首次加载/下拉刷新
    private static final int REQUEST_1 = 10001;
    //上拉加载更多
    private static final int REQUEST_2 = 10002;

    private ListView order_page2list;
    /**
     * Built on each refresh that returns rows; load-more reuses it and passes it the accumulated
     * list.
     */
    private CommissionAdapter<?> listAdapter;
    //设置下拉控件
    private MySwipeRefreshLayout myswipeLayout;
    //当前页码
    private int index = 0;
    //列表当前展示的数据
    private List<CommissionBean.DataBean> shareOrderBeanListone;
    //加载更多时取到的新数据
    private List<CommissionBean.DataBean> shareOrderBeanListtwo;
    //空页面
    private RelativeLayout rl_order_empty;

    /**
     * Text form of index sent as curpage by load-more; onRefresh writes "0" here, yet the
     * first-page request uses its own literal "0".
     */
    private String str_page;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.my_order_page2, null);
        init(root);
        // Data() comes after init so the views that the first response updates are already looked
        // up.
        Data();
        return root;
    }

    private void init(View root) {
        rl_order_empty = (RelativeLayout) root.findViewById(R.id.rl_order_empty);

        order_page2list = (ListView) root.findViewById(R.id.order_page2list);
        myswipeLayout = (MySwipeRefreshLayout) root.findViewById(R.id.myswipeLayout);
        myswipeLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED);
        myswipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                str_page="0";
                request(REQUEST_1, true);

            }
        });
        myswipeLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Raised before the request: after a refresh index is 0, so pull-ups ask for
                // curpage 1, then 2, then 3.
                index++;
                if (index > 0) {
                    request(REQUEST_2, true);
                }
            }
        });
    }

    private void Data() {
        // Starting with empty lists lets a null data response still leave something non-null to
        // bind or append to.
        shareOrderBeanListone = new ArrayList<>();
        shareOrderBeanListtwo = new ArrayList<>();
        request(REQUEST_1, true);
    }


    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case REQUEST_1: {
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("status", "01");
                // The first page is always curpage 0, independent of index.
                params.put("curpage", "0");
                params.put("pagesize", "12");
                return action.getCommissionBean("https://admin.repairshop.example/index.php/APIService/UserApi/ListMyYongjinByUserID", params);
            }
            case REQUEST_2: {
                // Read after onLoad's increment, so this is the page being added.
                str_page = String.valueOf(index);
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("status", "01");
                params.put("curpage", str_page);
                params.put("pagesize", "12");
                return action.getCommissionBean("https://admin.repairshop.example/index.php/APIService/UserApi/ListMyYongjinByUserID", params);
            }

        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case REQUEST_1: {
                CommissionBean shareOrderBean1 = (CommissionBean) result;
                myswipeLayout.setRefreshing(false);
                index = 0;//第一页到了才重置页码，刷新失败时仍接着已显示的页
                // With null data the previous list is kept and checked again below.
                if (shareOrderBean1.getData() != null) {
                    shareOrderBeanListone = shareOrderBean1.getData();
                }
                // Only a non-empty first page gets a new adapter; with an empty page the adapter
                // from an earlier refresh, if any, stays bound and only the empty layout is shown.
                if (shareOrderBeanListone != null && !shareOrderBeanListone.isEmpty()) {
                    listAdapter = new CommissionAdapter(getActivity(), shareOrderBeanListone);
                    order_page2list.setAdapter(listAdapter);
                    order_page2list.setOnItemClickListener(onListViewItemClickListener);
                    // Hidden by hand because this list uses no setEmptyView binding.
                    rl_order_empty.setVisibility(View.GONE);
                }else {
                    rl_order_empty.setVisibility(View.VISIBLE);
                }
                break;
            }
            case REQUEST_2: {
                CommissionBean shareOrderBean2 = (CommissionBean) result;
                myswipeLayout.setLoading(false);
                shareOrderBeanListtwo.clear();//只追加本次加载的一页
                // Null data leaves shareOrderBeanListtwo as the just-cleared list, so the page
                // adds nothing.
                if (shareOrderBean2.getData() != null) {
                    shareOrderBeanListtwo = shareOrderBean2.getData();
                }
                // An empty page leaves index advanced; if page 4 comes back empty the next pull-up
                // asks for 5.
                if (shareOrderBeanListtwo != null && !shareOrderBeanListtwo.isEmpty()) {
                    // addAll copies the elements, so the clear on the next load-more does not
                    // touch the shown rows.
                    shareOrderBeanListone.addAll(shareOrderBeanListtwo);
                    listAdapter.setList((ArrayList) shareOrderBeanListone);
                    // Redraws the list with the new page after the existing ones.
                    listAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // Stops both spinners, since it is not checked which one is running.
        myswipeLayout.setRefreshing(false);
        myswipeLayout.setLoading(false);
        // Example: a failed request for curpage 3 sets index back to 2, so the next pull-up asks
        // for 3 again.
        if (requestCode == REQUEST_2) {
            index--;//下次上拉重新加载这一页
        }
        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Row clicks are received and do nothing.
     */
    private AdapterView.OnItemClickListener onListViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

}
