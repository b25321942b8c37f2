/*
 * Serves both as the phone/password login screen and as the screen the WeChat SDK relaunches with
 * its auth result. Phone login sends request 10001 and, on success, chains request 10002 to look
 * up the user's shop, then finishes. WeChat login sends a SendAuth request and finishes; the
 * relaunched instance receives onResp, and getAccessToken then getUID turn the returned code into
 * a user-info JSON that request 10003 posts to the backend. Fields set on the UI thread
 * (str_phone, Md5_password, str_userid, result1) must be filled before the matching request ID,
 * because doInBackground reads them. A successful login saves profile keys with
 * TotalFunction.WriteData and starts an IM login.
 */
package hz.resfine.helpme_repair.wxapi;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;
import com.tencent.TIMCallBack;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.qcloud.presentation.business.LoginBusiness;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.activity.cart.ForgetPasswordActivity;
import hz.resfine.helpme_repair.activity.cart.UserRegisterActivity;
import hz.resfine.helpme_repair.model.LoginBean;
import hz.resfine.helpme_repair.model.StoreInformation;
import hz.resfine.helpme_repair.model.WxLogin;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.MD5Util;
import hz.resfine.helpme_repair.utils.TotalFunction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录操作
 */
public class WXEntryActivity extends BaseActivity implements
        IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    /**
     * Static so the instance created in loginWithWeixin is still available after that activity
     * finishes and WeChat starts a new instance of this class to deliver the response.
     */
    public static IWXAPI mWeixinAPI;

    private static String uniqueID = UUID.randomUUID().toString();//产生UUID

    private EditText et_mobile_phone, et_password;
    private ImageView img_left;
    private TextView tv_head_title, tv_register, tv_login, tv_forget_password;
    private String device_type = "android";
    /**
     * str_userid is set by onSuccess for 10001 or 10003 and read by doInBackground for 10002, so
     * the shop lookup always follows one of those logins.
     */
    private String str_phone, str_password, str_userid, Md5_password;
    private ImageView img_weixin;
    /**
     * Holds the WeChat user-info JSON from getUID; doInBackground case 10003 sends its toString(),
     * so it must be assigned before request(10003) is issued.
     */
    private JSONObject result1;
    private String identification ;//页面标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);

        // handleIntent calls back into onReq/onResp when the launching intent carries a WeChat
        // payload; any exception is swallowed so the login form below is still built.
        try {
            mWeixinAPI.handleIntent(getIntent(), this);
        } catch (Exception e) {

        }

        // init must run before Data, because Data sets listeners and text on the views that init
        // looks up.
        init();

        Data();
    }


    public void init() {
        et_mobile_phone = (EditText) findViewById(R.id.et_mobile_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_register = (TextView) findViewById(R.id.tv_register2);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        img_weixin = (ImageView) findViewById(R.id.img_weixin);

    }

    /**
     * Reads the caller's "identification" extra and wires every clickable view to the shared
     * myOnClickListener.
     */
    public void Data() {
        Intent intent = getIntent();
        identification = intent.getStringExtra("identification");

        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(myOnClickListener);
        tv_head_title.setText("登录");


        tv_register.setOnClickListener(myOnClickListener);
        tv_login.setOnClickListener(myOnClickListener);
        tv_forget_password.setOnClickListener(myOnClickListener);
        img_weixin.setOnClickListener(myOnClickListener);
    }

    /**
     * Single listener that dispatches on view id: register and forgot-password open their screens,
     * tv_login validates and starts request 10001, img_weixin starts WeChat auth, img_left closes
     * the screen.
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_register2:
                    Intent intent = new Intent(WXEntryActivity.this, UserRegisterActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_login:
                    str_phone = et_mobile_phone.getText().toString();
                    str_password = et_password.getText().toString();
                    // The hash is computed before the emptiness check; only Md5_password is sent
                    // to the server and stored, never the plain text.
                    Md5_password = MD5Util.encrypt(str_password);
                    // Both fields must be non-empty; for example a phone with a blank password
                    // only shows a toast and sends no request.
                    if (str_phone.equals("") || str_password.equals("")) {
                        Toast.makeText(WXEntryActivity.this, "请输入账号或密码", Toast.LENGTH_SHORT).show();
                    } else {
                        // The progress dialog opened here stays up through 10001 and is dismissed
                        // either on a login error in onSuccess or after 10002 completes.
                        showMyDialog();
                        request(10001, true);
                    }

                    break;
                case R.id.tv_forget_password:
                    Intent intent2 = new Intent(WXEntryActivity.this, ForgetPasswordActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.img_weixin:
                    // Dialog is dismissed in loginWithWeixin if WeChat is missing, otherwise by
                    // onNewIntent when the result comes back.
                    showMyDialog();
                    loginWithWeixin();
                    break;
                case R.id.img_left:
                    finish();
                    break;
            }

        }
    };

    /**
     * 后台执行账号登录、店铺信息查询和微信登录请求
     */
    @Override
    public Object doInBackground(int requestID) throws HttpException {
        // Runs the network call for each request ID and returns the parsed model that onSuccess
        // then casts by the same ID.
        Object object = null;
        switch (requestID) {
            case 10001:
                HomeAction action = new HomeAction(mContext);
                RequestParams params1 = new RequestParams();
                params1.put("mobile", str_phone);
                params1.put("password", Md5_password);
                // The JPush registration ID is sent as machineid together with the fixed
                // device_type "android".
                params1.put("machineid", JPushInterface.getRegistrationID(mContext));
                params1.put("machinekind", device_type);
                object = action.userLogin("https://admin.service.example/index.php/APIService/UserApi/CheckLogin",
                        params1, true);
                break;
            case 10002:
                HomeAction action1 = new HomeAction(mContext);
                RequestParams params2 = new RequestParams();
                params2.put("userid", str_userid);
                object = action1.storeInformation("https://admin.service.example/index.php/APIService/ShopApi/SelectMyShop", params2);
                break;
            case 10003:
                HomeAction action2 = new HomeAction(mContext);
                RequestParams params3 = new RequestParams();
                // result1 is serialised as-is into the userInfo parameter, so the backend receives
                // the full WeChat user-info JSON.
                params3.put("userInfo", result1.toString());
                object = action2.getWxLogin("https://admin.service.example/index.php/APIService/UserApi/getUserInfoByWechat", params3);
                break;
            default:
                // IDs not handled here fall through to the base class.
                object = super.doInBackground(requestID);
                break;
        }
        return object;
    }


    @Override
    public void onSuccess(int requestID, Object obj) {

        // Each case casts obj to the model type that the same case in doInBackground produced.
        switch (requestID) {
            case 10001:
                LoginBean userRegister = (LoginBean) obj;
                String str_flag = userRegister.getFlag();
                String str_msg = userRegister.getMsg();
                // userid is null when the response carries no data object, which is stored and
                // later sent by 10002.
                str_userid = userRegister.getData() == null ? null : userRegister.getData().getUserid();
                // "Success" means logged in; otherwise msg "-1" means the account is missing or
                // disabled and "-2" a wrong password, each closing the dialog and showing a toast.
                if (str_flag.equals("Success")) {
                    Toast.makeText(WXEntryActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(userRegister);


                    // Persists the profile under fixed keys; USER_PWD holds the MD5 hash that was
                    // sent, not the typed password.
                    TotalFunction.WriteData(mContext,"USER_TYPE","USER_TYPE_MOBILE");//用户类型
                    TotalFunction.WriteData(mContext,"USER_PHONE",str_phone);//账号
                    TotalFunction.WriteData(mContext,"USER_PWD",Md5_password);//密码
                    TotalFunction.WriteData(mContext,"USER_NICK",userRegister.getData().getNickname());//昵称
                    TotalFunction.WriteData(mContext,"Realname",userRegister.getData().getRealname());//真实姓名
                    TotalFunction.WriteData(mContext,"Mobile",userRegister.getData().getMobile());//手机
                    TotalFunction.WriteData(mContext, "USER_ID", str_userid);//用户ID
                    TotalFunction.WriteData(mContext,"Headimgurl",userRegister.getData().getHeadimgurl());//头像
                    TotalFunction.WriteData(mContext, "USERNAME_IM", (String) userRegister.getData().getUsername_im());//IM用户名
                    TotalFunction.WriteData(mContext, "SIGN_IM", userRegister.getData().getSign());//sign
                    TotalFunction.WriteData(mContext,"balance",userRegister.getData().getAmountbalance3());//余额
                    TotalFunction.WriteData(mContext,"integral",(String) userRegister.getData().getScore());//积分
                    TotalFunction.WriteData(mContext,"avgscore2",userRegister.getData().getAvgscore2());//平均评分
                    TotalFunction.WriteData(mContext,"leijitixianyj",userRegister.getData().getLeijitixianyj());//累计提现
                    TotalFunction.WriteData(mContext,"amountbalance2",userRegister.getData().getAmountbalance2());//平台余额



                    // The IM login runs without being awaited and its outcome is only logged, so
                    // request 10002 goes out regardless of whether the IM login succeeds.
                    LoginBusiness.loginIm((String) userRegister.getData().getUsername_im(), userRegister.getData().getSign(), new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e("---onError---", s);
                        }

                        @Override
                        public void onSuccess() {
                            Log.e("---onSuccess---", "---onSuccess---");
                        }
                    });

                    // Chains the shop lookup using the str_userid assigned above.
                    request(10002, true);
                } else {
                    if (str_msg.equals("-1")) {
                        dismissMyDialog();
                        Toast.makeText(WXEntryActivity.this, "账号不存在，或者被禁用", Toast.LENGTH_SHORT).show();
                    } else if (str_msg.equals("-2")) {
                        dismissMyDialog();
                        Toast.makeText(WXEntryActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case 10002:
                StoreInformation storeInformation = (StoreInformation) obj;
                // Ends the dialog started by either login path.
                dismissMyDialog();
                String str_shopid = storeInformation.getData().getShopid();
                String str_status = storeInformation.getData().getStatus();
                String str_approvestatus = storeInformation.getData().getApprovestatus();
                // Shop keys are written only when a shop id came back, so a user without a shop
                // leaves any previously stored values untouched; the screen finishes in both
                // cases.
                if (!TextUtils.isEmpty(str_shopid)) {
                    TotalFunction.WriteData(mContext, "SHOP_ID", str_shopid);
                    TotalFunction.WriteData(mContext, "STATUS", str_status);
                    TotalFunction.WriteData(mContext, "approvestatus", str_approvestatus);

                }
                finish();
                break;
            case 10003:
                WxLogin wxLogin = (WxLogin) obj;
                // Assigned before the msg check so that the 10002 lookup in the "1" branch sends
                // the WeChat account's user id.
                str_userid = wxLogin.getData().getUserid();
                dismissMyDialog();
                // msg "1" means the WeChat account is linked to a user; the same keys as the phone
                // login are stored, but USER_PWD is the password value the server returns.
                if (wxLogin.getMsg().equals("1")) {
                    TotalFunction.WriteData(mContext, "USER_TYPE", "USER_TYPE_MOBILE");
                    TotalFunction.WriteData(mContext, "USER_PHONE", wxLogin.getData().getMobile());
                    TotalFunction.WriteData(mContext, "USER_PWD", wxLogin.getData().getPassword());
                    TotalFunction.WriteData(mContext, "USER_NICK", wxLogin.getData().getNickname());
                    TotalFunction.WriteData(mContext, "Realname", (String) wxLogin.getData().getRealname());//真实姓名
                    TotalFunction.WriteData(mContext, "Mobile", wxLogin.getData().getMobile());
                    TotalFunction.WriteData(mContext, "USER_ID", wxLogin.getData().getUserid());
                    TotalFunction.WriteData(mContext, "Headimgurl", wxLogin.getData().getHeadimgurl());
                    TotalFunction.WriteData(mContext, "USERNAME_IM", wxLogin.getData().getUsername_im());
                    TotalFunction.WriteData(mContext, "SIGN_IM", wxLogin.getData().getSign());
                    TotalFunction.WriteData(mContext, "balance", (String) wxLogin.getData().getAmountbalance3());
                    TotalFunction.WriteData(mContext,"integral",(String) wxLogin.getData().getScore());//积分
                    TotalFunction.WriteData(mContext,"avgscore2",(String) wxLogin.getData().getAvgscore2());//平均评分
                    TotalFunction.WriteData(mContext,"leijitixianyj",wxLogin.getData().getLeijitixianyj());//累计提现
                    TotalFunction.WriteData(mContext,"amountbalance2",(String) wxLogin.getData().getAmountbalance2());//平台余额


                    LoginBusiness.loginIm(wxLogin.getData().getUsername_im(), wxLogin.getData().getSign(), new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e("---onError---", s);
                        }

                        @Override
                        public void onSuccess() {
                            Log.e("---onSuccess---", "---onSuccess---");
                        }
                    });

                    request(10002, true);

                } else if (wxLogin.getMsg().equals("2") || wxLogin.getMsg().equals("3")) {
                    Intent intent = new Intent(mContext, BindPhoneNumberActivity.class);
                    intent.putExtra("openid", wxLogin.getData().getOpenid());
                    intent.putExtra("nickname", wxLogin.getData().getNickname());
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(WXEntryActivity.this, wxLogin.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Same generic toast for every request ID after the base class has done its own failure
     * handling.
     */
    @Override
    public void onFailure(int requestID, int state, Object obj) {
        super.onFailure(requestID, state, obj);
        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 发起微信授权登录
     */

    private void loginWithWeixin() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        if (mWeixinAPI == null) {
            // Created with the application context because the instance is kept in a static field
            // and outlives this activity.
            mWeixinAPI = WXAPIFactory.createWXAPI(getApplicationContext(),
                    "YOUR_WEIXIN_APP_ID", true);
        }
        // 检查是否已安装微信
        if (!mWeixinAPI.isWXAppInstalled()) {
            Toast.makeText(this, "手机未安装微信", Toast.LENGTH_LONG).show();
            dismissMyDialog();
        } else {
            // 将该app注册到微信
            mWeixinAPI.registerApp("YOUR_WEIXIN_APP_ID");
            // send oauth request
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo scope is what allows getUID to fetch the profile with the resulting
            // token; state is returned unchanged in the response.
            req.scope = "snsapi_userinfo";
            req.state = "login_state";
            mWeixinAPI.sendReq(req);
            // Finishing here means the auth result arrives in a fresh instance of this class,
            // launched by the SDK through the wxapi.WXEntryActivity entry point.
            finish();
        }

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Used when the SDK delivers its result to an already running instance; the dialog from
        // the WeChat tap is dismissed once the response is handled.
        mWeixinAPI.handleIntent(intent, this);
        dismissMyDialog();
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are only logged.
        Log.i(TAG, "onReq");
    }

    /**
     * 微信回调结果
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, "onResp");
        // Only ERR_OK carries an auth code; the cast assumes the response answers the SendAuth
        // request sent in loginWithWeixin.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp res = (SendAuth.Resp) resp;
            String code = res.code;

            Log.d("code", "auth code received");

            // The code is single-use and is exchanged for an access token by getAccessToken.
            getAccessToken(code);
        }
        // User cancel or denial closes the screen; any other error code leaves it open.
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            finish();
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            finish();
        }
    }

    /**
     * 获取网页授权access_token，网络请求放在子线程中进行。
     */
    private void getAccessToken(String CODE) {
        String url = new String();
        // Builds the OAuth token endpoint query from app id, app secret, the received code and
        // grant_type authorization_code.
        url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                + "YOUR_WEIXIN_APP_ID" + "&secret=" + "YOUR_WEIXIN_APP_SECRET"
                + "&code=" + CODE + "&grant_type=authorization_code";

        // The HTTP call runs in doInBackground off the UI thread; onPostExecute runs on the UI
        // thread and can start the next step.
        AsyncTask<String, Integer, HashMap<String, String>> getTokenTask = new AsyncTask<String, Integer, HashMap<String, String>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }



            @Override
            protected HashMap<String, String> doInBackground(String... params) {
                // getInput2String returns null on a non-200 status or any exception, which ends
                // the flow without a message.
                String resultString = getInput2String(params[0]);
                if (resultString == null) {
                    return null; // 请求失败
                }
                JSONObject jsonObject;
                HashMap<String, String> map = null;
                try {
                    jsonObject = new JSONObject(resultString);
                    // An error reply without access_token makes get throw JSONException, so map
                    // stays null and onPostExecute stops there.
                    String access_token_code = (String) jsonObject.get("access_token");
                    String openId = jsonObject.getString("openid");
                    map = new HashMap<String, String>();
                    map.put("access_token", access_token_code);
                    map.put("openid", openId);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return map;
            }

            @Override
            protected void onPostExecute(HashMap<String, String> result) {
                super.onPostExecute(result);
                // 获取access_token失败
                if (result == null) {
                    return;
                }
                String access_token = result.get("access_token");
                String openid = result.get("openid");
                Log.d("access", "access_token received:" + openid);

                // Only both values together allow the user-info call.
                getUID(access_token, openid);
            }
        };

        getTokenTask.execute(url);
    }

    /**
     * 网页授权验证成功，获取用户信息。
     *
     * @param access_token
     * @param openid
     */
    private void getUID(String access_token, String openid) {
        // Requests the profile granted by the snsapi_userinfo scope for this openid.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token="
                + access_token + "&openid=" + openid;

        AsyncTask<String, String, JSONObject> getUIDtask = new AsyncTask<String, String, JSONObject>() {
            @Override
            protected JSONObject doInBackground(String... params) {
                String resultString = getInput2String(params[0]);
                if (resultString == null) {
                    return null; // 请求失败
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(resultString);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable body yields null, which onPostExecute treats as failure.
                    jsonObject = null;
                }
                return jsonObject;
            }

            @Override
            protected void onPostExecute(JSONObject result) {
                // 获取用户信息失败
                if (result == null) {
                    return;
                }
                Log.e("wxen", result.toString());
                // result1 must be set before request(10003) since that request's doInBackground
                // reads it; the dialog is shown again because onNewIntent dismissed it.
                result1 = result;
                showMyDialog();
                request(10003, true);
            }
        };
        getUIDtask.execute(url);
    }

    /**
     * 子线程中，根据GET方式从网络URL中获取输入流，返回字符串。
     *
     * @param urlString
     * @return String
     */
    public String getInput2String(String urlString) {
        // Performs a GET with a 3-second connect timeout and returns the body only for status 200;
        // any other status or exception returns null.
        String result = null;
        URL url = null;

        HttpURLConnection httpConn;
        InputStream is = null;
        BufferedReader reader = null;
        try {
            url = new URL(urlString);
            httpConn = (HttpURLConnection) url.openConnection();
            if (httpConn != null) {
                httpConn.setRequestMethod("GET");
                httpConn.setConnectTimeout(3000);
                int state = httpConn.getResponseCode();
                if (state == 200) {
                    is = httpConn.getInputStream();
                    if (is != null) {
                        reader = new BufferedReader(new InputStreamReader(is));
                        StringBuffer sb = new StringBuffer();
                        String line_str = null;
                        // readLine strips line terminators and the lines are joined with nothing
                        // between them, so a multi-line body becomes one string; harmless for
                        // JSON.
                        while ((line_str = reader.readLine()) != null) {
                            sb.append(line_str);
                        }
                        result = sb.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader is closed first, then the underlying stream, only when a body was
            // actually read.
            if (reader != null) {
                try {
                    reader.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
