/*
 * Hub of the user's share and commission features. onResume reads two stored amounts, shows them
 * as withdrawn and available commission, and shows their sum as total commission, so the figures
 * refresh each time the screen returns to the front. Clicks open the commission statistics and
 * share-order screens directly. The membership and withdrawal entries open web pages whose
 * addresses include the stored user id, and they open WXEntryActivity instead when no user id is
 * stored.
 */
package hz.resfine.helpme_repair.activity.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.activity.BaseWebActivity;
import hz.resfine.helpme_repair.activity.BaseWebActivity02;
import hz.resfine.helpme_repair.activity.cart.commission_statistics.CommissionActivity;
import hz.resfine.helpme_repair.activity.cart.shareorder.ShareOrderActivity;
import hz.resfine.helpme_repair.utils.DoubleUtil;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.wxapi.WXEntryActivity;

public class MyShareActivity extends BaseActivity{

    private ImageView img_left;
    private TextView tv_head_title;
    private RelativeLayout rl_commission_statistics; //佣金统计
    private RelativeLayout rl_share_order; //分享晒单
    private RelativeLayout rl_mymembership; //我的会员
    private TextView tv_commission_income; //累计佣金
    private TextView tv_present_commission; //已提现佣金
    private TextView tv_available_commission; //可提现佣金
    private TextView tv_withdrawals; //提佣金

    /**
     * d_number holds the value stored under "leijitixianyj" and shown as withdrawn. d_unitprice
     * holds "amountbalance2" and is shown as available. Both start at 0.
     */
    private double d_number = 0,d_unitprice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshare);
        init();
        Data();
    }

    private void init(){
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        img_left = (ImageView) findViewById(R.id.img_left);
        rl_commission_statistics = (RelativeLayout) findViewById(R.id.rl_commission_statistics);
        rl_share_order = (RelativeLayout) findViewById(R.id.rl_share_order);
        rl_mymembership = (RelativeLayout) findViewById(R.id.rl_mymembership);
        tv_withdrawals = (TextView) findViewById(R.id.tv_withdrawals);
        tv_commission_income = (TextView) findViewById(R.id.tv_commission_income);
        tv_present_commission = (TextView) findViewById(R.id.tv_present_commission);
        tv_available_commission = (TextView) findViewById(R.id.tv_available_commission);
    }

    /**给控件中的内容赋值*/
    private void Data(){
        tv_head_title.setText("我的分享");
        img_left.setVisibility(View.VISIBLE);img_left.setOnClickListener(myOnClickListener);
        rl_commission_statistics.setOnClickListener(myOnClickListener);
        rl_share_order.setOnClickListener(myOnClickListener);
        rl_mymembership.setOnClickListener(myOnClickListener);
        tv_withdrawals.setOnClickListener(myOnClickListener);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A missing key leaves the field at its previous value, which is 0 on the first resume.
        if (TotalFunction.ReadData(mContext,"leijitixianyj") != null){
            d_number = Double.valueOf(TotalFunction.ReadData(mContext,"leijitixianyj"));
        }
        if (TotalFunction.ReadData(mContext,"amountbalance2") != null){
            d_unitprice = Double.valueOf(TotalFunction.ReadData(mContext,"amountbalance2"));
        }
        // The total is the sum of the two amounts from DoubleUtil.add. For example, 12.5 withdrawn
        // and 7.5 available give a total of 20.
        String str_amount_money = String.valueOf(DoubleUtil.add(d_number, d_unitprice)); //累计佣金
        tv_commission_income.setText("¥ "+str_amount_money);
        // The raw double is concatenated, so a stored "3" shows as "¥ 3.0".
        tv_present_commission.setText("¥ " + d_number);
        tv_available_commission.setText("¥ " + d_unitprice);
    }

    //点击事件
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.img_left: //返回
                    finish();
                    break;
                case R.id.rl_commission_statistics: //佣金统计
                    Intent intent = new Intent(mContext, CommissionActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_share_order: //分享晒单
                    Intent shareOrderIntent = new Intent(mContext, ShareOrderActivity.class);
                    startActivity(shareOrderIntent);

                    break;
                case R.id.rl_mymembership: //我的会员
                    // The membership page requires a stored user id.
                    if (TotalFunction.ReadData(mContext,"USER_ID") != null){
                        Intent intent2 = new Intent(mContext,BaseWebActivity02.class);
                        // The user id goes into the page address as a path segment, and the web
                        // activity receives the address and the title as extras.
                        intent2.putExtra("url","https://backend.example/index.php/home/Memberinfo/index/userid/"+TotalFunction.ReadData(mContext,"USER_ID")+".html");
                        intent2.putExtra("title","我的会员");
                        startActivity(intent2);
                    }else {
                        Intent wxIntent = new Intent(mContext, WXEntryActivity.class);
                        startActivity(wxIntent);
                    }
                    break;
                case R.id.tv_withdrawals: //提现
                    // Withdrawal uses the same user-id check, but opens BaseWebActivity rather
                    // than BaseWebActivity02.
                    if (TotalFunction.ReadData(mContext,"USER_ID") != null){
                        Intent intent3 = new Intent(mContext,BaseWebActivity.class);
                        intent3.putExtra("url","https://backend.example/index.php/home/Mybankcard/index/userid/"+TotalFunction.ReadData(mContext,"USER_ID")+"/isshangpu/2.html");
                        intent3.putExtra("title","佣金提现");
                        startActivity(intent3);
                    }else {
                        Intent wxIntent1 = new Intent(mContext, WXEntryActivity.class);
                        startActivity(wxIntent1);
                    }
                    break;
            }
        }
    };
}
