/*
 * Hosts the app's four bottom tabs and runs the background work started at launch: it restores a
 * stored login, fetches shop and version data, and keeps a continuous location feed. Tab clicks
 * and incoming intents all go through setTabSelection, which creates each fragment on first use
 * and afterwards only hides and shows the kept instances in one transaction. Network work is keyed
 * by request code: request(code) leads to doInBackground building the call, and onSuccess applies
 * the parsed result to stored preferences, badges and fragments. Each location fix writes
 * coordinates to storage and arms a handler that uploads the position every ten seconds; a failed
 * request cancels that loop until the next good fix arms it again.
 */
package hz.resfine.helpme_repair.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;
import com.tencent.TIMCallBack;
import com.tencent.qcloud.presentation.business.LoginBusiness;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.cart.CartFragment;
import hz.resfine.helpme_repair.activity.category.CatalogFragment;
import hz.resfine.helpme_repair.activity.collection.ChatFragment;
import hz.resfine.helpme_repair.activity.home.HomeFragment;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.model.LoginBean;
import hz.resfine.helpme_repair.model.MapLocation;
import hz.resfine.helpme_repair.model.MessageBean;
import hz.resfine.helpme_repair.model.StoreInformation;
import hz.resfine.helpme_repair.model.VersionUpdateBean;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.BadgeUtil;
import hz.resfine.helpme_repair.utils.CommonUtils;
import hz.resfine.helpme_repair.utils.TotalFunction;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens for clicks on the four tab layouts itself; doInBackground, onSuccess and onFailure
 * override the base activity's request callbacks and are matched by the same integer request code.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Reassigned on every onCreate so other classes can reach the running activity through a
     * static field.
     */
    public static MainActivity mainActivity_instance = null;
    public static final int CHUXIN = 20001;


    // ---------- 地图  ---------------
    public AMapLocationClient mLocationClient = null;
    /**
     * Receives each fix from the location client, every five seconds with the options set in
     * GetLocationInformation, and only forwards it to updateWithNewLocation.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {//异步获取定位结果
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            updateWithNewLocation(amapLocation);
        }
    };
    /**
     * Built in GetLocationInformation and applied to mLocationClient before the first
     * startLocation call.
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Created in GetLocationInformation before the client starts, so updateWithNewLocation can
     * always store a good fix into it.
     */
    public MapLocation mapLocation;
    /**
     * Degrees from the last good fix; the same values are also stored as strings under "LAT" and
     * "LON", which is where the upload request reads them.
     */
    public double lon, lat;


    /**
     * Taken from the "message1" extra: 1 opens tab 1, 2 opens tab 2, and any other value,
     * including the default 0 when the extra is absent, leaves the current tab as it is.
     */
    public int messageType = 0;

    /**
     * Copied from the intent extras on each resume and new intent; getStringExtra yields null when
     * the extra is missing.
     */
    public String myOrderIndex = null; // 订单序号
    public String myBusinessIndex = null; // 商家序号

    View messageLayout;

    View chatLayout;

    View contactsLayout;


    View newsLayout;

    ImageView messageImage;

    public TextView messageText;

    ImageView contactsImage;

    public TextView contactsText;

    ImageView chatImage;

    public TextView chatText;

    ImageView newsImage;

    public TextView newsText;

    RelativeLayout rl_unread;
    /**
     * Holds the transaction from the latest setTabSelection call, which is already committed when
     * that call returns.
     */
    public FragmentTransaction transaction;
    /**
     * Each tab fragment stays null until its tab is first selected; hideFragments and the show
     * branches in setTabSelection rely on that null check.
     */
    private HomeFragment messageFragment;
    public ChatFragment chatFragment;
    private CartFragment newsFragment;
    private CatalogFragment contactsFragment;
    // 用于对Fragment进行管理
    private FragmentManager fragmentManager;
    TextView unread_address_number02;


    /**
     * Badge for the shop unread total from request 10005; hidden when the total is zero.
     */
    private TextView tv_single_number;
    /**
     * Badge for the personal unread total from request 10006, handled the same way.
     */
    private TextView tv_single_number1;//個人未讀訊息
    /**
     * String forms of the shop status counts below, all written together in onSuccess for 10005,
     * e.g. a count of 4 becomes "4"; they stay null until that response arrives.
     */
    public String shop_Status1;
    public String shop_Status2;
    public String shop_Status3;
    public String shop_Status4;
    public String shop_Status5;
    public String shop_Count; //標記商家訂單的總數量
    public int shop_status1_num;
    public int shop_status2_num;
    public int shop_status3_num;
    public int shop_status4_num;
    public int shop_status5_num;
    /**
     * String forms of the personal status counts, written in onSuccess for 10006 in the same way
     * as the shop fields above.
     */
    public String user_Status1;
    public String user_Status2;
    public String user_Status3;
    public String user_Status4;
    public String user_Status5;
    public String user_Count; //標記個人訂單的總數量
    public int user_status1_num;
    public int user_status2_num;
    public int user_status3_num;
    public int user_status4_num;
    public int user_status5_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Assigned first, ahead of the location, push and request setup that follows.
        mainActivity_instance = this;

        //  获取定位
        GetLocationInformation();

        JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
        // Initialised before Data() runs, because the login request sends the JPush registration
        // id as machineid.
        JPushInterface.init(this);                // 初始化 JPush


        // Views must be bound before setTabSelection, which recolors the tab icons and labels.
        initViews();

        // setTabSelection begins its transaction on this manager, so it has to be assigned before
        // the first tab is selected.
        fragmentManager = getSupportFragmentManager();

        /**
         * 第一次启动时选中第0个tab
         */
        setTabSelection(0);



        // Starts the login, shop and version requests, each only when its stored inputs exist.
        Data();

        // Schedules the first position upload ten seconds after launch; handler_timeCurrent then
        // reschedules itself every ten seconds.
        handler_timeCurrent.sendEmptyMessageDelayed(0, 10000);

    }

    /**
     * Binds the tab layouts, icons, labels and unread badges, and routes clicks on the four
     * layouts to onClick.
     */
    private void initViews() {

        unread_address_number02 = (TextView) findViewById(R.id.unread_address_number02);
        rl_unread = (RelativeLayout) findViewById(R.id.rl_unread);
        messageLayout = findViewById(R.id.message_layout);

        chatLayout = findViewById(R.id.chat_layout);
        contactsLayout = findViewById(R.id.contacts_layout);
        newsLayout = findViewById(R.id.news_layout);

        messageImage = (ImageView) findViewById(R.id.message_image);

        contactsImage = (ImageView) findViewById(R.id.contacts_image);
        chatImage = (ImageView) findViewById(R.id.chat_image);
        newsImage = (ImageView) findViewById(R.id.news_image);

        tv_single_number = (TextView) findViewById(R.id.tv_single_number);
        tv_single_number1 = (TextView) findViewById(R.id.tv_single_number1);

        messageText = (TextView) findViewById(R.id.message_text);
        contactsText = (TextView) findViewById(R.id.contacts_text);
        chatText = (TextView) findViewById(R.id.chat_text);
        newsText = (TextView) findViewById(R.id.news_text);

        messageLayout.setOnClickListener(this);
        contactsLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        newsLayout.setOnClickListener(this);
    }


    /**
     * Login runs only when both phone and password are stored, the shop lookup only when a user id
     * is stored, and the version check always; e.g. a fresh install with nothing stored sends only
     * 10004.
     */
    private void Data() {    // 获得数据

        if (TotalFunction.ReadData(mContext, "USER_PHONE") != null
                && TotalFunction.ReadData(mContext, "USER_PWD") != null) {
            request(10001, true);
        }

        if (TotalFunction.ReadData(mContext, "USER_ID") != null) {
            request(10003, true);
        }

        request(10004, true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the launcher icon badge each time the activity comes to the front.
        BadgeUtil.resetBadgeCount(this);
        // Restarts updates stopped by onTrimMemory or by a failed fix in updateWithNewLocation.
        mLocationClient.startLocation(); // 内存不够时停过的定位重新开始

        // getIntent returns the intent stored by setIntent in onNewIntent, so every resume applies
        // the tab switch requested by that intent's extras again.
        Intent intent = getIntent();
        messageType = intent.getIntExtra("message1", 0);

        myOrderIndex = intent.getStringExtra("orderindex");
        myBusinessIndex = intent.getStringExtra("businessindex");

        if (messageType == 1) {
            setTabSelection(1);
        } else if (messageType == 2) {
            setTabSelection(2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending upload tick so the handler stops rescheduling itself; the location
        // client is released right after.
        handler_timeCurrent.removeMessages(0);
        mLocationClient.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so onResume, which runs after this, reads the same extras rather
        // than the launch intent's.
        setIntent(intent);

        messageType = intent.getIntExtra("message1", 0);

        myOrderIndex = intent.getStringExtra("orderindex");
        myBusinessIndex = intent.getStringExtra("businessindex");
        if (messageType == 1) {
            setTabSelection(1);
        } else if (messageType == 2) {
            setTabSelection(2);
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each tab layout to its index: home 0, contacts 1, chat 2, news 3.
        switch (v.getId()) {
            case R.id.message_layout:
                setTabSelection(0);
                break;
            case R.id.contacts_layout:
                setTabSelection(1);
                break;
            case R.id.chat_layout:
                setTabSelection(2);
                break;
            case R.id.news_layout:
                setTabSelection(3);
                break;
        }
    }

    /**
     * Restarts location updates, for example after a failed fix has stopped them.
     */
    public void UploadLocationAgain() {
        mLocationClient.startLocation();
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。0表示首页，1表示分类，2表示聊天，3表示我的。
     */
    public void setTabSelection(int index) {
        // 首先清除上一次选中状态
        clearSelection();
        // 开启一个Fragment事务
        transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // Each case highlights its tab, then adds the fragment to R.id.content on first use or
        // shows the kept instance, so fragment state survives tab switches; an index outside 0 to
        // 3 leaves every tab cleared and every fragment hidden.
        switch (index) {
            case 0:
                // 当点击了首页tab时，改变控件的图片和文字颜色
                messageImage.setImageResource(R.mipmap.tab_home_pressed);
                messageText.setTextColor(mContext.getResources().getColor(R.color.bottom_txt_select));
                if (messageFragment == null) {
                    // 如果MessageFragment为空，则创建一个并添加到界面上
                    messageFragment = new HomeFragment();
                    transaction.add(R.id.content, messageFragment);
                } else {
                    // 如果MessageFragment不为空，则直接将它显示出来
                    transaction.show(messageFragment);
                }
                break;
            case 1:
                contactsImage.setImageResource(R.mipmap.tab_class_pressed);
                contactsText.setTextColor(mContext.getResources().getColor(R.color.bottom_txt_select));
                if (contactsFragment == null) {
                    contactsFragment = new CatalogFragment();
                    transaction.add(R.id.content, contactsFragment);
                } else {
                    transaction.show(contactsFragment);
                }
                break;
            case 2:
                chatImage.setImageResource(R.mipmap.tab_more_pressed);
                chatText.setTextColor(mContext.getResources().getColor(R.color.bottom_txt_select));
                if (chatFragment == null) {
                    chatFragment = new ChatFragment();
                    transaction.add(R.id.content, chatFragment);
                } else {
                    transaction.show(chatFragment);
                }
                break;
            case 3:
                newsImage.setImageResource(R.mipmap.tab_user_pressed);
                newsText.setTextColor(mContext.getResources().getColor(R.color.bottom_txt_select));
                if (newsFragment == null) {
                    newsFragment = new CartFragment();
                    transaction.add(R.id.content, newsFragment);
                } else {
                    transaction.show(newsFragment);
                }
                break;
            default:
                break;
        }
        // Applies the hide, add and show steps together; the fragment manager carries out a commit
        // asynchronously on the main thread.
        transaction.commit();
    }

    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelection() {
        // Resets all four tabs to the normal icon and text color so that setTabSelection can
        // highlight exactly one.
        messageImage.setImageResource(R.mipmap.tab_home_normal);
        messageText.setTextColor(mContext.getResources().getColor(R.color.bottom_txt_normal));
        contactsImage.setImageResource(R.mipmap.tab_class_normal);
        contactsText.setTextColor(mContext.getResources().getColor(R.color.bottom_txt_normal));
        chatImage.setImageResource(R.mipmap.tab_more_normal);
        chatText.setTextColor(mContext.getResources().getColor(R.color.bottom_txt_normal));
        newsImage.setImageResource(R.mipmap.tab_user_normal);
        newsText.setTextColor(mContext.getResources().getColor(R.color.bottom_txt_normal));
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments that already exist are hidden; any exception while hiding is swallowed
        // and the transaction keeps the steps added so far.
        try {
            if (messageFragment != null) {
                transaction.hide(messageFragment);
            }
            if (contactsFragment != null) {
                transaction.hide(contactsFragment);
            }
            if (chatFragment != null) {
                transaction.hide(chatFragment);
            }
            if (newsFragment != null) {
                transaction.hide(newsFragment);
            }
        } catch (Exception e) {

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED && resultCode == RESULT_OK && data != null && messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        Object obj = null;


        switch (requestCode) {

            // Logs in with the stored phone and password; the JPush registration id and the fixed
            // value "android" are sent as machineid and machinekind.
            case 10001:
                HomeAction action_login = new HomeAction(mContext);
                RequestParams params_login = new RequestParams();
                params_login.put("mobile", TotalFunction.ReadData(mContext, "USER_PHONE"));
                params_login.put("password", TotalFunction.ReadData(mContext, "USER_PWD"));
                params_login.put("machineid", JPushInterface.getRegistrationID(mContext));
                params_login.put("machinekind", "android");
                obj = action_login.userLogin("https://admin.repairshop.example/index.php/APIService/UserApi/CheckLogin", params_login, true);
                break;

            // Sends the position as "lat,lon" built from the stored LAT and LON strings, e.g.
            // 30.25 and 120.16 give "30.25,120.16".
            case 10002:
                HomeAction actionCurrencyP = new HomeAction(mContext);
                RequestParams paramsCurrencyP = new RequestParams();
                paramsCurrencyP.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                paramsCurrencyP.put("position", TotalFunction.ReadData(mContext, "LAT") + ","
                        + TotalFunction.ReadData(mContext, "LON"));
                obj = actionCurrencyP.getCurrency("https://admin.repairshop.example/index.php/APIService/UserApi/updatePosition", paramsCurrencyP);
                break;
            // Looks up the shop that belongs to the stored user id.
            case 10003:
                HomeAction actionStore = new HomeAction(mContext);
                RequestParams paramsStore = new RequestParams();
                paramsStore.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                obj = actionStore.storeInformation("https://admin.repairshop.example/index.php/APIService/ShopApi/SelectMyShop", paramsStore);
                break;

            // Version query; software_name is sent both as a parameter and inside the URL path.
            case 10004:
                HomeAction actionV = new HomeAction(mContext);
                RequestParams paramsV = new RequestParams();
                paramsV.put("software_name", "Android");
                obj = actionV.getVersionUpdateBean("https://admin.repairshop.example/index.php/APIService/SoftwareupdateApi/index/software_name/Android/software_version/", paramsV);
                break;

            // 10005 and 10006 call the same endpoint and differ only in flag: "02" feeds the shop
            // counts and "01" the personal counts in onSuccess.
            case 10005:
                HomeAction actionMB = new HomeAction(mContext);
                RequestParams paramsMB = new RequestParams();
                paramsMB.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                paramsMB.put("flag", "02");
                obj = actionMB.getMessageBean("https://admin.repairshop.example/index.php/APIService/OrderApi/getMessage", paramsMB);
                break;

            case 10006:
                HomeAction actionMB1 = new HomeAction(mContext);
                RequestParams paramsMB1 = new RequestParams();
                paramsMB1.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                paramsMB1.put("flag", "01");
                obj = actionMB1.getMessageBean("https://admin.repairshop.example/index.php/APIService/OrderApi/getMessage", paramsMB1);
                break;

            // 10007 and 10008 post to setMessageRead with orderstatus "count", using flag "01" and
            // "02" respectively; onSuccess has no case for either code.
            case 10007:
                HomeAction actionRC = new HomeAction(mContext);
                RequestParams paramsRC = new RequestParams();
                paramsRC.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                paramsRC.put("flag", "01");
                paramsRC.put("orderstatus", "count");
                obj = actionRC.getCurrency("https://admin.repairshop.example/index.php/APIService/OrderApi/setMessageRead", paramsRC);
                break;

            case 10008:
                HomeAction actionRC1 = new HomeAction(mContext);
                RequestParams paramsRC1 = new RequestParams();
                paramsRC1.put("uid", TotalFunction.ReadData(mContext, "USER_ID"));
                paramsRC1.put("flag", "02");
                paramsRC1.put("orderstatus", "count");
                obj = actionRC1.getCurrency("https://admin.repairshop.example/index.php/APIService/OrderApi/setMessageRead", paramsRC1);
                break;

            // Codes outside 10001 to 10008 are handed to the base activity.
            default:
                obj = super.doInBackground(requestCode);
                break;
        }
        return obj;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Casts the result to the type doInBackground returned for the same code; a code with no
        // case here, such as 10007, is ignored.
        switch (requestCode) {

            case 10001:
                final LoginBean userRegister = (LoginBean) result;
                String str_flag = userRegister.getFlag();
                // getData is read before the flag check, so this path expects a data object in the
                // response even when login fails.
                final String str_userid = userRegister.getData().getUserid(); // 用户的id
                if (str_flag.equals("Success")) {

                    // Publishes the login bean on the default event bus for subscribers, then
                    // stores the profile fields under fixed preference keys.
                    EventBus.getDefault().post(userRegister);

                    TotalFunction.WriteData(mContext, "USER_TYPE", "USER_TYPE_MOBILE");
                    TotalFunction.WriteData(mContext, "USER_NICK", userRegister.getData().getNickname());
                    TotalFunction.WriteData(mContext, "Realname", userRegister.getData().getRealname());
                    TotalFunction.WriteData(mContext, "Mobile", userRegister.getData().getMobile());
                    TotalFunction.WriteData(mContext, "USER_ID", str_userid);
                    TotalFunction.WriteData(mContext, "Headimgurl", userRegister.getData().getHeadimgurl());

                    TotalFunction.WriteData(mContext, "USERNAME_IM", (String) userRegister.getData().getUsername_im());
                    TotalFunction.WriteData(mContext, "SIGN_IM", userRegister.getData().getSign());
                    TotalFunction.WriteData(mContext, "balance", userRegister.getData().getAmountbalance3()); //消费余额
                    TotalFunction.WriteData(mContext, "integral", (String) userRegister.getData().getScore());//用户积分
                    TotalFunction.WriteData(mContext, "avgscore2", userRegister.getData().getAvgscore2());//我的星級
                    TotalFunction.WriteData(mContext, "leijitixianyj", userRegister.getData().getLeijitixianyj());//累計提現
                    TotalFunction.WriteData(mContext, "amountbalance2", userRegister.getData().getAmountbalance2()); //可提现

                    // Logs into the IM service with the stored IM username and sign; both outcomes
                    // are only logged.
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

                } else {
                    // Any flag other than "Success" shows the server's message and leaves the
                    // stored profile unchanged.
                    Toast.makeText(this, userRegister.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;

            case 10002: // 高德地图 上传经纬度

                CurrencyModel currencyModel = (CurrencyModel) result;
                break;

            case 10003:
                StoreInformation storeInformation = (StoreInformation) result;
                String str_shopid = storeInformation.getData().getShopid(); // 商家  入驻
                String str_status = storeInformation.getData().getStatus(); // 商家  入驻
                String str_approvestatus = storeInformation.getData().getApprovestatus(); // 商家  入驻

                // The shop id, status and approval status are stored only when the shop id is
                // non-empty; an empty or null id leaves any earlier stored values in place.
                if (!TextUtils.isEmpty(str_shopid)) {
                    TotalFunction.WriteData(mContext, "SHOP_ID", str_shopid);
                    TotalFunction.WriteData(mContext, "STATUS", str_status);
                    TotalFunction.WriteData(mContext, "approvestatus", str_approvestatus);
                }

                break;

            case 10004: // 软件更新
                VersionUpdateBean versionUpdateBean = (VersionUpdateBean) result;
                final String str_url = versionUpdateBean.getData().getUrl();
                // Any difference from the local version string triggers the dialog, not only a
                // newer one; e.g. server "1.2" against local "1.3" still prompts.
                if (!versionUpdateBean.getData().getSoftware_version().equals(CommonUtils.getVersion(mContext))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("有新版本");
                    builder.setMessage(versionUpdateBean.getData().getUpdate_message());
                    // Download opens the returned URL through ACTION_VIEW; a null URL shows a
                    // toast instead.
                    builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (str_url != null) {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");

                                        Uri content_url = Uri.parse(str_url);
                                        intent.setData(content_url);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(MainActivity.this, "找不到下载地址", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                    );

                    // Ignore only closes the dialog; the check runs again on the next launch.
                    builder.setNegativeButton("忽略", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {
                        }

                    });

                    builder.show();

                }

                break;

            case 10005:

                MessageBean messageBean = (MessageBean) result;

                // Per-status shop counts copied into the int fields before the string forms are
                // derived from them.
                shop_status1_num = messageBean.getData().getStatus1();
                shop_status2_num = messageBean.getData().getStatus2();
                shop_status3_num = messageBean.getData().getStatus3();
                shop_status4_num = messageBean.getData().getStatus4();
                shop_status5_num = messageBean.getData().getStatus5();

                // Sets the launcher badge to this total; 10006 also sets it, so the badge shows
                // whichever of the two responses arrived last.
                BadgeUtil.setBadgeCount(BaseApplication.getContext(), messageBean.getData().getCount());

                this.shop_Status1 = String.valueOf(shop_status1_num);
                this.shop_Status2 = String.valueOf(shop_status2_num);
                this.shop_Status3 = String.valueOf(shop_status3_num);
                this.shop_Status4 = String.valueOf(shop_status4_num);
                this.shop_Status5 = String.valueOf(shop_status5_num);
                this.shop_Count = String.valueOf(messageBean.getData().getCount());

                // A total of 3 shows "3" on the badge; zero or less hides it.
                if (messageBean.getData().getCount() > 0) {
                    tv_single_number.setVisibility(View.VISIBLE);
                    tv_single_number.setText(this.shop_Count);
                } else {
                    tv_single_number.setVisibility(View.GONE);
                }

                // Only an already created ChatFragment is told to refresh its shop unread display.
                if (chatFragment != null) {
                    chatFragment.SetShopYourUnreadMessages();
                }

                break;

            case 10006:

                // Mirrors the shop case for the personal counts, updating tv_single_number1 and
                // notifying CatalogFragment instead.
                MessageBean messageBean1 = (MessageBean) result;

                user_status1_num = messageBean1.getData().getStatus1();
                user_status2_num = messageBean1.getData().getStatus2();
                user_status3_num = messageBean1.getData().getStatus3();
                user_status4_num = messageBean1.getData().getStatus4();
                user_status5_num = messageBean1.getData().getStatus5();

                BadgeUtil.setBadgeCount(BaseApplication.getContext(), messageBean1.getData().getCount());

                this.user_Status1 = String.valueOf(user_status1_num);
                this.user_Status2 = String.valueOf(user_status2_num);
                this.user_Status3 = String.valueOf(user_status3_num);
                this.user_Status4 = String.valueOf(user_status4_num);
                this.user_Status5 = String.valueOf(user_status5_num);
                this.user_Count = String.valueOf(messageBean1.getData().getCount());
                if (messageBean1.getData().getCount() > 0) {
                    tv_single_number1.setVisibility(View.VISIBLE);
                    tv_single_number1.setText(this.user_Count);
                } else {
                    tv_single_number1.setVisibility(View.GONE);
                }

                if (contactsFragment != null) {
                    contactsFragment.SetUserYourUnreadMessages();
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Any failed request, not only the upload, clears the pending tick, which stops the upload
        // loop until a good fix in updateWithNewLocation arms it again.
        super.onFailure(requestCode, state, result);
        handler_timeCurrent.removeMessages(0);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the home screen instead of finishing, so the activity, its
        // location client and the timer stay alive; returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    /**
     * Refreshes the personal unread counts through request 10006.
     */
    public void GetUserUnreadMessages() {
        request(10006, true);
    }

    /**
     * Refreshes the shop unread counts through request 10005.
     */
    public void GetStoreUnreadMessages() {
        request(10005, true);
    }

    /**
     * Sets up continuous high-accuracy updates every five seconds with address lookup, no active
     * Wi-Fi scan, mock positions refused, a 30 second network timeout and no cached fixes. Called
     * from onCreate, so mLocationClient exists before onResume restarts it.
     */
    public void GetLocationInformation() {
        mapLocation = new MapLocation();
        // -----------------   获取当前位置	 -----------------

        //声明mLocationClient对象
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        // -----------------   获取当前位置		 -----------------
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // false together with the interval below gives repeated fixes rather than a single one.
        mLocationOption.setOnceLocation(false); // 设置为单次定位 还是 连续定位
        mLocationOption.setOnceLocationLatest(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5 * 1000);
        //设置定位参数
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(false); // 关闭扫描
        mLocationOption.setMockEnable(false);    // 不允许模拟位置
        mLocationOption.setHttpTimeOut(30000);   // 30秒
        mLocationOption.setLocationCacheEnable(false);

        mLocationClient.setLocationOption(mLocationOption);
        // 此方法为每隔5秒定位一次
        mLocationClient.startLocation();
    }

    /**
     * Null fixes are ignored; error code 0 marks a usable fix and every other code takes the
     * failure branch.
     */
    public void updateWithNewLocation(AMapLocation amapLocation) {

        if (null != amapLocation) {
            //获取定位结果

            if (amapLocation.getErrorCode() == 0) { // 0.就是无错误
                //获取定位结果

                mapLocation.setMapLocation(amapLocation);

                // Kept in fields and also written to storage, where the upload request reads them.
                lat = amapLocation.getLatitude(); // 获取纬度
                lon = amapLocation.getLongitude(); // 获取经度

                // 将地图的经纬度写入手机内部
                TotalFunction.WriteData(getBaseContext(), "LAT", String.valueOf(lat)); // 转换成String类型
                TotalFunction.WriteData(getBaseContext(), "LON", String.valueOf(lon));
                TotalFunction.WriteData(mContext, "CITY", amapLocation.getCity());
                TotalFunction.WriteData(mContext, "CurrentAddress", amapLocation.getAddress()); // 详细位置信息

                // 获取 头部的经纬度 之后  就向服务器 发送请求  进行下一步操作或者逻辑处理

                messageFragment.getMerchantList(amapLocation);

                // This step and the call above rely on messageFragment, which setTabSelection(0)
                // assigns in onCreate; the fragment receives the fix and its left button shows the
                // city.
                messageFragment.btn_left.setText(amapLocation.getCity());

                // Arms an upload one second later only when no tick is pending, which restarts the
                // loop after onFailure cleared it without doubling the ticks.
                if (!handler_timeCurrent.hasMessages(0)) {
                    handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
                }

            } else {
                // Shows and prints the error, then stops updates until onResume or
                // UploadLocationAgain starts them again.
                Toast.makeText(this, "定位失败：ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo(), Toast.LENGTH_SHORT).show();
                System.out.println("---------->location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                //获取定位出错信息
                mLocationClient.stopLocation();
            }

        }
    }

    // 定时上传经纬度
    public Handler handler_timeCurrent = new Handler() {
        // Each tick uploads the stored position through request 10002 and schedules the next one
        // ten seconds later; the hasMessages check in updateWithNewLocation keeps only one tick
        // pending.
        public void handleMessage(Message msg) {

            request(10002, true);
            handler_timeCurrent.sendEmptyMessageDelayed(0, 10000);
        }
    };

    //  内存不够用时调用
    @Override
    public void onTrimMemory(int level) {
        // Stops location updates under memory pressure; onResume starts them again.
        mLocationClient.stopLocation();
        super.onTrimMemory(level);
    }
}
