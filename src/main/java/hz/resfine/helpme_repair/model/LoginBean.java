/*
 * Mutable holder for a login reply, in which flag and msg strings wrap one nested DataBean that
 * carries the user's profile, account, address and balance fields. Both classes are only private
 * fields with plain getter and setter pairs, so nothing is validated, converted or copied, and
 * null is accepted everywhere. Fields typed Object have no fixed type, so readers must check the
 * runtime type before casting. Neither class declares a constructor, so a new instance starts with
 * every field null.
 */
package hz.resfine.helpme_repair.model;

import hz.resfine.helpme_repair.model.base.BaseModel;

public class LoginBean extends BaseModel {

    /**
     * flag and msg are plain Strings that nothing in this class reads or interprets, so any
     * success test must compare the string value itself; both stay null until their setters run.
     */
    private String flag;
    private String msg;
    /**
     * A single nested record, unlike the list held by MyBusinessBean, which stays null until
     * setData is called, so callers must null-check getData before reading user fields.
     */
    private DataBean data;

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
     * Returns the stored instance itself, so edits made through it are visible to every holder of
     * this LoginBean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so instances hold no reference to an enclosing LoginBean and can be created
     * on their own with the implicit no-argument constructor.
     */
    public static class DataBean {

        /**
         * Identifiers here such as userid, parentid and addressid are Strings, so any numeric use
         * needs parsing, and Integer.parseInt throws NumberFormatException on null or non-numeric
         * text.
         */
        private String userid;
        /**
         * Held as a plain String and handed back unchanged by getPassword, with no transformation
         * in this class.
         */
        private String password;
        /**
         * paypwd and every other Object-typed field accept any value through their setters, so a
         * getter may return a String, a number, another object or null, and the result must be
         * type-checked before casting.
         */
        private Object paypwd;
        private Object appid;
        private Object openid;
        private Object authid;
        private String nickname;
        private String sex;
        /**
         * province, city, country and area are Object here, while headimgurl, mobile and the other
         * descriptive fields are Strings; mixing them in text needs a type check, and
         * String.valueOf turns a null into the text "null".
         */
        private Object province;
        private Object city;
        private Object country;
        private Object area;
        private String headimgurl;
        private Object subscribe;
        private String mobile;
        private String status;
        private String userlevel;
        private String userkind;
        /**
         * sources, parentid and parentname are three independent Strings, and setting parentid
         * does not update parentname or anything else.
         */
        private String sources;
        private String parentid;
        private String parentname;
        private String alipayno;
        private String weixinid;
        private String qq;
        private Object widthoutpwd;
        /**
         * score and score2 are Object while avgscore2 below is a String, so comparing or averaging
         * them needs a separate conversion for each.
         */
        private Object score;
        private Object score2;
        /**
         * amountbalance is Object while amountbalance2 and amountbalance3 are Strings; adding
         * amountbalance2 "10.5" to amountbalance3 "2" needs Double.parseDouble on each to get
         * 12.5, because + on the Strings yields "10.52".
         */
        private Object amountbalance;
        private String amountbalance2;
        private String amountbalance3;
        private String builddate;
        private String builder;
        private String idnumber;
        private String idnumberfile;
        private String idnumberfile2;
        /**
         * adressid and addresname are Object fields distinct from the String addressid and
         * addressname below, and each pair has its own accessors, so a value set through one pair
         * is never seen through the other.
         */
        private Object adressid;
        private Object addresname;
        private String addressid;
        private String addressname;
        private String realname;
        /**
         * last_login_time, login and last_login_ip keep the underscores in their names, and their
         * accessors use the same spelling, for example getLast_login_time.
         */
        private Object last_login_time;
        private Object login;
        private Object last_login_ip;
        private Object bankno;
        private Object bankname;
        private Object txkind;
        private Object parentshopid;
        private Object ischildshop;
        private Object parentaccountname;
        private Object parentaccount;
        private String avgscore2;
        private String leijitixianyj;
        /**
         * sign and username_im are declared last but their accessors come first in the class, and
         * they behave the same as the other pairs.
         */
        private String sign;
        private Object username_im;

        public String getSign() {
            return sign;
        }

        /**
         * Stores the reference as given, accepts null, and checks neither length nor format.
         */
        public void setSign(String sign) {
            this.sign = sign;
        }

        public Object getUsername_im() {
            return username_im;
        }

