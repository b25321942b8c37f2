/*
 * Address record whose fields are set only by its constructor and read back through getters:
 * coordinates plus title, text, province, city and city code.
 */
package hz.resfine.helpme_repair.model;

import hz.resfine.helpme_repair.model.base.BaseModel;

public class AddressBean extends BaseModel {

    private double longitude;
    private double latitude;
    private String title;
    private String text;
    private String province;
    private String city;
    private String citycode;


    /**
     * Arguments are stored as given with no checks, and null Strings are accepted; longitude comes
     * before latitude, so passing them swapped still compiles but transposes the coordinates.
     */
    public AddressBean(double longitude, double latitude, String title, String text,
                       String province, String city, String citycode) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.title = title;
        this.text = text;
        this.province = province;
        this.city = city;
        this.citycode = citycode;
    }


    public double getLongitude() {
        return longitude;
    }


    public double getLatitude() {
        return latitude;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }


    public String getCity() {
        return city;
    }

    public String getCitycode() {
        return citycode;
    }


    public String getProvince() {
        return province;
    }
}
