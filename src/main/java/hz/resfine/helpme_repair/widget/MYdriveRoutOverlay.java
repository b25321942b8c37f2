/*
 * Takes a DrivePath and start and end points as search-API LatLonPoints and converts them to map
 * LatLngs. addToMap draws one blue line through the start, every step's points and the end, with a
 * green marker at each step's first point (while node icons are visible), a green start marker and
 * a red end marker. The drawn markers and line are kept so removeFromMap can take them off.
 * zoomToSpan fits the camera to the same points. setNodeIconVisibility only affects a later
 * addToMap.
 */
package hz.resfine.helpme_repair.widget;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a drive route on the map: a start marker, an end marker, the path's line and (when node
 * icons are visible) a marker at the start of each step.
 */
public class MYdriveRoutOverlay {

    private AMap aMap;
    private DrivePath drivePath;
    private LatLng startPoint, endPoint;
    private boolean nodeIconVisible = true;
    /**
     * Every marker added in addToMap goes here, so removeFromMap can remove them all.
     */
    private List<Marker> markers = new ArrayList<Marker>();
    private Polyline polyline;

    public MYdriveRoutOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end) {
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.startPoint = convertToLatLng(start);
        this.endPoint = convertToLatLng(end);
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void addToMap() {
        List<LatLng> points = new ArrayList<LatLng>();
        // The line runs from the start, through each step's points in order, to the end.
        points.add(startPoint);
        for (DriveStep step : drivePath.getSteps()) {
            if (nodeIconVisible) {
                // A step's marker goes on the first point of that step's polyline.
                markers.add(aMap.addMarker(new MarkerOptions().position(convertToLatLng(step.getPolyline().get(0)))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))));
            }
            for (LatLonPoint point : step.getPolyline()) {
                points.add(convertToLatLng(point));
            }
        }
        points.add(endPoint);
        // The line is 12 wide and blue, and is kept for removeFromMap.
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points).color(Color.BLUE).width(12));
        markers.add(aMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))));
        // The start and end markers are added after the line and the step markers.
        markers.add(aMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Clearing the list means a later addToMap starts with only its own markers.
        markers.clear();
        // polyline is null if addToMap never ran.
        if (polyline != null) {
            polyline.remove();
        }
    }

    /** Moves the map so the start, the end and the whole path fit in view. */
    public void zoomToSpan() {
        // The bounds cover the start, the end and every step point, the same points the line uses.
        LatLngBounds.Builder builder = LatLngBounds.builder().include(startPoint).include(endPoint);
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                builder.include(convertToLatLng(point));
            }
        }
        // 50 is the padding, in pixels, kept between the bounds and the map's edges.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
