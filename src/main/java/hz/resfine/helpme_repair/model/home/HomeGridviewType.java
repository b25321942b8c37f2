/*
 * Holds a list of category or image entries, each a set of text fields with plain accessors. The
 * list and every field stay null until set.
 */
package hz.resfine.helpme_repair.model.home;

import hz.resfine.helpme_repair.model.CurrencyModel;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of getproductkindlist and showInfo: service categories or home images.
 */
public class HomeGridviewType extends CurrencyModel {

    /**
     * May be null or empty, so check both before indexing into a grid or pager.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One category or image: id, name, product id, scode ("WebView" for a link), file ids and link.
     */
    public static class DataBean implements Serializable {

        /**
         * id names the entry itself, while cid is a separate value; passing one where the other is
         * expected selects the wrong item.
         */
        private String id;
        private String names;
        private String cid;
        /**
         * Write "WebView".equals(scode), so that a null scode yields false rather than a
         * NullPointerException.
         */
        private String scode;
        /**
         * fileid and imgurl are separate fields, so an entry may carry either one. Code that loads
         * the picture should handle each being null.
         */
        private String fileid;
        private String imgurl;
        private String remark;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNames() {
            return names;
        }

        public void setNames(String names) {
            this.names = names;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getScode() {
            return scode;
        }

        public void setScode(String scode) {
            this.scode = scode;
        }

        public String getFileid() {
            return fileid;
        }

        public void setFileid(String fileid) {
            this.fileid = fileid;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
