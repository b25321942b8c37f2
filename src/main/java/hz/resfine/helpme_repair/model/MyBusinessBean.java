/*
 * Mutable holder for a reply that lists records, made of flag and msg strings plus a List of
 * DataBean entries. Each entry is a flat record keyed by an orderno string, with amount, status,
 * payment, location, address and handling fields among many others. Both classes are only private
 * fields with plain getter and setter pairs, so nothing validates, converts or copies values, and
 * a new instance starts with every field null. Many fields are typed Object, so their runtime type
 * depends on what was stored and must be checked before casting.
 */
package hz.resfine.helpme_repair.model;

import hz.resfine.helpme_repair.model.base.BaseModel;

import java.util.List;

public class MyBusinessBean extends BaseModel {

    /**
     * flag and msg mirror the same pair in LoginBean, and nothing here interprets them, so success
     * tests compare the string value directly.
     */
    private String flag;
    private String msg;
    /**
     * Null until setData is called, which differs from an empty list, so callers must check both
     * cases before iterating, since a for-each over null throws NullPointerException.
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
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this bean's content.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested record with no reference to the enclosing bean, one instance per list element,
     * created with the implicit no-argument constructor.
     */
    public static class DataBean {

        /**
         * orderno is one of the few identity fields typed String, and nothing in this class
         * enforces uniqueness, so two entries in the list may share a value.
         */
        private String orderno;
        private String userid;
        /**
         * subject and body are Object, so display code needs a type check or String.valueOf, which
         * renders null as the text "null".
         */
        private Object subject;
        private Object body;
        /**
         * amount through amount5 are six independent Object fields with no total computed here, so
         * summing them means converting each one, and the caller must handle any that is null or
         * non-numeric.
         */
        private Object amount;
        private Object amount1;
        private Object amount2;
        private Object amount3;
        private Object amount4;
        private Object amount5;
        private Object feeremark;
        /**
         * status is a String while sendstatus is Object; the two are separate, and setting one
         * leaves the other as it was.
         */
        private String status;
        private Object sendstatus;
        private Object handledate;
        /**
         * paydate, paychannel, payorderno, out_trade_no, submitpaydate and payid are all Object
         * and set one by one, and nothing keeps them consistent with each other or with status.
         */
        private Object paydate;
        private Object paychannel;
        private Object payorderno;
        private Object out_trade_no;
        private Object submitpaydate;
        private Object payid;
        /**
         * builddate is a String, unlike the Object date fields around it, so it can be read as
         * text without a cast.
         */
        private String builddate;
        private String builder;
        /**
         * longitude and latitude are Object here, unlike the double pair in AddressBean, so a
         * value such as the String "120.1" needs Double.parseDouble before any numeric use.
         */
        private Object longitude;
        private Object latitude;
        private Object province;
        /**
         * country is a String while province, city and area are Object, so building one address
         * line from them needs a conversion for each field.
         */
        private String country;
        private Object drivercorp;
        private Object city;
        private Object area;
        private Object company;
        /**
         * addressid is Object while addressname and addr are Strings, and the three are stored
         * separately, never derived from one another.
         */
        private Object addressid;
        private String addressname;
        private String addr;
        /**
         * receiver and mobile are Object, unlike the String mobile in LoginBean.DataBean, so
         * String-only code cannot be shared between the two beans without conversion.
         */
        private Object receiver;
        private Object mobile;
        private Object driverno;
        private Object driverdate;
        /**
         * pingjia1 to pingjia4 are declared together, followed by pingjiaremark and then pingjia5,
         * and each is its own Object field with its own accessor pair.
         */
        private Object pingjia1;
        private Object pingjia2;
        private Object pingjia3;
        private Object pingjia4;
        private Object pingjiaremark;
        private Object pingjia5;
        private Object dianpupingjia;
        private Object imgs;
        private Object pingjiastatus;
        private Object pingjiajifen;
        private Object pingjiaimgs;
        /**
         * username is a String with no link to userid above, so setting one does not update the
         * other.
         */
        private String username;
        /**
         * youhuiquanid and youhuiquanname are Object and set independently, and nothing ties one
         * to the other.
         */
        private Object youhuiquanid;
        private Object youhuiquanname;
        /**
         * servicesitem and serviceitemname are two unrelated Strings with similar spelling, so
         * getServicesitem and getServiceitemname read different fields.
         */
        private String servicesitem;
        private String serviceitemname;
        /**
         * qiangdancount is a String, so a count such as "3" needs Integer.parseInt, which throws
         * NumberFormatException for null or non-numeric text.
         */
        private String qiangdancount;
        private String ordertype;
        /**
         * latitudetext is Object and independent of latitude, and nothing here keeps the two in
         * step.
         */
        private Object latitudetext;
        /**
         * endbaoxiudate, tuikuanamount, baoxiuappdate and shoppingjiastatus are all Object, so
         * each use needs a runtime type check before casting.
         */
        private Object endbaoxiudate;
        private Object tuikuanamount;
        private Object baoxiuappdate;
        private Object shoppingjiastatus;
        /**
         * handlestatus, handleshopid, handleshopname and handleenddate are Strings, while
         * handledate above is Object.
         */
        private String handlestatus;
        private String handleshopid;
        private String handleshopname;
        private String handleenddate;
        /**
         * tuikuanremark, pingjiadate1 and pingjiadate2 are the last fields, all Object, and each
         * has its own accessor pair near the end of the class.
         */
        private Object tuikuanremark;
        private Object pingjiadate1;
        private Object pingjiadate2;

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

