/*
 * Shows the order-tab CatalogFragment as a standalone screen, placed inside fl_my_order.
 */
package hz.resfine.helpme_repair.activity.cart.my_order;

import android.os.Bundle;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.activity.category.CatalogFragment;

/**
 * 我的订单（从“我的”页和网页进入）：显示与第二个 tab 相同的 CatalogFragment。
 */
public class MyOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // The fragment is added only on first creation. After a restore, the fragment manager
        // re-creates the saved one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_my_order, new CatalogFragment()).commit();
        }
    }
}
