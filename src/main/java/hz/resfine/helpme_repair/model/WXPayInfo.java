/*
 * Wraps a payment reply whose data object holds either a scan-code link or the fields an app
 * payment needs, all as text with plain accessors. Which fields are filled depends on the call,
 * and the others stay null until set.
 */
package hz.resfine.helpme_repair.model;

import java.io.Serializable;

/**
 * Reply of the PayApi calls: code_url for a scan-code payment, or the fields of a WeChat app payment.
 */
public class WXPayInfo extends CurrencyModel {

    /**
     * Null until set; check it before reading any payment field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payment fields. The JSON key "package" is a Java keyword, so its field is packageValue and
     * only getPackage/setPackage name it "package".
     */
    public static class DataBean implements Serializable {

        /**
         * Null unless the reply carried it, so check it before building a QR code from it.
         */
        private String code_url;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as text so it can be passed on exactly as received, with no numeric reformatting.
         */
        private String timestamp;
        /**
         * Callers reach this value through getPackage and setPackage. Code that maps by field name
         * sees packageValue, not package.
         */
        private String packageValue;
        /**
         * Passed on as received; the bean does not verify it against the other fields.
         */
        private String sign;

        public String getCode_url() {
            return code_url;
        }

        public void setCode_url(String code_url) {
            this.code_url = code_url;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getPackage() {
            return packageValue;
        }

        public void setPackage(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
