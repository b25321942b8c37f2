/*
 * Plain bean for one home menu entry, with no base class and no Serializable marker, so it cannot
 * travel in an Intent as is.
 */
package hz.resfine.helpme_repair.model;

/**
 * One home menu entry: image URI and name.
 */
public class MenuData {

    private String menu_img;
    private String menu_name;

    public String getMenu_img() {
        return menu_img;
    }

    public void setMenu_img(String menu_img) {
        this.menu_img = menu_img;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }
}
