/*
 * Maps the registration reply onto a nested data object that holds the new user's profile fields
 * as text. Each field has a plain getter and setter, with no checks or conversion.
 */
package hz.resfine.helpme_repair.model;

import java.io.Serializable;

/**
 * Reply of RegAccount: flag, msg and the new user record.
 */
public class UserRegister extends CurrencyModel {

    /**
     * Null until setData is called, so check it before reading any user field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The registered user. username_im is Object, as in LoginBean; callers cast it to String.
     */
    public static class DataBean implements Serializable {

        private String userid;
        private String mobile;
        /**
         * Stored exactly as it was set; the bean neither transforms nor clears it.
         */
        private String password;
        private String nickname;
        private String realname;
        private String headimgurl;
        private String sign;
        /**
         * Declared as Object so any JSON value type fits here. A cast to String throws
         * ClassCastException when the value is another type, such as a number.
         */
        private Object username_im;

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

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * Returns the raw value unconverted, which is null if it was never set.
         */
        public Object getUsername_im() {
            return username_im;
        }

        public void setUsername_im(Object username_im) {
            this.username_im = username_im;
        }
    }
}
