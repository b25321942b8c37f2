/*
 * Lets a user reset a password using a phone number, a verification code and a new password. A
 * click on the send-code view reads the phone number, starts a one-minute countdown on that view
 * and issues request 10001. The submit click reads the code and password, hashes the password with
 * MD5Util and issues request 10002. doInBackground and onSuccess switch on the same two codes, so
 * the fields filled in the click handler just before request() is called are what the background
 * step sends. A reset whose flag is "Success" closes the screen, and any failed request shows a
 * generic toast.
 */
package hz.resfine.helpme_repair.activity.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.CountDownTimerUtils;
import hz.resfine.helpme_repair.utils.MD5Util;

public class ForgetPasswordActivity extends BaseActivity{

    private ImageView img_left;
    private TextView tv_head_title;
    private EditText et_mobile_phone; //手机号码
    private TextView tv_sendverificationcode;
    private EditText et_verification_code;//验证码
    private EditText et_password; //密码
    private TextView tv_register1; //提交修改
    /**
     * These are set by the click handler and read by doInBackground. str_phone is set only by the
     * send-code click, so the reset request sends the number typed at the last send-code attempt.
     */
    private String str_phone,str_password,str_verification_code,md5_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        init();
        Data();
    }


    private void init(){
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        et_mobile_phone = (EditText) findViewById(R.id.et_mobile_phone);
        // Both clickable views share myOnClickListener, which picks its action by view id.
        tv_sendverificationcode = (TextView) findViewById(R.id.tv_sendverificationcode);tv_sendverificationcode.setOnClickListener(myOnClickListener);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_register1 = (TextView) findViewById(R.id.tv_register1);tv_register1.setOnClickListener(myOnClickListener);

    }

    /**给控件中的内容赋值*/
    private void Data(){
        tv_head_title.setText("找回密码");
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(myOnClickListener);
    }

    //请求数据
    @Override
    public Object doInBackground(final int requestCode) throws HttpException {
        Object response;
        // The cases here match those in onSuccess, and any other code goes to the superclass.
        switch (requestCode) {
            case 10001:
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("mobile",str_phone); //手机号码
                // The type value marks the requested code as one for a password change.
                params.put("type","修改密码");
                response = action.getCurrency("https://backend.example/index.php/APIService/UserApi/SendRegCode",params);
                return response;
            case 10002:
                HomeAction action2 = new HomeAction(mContext);
                RequestParams params2 = new RequestParams();
                params2.put("mobile",str_phone); //手机号码
                // The server receives the MD5 hash computed in the click handler, not the typed
                // password.
                params2.put("password",md5_password);
                params2.put("code",str_verification_code); //验证码，由服务器核对
                response =  action2.getCurrency("https://backend.example/index.php/APIService/UserApi/Updatepwdex",params2);
                return  response;
        }
        return super.doInBackground(requestCode);
    }

    //请求成功
    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 10001: //验证码
                CurrencyModel currencyModel = (CurrencyModel) result;
                // The server message is shown only when it is non-empty, and the countdown started
                // at the click keeps running whatever the answer is.
                if (!currencyModel.getMsg().isEmpty()){
                    Toast.makeText(mContext,currencyModel.getMsg(),Toast.LENGTH_SHORT).show();
                }
                break;
            case 10002: //密码重置
                CurrencyModel currencyModel1 = (CurrencyModel) result;
                // Any flag other than "Success" shows the server message and leaves the screen
                // open, so the user can correct the input and submit again.
                if (currencyModel1.getFlag().equals("Success")){
                    Toast.makeText(mContext,"密码修改成功",Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(mContext,currencyModel1.getMsg(),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //请求失败
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // The superclass handler runs first and the toast follows it; a running countdown is not
        // stopped.
        super.onFailure(requestCode, state, result);
        Toast.makeText(mContext,"请求失败", Toast.LENGTH_SHORT).show();
    }


    //点击事件
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.img_left: //返回
                    finish();
                    break;
                case R.id.tv_sendverificationcode: //发送验证码
                    str_phone = et_mobile_phone.getText().toString();
                    // The number must be non-empty with at least 11 characters. For example,
                    // "1381234567" (10 characters) is rejected and an 11-character entry is
                    // accepted. Digits are not checked.
                    if (!str_phone.equals("") && str_phone.length() >=11){
                        // The timer runs 60000 ms with a 1000 ms tick, which is 60 ticks, and each
                        // valid click creates and starts a new one.
                        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tv_sendverificationcode, 60000, 1000);
                        mCountDownTimerUtils.start();
                        request(10001,true);
                    }else {
                        Toast.makeText(ForgetPasswordActivity.this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_register1:
                    str_verification_code = et_verification_code.getText().toString().trim();
                    str_password = et_password.getText().toString().trim();
                    md5_password = MD5Util.encrypt(str_password);
                    // After trimming, the password needs more than 5 characters. For example,
                    // "abc12" (5) shows the length message and "abc123" (6) passes.
                    if (str_password != null && str_password.length()>5){
                        // Locally the code is only checked for being non-empty.
                        if (!str_verification_code.isEmpty()){
                            request(10002,true);
                        }else {
                            Toast.makeText(ForgetPasswordActivity.this,"验证码错误",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(ForgetPasswordActivity.this,"请输入6-16位密码",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
}
