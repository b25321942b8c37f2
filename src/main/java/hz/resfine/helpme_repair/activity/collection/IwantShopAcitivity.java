/*
 * Drives the open-a-shop form: the user picks a personal or enterprise shop type, fills contact
 * and identity fields, chooses service items, a start date, a region, a map location and a
 * warranty deposit, then submits a registration request. Network work is keyed by the
 * NET_REQUEST_* codes: doInBackground builds each request and onSuccess casts and handles the
 * result under the same code. Data() fetches the service-item and deposit lists that the two
 * choice dialogs read, and each onResume queries the user's existing shop; when that reply carries
 * a shop id, a second query prefills the form. Dialog callbacks and the map result write into
 * shared fields (personalFenlei, str_servicesitem, province, city, district, lat, lon,
 * str_warranty) that the register request reads later, so they must be set before 下一步 is tapped. A
 * successful registration saves the shop id if none is stored yet and moves on to
 * IdentityInformationActivity.
 */
package hz.resfine.helpme_repair.activity.collection;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.activity.BaseWebActivity;
import hz.resfine.helpme_repair.activity.home.City.MapViewSelectLocationActivityDemo;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.model.ShopInformationBean;
import hz.resfine.helpme_repair.model.StoreInformation;
import hz.resfine.helpme_repair.model.WarrantyBean;
import hz.resfine.helpme_repair.model.home.HomeGridviewType;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.widget.ChangeAddress.ChangeAddressPopwindow;
import hz.resfine.helpme_repair.widget.DateChooseWheelViewDialog;
import hz.resfine.helpme_repair.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class IwantShopAcitivity extends BaseActivity {

    /**
     * Set to the running instance in onCreate so other code can reach this screen through the
     * class; nothing in this class clears it.
     */
    public static IwantShopAcitivity iwantShopAcitivity_instance = null;
    private RelativeLayout rl_stop_technologicalprocess, rl_stop_ssential_information;
    private TextView tv_head_title, tv_immediately_check;
    private ImageView img_left;

    /*@
    param 第一步
     */
    private RelativeLayout rl_time_begin, rl_fenlei;//开店时间、服务项目
    private TextView tv_time_select, tv_fenlei;
    private EditText et_name,//联系人姓名
            et_dentity_card_num,//身份证号
            et_shop_name,//店铺名称
            et_tel,//联系方式
            et_tel2;//联系人手机号码
    private TextView tv_location;//店铺地址
    private EditText et_doorplate;//门牌号码－详细地址
    private CheckBox cb_agreement;
    private TextView tv_service_agreement;
    private LinearLayout ll_personal_store, ll_address_shop;
    /**
     * Paths of previously uploaded identity and licence files, filled only from the
     * shop-information response and forwarded to the identity screen when non-null.
     */
    private String idnumberfile1, idnumberfile2, charteredfile;

    /*@
    param 第二步
     */
    private RelativeLayout rl_time_begin_company, rl_fenlei_company;//开店时间、服务项目
    private TextView tv_time_select_company, tv_fenlei_company;

    /*@
    param 所在区域
     */
    private LinearLayout ll_address_selection;
    private TextView tv_region;
    private String province, city, district;
    /*@
    param 保修保证金
     */
    private RelativeLayout rl_warranty;
    private TextView tv_warranty;

    /*@
    param 店铺信息
     */
    private TextView workingtime;//注册时间or从业时间

    /**
     * Start date chosen in the date dialog and sent as shopdate; submit validation does not check
     * it, so it stays null if no date was picked.
     */
    private String str_time_select;
    /**
     * Deposit amount confirmed in the warranty dialog and sent as bxjbz; null until a choice is
     * confirmed.
     */
    private String str_warranty;

    /*
    @param 请求参数
     */
    private CheckBox checkbox_personal_store, checkbox_enterprise_store;
    private TextView tv_next_step;
    /**
     * Shop type sent to the server: the personal checkbox sets "01", the enterprise checkbox "02";
     * "02" is used until either box is tapped.
     */
    private String shoptype = "02";//店铺类型
    /**
     * Shop id sent on registration; replaced by the stored SHOP_ID when one exists, otherwise
     * reset to "0".
     */
    private String str_shopid = "0";
    /**
     * Filled only by the map picker; a non-null address also decides that the picked lat/lon, not
     * the stored LON/LAT, are sent.
     */
    private String citycode, address;//基本地址
    String str_address;

    /**
     * Reused for the identity-information screen launched after a successful registration.
     */
    private Intent intent;//启动意图
    //保修保证金
    private int selectedIndex = 0;
    /*服务项目*/
    private String str_servicesitem;
    /*
    请求码
     */
    private final static int NET_REQUEST_REGISTER = 10001;
    private final static int NET_REQUEST_HOMEGRIDVIEWTYPE = 10002;//获取师傅服务项目
    private final static int NET_REQUEST_WARRANTYBEAN = 10003;
    private final static int NET_REQUEST_STORE_INFOMATION = 10004;
    private final static int NET_REQUEST_SHOP_INFOMATION = 10005;
    /*经度*/
    private double lon;
    /**
     * Both lists start empty in Data() and are replaced by the server responses, so a dialog
     * opened before a response arrives shows no items.
     */
    private List<WarrantyBean.DataBean> warrantyList;
    private List<HomeGridviewType.DataBean> gridViewDataList;

    /*基本信息*/
    String personName, personIDNum, personShopName, personalTime, personalFenlei, personTel, personTel2, personLocation,
            personDoorplate, personProvince, personCity, personArea;
    private Calendar showDate;

    /*纬度*/
    private double lat;

    /**
     * Inflates the form, then sends users with no stored USER_ID to the login screen; setup still
     * continues afterwards, so this activity stays beneath the login screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iwantshop);
        showDate = Calendar.getInstance();
        iwantShopAcitivity_instance = this;
        if (TextUtils.isEmpty(TotalFunction.ReadData(mContext, "USER_ID"))) {
            //开店时，检测是否登录。（登录则直接进入开店，否则，将跳转登录）
            Intent intent = new Intent(mContext, WXEntryActivity.class);
            startActivity(intent);
        }
        init();
        Data();
    }

    /*重写方法*/
    @Override
    protected void onResume() {
        // Re-queries the user's shop on every resume, so coming back from login or from the
        // identity screen refreshes the stored shop id and the prefilled fields.
        super.onResume();
        //查询店铺信息
        request(NET_REQUEST_STORE_INFOMATION, true);
    }

    /**
     * Looks up the views used by the listeners and callbacks; it must run before Data(), which
     * attaches listeners to these views.
     */
    private void init() {
        rl_stop_technologicalprocess = (RelativeLayout) findViewById(R.id.rl_stop_technologicalprocess);
        rl_stop_ssential_information = (RelativeLayout) findViewById(R.id.rl_stop_ssential_information);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_immediately_check = (TextView) findViewById(R.id.tv_immediately_check);
        img_left = (ImageView) findViewById(R.id.img_left);
        checkbox_personal_store = (CheckBox) findViewById(R.id.checkbox_personal_store);
        ll_personal_store = (LinearLayout) findViewById(R.id.ll_personal_store);
        ll_address_shop = (LinearLayout) findViewById(R.id.ll_address_shop);
        rl_time_begin = (RelativeLayout) findViewById(R.id.rl_time_begin);
        rl_time_begin.setOnClickListener(myOnClickListener);
        tv_time_select = (TextView) findViewById(R.id.tv_time_select);
        rl_fenlei = (RelativeLayout) findViewById(R.id.rl_fenlei);
        rl_fenlei.setOnClickListener(myOnClickListener);
        tv_fenlei = (TextView) findViewById(R.id.tv_fenlei);
        //联系人姓名
        et_name = (EditText) findViewById(R.id.et_name);
        //身份证号
        et_dentity_card_num = (EditText) findViewById(R.id.et_dentity_card_num);
        //店铺名称
        et_shop_name = (EditText) findViewById(R.id.et_shop_name);
        //联系人电话
        et_tel = (EditText) findViewById(R.id.et_tel);
        et_tel2 = (EditText) findViewById(R.id.et_tel2);
        //所在位置
        tv_location = (TextView) findViewById(R.id.tv_location);
        // The initial location text comes from the launching intent's chAddress extra; if it is
        // absent the text is empty and the location check on submit fails until the map picker
        // fills it.
        String chAddress = getIntent().getStringExtra("chAddress");
        tv_location.setText(chAddress);
        //门牌号
        et_doorplate = (EditText) findViewById(R.id.et_doorplate);
        //店铺信息
        checkbox_enterprise_store = (CheckBox) findViewById(R.id.checkbox_enterprise_store);
        tv_next_step = (TextView) findViewById(R.id.tv_next_step);
        rl_time_begin_company = (RelativeLayout) findViewById(R.id.rl_time_begin_company);
        rl_time_begin_company.setOnClickListener(myOnClickListener);
        tv_time_select_company = (TextView) findViewById(R.id.tv_time_select_company);
        rl_fenlei_company = (RelativeLayout) findViewById(R.id.rl_fenlei_company);
        rl_fenlei_company.setOnClickListener(myOnClickListener);
        tv_fenlei_company = (TextView) findViewById(R.id.tv_fenlei_company);

        /*@
        param 所在区域
         */
        ll_address_selection = (LinearLayout) findViewById(R.id.ll_address_selection);
        tv_region = (TextView) findViewById(R.id.tv_region);
        /*@
        param 店铺信息
         */
        workingtime = (TextView) findViewById(R.id.workingtime);

        //保证金
        rl_warranty = (RelativeLayout) findViewById(R.id.rl_warranty);
        tv_warranty = (TextView) findViewById(R.id.tv_warranty);
        cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
        tv_service_agreement = (TextView) findViewById(R.id.tv_service_agreement);
    }

    /**
     * Creates the empty lists before starting the two list requests so the dialogs never read
     * null, then wires the shared click listener to each control.
     */
    private void Data() {
        gridViewDataList = new ArrayList<>();
        warrantyList = new ArrayList<>();
        request(NET_REQUEST_HOMEGRIDVIEWTYPE, true);
        request(NET_REQUEST_WARRANTYBEAN, true);
        tv_head_title.setText("我要开店");
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(myOnClickListener);
        tv_immediately_check.setOnClickListener(myOnClickListener);
        checkbox_personal_store.setOnClickListener(myOnClickListener);
        checkbox_enterprise_store.setOnClickListener(myOnClickListener);
        tv_next_step.setOnClickListener(myOnClickListener);
        ll_address_shop.setOnClickListener(myOnClickListener);
        /*@
        param 所在区域
         */
        ll_address_selection.setOnClickListener(myOnClickListener);
        rl_warranty.setOnClickListener(myOnClickListener);
        tv_time_select.setOnClickListener(myOnClickListener);
        tv_service_agreement.setOnClickListener(myOnClickListener);

        // Prefills the mobile field from the stored login number when one is saved.
        String mobile = TotalFunction.ReadData(mContext, "Mobile");
        if (mobile != null)
            et_tel2.setText(TotalFunction.ReadData(mContext, "Mobile"));//联系电话2
    }

    /*点击事件*/
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        // One listener dispatches every tappable view by its id.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Copies the form into the person* fields read by the register request, then
                // checks them in a fixed order and shows only the first failing message; the
                // landline et_tel is not required. For example, with a name but no ID number only
                // 身份证号码不能为空 appears.
                case R.id.tv_next_step: {
                    personName = et_name.getText().toString().trim();
                    personIDNum = et_dentity_card_num.getText().toString().trim();
                    personShopName = et_shop_name.getText().toString().trim();
                    personTel = et_tel.getText().toString().trim();
                    personTel2 = et_tel2.getText().toString().trim();
                    personLocation = tv_location.getText().toString().trim();
                    personDoorplate = et_doorplate.getText().toString().trim();
                    // Location and door number are joined with three spaces into the single value
                    // sent as address.
                    str_address = personLocation + "   " + personDoorplate;

                    if (TextUtils.isEmpty(personName)) {
                        Toast.makeText(IwantShopAcitivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(personIDNum)) {
                        Toast.makeText(IwantShopAcitivity.this, "身份证号码不能为空", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(personShopName)) {
                        Toast.makeText(IwantShopAcitivity.this, "店铺名称不能为空", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(personTel2)) {
                        Toast.makeText(IwantShopAcitivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(personalFenlei)) {
                        Toast.makeText(IwantShopAcitivity.this, "服务项目不能为空", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(tv_region.getText().toString().trim())) {
                        Toast.makeText(IwantShopAcitivity.this, "区域不能为空", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(personLocation)) {
                        Toast.makeText(IwantShopAcitivity.this, "门店所在位置不能为空", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(personDoorplate)) {
                        Toast.makeText(IwantShopAcitivity.this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
                    } else if (cb_agreement.isChecked()) {
                        //注册
                        request(NET_REQUEST_REGISTER, true);
                    } else {
                        Toast.makeText(IwantShopAcitivity.this, "需要同意帮我修修服务协议", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                // The two boxes act like radio buttons: ticking one clears the other, and tapping
                // an already ticked box (which unticks it) ticks it again, so shoptype and the
                // time label always follow the last box tapped.
                case R.id.checkbox_personal_store:// 个人认证
                    if (checkbox_personal_store.isChecked()) {
                        checkbox_enterprise_store.setChecked(false);
                        shoptype = "01";
                        workingtime.setText("从业时间:");
                    } else {
                        checkbox_personal_store.setChecked(true);
                        shoptype = "01";
                        workingtime.setText("从业时间:");
                    }
                    break;
                case R.id.checkbox_enterprise_store://企业认证
                    if (checkbox_enterprise_store.isChecked()) {
                        checkbox_personal_store.setChecked(false);
                        shoptype = "02";
                        workingtime.setText("注册时间:");
                    } else {
                        checkbox_enterprise_store.setChecked(true);
                        shoptype = "02";
                        workingtime.setText("注册时间:");
                    }
                    break;
                case R.id.rl_warranty://保证金
                    getWarranty();
                    break;
                // Opens the region wheel at a default region; the chosen province and city get 省
                // and 市 appended before being stored. The map picker's result writes the same
                // three fields, so whichever was chosen last is sent.
                case R.id.ll_address_selection: {
                    ChangeAddressPopwindow mChangeAddressPopwindow = new ChangeAddressPopwindow(mContext);
                    // 默认地址
                    mChangeAddressPopwindow.setAddress("广东", "惠州", "惠城区");
                    // 控制key盘
                    mChangeAddressPopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                    mChangeAddressPopwindow.setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    mChangeAddressPopwindow.showAtLocation(tv_region, Gravity.BOTTOM, 0, 0);
                    mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
                        @Override
                        public void onClick(String s_province, String s_city, String area) {
                            province = s_province + "省";
                            city = s_city + "市";
                            district = area;
                            tv_region.setText(province + "   " + city + "   " + area);
                        }
                    });
                }
                break;
                case R.id.ll_address_shop://所在位置
                    // Request code 1001 is matched in onActivityResult to read the picked
                    // location.
                    startActivityForResult(new Intent(mContext, MapViewSelectLocationActivityDemo.class), 1001);
                    break;
                case R.id.tv_service_agreement: {
                    Intent intent = new Intent(mContext, BaseWebActivity.class);
                    intent.putExtra("url", "https://admin.repairshop.example/index.php/home/Aboutus/agreementByshop.html");
                    intent.putExtra("title", "服务协议");
                    startActivity(intent);
                }
                break;
                // Switches from the process intro panel to the basic-information form.
                case R.id.tv_immediately_check:
                    tv_head_title.setText("基本信息");
                    img_left.setVisibility(View.VISIBLE);
                    rl_stop_technologicalprocess.setVisibility(View.GONE);
                    rl_stop_ssential_information.setVisibility(View.VISIBLE);
                    break;
                case R.id.img_left:
                    finish();
                    break;
                // The first tap only installs the dialog listener on this row (see
                // personanFenlei), which replaces this shared listener for rl_fenlei.
                case R.id.rl_fenlei://服务分类――个人
                    personanFenlei();
                    break;
                case R.id.rl_time_begin:
                    showDateDialog();
                    break;
                case R.id.tv_time_select:
                    showDateDialog();
                    break;
            }
        }
    };

    /**
     * Only the map picker's code 1001 is handled and resultCode is not checked, so any returned
     * data is read. Province, city and district from the map replace the region wheel's values,
     * and a non-null address switches the register request to the picked coordinates.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && data != null) {
            address = data.getExtras().getString("address");
            lat = data.getExtras().getDouble("lat");
            lon = data.getExtras().getDouble("lon");
            province = data.getExtras().getString("province");
            city = data.getExtras().getString("city");
            district = data.getExtras().getString("district");
            citycode = data.getExtras().getString("citycode");
            tv_location.setText(address);
        }
    }

    /**
     * Builds one request per code and returns the parsed model; onSuccess casts the result to the
     * model that the same code produces here. Unknown codes fall through to the base class.
     */
    @Override
    public Object doInBackground(int requestCode) throws HttpException {

        switch (requestCode) {
            case NET_REQUEST_REGISTER: {
                //注册
                if (TotalFunction.ReadData(mContext, "SHOP_ID") != null) {
                    str_shopid = TotalFunction.ReadData(mContext, "SHOP_ID");
                } else {
                    str_shopid = "0";
                }
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("shopid", str_shopid);
                params.put("shoptype", shoptype);
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("realname", personName);//姓名
                params.put("idnumber", personIDNum);//身份证号码
                params.put("shopname", personShopName);//店铺名称
                params.put("servicesitem", "01");//服务项目
                params.put("servicesitem", str_servicesitem);//服务项目
                params.put("shopdate", str_time_select);//开店时间
                params.put("tel", personTel);//电话
                params.put("mobile", personTel2);//手机号码
                params.put("country", "中国");//国家
                params.put("province", province);//店铺地址：省
                params.put("city", city);//店铺地址：市
                params.put("area", district);//店铺地址：区
                // citycode is set only by the map picker, so it is null when the location text
                // came from the intent extra.
                params.put("addressid", citycode);//地址编码（对应行政区域）

                params.put("address", str_address);//地址：详细
                params.put("bxjbz", str_warranty);//保修金
                // Coordinates come from the map picker when it returned an address, otherwise from
                // the stored LON and LAT values.
                params.put("longitude", address != null ? String.valueOf(lon) : TotalFunction.ReadData(mContext, "LON"));//经度：地图所选，未选则本机位置
                params.put("latitude", address != null ? String.valueOf(lat) : TotalFunction.ReadData(mContext, "LAT"));//纬度
                return action.getCurrency("https://admin.repairshop.example/index.php/APIService/ShopApi/RegShopAccount1", params);
            }
            case NET_REQUEST_HOMEGRIDVIEWTYPE: {
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("id", "0");
                // Asks for the first page of service categories under id "0", 12 per page; only
                // this one page is requested.
                params.put("pagesize", "12");
                params.put("curpage", "0");// 开始页码
                return action.mHomeGridviewType("https://admin.repairshop.example/index.php/APIService/ProductApi/getproductkindlist", params);//请求首页相关服务业务
            }
            case NET_REQUEST_WARRANTYBEAN: {
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                // First page of deposit options, 12 per page; no further pages are requested.
                params.put("pagesize", "12");
                params.put("curpage", "0");// 开始页码
                return action.getwarrantyBean("https://admin.repairshop.example/index.php/APIService/OrderApi/SelectDepositList", params);//获取开店保证金
            }
            // Both shop queries send the same user id to the same endpoint but parse the reply
            // into different models: StoreInformation for id and status here, ShopInformationBean
            // for the form fields below.
            case NET_REQUEST_STORE_INFOMATION: {
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));//用户ID
                return action.storeInformation("https://admin.repairshop.example/index.php/APIService/ShopApi/SelectMyShop", params);
            }
            case NET_REQUEST_SHOP_INFOMATION: {
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));//用户ID
                return action.getShopInformationBean("https://admin.repairshop.example/index.php/APIService/ShopApi/SelectMyShop", params);
            }
        }
        return super.doInBackground(requestCode);
    }

    /**
     * Each case casts result to the model its doInBackground case returned.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case NET_REQUEST_REGISTER: {
                CurrencyModel currencyModel = (CurrencyModel) result;
                // Flag "Success" means the shop was registered; the message is then saved as
                // SHOP_ID, but only when no SHOP_ID is stored, so an existing id is kept.
                if (currencyModel.getFlag().equals("Success")) {
                    if (TextUtils.isEmpty(TotalFunction.ReadData(mContext, "SHOP_ID"))) {
                        TotalFunction.WriteData(mContext, "SHOP_ID", currencyModel.getMsg());
                    }//身份证
                    // Hands the ID number, shop type and any file paths from the shop-information
                    // reply to the identity screen.
                    intent = new Intent(this, IdentityInformationActivity.class);
                    intent.putExtra("personIDNum", personIDNum);
                    intent.putExtra("shoptype", shoptype);
                    if (idnumberfile1 != null) {
                        intent.putExtra("idnumberfile1", idnumberfile1);
                    }
                    if (idnumberfile2 != null) {
                        intent.putExtra("idnumberfile2", idnumberfile2);
                    }
                    if (charteredfile != null) {
                        intent.putExtra("charteredfile", charteredfile);
                    }
                    startActivity(intent);
                } else {
                    // On failure the flag itself is shown as the message.
                    Toast.makeText(this, currencyModel.getFlag(), Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case NET_REQUEST_HOMEGRIDVIEWTYPE:
                HomeGridviewType homeGridviewType = (HomeGridviewType) result;
                // Replaces the empty list read by the service-item dialog.
                gridViewDataList = homeGridviewType.getData();
                break;
            case NET_REQUEST_WARRANTYBEAN:
                //获取保证金
                WarrantyBean warrantyBean = (WarrantyBean) result;
                // A null data list keeps the previous (initially empty) list and shows the server
                // message instead.
                if (warrantyBean.getData() != null) {
                    warrantyList = warrantyBean.getData();
                } else {
                    Toast.makeText(this, warrantyBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case NET_REQUEST_STORE_INFOMATION: {
                // The local str_shopid shadows the field; the register request still picks up this
                // id because it reads SHOP_ID from storage.
                String str_shopid, str_status, str_approvestatus;
                StoreInformation storeInformation = (StoreInformation) result;
                str_shopid = storeInformation.getData().getShopid();//店铺ID
                str_status = storeInformation.getData().getStatus();//店铺状态
                str_approvestatus = storeInformation.getData().getApprovestatus(); //店铺审核状态
                // Only a user who already has a shop gets the id, status and approval state
                // stored, followed by the detail request that prefills the form; with no shop id
                // nothing further happens.
                if (!TextUtils.isEmpty(str_shopid)) {
                    TotalFunction.WriteData(mContext, "SHOP_ID", str_shopid);
                    TotalFunction.WriteData(mContext, "STATUS", str_status);
                    TotalFunction.WriteData(mContext, "approvestatus", str_approvestatus);
                    request(NET_REQUEST_SHOP_INFOMATION, true);
                }
            }
            break;
            case NET_REQUEST_SHOP_INFOMATION: {
                ShopInformationBean shopInformationBean = (ShopInformationBean) result;
                // Each field is copied only when the server value is non-null, so text the user
                // typed stays when the server has nothing for it, while non-null values overwrite
                // it on every resume.
                if (shopInformationBean.getData().getRealname() != null) {
                    et_name.setText(shopInformationBean.getData().getRealname());
                }
                if (shopInformationBean.getData().getIdnumber() != null) {
                    et_dentity_card_num.setText(shopInformationBean.getData().getIdnumber());
                }
                if (shopInformationBean.getData().getShopname() != null) {
                    et_shop_name.setText(shopInformationBean.getData().getShopname());
                }
                if (shopInformationBean.getData().getTel() != null) {
                    et_tel.setText(shopInformationBean.getData().getTel());
                }
                if (shopInformationBean.getData().getMobile() != null) {
                    et_tel2.setText(shopInformationBean.getData().getMobile());
                }
                if (shopInformationBean.getData().getIdnumberfile1() != null) {
                    idnumberfile1 = shopInformationBean.getData().getIdnumberfile1();
                }
                if (shopInformationBean.getData().getIdnumberfile2() != null) {
                    idnumberfile2 = shopInformationBean.getData().getIdnumberfile2();
                }
                if (shopInformationBean.getData().getCharteredfile() != null) {
                    charteredfile = shopInformationBean.getData().getCharteredfile();
                }
            }
            break;
        }
    }

    /**
     * Any failed request, whatever its code, shows the same generic toast after the base handling.
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a date-only wheel (time picker hidden); the picked string goes into tv_time_select and
     * str_time_select for the shopdate parameter, and the longTimeChecked flag is ignored.
     */
    private void showDateDialog() {
        DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(
                mContext, new DateChooseWheelViewDialog.DateChooseInterface() {

            @Override
            public void getDateTime(String time,
                                    boolean longTimeChecked) {
                tv_time_select.setText(time);
                str_time_select = time;
            }
        });
        startDateChooseDialog.setDateDialogTitle("选择时间");
        startDateChooseDialog.setTimePickerGone(true);
        startDateChooseDialog.showDateChooseDialog();
    }

    /**
     * 服务分类
     */
    private void personanFenlei() {
        // Installs a listener on rl_fenlei that builds a multi-choice dialog from gridViewDataList
        // on each tap; it replaces the shared listener for that row, so the dialog opens from the
        // next tap on.
        rl_fenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(IwantShopAcitivity.this);
                builder.setTitle("服务项目");

                // names is indexed like gridViewDataList, so a dialog position maps directly to
                // that item's id.
                final String[] names = new String[gridViewDataList.size()];
                for (int i = 0; i < gridViewDataList.size(); i++) {
                    names[i] = gridViewDataList.get(i).getNames();
                }
                builder.setMultiChoiceItems(names,
                        null,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            // The buffers belong to this listener, which is created anew for each
                            // dialog; as the dialog starts with nothing ticked (null checked
                            // array), each dialog rebuilds the selection from empty. sb holds
                            // names each followed by two spaces, sb2 holds ids each followed by a
                            // comma.
                            StringBuffer sb = new StringBuffer();
                            StringBuffer sb2 = new StringBuffer();

                            @Override
                            public void onClick(DialogInterface dialog, int which,
                                                boolean isChecked) {
                                if (isChecked) {
                                    sb.append(names[which] + "  ");
                                    sb2.append(gridViewDataList.get(which).getId() + ",");
                                } else {//取消勾选：去掉该项
                                    // Prepending the separator lets the first entry match too, and
                                    // the match index in the padded string equals the name's index
                                    // in sb. Example: after ticking A then B, sb is "A  B  ";
                                    // unticking B finds "  B  " at 3 in "  A  B  " and deletes
                                    // sb[3,6), leaving "A  ".
                                    int at = ("  " + sb).indexOf("  " + names[which] + "  ");
                                    sb.delete(at, at + names[which].length() + 2);
                                    // Same scheme for ids: with sb2 "3,7,", unticking id 7 finds
                                    // ",7," at 2 in ",3,7," and deletes sb2[2,4), leaving "3,".
                                    at = ("," + sb2).indexOf("," + gridViewDataList.get(which).getId() + ",");
                                    sb2.delete(at, at + gridViewDataList.get(which).getId().length() + 1);
                                }
                                // Both results update on every tap, so they already hold the
                                // ticked items if 取消 is pressed; only the label waits for 确定.
                                // str_servicesitem keeps its trailing comma.
                                personalFenlei = String.valueOf(sb);
                                str_servicesitem = String.valueOf(sb2);

                            }
                        });
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Shows the names string, trailing spaces included, as the chosen
                                // services.
                                tv_fenlei.setText(personalFenlei);
                            }
                        });

                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        });
    }

    /**
     * 保修保证金列表选择
     */
    private void getWarranty() {
        // Builds a single-choice list from the deposit amounts each time it opens; the choice is
        // committed only on 确定.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择保修保证金");
        selectedIndex = 0;//与对话框默认选中的第一项一致
        // amounts is indexed like warrantyList, so selectedIndex picks the same entry on confirm.
        final String[] amounts = new String[warrantyList.size()];
        for (int i = 0; i < warrantyList.size(); i++) {
            amounts[i] = warrantyList.get(i).getAmount();
        }
        builder.setSingleChoiceItems(amounts, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Only records the tapped position; nothing is stored until the positive button.
                selectedIndex = which;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (warrantyList.isEmpty()) return;//保证金列表为空或尚未取到
                // Pressing 确定 without tapping takes the first amount, because selectedIndex was
                // reset to 0 to match the preselected item.
                str_warranty = warrantyList.get(selectedIndex).getAmount();
                tv_warranty.setText(str_warranty);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
