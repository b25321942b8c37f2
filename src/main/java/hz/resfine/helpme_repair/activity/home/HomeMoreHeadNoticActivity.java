/*
 * Shows a notice list screen with a back arrow and the title set in code. onCreate builds the
 * data, binds the views and then attaches the adapter; that order is needed because the adapter
 * takes mDatas and is set on the RecyclerView found in initView.
 */
package hz.resfine.helpme_repair.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.activity.adapter.home.HomeMoreHeadNoticAdapter;

import java.util.ArrayList;

public class HomeMoreHeadNoticActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv_recyclerview;
    private HomeMoreHeadNoticAdapter mHomeMoreHeadNoticAdapter;
    private ArrayList<String> mDatas;
    private ImageView img_left;
    private TextView tv_head_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_head_notic_activity);
        initDatas();
        initView();
        initAdapter();
    }

    private void initDatas() {
        // Fills the list with the ten strings "0" through "9". Each becomes one row using the
        // home_head_notic_item layout.
        mDatas = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mDatas.add(i + "");
        }
    }

    private void initView() {
        img_left = (ImageView) findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(this);
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        tv_head_title.setVisibility(View.VISIBLE);
        tv_head_title.setText("公告");
        rv_recyclerview = (RecyclerView) findViewById(R.id.rv_recyclerview);
    }

    private void initAdapter() {
        // The layout manager must be set before the RecyclerView can lay out any rows; this one
        // stacks them vertically.
        rv_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mHomeMoreHeadNoticAdapter = new HomeMoreHeadNoticAdapter(R.layout.home_head_notic_item, mDatas);
        rv_recyclerview.setAdapter(mHomeMoreHeadNoticAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled, and it closes the activity.
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }
}
