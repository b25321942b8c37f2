/*
 * Carries a response made of a msg string, a flag string and a nested DataBean record of 57
 * user-related fields, all as a plain mutable bean. Every field starts as null and changes only
 * through its own setter, and no method validates or converts a value. A caller sets or reads flag
 * and msg on the outer object and reaches the record through getData(), which may still be null.
 * In the record, String fields can be used as text directly, while Object fields need a runtime
 * type check first.
 */
package hz.resfine.helpme_repair.model;

import hz.resfine.helpme_repair.model.base.BaseModel;

/**
 * Gains Serializable from BaseModel, but a private static serialVersionUID is not inherited, so
 * the JVM computes this class's own value from its members, and adding or removing a field changes
 * that value.
 */
public class WxLogin extends BaseModel {

    /**
     * Null until setData is called; getData returns the same reference that was stored, so changes
     * made through that reference show up here.
     */
    private DataBean data;
    /**
     * Free text with no format rule in this class; an empty string and null are both possible and
     * are kept as given.
     */
    private String msg;
    /**
     * Kept as a String rather than a boolean or number, so callers compare it with equals against
     * whatever values they expect; no conversion happens here.
     */
    private String flag;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so a record can be built on its own with new WxLogin.DataBean() and
     * holds no link to any WxLogin instance.
     */
    public static class DataBean {

        /**
         * Each String field here is stored and returned exactly as set, with no trimming, length
         * limit or null check.
         */
        private String sign;
        /**
         * Underscored names such as this one keep their form in the accessors, giving
         * getUsername_im and setUsername_im; renaming a field or accessor changes the property
         * name that reflection-based code sees.
         */
        private String username_im;
        /**
         * Identifiers here, userid and parentid, are Strings, so an id such as "007" keeps its
         * leading zeros and its length is not bounded by int or long range.
         */
        private String userid;
        private String password;
        /**
         * Fields typed Object, starting with this one, accept any value, including null, a String,
         * a number or a collection; a reader must check the runtime type with instanceof before
         * casting, or a ClassCastException follows.
         */
        private Object paypwd;
        private Object appid;
        private String openid;
        private Object authid;
        private String nickname;
        private String sex;
        private String province;
        private String city;
        private String country;
        private Object area;
        private String headimgurl;
        private Object subscribe;
        /**
         * Kept as a String, so leading zeros and a leading plus sign survive where a numeric type
         * would drop them.
         */
        private String mobile;
        private String status;
        private Object userlevel;
        private String userkind;
        private Object sources;
        private String parentid;
        private Object parentname;
        private Object alipayno;
        private Object weixinid;
        private Object qq;
        private Object widthoutpwd;
        /**
         * Object, not a number type, so arithmetic needs a cast or parse first; for example a
         * stored String "12" must go through Integer.parseInt before it can be added to.
         */
        private Object score;
        private Object score2;
        /**
         * amountbalance, amountbalance2 and amountbalance3 are three separate slots; setting one
         * leaves the others untouched.
         */
        private Object amountbalance;
        /**
         * Stored as a String, so no date parsing or time-zone handling happens in this class; any
         * format given is kept verbatim.
         */
        private String builddate;
        private Object builder;
        private Object idnumber;
        private Object idnumberfile;
        private Object idnumberfile2;
        /**
         * adressid and addressid are distinct fields with distinct accessors, as are addresname
         * and addressname below; writing one never updates its near-namesake, so code must pick
         * the exact name it needs.
         */
        private Object adressid;
        private Object addresname;
        private Object addressid;
        private Object addressname;
        private Object realname;
        /**
         * Like builddate, a time kept as plain text; ordering two values with compareTo matches
         * time order only if both share one fixed-width format.
         */
        private String last_login_time;
        private String login;
        private String last_login_ip;
        private Object bankno;
        private Object bankname;
        private Object txkind;
        private Object parentshopid;
        private Object ischildshop;
        private Object parentaccountname;
        private Object parentaccount;
        private Object avgscore2;
        private Object avgscore2time;
        private Object amountbalance2;
        private Object amountbalance3;
        /**
         * machineid and machinekind are independent Strings; neither is checked against the other.
         */
        private String machineid;
        private String machinekind;
        private String leijitixianyj;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getUsername_im() {
            return username_im;
        }

