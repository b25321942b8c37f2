/*
 * Hosts one WebView page opened from an intent's "url", "title" and "img" extras, and passes
 * cookies between the app and the page in both directions. initViews pushes the app cookie and
 * loads the URL, and Data fills the header bar. SampleWebViewClient copies page cookies into
 * DataCenter and decides how each navigation is loaded, sending Alipay H5 pay URLs to PayTask.
 * MyWebChromeClient stores the page's file-upload callback in one of two fields and starts the
 * picker; onActivityResult answers that callback and clears it. Async results come through
 * doInBackground, onSuccess and onFailure: request code 10001 fetches WeChat pay info, and other
 * codes load the returned URL.
 */
package hz.resfine.helpme_repair.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;
import com.sd.core.utils.NToast;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.model.WXPayInfo;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.CommonUtils;
import hz.resfine.helpme_repair.utils.DataCenter;
import hz.resfine.helpme_repair.utils.NetUtils;
import hz.resfine.helpme_repair.utils.TotalFunction;

import java.io.File;

/**
 * 打开浏览器
 */
public class BaseWebActivity02 extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Set in onCreate to the newest instance; because it is public and static, outside code can
	 * call getFinish on it.
	 */
	public static BaseWebActivity02 baseWebActivity_instance = null;

	private WebView webView;
	
	private ImageView  img_left, img_right;
	private TextView tv_head_title;

	Uri uri = null;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public static final int FILECHOOSER_RESULTCODE = 1;
	// 图片cut保存路径
	String compressPath = "";

	// 请求Caremea
	private static final int REQ_CAMERA = 2;
	// 请求图片文件
	private static final int REQ_CHOOSE = 3;

	/**
	 * Set by openCarcme before the camera starts and read in onActivityResult for REQ_CAMERA; it
	 * is never reset, so it keeps the last capture's Uri.
	 */
	Uri cameraUri; // 拍照存储路径
	/**
	 * Absolute path of the same file as cameraUri, which afterOpenCamera uses to register the
	 * photo with the gallery.
	 */
	String imagePaths; // 图片本机path路径

	@SuppressLint("JavascriptInterface")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_web_view);

		baseWebActivity_instance = this;

		initViews();
		Data();
	}

	// 初始化数据
	@SuppressLint("SetJavaScriptEnabled") @SuppressWarnings("deprecation")
	private void initViews() {
		webView = (WebView) findViewById(R.id.webView);
		img_left = (ImageView) findViewById(R.id.img_left);
		img_right = (ImageView) findViewById(R.id.img_right);
		tv_head_title = (TextView) findViewById(R.id.tv_head_title);
		
		// Default address. If getExtras returns null, bundle.getString throws a
		// NullPointerException, the empty catch swallows it, and this default stays.
		String url = "https://admin.backend.example/index.php/APIService/index.php";
		Bundle bundle = getIntent().getExtras();
		try {
			url = bundle.getString("url");
			if (url == null) {
				url = "https://admin.backend.example/index.php/APIService/index.php";
			}
		} catch (Exception e) {

		}
		// 访问前先传递cookie到服务器
		NetUtils.setCookie(this,url,webView);
		// The cookie is written before loadUrl so that the first request already carries the app
		// session.
		webView.loadUrl(url);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// Exposes MyObject to page scripts under the name myObj; it can only be called because
		// JavaScript is enabled on the line above.
		webView.addJavascriptInterface(new MyObject(mContext), "myObj");
		webView.setWebViewClient(new SampleWebViewClient(BaseWebActivity02.this));
		webView.setWebChromeClient(new MyWebChromeClient());

	}
	
	/**
	 * The right button gets the edit icon only when img equals "edit" and is hidden when img is
	 * null; any other value leaves the layout's default visibility.
	 */
	private void Data(){
		Intent intent         = getIntent();
		String title          = intent.getStringExtra("title");
		String img            = intent.getStringExtra("img");
		
		tv_head_title.setText(title);

		img_left
		.setVisibility(View.VISIBLE);
		img_left.setOnClickListener(this);
		img_right.setOnClickListener(this);
		if(img != null){
			if(img.equals("edit")){
				img_right.setVisibility(View.VISIBLE);
				img_right.setBackgroundResource(R.drawable.img_edit01);
			}
		}else{
			img_right.setVisibility(View.GONE);
		}
	}

	/**
	 * Public hook that closes this page, for example through baseWebActivity_instance.
	 */
	public void getFinish() {
		finish();
	}

	public void getFinishDismissMyDialog() {
		if (dialog != null) {
		}
	}

	/**
	 * WebViewClient负责用于处理一些通知、请求等事件，如页面开始加载时调用
	 */
	private class SampleWebViewClient extends WebViewClient {

		private FragmentActivity activity = null;

		/**
		 * 页面开始加载时调用
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		public SampleWebViewClient(FragmentActivity activity) {
			this.activity =activity;
		}

		/**
		 * 页面加载结束时调用
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			// Undoes the hiding done in onReceivedError, so a later successful load shows content
			// again.
			webView.setVisibility(View.VISIBLE);

			//设置App本地cookie值
			String oldCookie = CookieManager.getInstance().getCookie(url);
			// Stores the page's cookie string for this URL in DataCenter, and sync then flushes
			// CookieManager's in-memory cookies to storage.
			DataCenter.setCookie(oldCookie);
			CookieSyncManager.getInstance().sync();

			super.onPageFinished(view, url);
		}

		/**
		 * 加载错误时调用
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// A failed load hides the WebView until the next onPageFinished shows it again.
			webView.setVisibility(View.GONE);
		}


		/**
		 * 拦截URL加载：支付宝H5支付交由支付宝客户端处理，其他URL由当前WebView加载
		 *
		 * @param	view	当前WebView
		 * @param	url		待加载的URL
		 *
		 * @return	总是返回true
		 */
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			// The SDK returns non-empty order info only for an H5 pay URL; for ordinary pages the
			// result is empty and the else branch handles navigation.
			final PayTask task = new PayTask(BaseWebActivity02.this);
			final String orderinfo = task.fetchOrderInfoFromH5PayUrl(url);

			System.out.println("----url-->"+url);
			if (!TextUtils.isEmpty(orderinfo)) {

				// With the Alipay client installed, h5Pay runs on a new thread because it blocks
				// until payment ends; a returned URL is then loaded through runOnUiThread, because
				// the WebView is used from the UI thread. Without the client, the pay URL loads in
				// the WebView itself.
				if(CommonUtils.checkAliPayInstalled(mContext)){
					new Thread(new Runnable() {
						public void run() {
							final H5PayResultModel result = task.h5Pay(orderinfo, true);
							if(!TextUtils.isEmpty(result.getReturnUrl())) {
								runOnUiThread(new Runnable() {
									public void run() {
										view.loadUrl(result.getReturnUrl());
									}
								});
							}else{
								runOnUiThread(new Runnable() {
									public void run() {
										view.canGoBack();
									}
								});
							}
						}
					}).start();

					view.canGoBack();
				}else{
					view.loadUrl(url);

				}

			} else {
				// URLs containing "wx_login" are never loaded: only their cookie is copied into
				// DataCenter, and the WebView stays on the current page.
				if(url.contains("wx_login")){
					//设置App本地cookie值
					String oldCookie = CookieManager.getInstance().getCookie(url);
					DataCenter.setCookie(oldCookie);
					CookieSyncManager.getInstance().sync();
				}else{
					view.loadUrl(url);

				}

			}
			// True means the WebView does not load the URL by itself, so each branch above that
			// should navigate calls loadUrl explicitly.
			return true;
		}
	}

	/**
	 * WebChromeClient是辅助WebView处理Javascript的对话框, 网站图标,网站title,加载进度等
	 */
	private class MyWebChromeClient extends WebChromeClient {
		// 旧版WebView的文件选择回调
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

			// Only one request is taken at a time: while mUploadMessage is set, a new callback is
			// ignored.
			if (mUploadMessage == null) {
				mUploadMessage = uploadMsg;
				chosePic();
			}

		}

		/**
		 * Forwards to the two-argument form with an empty accept type.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}

		/**
		 * The capture hint is dropped; only the accept type is forwarded.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}

		@Override
		public boolean onShowFileChooser(WebView mWebView,
										 ValueCallback<Uri[]> filePathCallback,
										 FileChooserParams fileChooserParams) {

			// Returning true tells the WebView that the app will answer filePathCallback, which
			// happens later in onActivityResult.
			if (mFilePathCallback == null) {
				mFilePathCallback = filePathCallback;
				chosePic();
			}

			return true;

		}
	}

	/**
	 * Pending upload callbacks set by the chooser hooks above; onActivityResult answers whichever
	 * one is set and sets it back to null.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mFilePathCallback;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back first walks the WebView history and closes the page only when there is no history
		// left.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();// 结束当前页面
		}
		return false;
	}

	/** 判断是否有网络连接 */
	public boolean isNetworkConnected(Context context) {
		// Returns false for a null context or when there is no active network; otherwise it
		// returns NetworkInfo.isAvailable.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_left:
			// The header back button acts like the Back key in onKeyDown.
			if(webView.canGoBack()){
				webView.goBack();
			}else {
				finish();
			}
			
			break;
			
		case R.id.img_right:
			Intent intent =new Intent(mContext,BaseWebActivity.class);
			// Opens BaseWebActivity, not this class, on the shop-info page; the id is read through
			// TotalFunction.ReadData under the key "SHOP_ID".
			intent.putExtra("url", "https://admin.backend.example/index.php/home/Business/showShopinfo/id/"+TotalFunction.ReadData(mContext, "SHOP_ID")+".html");
			intent.putExtra("title", "修改资料");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	public final boolean checkSDcard() {
		boolean flag = true;
		// When external storage is not mounted, a toast is shown and false is returned, so
		// selectImage shows no dialog.
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			flag = false;
			Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

	/**
	 * 选择上传头像对话框
	 */
	protected final void selectImage() {
		if (checkSDcard()) {
			String[] selectPicTypeStr = { "相机拍摄", "手机相册" };
			new AlertDialog.Builder(this).setItems(selectPicTypeStr,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Item 0 starts the camera and item 1 starts the album picker; both
							// return through onActivityResult.
							switch (which) {
							case 0:
								openCarcme();// 相机拍摄
								break;
							case 1:
								chosePic();// 手机相册
								break;
							default:
								break;
							}
							// Once the chosen action has started, the temp directory under
							// external storage is created and compressPath is made to point at
							// compress.jpg inside it.
							compressPath = Environment
									.getExternalStorageDirectory().getPath()
									+ "/fuiou_wmp/temp";

							File f = new File(compressPath);
							f.mkdirs();

							compressPath = compressPath + File.separator
									+ "compress.jpg";

						}
					}).show();
		}
	}

	/**
	 * 相机拍摄
	 */
	private void openCarcme() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// The current time in milliseconds becomes the file name, so each capture gets a new file.
		imagePaths = Environment.getExternalStorageDirectory().getPath()
				+ "/fuiou_wmp/temp/" + System.currentTimeMillis() + ".jpg";

		File out = new File(imagePaths);
		// A missing file gets its parent directories created; a file that already exists is
		// deleted so the camera writes a fresh one.
		if (!out.exists()) {
			File parentFile = out.getParentFile();
			parentFile.mkdirs();
		}else{
			if (out.exists()) {
				out.delete();
			}
		}
		// Passed as EXTRA_OUTPUT, this file Uri makes the camera save the full image there, so the
		// camera result is read from cameraUri rather than from the returned intent.
		cameraUri = Uri.fromFile(out);

		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(cameraIntent, REQ_CAMERA);
	}

	private void afterOpenCamera() {
		File f = new File(imagePaths);
		addImageGallery(f);

	}

	// 把照片插入到系统图库，这样图库就能找到该图片
	private void addImageGallery(File file) {
		// Inserts a MediaStore row that points at the existing file path with a JPEG MIME type;
		// the image bytes stay where they are.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				values);
	}

	/**
	 * 从相册选择图片
	 */
	private void chosePic() {
		// GET_CONTENT with CATEGORY_OPENABLE asks for image content that can be opened as a
		// stream; the choice comes back with REQ_CHOOSE.
		Intent choosePictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
		choosePictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
		choosePictureIntent.setType("image/*");
		startActivityForResult(
				Intent.createChooser(choosePictureIntent, "File Chooser"),
				REQ_CHOOSE);

	}

	// 设置获取图片的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are handled only while an upload callback is pending; otherwise nothing runs,
		// not even super.
		if (mFilePathCallback != null || mUploadMessage != null) {
			if (mUploadMessage != null) {
				// A cancelled pick or an empty intent gives null, which tells the page no file was
				// chosen; clearing the field lets openFileChooser accept the next request.
				Uri result = (data == null || resultCode != RESULT_OK) ? null : data
						.getData();

				if (result != null) {
					mUploadMessage.onReceiveValue(result);
				} else {
					mUploadMessage.onReceiveValue(null);
				}
				mUploadMessage = null;
			} else {
				// One-element array: a camera result first registers the photo with the gallery
				// and then passes cameraUri, while a chooser result passes the returned Uri.
				Uri[] result = new Uri[1];
				Uri resultUri = (data == null || resultCode != RESULT_OK) ? null : data
						.getData();
				if (REQ_CAMERA == requestCode) {
					afterOpenCamera();
					result[0] = cameraUri;
				} else if (REQ_CHOOSE == requestCode) {
					result[0] = resultUri;
				}

				// Example: the user cancels the album and no photo was ever taken, so resultUri
				// and cameraUri are both null and an empty array is sent.
				if (resultUri == null && cameraUri == null) {
					mFilePathCallback.onReceiveValue(new Uri[] {});
				} else {
					mFilePathCallback.onReceiveValue(result);
				}
				mFilePathCallback = null;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		// Request code 10001 fetches WeChat pay info through HomeAction using wxpay; when wxpay is
		// null, and for every other code, the base implementation runs.
		switch (requestCode) {
			case 10001: // 获取微信支付信息
				if(wxpay == null){
					Toast.makeText(mContext,"数据请求不能为空",Toast.LENGTH_SHORT).show();
					return super.doInBackground(requestCode);
				}
				HomeAction action = new HomeAction(mContext);
				RequestParams params = new RequestParams();
				return action.getWXPayInfo(wxpay,params);
			default:
				break;
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
			case 10001:
				WXPayInfo mWXPayInfo = (WXPayInfo) result;
				api = WXAPIFactory.createWXAPI(mContext,"YOUR_WECHAT_APP_ID");
				PayReq req = new PayReq();
				finish();
				break;
			default:
				// 访问前将App的cookie值传递到页面（找回密码页除外）
				if(!result.toString().contains("findPwd.php")){
					NetUtils.setCookie(this,result.toString(),webView);
				}
				// The result's string form is loaded as the URL in every case; only the cookie
				// step depends on findPwd.php.
				webView.loadUrl(result.toString());

				break;
		}
	}

	@Override
	public void onFailure(int requestCode , int state , Object result) {
		// Only states -999, -200 and -400 show a toast; any other state shows nothing.
		switch (state) {
			case -999:
				NToast.shortToast(mContext, R.string.common_request_error);
				break;
			case -200:
				NToast.shortToast(mContext, R.string.common_network_error);
				break;
			case -400:
				NToast.shortToast(mContext, R.string.common_network_unavailable);
				break;
		}

	}
	private IWXAPI api;
	private String wxpay;

}
