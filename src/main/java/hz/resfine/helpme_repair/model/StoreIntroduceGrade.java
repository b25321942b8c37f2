package hz.resfine.helpme_repair.model;

import hz.resfine.helpme_repair.model.base.BaseModel;
import java.util.List;

/**
 * Reply of the shop-list calls: flag, msg and the list of shops.
 */
public class StoreIntroduceGrade extends BaseModel {

    private String flag;
    private String msg;
    private List<StopDataBean> data;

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

    public List<StopDataBean> getData() {
        return data;
    }

    public void setData(List<StopDataBean> data) {
        this.data = data;
    }
}
