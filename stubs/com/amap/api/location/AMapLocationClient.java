// Stand-in for the AMap location SDK (com.amap.api.location): a device that reports the position
// given by the system properties amap.lat, amap.lon, amap.city and amap.address (default: a point
// in Hangzhou), read at each fix and delivered on the main looper, once or every option interval.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable fix = new Runnable() {
        public void run() {
            AMapLocation location = new AMapLocation("lbs");
            location.setLatitude(Double.parseDouble(System.getProperty("amap.lat", "30.274085")));
            location.setLongitude(Double.parseDouble(System.getProperty("amap.lon", "120.155070")));
            location.setTime(System.currentTimeMillis());
            location.setCity(System.getProperty("amap.city", "杭州市"));
            location.setAddress(System.getProperty("amap.address", "浙江省杭州市上城区延安路"));
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
            listener.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stopLocation() {
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
    }
}
