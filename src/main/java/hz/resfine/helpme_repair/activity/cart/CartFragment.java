/*
 * Builds the user profile screen. It fills the nickname, avatar, balance, points and star rating
 * from values cached under string keys through TotalFunction, and sends every row's clicks to one
 * shared listener. Each time the view is created or resumed, or its hidden state changes, getdata
 * shows the cached values and starts request 10001; its onSuccess writes the server's values back
 * under the same keys, and the next getdata shows them. Most rows open their screen only when
 * "USER_ID" is stored and otherwise open WXEntryActivity. Logout removes the stored keys and
 * resets the views, and shop cancellation asks for a reason and sends request 10002.
 */
package hz.resfine.helpme_repair.activity.cart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sd.core.common.CacheManager;
import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseFragment;
import hz.resfine.helpme_repair.activity.BaseWebActivity;
import hz.resfine.helpme_repair.activity.cart.my_order.MyOrderActivity;
import hz.resfine.helpme_repair.activity.collection.MyBusiness.MyBusinessActivity;
import hz.resfine.helpme_repair.common.Constants;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.model.LoginBean;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.NetUtils;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.wxapi.WXEntryActivity;

/**
 * Fragment behind the profile tab; all state it shows lives in TotalFunction's key store rather
 * than in fields.
 */
public class CartFragment extends BaseFragment {
	private TextView tv_head_title,tv_nick,tv_balance,tv_integral;

