/*
 * Lists the current user's share orders whose handle status contains a fixed substring, gathered
 * from two sources of one service call. Creating the view binds the widgets and requests page 0 of
 * source 1 (10001) and source 2 (10002). Pull-down refresh repeats that pair, and load-more asks
 * both sources for page index (10003, 10004). Kept rows are tagged with distribution grade "1" or
 * "2" by source and merged into shareOrderBeanList, which the adapter shows. The empty panel is
 * switched by hand: 10001 shows it when source 1 has no match, and a non-empty source-2 page hides
 * it.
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
 * Every request code 10001-10004 needs a case in doInBackground, which sends the query, and in
 * onSuccess, which filters and merges the result.
 */
public class ShareOrderFragment3 extends BaseFragment {

    /**
     * Rows shown by the adapter, from both sources in the order responses are handled. It is
     * emptied only when a source-1 first page succeeds.
     */
    private List<ShareOrderBean.DataBean> shareOrderBeanList;  //1
    /**
     * Source-2 first-page matches. 10002 never clears it, so onRefresh does so before asking
     * again.
     */
    private List<ShareOrderBean.DataBean> shareOrderBeanListtwo;    //2
    /**
     * Holds only the latest source-1 load-more page, because 10003 clears it first.
     */
    private List<ShareOrderBean.DataBean> shareOrderBeanListthree;  //1
    /**
     * Holds only the latest source-2 load-more page, because 10004 clears it first.
     */
    private List<ShareOrderBean.DataBean> shareOrderBeanListfour;   //2



    /**
     * Last row that passed a filter, set just before it is added. Data starts it as an empty
     * DataBean.
     */
    private ShareOrderBean.DataBean currentShareOrderBean;
    private ListView order_page3list;

    private RelativeLayout rl_order_empty;
    private MySwipeRefreshLayout myswipeLayout;
    /**
     * Raised by 1 per load, lowered by 1 when 10003 fails, and reset to 0 when 10001 succeeds.
     */
    private int index = 0; // 当前页码
    /**
     * String copy of index made in 10003-10004 just before it becomes curpage.
     */
    private String str_page;

