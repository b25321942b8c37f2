/*
 * Wraps one AMapLocation as a BaseModel; the field is public, so it can be set without the setter,
 * and it stays null until set.
 */
package hz.resfine.helpme_repair.model;

import com.amap.api.location.AMapLocation;

import hz.resfine.helpme_repair.model.base.BaseModel;

public class MapLocation extends BaseModel {


    public AMapLocation mapLocation;

    public void setMapLocation(AMapLocation mapLocation) {
        this.mapLocation = mapLocation;
    }

    public AMapLocation getMapLocation() {
        return mapLocation;
    }
}
