/*
 * Unread-counts reply: data is a single object, not a list, holding int counts for the order tabs.
 * The merchant tabs read status2, status4 and status5 through their unread() overrides.
 */
package hz.resfine.helpme_repair.model;

import java.io.Serializable;

/**
 * Reply of getMessage: unread counts per order tab.
 */
public class MessageBean extends CurrencyModel {

    /**
     * Null until set; callers reading counts must check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * statusN is the unread count of tab N, count the total for the badge; all default to 0.
     */
    public static class DataBean implements Serializable {

        /**
         * Primitive ints: a count the reply leaves out reads as 0, never null.
         */
        private int status1;
        private int status2;
        private int status3;
        private int status4;
        private int status5;
        /**
         * count is its own field and is not computed from the five statusN values here.
         */
        private int count;

        public int getStatus1() {
            return status1;
        }

        public void setStatus1(int status1) {
            this.status1 = status1;
        }

        public int getStatus2() {
            return status2;
        }

        public void setStatus2(int status2) {
            this.status2 = status2;
        }

        public int getStatus3() {
            return status3;
        }

        public void setStatus3(int status3) {
            this.status3 = status3;
        }

        public int getStatus4() {
            return status4;
        }

        public void setStatus4(int status4) {
            this.status4 = status4;
        }

        public int getStatus5() {
            return status5;
        }

        public void setStatus5(int status5) {
            this.status5 = status5;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