    /**
     * Stays null until a response brings a match: 10001 builds it only when source 1 has rows, and
     * otherwise 10002 builds it.
     */
    private ShareOrderAdapter<?> listAdapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the root's layout params are not applied against container.
        View view = inflater.inflate(R.layout.my_order_page3, null);
        // Views must be bound before Data sends requests, because onSuccess reads myswipeLayout,
        // order_page3list and rl_order_empty.
        init(view);
        Data();
        return view;
    }

    private void init(View v){
        rl_order_empty = (RelativeLayout)v.findViewById(R.id.rl_order_empty);
        order_page3list = (ListView) v.findViewById(R.id.order_page3list);
        myswipeLayout = (MySwipeRefreshLayout) v.findViewById(R.id.myswipeLayout);
        myswipeLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED);
        myswipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() { // 刷新事件

            @Override
            public void onRefresh() {
                // Refresh empties the page lists before asking for page 0 again; 10001 empties the
                // shown list and resets index, so refreshed rows do not pile up behind the old ones.
                str_page = "0";

                shareOrderBeanListtwo.clear();
                shareOrderBeanListthree.clear();
                shareOrderBeanListfour.clear();
                request(10001,true);
                request(10002,true);

            }
        });
        myswipeLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() { // 加载事件
                // index starts at 0 and a failed load only takes back its own step, so after the
                // increment this check always passes.
                index += 1;
                if(index>0){
                    // One shared index drives both sources. For example, after the first load each
                    // is asked for curpage "1" with 12 rows per page.
                    request(10003,true);
                    request(10004,true);
                }
            }

        });
    }

    /**
     * Allocates all four lists once, before any request, so the refresh listener and onSuccess can
     * use them without null checks. The null checks later on always pass.
     */
    private void Data(){
        shareOrderBeanList = new ArrayList<>();
        shareOrderBeanListtwo = new ArrayList<>();
        shareOrderBeanListthree = new ArrayList<>();
        shareOrderBeanListfour = new ArrayList<>();
        currentShareOrderBean = new ShareOrderBean.DataBean();


        request(10001,true);
        request(10002,true);
    }

    /**
     * For each code, builds the query from the stored USER_ID, the source number, curpage and a
     * page size of "12", and returns the bean HomeAction parses. The first-page codes send curpage
     * "0"; the load-more codes send index as it stands when the case runs. Unknown codes fall
     * through to the base class.
     */
    @Override
    public Object doInBackground(int requestCode)
            throws HttpException {
        switch (requestCode) {
            case 10001: {
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("source", "1");

                params.put("curpage", "0");
                params.put("pagesize", "12");

                ShareOrderBean shareOrderBean = action.getShareOrderBean("https://admin.repairservice.example/index.php/APIService/UserApi/ListMyShareOrderByUserID", params);



                return shareOrderBean;
            }
            case 10002: {
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("source", "2");

                params.put("curpage", "0");
                params.put("pagesize", "12");

                ShareOrderBean shareOrderBean = action.getShareOrderBean("https://admin.repairservice.example/index.php/APIService/UserApi/ListMyShareOrderByUserID", params);



                return shareOrderBean;
            }



            case 10003: {
                str_page = String.valueOf(index);
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("source", "1");

                params.put("curpage", str_page);
                params.put("pagesize", "12");

                ShareOrderBean shareOrderBean = action.getShareOrderBean("https://admin.repairservice.example/index.php/APIService/UserApi/ListMyShareOrderByUserID", params);



                return shareOrderBean;
            }
            case 10004: {
                str_page = String.valueOf(index);
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("source", "2");

                params.put("curpage", str_page);
                params.put("pagesize", "12");

                ShareOrderBean shareOrderBean = action.getShareOrderBean("https://admin.repairservice.example/index.php/APIService/UserApi/ListMyShareOrderByUserID", params);



                return shareOrderBean;
            }

        }
        return super.doInBackground(requestCode);

    }



    @Override
    public void onSuccess(int requestCode, Object result) {
        // 10001 creates the adapter, or 10002 when source 1 had no match. 10003-10004 append to
        // shareOrderBeanList and call setList on it, so they rely on an adapter already being set.
        switch (requestCode) {

            case 10001: // 下拉刷新的
                // Expects the ShareOrderBean that doInBackground returns for 10001.
                ShareOrderBean shareOrderBean = (ShareOrderBean)result;

                myswipeLayout.setRefreshing(false); // 下拉刷新控件设置为隐藏状态
                shareOrderBeanList.clear();// 第一页到了才换掉旧数据和页码，刷新失败时仍显示
                index = 0;
                if (shareOrderBean.getData() != null) {
                    for (int i = 0; i < shareOrderBean.getData().size(); i++) {
                        // contains keeps any status that includes the substring, not only an exact
                        // match. getHandlestatus() must be non-null for each row.
                        if (shareOrderBean.getData().get(i).getHandlestatus().contains("保修")) {

                            // Grade "1" records source 1; the source-2 cases write "2".
                            shareOrderBean.getData().get(i).setDistribution_grade("1");

                            currentShareOrderBean = shareOrderBean.getData().get(i);
                            shareOrderBeanList.add(currentShareOrderBean);

                        }

                    }


                }


                // With no source-1 match, no adapter is built and no item listener is attached;
                // the panel is shown instead. If an adapter existed, it still holds
                // shareOrderBeanList, which is now empty.
                if (shareOrderBeanList!=null && !shareOrderBeanList.isEmpty() ) {
                    listAdapter = new ShareOrderAdapter(
                            getActivity(), shareOrderBeanList);

                    order_page3list.setAdapter(listAdapter);
                    order_page3list.setOnItemClickListener(onListViewItemClickListener);
                    rl_order_empty.setVisibility(View.GONE);

                }else{
                    rl_order_empty.setVisibility(View.VISIBLE);
                }
                break;

            case 10002:
                // Does not clear shareOrderBeanList or stop the refresh spinner; it only appends
                // this page's matches.
                ShareOrderBean shareOrderBeantwo = (ShareOrderBean)result;
                if (shareOrderBeantwo.getData() != null) {
                    for (int i = 0; i < shareOrderBeantwo.getData().size(); i++) {
                        if (shareOrderBeantwo.getData().get(i).getHandlestatus().contains("保修")) {

                            shareOrderBeantwo.getData().get(i).setDistribution_grade("2");

                            currentShareOrderBean = shareOrderBeantwo.getData().get(i);
                            shareOrderBeanListtwo.add(currentShareOrderBean);

                        }

                    }
                }

                // An empty source-2 page leaves the list and the panel as they are.
                if(shareOrderBeanListtwo != null && !shareOrderBeanListtwo.isEmpty()){
                    shareOrderBeanList.addAll(shareOrderBeanListtwo);

                    // 来源1无数据时列表尚未创建
                    if (listAdapter == null) {
                        listAdapter = new ShareOrderAdapter(getActivity(), shareOrderBeanList);
                        order_page3list.setAdapter(listAdapter);
                    }
                    listAdapter.setList((ArrayList) shareOrderBeanList);
                    listAdapter.notifyDataSetChanged();
                    // A non-empty source-2 page hides the panel even if 10001 had shown it.
                    rl_order_empty.setVisibility(View.GONE);
                }
                break;
            case 10003: { // 下拉加载
                ShareOrderBean shareOrderBeanthree = (ShareOrderBean)result;
                // Both load-more cases hide the indicator, so it disappears as soon as either
                // response arrives.
                myswipeLayout.setLoading(false); // 下拉加载控件设置为隐藏状态
                // Emptied first so rows from an earlier load are not added again.
                shareOrderBeanListthree.clear();
                if (shareOrderBeanthree.getData() != null) {

                    for (int i = 0; i < shareOrderBeanthree.getData().size(); i++) {
                        if (shareOrderBeanthree.getData().get(i).getHandlestatus().contains("保修")) {

                            shareOrderBeanthree.getData().get(i).setDistribution_grade("1");

                            currentShareOrderBean = shareOrderBeanthree.getData().get(i);
                            shareOrderBeanListthree.add(currentShareOrderBean);

                        }

                    }


                }

                // Appends after the rows already shown, e.g. 24 shown plus 4 matches gives 28. The
                // panel is not touched here.
                if(shareOrderBeanListthree != null && !shareOrderBeanListthree.isEmpty()){
                    shareOrderBeanList.addAll(shareOrderBeanListthree);


                    listAdapter.setList((ArrayList) shareOrderBeanList);
                    listAdapter.notifyDataSetChanged();
                }

                break;

            }
            case 10004: { // 下拉加载
                ShareOrderBean shareOrderBeanfour = (ShareOrderBean)result;
                myswipeLayout.setLoading(false); // 下拉加载控件设置为隐藏状态
                // Mirrors 10003 for source 2, with grade "2".
                shareOrderBeanListfour.clear();
                if (shareOrderBeanfour.getData() != null) {

                    for (int i = 0; i < shareOrderBeanfour.getData().size(); i++) {
                        if (shareOrderBeanfour.getData().get(i).getHandlestatus().contains("保修")) {

                            shareOrderBeanfour.getData().get(i).setDistribution_grade("2");

                            currentShareOrderBean = shareOrderBeanfour.getData().get(i);
                            shareOrderBeanListfour.add(currentShareOrderBean);

                        }

                    }


                }

                if(shareOrderBeanListfour != null && !shareOrderBeanListfour.isEmpty()){
                    shareOrderBeanList.addAll(shareOrderBeanListfour);


                    listAdapter.setList((ArrayList) shareOrderBeanList);
                    listAdapter.notifyDataSetChanged();
                }

                break;

            }

        }

    }


    /**
     * Any failure stops both the refresh and load-more indicators and shows a short toast.
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        myswipeLayout.setRefreshing(false);
        myswipeLayout.setLoading(false);
        // Only a 10003 failure lowers index. For example, a load that moved index to 3 returns it
        // to 2, so the next load sends curpage "3" again.
        if (requestCode == 10003) {
            index--;//下次上拉重新加载这一页
        }

        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();


    }

    /**
     * Attached only when 10001 builds the adapter, that is, when source 1 had at least one match.
     */
    private AdapterView.OnItemClickListener onListViewItemClickListener = new AdapterView.OnItemClickListener() {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
        }

    };

}
