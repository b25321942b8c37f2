package hz.resfine.helpme_repair.model;

import java.io.Serializable;

/**
 * Reply of SelectMyShop read for the shop state: an empty shopid means the user has no shop.
 */
public class StoreInformation extends CurrencyModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The user's shop: id, state and approval state ("03" = approved).
     */
    public static class DataBean implements Serializable {

        private String shopid;
        private String status;
        private String approvestatus;

        public String getShopid() {
            return shopid;
        }

        public void setShopid(String shopid) {
            this.shopid = shopid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getApprovestatus() {
            return approvestatus;
        }

        public void setApprovestatus(String approvestatus) {
            this.approvestatus = approvestatus;
        }
    }
}
