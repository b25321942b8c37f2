/*
 * Shows the signed-in user's completed share orders from two order sources in one pull-to-refresh
 * list that also loads more on pull-up. Creating the view inflates the layout, wires the swipe
 * listeners in init, creates the lists in Data and sends requests 10001 and 10002 for page 0 of
 * sources 1 and 2. A pull-up sends 10003 and 10004 for page `index`. doInBackground turns each
 * code into a call with userid, source, curpage and a page size of 12. onSuccess keeps only items
 * whose handlestatus is "已完成", tags each with distribution_grade "1" or "2" after its source, and
 * adds them to shareOrderBeanList, the list the adapter shows.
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
 * 已完成
 *
 */
public class ShareOrderFragment4  extends BaseFragment {

    private RelativeLayout rl_order_empty;

    /**
     * Combined list behind the adapter. Request 10001 clears it and the other three handlers
     * append to it, so it starts with source-1 items when 10001 finishes before the rest.
     */
    private List<ShareOrderBean.DataBean> shareOrderBeanList;//数据集
    /**
     * Collects source-2 first-page matches since the last pull-to-refresh cleared it; its whole
     * contents are appended to the main list on each 10002 success.
     */
    private List<ShareOrderBean.DataBean> shareOrderBeanListtwo;//数据集
    /**
     * This list and the next are buffers for one load-more page of sources 1 and 2. Each is
     * emptied at the start of its 10003 or 10004 success, so only that page gets appended.
     */
    private List<ShareOrderBean.DataBean> shareOrderBeanListthree;//数据集
    private List<ShareOrderBean.DataBean> shareOrderBeanListfour;//数据集

    /**
     * Holds the most recent matching item while it is being added to a list.
     */
    private ShareOrderBean.DataBean currentShareOrderBean;//数据
    private ShareOrderAdapter listAdapter;
    private ListView order_page4list;//共享订单列表

    /**
     * Page number last asked for by load-more, where 0 means only the first page is loaded.
     * Example: the first pull-up makes it 1, so 10003 and 10004 send curpage "1"; a 10001 success
     * sets it back to 0.
     */
    private int index=0;
    /**
     * Text form of index that 10003 and 10004 put into curpage.
     */
    private String str_page;

