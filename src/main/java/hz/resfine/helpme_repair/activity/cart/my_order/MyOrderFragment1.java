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
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.model.MessageBean;
import hz.resfine.helpme_repair.model.Query_MyOrder;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment1 extends BaseFragment02
{
    private boolean isPrepared;
    private ListView order_page1list;
    private MyOrderWaitingListAdapter<?> myOrderWaitingListAdapter;
    private RelativeLayout rl_order_empty;
    private String display = null;

    private MySwipeRefreshLayout myswipeLayout; //下拉刷新

    private String order_no;//放弃的用户订单号

    private List<Query_MyOrder.DataBean> shopDataBeanList;//订单费品数据列表
    private List<Query_MyOrder.DataBean> addshopDataBeanList;

    private int index = 0; //判断用户滑动到底部
    private String str_page;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.my_order_page1, null);
        display = "1";
        init(view);
        Data();

        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void init(View v)
    {
        rl_order_empty = (RelativeLayout) v.findViewById(R.id.rl_order_empty);
        order_page1list = (ListView) v.findViewById(R.id.order_page1list);

        myswipeLayout = (MySwipeRefreshLayout) v.findViewById(R.id.myswipeLayout);
        myswipeLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED);
        myswipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                index = 0;
                str_page = "0";
                request(10001, true);
                request(10005, true);
                if (!handler_timeCurrent.hasMessages(0))
                {
                    handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
                }
            }
        });

        myswipeLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener()
        {
            @Override
            public void onLoad()
            {
                index++;
                if (index > 0)
                {
                    request(10003, true);
                }

            }
        });
    }

    private void Data()
    {
        shopDataBeanList = new ArrayList<>();
    }

    @Override
    protected void lazyLoad()
    {
        if (!isPrepared || !isVisible)
        {
            return;
        } else
        {
            request(10001, true);

            request(10005, true);

            handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected void Invisible()
    {
        if (display != null)
        {
            request(10005, true);
        }
        handler_timeCurrent.removeMessages(0);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Refresh();
    }

    public void Refresh()
    {
        index = 0;
        str_page = "0";
        request(10001, true);

    }

    @Override
    public void onDestroy()
    {
        handler_timeCurrent.removeMessages(0);
        super.onDestroy();
    }

    public Handler handler_timeCurrent = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            request(10004,true);
            handler_timeCurrent.sendEmptyMessageDelayed(0,3000);
        }
    };

    /**
     * 联网请求 request
     */
    @Override
    public Object doInBackground(int requestCode) throws HttpException
    {
        HomeAction action;
        RequestParams params;
        Object result;
        switch (requestCode)
        {
            case 10001:
                //订单费品数据查询
            {
                action = new HomeAction(mContext);
                params = new RequestParams();
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("handlestatus", "待接单");
                params.put("handlestatustwo", "");
                params.put("longitude", TotalFunction.ReadData(mContext, "LON"));
                params.put("latitude", TotalFunction.ReadData(mContext, "LAT"));
                params.put("pagesize", "5");
                params.put("curpage", "0");
                result = action.query_MyOrder("https://admin.repair-service.example/index.php/APIService/OrderApi/GetOrderByUseridAndStatus", params);
                break;
            }

            case 10002: {
                //通过订单单号取消订单
                action = new HomeAction(mContext);
                params = new RequestParams();
                params.put("orderno", order_no);
                result = action.getCurrency("https://admin.repair-service.example/index.php/APIService/OrderApi/CancelOrder", params);
                break;
            }

            case 10003: {
                //实现多次加载
                str_page = String.valueOf(index);
                //查询订单
                action = new HomeAction(mContext);
                params = new RequestParams();
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("handlestatus", "待接单");
                params.put("handlestatustwo", "");
                params.put("longitude", TotalFunction.ReadData(mContext, "LON"));
                params.put("latitude", TotalFunction.ReadData(mContext, "LAT"));
                params.put("pagesize", "5");
                params.put("curpage", str_page);
                result = action.query_MyOrder("https://admin.repair-service.example/index.php/APIService/OrderApi/GetOrderByUseridAndStatus", params);
                break;
            }

            case 10004: {
                //用户接收未读消息
                action = new HomeAction(mContext);
                params = new RequestParams();
                params.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("flag", "01");
                result = action.getMessageBean("https://admin.repair-service.example/index.php/APIService/OrderApi/getMessage", params);
                break;
            }

            case  10005: {
                //用户更改消息为已读
                action = new HomeAction(mContext);
                params = new RequestParams();
                params.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("flag", "01");
                params.put("orderstatus", "待抢单");
                result = action.getCurrency("https://admin.repair-service.example/index.php/APIService/OrderApi/setMessageRead", params);
                break;
            }

            default:
                result = super.doInBackground(requestCode);
                break;
        }
        return result;
    }

    @Override
    public void onSuccess(int requestCode, Object result)
    {
        switch (requestCode) {

            case 10001: {
                Query_MyOrder queryMyOrder = (Query_MyOrder)result;
                myswipeLayout.setRefreshing(false);
                index = 0;
                if (queryMyOrder.getData() != null) {//如果我查到了数据
                    shopDataBeanList = queryMyOrder.getData();
                } else {
                    shopDataBeanList = new ArrayList<>();
                }
                if (shopDataBeanList != null) {
                    myOrderWaitingListAdapter = new MyOrderWaitingListAdapter<>(getActivity(), shopDataBeanList,
                            mOnClick);
                    order_page1list.setAdapter(myOrderWaitingListAdapter);
                    order_page1list.setOnItemClickListener(onListViewItemClickListener);
                    myOrderWaitingListAdapter.notifyDataSetChanged();
                    rl_order_empty.setVisibility(View.VISIBLE);
                    order_page1list.setEmptyView(rl_order_empty);
                }
                break;
            }
            case 10002:
                //查询取消订单是否成功,判断放弃订单
            {
                CurrencyModel currencyModel = (CurrencyModel) result;
                if (currencyModel.getMsg().equals("true")) {
                    Toast.makeText(mContext, "取消成功", Toast.LENGTH_LONG).show();
                    request(10001, true);
                    myOrderWaitingListAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, currencyModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                break;
            }

            case 10003: {
                Query_MyOrder queryMyOrder2 = (Query_MyOrder)result;
                myswipeLayout.setLoading(false);// 加载完数据设置为不刷新状态，将下拉进度收起来
                addshopDataBeanList = queryMyOrder2.getData();
                if (addshopDataBeanList != null && !addshopDataBeanList.isEmpty()) {
                    shopDataBeanList.addAll(addshopDataBeanList);
                    myOrderWaitingListAdapter.setList((ArrayList) shopDataBeanList);
                    myOrderWaitingListAdapter.notifyDataSetChanged();
                }
                break;
            }

            case 10004:
            {
                MessageBean messageBean = (MessageBean) result;
                if (messageBean.getData().getStatus1() > 0) {
                    request(10001, true);
                }
                break;
            }

            case 10005:
            {
                CurrencyModel model = (CurrencyModel) result;
                MainActivity.mainActivity_instance.GetUserUnreadMessages();
                break;
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result)
    {
        super.onFailure(requestCode, state, result);
        handler_timeCurrent.removeMessages(0);
        myswipeLayout.setRefreshing(false);
        myswipeLayout.setLoading(false);
        if (requestCode == 10003) {
            index--;
        }
    }


    private AdapterView.OnItemClickListener onListViewItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {

        }
    };

    /**
     * item里面子控件的点击事件
     */
    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.tv_order_transfer_state:
                {
                    int postiton = (int) v.getTag(R.id.tv_order_transfer_state);
                    Intent intent = new Intent(getContext(), Robbedlist_MerchantlistActivity.class);
                    intent.putExtra("Order_no", shopDataBeanList.get(postiton).getOrderno());
                    getContext().startActivity(intent);
                    break;
                }
                case R.id.tv_abandon_myorder: {
                    order_no = (String) v.getTag(R.id.tv_abandon_myorder);
                    Abandon_Order();
                    break;
                }
            }
        }
    };

    /**
     * 放弃订单
     */
    private void Abandon_Order()
    {
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("是否放弃订单")
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        request(10002, true);
                    }
                })
                .setNegativeButton("返回", null).show();
    }
}
