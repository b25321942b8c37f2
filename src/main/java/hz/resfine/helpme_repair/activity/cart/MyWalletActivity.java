/*
 * Wallet screen showing a list backed by BalanceDetailAdapter. Data() sets the title and the back
 * button and starts with an empty list. doInBackground and onSuccess handle request 10001 by
 * fetching page 0 of a shop listing, 12 rows at most, and binding the rows to the adapter. A
 * failed request only shows a toast.
 */
package hz.resfine.helpme_repair.activity.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.activity.adapter.BalanceDetailAdapter;
import hz.resfine.helpme_repair.model.StopDataBean;
import hz.resfine.helpme_repair.model.StoreIntroduceGrade;
import hz.resfine.helpme_repair.service.HomeAction;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends BaseActivity{

	private ImageView img_left; //返回
	private TextView tv_head_title; //标题
	private ListView balance_detail_list; //余额明细列表
	private BalanceDetailAdapter<?> balanceDetailAdapter;
	/**
	 * Starts empty in Data() and is replaced by the response data when that data is non-null.
	 */
	private List<StopDataBean> stopDataBeanList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mywallet);
		init();
		Data();
	}

	private void init(){
		tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		img_left = (ImageView) findViewById(R.id.img_left);
		balance_detail_list = (ListView) findViewById(R.id.balance_detail_list);
	}
	//给控件中的内容赋值
	private void Data(){
		tv_head_title.setText("我的钱包");img_left.setVisibility(View.VISIBLE);
		img_left.setOnClickListener(myOnClickListener);
		stopDataBeanList = new ArrayList<StopDataBean>();
	}

	//请求数据
	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		Object response;
		switch (requestCode) {
			case 10001: //推广店铺
				HomeAction action = new HomeAction(mContext);
				RequestParams params = new RequestParams();
				// Asks for the first page, page "0", with 12 rows per page.
				params.put("curpage","0"); //页码
				params.put("pagesize","12"); //每页多少
				response = action.introduceStopGrade("https://backend.example/index.php/APIService/ShopApi/ListShopInfoBytjLevl", params);
				return response;
		}
		return super.doInBackground(requestCode);
	}

	//请求成功
	@Override
	public void onSuccess(int requestCode, Object result) {
		StoreIntroduceGrade storeIntroduceGrades;
		switch (requestCode) {
			case 10001: //推广店铺
				storeIntroduceGrades = (StoreIntroduceGrade) result;
				// Null data keeps the empty list from Data(), so an adapter is still set and the
				// list shows no rows.
				if (storeIntroduceGrades.getData() != null){
					stopDataBeanList =  storeIntroduceGrades.getData();
				}
				if (stopDataBeanList != null){
					// A new adapter is built on every successful response, with the activity
					// itself as its context.
					balanceDetailAdapter = new BalanceDetailAdapter<>(this,stopDataBeanList);
					balance_detail_list.setAdapter(balanceDetailAdapter);
				}
				break;

		}

	}

	//请求失败
	@Override
	public void onFailure(int requestCode, int state, Object result) {
		super.onFailure(requestCode, state, result);
		// The list keeps whatever it showed before the failed request.
		Toast.makeText(mContext,"请求失败", Toast.LENGTH_SHORT).show();
	}

	//点击事件
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()){
				case R.id.img_left://返回
					finish();
					break;

			}
		}
	};
}
