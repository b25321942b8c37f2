/*
 * Drives a phone-number sign-up screen: init binds the views, Data wires one click listener to the
 * back arrow, the send-code button, the register button and the agreement link, and that listener
 * starts numbered requests. Request 10001 asks the server to send a verification code to the typed
 * number, and 10002 submits the account with an MD5 hash of the password. doInBackground builds
 * each call, and onSuccess reads the CurrencyModel reply under the same code. The click handler
 * writes str_phone, str_verification_code and Md5_password before calling request(), and
 * doInBackground reads them later, so they must be set first.
 */
package hz.resfine.helpme_repair.activity.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.activity.BaseWebActivity;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.CountDownTimerUtils;
import hz.resfine.helpme_repair.utils.MD5Util;

public class UserRegisterActivity extends BaseActivity{

    private ImageView img_left;
    private TextView tv_head_title,tv_sendverificationcode,tv_register,tv_service_agreement;
    private CheckBox cb_agreement;
    private EditText et_mobile_phone,et_verification_code,et_password;

    private String str_phone,str_verification_code,str_password,Md5_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userregister);

        // init must run before Data, because Data sets listeners on the views that init looks up;
        // swapping the two would hit null fields.
        init();

        Data();
    }

    public void init(){

        img_left = (ImageView) findViewById(R.id.img_left);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_sendverificationcode = (TextView) findViewById(R.id.tv_sendverificationcode);
        // The register button's id is tv_register1, and that is the id the click listener switches
        // on.
        tv_register = (TextView) findViewById(R.id.tv_register1);
        cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
        tv_service_agreement = (TextView) findViewById(R.id.tv_service_agreement);
        et_mobile_phone = (EditText) findViewById(R.id.et_mobile_phone);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        et_password = (EditText) findViewById(R.id.et_password);
    }

    public void Data(){

        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(myOnClickListener);

        tv_head_title.setText("注册");

        tv_sendverificationcode.setOnClickListener(myOnClickListener);
        tv_register.setOnClickListener(myOnClickListener);
        tv_service_agreement.setOnClickListener(myOnClickListener);
    }

    /**
     * Builds and runs the HTTP call for a request code, reading the str_ fields that the click
     * handler filled just before request() was called. Any code other than 10001 or 10002 goes to
     * the base class.
     */
    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        Object object = null;

        switch (requestCode) {
            case 10001:
                HomeAction currentAction = new HomeAction(mContext);
                RequestParams currentParams = new RequestParams();

                currentParams.put("mobile",str_phone);
                currentParams.put("type","注册");

                object = currentAction.getCurrency("https://admin.service.example/index.php/APIService/UserApi/SendRegCode",currentParams);
                break;

            case 10002:
                HomeAction userRegisterAction = new HomeAction(mContext);
                RequestParams userRegisterParams = new RequestParams();

                // The same str_phone is sent as both nickname and mobile, so a new account starts
                // with its phone number as its nickname.
                userRegisterParams.put("nickname",str_phone);
                userRegisterParams.put("mobile",str_phone);
                // Only the hash computed in the click handler is sent; str_password itself is
                // never put into the request.
                userRegisterParams.put("password",Md5_password);
                userRegisterParams.put("code",str_verification_code);
                userRegisterParams.put("userkind","直接注册");

                object = userRegisterAction.getCurrency("https://admin.service.example/index.php/APIService/UserApi/RegAccount",userRegisterParams);

                break;

            default:
                object = super.doInBackground(requestCode);
                break;

        }
        return object;
    }

    /**
     * For 10001 it shows the server message if that is non-empty, otherwise the flag. For 10002 it
     * closes the screen only when the flag equals exactly "Success"; otherwise it shows the
     * message and leaves the form open for another try.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 10001:
                CurrencyModel currencyModel = (CurrencyModel)result;
                // isEmpty is true only for a zero-length message, so a message made only of spaces
                // still counts as present and is shown.
                if(!currencyModel.getMsg().isEmpty()){
                    Toast.makeText(this,currencyModel.getMsg(),Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this,currencyModel.getFlag(),Toast.LENGTH_SHORT).show();

                }
                break;

            case 10002:
                CurrencyModel userRegister = (CurrencyModel)result;
                // This dismisses the dialog that showMyDialog opened in the register branch of the
                // click listener.
                dismissMyDialog();
                String str_flag = userRegister.getFlag();
                String str_msg = userRegister.getMsg();

                if(str_flag.equals("Success")){
                    Toast.makeText(this,"注册成功",Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(this,str_msg,Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    /**
     * Runs the base handling first, then shows the same generic failure toast for every request
     * code.
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        Toast.makeText(mContext,"请求失败",Toast.LENGTH_SHORT).show();
    }

    /**
     * One listener serves all four clickable views, which it tells apart by view id.
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.tv_sendverificationcode:
                    str_phone = et_mobile_phone.getText().toString();
                    // Rejects input that is empty or shorter than 11 characters; anything longer
                    // passes, e.g. "12345678901234" is accepted, and so is text that is not
                    // digits.
                    if(str_phone.equals("") || str_phone.length() < 11){
                        Toast.makeText(UserRegisterActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    }else{
                        // The countdown on the send button starts before the request is sent and
                        // runs no matter how the request turns out.
                        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tv_sendverificationcode, 60000, 1000);
                        mCountDownTimerUtils.start();

                        request(10001,true);
                    }
                    break;
                case R.id.tv_register1:
                    // If the agreement box is not ticked, break leaves the switch before any
                    // dialog is shown or request is sent.
                    if (!cb_agreement.isChecked()) {
                        Toast.makeText(UserRegisterActivity.this, "请先同意服务协议", Toast.LENGTH_SHORT).show();
                        break;
                    }
                   // The dialog is opened before the fields are read; onSuccess for 10002 is where
                   // it is closed.
                   showMyDialog();

                    // All three inputs are read fresh on each press, so edits made after the code
                    // was sent are the ones submitted.
                    str_phone = et_mobile_phone.getText().toString();
                    str_verification_code = et_verification_code.getText().toString();
                    str_password = et_password.getText().toString();

                    // The password is hashed here, before request(), so that doInBackground only
                    // has to read Md5_password.
                    Md5_password = MD5Util.encrypt(str_password);

                    request(10002,true);
                    break;
                case R.id.tv_service_agreement:
                    Intent serviceAgreementIntent = new Intent(mContext,BaseWebActivity.class);
                    // Opens the agreement page in BaseWebActivity, passing the page address and
                    // its title as extras.
                    serviceAgreementIntent.putExtra("url","https://admin.service.example/index.php/home/Aboutus/agreementUs.html");
                    serviceAgreementIntent.putExtra("title","服务协议");
                    startActivity(serviceAgreementIntent);
                    break;
                case R.id.img_left:
                    UserRegisterActivity.this.finish();
                    break;

            }
        }
    };



}
