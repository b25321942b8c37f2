/*
 * Warranty policy reply: flag and msg from CurrencyModel plus a list of policies, each an id and a
 * title as Strings in a Serializable bean.
 */
package hz.resfine.helpme_repair.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of baoxiupolicyselect: the warranty policies.
 */
public class GuaranteeBeen extends CurrencyModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One warranty policy: id and title.
     */
    public static class DataBean implements Serializable {

        /**
         * id is kept as a String and is never parsed as a number.
         */
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
