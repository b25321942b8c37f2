package hz.resfine.helpme_repair.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of SelectDepositList: the deposit amounts a shop can choose.
 */
public class WarrantyBean extends CurrencyModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One deposit amount. Serializable because the list goes into an Intent extra.
     */
    public static class DataBean implements Serializable {

        private String amount;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
