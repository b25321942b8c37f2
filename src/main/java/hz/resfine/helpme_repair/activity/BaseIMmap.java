/*
 * Shows the user's stored position and another user's live position on an AMap view, redraws a
 * driving route between them every ten seconds, and hands navigation to an external map app.
 * onCreate reads the stored coordinates and the intent extras, then schedules handler_timeCurrent.
 * Each handler pass clears the map, places both markers, creates the RouteSearch and issues
 * request 10001. doInBackground fetches the other user's position for str_userid; onSuccess parses
 * it, moves the target marker and starts an asynchronous drive search; onDriveRouteSearched draws
 * the first path and dismisses the loading dialog.
 */
package hz.resfine.helpme_repair.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.model.LocationQueryBean;
import hz.resfine.helpme_repair.popuwindow.SelectMapPopuwindow;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.widget.MYdriveRoutOverlay;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own route-search listener; only the driving callback does any work, while the bus,
 * walk and ride callbacks are empty.
 */
public class BaseIMmap extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    private ImageView img_left;
    private ImageView img_right;
    private TextView tv_head_title;
    private MapView mapView;
    private AMap aMap;// 地图控制器对象

    private MarkerOptions markerOption;
    private MYdriveRoutOverlay routeOverlay;//#踩#绘制路线对象
    private RouteSearch routeSearch; //#踩#计算路线
    /**
     * Route endpoints, rebuilt on every handler pass: start is the user and end is the other
     * party's last parsed position.
     */
    private LatLonPoint start, end;
    private RouteSearch.FromAndTo fromAndTo; //#踩#计算路线
    private RouteSearch.DriveRouteQuery driveRouteQuery;
    /**
     * userlat/userlon come from the stored LAT/LON values and shoplat/shoplon from the latest
     * position response; shoplat/shoplon stay 0.0 until the first successful response arrives.
     */
    private double userlat, userlon, shoplat, shoplon;
    /**
     * Target marker that onSuccess repositions, so each handler pass must create it before issuing
     * the request.
     */
    private Marker marker1;

    private String str_userid;
    /**
     * Destination coordinates and address from the launching intent, handed to the external map
     * apps and the web route plan.
     */
    private String str_latitude, str_longitude, str_addr;

    /**
     * Stored city and current address text read in Data; they serve as the route origin name and
     * region for the external apps.
     */
    private String City, currentAddress;
    /**
     * Set in Data from the installed-package checks; the chooser's click handler tests them before
     * launching an app.
     */
    private boolean baiduHave = false;
    private boolean gaodeHave = false;
    private boolean tentcentHave = false;

    private SelectMapPopuwindow customPopuWindow;
    /**
     * Because aMap.clear() also removes the previous route overlay, every pass redraws the markers
     * and the route from scratch.
     */
    public Handler handler_timeCurrent = new Handler() {
        public void handleMessage(Message msg) {
            aMap.clear();//清除所有物理信息
            // Refreshes the user position only when both stored values exist; otherwise the
            // previous userlat/userlon are reused.
            if (TotalFunction.ReadData(mContext, "LAT") != null && TotalFunction.ReadData(mContext, "LON") != null) {
                userlat = Double.parseDouble(TotalFunction.ReadData(mContext, "LAT"));
                userlon = Double.parseDouble(TotalFunction.ReadData(mContext, "LON"));
            }

            start = new LatLonPoint(userlat, userlon);//起点
            // shoplat/shoplon hold whatever the latest onSuccess parsed; onSuccess moves this marker
            // to, and plans the route to, the position this cycle's request returns.
            end = new LatLonPoint(shoplat, shoplon);//终点

            aMap.addMarker(new MarkerOptions().position(MYdriveRoutOverlay.convertToLatLng(start)).icon(BitmapDescriptorFactory.fromResource(R.drawable.img_myposition)));
            marker1 = aMap.addMarker(new MarkerOptions().position(MYdriveRoutOverlay.convertToLatLng(end)).icon(BitmapDescriptorFactory.fromResource(R.drawable.img_shop_position)));

            // A fresh RouteSearch is created on each pass; the listener cast requires mContext to
            // implement OnRouteSearchListener, otherwise it throws ClassCastException.
            fromAndTo = new RouteSearch.FromAndTo(start, end);
            routeSearch = new RouteSearch(mContext);
            routeSearch.setRouteSearchListener((RouteSearch.OnRouteSearchListener) mContext);

            // Issued only after marker1 and routeSearch exist, because onSuccess uses both.
            request(10001, true);

            // 每10秒刷新一次对方位置
            this.sendEmptyMessageDelayed(0, 10000);
        }
    };

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Removing message 0 stops the ten-second refresh before the activity closes.
                case R.id.img_left:
                    handler_timeCurrent.removeMessages(0);
                    finish();
                    break;
                case R.id.img_right:
                    // Shows the map chooser anchored to the bottom of the root layout.
                    customPopuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Handles the chooser rows; every app branch dismisses the popup afterwards, whether or not it
     * launched anything.
     */
    private View.OnClickListener SelectMapOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_cancel:
                    customPopuWindow.dismiss();
                    break;
                case R.id.rl_baiduMap://百度地图
                    // Passes the stored current address as origin, the intent address as
                    // destination and the stored city as region.
                    if (baiduHave) {
                        intentMap(currentAddress, str_addr, City);
                    } else {
                        Toast.makeText(BaseIMmap.this, "需要下载百度地图才能使用该功能", Toast.LENGTH_LONG).show();
                    }
                    customPopuWindow.dismiss();
                    break;
                case R.id.rl_gaodeMap://高德地图
                    // Passes the current address as the source application field, the intent
                    // address as the POI name, and the intent coordinates.
                    if (gaodeHave) {
                        initGaoDeMap(currentAddress, str_addr, str_latitude, str_longitude);
                    } else {
                        Toast.makeText(BaseIMmap.this, "需要下载高德地图才能使用该功能", Toast.LENGTH_LONG).show();
                    }
                    customPopuWindow.dismiss();
                    break;
                case R.id.rl_tencentMap:
                    // 腾讯地图网页版路线规划
                    Uri uri = Uri.parse("http://map.qq.com/m/drive/routeplan/type=drive&sword="
                            + currentAddress
                            + "&spointx=" + TotalFunction.ReadData(mContext, "LON")
                            + "&spointy=" + TotalFunction.ReadData(mContext, "LAT")
                            + "&eword=" + str_addr
                            + "&epointx=" + str_longitude
                            + "&epointy=" + str_latitude
                            + "&cond=0&noback=&navibutton=&canclebutton=&referer=undefined");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    customPopuWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The loading dialog is shown first and is dismissed only by the route callback or by the
        // failure branch of onSuccess.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_map);
        showMyDialog();

        // Stored LAT/LON must be present and numeric here, since Double.parseDouble throws on null
        // or malformed text.
        userlat = Double.parseDouble(TotalFunction.ReadData(mContext, "LAT"));
        userlon = Double.parseDouble(TotalFunction.ReadData(mContext, "LON"));
        mapView = (MapView) findViewById(R.id.map);
        // MapView needs the saved state here and the matching onResume, onPause,
        // onSaveInstanceState and onDestroy forwards below.
        mapView.onCreate(savedInstanceState);
        // Posted before init runs but delivered only after onCreate returns, so aMap is already
        // set when the first pass runs.
        handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);

        init();
        Data();
    }

    private void init() {
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        img_right = (ImageView) findViewById(R.id.img_right);

        if (aMap == null) {
            aMap = mapView.getMap();
        }
    }

    /**
     * Reads the intent extras and stored address values, wires the title bar, and marks the
     * chooser labels of apps that are absent.
     */
    private void Data() {
        customPopuWindow = new SelectMapPopuwindow(BaseIMmap.this, SelectMapOnClickListener);
        Intent intent = getIntent();
        str_userid = intent.getStringExtra("userid");
        str_latitude = intent.getStringExtra("latitude");
        str_longitude = intent.getStringExtra("longitude");
        str_addr = intent.getStringExtra("addr");
        tv_head_title.setText("地图");

        img_left.setVisibility(View.VISIBLE);
        img_right.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(myOnClickListener);
        img_right.setOnClickListener(myOnClickListener);

        img_right.setBackgroundResource(R.drawable.img_navigtion);

        City = TotalFunction.ReadData(mContext, "CITY");
        currentAddress = TotalFunction.ReadData(mContext, "CurrentAddress");

        if (isAvilible(getApplicationContext(), "com.baidu.BaiduMap")) {
            baiduHave = true;
        } else {
            customPopuWindow.tv_baiduMap.setText("百度地图(未安装)");
        }//检测地图是否安装，未安装的在名称后标注
        if (isAvilible(getApplicationContext(), "com.autonavi.minimap")) {
            gaodeHave = true;
        } else {
            customPopuWindow.tv_gaodeMap.setText("高德地图(未安装)");
        }
        if (isAvilible(getApplicationContext(), "com.tencent.map")) {
            tentcentHave = true;
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    // 实现RouteSearch.OnRouteSearchListener中的onDriveRouteSearched方法
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        if (errorCode != AMapException.CODE_AMAP_SUCCESS || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            dismissMyDialog(); // 没有路线：只显示双方位置
            return;
        }
        // Only the first returned driving path is drawn.
        DrivePath drivePath = result.getPaths().get(0);

        routeOverlay = new MYdriveRoutOverlay(this, aMap, drivePath, result.getStartPos(), result.getTargetPos());
        routeOverlay.setNodeIconVisibility(false);//设置节点marker是否显示 true:显示,false:不显示
        routeOverlay.removeFromMap();
        routeOverlay.addToMap();
        routeOverlay.zoomToSpan();//进行放缩，使路线全部显示在地图范围内

        dismissMyDialog();//去掉加载对话框
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Removing message 0 stops the refresh loop from touching the destroyed map.
        handler_timeCurrent.removeMessages(0);

    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        Object object = null;
        switch (requestCode) {
            case 10001:
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("userid", str_userid);
                object = action.getLocationQuery("https://admin.repairapp.example/index.php/APIService/UserApi/getPosition", params);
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
                LocationQueryBean queryLocation = (LocationQueryBean) result;
                // On a "Success" flag, msg holds "latitude,longitude"; for example "30.25,120.16"
                // gives shoplat 30.25 and shoplon 120.16.
                if (queryLocation.getFlag().equals("Success")) {
                    String sourceStr1 = queryLocation.getMsg();
                    // At least two comma-separated parts are required, otherwise indexing element
                    // 1 throws.
                    String[] sourceStrArray = sourceStr1.split(",");
                    for (int i = 0; i < sourceStrArray.length; i++) {
                        shoplat = Double.parseDouble(sourceStrArray[0]);
                        shoplon = Double.parseDouble(sourceStrArray[1]);
                    }

                    marker1.setPosition(new LatLng(shoplat, shoplon));
                    // The route starts at the start point of the latest handler pass and ends at
                    // the freshly parsed position.
                    fromAndTo = new RouteSearch.FromAndTo(start, new LatLonPoint(shoplat, shoplon));
                    driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");//第一个参数表示起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个表示避让道路
                    // The result arrives in onDriveRouteSearched, which draws the route and closes
                    // the dialog.
                    routeSearch.calculateDriveRouteAsyn(driveRouteQuery);//异步路径规划驾车模式查询
                } else {
                    // Any other flag dismisses the dialog and shows a failure toast; the next pass
                    // still runs ten seconds later and retries.
                    dismissMyDialog();
                    Toast.makeText(BaseIMmap.this, "获取对方位置失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    //检测指定包名的应用是否已安装
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);// 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    }


    // 调用百度地图进行驾车导航
    public void intentMap(String chufa, String mudi, String city) {
        // Builds an intent URI for the external app's driving directions; a malformed URI shows a
        // toast, and a missing target activity is only logged.
        try {
            Intent intent = Intent.parseUri("intent://map/direction?origin=" + chufa + "&destination=" + mudi + "&mode=driving&region=" + city + "&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0);
            startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Toast.makeText(BaseIMmap.this, "路径解析错误", Toast.LENGTH_SHORT).show();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Launches AMap navigation to lat/lon, with chufa as the sourceApplication field and mudi as
     * the POI name; a malformed URI is only logged.
     */
    public void initGaoDeMap(String chufa, String mudi, String lat, String lon) {
        try {
            Intent intent = Intent.parseUri("androidamap://navi?sourceApplication=" + chufa + "&poiname=" + mudi + "&lat=" + lat + "&lon=" + lon + "&dev=0", 0);
            startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
