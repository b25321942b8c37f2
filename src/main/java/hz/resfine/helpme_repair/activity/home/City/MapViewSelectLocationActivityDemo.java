/*
 * Lets the user pick a location on an AMap map. onCreate starts a single location fix, and
 * onLocationChanged marks the fix on the map and fills the editable address field. The confirm
 * click splits the typed address into province, city and district with one pattern, then returns
 * it with the fix's coordinates. The lifecycle callbacks forward to the MapView, which needs them
 * to draw and release the map.
 */
package hz.resfine.helpme_repair.activity.home.City;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 地图选址: the map at the device's position with a marker and its address, which the user may correct.
 * "确定" returns address, lat, lon (double), province, city, district and citycode to the caller.
 */
public class MapViewSelectLocationActivityDemo extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    /**
     * All three groups are optional and anchored at the start, so find() always matches, at worst
     * the empty string. An address like "杭州市西湖区文三路" has no 省 or 自治区, so group 1 is null and the
     * other groups give "杭州市" and "西湖区".
     */
    private static final Pattern ADDRESS = Pattern.compile("^(.*?(?:省|自治区))?(.*?市)?(.*?(?:区|县))?");

    private MapView mapView;
    private AMap aMap;
    private EditText et_address;
    private AMapLocationClient mLocationClient;
    private double lat, lon;
    private String city;
    /**
     * Set by the first fix; until then lat and lon are 0 and the confirm click refuses.
     */
    private boolean located;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_select_location);
        ImageView img_left = (ImageView) findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_head_title)).setText("选择地址");
        et_address = (EditText) findViewById(R.id.et_address);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView needs onCreate with the saved state before getMap(); onResume, onPause and
        // onDestroy below complete that forwarding.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // Asks for one fix only, with a street address, so onLocationChanged fills the field from
        // getAddress().
        mLocationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true).setNeedAddress(true));
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        located = true;
        lat = amapLocation.getLatitude();
        lon = amapLocation.getLongitude();
        city = amapLocation.getCity();
        LatLng point = new LatLng(lat, lon);
        // Drops any earlier marker so the map shows only the current fix.
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
        // about a kilometre around the fix, so the marker sits in the middle
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().include(new LatLng(lat - 0.005, lon - 0.005))
                .include(new LatLng(lat + 0.005, lon + 0.005)).build(), 0));
        // Only the text is editable; lat and lon stay those of the fix, so an edited address is
        // returned with the fix's coordinates.
        et_address.setText(amapLocation.getAddress());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_sure:
                String address = et_address.getText().toString().trim();
                if (!located || TextUtils.isEmpty(address)) {
                    Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
                    break;
                }
                // 省、市、区 are read from the address as written ("浙江省杭州市西湖区…"); the city falls back to the fix's.
                Matcher m = ADDRESS.matcher(address);
                // The return value is ignored because the pattern cannot fail to match, so the
                // groups below are always readable.
                m.find();
                Intent data = new Intent();
                data.putExtra("address", address);
                data.putExtra("lat", lat);
                data.putExtra("lon", lon);
                data.putExtra("province", m.group(1) != null ? m.group(1) : "");
                data.putExtra("city", m.group(2) != null ? m.group(2) : city);
                data.putExtra("district", m.group(3) != null ? m.group(3) : "");
                // citycode is put as an empty string rather than left out.
                data.putExtra("citycode", "");
                setResult(RESULT_OK, data);
                finish();
                break;
        }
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
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client as well as the map.
        mLocationClient.onDestroy();
        mapView.onDestroy();
    }
}
