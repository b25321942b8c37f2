/*
 * Holds one list response: a flag string, a message string and a list of DataBean records, each a
 * flat set of fields with a getter and setter apiece. Nothing here checks, converts or computes
 * anything. Every getter returns one field and every setter assigns one field, so a read gives
 * back exactly what was last set, or the default if nothing was. Fields typed Object accept a
 * value of any type, while most others are String even where they carry dates, counts or amounts.
 * Both classes implement Serializable, so a bean and its list can be written out as one object
 * graph.
 */
package hz.resfine.helpme_repair.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure.
 * Adding, removing or retyping a field here or in DataBean changes it, and reading bytes written
 * before such a change fails with InvalidClassException.
 */
public class ShopWaitingListBean implements Serializable {

    /**
     * Starts as null. Nothing in this class gives it meaning, so callers comparing it should use
     * equals on a constant, which also returns false rather than throwing when the field is null.
     */
    private String flag;
    /**
     * Plain text carried alongside flag. It is set and read independently of flag, so nothing
     * keeps the two consistent.
     */
    private String msg;
    /**
     * Null until setData is called, so code that loops over getData() without a null check throws
     * NullPointerException on a bean whose list was never set.
     */
    private List<DataBean> data;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the returned list
     * changes this bean's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference as given, including null. Later changes the caller makes
     * to that list are seen through getData, and the reverse also holds.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean is static, so an instance needs no enclosing ShopWaitingListBean and holds no
     * hidden reference to one. It implements Serializable like the outer class, so a
     * ShopWaitingListBean is written out with its DataBean elements.
     */
    public static class DataBean implements Serializable {

        /**
         * Object-typed fields such as this one accept any value and start as null. A reader must
         * test the runtime type before casting, since a wrong cast throws ClassCastException. When
         * the bean is serialized, a non-null value here must itself be Serializable, or writing
         * fails with NotSerializableException.
         */
        private Object city;
        private Object payorderno;
        private Object pingjiajifen;
        private Object amount2;
        private Object driverdate;
        private Object amount1;
        private Object mobile;
        private Object pingjia3;
        /**
         * String fields like this start as null and hold text exactly as assigned. No trimming or
         * format check happens on the way in.
         */
        private String orderno;
        private Object driverno;
        private Object pingjiadate1;
        private String builddate;
        private Object amount4;
        private Object amount3;
        private String shopnum;
        private Object submitpaydate;
        private Object area;
        private Object longitude;
        private Object pingjia1;
        private Object drivercorp;
        private Object pingjiaremark;
        private Object dianpupingjia;
        private Object out_trade_no;
        private Object receiver;
        private Object sendstatus;
        private Object latitude;
        private String builder;
        private Object shoppingjiastatus;
        private String addressname;
        private Object latitudetext;
        private String addr;
        private String country;
        private Object endbaoxiudate;
        private String userid;
        private String bxsqtime;
        private Object pingjia4;
        private String handlestatus;
        private String tradenum;
        private Object pingjiadate2;
        private String status;
        private Object province;
        private Object pingjiaimgs;
        /**
         * Only this amount is a String; amount1 through amount5 are Object. Arithmetic needs a
         * parse by the caller, for example Double.parseDouble("12.50") gives 12.5, while a null
         * value throws NullPointerException and text such as "" throws NumberFormatException.
         */
        private String amount;
        private String address;
        private String paydate;
        private Object body;
        private String usermobile;
        private Object subject;
        private String paychannel;
        private Object imgs;
        private String username;
        private String ordertype;
        private String handleenddate;
        private Object youhuiquanid;
        private Object company;
        private Object amount5;
        /**
         * This and qiangdancount are kept as text, so a caller that needs a number must parse
         * them. Unset values are null, not zero.
         */
        private String cuidancount;
        private Object pingjia5;
        private String isqiang;
        private Object feeremark;
        private String weixiuremark;
        private Object addressid;
        private String handleshopname;
        private String qiangdancount;
        private String servicesitem;
        private Object payid;
        private String serviceitemname;
        private Object pingjia2;
        private String handleshopid;
        private String yujistate;
        private String juli;
        private String username_im;
        private Object pingjiastatus;
        private Object tuikuanremark;
        private String cantuikuan;
        /**
         * This is the only primitive field in DataBean. It defaults to 0.0 and can never be null,
         * so an unset value reads the same as a real 0.0. Passing a null Double to the setter
         * throws NullPointerException during auto-unboxing.
         */
        private double avgscore2;
        private Object baoxiuappdate;
        private String detailid;
        private String fileids;
        private Object handledate;
        private String pingjiaflag;
        private Object tuikuanamount;
        private Object youhuiquanname;
        private String yujiwanchengstate;
        /**
         * Date-like values are split between types: this, builddate, paydate, handleenddate and
         * bxsqtime are String, while handledate, driverdate, submitpaydate and others are Object.
         * None are parsed here. Comparing the strings orders them correctly only when every value
         * uses the same fixed-width format, since for example "9" sorts after "10".
         */
        private String yuyuedate;

