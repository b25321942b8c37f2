/*
 * Home carousel reply: the inherited flag and msg plus a list of slides, each a Serializable bean
 * of three Strings.
 */
package hz.resfine.helpme_repair.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of DictionaryApi/showAdvert: the home carousel.
 */
public class CarouselFigureBean extends CurrencyModel {

    /**
     * Stays null unless set, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One slide: image file id, link (opened when it contains "http") and title.
     */
    public static class DataBean implements Serializable {

        private String fileid;
        /**
         * remark holds the link and names the title; both are plain text that nothing here checks.
         */
        private String remark;
        private String names;

        public String getFileid() {
            return fileid;
        }

        public void setFileid(String fileid) {
            this.fileid = fileid;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getNames() {
            return names;
        }

        public void setNames(String names) {
            this.names = names;
        }
    }
}
