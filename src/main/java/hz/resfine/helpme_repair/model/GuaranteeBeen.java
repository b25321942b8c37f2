package hz.resfine.helpme_repair.model;

import hz.resfine.helpme_repair.model.base.BaseModel;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of baoxiupolicyselect: the warranty policies.
 */
public class GuaranteeBeen extends BaseModel {

    private String flag;
    private String msg;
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