        public Object getAmount() {
            return amount;
        }

        public void setAmount(Object amount) {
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

        public Object getAmount5() {
            return amount5;
        }

        public void setAmount5(Object amount5) {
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

        /**
         * The four handle accessors sit here, right after those of sendstatus, rather than in
         * field order, and getHandledate follows them.
         */
        public String getHandleenddate() {
            return handleenddate;
        }

        /**
         * Stores the String as given, without comparing it to handledate or checking its format.
         */
        public void setHandleenddate(String handleenddate) {
            this.handleenddate = handleenddate;
        }

        public String getHandlestatus() {
            return handlestatus;
        }

        /**
         * Writes only handlestatus, so status and sendstatus keep their own values.
         */
        public void setHandlestatus(String handlestatus) {
            this.handlestatus = handlestatus;
        }

        public String getHandleshopid() {
            return handleshopid;
        }

        /**
         * handleshopid and handleshopname are set separately, so a caller updating the shop must
         * call both setters to keep them matched.
         */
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

        public Object getPaydate() {
            return paydate;
        }

        public void setPaydate(Object paydate) {
            this.paydate = paydate;
        }

        public Object getPaychannel() {
            return paychannel;
        }

        public void setPaychannel(Object paychannel) {
            this.paychannel = paychannel;
        }

        public Object getPayorderno() {
            return payorderno;
        }

        public void setPayorderno(Object payorderno) {
            this.payorderno = payorderno;
        }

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
         * Returns whatever Object was set, so the caller must test for Number or String before
         * converting.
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

        /**
         * Returns Object, so check the runtime type before treating it as text.
         */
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

        /**
         * Returns the raw String with no trimming or lookup.
         */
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
         * Hands back the stored String, which must be parsed before any arithmetic, because "2"
         * plus 1 as Strings gives "21".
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

        public Object getShoppingjiastatus() {
            return shoppingjiastatus;
        }

        public void setShoppingjiastatus(Object shoppingjiastatus) {
            this.shoppingjiastatus = shoppingjiastatus;
        }

        /**
         * The pingjia5 accessors are placed after those of shoppingjiastatus, away from those of
         * pingjia1 to pingjia4, but they behave the same.
         */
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

        /**
         * The final setter, which like every other setter in this record stores the value
         * unchanged, null included.
         */
        public void setPingjiadate2(Object pingjiadate2) {
            this.pingjiadate2 = pingjiadate2;
        }
    }
}
