/*
 * Stores two independent strings, tab and tab_line, through plain getters and setters; both stay
 * null until set and neither is validated.
 */
package hz.resfine.helpme_repair.model.home;

import hz.resfine.helpme_repair.model.base.BaseModel;

//首页选项卡
public class Channel extends BaseModel {
    private String tab;
    private String tab_line;

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getTab_line() {
        return tab_line;
    }

    public void setTab_line(String tab_line) {
        this.tab_line = tab_line;
    }
}
