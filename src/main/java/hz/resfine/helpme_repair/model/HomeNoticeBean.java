package hz.resfine.helpme_repair.model;

import hz.resfine.helpme_repair.model.base.BaseModel;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of home/Notice/showList: the home notices.
 */
public class HomeNoticeBean extends BaseModel {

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
