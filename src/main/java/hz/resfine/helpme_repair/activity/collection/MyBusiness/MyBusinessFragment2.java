package hz.resfine.helpme_repair.activity.collection.MyBusiness;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseFragment02;
import hz.resfine.helpme_repair.activity.MainActivity;
import hz.resfine.helpme_repair.activity.adapter.MyBusinessWaitingListAdapter;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.model.MessageBean;
import hz.resfine.helpme_repair.model.ShopWaitingListBean;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家 我的业务——待确认：用户选定本店的订单（接单）和保修申请（确认保修）。
 */
public class MyBusinessFragment2 extends BaseFragment02 {

    private List<ShopWaitingListBean.DataBean> stopDataBeanList;
    private List<ShopWaitingListBean.DataBean> addstopDataBeanList;
    private MySwipeRefreshLayout myswipeLayout;
    private boolean isPrepared;
    private MyBusinessWaitingListAdapter<?> myBusinessWaitingListAdapter;
    private ListView order_page2list;
    private RelativeLayout rl_order_empty;
    private String display = null;
    private String order_no;
    private int index = 0;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_order_page2, null);
        display = "1";
        init(view);
        stopDataBeanList = new ArrayList<>();
        isPrepared = true;
        lazyLoad();
        return view;
    }

    //初始化控件
    private void init(View v) {
        rl_order_empty = (RelativeLayout) v.findViewById(R.id.rl_order_empty);
        order_page2list = (ListView) v.findViewById(R.id.order_page2list);
        myswipeLayout = (MySwipeRefreshLayout) v.findViewById(R.id.myswipeLayout);
        myswipeLayout.setColorSchemeColors(Color.parseColor("#ff9e1e"), Color.BLUE, Color.RED);
        myswipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                index = 0;
                request(10001, true);
                request(10004, true);
            }
        });
        myswipeLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                index++;
                request(10002, true);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        request(10001, true);
        request(10004, true);
        handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void Invisible() {
        if (display != null) {
            request(10004, true);
        }
        handler_timeCurrent.removeMessages(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        request(10001, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler_timeCurrent.removeMessages(0);
        if (myBusinessWaitingListAdapter != null) {
            myBusinessWaitingListAdapter.handler_timeCurrent.removeMessages(0);
        }
    }

    //每3秒轮询一次新消息
    public Handler handler_timeCurrent = new Handler() {
        public void handleMessage(android.os.Message msg) {
            request(10003, true);
            handler_timeCurrent.sendEmptyMessageDelayed(0, 3000);
        }
    };

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case 10001:
            case 10002:
                HomeAction homeAction = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("shopid", TotalFunction.ReadData(mContext, "SHOP_ID"));
                params.put("status", "待确认");
                params.put("statustwo", "保修申请中");
                params.put("curpage", requestCode == 10001 ? "0" : String.valueOf(index));
                params.put("pagesize", "8");
                return homeAction.shopWaitingListBean("http://admin.repair.example/index.php/APIService/OrderApi/GetOrderByShopidAndStatus", params);
            case 10003:
                //获取消息
                HomeAction messageaction = new HomeAction(mContext);
                RequestParams messageParams = new RequestParams();
                messageParams.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                messageParams.put("flag", "02");
                return messageaction.getMessageBean("http://admin.repair.example/index.php/APIService/OrderApi/getMessage", messageParams);
            case 10004:
                //设置消息已读
                HomeAction action = new HomeAction(mContext);
                RequestParams readParams = new RequestParams();
                readParams.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                readParams.put("flag", "02");
                readParams.put("orderstatus", "待确认,保修申请中");
                return action.getCurrency("http://admin.repair.example/index.php/APIService/OrderApi/setMessageRead", readParams);
            case 10005:
                //接单、确认保修
                HomeAction confirmAction = new HomeAction(mContext);
                RequestParams confirmParams = new RequestParams();
                confirmParams.put("orderno", order_no);
                confirmParams.put("shopid", TotalFunction.ReadData(mContext, "SHOP_ID"));
                confirmParams.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                return confirmAction.getCurrency("http://admin.repair.example/index.php/APIService/OrderApi/ConfirmOrder", confirmParams);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 10001:
                //第一次加载list
                ShopWaitingListBean shopWaitingListBean = (ShopWaitingListBean) result;
                myswipeLayout.setRefreshing(false);
                if (shopWaitingListBean.getData() != null) {
                    stopDataBeanList = shopWaitingListBean.getData();
                }
                if (myBusinessWaitingListAdapter != null) {
                    myBusinessWaitingListAdapter.handler_timeCurrent.removeMessages(0);
                }
                myBusinessWaitingListAdapter = new MyBusinessWaitingListAdapter<>(getActivity(), stopDataBeanList, mOnClick);
                order_page2list.setAdapter(myBusinessWaitingListAdapter);
                order_page2list.setEmptyView(rl_order_empty);
                //已下单分钟数每秒刷新
                myBusinessWaitingListAdapter.handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
                break;
            case 10002:
                //加载更多list
                ShopWaitingListBean shopWaitingListBean2 = (ShopWaitingListBean) result;
                myswipeLayout.setLoading(false);
                addstopDataBeanList = shopWaitingListBean2.getData();
                if (addstopDataBeanList != null && !addstopDataBeanList.isEmpty()) {
                    stopDataBeanList.addAll(addstopDataBeanList);
                    myBusinessWaitingListAdapter.notifyDataSetChanged();
                }
                break;
            case 10003:
                MessageBean messageBean = (MessageBean) result;
                if (messageBean.getData().getStatus2() > 0) {
                    request(10001, true);
                }
                break;
            case 10004:
                if (MainActivity.mainActivity_instance != null) {
                    MainActivity.mainActivity_instance.GetStoreUnreadMessages();
                }
                break;
            case 10005:
                CurrencyModel currencyModel = (CurrencyModel) result;
                if (currencyModel.getFlag().equals("Success")) {
                    Toast.makeText(mContext, "确认成功", Toast.LENGTH_SHORT).show();
                    request(10001, true);
                } else {
                    Toast.makeText(mContext, currencyModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        handler_timeCurrent.removeMessages(0);
    }

    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_grab_single:
                    order_no = stopDataBeanList.get((int) v.getTag(R.id.tv_grab_single)).getOrderno();
                    request(10005, true);
                    break;
                case R.id.tv_user_information:
                    ShopWaitingListBean.DataBean user = stopDataBeanList.get((int) v.getTag(R.id.tv_user_information));
                    new AlertDialog.Builder(mContext).setTitle("用户信息")
                            .setMessage("用户名称：" + user.getUsername() + "\n客户星级：" + (int) user.getAvgscore2() + "星"
                                    + "\n交易次数：" + user.getTradenum() + "\n用户地址：" + user.getAddr())
                            .setPositiveButton("确定", null).show();
                    break;
            }
        }
    };
}
