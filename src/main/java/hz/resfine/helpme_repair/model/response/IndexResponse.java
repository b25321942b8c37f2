/*
 * Extends BaseResponse with a single BannerAdvData slot, read and written through its getter and
 * setter; the slot stays null until set, and nothing here checks it.
 */
package hz.resfine.helpme_repair.model.response;

import hz.resfine.helpme_repair.model.BannerAdvData;
import hz.resfine.helpme_repair.model.base.BaseResponse;

public class IndexResponse extends BaseResponse {

    private static final long serialVersionUID = 767204620293226478L;

    private BannerAdvData bannerData;

    public BannerAdvData getBannerData() {
        return bannerData;
    }

    public void setBannerData(BannerAdvData bannerData) {
        this.bannerData = bannerData;
    }
}
