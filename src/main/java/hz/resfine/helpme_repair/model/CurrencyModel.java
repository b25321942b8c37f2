package hz.resfine.helpme_repair.model;

import hz.resfine.helpme_repair.model.base.BaseModel;

/**
 * Reply that carries only flag and msg. Success is flag "Success"; some calls put their answer in msg (a code, an id, "true").
 */
public class CurrencyModel extends BaseModel {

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
