// Stand-in for the AMap map SDK (com.amap.api.maps): what a line on the map is made of.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The setters record points, colour and width, which MapView reads back when it draws each line.
 */
public class PolylineOptions {

    private final List<LatLng> points = new ArrayList<LatLng>();
    private int color = 0xFF000000;
    private float width = 10;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public float getWidth() {
        return width;
    }
}
