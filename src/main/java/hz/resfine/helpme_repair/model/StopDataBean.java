/*
 * Holds one shop's fields as plain text, plus its photo list, with a getter and setter for each
 * field and no checks, so any field stays null until it is set. The only field that is not a
 * String is photo, whose items are ShopPhotoBean and are Serializable too. The whole object can
 * therefore go through Java serialization when the list object itself is serializable.
 */
package hz.resfine.helpme_repair.model;

import java.io.Serializable;
import java.util.List;

/**
 * One shop in a shop list, also parsed from page JS. All scalars are text; juli is the distance in metres.
 */
public class StopDataBean implements Serializable {

    /**
     * Compare ids with equals, not ==, because two equal texts parsed separately are usually
     * different String objects.
     */
    private String shopid;
    private String shopname;
    private String nianzi;
    private String servicestitle;
    private String servicesitem;
    private String servicesarea;
    /**
     * These three are separate fields rather than an array, so each one has its own getter and
     * setter pair below.
     */
    private String renzheng1;
    private String renzheng2;
    private String renzheng3;
    private String shoptitle;
    private String address;
    private String baozhengjin;
    private String bxjbz;
    private String bxjbal;
    private String corplogo;
    private String userid;
    /**
     * Kept as text, so leading zeros and separators survive; converting it to a number would drop
     * them.
     */
    private String mobile;
    /**
     * Text like the other fields, so parse it before comparing or averaging scores.
     */
    private String avgscore2;
    /**
     * Compared as strings, distances sort wrongly: "1200" comes before "900". Parse the value to a
     * number before ordering or doing arithmetic with it.
     */
    private String juli;
    /**
     * Null until setPhoto is called, so a caller that loops over it must check for null as well as
     * for an empty list.
     */
    private List<ShopPhotoBean> photo;

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getNianzi() {
        return nianzi;
    }

    public void setNianzi(String nianzi) {
        this.nianzi = nianzi;
    }

    public String getServicestitle() {
        return servicestitle;
    }

    public void setServicestitle(String servicestitle) {
        this.servicestitle = servicestitle;
    }

    public String getServicesitem() {
        return servicesitem;
    }

    public void setServicesitem(String servicesitem) {
        this.servicesitem = servicesitem;
    }

    public String getServicesarea() {
        return servicesarea;
    }

    public void setServicesarea(String servicesarea) {
        this.servicesarea = servicesarea;
    }

    public String getRenzheng1() {
        return renzheng1;
    }

    public void setRenzheng1(String renzheng1) {
        this.renzheng1 = renzheng1;
    }

    public String getRenzheng2() {
        return renzheng2;
    }

    public void setRenzheng2(String renzheng2) {
        this.renzheng2 = renzheng2;
    }

    public String getRenzheng3() {
        return renzheng3;
    }

    public void setRenzheng3(String renzheng3) {
        this.renzheng3 = renzheng3;
    }

    public String getShoptitle() {
        return shoptitle;
    }

    public void setShoptitle(String shoptitle) {
        this.shoptitle = shoptitle;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBaozhengjin() {
        return baozhengjin;
    }

    public void setBaozhengjin(String baozhengjin) {
        this.baozhengjin = baozhengjin;
    }

    public String getBxjbz() {
        return bxjbz;
    }

    public void setBxjbz(String bxjbz) {
        this.bxjbz = bxjbz;
    }

    public String getBxjbal() {
        return bxjbal;
    }

    public void setBxjbal(String bxjbal) {
        this.bxjbal = bxjbal;
    }

    public String getCorplogo() {
        return corplogo;
    }

    public void setCorplogo(String corplogo) {
        this.corplogo = corplogo;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvgscore2() {
        return avgscore2;
    }

    public void setAvgscore2(String avgscore2) {
        this.avgscore2 = avgscore2;
    }

    public String getJuli() {
        return juli;
    }

    public void setJuli(String juli) {
        this.juli = juli;
    }

    public List<ShopPhotoBean> getPhoto() {
        return photo;
    }

    public void setPhoto(List<ShopPhotoBean> photo) {
        // Keeps the list passed in, not a copy, so later changes to that list show through this
        // bean.
        this.photo = photo;
    }
}
