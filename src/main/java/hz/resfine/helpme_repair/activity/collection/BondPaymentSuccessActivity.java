/*
 * Shows the confirmation screen after the shop's data has been submitted, and on every onCreate it
 * sends request 10001 once. For that code, doInBackground posts the stored shop id to the
 * shop-account endpoint through HomeAction.getCurrency. onSuccess casts the reply to CurrencyModel
 * and compares its flag with "Success". The back arrow in the title bar is the only control wired
 * up, and it closes the screen.
 */
package hz.resfine.helpme_repair.activity.collection;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;

/**
 * 提交成功
 */
public class BondPaymentSuccessActivity extends BaseActivity {
    private TextView tv_head_title;
    private ImageView img_left;
    private TextView tv_view_data; //View data

    /**
     * init must run before Data, because Data calls methods on the views that init looks up; in
     * the other order those fields are still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_successfully);
        init();
        Data();
    }

    /**
     * 初始化控件
     */
    private void init() {
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_view_data = (TextView) findViewById(R.id.tv_view_data);
    }

    /**
     * 数据
     */
    private void Data() {
        tv_head_title.setText("资料已提交");
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(myOnClickListener);
        // The true argument is passed through to BaseActivity.request unchanged; the request code
        // 10001 is what selects the branch in both doInBackground and onSuccess.
        request(10001, true);

    }

    /**
     * Only img_left is given this listener, so every other view id falls through to the default
     * branch.
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_left:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only code 10001 is built here; every other code is handed to BaseActivity's own
     * doInBackground.
     */
    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        Object resultCode = null;
        switch (requestCode) {
            case 10001:
                HomeAction homeAction1 = new HomeAction(mContext);
                RequestParams requestParams1 = new RequestParams();
                // The shop id is whatever TotalFunction.ReadData returns for the key "SHOP_ID" at
                // the moment the request is built.
                requestParams1.put("shopid", TotalFunction.ReadData(mContext, "SHOP_ID"));
                resultCode = homeAction1.getCurrency("https://admin.repair-service.example/index.php/APIService/ShopApi/RegShopAccount4", requestParams1);
                break;
            default:
                resultCode = super.doInBackground(requestCode);
                break;
        }
        return resultCode;
    }

    /**
     * The cast relies on code 10001 having returned the CurrencyModel produced by getCurrency in
     * doInBackground.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 10001:
                CurrencyModel currencyModel = (CurrencyModel) result;
                if (currencyModel.getFlag().equals("Success")) {
                }
                break;
            default:
                break;
        }
    }
}