        /**
         * The declared type is Object, so callers get no compile-time type. The runtime type is
         * whatever was last passed to the setter.
         */
        public Object getPayorderno() {
            return payorderno;
        }

        /**
         * Accepts any object, including types that are not Serializable, which would only fail
         * later if the bean is serialized.
         */
        public void setPayorderno(Object payorderno) {
            this.payorderno = payorderno;
        }

        /**
         * The shop id and shop name are separate fields. Setting one never updates the other, so
         * callers must set both to keep them matching.
         */
        public String getHandleshopid() {
            return handleshopid;
        }

        public void setHandleshopid(String handleshopid) {
            this.handleshopid = handleshopid;
        }

        public String getHandleshopname() {
            return handleshopname;
        }

        public void setHandleshopname(String handleshopname) {
            this.handleshopname = handleshopname;
        }

        public Object getFeeremark() {
            return feeremark;
        }

        public void setFeeremark(Object feeremark) {
            this.feeremark = feeremark;
        }

        /**
         * Stored as String, unlike feeremark, which is Object. Callers that handle both remarks
         * cannot treat them the same way without a type check.
         */
        public String getWeixiuremark() {
            return weixiuremark;
        }

        public void setWeixiuremark(String weixiuremark) {
            this.weixiuremark = weixiuremark;
        }

        /**
         * Returns the stored text unchanged. Null means the value was never set or was explicitly
         * set to null.
         */
        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public Object getSubject() {
            return subject;
        }

        public void setSubject(Object subject) {
            this.subject = subject;
        }

        public Object getBody() {
            return body;
        }

        public void setBody(Object body) {
            this.body = body;
        }

        /**
         * Returns the text as stored, with no rounding or number formatting applied.
         */
        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        /**
         * Returned as Object, so a caller summing amount1 through amount5 must convert each one
         * itself and decide what a null or non-numeric value means.
         */
        public Object getAmount1() {
            return amount1;
        }

        public void setAmount1(Object amount1) {
            this.amount1 = amount1;
        }

        public Object getAmount2() {
            return amount2;
        }

        public void setAmount2(Object amount2) {
            this.amount2 = amount2;
        }

        public Object getAmount3() {
            return amount3;
        }

        public void setAmount3(Object amount3) {
            this.amount3 = amount3;
        }

        public Object getAmount4() {
            return amount4;
        }

        public void setAmount4(Object amount4) {
            this.amount4 = amount4;
        }

        public Object getAmount5() {
            return amount5;
        }

        public void setAmount5(Object amount5) {
            this.amount5 = amount5;
        }

