/*
 * Holds one order-list result as plain data: a top-level object with two String fields, flag and
 * msg, and a list of DataBean rows, each carrying many per-order fields reached only through
 * matching get and set pairs. No method computes, checks or converts anything: each setter stores
 * its argument as given and each getter returns the stored reference, so null, empty or malformed
 * text passes straight through. Both classes implement Serializable, so an instance and its rows
 * can be written with Java object serialization, provided every value they hold is itself
 * serializable at that moment.
 */
package hz.resfine.helpme_repair.model;

import java.io.Serializable;
import java.util.List;

/**
 * There is no explicit constructor, so only the implicit no-argument one exists and all three
 * fields start as null. No serialVersionUID is declared, so Java derives one from the class shape;
 * adding, removing or retyping a field changes it, and data serialized before such a change will
 * not read back.
 */
public class Query_MyOrder implements Serializable{


    /**
     * Both values are kept as raw text with no interpretation here, so a caller comparing them
     * must allow for null when they were never set.
     */
    private String flag;
    private String msg;
    /**
     * For serialization to succeed, the runtime list object must itself be serializable (an
     * ArrayList is, while the List interface alone promises nothing), and so must every DataBean
     * in it along with every value those rows hold.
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
     * Returns the very list that is stored, not a copy, so adding or removing elements through the
     * result changes this object's rows; it is null until setData is called, so iterating callers
     * must check first.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * The reference is stored as passed, so later edits the caller makes to that list show up
     * here, and passing null clears the rows.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so instances can be created without an enclosing Query_MyOrder. Serializable
     * too, so a Query_MyOrder holding rows can be written out.
     */
    public static class DataBean implements Serializable {
        /**
         * No equals or hashCode is defined, so rows compare by identity: two rows with the same
         * orderno are different objects, and a list or set keeps both; to deduplicate, compare
         * getOrderno() values explicitly.
         */
        private String orderno;
        private String userid;
        /**
         * Fields typed Object accept any value, so readers must check with instanceof or cast
         * before use, and a cast to the wrong type fails with ClassCastException at runtime; when
         * the object is serialized, whatever value sits here must be Serializable or writing
         * throws NotSerializableException.
         */
        private Object subject;
        private Object body;
        /**
         * The amount is kept as text and never parsed here, so arithmetic needs the caller to
         * parse it, and String.equals treats "10" and "10.00" as different values even though they
         * are numerically equal.
         */
        private String amount;
        private Object amount1;
        private Object amount2;
        private Object amount3;
        private Object amount4;
        /**
         * Unlike amount1 to amount4, which are typed Object, this field is a String, so setAmount5
         * only accepts String arguments and getAmount5 needs no cast.
         */
        private String amount5;
        private Object feeremark;
        /**
         * status, sendstatus and handlestatus are separate fields, and no setter updates one when
         * another changes, so keeping them consistent is left to whoever fills the row.
         */
        private String status;
        private Object sendstatus;
        /**
         * Date-like values in this class are stored as text; ordering them with String.compareTo
         * matches time order only when every value has the same fixed-width format, because for
         * example "9:00" sorts after "10:00" when compared character by character.
         */
        private String handleenddate;
        private String handlestatus;
        private String handleshopid;
        private String handleshopname;
        private Object handledate;
        private String paydate;
        private String paychannel;
        private String payorderno;
        /**
         * Because the accessors are named getOut_trade_no and setOut_trade_no, JavaBean-style
         * introspection sees a property named out_trade_no, and renaming either the field or its
         * accessors changes the name such tools see.
         */
        private String out_trade_no;
        private String submitpaydate;
        private Object payid;

        /**
         * This field is independent of username; setting one never updates the other.
         */
        private String username_im;
        public String getUsername_im() {
            return username_im;
        }

