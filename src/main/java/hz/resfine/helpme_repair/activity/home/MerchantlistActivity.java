/*
 * Lists the shops for a service item and lets the user submit a repair order. Data() reads the
 * order details from the launching intent, shows a progress dialog and loads page 0 of the shops.
 * Pull-to-refresh reloads page 0, while the load-more gesture increments index and fetches that
 * page. doInBackground builds each request by its code. onSuccess fills or extends the list,
 * switches to the reservation panel when an order succeeds, or shows the server's message when it
 * does not. Tapping a shop opens its detail screen with the shop fields and the order context. A
 * static self reference and static time and key strings are set up in onCreate.
 */
package hz.resfine.helpme_repair.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.activity.MainActivity;
import hz.resfine.helpme_repair.activity.adapter.HomeRecommendAdapter;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.model.StopDataBean;
import hz.resfine.helpme_repair.model.StoreIntroduceGrade;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.MD5Util;
import hz.resfine.helpme_repair.utils.SystemStatusManager;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.widget.MySwipeRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MerchantlistActivity extends BaseActivity
{
    // request codes
    private static final int StoreIntroduce = 10001;
    private static final int AddOrder = 10002;
    /**
     * This is the load-more variant, which sends curpage from index. StoreIntroduce always asks
     * for page "0".
     */
    private static final int StoreIntroduce1 = 10003;

    /**
     * Assigned to the current instance in onCreate.
     */
    public static MerchantlistActivity merchantlistActivity_instance = null;
    private MySwipeRefreshLayout myswipeLayout;
    public LinearLayout ll_pre_merchantlist;
    public LinearLayout ll_reservationorder;
    private ListView listview;
    private ImageView img_left;
    private TextView tv_head_title;
    private TextView tv_vieworders;
    private TextView tv_submit;
    private RelativeLayout rl_no_data;
    /**
     * 获取时的 当前时间
     */
    public static String CurrentTime;
    /**
     * 获取固定格式的 seedKey
     */
    public static String apikey;
    /**
     * 再对 seedKey进行 MD5 加密的
     */
    public static String md5_apikey;
    //索引值
    private int index = 0;
    /**
     * The service item id forwarded from the previous screen. It is sent as servicesitem in both
     * shop list requests.
     */
    private String str_servicesitem;

    //传递的数据
    private String str_productid;
    /**
     * HomeServiceProjectFragment2 passes an empty string here. The value is forwarded with the
     * order and to the shop detail screen.
     */
    private String str_fileid;

    private HomeRecommendAdapter<?> listAdapter;
    /**
     * Holds every loaded page. Item clicks index into this list.
     */
    private List<StopDataBean> stopDataBeanList;
    /**
     * Holds only the page returned by the most recent load-more.
     */
    private List<StopDataBean> addstopDataBeanList;


    private String handledate;
    private double lat, lon;
    private String address, province, city, district, citycode, addressname;
    private String mDescribe;
    /**
     * The page number as a string. Refresh sets it to "0", and a load-more request sets it from
     * index.
     */
    private String str_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later, this tints the status bar and makes the bars translucent.
        setTranslucentStatus();
        setContentView(R.layout.activity_merchantlist);
        merchantlistActivity_instance = this;
        // Seconds since the epoch as a string; for example, 12345678 ms becomes "12345".
        CurrentTime = String.valueOf(System.currentTimeMillis() / 1000); //获取当前时间
        // apikey joins a fixed key and the time with "|", and md5_apikey is that string hashed by
        // MD5Util. Both are stored as public statics.
        apikey = "APP_KEY_PLACEHOLDER" + "|" + CurrentTime;
        md5_apikey = MD5Util.encrypt(apikey);
        // init must run first, because Data uses the views that init looks up, such as
        // ll_pre_merchantlist and img_left.
        init();
        Data();
    }

    public void init() {
        ll_pre_merchantlist = (LinearLayout) findViewById(R.id.ll_pre_merchantlist);
        ll_reservationorder = (LinearLayout) findViewById(R.id.ll_reservationorder);
        listview = (ListView) findViewById(R.id.listview);
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_vieworders = (TextView) findViewById(R.id.tv_vieworders);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        myswipeLayout = (MySwipeRefreshLayout) findViewById(R.id.myswipeLayout);
        myswipeLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.RED);
        myswipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the paging, so the next load-more asks for page 1. The StoreIntroduce
                // request itself always sends curpage "0".
                index = 0;
                str_page = "0";
                request(StoreIntroduce, true);
            }
        });
        myswipeLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // 我们是在加载更多
                index = index + 1;
                if (index > 0) {
                    // doInBackground turns the incremented index into str_page, so each load-more
                    // asks for the next page.
                    request(StoreIntroduce1, true);
                }
            }
        });
    }

    public void Data() {
        Intent intent = getIntent();
        handledate = intent.getStringExtra("handledate");
        // Bundle.getDouble gives 0.0 when the key is absent, so a missing coordinate becomes zero
        // instead of failing.
        lat = intent.getExtras().getDouble("lat");
        lon = intent.getExtras().getDouble("lon");
        citycode = intent.getStringExtra("citycode");
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        district = intent.getStringExtra("district");
        address = intent.getStringExtra("address");
        str_productid = intent.getStringExtra("productid");
        str_fileid = intent.getStringExtra("fileid");
        str_servicesitem = intent.getStringExtra("servicesitem");
        mDescribe = intent.getStringExtra("describe");
        // Starts with an empty list, so an initial response with null data still leaves a list for
        // the adapter.
        stopDataBeanList = new ArrayList<StopDataBean>();
        ll_pre_merchantlist.setVisibility(View.VISIBLE);
        img_left.setVisibility(View.VISIBLE);
        tv_head_title.setText(R.string.merchant_list);
        img_left.setOnClickListener(myOnClickListener);
        tv_submit.setOnClickListener(myOnClickListener);
        tv_vieworders.setOnClickListener(myOnClickListener);
        // The dialog shown here is dismissed in onSuccess for StoreIntroduce.
        showMyDialog();
        request(StoreIntroduce, true);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case StoreIntroduce:
                HomeAction homeAction = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                // The listing uses the coordinates saved under LON and LAT, not the lat and lon
                // from the intent. Each page holds 10 shops.
                params.put("longitude", TotalFunction.ReadData(mContext, "LON"));
                params.put("latitude", TotalFunction.ReadData(mContext, "LAT"));
                params.put("servicesitem", str_servicesitem);
                params.put("curpage", "0");
                params.put("pagesize", "10");
                params.put("filter", "");
                return homeAction.introduceStopGrade("https://admin.repairservice.example/index.php/APIService/ShopApi/ListShopInfoByServicesItem", params);
            // Builds the order from the intent fields, with shop id "0" and status "1". The
            // description is sent as weixiuremark, and the response is parsed as a CurrencyModel
            // by getCurrency.
            case AddOrder:
                HomeAction action2 = new HomeAction(mContext);
                RequestParams params2 = new RequestParams();
                params2.put("userid", TotalFunction.ReadData(this, "USER_ID"));
                params2.put("handleenddate", handledate);
                params2.put("handlestatus", "1");
                params2.put("handleshopid", "0");
                params2.put("longitude", TotalFunction.ReadData(mContext, "LON"));
                params2.put("latitude", TotalFunction.ReadData(mContext, "LAT"));
                params2.put("province", province);
                params2.put("city", city);
                params2.put("area", district);
                params2.put("addressname", address);
                params2.put("productid", str_productid);
                params2.put("fileid", str_fileid);
                params2.put("weixiuremark", mDescribe);
                return action2.getCurrency("https://admin.repairservice.example/index.php/APIService/OrderApi/AddOrder", params2);
            case StoreIntroduce1:
                // str_page is set here from index; for example, after two load-more gestures index
                // is 2, so curpage is "2".
                str_page = String.valueOf(index);
                HomeAction homeAction1 = new HomeAction(mContext);
                RequestParams params1 = new RequestParams();
                params1.put("longitude", TotalFunction.ReadData(mContext, "LON"));
                params1.put("latitude", TotalFunction.ReadData(mContext, "LAT"));
                params1.put("servicesitem", str_servicesitem);
                params1.put("curpage", str_page);
                params1.put("pagesize", "10");
                params1.put("filter", "");
                params1.put("weixiuremark", mDescribe);
                return homeAction1.introduceStopGrade("https://admin.repairservice.example/index.php/APIService/ShopApi/ListShopInfoByServicesItem", params1);
        }


        // Any other code falls through to the base class.
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case StoreIntroduce:
                StoreIntroduceGrade storeIntroduceGrades = (StoreIntroduceGrade) result;
                // Both the dialog and the refresh spinner are stopped before the data is checked.
                // If the data is null, the previous list is kept.
                dismissMyDialog();
                myswipeLayout.setRefreshing(false);
                if (storeIntroduceGrades.getData() != null) {
                    stopDataBeanList = storeIntroduceGrades.getData();
                }
                if (stopDataBeanList != null) {
                    // A new adapter is built over the current list, which replaces any pages
                    // loaded before.
                    listAdapter = new HomeRecommendAdapter<>(this,
                            stopDataBeanList);
                    listview.setAdapter(listAdapter); // 设置GridView的适配器
                    listview.setOnItemClickListener(onListViewItemClickListener);
                    // setEmptyView lets the ListView show rl_no_data only while the adapter is
                    // empty.
                    rl_no_data.setVisibility(View.VISIBLE);
                    listview.setEmptyView(rl_no_data);
                }
                break;
            case AddOrder:
                CurrencyModel currencyModel = (CurrencyModel) result;
                dismissMyDialog();
                // A "Success" flag hides the shop list, shows the reservation panel and finishes
                // the activity held in ClassificationDetailsActivity's static instance. Any other
                // flag shows the server message in a toast.
                if (currencyModel.getFlag().equals("Success")) {
                    ll_pre_merchantlist.setVisibility(View.GONE);
                    ll_reservationorder.setVisibility(View.VISIBLE);
                    ClassificationDetailsActivity.classificationDetailsActivity_instance.finish();
                } else {
                    Toast.makeText(mContext, currencyModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case StoreIntroduce1:
                StoreIntroduceGrade addstoreIntroduceGrades = (StoreIntroduceGrade) result;
                // The load spinner is stopped even when the page comes back empty.
                myswipeLayout.setLoading(false);
                addstopDataBeanList = addstoreIntroduceGrades.getData();
                if (addstopDataBeanList != null && !addstopDataBeanList.isEmpty()) {
                    // New shops are appended to stopDataBeanList, because item clicks look up
                    // their position in that list.
                    stopDataBeanList.addAll(addstopDataBeanList);
                    listAdapter.setList((ArrayList) addstopDataBeanList);
                    listAdapter.notifyDataSetChanged();
                }
                break;
        }


    }


    /**
     * Handles three controls. The back arrow closes the screen. Submit shows the dialog and sends
     * the order. View orders opens MainActivity with message1 set to 1 and orderindex "0", then
     * closes this screen.
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_left:
                    finish();
                    break;
                case R.id.tv_submit:
                    showMyDialog();
                    request(AddOrder, true);
                    break;
                case R.id.tv_vieworders:
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("message1", 1);
                    intent.putExtra("orderindex", "0");
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // Runs after the base handling for any failed request code.
        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
    }

    private AdapterView.OnItemClickListener onListViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Copies the fields of the tapped shop, together with the product and file ids of the
            // order, into the extras for the detail screen. The identification value is
            // "classification".
            Intent intent = new Intent(MerchantlistActivity.this, MerchantInformationActivity.class);
            intent.putExtra("stopId", stopDataBeanList.get(position).getShopid());
            intent.putExtra("stopname", stopDataBeanList.get(position).getShopname());
            intent.putExtra("business_age", stopDataBeanList.get(position).getNianzi());
            intent.putExtra("servicestitle", stopDataBeanList.get(position).getServicestitle());
            intent.putExtra("servicesarea", stopDataBeanList.get(position).getServicesarea());
            intent.putExtra("renzheng1", stopDataBeanList.get(position).getRenzheng1());
            intent.putExtra("renzheng2", stopDataBeanList.get(position).getRenzheng2());
            intent.putExtra("renzheng3", stopDataBeanList.get(position).getRenzheng3());
            intent.putExtra("shoptitle", stopDataBeanList.get(position).getShoptitle());
            intent.putExtra("address", stopDataBeanList.get(position).getAddress());
            intent.putExtra("bond", stopDataBeanList.get(position).getBaozhengjin());
            intent.putExtra("shop_userid", stopDataBeanList.get(position).getUserid());
            intent.putExtra("corplogo", stopDataBeanList.get(position).getCorplogo());
            intent.putExtra("shop_userid", stopDataBeanList.get(position).getUserid());
            intent.putExtra("shop_mobile", stopDataBeanList.get(position).getMobile());
            intent.putExtra("avgscore2",stopDataBeanList.get(position).getAvgscore2());
            intent.putExtra("productid", str_productid);
            intent.putExtra("fileid", str_fileid);
            intent.putExtra("identification", "classification");
            Bundle bundle = new Bundle();
            // The shop's photo list is cast to Serializable so it can go in a Bundle, which
            // putExtras then merges into the intent.
            bundle.putSerializable("business_album_list", (Serializable) stopDataBeanList.get(position).getPhoto());
            intent.putExtras(bundle);
            startActivity(intent);

        }
    };

    /**
     * @description 设置沉浸栏
     */
    private void setTranslucentStatus() {
        // The translucent status and navigation flags exist from API 19 (KitKat) onward, so older
        // devices skip all of this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.bottom_txt_select);//通知栏所需颜色
            // Makes the content lay out inside the system bars, so it is not drawn under the
            // translucent status bar.
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }
}
