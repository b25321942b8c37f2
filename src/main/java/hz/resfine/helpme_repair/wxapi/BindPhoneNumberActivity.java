/*
 * Binds a phone number to an account identified by an openid and nickname passed in as intent
 * extras; the user types a phone number, a password and a verification code. Clicks start
 * background requests by code: 10001 asks for a verification code, 10002 registers, and a
 * successful 10002 chains into 10003, which looks up the user's shop. doInBackground builds each
 * request from the current field text, and onSuccess casts the matching result, stores user and
 * shop data through TotalFunction.WriteData, starts the IM login and finishes the activity.
 * str_userid is shared state that 10002 sets and 10003 reads, so 10003 must follow a registration
 * result.
 */
package hz.resfine.helpme_repair.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;
import com.tencent.TIMCallBack;
import com.tencent.qcloud.presentation.business.LoginBusiness;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.model.StoreInformation;
import hz.resfine.helpme_repair.model.UserRegister;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.CountDownTimerUtils;
import hz.resfine.helpme_repair.utils.MD5Util;
import hz.resfine.helpme_repair.utils.TotalFunction;

import java.util.UUID;

/**
 * 描述：绑定手机号码
 */
public class BindPhoneNumberActivity extends BaseActivity {

    private TextView tv_head_title,tv_sendverificationcode,tv_register1;
    private EditText et_mobile_phone,et_password,et_verification_code;
    /**
     * str_openid and str_nickname come from the intent and are sent with registration; str_userid
     * stays null until a 10002 result arrives.
     */
    private String str_userid,str_openid,str_nickname,device_type="android";
    private static String uniqueID = UUID.randomUUID().toString();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_number);
        // init must run before Data, because Data sets text and click listeners on views that init
        // looks up.
        init();
        Data();
    }

    private void init() {
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_sendverificationcode = (TextView) findViewById(R.id.tv_sendverificationcode);
        tv_register1 = (TextView) findViewById(R.id.tv_register1);

        et_mobile_phone = (EditText) findViewById(R.id.et_mobile_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
    }

    private void Data() {
        Intent intent = getIntent();
        // If the extra is missing, the value is null, and that null is what goes into the
        // registration parameters.
        str_openid = intent.getStringExtra("openid");
        str_nickname = intent.getStringExtra("nickname");


        tv_head_title.setText("绑定手机号");

        tv_sendverificationcode.setOnClickListener(myOnClickListener);
        tv_register1.setOnClickListener(myOnClickListener);
    }

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                // 发送验证码
                case R.id.tv_sendverificationcode:
                    // A number counts as usable when its trimmed text is at least 11 characters
                    // long: a 10-character entry shows the toast, while 11 or more starts the
                    // countdown and the request.
                    if(!et_mobile_phone.getText().toString().trim().equals("")&& et_mobile_phone.getText().toString().trim().length()>=11) {
                        // Passes 60000 and 1000, which as milliseconds are a 60-second countdown
                        // in one-second steps, shown on the send-code view itself.
                        CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tv_sendverificationcode, 60000, 1000);
                        mCountDownTimerUtils.start();
                        request(10001, true);
                    } else {
                        Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // 注册
                case R.id.tv_register1:
                    // Registration needs a non-empty code, phone and password; the code is only
                    // checked for being present here and is otherwise validated by the server
                    // through the code parameter.
                    if(!et_verification_code.getText().toString().trim().isEmpty()){
                        String mobile_phone=et_mobile_phone.getText().toString().trim();
                        String password=et_password.getText().toString().trim();

                        if (TextUtils.isEmpty(mobile_phone)||TextUtils.isEmpty(password)){
                            Toast.makeText(BindPhoneNumberActivity.this,"请完善信息",Toast.LENGTH_SHORT).show();
                            // Leaves the switch before the dialog is shown, so no request is sent
                            // for incomplete input.
                            break;
                        }
                        // The dialog stays up until onSuccess dismisses it, either on a failed
                        // 10002 or once the 10003 shop result arrives.
                        showMyDialog();
                        request(10002, true);
                    }else {
                        Toast.makeText(BindPhoneNumberActivity.this,"验证码错误",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    /**
     * Runs off the UI thread for the given request code and reads the EditText contents at that
     * moment, so edits made after the click but before this runs are what gets sent; unknown codes
     * go to the base class.
     */
    public Object doInBackground(int requestCode) throws HttpException {
        String url = "";
        RequestParams params;

        switch (requestCode) {
            case 10001:
                url = "https://admin.example/index.php/APIService/UserApi/SendRegCode";
                HomeAction action1 = new HomeAction(mContext);
                params = new RequestParams();
                params.put("mobile", et_mobile_phone.getText().toString().trim());
                params.put("type", "注册");
                return action1.getCurrency(url, params);
            case 10002:
                url = "https://admin.example/index.php/APIService/UserApi/RegAccount";
                HomeAction action2 = new HomeAction(mContext);
                params = new RequestParams();
                params.put("mobile", et_mobile_phone.getText().toString().trim());
                // The trimmed password is sent only as its MD5Util.encrypt value, never as plain
                // text.
                params.put("password", MD5Util.encrypt(et_password.getText().toString().trim()));
                params.put("nickname",str_nickname);
                params.put("userkind", "微信注册");
                params.put("parentid", "");
                params.put("openid",str_openid);
                // machineid is the push registration ID of this device and machinekind is the
                // fixed "android" string.
                params.put("machineid",  JPushInterface.getRegistrationID(mContext));
                params.put("machinekind", device_type);
                params.put("code", et_verification_code.getText().toString().trim());
                return action2.userRegister(url, params);
            case 10003:
                url = "https://admin.example/index.php/APIService/ShopApi/SelectMyShop";
                HomeAction action3 = new HomeAction(mContext);
                params = new RequestParams();
                // Relies on str_userid set by the 10002 result; requested before that, the value
                // sent is null.
                params.put("userid", str_userid);
                return action3.storeInformation(url, params);
        }
        return super.doInBackground(requestCode);
    }

    /**
     * Each case casts result to the type returned by the same code in doInBackground, so the two
     * switches must keep their codes and types in step.
     */
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 10001:
                CurrencyModel currencyModel = (CurrencyModel) result;
                // The server message is shown only when it is non-empty, so a blank message stays
                // silent.
                if (!currencyModel.getMsg().isEmpty()) {
                    Toast.makeText(mContext, currencyModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 10002:
                final UserRegister userRegister = (UserRegister) result;

                // The user ID is taken before the flag is checked, so getData must be non-null
                // even when registration fails.
                str_userid = userRegister.getData().getUserid();
                if (userRegister.getFlag().equals("Success")) {
                    Toast.makeText(BindPhoneNumberActivity.this, "绑定成功！！！", Toast.LENGTH_LONG).show();

                    TotalFunction.WriteData(mContext, "USER_TYPE", "USER_TYPE_MOBILE");
                    // The mobile number is written under both USER_PHONE and Mobile, so readers of
                    // either key see the same value.
                    TotalFunction.WriteData(mContext, "USER_PHONE", userRegister.getData().getMobile());
                    TotalFunction.WriteData(mContext, "USER_PWD", userRegister.getData().getPassword());
                    TotalFunction.WriteData(mContext, "USER_NICK", userRegister.getData().getNickname());
                    TotalFunction.WriteData(mContext, "Realname", userRegister.getData().getRealname());
                    TotalFunction.WriteData(mContext, "Mobile", userRegister.getData().getMobile());
                    TotalFunction.WriteData(mContext, "USER_ID", userRegister.getData().getUserid());
                    TotalFunction.WriteData(mContext, "Headimgurl", userRegister.getData().getHeadimgurl());

                    TotalFunction.WriteData(mContext, "USERNAME_IM", (String) userRegister.getData().getUsername_im());
                    TotalFunction.WriteData(mContext, "SIGN_IM", userRegister.getData().getSign());

                    // The IM login runs in parallel with the shop lookup below; its callbacks only
                    // log and do not affect the flow or the dialog.
                    LoginBusiness.loginIm((String) userRegister.getData().getUsername_im(), userRegister.getData().getSign(), new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            Log.e("---onError---", desc);
                        }

                        @Override
                        public void onSuccess() {
                            Log.e("---onSuccess---", "---onSuccess---");
                        }
                    });

                    // Chains the shop lookup with the user ID just stored; the dialog stays open
                    // through this second request.
                    request(10003, true);
                } else {
                    dismissMyDialog();
                    Toast.makeText(BindPhoneNumberActivity.this,userRegister.getMsg() , Toast.LENGTH_LONG).show();
                }
                break;
            case 10003:
                StoreInformation storeInformation = (StoreInformation) result;
                dismissMyDialog();
                String str_shopid = storeInformation.getData().getShopid();
                String str_status=storeInformation.getData().getStatus();
                String str_approvestatus=storeInformation.getData().getApprovestatus();
                // Shop ID, status and approval status are saved only when a shop ID comes back,
                // but the activity finishes in both branches.
                if (!TextUtils.isEmpty(str_shopid)) {
                    TotalFunction.WriteData(mContext, "SHOP_ID", str_shopid);
                    TotalFunction.WriteData(mContext, "STATUS", str_status);
                    TotalFunction.WriteData(mContext,"approvestatus",str_approvestatus);
                    finish();
                }else {
                    finish();
                }
                break;
        }
    }
}
