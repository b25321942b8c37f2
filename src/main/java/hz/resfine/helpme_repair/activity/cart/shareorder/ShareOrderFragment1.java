/*
 * Shows one combined list of share orders drawn from two sources, fetched page by page, with
 * pull-to-refresh and pull-up loading. The request id picks the call: 10001 and 10002 fetch page 0
 * of sources 1 and 2, and 10003 and 10004 fetch page index of each. onSuccess tags each item with
 * its source through distribution grade, gathers the batch in its own list and appends it to
 * shareOrderBeanListone, which backs the adapter. Refresh replaces the first page and load-more
 * appends. A failed source-1 page rolls index back so that page can be requested again.
 */
package hz.resfine.helpme_repair.activity.cart.shareorder;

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
import hz.resfine.helpme_repair.activity.adapter.ShareOrderAdapter;
import hz.resfine.helpme_repair.model.ShareOrderBean;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部
 */

public class ShareOrderFragment1 extends BaseFragment {

    /**
     * 上下拉刷新
     */
    private MySwipeRefreshLayout myswipeLayout;
    /**
     * index
     */
    private int index = 0;
    /**
     * 页码
     */
    private String str_page;

    /**
     * 数据为空
     */
    private RelativeLayout rl_order_empty;

    /**
     * listview
     */
    private ListView order_page1list;

    /**
     * 订单数据
     */
    private List<ShareOrderBean.DataBean> shareOrderBeanListone;//list数据
    /**
     * Holds source 2's first page; it is cleared only on refresh, so it keeps that page until
     * then.
     */
    private List<ShareOrderBean.DataBean> shareOrderBeanListtwo;//list数据
    /**
     * Scratch list for one load-more page from source 1, cleared before each batch is copied in.
     */
    private List<ShareOrderBean.DataBean> shareOrderBeanListthree;//list数据
    /**
     * Same role as shareOrderBeanListthree, for source 2.
     */
    private List<ShareOrderBean.DataBean> shareOrderBeanListfour;//list数据

    /**
     * Points at the last item appended; each loop reassigns it, so it carries no lasting state.
     */
    private ShareOrderBean.DataBean currentShareOrderBean;

    /**
     * listAdapter
     */
    private ShareOrderAdapter<?> listAdapter;

