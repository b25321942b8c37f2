/*
 * Home notice reply: flag and msg from CurrencyModel plus a list of single-field notices whose
 * title is the notice text.
 */
package hz.resfine.helpme_repair.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of home/Notice/showList: the home notices.
 */
public class HomeNoticeBean extends CurrencyModel {

    /**
     * Null until set, as when the reply has no data field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One notice; title is its text.
     */
    public static class DataBean implements Serializable {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
