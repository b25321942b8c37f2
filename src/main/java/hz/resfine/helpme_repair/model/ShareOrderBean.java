/*
 * Holds a flag string, a message string and a list of nested DataBean records. Each DataBean is a
 * flat set of String and Object fields, with one getter and one setter per field. Nothing here
 * validates, converts or copies anything: every setter stores its argument as given, and every
 * getter returns the stored reference. The list returned by getData is therefore the same object
 * that was passed to setData. Every field starts as null, and Object fields can hold a value of
 * any runtime type, which leaves null checks, casts and parsing to the caller.
 */
package hz.resfine.helpme_repair.model;

import hz.resfine.helpme_repair.model.base.BaseModel;

import java.util.List;

/**
 * No constructor is declared, so the compiler supplies a no-arg one that calls the BaseModel
 * no-arg constructor. A fresh instance has flag, msg and data all null until their setters run.
 */
public class ShareOrderBean extends BaseModel{

    /**
     * Kept as a String rather than a boolean, so any test of it is a text comparison made by the
     * caller. Nothing here restricts which values it may take.
     */
    private String flag;
    private String msg;
    /**
     * Can be null, either because it was never set or because it was set to null, or it can be an
     * empty list. Code iterating getData must handle both cases, since the list is handed back
     * exactly as stored.
     */
    private List<DataBean> data;

    public String getFlag() {
        return flag;
    }

    /**
     * Stores the text as given, without trimming or checking it; a second call replaces the first
     * value.
     */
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
     * Returns the live list, not a copy. Adding or removing elements through the result changes
     * this bean's contents, and later changes made by whoever passed the list to setData show up
     * here as well.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the reference without copying or inspecting it. A null argument is accepted and
     * replaces any earlier list, and null elements inside the list are not rejected.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so a DataBean holds no reference to an enclosing ShareOrderBean. It can be
     * created with new ShareOrderBean.DataBean() on its own, and the same record could be placed
     * in several lists at once. It also gets only the implicit no-arg constructor.
     */
    public static class DataBean {

        /**
         * Fields split into two groups by declared type. String fields can be used as text
         * straight from their getters. Object fields can hold any runtime type and must be checked
         * with instanceof or cast by the caller. Every field in both groups is null until its
         * setter runs.
         */
        private String endbaoxiudate;
        /**
         * An Object field keeps the runtime type of whatever was stored. After setProvince(5),
         * getProvince() returns an Integer, so (String) getProvince() throws ClassCastException
         * while String.valueOf(getProvince()) yields "5". A never-set value gives "null" through
         * String.valueOf.
         */
        private Object province;
        private Object city;
        private Object area;
        private Object company;
        private Object feeremark;
        private Object sendstatus;
        /**
         * Fields whose names end in date are held as plain Strings, and no format is enforced
         * here. Ordering them with compareTo goes character by character, so it follows time order
         * only if every value uses the same fixed-width layout.
         */
        private String handleenddate;
        private String handlestatus;
        private String orderno;
        private String handledate;
        private String paydate;
        private String paychannel;
        private Object payorderno;
        /**
         * The accessors keep the underscore, as getOut_trade_no and setOut_trade_no, so JavaBeans
         * introspection reports the property name as out_trade_no. Renaming the field alone leaves
         * both accessor names and that property name unchanged.
         */
        private Object out_trade_no;
        private Object submitpaydate;
        private Object payid;
        private String builddate;
        private String builder;
        /**
         * Stored as text, not as numbers. Double.parseDouble on the value throws
         * NullPointerException when it is null and NumberFormatException when it is empty or not
         * numeric, so any conversion by a caller has to guard both cases.
         */
        private String longitude;
        private String latitude;
        private String country;
        private Object drivercorp;
        private Object addressid;
        private String addressname;
        private String addr;
        private Object receiver;
        private Object mobile;
        private Object driverno;
        private Object driverdate;
        private String yujiwanchengdate;
        private Object pingjia1;
        private Object pingjia2;
        private Object pingjia3;
        private Object pingjia4;
        private Object pingjiaremark;
        private Object pingjiajifen;
        private Object pingjiaimgs;
        private String username;
        private Object youhuiquanid;
        private Object youhuiquanname;
        private String servicesitem;
        private String serviceitemname;
        private String qiangdancount;
        private String payjifen;
        private Object jifencash;
        private String status;
        /**
         * imgs, pingjiaimgs and fileids are Object, so a List or a String stored in them comes
         * back with the same runtime type. A caller that expects a List must test with instanceof
         * before casting.
         */
        private Object imgs;
        private String handleshopid;
        private String handleshopname;
        /**
         * Numeric-looking String fields such as amount, qiangdancount, payjifen and jieusanjine
         * are not parsed here. Compared as Strings they order lexicographically:
         * "9".compareTo("10") is positive, so "9" sorts after "10". They need converting before
         * any arithmetic or ordering.
         */
        private String amount;
        private String jieusanjine;
        private String finishjiesuan;
        private String yuyuedate;
        private Object latitudetext;
        private Object subject;
        private Object body;
        /**
         * amount1 through amount4 are Object while amount5 is String, so code that reads all five
         * together cannot treat them the same way. Only getAmount5 can be used as text without a
         * cast or String.valueOf.
         */
        private Object amount1;
        private Object amount2;
        private Object amount3;
        private Object amount4;
        /**
         * The only amount field typed String; its setter rejects non-String arguments at compile
         * time, while setAmount1 through setAmount4 accept anything.
         */
        private String amount5;
        private Object tuikuanamount;
        private Object shoppingjiastatus;
        /**
         * pingjia5 and pingjiaremark5 are Object like pingjia1 through pingjia4 and pingjiaremark,
         * so a stored number or text keeps its own runtime type here too.
         */
        private Object pingjia5;
        private Object pingjiaremark5;
        private Object tuikuanremark;
        private String userid;
        private Object pingjiadate1;
        private Object pingjiadate2;
        private Object cuidandate;
        private Object cuidancount;
        private Object fileids;
        private Object jsstatus;
        private Object actpaycache;
        private String ordertype;
        private Object pingjiastatus;
        private Object dianpupingjia;
        /**
         * Like out_trade_no, keeps the underscore in its accessor names, so the introspected
         * property name is distribution_grade.
         */
        private String distribution_grade;
        private String submitorderdate;
        private Object baoxiuappdate;
        /**
         * Shares the yujiwancheng prefix with yujiwanchengdate, but is typed Object rather than
         * String, so reading the two needs different handling.
         */
        private Object yujiwanchengstate;