    private MySwipeRefreshLayout myswipeLayout;




    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.my_order_page4, null);
        // init must run before Data, because the success handlers of the requests that Data sends
        // use the views and swipe layout found here.
        init(fragment);
        Data();
        return fragment;
    }


    private void init(View fragment) {
        rl_order_empty= (RelativeLayout) fragment.findViewById(R.id.rl_order_empty);
        order_page4list= (ListView) fragment.findViewById(R.id.order_page4list);

        myswipeLayout= (MySwipeRefreshLayout) fragment.findViewById(R.id.myswipeLayout);
        myswipeLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED);
        myswipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//手动刷新获取数据

                // Refresh empties the source-2 and load-more buffers before fetching page 0 again.
                // The main list and index are replaced only when 10001 succeeds.
                str_page="0";
                shareOrderBeanListtwo.clear();
                shareOrderBeanListthree.clear();
                shareOrderBeanListfour.clear();
                request(10001,true);
                request(10002,true);
            }


        });


        myswipeLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {//加载更多
                // Each pull-up moves to the next page before both sources are asked for it.
                index++;
                if(index>0){
                    request(10003,true);
                    request(10004,true);
                }


            }
        });

    }

    private void Data() {

        shareOrderBeanList=new ArrayList<ShareOrderBean.DataBean>();
        shareOrderBeanListtwo=new ArrayList<ShareOrderBean.DataBean>();
        shareOrderBeanListthree=new ArrayList<ShareOrderBean.DataBean>();
        shareOrderBeanListfour=new ArrayList<ShareOrderBean.DataBean>();
        currentShareOrderBean=new ShareOrderBean.DataBean();

        request(10001,true);
        request(10002,true);

    }


    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        // Every code calls the same endpoint and differs only in source and curpage: 10001/10002
        // ask for page 0 of sources 1/2, and 10003/10004 ask for page index of sources 1/2.
        switch (requestCode) {
            case 10001: // 全部的订单状态(一)
                HomeAction action7 = new HomeAction(mContext);
                RequestParams urlParams7 = new RequestParams();
                urlParams7.put("userid", TotalFunction.ReadData(mContext,"USER_ID"));
                urlParams7.put("source","1");
                urlParams7.put("curpage","0");
                urlParams7.put("pagesize","12");
                return action7.getShareOrderBean("https://admin.repairapp.example/index.php/APIService/UserApi/ListMyShareOrderByUserID", urlParams7);

            case 10002: // 全部的订单状态(二)
                HomeAction action8 = new HomeAction(mContext);
                RequestParams urlParams8 = new RequestParams();
                urlParams8.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                urlParams8.put("source","2");
                urlParams8.put("curpage","0");
                urlParams8.put("pagesize","12");
                return action8.getShareOrderBean("https://admin.repairapp.example/index.php/APIService/UserApi/ListMyShareOrderByUserID", urlParams8);
            case 10003: // 全部的订单状态(三)
                // curpage is read from index when this request is built, so the 10003 and 10004
                // sent by one pull-up ask for the same page number.
                str_page= String.valueOf(index);
                HomeAction action9 = new HomeAction(mContext);
                RequestParams urlParams9 = new RequestParams();
                urlParams9.put("userid", TotalFunction.ReadData(mContext,"USER_ID"));
                urlParams9.put("source","1");
                urlParams9.put("curpage",str_page);
                urlParams9.put("pagesize","12");
                return action9.getShareOrderBean("https://admin.repairapp.example/index.php/APIService/UserApi/ListMyShareOrderByUserID", urlParams9);

            case 10004: // 全部的订单状态(四)
                str_page= String.valueOf(index);
                HomeAction action10 = new HomeAction(mContext);
                RequestParams urlParams10 = new RequestParams();
                urlParams10.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                urlParams10.put("source","2");
                urlParams10.put("curpage",str_page);
                urlParams10.put("pagesize","12");
                return action10.getShareOrderBean("https://admin.repairapp.example/index.php/APIService/UserApi/ListMyShareOrderByUserID", urlParams10);
        }
        // Codes not handled here are passed to BaseFragment.
        return super.doInBackground(requestCode);
    }


    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 10001:
                ShareOrderBean orderBean = (ShareOrderBean)result;
                // Page 0 of source 1 has arrived, so the pull-down spinner is stopped.
                myswipeLayout.setRefreshing(false);
                shareOrderBeanList.clear();// 第一页到了才换掉旧数据和页码，刷新失败时仍显示
                index=0;

                if (orderBean.getData() !=null ) {
                    for (int i = 0; i < orderBean.getData().size(); i++) {
                        // The status string must match "已完成" exactly; orders with any other status
                        // are left out of this tab.
                        if(orderBean.getData().get(i).getHandlestatus().equals("已完成")){


                            // Grade "1" marks source-1 items, and the source-2 handlers set "2",
                            // so the source of each row is still known after the lists are merged.
                            orderBean.getData().get(i).setDistribution_grade("1");
                            currentShareOrderBean=orderBean.getData().get(i);
                            shareOrderBeanList.add(currentShareOrderBean);
                        }

                    }

                }



                if(shareOrderBeanList!=null){
                    // Each 10001 success builds a new adapter over the same list object and
                    // attaches the row click listener again.
                    listAdapter = new ShareOrderAdapter(getActivity(), shareOrderBeanList);
                    order_page4list.setAdapter(listAdapter);
                    order_page4list.setOnItemClickListener(onListViewItemClickListener);

                    // With setEmptyView set, the ListView itself shows or hides rl_order_empty
                    // according to whether the adapter has rows.
                    rl_order_empty.setVisibility(View.VISIBLE);
                    order_page4list.setEmptyView(rl_order_empty);

                }



                break;

            case 10002:
                ShareOrderBean orderBeantwo = (ShareOrderBean)result;

                if (orderBeantwo.getData() !=null ) {
                    for (int i = 0; i < orderBeantwo.getData().size(); i++) {

                        // Same completed-only filter as for source 1, with grade "2".
                        if(orderBeantwo.getData().get(i).getHandlestatus().equals("已完成")){

                            orderBeantwo.getData().get(i).setDistribution_grade("2");
                            currentShareOrderBean=orderBeantwo.getData().get(i);
                            shareOrderBeanListtwo.add(currentShareOrderBean);
                        }

                    }

                }


                // Only a non-empty batch changes the view, and source-2 items go after whatever is
                // already in the combined list.
                if(shareOrderBeanListtwo!=null &&!shareOrderBeanListtwo.isEmpty()){
                    shareOrderBeanList.addAll(shareOrderBeanListtwo);
                    // 来源1请求失败时列表尚未创建
                    if (listAdapter == null) {
                        listAdapter = new ShareOrderAdapter(getActivity(), shareOrderBeanList);
                        order_page4list.setAdapter(listAdapter);
                    }
                    // setList receives the same list the adapter already holds;
                    // notifyDataSetChanged then redraws the rows.
                    listAdapter.setList((ArrayList) shareOrderBeanList);
                    listAdapter.notifyDataSetChanged();

                }

                break;

            case 10003:
                ShareOrderBean orderBeanthree = (ShareOrderBean)result;
                // A load-more page has arrived, so the pull-up spinner is stopped.
                myswipeLayout.setLoading(false);
                // only this page's items are appended to the main list
                shareOrderBeanListthree.clear();

                if (orderBeanthree.getData() !=null ) {
                    for (int i = 0; i < orderBeanthree.getData().size(); i++) {
                        if(orderBeanthree.getData().get(i).getHandlestatus().equals("已完成")){

                            orderBeanthree.getData().get(i).setDistribution_grade("1");
                            currentShareOrderBean=orderBeanthree.getData().get(i);
                            shareOrderBeanListthree.add(currentShareOrderBean);
                        }

                    }

                }

                // An empty page leaves the list unchanged. Appending relies on listAdapter having
                // been created by an earlier 10001 or 10002 success.
                if(shareOrderBeanListthree!=null  && !shareOrderBeanListthree.isEmpty()){
                    shareOrderBeanList.addAll(shareOrderBeanListthree);
                    listAdapter.setList((ArrayList) shareOrderBeanList);
                    listAdapter.notifyDataSetChanged();


                }

                break;

            case 10004:
                ShareOrderBean orderBeanfour = (ShareOrderBean)result;
                myswipeLayout.setLoading(false);
                // only this page's items are appended to the main list
                shareOrderBeanListfour.clear();
                if (orderBeanfour.getData() !=null ) {
                    for (int i = 0; i < orderBeanfour.getData().size(); i++) {
                        if(orderBeanfour.getData().get(i).getHandlestatus().equals("已完成")){

                            // Source-2 load-more items get grade "2", the same as the 10002
                            // results.
                            orderBeanfour.getData().get(i).setDistribution_grade("2");
                            currentShareOrderBean=orderBeanfour.getData().get(i);
                            shareOrderBeanListfour.add(currentShareOrderBean);
                        }

                    }

                }

                if(shareOrderBeanListfour!=null  && !shareOrderBeanListfour.isEmpty()){
                    shareOrderBeanList.addAll(shareOrderBeanListfour);
                    listAdapter.setList((ArrayList) shareOrderBeanList);
                    listAdapter.notifyDataSetChanged();

                }

                break;

        }

    }


    /**
     * Row taps are received but trigger no action.
     */
    private AdapterView.OnItemClickListener onListViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }

    };


    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // After the base handling, both spinners are stopped, whichever request failed.
        myswipeLayout.setRefreshing(false);
        myswipeLayout.setLoading(false);
        // Example: at index 2 a failed 10003 sets index back to 1, so the next pull-up raises it
        // to 2 and asks for page 2 again. Only a 10003 failure steps index back.
        if (requestCode == 10003) {
            index--;//下次上拉重新加载这一页
        }
        // Every failed request also shows a short "请求失败" toast.
        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
    }
}
