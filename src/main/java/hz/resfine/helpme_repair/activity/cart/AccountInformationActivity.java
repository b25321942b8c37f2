/*
 * Shows the signed-in user's profile page. Name, phone and avatar are first filled from values
 * cached through TotalFunction, then refreshed from the server each time the activity resumes.
 * onCreate finds the views before Data reads the cache and wires the clicks, which open avatar
 * editing or web pages for the name, login password and payment password. The refresh uses request
 * code 10001: doInBackground sends the cached USER_ID, and onSuccess updates the views and writes
 * the returned fields back into the cache. As a result, the next cached display matches the
 * server.
 */
package hz.resfine.helpme_repair.activity.cart;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.activity.BaseWebActivity;
import hz.resfine.helpme_repair.common.Constants;
import hz.resfine.helpme_repair.model.LoginBean;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;

public class AccountInformationActivity extends BaseActivity {
    private TextView tv_head_title,tv_username,tv_phone,tv_login_password;
    private ImageView img_left,iv_personal_information_head;
    private RelativeLayout rl_headimg,rl_user_name,rl_mobile,rl_password,rl_payment_password;
    private LinearLayout ll_withdrawals;
    /**
     * A single Intent is reused by every click. setClass changes its target each time, but extras
     * put on it by earlier clicks stay attached.
     */
    private Intent intent;
    private ImageLoader imageLoader=ImageLoader.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_information);
        // init must run before Data, because Data uses the views that init looks up.
        init();
        Data();
    }
    //该方法用来初始化控件
    private void init() {
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        img_left = (ImageView) findViewById(R.id.img_left);
        rl_headimg = (RelativeLayout)findViewById(R.id.rl_headimg);
        rl_user_name = (RelativeLayout) findViewById(R.id.rl_user_name);
        rl_mobile = (RelativeLayout) findViewById(R.id.rl_mobile);
        rl_password = (RelativeLayout) findViewById(R.id.rl_password);
        iv_personal_information_head = (ImageView)findViewById(R.id.iv_personal_information_head);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_login_password = (TextView) findViewById(R.id.tv_login_password);
        rl_payment_password = (RelativeLayout)findViewById(R.id.rl_payment_password);
        ll_withdrawals = (LinearLayout)findViewById(R.id.ll_withdrawals);
    }

    /**
     * 该方法用来初始化Data
     */
    private void Data() {
        intent =new Intent();
        tv_head_title.setText("个人资料");
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(myOnClickListener);
        rl_headimg.setOnClickListener(myOnClickListener);
        rl_user_name.setOnClickListener(myOnClickListener);
        rl_mobile.setOnClickListener(myOnClickListener);
        rl_password.setOnClickListener(myOnClickListener);
        rl_payment_password.setOnClickListener(myOnClickListener);
        //优先显示真实姓名，否则显示昵称
        if(!TextUtils.isEmpty(TotalFunction.ReadData(AccountInformationActivity.this, "Realname"))){
            tv_username.setText(TotalFunction.ReadData(AccountInformationActivity.this, "Realname"));
        }else{
            tv_username.setText(TotalFunction.ReadData(AccountInformationActivity.this, "USER_NICK"));
        }
        // Each value is read from the cache again at each use rather than kept in a local
        // variable.
        tv_phone.setText(TotalFunction.ReadData(AccountInformationActivity.this, "Mobile"));
        //图片的显示
        if (!TextUtils.isEmpty(TotalFunction.ReadData(AccountInformationActivity.this, "Headimgurl"))) {
            if(TotalFunction.ReadData(AccountInformationActivity.this, "Headimgurl").contains("wx.qlogo.cn")){
                imageLoader.displayImage(TotalFunction.ReadData(
                        AccountInformationActivity.this, "Headimgurl"), iv_personal_information_head);
            }else{
                imageLoader.displayImage("https://admin.repairshop.example/index.php/APIService/FileloadApi/loadfile?filevalue="
                        + TotalFunction.ReadData(AccountInformationActivity.this, "Headimgurl") + Constants.pic_key,
                        iv_personal_information_head);
            }
        }
    }

    /**
     * Dispatches by view id; ids without a case fall to default and do nothing.
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_headimg:// 修改头像
                    intent.setClass(mContext, ModifyAvatarActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_user_name:// 修改昵称
                    // Each web-page case overwrites the url and title extras and puts the cached
                    // USER_ID into the page path, so the page edits the current user.
                    intent.setClass(mContext, BaseWebActivity.class);
                    intent.putExtra("url", "https://admin.repairshop.example/index.php/home/Userinfo/updateUsername/userid/"+ TotalFunction.ReadData(mContext,"USER_ID")+".html");
                    intent.putExtra("title","修改用户昵称");
                    startActivity(intent);
                    break;
                case R.id.rl_password:// 修改登录密码
                    intent.setClass(mContext, BaseWebActivity.class);
                    intent.putExtra("url", "https://admin.repairshop.example/index.php/home/Userinfo/updateUserpwd/userid/"+TotalFunction.ReadData(mContext,"USER_ID")+".html");
                    intent.putExtra("title","修改登录密码");
                    startActivity(intent);
                    break;
                case R.id.rl_payment_password:// 修改支付密码
                    intent.setClass(mContext, BaseWebActivity.class);
                    intent.putExtra("url", "https://admin.repairshop.example/index.php/home/userinfo/updateUserzhifupwd/userid/"+TotalFunction.ReadData(mContext,"USER_ID")+".html");
                    intent.putExtra("title","修改支付密码");
                    startActivity(intent);
                    break;
                case R.id.img_left:
                    finish();
                    break;

                default:
                    break;

            }
        }
    };
    /**
     * 根据用户id请求服务器，刷新个人资料
     * */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate and each return from an edit
        // page, so changes made there show up here. The code 10001 selects the matching cases in
        // doInBackground and onSuccess.
        request(10001,true);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        Object retObj = null;
        switch (requestCode) {
            case 10001:
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                // Posts the cached USER_ID as userid; onSuccess casts the returned object to
                // LoginBean.
                retObj = action.userLogin("https://admin.repairshop.example/index.php/APIService/UserApi/GetUserInfoByUser",params,false);
                break;
            default:
                retObj = super.doInBackground(requestCode);
                break;
        }
        return retObj;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        String str_flag, str_userid;
        switch (requestCode) {
            case 10001:
                LoginBean userRegister = (LoginBean) result;
                str_flag = userRegister.getFlag();
                // str_userid stays null when the response carries no data, and this value is
                // written back as USER_ID.
                str_userid = userRegister.getData() == null ? null : userRegister.getData().getUserid();
                // The views and the cache change only when the flag is Success; any other flag
                // leaves them as they are.
                if (str_flag.equals("Success")) {
                    // Here a present nickname replaces the displayed name, unlike Data, which
                    // shows Realname first. The cache writes below restore that order the next
                    // time Data runs.
                    if(userRegister.getData().getNickname()!=null){
                        tv_username.setText(userRegister.getData().getNickname());
                    }
                    if(userRegister.getData().getMobile()!=null){
                        tv_phone.setText(userRegister.getData().getMobile());
                    }
                    if(userRegister.getData().getHeadimgurl()!=null){
                        if(userRegister.getData().getHeadimgurl().contains("wx.qlogo.cn")){
                            imageLoader.displayImage(userRegister.getData().getHeadimgurl(),iv_personal_information_head);
                        }else {
                            imageLoader.displayImage("https://admin.repairshop.example/index.php/APIService/FileloadApi/loadfile?filevalue="
                                    + userRegister.getData().getHeadimgurl() + Constants.pic_key,
                                    iv_personal_information_head);
                        }
                        // The avatar key is overwritten only when the server sent an avatar, while
                        // the writes below store each field even when it is null.
                        TotalFunction.WriteData(mContext,"Headimgurl", userRegister.getData().getHeadimgurl());
                    }
                    TotalFunction.WriteData(mContext, "USER_NICK", userRegister.getData().getNickname());
                    TotalFunction.WriteData(mContext,"Realname", userRegister.getData().getRealname());
                    TotalFunction.WriteData(mContext,"Mobile", userRegister.getData().getMobile());
                    TotalFunction.WriteData(mContext,"USER_ID", str_userid);
                    TotalFunction.WriteData(mContext,"balance", userRegister.getData().getAmountbalance3());
                    TotalFunction.WriteData(mContext,"integral", (String) userRegister.getData().getScore());
                    TotalFunction.WriteData(mContext,"avgscore2", userRegister.getData().getAvgscore2());
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Every request code gets the same failure toast after BaseActivity's own failure
        // handling.
        super.onFailure(requestCode,state, result);
        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
    }

}