    /***************************************************************************************************************************** onCreateFragmentView */

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init runs before Data, but the lists that Data creates are touched only when the refresh
        // and load listeners fire later.
        View view = inflater.inflate(R.layout.my_order_page1, null);
        init(view);
        Data();
        return view;
    }

    /******************************************************************************************* 控件初始化 */

    /**
     * 控件初始化
     *
     * @param v v
     */
    private void init(View v) {
        rl_order_empty=(RelativeLayout) v.findViewById(R.id.rl_order_empty);
        order_page1list= (ListView) v.findViewById(R.id.order_page1list);
        myswipeLayout= (MySwipeRefreshLayout) v.findViewById(R.id.myswipeLayout);
        myswipeLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED);
        myswipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // First-page requests always send page "0"; str_page is overwritten from index
                // only by the load-more requests.
                str_page= "0";

                // Source 2's first page and both load-more buffers are emptied before refetching;
                // the combined list is left to the 10001 success path.
                shareOrderBeanListtwo.clear();
                shareOrderBeanListthree.clear();
                shareOrderBeanListfour.clear();

                // The two first-page requests are independent; 10002 appends to whatever
                // shareOrderBeanListone holds when it completes.
                request(10001, true);
                request(10002, true);//下拉刷新数据

            }
        });

        myswipeLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // index counts pages loaded beyond page 0, so the first pull-up after a refresh
                // asks both sources for page 1, the next for page 2, and so on.
                index++;
                if (index > 0) {
                    request(10003, true);
                    request(10004, true);
                }
            }
        });

    }

    /**
     * 数据初始化
     */
    private void Data() {
        // The lists are created before the first requests so that the success paths can add to
        // them.
        currentShareOrderBean=new ShareOrderBean.DataBean();
        shareOrderBeanListone=new ArrayList<ShareOrderBean.DataBean>();
        shareOrderBeanListtwo=new ArrayList<ShareOrderBean.DataBean>();
        shareOrderBeanListthree=new ArrayList<ShareOrderBean.DataBean>();
        shareOrderBeanListfour=new ArrayList<ShareOrderBean.DataBean>();

        request(10001, true);
        request(10002, true);//获取数据

    }

    /*****************************************************************************************************************************  request */

    @Override
    public Object doInBackground(int requestId) throws HttpException {

        switch (requestId) {
            case 10001:
                HomeAction action = new HomeAction(mContext);

                RequestParams params = new RequestParams();
                // The stored user id is read again on every request.
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));//用户ID
                params.put("source", "1");//数据来源
                // First-page requests hard-code page 0 and a page size of 12.
                params.put("curpage", "0");//当前页
                params.put("pagesize", "12");//页大小

                return action.getShareOrderBean("https://admin.example/index.php/APIService/UserApi/ListMyShareOrderByUserID", params);
            case 10002:
                action = new HomeAction(mContext);

                params = new RequestParams();
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));//用户ID
                params.put("source", "2");//数据来源
                params.put("curpage", "0");//当前页
                params.put("pagesize", "12");//页大小

                return action.getShareOrderBean("https://admin.example/index.php/APIService/UserApi/ListMyShareOrderByUserID", params);
            case  10003:
                // The page number is read from index when the request is built; 10004 reads the
                // same index, so both sources load the same page number.
                str_page = String.valueOf(index);
                action = new HomeAction(mContext);

                params = new RequestParams();
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));//用户ID
                params.put("source", "1");//数据来源
                params.put("curpage", str_page);//当前页
                params.put("pagesize", "12");//页大小

                return action.getShareOrderBean("https://admin.example/index.php/APIService/UserApi/ListMyShareOrderByUserID", params);
            case  10004:
                str_page = String.valueOf(index);
                action = new HomeAction(mContext);

                params = new RequestParams();
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));//用户ID
                params.put("source", "2");//数据来源
                params.put("curpage", str_page);//当前页
                params.put("pagesize", "12");//页大小

                return action.getShareOrderBean("https://admin.example/index.php/APIService/UserApi/ListMyShareOrderByUserID", params);
            default:
                // Any other id falls through to BaseFragment.
                return super.doInBackground(requestId);
        }
    }

    /*****************************************************************************************************************************  onSuccess */

    @Override
    public void onSuccess(int requestId, Object data) {
        switch (requestId) {
            case 10001:
                ShareOrderBean bean = (ShareOrderBean) data;
                // Only the source-1 first page stops the refresh spinner; the 10002 path leaves it
                // running.
                myswipeLayout.setRefreshing(false);
                shareOrderBeanListone.clear();// 第一页到了才换掉旧数据和页码，刷新失败时仍显示
                // Resets load-more so that the next pull-up asks for page 1 again.
                index = 0;

                if (bean.getData()!=null) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        // Marks each item as coming from source 1; the source-2 paths set "2"
                        // instead.
                        bean.getData().get(i).setDistribution_grade("1");

                        currentShareOrderBean = bean.getData().get(i);
                        shareOrderBeanListone.add(currentShareOrderBean);
                    }
                }

                if (shareOrderBeanListone != null && !shareOrderBeanListone.isEmpty()) {

                    // A new adapter over shareOrderBeanListone is built on each non-empty first
                    // page. When the list is empty, the empty view is shown and the previous
                    // adapter stays attached.
                    listAdapter = new ShareOrderAdapter<ShareOrderBean.DataBean>(getActivity(), shareOrderBeanListone);
                    order_page1list.setAdapter(listAdapter);
                    order_page1list.setOnItemClickListener(onListViewItemClickListener);

                    rl_order_empty.setVisibility(View.GONE);
                } else {
                    rl_order_empty.setVisibility(View.VISIBLE);
                }

                break;
            case 10002:
                ShareOrderBean ylbBean = (ShareOrderBean) data;

                if (ylbBean.getData()!=null) {
                    for (int i = 0; i < ylbBean.getData().size(); i++) {
                        ylbBean.getData().get(i).setDistribution_grade("2");

                        currentShareOrderBean = ylbBean.getData().get(i);
                        shareOrderBeanListtwo.add(currentShareOrderBean);
                    }
                }

                if (shareOrderBeanListtwo != null && !shareOrderBeanListtwo.isEmpty()) {
                    // Source-2 rows go after any source-1 rows already present; 12 rows from
                    // source 1 and 5 from source 2 give 17.
                    shareOrderBeanListone.addAll(shareOrderBeanListtwo);

                    // 来源1无数据时列表尚未创建
                    if (listAdapter == null) {
                        listAdapter = new ShareOrderAdapter<ShareOrderBean.DataBean>(getActivity(), shareOrderBeanListone);
                        order_page1list.setAdapter(listAdapter);
                        order_page1list.setOnItemClickListener(onListViewItemClickListener);
                    } else {
                        // setList is given the same combined list, and notifyDataSetChanged
                        // redraws the appended rows.
                        listAdapter.setList((ArrayList) shareOrderBeanListone);
                        listAdapter.notifyDataSetChanged();
                    }
                    rl_order_empty.setVisibility(View.GONE);

                }
                break;
            case 10003:
                bean = (ShareOrderBean) data;
                myswipeLayout.setLoading(false);

                // 只追加本次加载的一页
                shareOrderBeanListthree.clear();
                if (bean.getData()!=null) {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        bean.getData().get(i).setDistribution_grade("1");

                        currentShareOrderBean = bean.getData().get(i);
                        shareOrderBeanListthree.add(currentShareOrderBean);
                    }
                }

                // An empty page appends nothing and leaves both the list and the empty view as
                // they were.
                if (shareOrderBeanListthree != null && !shareOrderBeanListthree.isEmpty()) {
                    shareOrderBeanListone.addAll(shareOrderBeanListthree);

                    // Reuses the adapter created by a first-page success and redraws it with the
                    // page just appended.
                    listAdapter.setList((ArrayList) shareOrderBeanListone);
                    listAdapter.notifyDataSetChanged();

                }

                break;
            case 10004:
                ylbBean = (ShareOrderBean) data;
                myswipeLayout.setLoading(false);

                // 只追加本次加载的一页
                shareOrderBeanListfour.clear();
                if (ylbBean.getData()!=null) {
                    for (int i = 0; i < ylbBean.getData().size(); i++) {
                        ylbBean.getData().get(i).setDistribution_grade("2");

                        currentShareOrderBean = ylbBean.getData().get(i);
                        shareOrderBeanListfour.add(currentShareOrderBean);
                    }
                }

                // Same as the source-1 load-more path, with the rows tagged 2.
                if (shareOrderBeanListfour != null && !shareOrderBeanListfour.isEmpty()) {
                    shareOrderBeanListone.addAll(shareOrderBeanListfour);

                    listAdapter.setList((ArrayList) shareOrderBeanListone);
                    listAdapter.notifyDataSetChanged();

                }
                break;
        }
    }

    @Override
    public void onFailure(int requestId, int statusCode, Object data) {
        // Both spinners are stopped, whichever request failed.
        super.onFailure(requestId, statusCode, data);
        myswipeLayout.setRefreshing(false);
        myswipeLayout.setLoading(false);
        // Only a failed source-1 page rolls index back; a failed page 2 sets index to 1, so the
        // next pull-up asks for page 2 again.
        if (requestId == 10003) {
            index--;//下次上拉重新加载这一页
        }
        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
    }


    /************************************************************************************  OnItemClickListener  */

    /**
     * OnItemClickListener
     */
    private AdapterView.OnItemClickListener onListViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
        }
    };

}
