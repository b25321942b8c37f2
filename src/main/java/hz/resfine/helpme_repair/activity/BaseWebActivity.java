/*
 * Adds two dialogs that a web page can call up. The refund dialog reads a reason and sends it as
 * request 20001. The review prompt either opens the review page in a new BaseWebActivity or sends
 * a default review as request 20002. Both store the order number first, and doInBackground puts it
 * in each request along with the saved user id. A "Success" flag in the reply closes the page.
 */
package hz.resfine.helpme_repair.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;

/**
 * 打开浏览器：BaseWebActivity02 的页面，另有网页调起的退款申请和评价
 */
public class BaseWebActivity extends BaseWebActivity02 {

	/**
	 * Static handle to the newest instance; each onCreate replaces it.
	 */
	public static BaseWebActivity baseWebActivity_instance = null;

	private EditText et_refund_reason;
	private String order_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseWebActivity_instance = this;
	}

	//退单申请
	public void setApplyRefund(String orderno) {
		// Saved before the dialog opens so that the later background request sends this order.
		order_no = orderno;
		// The dialog is built on the main thread, whichever thread calls this method.
		runOnUiThread(new Runnable() {
			public void run() {
				// A new field is made on every call, and request 20001 reads the text of the last
				// one created.
				et_refund_reason = new EditText(mContext);
				et_refund_reason.setHint("请输入退款原因");
				new AlertDialog.Builder(mContext).setTitle("提示:是否申请退款?")
						.setView(et_refund_reason)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								request(20001, true);
							}
						})
						.setNegativeButton("返回", null).show();
			}
		});
	}

	//好评
	public void Evaluate(String orderno) {
		order_no = orderno;
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(mContext).setTitle("提示").setMessage("维修订单未评价，是否评价商家？").setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(mContext, BaseWebActivity.class);
						intent.putExtra("url", "https://admin.backend.example/index.php/home/Mycomment/userCommentEx/orderno/" + order_no + ".html");
						intent.putExtra("title", "评价");
						startActivity(intent);
					}
				}).setNegativeButton("否(默认好评)", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						request(20002, true);
					}
				}).show();
			}
		});
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		RequestParams params = new RequestParams();
		params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
		params.put("orderno", order_no);
		switch (requestCode) {
			case 20001:
				params.put("tuikuanremark", et_refund_reason.getText().toString().trim());
				return new HomeAction(mContext).getCurrency("https://admin.backend.example/index.php/APIService/OrderApi/ApplytuikuanSubmit", params);
			case 20002:
				// Default review: a fixed remark, all four scores set to "5" and an empty image
				// field.
				params.put("pingjiaremark", "该用户没有评价，系统默认好评！");
				params.put("pingjia1", "5");
				params.put("pingjia2", "5");
				params.put("pingjia3", "5");
				params.put("pingjia4", "5");
				params.put("pingjiaimg", "");
				return new HomeAction(mContext).getCurrency("https://admin.backend.example/index.php/APIService/OrderApi/SubmitMyComment", params);
		}
		// Any other code falls back to null, which ends in onFailure.
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
			case 20001:
			case 20002:
				Toast.makeText(mContext, ((CurrencyModel) result).getMsg(), Toast.LENGTH_LONG).show();
				// The server message is shown in both cases, but only a "Success" flag closes the
				// page.
				if (((CurrencyModel) result).getFlag().equals("Success")) {
					finish();
				}
				break;
			default:
				super.onSuccess(requestCode, result);
		}
	}
}
