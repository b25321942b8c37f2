/*
 * Callback contract a cart list fires into, with one method each for an item click, a quantity
 * change and a removal, and goods referenced by an id string.
 */
package hz.resfine.helpme_repair.listener;

import android.view.View;

/**
 * 购物车列表点击回调
 */
public interface OnCartItemClickListener {
    void onCartItemClick(View v, Object data);
    void onChangegoodsacount(String goods_id, int itme_posision, String goodscount);
    void onremoveChange(String goods_id);


}
