/*
 * Links the stored ECS_ID value to WebViews by setting it as a cookie and marking the user agent.
 * Login is judged from that ID together with a cached server response. A helper opens
 * BaseWebActivity for a given URL.
 */
package hz.resfine.helpme_repair.utils;

import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.sd.core.common.CacheManager;

import hz.resfine.helpme_repair.activity.BaseWebActivity;

public class NetUtils {
	/**
	 * 设置cookies
	 * 
	 */
	public static void setCookie(Context context, String url, WebView webview) {
		String ECS_UID = "ECS_ID" + "="
				+ TotalFunction.ReadData(context, "ECS_ID") + ";";
		// "ECS_ID=" plus ";" is 8 characters, so the cookie is set only when the stored value adds
		// more than 3 characters.
		if (ECS_UID.length() > 11) {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setCookie(url, ECS_UID);
		}

		String s = webview.getSettings().getUserAgentString();
		// The marker is appended only when it is missing, so repeated calls do not stack it on the
		// user agent.
		if (s.indexOf("HzResfine") < 0) {
			webview.getSettings().setUserAgentString(s + "; HzResfine");
		}
		webview.getSettings().setDefaultTextEncodingName("gbk");
	}

	// 清除cookies
	public static void cleanCookie(Context context) {
		// Only the stored ID is removed here. Cookies already handed to CookieManager are left as
		// they are.
		TotalFunction.RemoveData(context, "ECS_ID");
	}

	// 是否登录
	public static boolean isLogin(Context context) {
		String ECS_UID = "ECS_ID" + "="
				+ TotalFunction.ReadData(context, "ECS_ID") + ";";

		// Login requires both the stored ID and a non-null object cached by CacheManager under the
		// check-login URL key.
		if (ECS_UID.length() > 11) {
			Object obj = CacheManager
					.readObject("http://admin.bwxiuxiu.com/index.php/APIService/UserApi/CheckLogin");

			if (obj != null) {
				return true;
			}
		}
		return false;
	}

	public static void goWebActivity(Context context,String url) {
		Intent intent = new Intent();
		// The target address travels to BaseWebActivity in the "url" extra.
		intent.putExtra("url", url);
		intent.setClass(context, BaseWebActivity.class);
		context.startActivity(intent);
	}
}
