package hz.resfine.helpme_repair.model;

import hz.resfine.helpme_repair.model.base.BaseModel;

/**
 * Banner data of IndexResponse. Nothing reads its content, so it declares no fields.
 */
public class BannerAdvData extends BaseModel {
}
