/*
 * Receives the WeChat SDK payment callback for this app and turns its result into a status
 * message, follow-up server requests and the closing of earlier screens. onCreate and onNewIntent
 * hand each incoming intent to the SDK, which calls onResp. A successful payment sends request
 * 10002 to refresh the stored shop record. For an order payment it also offers a rating dialog,
 * whose decline button sends request 10003. doInBackground builds each request by its code and
 * onSuccess handles the result under the same code, with values passed through TotalFunction's
 * stored keys and the order_no field.
 */
package hz.resfine.helpme_repair.wxapi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.activity.BaseWebActivity;
import hz.resfine.helpme_repair.activity.BaseWebActivity02;
import hz.resfine.helpme_repair.activity.collection.IdentityInformationActivity;
import hz.resfine.helpme_repair.activity.collection.IwantShopAcitivity;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.model.StoreInformation;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	/**
	 * Created in onCreate and reused by onNewIntent, so every later intent is routed to this
	 * activity's onResp.
	 */
	private IWXAPI api;

	private TextView tv_paymentresult, tv_view_order, tv_head_title;
	private ImageView img_left;
	/**
	 * order_no is set by Evaluate and read later when the 10003 request is built; payment_type
	 * holds the stored payment category read on success.
	 */
	private String order_no, payment_type;
	private String str_payment_identification;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);

		// handleIntent runs before init, so onResp can fire while the views are still unbound;
		// onResp looks up its text view itself for that reason.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);

		init();
		Data();
	}

	/** 获取控件 **/
	private void init() {
		tv_paymentresult = (TextView) findViewById(R.id.tv_paymentresult);
		tv_view_order = (TextView) findViewById(R.id.tv_view_order);

		img_left = (ImageView) findViewById(R.id.img_left);
		tv_head_title = (TextView) findViewById(R.id.tv_head_title);

	}

	/** 数据绑定 **/
	private void Data() {
		// The view-order text and the header back icon both only close this screen; see
		// myOnClickListener.
		tv_view_order.setOnClickListener(myOnClickListener);

		img_left.setVisibility(View.VISIBLE);
		img_left.setOnClickListener(myOnClickListener);

		tv_head_title.setText("支付结果");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current for this reused activity instance before the new
		// intent is passed to the SDK.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Needed because the first callback can arrive from onCreate before init has assigned this
		// field.
		if (tv_paymentresult == null) {
			tv_paymentresult = (TextView) findViewById(R.id.tv_paymentresult);
		}
		// Only payment responses are handled; other response types, and error codes not listed
		// below, leave the screen unchanged.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_COMM:
				tv_paymentresult.setText("支付失败");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				tv_paymentresult.setText("取消支付");
				break;
			case BaseResp.ErrCode.ERR_OK:
				showMyDialog();
				// A null category means only the success text is shown and the progress dialog is
				// closed, with no follow-up request and no rating prompt.
				payment_type = TotalFunction.ReadData(mContext, "weixin_payment_classification");
				if (payment_type != null) {
					tv_paymentresult.setText("支付成功");
					dismissMyDialog();
					// Refreshes the stored shop record; the result is handled in onSuccess under
					// code 10002.
					request(10002, true);

					Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();

					// For order payments the stored order number goes to Evaluate, and the open
					// web screen is closed.
					if (payment_type.contains("order_payment")) {
						Evaluate(TotalFunction.ReadData(mContext, "weixin_payment_orderno"));
						if (BaseWebActivity.baseWebActivity_instance != null) BaseWebActivity.baseWebActivity_instance.finish();
					}
				} else {
					tv_paymentresult.setText("支付成功");
					dismissMyDialog();
				}
				break;
			default:
				break;

			}
		}
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		switch (requestCode) {
		case 10001:
			HomeAction accountAction = new HomeAction(this.mContext);
			RequestParams bankParams = new RequestParams();
			// Uses the stored SHOP_ID, which the 10002 handler writes when the server returns a
			// shop id.
			bankParams.put("shopid", TotalFunction.ReadData(mContext, "SHOP_ID"));
			return accountAction.getCurrency("https://admin.repairshop.example/index.php/APIService/ShopApi/RegShopAccount4", bankParams);

		case 10002:
			HomeAction homeAction2 = new HomeAction(this.mContext);
			RequestParams homeParams2 = new RequestParams();
			homeParams2.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
			return homeAction2.storeInformation("https://admin.repairshop.example/index.php/APIService/ShopApi/SelectMyShop", homeParams2);
		case 10003:
			HomeAction homeAction3 = new HomeAction(this.mContext);
			RequestParams homeParams3 = new RequestParams();
			homeParams3.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
			// order_no comes from Evaluate; the other fields submit a fixed default rating of 5 in
			// each of four scores, with a fixed remark and no image.
			homeParams3.put("orderno", order_no);
			homeParams3.put("pingjiaremark", "该用户没有评价，系统默认好评！");
			homeParams3.put("pingjia1", "5");
			homeParams3.put("pingjia2", "5");
			homeParams3.put("pingjia3", "5");
			homeParams3.put("pingjia4", "5");
			homeParams3.put("pingjiaimg", "");
			return homeAction3.getCurrency("https://admin.repairshop.example/index.php/APIService/OrderApi/SubmitMyComment", homeParams3);

		default:
			return super.doInBackground(requestCode);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object data) {
		switch (requestCode) {
		case 10001:
			CurrencyModel bankModel = (CurrencyModel) data;
			// Any flag other than exactly Success shows nothing here, and no further request is
			// made.
			if (bankModel.getFlag().equals("Success")) {
				tv_paymentresult.setText("支付成功");
				Toast.makeText(mContext, "保证金提交成功！", Toast.LENGTH_LONG).show();

				request(10002, true);

				if (IwantShopAcitivity.iwantShopAcitivity_instance != null) IwantShopAcitivity.iwantShopAcitivity_instance.finish();
				if (IdentityInformationActivity.identityInformationActivity_instance != null) IdentityInformationActivity.identityInformationActivity_instance.finish();
				if (BaseWebActivity02.baseWebActivity_instance != null) BaseWebActivity02.baseWebActivity_instance.finish();

			}
			break;
		case 10002:
			StoreInformation storeInformation = (StoreInformation) data;
			dismissMyDialog();
			String str_shopid = storeInformation.getData().getShopid();
			String str_status = storeInformation.getData().getStatus();
			String str_approvestatus = storeInformation.getData().getApprovestatus();

			// Stored values are overwritten only when a shop id comes back; an empty id leaves
			// SHOP_ID, STATUS and approvestatus as they were, while the earlier screens are closed
			// in either case.
			if (!TextUtils.isEmpty(str_shopid)) {
				TotalFunction.WriteData(mContext, "SHOP_ID", str_shopid);
				TotalFunction.WriteData(mContext, "STATUS", str_status);
				TotalFunction.WriteData(mContext, "approvestatus", str_approvestatus);
			}

			if (IwantShopAcitivity.iwantShopAcitivity_instance != null) IwantShopAcitivity.iwantShopAcitivity_instance.finish();
			if (IdentityInformationActivity.identityInformationActivity_instance != null) IdentityInformationActivity.identityInformationActivity_instance.finish();
			if (BaseWebActivity02.baseWebActivity_instance != null) BaseWebActivity02.baseWebActivity_instance.finish();
			break;
		case 10003:
			CurrencyModel currencyModel = (CurrencyModel) data;
			dismissMyDialog();
			// On success the web screen and this activity close; otherwise the server's flag text
			// is shown as a toast and the screen stays open.
			if (currencyModel.getFlag().equals("Success")) {
				if (BaseWebActivity.baseWebActivity_instance != null) BaseWebActivity.baseWebActivity_instance.finish();
				finish();
			} else {
				Toast.makeText(this, currencyModel.getFlag(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/** 事件处理 **/
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_left:
				WXPayEntryActivity.this.finish();
				break;
			case R.id.tv_view_order:
				WXPayEntryActivity.this.finish();
				break;

			}
		}
	};

	/**
	 * Stores the order number in order_no so both dialog buttons use it: accepting opens the
	 * rating web page whose address is built from it, and declining shows the progress dialog and
	 * sends request 10003 with the default rating.
	 */
	public void Evaluate(String orderno) {
		order_no = orderno;

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("提示").setMessage("维修订单未评价，是否评价商家？").setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(mContext, BaseWebActivity.class);
				intent.putExtra("url", "https://admin.repairshop.example/index.php/home/Mycomment/userCommentEx/orderno/" + order_no + ".html");
				intent.putExtra("title", "评价");
				startActivity(intent);
			}
		}).setNegativeButton("否(默认好评)", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showMyDialog();
				request(10003, true);

			}
		}).show();
	}

}
