package hz.resfine.helpme_repair.model;

import hz.resfine.helpme_repair.model.base.BaseModel;

/**
 * Reply of getPosition: flag, and msg holding the position as "lat,lon".
 */
public class LocationQueryBean extends BaseModel {

    private String flag;
    private String msg;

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
}