	private LinearLayout ll_user_information,user_linear_1,user_linear_2,user_linear_3,user_linear_4,user_linear_5,user_linear_6,user_linear_7;
	private RatingBar ratingBar;
	private LinearLayout user_linear_8,user_linear_9,user_linear_11,user_linear_10,user_linear_12,user_linear_13,user_linear_14,user_linear_15,user_linear_16,user_linear_17;
	private ImageView iv_headimgurl;
	/**
	 * One shared image loader instance serves every avatar load in this fragment, whether a remote
	 * URL or a local drawable.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	public LoginBean userRegister ;

	
	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the returned view is attached by the fragment machinery.
		View view = inflater.inflate(R.layout.home_user_layout, container, false);
		// init must run first: Data and getdata use the view fields it assigns and would hit null
		// references otherwise.
		init(view);
		Data();
		getdata();

		return view;
	}

	public void init(View v) {
		tv_head_title = (TextView) v.findViewById(R.id.tv_head_title);
		ll_user_information = (LinearLayout) v.findViewById(R.id.ll_user_information);
		iv_headimgurl = (ImageView) v.findViewById(R.id.iv_headimgurl);
		user_linear_1 = (LinearLayout) v.findViewById(R.id.user_linear_1);
		user_linear_2 = (LinearLayout) v.findViewById(R.id.user_linear_2);
		user_linear_3 = (LinearLayout) v.findViewById(R.id.user_linear_3);
		user_linear_4 = (LinearLayout) v.findViewById(R.id.user_linear_4);
		user_linear_5 = (LinearLayout) v.findViewById(R.id.user_linear_5);
		user_linear_6 = (LinearLayout) v.findViewById(R.id.user_linear_6);
		user_linear_7 = (LinearLayout) v.findViewById(R.id.user_linear_7);
		user_linear_8 = (LinearLayout) v.findViewById(R.id.user_linear_8);
		user_linear_9 = (LinearLayout) v.findViewById(R.id.user_linear_9);
		user_linear_11= (LinearLayout) v.findViewById(R.id.user_linear_11);
		user_linear_14= (LinearLayout) v.findViewById(R.id.user_linear_14);
		user_linear_15= (LinearLayout) v.findViewById(R.id.user_linear_15);
		user_linear_16= (LinearLayout) v.findViewById(R.id.user_linear_16);
		user_linear_17= (LinearLayout) v.findViewById(R.id.user_linear_17);

		tv_nick = (TextView) v.findViewById(R.id.tv_nick);
		tv_balance = (TextView) v.findViewById(R.id.tv_balance);
		tv_integral = (TextView) v.findViewById(R.id.tv_integral);
		ratingBar=(RatingBar)v.findViewById(R.id.ratingBar);
		// The rating is cached as text, so it is parsed and rounded to whole stars: "3.6" parses
		// to 3.6f, Math.round gives 4, and four stars are shown. With no stored value the bar
		// shows zero.
		if (TotalFunction.ReadData(mContext, "avgscore2") != null) {
			float avgscore3 = Float.parseFloat(TotalFunction.ReadData(mContext,"avgscore2"));
			int rb = Math.round(avgscore3);
			ratingBar.setRating(rb);
		}else{
			ratingBar.setRating(0);
		}
	}

	/**
	 * Sets the title and gives every row that init looked up the same listener, which tells them
	 * apart by view id.
	 */
	public void Data() {
		tv_head_title.setText("我的");
		ll_user_information.setOnClickListener(myOnClickListener);
		user_linear_1.setOnClickListener(myOnClickListener);
		user_linear_2.setOnClickListener(myOnClickListener);
		user_linear_3.setOnClickListener(myOnClickListener);
		user_linear_4.setOnClickListener(myOnClickListener);
		user_linear_5.setOnClickListener(myOnClickListener);
		user_linear_6.setOnClickListener(myOnClickListener);
		user_linear_7.setOnClickListener(myOnClickListener);
		user_linear_8.setOnClickListener(myOnClickListener);
		user_linear_9.setOnClickListener(myOnClickListener);
		user_linear_11.setOnClickListener(myOnClickListener);
		user_linear_14.setOnClickListener(myOnClickListener);
		user_linear_15.setOnClickListener(myOnClickListener);
		user_linear_16.setOnClickListener(myOnClickListener);
		user_linear_17.setOnClickListener(myOnClickListener);

	}
	private void getdata() {
		// The request runs before the cached values are read, but its result is only written back
		// to the store, apart from the avatar. New nickname, balance and points therefore appear
		// on the next getdata call, not this one.
		request(10001,true);
		String USER_PWD = TotalFunction.ReadData(getContext(), "USER_PWD");
		String USER_NICK = TotalFunction.ReadData(getContext(), "USER_NICK");
		String Realname = TotalFunction.ReadData(getContext(), "Realname");
		String Headimgurl2 = TotalFunction.ReadData(getContext(), "Headimgurl");
		String Mobile = TotalFunction.ReadData(mContext, "Mobile");
		// TextUtils.isEmpty treats null and "" alike. The nickname wins, the mobile number is the
		// fallback, and the not-logged-in text shows only when both are empty.
		if (TextUtils.isEmpty(USER_NICK) &&TextUtils.isEmpty(Mobile)){
			tv_nick.setText("未登录");
		}else {
			if (!TextUtils.isEmpty(USER_NICK)){
				tv_nick.setText(USER_NICK);
			}else {
				tv_nick.setText(Mobile);
			}
		}

		if (!TextUtils.isEmpty(Headimgurl2)){
			// Avatars hosted on that domain are full URLs and load directly. Any other value is
			// treated as a file reference and is appended to the file-load endpoint together with
			// Constants.pic_key.
			if (Headimgurl2.contains("wx.qlogo.cn")) {
				imageLoader.displayImage(Headimgurl2,iv_headimgurl);
			} else {
				imageLoader.displayImage("https://admin.service.example/index.php/APIService/FileloadApi/loadfile" +"?filevalue="+Headimgurl2+ Constants.pic_key, iv_headimgurl);
			}
		}else {
			imageLoader.displayImage("drawable://" + R.mipmap.default_avatar, iv_headimgurl);
		}
		// Balance is shown exactly as stored. Only a missing key falls back to 0.00.
		if (TotalFunction.ReadData(mContext, "balance")!=null) {
			tv_balance.setText("余 额 : " + TotalFunction.ReadData(mContext, "balance"));
		}else {
			tv_balance.setText("余 额 : 0.00");
		}

		if (TotalFunction.ReadData(mContext, "integral")!=null) {
			tv_integral.setText(TotalFunction.ReadData(mContext, "integral")+ " 积 分 ");
		} else {
			tv_integral.setText( "0"+ " 积 分 ");
		}

		// The null check comes first because calling equals on a missing value would throw. Rows
		// 7, 11 and 15 are shown only for the exact value "03"; a missing key or any other value
		// hides all three.
		if (TotalFunction.ReadData(mContext, "approvestatus")!=null) {
			if (TotalFunction.ReadData(mContext,"approvestatus").equals("03")) {
				user_linear_7.setVisibility(View.VISIBLE);
				user_linear_11.setVisibility(View.VISIBLE);
				user_linear_15.setVisibility(View.VISIBLE);
			}else {
				user_linear_7.setVisibility(View.GONE);
				user_linear_11.setVisibility(View.GONE);
				user_linear_15.setVisibility(View.GONE);
			}
		}else {
			user_linear_7.setVisibility(View.GONE);
			user_linear_11.setVisibility(View.GONE);
			user_linear_15.setVisibility(View.GONE);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Refreshing on resume picks up values written by onSuccess or by other screens while this
		// one was in the background.
		getdata();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// This runs both when the fragment is shown and when it is hidden, so getdata and its
		// request fire in either case.
		getdata();
	}

	/**
	 * Shared handler for every row. The presence of "USER_ID" in the store serves as the login
	 * test: any non-null value counts as logged in.
	 */
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			switch (view.getId()) {

				case R.id.ll_user_information:
					String USER_ID = TotalFunction.ReadData(getContext(), "USER_ID");
					if (USER_ID != null) {
						Intent intent = new Intent(getActivity(), AccountInformationActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), WXEntryActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.user_linear_1:
					String USER_ID1 = TotalFunction.ReadData(getContext(), "USER_ID");
					if (USER_ID1 != null) {
						Intent intent = new Intent(getActivity(), MyOrderActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), WXEntryActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.user_linear_2:
					String USER_ID2 = TotalFunction.ReadData(getContext(), "USER_ID");
					if (USER_ID2 != null) {
						Intent intent2 = new Intent(getActivity(), BaseWebActivity.class);
						// The wallet page URL embeds the stored user id as a path segment ending
						// in ".html"; the title extra becomes the web screen's heading.
						intent2.putExtra("url","https://admin.service.example/index.php/home/Wallet/index/userid/"+ TotalFunction.ReadData(getContext(), "USER_ID")+".html");
						intent2.putExtra("title","我的钱包");
						startActivity(intent2);
					} else {
						Intent intent = new Intent(getActivity(), WXEntryActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.user_linear_3:
					String USER_ID3 = TotalFunction.ReadData(getContext(), "USER_ID");
					if (USER_ID3 != null) {
						Intent intent3 = new Intent(getActivity(), BaseWebActivity.class);
						intent3.putExtra("url","https://admin.service.example/index.php/home/Exchange/index/userid/"+ TotalFunction.ReadData(getContext(), "USER_ID")+".html");
						intent3.putExtra("title","积分兑换");
						startActivity(intent3);
					} else {
						Intent intent = new Intent(getActivity(), WXEntryActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.user_linear_4:
					String USER_ID4 = TotalFunction.ReadData(getContext(), "USER_ID");
					if (USER_ID4 != null) {
						Intent intent = new Intent(getActivity(), MyShareActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), WXEntryActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.user_linear_5:
					String USER_ID5 = TotalFunction.ReadData(getContext(), "USER_ID");
					if (USER_ID5 != null) {
						Intent intent5 = new Intent(getActivity(), BaseWebActivity.class);
						intent5.putExtra("url","https://admin.service.example/index.php/home/Myewm/index/userid/"+ TotalFunction.ReadData(getContext(), "USER_ID")+".html");
						intent5.putExtra("title","我的二维码");
						startActivity(intent5);
					} else {
						Intent intent = new Intent(getActivity(), WXEntryActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.user_linear_6:
					String USER_ID6 = TotalFunction.ReadData(getContext(), "USER_ID");
					if (USER_ID6 != null) {
						Intent intent = new Intent(getActivity(), AccountInformationActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), WXEntryActivity.class);
						startActivity(intent);
					}
					break;
				 // This branch opens the page without the login check. When no id is stored,
				 // string concatenation puts the text "null" into the path.
				 case R.id.user_linear_16: {
					 Intent intent = new Intent(mContext,BaseWebActivity.class);
					 intent.putExtra("url","https://admin.service.example/index.php/home/Aboutus/index/userid/"+TotalFunction.ReadData(mContext, "USER_ID")+".html");
					 intent.putExtra("title","关于我们");
					 startActivity(intent);
					 break;
				 }
				case R.id.user_linear_7:
					String USER_ID7 = TotalFunction.ReadData(getContext(), "USER_ID");
					if (USER_ID7 != null) {
						Intent intent7 = new Intent(getActivity(), BaseWebActivity.class);
						intent7.putExtra("url","https://admin.service.example/index.php/home/Myevaluation/index/userid/"+ TotalFunction.ReadData(mContext, "USER_ID")+".html");
						intent7.putExtra("title","我的店铺评价");
						startActivity(intent7);
					} else {
						Intent intent = new Intent(getActivity(), WXEntryActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.user_linear_17:
					String USER_ID8 = TotalFunction.ReadData(getContext(), "USER_ID");
					if (USER_ID8 != null) {
						Intent intent8 = new Intent(getActivity(), BaseWebActivity.class);
						intent8.putExtra("url","https://admin.service.example/index.php/home/Myevaluation/showShopcomment/userid/"+ TotalFunction.ReadData(mContext, "USER_ID")+".html");
						// Logs the same URL under the tag "url" before the page is opened.
						Log.d("url","https://admin.service.example/index.php/home/Myevaluation/showShopcomment/userid/"+ TotalFunction.ReadData(mContext, "USER_ID")+".html");
						intent8.putExtra("title","我的评价");
						startActivity(intent8);
					} else {
						Intent intent = new Intent(getActivity(), WXEntryActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.user_linear_8:
					String USER_ID9 = TotalFunction.ReadData(getContext(), "USER_ID");
					if (USER_ID9 != null) {
						Intent intent = new Intent(getActivity(), MyBusinessActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), WXEntryActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.user_linear_9:
					String USER_ID10 = TotalFunction.ReadData(getContext(), "USER_ID");
					if (USER_ID10 != null) {
						Intent intent = new Intent(getActivity(), MyBusinessActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), WXEntryActivity.class);
						startActivity(intent);
					}
					break;
				case R.id.user_linear_11:
							// The test is on "USER_ID", but the page URL is built from "SHOP_ID".
							// When no user id is stored, a toast appears instead of the login
							// screen.
							if (TotalFunction.ReadData(mContext, "USER_ID")!=null){
								Intent intent11 = new Intent(getActivity(), BaseWebActivity.class);
								intent11.putExtra("url","https://admin.service.example/index.php/home/Business/index/id/"+ TotalFunction.ReadData(mContext, "SHOP_ID")+".html");
								intent11.putExtra("title","修改店铺信息");
								// Extra "img" with value "edit" is passed alongside url and title
								// for BaseWebActivity to read.
								intent11.putExtra("img","edit");
								startActivity(intent11);
							}else {
								Toast.makeText(mContext,"暂未查到您的店铺信息",Toast.LENGTH_SHORT).show();
							}
					break;

				case R.id.user_linear_14:
					// Logout happens only after confirmation. The negative button has a null
					// listener, so it just closes the dialog.
					new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("是否退出登录")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0,
															int arg1) {
											// Cookies are cleared before the stored keys, so the
											// session ends even if a later removal throws.
											NetUtils.cleanCookie(getActivity());
											// Any exception from the removals or view resets is
											// swallowed, so the cache clear and the nickname reset
											// below still run.
											try {

												TotalFunction.RemoveData(mContext, "USER_TYPE");
												TotalFunction.RemoveData(mContext, "USER_PWD");
												TotalFunction.RemoveData(mContext, "USER_PHONE");
												TotalFunction.RemoveData(mContext, "USER_NICK");
												TotalFunction.RemoveData(mContext, "Realname");
												TotalFunction.RemoveData(mContext, "Mobile");
												TotalFunction.RemoveData(mContext, "USER_ID");
												TotalFunction.RemoveData(mContext, "SHOP_ID");
												TotalFunction.RemoveData(mContext, "STATUS");
												TotalFunction.RemoveData(mContext, "approvestatus");
												TotalFunction.RemoveData(mContext, "Headimgurl");
												TotalFunction.RemoveData(mContext, "USERNAME_IM");
												TotalFunction.RemoveData(mContext, "SIGN_IM");
												TotalFunction.RemoveData(mContext, "weixin_payment_classification");

												// Removing balance, integral and avgscore2 makes
												// getdata and init fall back to 0.00, 0 points and
												// zero stars.
												TotalFunction.RemoveData(mContext, "orderno");
												TotalFunction.RemoveData(mContext, "balance");
												TotalFunction.RemoveData(mContext, "integral");
												TotalFunction.RemoveData(mContext, "avgscore2");

												TotalFunction.RemoveData(mContext,"leijitixianyj");
												TotalFunction.RemoveData(mContext,"amountbalance2");
												// The views are reset here directly because getdata
												// will not run again until the next resume or
												// hidden-state change.
												user_linear_7.setVisibility(View.GONE);
												user_linear_11.setVisibility(View.GONE);
												ratingBar.setRating(0);
												tv_balance.setText("余 额 : 0.00");
												tv_integral.setText("0"+ " 积 分 ");
												imageLoader.displayImage("drawable://" + R.mipmap.default_avatar, iv_headimgurl);
											} catch (Exception e) {

											}
											//clear  Cache
											CacheManager.clearCache("https://admin.service.example/index.php/APIService/UserApi/CheckLogin");
											// Placed outside the try so the nickname is reset even
											// when a removal failed.
											tv_nick.setText("未登录");
										}
									}).setNegativeButton("返回", null).show();
					break;
				case R.id.user_linear_15:
					// Opens the reason dialog; the cancel request itself is sent from the dialog's
					// confirm button.
					Store_Cancellation();
					break;
			}
		}
	};

	/**
	 * Kept as a field so doInBackground can read the reason after the dialog closes. A new
	 * EditText replaces it each time the dialog opens, so the latest dialog's text is what is
	 * sent.
	 */
	private EditText et_refund_reason;
	private void Store_Cancellation() {
		et_refund_reason = new EditText(mContext);
		et_refund_reason.setHint("请输入注销店铺原因");
		new AlertDialog.Builder(mContext).setTitle("提示:是否注销店铺?").setView(et_refund_reason).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The progress dialog is shown before the request and is dismissed in onSuccess
				// for code 10002.
				showMyDialog();
				request(10002, true);
			}
		}).setNegativeButton("返回", null).show();
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		switch (requestCode) {
			case 10001:
				HomeAction homeAction = new HomeAction(mContext);
				RequestParams params = new RequestParams();
				// The user id is read from the store at the moment of the call, not captured when
				// the request was started.
				params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
				return homeAction.userLogin("https://admin.service.example/index.php/APIService/UserApi/GetUserInfoByUser", params,false);
			case 10002:
				HomeAction homeAction2 = new HomeAction(mContext);
				RequestParams params2 = new RequestParams();
				params2.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
				// The reason is trimmed. Leaving the box blank sends an empty string rather than
				// blocking the request.
				params2.put("cancelremark", et_refund_reason.getText().toString().trim());
				return homeAction2.getCurrency("https://admin.service.example/index.php/APIService/ShopApi/CancelShopInfo", params2);
			default:
				// Codes not handled here go to the base class.
				return super.doInBackground(requestCode);
		}
	}
	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
			case 10001:
				// This local shadows the public field of the same name, so the field is left
				// unchanged.
				LoginBean userRegister = (LoginBean) result;
				String flag = userRegister.getFlag();
				// The user id is taken before the flag is checked, but it is stored only on
				// success.
				String USER_ID = userRegister.getData().getUserid();

				// Only the flag "Success" writes anything. Any other flag leaves every stored
				// value as it was.
				if (flag.equals("Success")) {
					// The avatar key is written only when the server sent one, so a null never
					// replaces a cached avatar. It is displayed with the same host rule that
					// getdata uses.
					if (userRegister.getData().getHeadimgurl() != null) {
						if (userRegister.getData().getHeadimgurl().contains(
								"wx.qlogo.cn")) {
							imageLoader.displayImage(
									userRegister.getData().getHeadimgurl(),
									iv_headimgurl);
						} else {
							imageLoader.displayImage(
									"https://admin.service.example/index.php/APIService/FileloadApi/loadfile" +"?filevalue="+userRegister.getData().getHeadimgurl()+ Constants.pic_key,
									iv_headimgurl);
						}
						TotalFunction.WriteData(mContext, "Headimgurl", userRegister.getData().getHeadimgurl());
					}
					TotalFunction.WriteData(mContext, "USER_NICK",
							userRegister.getData().getNickname());//昵称
					TotalFunction.WriteData(mContext, "Realname",
							userRegister.getData().getRealname());//真实姓名
					TotalFunction.WriteData(mContext, "Mobile",
							userRegister.getData().getMobile());//手机号码
					TotalFunction.WriteData(mContext, "USER_ID",
							USER_ID);
					// Balance comes from getAmountbalance3. This is the value getdata later shows
					// on the balance line.
					TotalFunction.WriteData(mContext, "balance", userRegister.getData().getAmountbalance3());
					TotalFunction.WriteData(mContext, "integral", (String) userRegister.getData().getScore());

					// These two values are stored but not shown on this screen; logout removes
					// both keys.
					TotalFunction.WriteData(mContext, "leijitixianyj", userRegister.getData().getLeijitixianyj());
					TotalFunction.WriteData(mContext, "amountbalance2", userRegister.getData().getAmountbalance2());
				}
				break;
			case 10002:
				CurrencyModel currencyModel = (CurrencyModel) result;
				// Dismisses the progress dialog from Store_Cancellation, then shows whatever
				// message the server returned.
				dismissMyDialog();
				Toast.makeText(mContext,currencyModel.getMsg(),Toast.LENGTH_SHORT).show();
				break;
		}
	}

	@Override
	public void onFailure(int requestCode, int errorCode, Object result) {
		// The base class handles the failure first. A generic failure toast follows for every
		// request code.
		super.onFailure(requestCode,errorCode,result);
		Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
	}
}
