/*
 * Takes the user through paying the deposit. The two checkboxes act as a pair where one is always
 * checked, and the next-step button opens a confirmation dialog. Confirming shows the progress
 * dialog, stores "payment_margin" under "weixin_payment_classification" and sends request 10001.
 * doInBackground posts user id, shop id, amount and "zhifukind" to the payment endpoint and parses
 * the reply as WXPayInfo. onSuccess closes the progress dialog, copies the returned fields into a
 * WeChat SDK PayReq and sends it through IWXAPI.
 */
package hz.resfine.helpme_repair.activity.collection;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.model.WXPayInfo;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;

/**
 * 缴纳保证金
 */
public class PayDepositActivity extends BaseActivity {
    private TextView tv_head_title;
    private TextView tv_next_step;  //下一步
    private ImageView img_left;
    private RelativeLayout rl_pay_deposit;
    private RelativeLayout rl_submit_successfully;
    private CheckBox checkbox_alipay;
    private CheckBox checkbox_weixin;
    /**
     * Stays null until the first successful 10001 reply; after that it is created again on each
     * success.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_deposit);
        init();
        Data();
    }

    /**
     * 初始化控件
     */
    private void init() {
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_next_step = (TextView) findViewById(R.id.tv_next_step);
        img_left = (ImageView) findViewById(R.id.img_left);
        checkbox_alipay = (CheckBox) findViewById(R.id.checkbox_alipay);
        checkbox_weixin = (CheckBox) findViewById(R.id.checkbox_weixin);
        rl_pay_deposit = (RelativeLayout) findViewById(R.id.rl_pay_deposit);
        rl_submit_successfully = (RelativeLayout) findViewById(R.id.rl_submit_successfully);
    }

    /**
     * 数据
     */
    private void Data() {
        tv_head_title.setText("缴纳保证金");
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(myOnClickListener);
        checkbox_alipay.setOnClickListener(myOnClickListener);
        checkbox_weixin.setOnClickListener(myOnClickListener);
        tv_next_step.setOnClickListener(myOnClickListener);

    }

    /**
     * A CheckBox flips its checked state before this listener runs. Tapping an unchecked box
     * therefore finds it checked and clears the other box. Tapping the checked one finds it
     * cleared and checks it again, so exactly one of the two stays selected.
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_next_step:
                    Submit_Audit();
                    break;
                case R.id.checkbox_alipay:
                    if (checkbox_alipay.isChecked()) {
                        checkbox_weixin.setChecked(false);
                    } else {
                        checkbox_alipay.setChecked(true);
                    }
                    break;
                case R.id.checkbox_weixin:
                    if (checkbox_weixin.isChecked()) {
                        checkbox_alipay.setChecked(false);
                    } else {
                        checkbox_weixin.setChecked(true);
                    }
                    break;
                case R.id.img_left:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        Object resultCode = null;
        switch (requestCode) {
            case 10001:
                HomeAction homeAction1 = new HomeAction(mContext);
                RequestParams requestParams1 = new RequestParams();
                requestParams1.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                requestParams1.put("shopid", TotalFunction.ReadData(mContext, "SHOP_ID"));
                requestParams1.put("amount", "0.01");
                requestParams1.put("zhifukind", "APP");
                // The reply is parsed by getWXPayInfo, so onSuccess can cast code 10001 results to
                // WXPayInfo.
                resultCode = homeAction1.getWXPayInfo("https://admin.repair-service.example/index.php/APIService/PayApi/zhifubaozhengjin", requestParams1);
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
                WXPayInfo wxPayInfo = (WXPayInfo) result;
                // Closes the progress dialog opened by the confirm button in Submit_Audit.
                dismissMyDialog();
                // The API object is registered with the app id before sendReq is called on it.
                api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
                api.registerApp("YOUR_WECHAT_APP_ID");
                PayReq req = new PayReq();
                // Each PayReq field is copied unchanged from the server's reply, because the
                // server's sign covers these values and must match them.
                req.appId = wxPayInfo.getData().getAppid();
                req.partnerId = wxPayInfo.getData().getPartnerid();
                req.prepayId = wxPayInfo.getData().getPrepayid();
                req.nonceStr = wxPayInfo.getData().getNoncestr();
                req.timeStamp = wxPayInfo.getData().getTimestamp();
                req.packageValue = wxPayInfo.getData().getPackage();
                req.sign = wxPayInfo.getData().getSign();
                // The WeChat SDK carries extData back in the payment response.
                req.extData = "app data";
                api.sendReq(req);
                break;
            default:
                break;
        }
    }

    /**
     * 确认支付保证金
     */
    private void Submit_Audit() {
        // Nothing is sent unless the positive button is pressed; the negative button has no
        // listener, so it only closes the dialog.
        new AlertDialog.Builder(mContext).setTitle("提示").setMessage("是否支付保证金500元人民币？").setPositiveButton("确认支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                showMyDialog();
                // The classification is written before the request starts, so it is already stored
                // when the payment request is sent.
                TotalFunction.WriteData(mContext, "weixin_payment_classification", "payment_margin");
                request(10001, true);
            }
        }).setNegativeButton("返回", null).show();


    }
}
