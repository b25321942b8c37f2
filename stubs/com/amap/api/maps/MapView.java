// Stand-in for the AMap map SDK (com.amap.api.maps): the map view, a plain View that draws the
// recorded lines and markers on a blank ground, framed by the camera bounds or else by its points.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

/**
 * onDraw rebuilds the whole picture from AMap's recorded lists at each invalidate, placing each
 * point linearly in the padded view.
 */
public class MapView extends View {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * The lifecycle calls are empty here, whereas AMap's MapView needs onCreate and onResume
     * forwarded before its map runs.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEDEAE2);
        LatLngBounds.Builder builder = LatLngBounds.builder();
        int padding = 0;
        if (map.camera != null) {
            builder.include(map.camera.bounds.southwest).include(map.camera.bounds.northeast);
            padding = map.camera.padding;
        } else {
            for (Marker marker : map.markers) {
                builder.include(marker.getPosition());
            }
            for (Polyline polyline : map.polylines) {
                for (LatLng point : polyline.getPoints()) {
                    builder.include(point);
                }
            }
        }
        LatLngBounds b = builder.build();
        double spanLat = Math.max(b.northeast.latitude - b.southwest.latitude, 0.005);
        double spanLon = Math.max(b.northeast.longitude - b.southwest.longitude, 0.005);
        int pad = padding + 40;
        // Longitude and latitude are scaled separately to fill width and height, so the picture
        // stretches, whereas AMap's map keeps one scale for both axes.
        float w = Math.max(getWidth() - 2 * pad, 1), h = Math.max(getHeight() - 2 * pad, 1);
        for (Polyline polyline : map.polylines) {
            paint.setColor(polyline.getOptions().getColor());
            paint.setStrokeWidth(polyline.getOptions().getWidth());
            LatLng last = null;
            for (LatLng p : polyline.getPoints()) {
                if (last != null) {
                    canvas.drawLine(x(last, b, spanLon, w, pad), y(last, b, spanLat, h, pad), x(p, b, spanLon, w, pad), y(p, b, spanLat, h, pad), paint);
                }
                last = p;
            }
        }
        for (Marker marker : map.markers) {
            float x = x(marker.getPosition(), b, spanLon, w, pad), y = y(marker.getPosition(), b, spanLat, h, pad);
            BitmapDescriptor icon = marker.getOptions().getIcon();
            if (icon.resourceId != 0) {
                Drawable d = getResources().getDrawable(icon.resourceId);
                d.setBounds((int) x - 24, (int) y - 48, (int) x + 24, (int) y);
                d.draw(canvas);
            } else {
                paint.setColor(Color.HSVToColor(new float[]{icon.hue, 1f, 0.9f}));
                canvas.drawCircle(x, y - 16, 16, paint);
            }
        }
    }

    private static float x(LatLng p, LatLngBounds b, double span, float w, int pad) {
        return pad + (float) ((p.longitude - b.southwest.longitude) / span * w);
    }

    private static float y(LatLng p, LatLngBounds b, double span, float h, int pad) {
        return pad + (float) ((b.northeast.latitude - p.latitude) / span * h);
    }
}
