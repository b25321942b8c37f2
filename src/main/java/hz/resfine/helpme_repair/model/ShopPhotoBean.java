package hz.resfine.helpme_repair.model;

import java.io.Serializable;

/**
 * One picture of a shop's album (StopDataBean.photo). Serializable because the list goes into a
 * Bundle. fileid is the image's file id on the server.
 */
public class ShopPhotoBean implements Serializable {

    private String fileid;

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }
}
