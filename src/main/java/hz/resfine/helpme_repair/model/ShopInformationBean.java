/*
 * Shop-opening form data from SelectMyShop. Unlike the list replies, data is one Serializable
 * object of eight String fields, so a form can be filled from it and it can be passed in an
 * Intent.
 */
package hz.resfine.helpme_repair.model;

import java.io.Serializable;

/**
 * Reply of SelectMyShop read for the shop-opening form.
 */
public class ShopInformationBean extends CurrencyModel {

    /**
     * Null until set, for example when the reply has no data; check it before reading fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The shop owner's form fields; the three file fields are upload file ids.
     */
    public static class DataBean implements Serializable {

        private String realname;
        /**
         * Kept as a String so letters and leading zeros survive; nothing here checks its format.
         */
        private String idnumber;
        private String shopname;
        /**
         * tel and mobile are separate fields, and neither is validated here.
         */
        private String tel;
        private String mobile;
        /**
         * idnumberfile1, idnumberfile2 and charteredfile hold ids of uploaded files, not images or
         * paths. The file service's load address takes such an id as its filevalue parameter.
         */
        private String idnumberfile1;
        private String idnumberfile2;
        private String charteredfile;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getIdnumber() {
            return idnumber;
        }

        public void setIdnumber(String idnumber) {
            this.idnumber = idnumber;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getIdnumberfile1() {
            return idnumberfile1;
        }

        public void setIdnumberfile1(String idnumberfile1) {
            this.idnumberfile1 = idnumberfile1;
        }

        public String getIdnumberfile2() {
            return idnumberfile2;
        }

        public void setIdnumberfile2(String idnumberfile2) {
            this.idnumberfile2 = idnumberfile2;
        }

        public String getCharteredfile() {
            return charteredfile;
        }

        public void setCharteredfile(String charteredfile) {
            this.charteredfile = charteredfile;
        }
    }
}
