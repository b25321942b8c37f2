/*
 * Shows ChatFragment as the whole content of this screen, placed into the layout's container on
 * first creation.
 */
package hz.resfine.helpme_repair.activity.collection.MyBusiness;

import android.os.Bundle;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.activity.collection.ChatFragment;

/**
 * 我的业务（从“我的”页进入）：显示与商家 tab 相同的 ChatFragment。
 */
public class MyBusinessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business);
        // After recreation the fragment manager restores the fragment already added, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_my_business, new ChatFragment()).commit();
        }
    }
}
