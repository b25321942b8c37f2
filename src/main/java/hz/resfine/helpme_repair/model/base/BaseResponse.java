/*
 * Gives replies their shared flag and message fields, both text and null until set. Compare flag
 * with equals, since its values come from parsing.
 */
package hz.resfine.helpme_repair.model.base;

import hz.resfine.helpme_repair.model.base.BaseModel;

/**
 * Common reply fields: flag and msg.
 */
public class BaseResponse extends BaseModel {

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