        public void setUsername_im(String username_im) {
            this.username_im = username_im;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        /**
         * userid and uid are separate fields with separate accessors, and nothing here copies one
         * into the other.
         */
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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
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

        public String getAmount5() {
            return amount5;
        }

        public void setAmount5(String amount5) {
            this.amount5 = amount5;
        }

        public Object getFeeremark() {
            return feeremark;
        }

        public void setFeeremark(Object feeremark) {
            this.feeremark = feeremark;
        }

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

        public void setHandlestatus(String handlestatus) {
            this.handlestatus = handlestatus;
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

        public String getPayorderno() {
            return payorderno;
        }

        public void setPayorderno(String payorderno) {
            this.payorderno = payorderno;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getSubmitpaydate() {
            return submitpaydate;
        }

        public void setSubmitpaydate(String submitpaydate) {
            this.submitpaydate = submitpaydate;
        }

        public Object getPayid() {
            return payid;
        }

        public void setPayid(Object payid) {
            this.payid = payid;
        }

        /**
         * This getter reads a field declared much further down; Java resolves field references
         * across the whole class body, so the order of fields and methods does not matter to
         * either compilation or behaviour.
         */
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
         * Coordinates are typed Object, so nothing guarantees a numeric value: a caller doing
         * distance math must check whether it holds a Number or text and convert it before use.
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

        /**
         * addressname, addr and the later address field are three independent values; each setter
         * writes only its own field, so reading one after setting another returns whatever was
         * stored there, or null.
         */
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

        /**
         * The five numbered fields and pingjiaremark are stored independently, and no setter
         * updates pingjiastatus, pingjiaflag or pingjiajifen in response, so those must be set on
         * their own.
         */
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

        public String getPingjiastatus() {
            return pingjiastatus;
        }

        public void setPingjiastatus(String pingjiastatus) {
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

        /**
         * The count is held as text, so using it as a number means parsing it, and
         * Integer.parseInt throws NumberFormatException for null, empty or non-digit input; for
         * example, "3" parses to 3, but "three" fails.
         */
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
         * This is separate from latitude; setting either field leaves the other unchanged.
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

        /**
         * The refund-related amount shares the Object typing of the other loosely typed fields, so
         * it may hold a Number or text depending on what was assigned.
         */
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

        public Object getTuikuanremark() {
            return tuikuanremark;
        }

        public void setTuikuanremark(Object tuikuanremark) {
            this.tuikuanremark = tuikuanremark;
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

        public Object getFileids() {
            return fileids;
        }

        public void setFileids(Object fileids) {
            this.fileids = fileids;
        }

        public String getSubmitorderdate() {
            return submitorderdate;
        }

        public void setSubmitorderdate(String submitorderdate) {
            this.submitorderdate = submitorderdate;
        }

        public String getYuyuedate() {
            return yuyuedate;
        }

        public void setYuyuedate(String yuyuedate) {
            this.yuyuedate = yuyuedate;
        }

        public String getShopmobile() {
            return shopmobile;
        }

        public void setShopmobile(String shopmobile) {
            this.shopmobile = shopmobile;
        }

        public String getYujiwanchengstate() {
            return yujiwanchengstate;
        }

        public void setYujiwanchengstate(String yujiwanchengstate) {
            this.yujiwanchengstate = yujiwanchengstate;
        }

        public String getYujiwanchengdate() {
            return yujiwanchengdate;
        }

        public void setYujiwanchengdate(String yujiwanchengdate) {
            this.yujiwanchengdate = yujiwanchengdate;
        }

        public String getYujidate() {
            return yujidate;
        }

        public void setYujidate(String yujidate) {
            this.yujidate = yujidate;
        }

        /**
         * These declarations come after the methods that use them; default serialization writes
         * every non-static, non-transient field regardless of where it is declared, so moving
         * lines around changes neither behaviour nor the serialized form.
         */
        private String builddate;
        private String builder;

        private Object longitude;
        private Object latitude;

        private Object province;
        private String country;
        private Object drivercorp;
        private Object city;
        private Object area;
        private Object company;
        private Object addressid;
        private String addressname;
        private String addr;
        private Object receiver;
        private Object mobile;
        private Object driverno;
        private Object driverdate;

        private Object pingjia1;
        private Object pingjia2;
        private Object pingjia3;
        private Object pingjia4;
        private Object pingjiaremark;
        private Object dianpupingjia;
        private Object imgs;
        private String pingjiastatus;
        private Object pingjiajifen;
        private Object pingjiaimgs;
        private String username;
        private Object youhuiquanid;
        private Object youhuiquanname;
        private String servicesitem;
        private String serviceitemname;
        private String qiangdancount;
        private String ordertype;
        private Object latitudetext;
        private Object endbaoxiudate;
        private Object tuikuanamount;
        private Object baoxiuappdate;
        private Object shoppingjiastatus;
        private Object pingjia5;
        private Object tuikuanremark;
        private Object pingjiadate1;
        private Object pingjiadate2;
        private Object fileids;
        private String submitorderdate;
        private String yuyuedate;
        private String shopmobile;
        private String yujiwanchengstate;
        private String yujiwanchengdate;
        private String yujidate;
        /**
         * yujistate, yujidate, yujiwanchengstate and yujiwanchengdate are four unrelated slots as
         * far as this code is concerned; no setter derives one from another.
         */
        private String yujistate;

        public void setCantuikuan(String cantuikuan) {
            this.cantuikuan = cantuikuan;
        }

        public String getCantuikuan() {
            return cantuikuan;
        }

        /**
         * The accessors for this field appear above its declaration, which is legal because field
         * scope covers the whole class body.
         */
        private String cantuikuan;
        public void setYujistate(String yujistate) {
            this.yujistate = yujistate;
        }
        public String getYujistate() {
            return yujistate;
        }

        /**
         * This field is distinct from pingjiastatus, so code reading one should not expect the
         * other to reflect the same change.
         */
        private String pingjiaflag;

        public String getPingjiaflag() {
            return pingjiaflag;
        }

        public void setPingjiaflag(String pingjiaflag) {
            this.pingjiaflag = pingjiaflag;
        }


        /**
         * The two flags are stored independently; setting daojiflag leaves daojiflag2 untouched,
         * and the reverse also holds.
         */
        private String daojiflag;
        private String daojiflag2;

        public String getDaojiflag() {
            return daojiflag;
        }

        public void setDaojiflag(String daojiflag) {
            this.daojiflag = daojiflag;
        }

        public String getDaojiflag2() {
            return daojiflag2;
        }

        public void setDaojiflag2(String daojiflag2) {
            this.daojiflag2 = daojiflag2;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * uid has its own accessors and is not linked to userid or handleshopid.
         */
        private String uid;//师傅id
        private String shopnum;//门店编号
        /**
         * As the only primitive field, it defaults to 0.0 rather than null, so a row whose score
         * was never set cannot be told apart from one whose score really is 0.0, and reading it
         * never throws.
         */
        private double avgscore;//平均评分
        /**
         * Stored as text with no unit handling, so sorting rows by this value as strings gives
         * character order rather than numeric order: "12" sorts before "9".
         */
        private String juli;//距离
        private String servicestime;//服务时间

        public String getShopnum() {
            return shopnum;
        }

        public void setShopnum(String shopnum) {
            this.shopnum = shopnum;
        }

        public double getAvgscore() {
            return avgscore;
        }

        public void setAvgscore(double avgscore) {
            this.avgscore = avgscore;
        }

        public String getJuli() {
            return juli;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        public String getServicestime() {
            return servicestime;
        }

        public void setServicestime(String servicestime) {
            this.servicestime = servicestime;
        }

        /**
         * Returns the address field only, not addr or addressname, which are separate values set
         * through their own setters.
         */
        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        private String address;//地址



    }
}
