// Stand-in for the AMap map SDK (com.amap.api.maps): a marker icon, either a drawable resource or a
// default pin of a hue (resourceId 0).
package com.amap.api.maps.model;

public class BitmapDescriptor {

    public final int resourceId;
    public final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