        /**
         * Each getter in this class returns its field directly with no default substituted. A
         * never-set field comes back as null, so callers must null-check before calling methods on
         * the result.
         */
        public String getEndbaoxiudate() {
            return endbaoxiudate;
        }

        /**
         * Each setter overwrites unconditionally. Calling it twice keeps only the second value,
         * and passing null clears the field.
         */
        public void setEndbaoxiudate(String endbaoxiudate) {
            this.endbaoxiudate = endbaoxiudate;
        }

        /**
         * Declared to return Object, so the compiler cannot catch a mismatch; a wrong cast by the
         * caller only fails at run time.
         */
        public Object getProvince() {
            return province;
        }

        /**
         * Accepts any Object, including a String, a boxed number or null, and stores it without
         * conversion.
         */
        public void setProvince(Object province) {
            this.province = province;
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

        public Object getFeeremark() {
            return feeremark;
        }

        public void setFeeremark(Object feeremark) {
            this.feeremark = feeremark;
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

        public void setHandlestatus(String handlestatus) {
            this.handlestatus = handlestatus;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getHandledate() {
            return handledate;
        }

        public void setHandledate(String handledate) {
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

        public Object getPayorderno() {
            return payorderno;
        }

        public void setPayorderno(Object payorderno) {
            this.payorderno = payorderno;
        }

        /**
         * Returns whatever was passed to setOut_trade_no, in its original runtime type, or null if
         * it was never set.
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
         * Returns the raw text exactly as stored, with no trimming or parsing, so leading spaces
         * or an empty string pass through to the caller.
         */
        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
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

        public String getYujiwanchengdate() {
            return yujiwanchengdate;
        }

        public void setYujiwanchengdate(String yujiwanchengdate) {
            this.yujiwanchengdate = yujiwanchengdate;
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

        public String getPayjifen() {
            return payjifen;
        }

        public void setPayjifen(String payjifen) {
            this.payjifen = payjifen;
        }

        public Object getJifencash() {
            return jifencash;
        }

        public void setJifencash(Object jifencash) {
            this.jifencash = jifencash;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Object getImgs() {
            return imgs;
        }

        public void setImgs(Object imgs) {
            this.imgs = imgs;
        }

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

        /**
         * Hands back the stored String unchanged. An empty string and null are distinct results,
         * and both would fail a numeric parse.
         */
        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getJieusanjine() {
            return jieusanjine;
        }

        public void setJieusanjine(String jieusanjine) {
            this.jieusanjine = jieusanjine;
        }

        public String getFinishjiesuan() {
            return finishjiesuan;
        }

        public void setFinishjiesuan(String finishjiesuan) {
            this.finishjiesuan = finishjiesuan;
        }

        public String getYuyuedate() {
            return yuyuedate;
        }

        public void setYuyuedate(String yuyuedate) {
            this.yuyuedate = yuyuedate;
        }

        public Object getLatitudetext() {
            return latitudetext;
        }

        public void setLatitudetext(Object latitudetext) {
            this.latitudetext = latitudetext;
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

        /**
         * Callers reading this field can use the String directly, unlike the four Object amount
         * fields whose getters come before it.
         */
        public String getAmount5() {
            return amount5;
        }

        public void setAmount5(String amount5) {
            this.amount5 = amount5;
        }

        public Object getTuikuanamount() {
            return tuikuanamount;
        }

        public void setTuikuanamount(Object tuikuanamount) {
            this.tuikuanamount = tuikuanamount;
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

        public Object getPingjiaremark5() {
            return pingjiaremark5;
        }

        public void setPingjiaremark5(Object pingjiaremark5) {
            this.pingjiaremark5 = pingjiaremark5;
        }

        public Object getTuikuanremark() {
            return tuikuanremark;
        }

        public void setTuikuanremark(Object tuikuanremark) {
            this.tuikuanremark = tuikuanremark;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        /**
         * pingjiadate1 and pingjiadate2 are Object even though other fields ending in date are
         * String. A value stored here may therefore be a non-String, and the compareTo ordering
         * that works between String date fields is not available without a conversion first.
         */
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

        public Object getCuidandate() {
            return cuidandate;
        }

        public void setCuidandate(Object cuidandate) {
            this.cuidandate = cuidandate;
        }

        public Object getCuidancount() {
            return cuidancount;
        }

        public void setCuidancount(Object cuidancount) {
            this.cuidancount = cuidancount;
        }

        public Object getFileids() {
            return fileids;
        }

        public void setFileids(Object fileids) {
            this.fileids = fileids;
        }

        public Object getJsstatus() {
            return jsstatus;
        }

        public void setJsstatus(Object jsstatus) {
            this.jsstatus = jsstatus;
        }

        public Object getActpaycache() {
            return actpaycache;
        }

        public void setActpaycache(Object actpaycache) {
            this.actpaycache = actpaycache;
        }

        public String getOrdertype() {
            return ordertype;
        }

        public void setOrdertype(String ordertype) {
            this.ordertype = ordertype;
        }

        public Object getPingjiastatus() {
            return pingjiastatus;
        }

        public void setPingjiastatus(Object pingjiastatus) {
            this.pingjiastatus = pingjiastatus;
        }

        public Object getDianpupingjia() {
            return dianpupingjia;
        }

        public void setDianpupingjia(Object dianpupingjia) {
            this.dianpupingjia = dianpupingjia;
        }

        /**
         * Reads the underscore-named field; its getter and setter names must keep matching the
         * field name for introspection to pair them as one property.
         */
        public String getDistribution_grade() {
            return distribution_grade;
        }

        public void setDistribution_grade(String distribution_grade) {
            this.distribution_grade = distribution_grade;
        }

        public String getSubmitorderdate() {
            return submitorderdate;
        }

        public void setSubmitorderdate(String submitorderdate) {
            this.submitorderdate = submitorderdate;
        }

        public Object getBaoxiuappdate() {
            return baoxiuappdate;
        }

        public void setBaoxiuappdate(Object baoxiuappdate) {
            this.baoxiuappdate = baoxiuappdate;
        }

        /**
         * The last getter; like the others it performs no lazy loading or computation, so reading
         * it has no side effects.
         */
        public Object getYujiwanchengstate() {
            return yujiwanchengstate;
        }

        /**
         * Accepts any value, including null, with no conversion. The declared type is the only
         * difference from the String setters above.
         */
        public void setYujiwanchengstate(Object yujiwanchengstate) {
            this.yujiwanchengstate = yujiwanchengstate;
        }
    }
}
