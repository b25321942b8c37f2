/*
 * Lists the shops that grabbed the order passed as "Order_no" and lets the user pick one. Request
 * 10001 loads the shops on start and on every pull-to-refresh. Tapping a row asks for
 * confirmation, saves that shop's id and sends request 10002 with the user, the order and the
 * shop. A "Success" reply closes the screen. Any failure stops the refresh spinner and shows a
 * toast.
 */
package hz.resfine.helpme_repair.activity.cart;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import hz.resfine.helpme_repair.activity.adapter.Robbedlist_MerchantlistAdapter;
import hz.resfine.helpme_repair.common.URLConstants;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.model.StopDataBean;
import hz.resfine.helpme_repair.model.StoreIntroduceGrade;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.widget.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 已抢单商家：列出抢了订单（extra "Order_no"）的商家，点一家即选定它。
 */
public class Robbedlist_MerchantlistActivity extends BaseActivity {

    private ImageView img_left;
    private TextView tv_head_title;
    private ListView listview;
    private RelativeLayout rl_no_data;
    private MySwipeRefreshLayout myswipeLayout;
    private String order_no;
    /**
     * Set by the confirm button just before request 10002, which reads it on the request thread.
     */
    private String shop_id;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and then notified;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<StopDataBean> stopDataBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robbedlist_merchantlist);
        // Read once here; both requests send this order number.
        order_no = getIntent().getStringExtra("Order_no");

        img_left = (ImageView) findViewById(R.id.img_left);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        listview = (ListView) findViewById(R.id.listview);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        myswipeLayout = (MySwipeRefreshLayout) findViewById(R.id.myswipeLayout);

        tv_head_title.setText("已抢单商家");
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview.setAdapter(new Robbedlist_MerchantlistAdapter<>(mContext, stopDataBeanList));
        // While the list is empty, including before the first load finishes, rl_no_data is shown
        // instead of rows.
        listview.setEmptyView(rl_no_data);
        listview.setOnItemClickListener(onItemClickListener);
        myswipeLayout.setColorSchemeColors(Color.parseColor("#ff9e1e"), Color.BLUE, Color.RED);
        myswipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh skips the dialog because the swipe spinner already shows progress.
                request(10001, true);
            }
        });
        // The dialog is shown only for the first load.
        showMyDialog();
        request(10001, true);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row's object is captured when tapped, so the dialog and the confirm button both
            // refer to this shop even if a refresh later refills the list.
            final StopDataBean shop = stopDataBeanList.get(position);
            new AlertDialog.Builder(mContext).setTitle("提示")
                    .setMessage("是否选择商家 " + shop.getShopname() + " 维修？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            shop_id = shop.getShopid();
                            showMyDialog();
                            request(10002, true);
                        }
                    })
                    .setNegativeButton("返回", null).show();
        }
    };

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        // Both requests share one action and a fresh parameter set; any other code falls back to
        // null, which ends in onFailure.
        HomeAction action = new HomeAction(mContext);
        RequestParams params = new RequestParams();
        switch (requestCode) {
            case 10001:
                params.put("orderno", order_no);
                return action.introduceStopGrade(URLConstants.API_SINGLE_MERCHANT, params);
            case 10002:
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("orderno", order_no);
                params.put("shopid", shop_id);
                return action.getCurrency(URLConstants.API_CHOICE_GRAB_SINGLE_MERCHANT, params);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Hidden for both codes first, since either one may have shown the dialog.
        dismissMyDialog();
        switch (requestCode) {
            case 10001:
                // Stops the spinner whether the load came from a pull or from onCreate.
                myswipeLayout.setRefreshing(false);
                StoreIntroduceGrade grade = (StoreIntroduceGrade) result;
                stopDataBeanList.clear();
                // A null data array leaves the list empty, so the empty view appears instead of a
                // failure.
                if (grade.getData() != null) {
                    stopDataBeanList.addAll(grade.getData());
                }
                ((Robbedlist_MerchantlistAdapter<?>) listview.getAdapter()).notifyDataSetChanged();
                break;
            case 10002:
                CurrencyModel model = (CurrencyModel) result;
                Toast.makeText(mContext, model.getMsg(), Toast.LENGTH_LONG).show();
                // With the constant first, a null flag counts as a refusal and keeps the screen
                // open.
                if ("Success".equals(model.getFlag())) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // The spinner is stopped for every code, including a failed choice.
        myswipeLayout.setRefreshing(false);
        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
    }
}
