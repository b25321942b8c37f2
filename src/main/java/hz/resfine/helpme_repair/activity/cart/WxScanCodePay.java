/*
 * Shows an order's shop name, order number and amount taken from the launching Intent, then asks
 * the server for a payment code URL for that order and draws it as a QR image. onCreate opens a
 * progress dialog, init binds the views, and Data reads the extras and issues request 10001.
 * doInBackground posts the stored user id with the order number, and onSuccess closes the dialog
 * and renders the code. Data must set str_order_number before the request is made, because
 * doInBackground reads it.
 */
package hz.resfine.helpme_repair.activity.cart;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.model.WXPayInfo;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.CodeCreator;
import hz.resfine.helpme_repair.utils.TotalFunction;

public class WxScanCodePay extends BaseActivity {

    private ImageView img_left,iv_code;
    private TextView tv_head_title,tv_shop_name,tv_order_number,tv_amount_money;

    private CodeCreator codeCreator;

    private String str_shop_name,str_order_number,str_amount_money,str_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_scancode_pay);

        // The dialog opened here is closed in onSuccess once the payment reply arrives.
        showMyDialog();

        init();
        Data();
    }


    private void init(){
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_amount_money = (TextView) findViewById(R.id.tv_amount_money);
        iv_code = (ImageView) findViewById(R.id.iv_code);

    }

    private void Data(){
        Intent dataIntent = getIntent();
        // A missing extra comes back as null and, through string concatenation below, is displayed
        // as the text "null".
        str_shop_name = dataIntent.getStringExtra("shop_name");
        str_order_number = dataIntent.getStringExtra("order_number");
        str_amount_money = dataIntent.getStringExtra("amount_money");

        tv_head_title.setText("代付");
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(myOnClickListener);
        tv_shop_name.setText("商家名称:     " + str_shop_name);
        tv_order_number.setText("订单编号:     " + str_order_number);
        tv_amount_money.setText("¥ " + str_amount_money + " 元");

        // Issued last, after str_order_number has been set, because doInBackground reads that
        // field.
        request(10001,true);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        Object object = null;

        switch (requestCode) {
            case 10001:
                //微信支付获取二维码数据
                HomeAction wxOrderAction = new HomeAction(mContext);
                RequestParams wxOrderParams = new RequestParams();

                // The user id is read from stored data under the key USER_ID.
                wxOrderParams.put("userid", TotalFunction.ReadData(mContext,"USER_ID"));
                wxOrderParams.put("orderno",str_order_number);
                wxOrderParams.put("zhifukind","NATIVE");

                object = wxOrderAction.getWXPayInfo("https://admin.service.example/index.php/APIService/PayApi/payorder",wxOrderParams);

                break;

            default:
                object = super.doInBackground(requestCode);
                break;

        }
        return object;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {

            case 10001:
                WXPayInfo wxOrderInfo = (WXPayInfo)result;
                dismissMyDialog();

                // Only the exact flag "Success" leads to drawing the code; any other flag shows
                // the server's message instead.
                if(wxOrderInfo.getFlag().equals("Success")){

                    str_code = wxOrderInfo.getData().getCode_url();

                    try {
                        // Encodes the code URL as a QR bitmap. On a WriterException the stack
                        // trace is printed and the image view keeps whatever it showed before.
                        Bitmap codeBitmap = CodeCreator.createQRCode(str_code);
                        iv_code.setImageBitmap(codeBitmap);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(this,wxOrderInfo.getMsg(),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Only the back arrow is wired to this listener, and clicking it just closes the screen.
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_left:
                    WxScanCodePay.this.finish();
                    break;
            }
        }
    };

}