        public void setUsername_im(String username_im) {
            this.username_im = username_im;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        /**
         * Returns Object, so a caller wanting text must cast, for example (String) getPaypwd()
         * after an instanceof String check.
         */
        public Object getPaypwd() {
            return paypwd;
        }

        /**
         * Accepts any Object, so the stored type may change between calls; a call with an Integer
         * followed by one with a String is allowed.
         */
        public void setPaypwd(Object paypwd) {
            this.paypwd = paypwd;
        }

        public Object getAppid() {
            return appid;
        }

        public void setAppid(Object appid) {
            this.appid = appid;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public Object getAuthid() {
            return authid;
        }

        public void setAuthid(Object authid) {
            this.authid = authid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public Object getArea() {
            return area;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public Object getSubscribe() {
            return subscribe;
        }

        public void setSubscribe(Object subscribe) {
            this.subscribe = subscribe;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Object getUserlevel() {
            return userlevel;
        }

        public void setUserlevel(Object userlevel) {
            this.userlevel = userlevel;
        }

        public String getUserkind() {
            return userkind;
        }

        public void setUserkind(String userkind) {
            this.userkind = userkind;
        }

        public Object getSources() {
            return sources;
        }

        public void setSources(Object sources) {
            this.sources = sources;
        }

        public String getParentid() {
            return parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public Object getParentname() {
            return parentname;
        }

        public void setParentname(Object parentname) {
            this.parentname = parentname;
        }

        public Object getAlipayno() {
            return alipayno;
        }

        public void setAlipayno(Object alipayno) {
            this.alipayno = alipayno;
        }

        public Object getWeixinid() {
            return weixinid;
        }

        public void setWeixinid(Object weixinid) {
            this.weixinid = weixinid;
        }

        public Object getQq() {
            return qq;
        }

        public void setQq(Object qq) {
            this.qq = qq;
        }

        public Object getWidthoutpwd() {
            return widthoutpwd;
        }

        public void setWidthoutpwd(Object widthoutpwd) {
            this.widthoutpwd = widthoutpwd;
        }

        public Object getScore() {
            return score;
        }

        public void setScore(Object score) {
            this.score = score;
        }

        public Object getScore2() {
            return score2;
        }

        public void setScore2(Object score2) {
            this.score2 = score2;
        }

        public Object getAmountbalance() {
            return amountbalance;
        }

        public void setAmountbalance(Object amountbalance) {
            this.amountbalance = amountbalance;
        }

        public String getBuilddate() {
            return builddate;
        }

        public void setBuilddate(String builddate) {
            this.builddate = builddate;
        }

        public Object getBuilder() {
            return builder;
        }

        public void setBuilder(Object builder) {
            this.builder = builder;
        }

        public Object getIdnumber() {
            return idnumber;
        }

        public void setIdnumber(Object idnumber) {
            this.idnumber = idnumber;
        }

        public Object getIdnumberfile() {
            return idnumberfile;
        }

        public void setIdnumberfile(Object idnumberfile) {
            this.idnumberfile = idnumberfile;
        }

        public Object getIdnumberfile2() {
            return idnumberfile2;
        }

        public void setIdnumberfile2(Object idnumberfile2) {
            this.idnumberfile2 = idnumberfile2;
        }

        public Object getAdressid() {
            return adressid;
        }

        public void setAdressid(Object adressid) {
            this.adressid = adressid;
        }

        public Object getAddresname() {
            return addresname;
        }

        public void setAddresname(Object addresname) {
            this.addresname = addresname;
        }

        public Object getAddressid() {
            return addressid;
        }

        public void setAddressid(Object addressid) {
            this.addressid = addressid;
        }

        public Object getAddressname() {
            return addressname;
        }

        public void setAddressname(Object addressname) {
            this.addressname = addressname;
        }

        public Object getRealname() {
            return realname;
        }

        public void setRealname(Object realname) {
            this.realname = realname;
        }

        /**
         * Returns the text unchanged; a caller needing a time value must parse it at the point of
         * use.
         */
        public String getLast_login_time() {
            return last_login_time;
        }

        public void setLast_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
        }

        public String getLogin() {
            return login;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        public String getLast_login_ip() {
            return last_login_ip;
        }

        public void setLast_login_ip(String last_login_ip) {
            this.last_login_ip = last_login_ip;
        }

        public Object getBankno() {
            return bankno;
        }

        public void setBankno(Object bankno) {
            this.bankno = bankno;
        }

        public Object getBankname() {
            return bankname;
        }

        public void setBankname(Object bankname) {
            this.bankname = bankname;
        }

        public Object getTxkind() {
            return txkind;
        }

        public void setTxkind(Object txkind) {
            this.txkind = txkind;
        }

        public Object getParentshopid() {
            return parentshopid;
        }

        public void setParentshopid(Object parentshopid) {
            this.parentshopid = parentshopid;
        }

        public Object getIschildshop() {
            return ischildshop;
        }

        public void setIschildshop(Object ischildshop) {
            this.ischildshop = ischildshop;
        }

        public Object getParentaccountname() {
            return parentaccountname;
        }

        public void setParentaccountname(Object parentaccountname) {
            this.parentaccountname = parentaccountname;
        }

        public Object getParentaccount() {
            return parentaccount;
        }

        public void setParentaccount(Object parentaccount) {
            this.parentaccount = parentaccount;
        }

        public Object getAvgscore2() {
            return avgscore2;
        }

        public void setAvgscore2(Object avgscore2) {
            this.avgscore2 = avgscore2;
        }

        public Object getAvgscore2time() {
            return avgscore2time;
        }

        public void setAvgscore2time(Object avgscore2time) {
            this.avgscore2time = avgscore2time;
        }

        public Object getAmountbalance2() {
            return amountbalance2;
        }

        public void setAmountbalance2(Object amountbalance2) {
            this.amountbalance2 = amountbalance2;
        }

        public Object getAmountbalance3() {
            return amountbalance3;
        }

        public void setAmountbalance3(Object amountbalance3) {
            this.amountbalance3 = amountbalance3;
        }

        public String getMachineid() {
            return machineid;
        }

        public void setMachineid(String machineid) {
            this.machineid = machineid;
        }

        public String getMachinekind() {
            return machinekind;
        }

        public void setMachinekind(String machinekind) {
            this.machinekind = machinekind;
        }

        /**
         * Returns the last value passed to setLeijitixianyj, or null if that setter was never
         * called.
         */
        public String getLeijitixianyj() {
            return leijitixianyj;
        }

        /**
         * Overwrites without comparing to the old value; passing null clears the field.
         */
        public void setLeijitixianyj(String leijitixianyj) {
            this.leijitixianyj = leijitixianyj;
        }
    }
}
