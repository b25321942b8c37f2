/*
 * Wraps the commission list under data next to the inherited flag and msg. Each row is a
 * Serializable bean of three Strings, so it can be put into an Intent or Bundle as is.
 */
package hz.resfine.helpme_repair.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of ListMyYongjinByUserID: the user's commission rows.
 */
public class CommissionBean extends CurrencyModel {

    /**
     * Null until set, for example when the reply has no data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One commission: card number, date and amount.
     */
    public static class DataBean implements Serializable {

        private String bankno;
        private String builddate;
        /**
         * Amount and date are kept as the reply's text; no number or date parsing happens here.
         */
        private String amount;

        public String getBankno() {
            return bankno;
        }

        public void setBankno(String bankno) {
            this.bankno = bankno;
        }

        public String getBuilddate() {
            return builddate;
        }

        public void setBuilddate(String builddate) {
            this.builddate = builddate;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