        /**
         * Status is a String here, while sendstatus and pingjiastatus are Object. Equality tests
         * on it should use equals, since identical text in two String objects is not guaranteed to
         * be ==.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Object getSendstatus() {
            return sendstatus;
        }

        public void setSendstatus(Object sendstatus) {
            this.sendstatus = sendstatus;
        }

        public String getHandleenddate() {
            return handleenddate;
        }

        public void setHandleenddate(String handleenddate) {
            this.handleenddate = handleenddate;
        }

        public String getHandlestatus() {
            return handlestatus;
        }

        /**
         * handlestatus is stored independently of status. Setting either one never changes the
         * other.
         */
        public void setHandlestatus(String handlestatus) {
            this.handlestatus = handlestatus;
        }

        public Object getHandledate() {
            return handledate;
        }

        public void setHandledate(Object handledate) {
            this.handledate = handledate;
        }

        public String getPaydate() {
            return paydate;
        }

        public void setPaydate(String paydate) {
            this.paydate = paydate;
        }

        public String getPaychannel() {
            return paychannel;
        }

        public void setPaychannel(String paychannel) {
            this.paychannel = paychannel;
        }

        /**
         * The accessor name keeps the field's underscore unchanged, as getUsername_im does further
         * down.
         */
        public Object getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(Object out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public Object getSubmitpaydate() {
            return submitpaydate;
        }

        public void setSubmitpaydate(Object submitpaydate) {
            this.submitpaydate = submitpaydate;
        }

        public Object getPayid() {
            return payid;
        }

        public void setPayid(Object payid) {
            this.payid = payid;
        }

        public String getBuilddate() {
            return builddate;
        }

        public void setBuilddate(String builddate) {
            this.builddate = builddate;
        }

        public String getBuilder() {
            return builder;
        }

        public void setBuilder(String builder) {
            this.builder = builder;
        }

        /**
         * Coordinates are Object, and nothing converts them to numbers. A caller must handle a
         * Double, a String or null depending on what was assigned.
         */
        public Object getLongitude() {
            return longitude;
        }

        public void setLongitude(Object longitude) {
            this.longitude = longitude;
        }

        public Object getLatitude() {
            return latitude;
        }

        /**
         * Latitude is not linked to latitudetext. Setting one leaves the other as it was.
         */
        public void setLatitude(Object latitude) {
            this.latitude = latitude;
        }

        public Object getProvince() {
            return province;
        }

        public void setProvince(Object province) {
            this.province = province;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public Object getDrivercorp() {
            return drivercorp;
        }

        public void setDrivercorp(Object drivercorp) {
            this.drivercorp = drivercorp;
        }

        public Object getCity() {
            return city;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public Object getArea() {
            return area;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public Object getCompany() {
            return company;
        }

        public void setCompany(Object company) {
            this.company = company;
        }

        public Object getAddressid() {
            return addressid;
        }

        public void setAddressid(Object addressid) {
            this.addressid = addressid;
        }

        public String getAddressname() {
            return addressname;
        }

        public void setAddressname(String addressname) {
            this.addressname = addressname;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public Object getReceiver() {
            return receiver;
        }

        public void setReceiver(Object receiver) {
            this.receiver = receiver;
        }

        public Object getMobile() {
            return mobile;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        public Object getDriverno() {
            return driverno;
        }

        public void setDriverno(Object driverno) {
            this.driverno = driverno;
        }

        public Object getDriverdate() {
            return driverdate;
        }

        public void setDriverdate(Object driverdate) {
            this.driverdate = driverdate;
        }

        public Object getPingjia1() {
            return pingjia1;
        }

        public void setPingjia1(Object pingjia1) {
            this.pingjia1 = pingjia1;
        }

        public Object getPingjia2() {
            return pingjia2;
        }

        public void setPingjia2(Object pingjia2) {
            this.pingjia2 = pingjia2;
        }

        public Object getPingjia3() {
            return pingjia3;
        }

        public void setPingjia3(Object pingjia3) {
            this.pingjia3 = pingjia3;
        }

        public Object getPingjia4() {
            return pingjia4;
        }

        public void setPingjia4(Object pingjia4) {
            this.pingjia4 = pingjia4;
        }

        public Object getPingjiaremark() {
            return pingjiaremark;
        }

        public void setPingjiaremark(Object pingjiaremark) {
            this.pingjiaremark = pingjiaremark;
        }

        public Object getDianpupingjia() {
            return dianpupingjia;
        }

        public void setDianpupingjia(Object dianpupingjia) {
            this.dianpupingjia = dianpupingjia;
        }

        public Object getImgs() {
            return imgs;
        }

        public void setImgs(Object imgs) {
            this.imgs = imgs;
        }

        /**
         * Returns whatever object was set. This class gives its values no meaning and does not tie
         * them to pingjiaflag.
         */
        public Object getPingjiastatus() {
            return pingjiastatus;
        }

        public void setPingjiastatus(Object pingjiastatus) {
            this.pingjiastatus = pingjiastatus;
        }

        public Object getPingjiajifen() {
            return pingjiajifen;
        }

        public void setPingjiajifen(Object pingjiajifen) {
            this.pingjiajifen = pingjiajifen;
        }

        public Object getPingjiaimgs() {
            return pingjiaimgs;
        }

        public void setPingjiaimgs(Object pingjiaimgs) {
            this.pingjiaimgs = pingjiaimgs;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public Object getYouhuiquanid() {
            return youhuiquanid;
        }

        public void setYouhuiquanid(Object youhuiquanid) {
            this.youhuiquanid = youhuiquanid;
        }

        public Object getYouhuiquanname() {
            return youhuiquanname;
        }

        public void setYouhuiquanname(Object youhuiquanname) {
            this.youhuiquanname = youhuiquanname;
        }

        public String getServicesitem() {
            return servicesitem;
        }

        public void setServicesitem(String servicesitem) {
            this.servicesitem = servicesitem;
        }

        public String getServiceitemname() {
            return serviceitemname;
        }

        public void setServiceitemname(String serviceitemname) {
            this.serviceitemname = serviceitemname;
        }

        public String getQiangdancount() {
            return qiangdancount;
        }

        public void setQiangdancount(String qiangdancount) {
            this.qiangdancount = qiangdancount;
        }

        public String getOrdertype() {
            return ordertype;
        }

        public void setOrdertype(String ordertype) {
            this.ordertype = ordertype;
        }

        /**
         * An independent field. It is not derived from latitude or longitude, and no code here
         * keeps them in step.
         */
        public Object getLatitudetext() {
            return latitudetext;
        }

        public void setLatitudetext(Object latitudetext) {
            this.latitudetext = latitudetext;
        }

        public Object getEndbaoxiudate() {
            return endbaoxiudate;
        }

        public void setEndbaoxiudate(Object endbaoxiudate) {
            this.endbaoxiudate = endbaoxiudate;
        }

        public Object getTuikuanamount() {
            return tuikuanamount;
        }

        public void setTuikuanamount(Object tuikuanamount) {
            this.tuikuanamount = tuikuanamount;
        }

        public Object getBaoxiuappdate() {
            return baoxiuappdate;
        }

        public void setBaoxiuappdate(Object baoxiuappdate) {
            this.baoxiuappdate = baoxiuappdate;
        }

        public Object getTuikuanremark() {
            return tuikuanremark;
        }

        public void setTuikuanremark(Object tuikuanremark) {
            this.tuikuanremark = tuikuanremark;
        }

        public Object getShoppingjiastatus() {
            return shoppingjiastatus;
        }

        public void setShoppingjiastatus(Object shoppingjiastatus) {
            this.shoppingjiastatus = shoppingjiastatus;
        }

        public Object getPingjia5() {
            return pingjia5;
        }

        public void setPingjia5(Object pingjia5) {
            this.pingjia5 = pingjia5;
        }

        public Object getPingjiadate1() {
            return pingjiadate1;
        }

        public void setPingjiadate1(Object pingjiadate1) {
            this.pingjiadate1 = pingjiadate1;
        }

        public Object getPingjiadate2() {
            return pingjiadate2;
        }

        public void setPingjiadate2(Object pingjiadate2) {
            this.pingjiadate2 = pingjiadate2;
        }

        /**
         * Stored as given. Nothing here computes it from longitude or latitude, so it can disagree
         * with them if they are changed.
         */
        public String getJuli() {
            return juli;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        /**
         * A String rather than a boolean, so its values are whatever text was set. A null value
         * means unset, not false.
         */
        public String getIsqiang() {
            return isqiang;
        }

        public void setIsqiang(String isqiang) {
            this.isqiang = isqiang;
        }

        public String getDetailid() {
            return detailid;
        }

        public void setDetailid(String detailid) {
            this.detailid = detailid;
        }

        /**
         * usermobile is a String while mobile is Object. The two are separate fields with no
         * copying between them.
         */
        public String getUsermobile() {
            return usermobile;
        }

        public void setUsermobile(String usermobile) {
            this.usermobile = usermobile;
        }

        public String getYujiwanchengstate() {
            return yujiwanchengstate;
        }

        public void setYujiwanchengstate(String yujiwanchengstate) {
            this.yujiwanchengstate = yujiwanchengstate;
        }

        public String getYuyuedate() {
            return yuyuedate;
        }

        public void setYuyuedate(String yuyuedate) {
            this.yuyuedate = yuyuedate;
        }

        public String getYujistate() {
            return yujistate;
        }

        public void setYujistate(String yujistate) {
            this.yujistate = yujistate;
        }

        public String getUsername_im() {
            return username_im;
        }

        public void setUsername_im(String username_im) {
            this.username_im = username_im;
        }

        /**
         * Held as text, not a boolean. Callers must agree on the exact values, and equals-based
         * checks must handle null.
         */
        public String getCantuikuan() {
            return cantuikuan;
        }

        public void setCantuikuan(String cantuikuan) {
            this.cantuikuan = cantuikuan;
        }

        /**
         * Returns 0.0 on a bean whose setter was never called, because the field is a primitive
         * with that default.
         */
        public double getAvgscore2() {
            return avgscore2;
        }

        /**
         * Stores any double unchecked, including NaN and negative values. No range is enforced.
         */
        public void setAvgscore2(double avgscore2) {
            this.avgscore2 = avgscore2;
        }

        public String getPingjiaflag() {
            return pingjiaflag;
        }

        public void setPingjiaflag(String pingjiaflag) {
            this.pingjiaflag = pingjiaflag;
        }

        /**
         * One String holding whatever was set. Splitting it into separate ids, if needed, is left
         * to the caller.
         */
        public String getFileids() {
            return fileids;
        }

        public void setFileids(String fileids) {
            this.fileids = fileids;
        }

        /**
         * Returned as raw text with no date parsing. An unset value is null.
         */
        public String getBxsqtime() {
            return bxsqtime;
        }

        public void setBxsqtime(String bxsqtime) {
            this.bxsqtime = bxsqtime;
        }

        /**
         * Returned as text. Integer.parseInt on it throws NumberFormatException for null or
         * non-numeric content.
         */
        public String getCuidancount() {
            return cuidancount;
        }

        public void setCuidancount(String cuidancount) {
            this.cuidancount = cuidancount;
        }

        public String getShopnum() {
            return shopnum;
        }

        public void setShopnum(String shopnum) {
            this.shopnum = shopnum;
        }

        /**
         * address and addr are separate String fields, and addressname is a third. Setting one
         * never fills the others.
         */
        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Returned exactly as stored. It is not linked to orderno, payorderno or out_trade_no.
         */
        public String getTradenum() {
            return tradenum;
        }

        /**
         * Like every setter here, this does only a plain assignment, so the last value set wins
         * with no validation.
         */
        public void setTradenum(String tradenum) {
            this.tradenum = tradenum;
        }
    }
}