        /**
         * Takes any Object, so callers expecting a String from getUsername_im must check the type
         * first.
         */
        public void setUsername_im(Object username_im) {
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

        /**
         * Overwrites the stored String outright and leaves every other field, paypwd included,
         * untouched.
         */
        public void setPassword(String password) {
            this.password = password;
        }

        public Object getPaypwd() {
            return paypwd;
        }

        public void setPaypwd(Object paypwd) {
            this.paypwd = paypwd;
        }

        public Object getAppid() {
            return appid;
        }

        public void setAppid(Object appid) {
            this.appid = appid;
        }

        public Object getOpenid() {
            return openid;
        }

        public void setOpenid(Object openid) {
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

        public Object getProvince() {
            return province;
        }

        public void setProvince(Object province) {
            this.province = province;
        }

        public Object getCity() {
            return city;
        }

        public void setCity(Object city) {
            this.city = city;
        }

        public Object getCountry() {
            return country;
        }

        public void setCountry(Object country) {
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

        public String getUserlevel() {
            return userlevel;
        }

        public void setUserlevel(String userlevel) {
            this.userlevel = userlevel;
        }

        public String getUserkind() {
            return userkind;
        }

        public void setUserkind(String userkind) {
            this.userkind = userkind;
        }

        public String getSources() {
            return sources;
        }

        public void setSources(String sources) {
            this.sources = sources;
        }

        public String getParentid() {
            return parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public String getParentname() {
            return parentname;
        }

        public void setParentname(String parentname) {
            this.parentname = parentname;
        }

        public String getAlipayno() {
            return alipayno;
        }

        public void setAlipayno(String alipayno) {
            this.alipayno = alipayno;
        }

        public String getWeixinid() {
            return weixinid;
        }

        public void setWeixinid(String weixinid) {
            this.weixinid = weixinid;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        /**
         * widthoutpwd is Object, so its getter returns whatever was set, with no conversion to a
         * fixed type.
         */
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

        /**
         * Accepts any Object and has no link to amountbalance2 or amountbalance3, so updating one
         * balance field leaves the other two unchanged.
         */
        public void setAmountbalance(Object amountbalance) {
            this.amountbalance = amountbalance;
        }

        public String getAmountbalance2() {
            return amountbalance2;
        }

        public void setAmountbalance2(String amountbalance2) {
            this.amountbalance2 = amountbalance2;
        }

        public String getAmountbalance3() {
            return amountbalance3;
        }

        public void setAmountbalance3(String amountbalance3) {
            this.amountbalance3 = amountbalance3;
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

        public String getIdnumber() {
            return idnumber;
        }

        public void setIdnumber(String idnumber) {
            this.idnumber = idnumber;
        }

        public String getIdnumberfile() {
            return idnumberfile;
        }

        public void setIdnumberfile(String idnumberfile) {
            this.idnumberfile = idnumberfile;
        }

        public String getIdnumberfile2() {
            return idnumberfile2;
        }

        public void setIdnumberfile2(String idnumberfile2) {
            this.idnumberfile2 = idnumberfile2;
        }

        public Object getAdressid() {
            return adressid;
        }

        /**
         * Writes only adressid, so the String addressid read by getAddressid is unaffected.
         */
        public void setAdressid(Object adressid) {
            this.adressid = adressid;
        }

        public Object getAddresname() {
            return addresname;
        }

        public void setAddresname(Object addresname) {
            this.addresname = addresname;
        }

        public String getAddressid() {
            return addressid;
        }

        /**
         * Writes only the String addressid, so getAdressid still returns its own Object value.
         */
        public void setAddressid(String addressid) {
            this.addressid = addressid;
        }

        public String getAddressname() {
            return addressname;
        }

        public void setAddressname(String addressname) {
            this.addressname = addressname;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public Object getLast_login_time() {
            return last_login_time;
        }

        public void setLast_login_time(Object last_login_time) {
            this.last_login_time = last_login_time;
        }

        public Object getLogin() {
            return login;
        }

        public void setLogin(Object login) {
            this.login = login;
        }

        public Object getLast_login_ip() {
            return last_login_ip;
        }

        public void setLast_login_ip(Object last_login_ip) {
            this.last_login_ip = last_login_ip;
        }

        public Object getBankno() {
            return bankno;
        }

        /**
         * bankno and bankname are set independently, and nothing checks that both are present
         * together.
         */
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

        /**
         * Returned as the raw String, so "4.5" needs Double.parseDouble before comparing, because
         * as Strings "10.0" sorts before "4.5".
         */
        public String getAvgscore2() {
            return avgscore2;
        }

        public void setAvgscore2(String avgscore2) {
            this.avgscore2 = avgscore2;
        }

        public String getLeijitixianyj() {
            return leijitixianyj;
        }

        /**
         * The last setter of the class, which like the others stores the String reference
         * unchanged, null included.
         */
        public void setLeijitixianyj(String leijitixianyj) {
            this.leijitixianyj = leijitixianyj;
        }
    }
}
