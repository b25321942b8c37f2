package hz.resfine.helpme_repair.model;

import java.util.List;

/**
 * Reply of the shop-list calls: flag, msg and the list of shops.
 */
public class StoreIntroduceGrade extends CurrencyModel {

    private List<StopDataBean> data;

    public List<StopDataBean> getData() {
        return data;
    }

    public void setData(List<StopDataBean> data) {
        this.data = data;
    }
}
