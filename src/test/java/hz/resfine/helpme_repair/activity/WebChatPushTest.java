/*
 * Exercises the screens that sit on outside services: a two-sided chat through the Tencent IM
 * classes, the route map built on AMap, the web screen with its JavaScript bridge and file
 * chooser, and JPush notifications routed into MainActivity. Helpers start each screen from the
 * intent a real caller would build. Many checks read what Robolectric's shadows recorded, such as
 * started intents, popups, toasts and loaded URLs. Data comes from the AppTest server and from
 * values stored with TotalFunction.
 */
package hz.resfine.helpme_repair.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.qcloud.presentation.business.LoginBusiness;

import hz.resfine.helpme_repair.AppTest;
import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.collection.ChatFragment;
import hz.resfine.helpme_repair.activity.tencent.ChatActivity;
import hz.resfine.helpme_repair.utils.TotalFunction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;

/** Web pages and their bridge, chat, push notifications, the route map. */
public class WebChatPushTest extends AppTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The chat screen as navToChat starts it from an order row. */
    private static ChatActivity openChat(String me, String peer, String peerName) {
        // Logging the IM client in as me first makes the opened chat act for that user. Both
        // callbacks ignore the outcome.
        LoginBusiness.loginIm(me, "sig", new com.tencent.TIMCallBack() {
            public void onError(int code, String desc) { }
            public void onSuccess() { }
        });
        // A plain activity plays the order row's host, so its shadow records the intent navToChat
        // starts. ChatActivity is then launched with that intent unchanged.
        android.app.Activity row = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ChatActivity.navToChat(row, peer, peerName, "NO1", "1001", "30.3", "120.2", "文三路1号", TIMConversationType.C2C);
        Intent started = shadowOf(row).getNextStartedActivity();
        return Robolectric.buildActivity(ChatActivity.class, started).setup().get();
    }

    /**
     * Reads row i by asking the adapter for a fresh view. Each row view must be a TextView.
     */
    private static String line(ChatActivity chat, int i) {
        ListView lv = chat.findViewById(R.id.lv_chat);
        return ((TextView) lv.getAdapter().getView(i, null, lv)).getText().toString();
    }

    /**
     * Types text into the input and clicks send, the same path a user's tap takes.
     */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void twoUsersExchangeAChatMessage() {
        ChatActivity user = openChat("im_user", "im_shop", "张师傅");
        assertEquals("张师傅", ((TextView) user.findViewById(R.id.tv_head_title)).getText().toString());
        send(user, "请问几点到？");
        // The sender's own lines carry the self prefix, while the other side's lines carry the
        // peer name passed to navToChat.
        assertEquals("我：请问几点到？", line(user, 0));

        // The shop side, opened later, already shows the user's message as its first line,
        // labelled with the shop's own peer name for the user.
        ChatActivity shop = openChat("im_shop", "im_user", "李先生");
        assertEquals("李先生：请问几点到？", line(shop, 0));
        // The IM login goes back to the user before the shop replies. After idling, the reply is
        // the user's second line.
        TIMManager.getInstance().login("im_user", "sig", new com.tencent.TIMCallBack() {
            public void onError(int code, String desc) { }
            public void onSuccess() { }
        });
        send(shop, "十分钟后到");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("张师傅：十分钟后到", line(user, 1));

        // the map button passes the other party's id and address on to the route map
        user.findViewById(R.id.img_right).performClick();
        Intent map = shadowOf(user).getNextStartedActivity();
        // The started intent names the route map and carries the user id and address that were
        // given to navToChat.
        assertEquals(BaseIMmap.class.getName(), map.getComponent().getClassName());
        assertEquals("1001", map.getStringExtra("userid"));
        assertEquals("文三路1号", map.getStringExtra("addr"));
    }

    @Test
    public void routeMapShowsTheRouteToTheOtherParty() {
        // The route starts at the stored LAT and LON and ends at the server's position for user
        // 1001.
        TotalFunction.WriteData(app(), "LAT", "30.27");
        TotalFunction.WriteData(app(), "LON", "120.15");
        server.users.get("1001").put("position", "30.30,120.20");
        Intent intent = new Intent(app(), BaseIMmap.class).putExtra("userid", "1001")
                .putExtra("latitude", "30.3").putExtra("longitude", "120.2").putExtra("addr", "文三路1号");
        ActivityController<BaseIMmap> c = Robolectric.buildActivity(BaseIMmap.class, intent).setup();
        BaseIMmap map = c.get();
        // One second of main-looper time lets the map start its work. waitFor then polls until all
        // four markers exist.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        List<Marker> markers = ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers();
        waitFor(() -> markers.size() == 4);
        // Markers 2 and 3 are the route's ends: the start 30.27,120.15 comes from storage, and the
        // end 30.30,120.20 comes from the server.
        LatLng start = markers.get(2).getPosition(), end = markers.get(3).getPosition();
        assertEquals(30.27, start.latitude, 1e-9);
        assertEquals(120.15, start.longitude, 1e-9);
        assertEquals(30.30, end.latitude, 1e-9);
        assertEquals(120.20, end.longitude, 1e-9);
        assertEquals(end.latitude, markers.get(1).getPosition().latitude, 1e-9); // the shop's marker, from this cycle
        assertEquals(end.longitude, markers.get(1).getPosition().longitude, 1e-9);

        // no navigation app here: the chooser says so
        map.findViewById(R.id.img_right).performClick();
        // The chooser is a PopupWindow, found through the application shadow rather than the view
        // tree.
        android.widget.PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(chooser.isShowing());
        TextView baidu = chooser.getContentView().findViewById(R.id.tv_baiduMap);
        // No such app is installed under Robolectric, so its entry is labelled as not installed.
        assertEquals("百度地图(未安装)", baidu.getText().toString());
        // Tapping the missing app's row shows a download notice and dismisses the chooser.
        chooser.getContentView().findViewById(R.id.rl_baiduMap).performClick();
        assertEquals("需要下载百度地图才能使用该功能", ShadowToast.getTextOfLatestToast());
        assertTrue(!chooser.isShowing());
        c.destroy();
    }

    @Test
    public void routeMapWithoutARouteClosesItsLoadingDialog() {
        TotalFunction.WriteData(app(), "LAT", "30.27");
        TotalFunction.WriteData(app(), "LON", "120.15");
        // Only userid is passed, with no target coordinates or address. The loading dialog is up
        // right after setup.
        BaseIMmap map = Robolectric.buildActivity(BaseIMmap.class, new Intent(app(), BaseIMmap.class)
                .putExtra("userid", "1001")).setup().get();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        map.onDriveRouteSearched(null, 1804); // the routing service's answer when it cannot be reached
        // A failed route answer with a null result must still dismiss the loading dialog.
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * BaseWebActivity reads its page from the url extra and its header from the title extra.
     */
    private static BaseWebActivity openWeb(String url, String title) {
        Intent intent = new Intent(app(), BaseWebActivity.class).putExtra("url", url).putExtra("title", title);
        return Robolectric.buildActivity(BaseWebActivity.class, intent).setup().get();
    }

    @Test
    public void webScreenOpensItsPageWithTheBridge() {
        String url = "http://admin.backend.example/index.php/home/Aboutus/agreementUs.html";
        BaseWebActivity web = openWeb(url, "用户协议");
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.webView));
        // The page loads exactly the given URL, with the bridge registered under the name myObj.
        assertEquals(url, page.getLastLoadedUrl());
        assertTrue(page.getJavascriptInterface("myObj") instanceof MyObject);
        // The screen appends its own suffix to the WebView's default user agent.
        assertTrue(((WebView) web.findViewById(R.id.webView)).getSettings().getUserAgentString().endsWith("; HzResfine"));
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_head_title)).getText().toString());
        // The web screen hides the right header icon, and the left one finishes the activity.
        assertEquals(View.GONE, web.findViewById(R.id.img_right).getVisibility());
        web.findViewById(R.id.img_left).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void fileChosenOnAnOlderWebViewReachesThePage() throws Exception {
        BaseWebActivity web = openWeb("http://admin.backend.example/index.php/home/userinfo/index.html", "资料");
        android.webkit.WebChromeClient chrome = shadowOf((WebView) web.findViewById(R.id.webView)).getWebChromeClient();
        android.net.Uri[] got = new android.net.Uri[1];
        // openFileChooser with a single ValueCallback is the overload older WebViews call. It is
        // not in WebChromeClient's public API, so it is looked up and invoked by reflection.
        java.lang.reflect.Method open = chrome.getClass().getMethod("openFileChooser", android.webkit.ValueCallback.class);
        open.setAccessible(true);
        open.invoke(chrome, (android.webkit.ValueCallback<android.net.Uri>) uri -> got[0] = uri); // as an older WebView asks
        android.net.Uri picture = android.net.Uri.parse("content://media/external/images/1");
        // The chooser starts an activity for a result. Answering that same request with RESULT_OK
        // and a picture Uri must reach the page's callback unchanged.
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().setData(picture));
        assertEquals(picture, got[0]);
    }

    @Test
    public void bridgeCallsFromThePageDoTheirJobs() {
        BaseWebActivity web = openWeb("http://admin.backend.example/index.php/home/Order/showPayOrder/orderno/NO9.html", "付款");
        MyObject myObj = (MyObject) shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("myObj");

        // WeChat pay for an order: marked as an order payment, the stand-in answers unpaid
        myObj.setPaymentIdentifier("NO9");
        // The identifier must be set before getWxPay, because it becomes the stored order number
        // read back below.
        myObj.getWxPay("{\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\",\"noncestr\":\"n\","
                + "\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}}");
        assertEquals("order_payment", TotalFunction.ReadData(app(), "weixin_payment_classification"));
        assertEquals("NO9", TotalFunction.ReadData(app(), "weixin_payment_orderno"));
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("hz.resfine.helpme_repair.wxapi.WXPayEntryActivity", pay.getComponent().getClassName());
        assertEquals(-2, pay.getIntExtra("_wxapi_baseresp_errcode", 0));

        // warranty: the user's order tab, page 1, and the page closes
        myObj.getApplyForWarranty();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("message1", 0));
        assertEquals("1", main.getStringExtra("orderindex"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void tappedPushForANearbyOrderOpensTheShopOrdersFirstPage() {
        // The stored approvestatus is set before the push arrives. The routing checked below is
        // what follows from an alert with this text.
        TotalFunction.WriteData(app(), "approvestatus", "03");
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_ALERT, "附近有人发单，请注意查看");
        // The receiver is called directly with the notification-opened action, the way a tapped
        // notification is delivered.
        new MessageReceiver().onReceive(app(), push);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("message1", 0));
        assertEquals("0", started.getStringExtra("businessindex"));

        // The started intent is replayed into a real MainActivity to check that its extras select
        // the shop tab and its first page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ChatFragment shopTab = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment && f.isVisible()) shopTab = (ChatFragment) f;
        }
        assertTrue(shopTab != null);
        // The pager is read through ChatFragment's static field, not through the fragment found
        // above.
        assertEquals(0, ChatFragment.myBusinessViewPager.getCurrentItem());

        // an approved-order alert is a shop alert too: the shop tab, page 2
        new MessageReceiver().onReceive(app(), push.putExtra(JPushInterface.EXTRA_ALERT, "您的订单已通过"));
        // push.putExtra altered the same intent, so the second delivery differs only in its alert
        // text.
        Intent approved = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2, approved.getIntExtra("message1", 0));
        assertEquals("2", approved.getStringExtra("businessindex"));
    }

    @Test
    public void refundAskedFromThePageReachesTheServer() throws Exception {
        // The order is created through the server API. Its status is then set to 1 directly in the
        // server's map before the page opens.
        String no = post("APIService/OrderApi/AddOrder", "userid", "1001", "productid", "11", "longitude", "120.16",
                "latitude", "30.28", "addressname", "a").getJSONObject("data").getString("orderno");
        server.orders.get(no).put("status", "1");
        TotalFunction.WriteData(app(), "USER_ID", "1001");

        BaseWebActivity web = openWeb("http://admin.backend.example/index.php/home/order/index/orderno/" + no + ".html", "订单详情");
        MyObject myObj = (MyObject) shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("myObj");
        myObj.setApplyRefund(no);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling let the bridge's dialog appear. Its content view is the text field for the refund
        // reason.
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("不修了");
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // waitFor polls until the page finishes. The reason typed in must then be on the server's
        // order.
        waitFor(web::isFinishing);
        assertEquals("不修了", server.orders.get(no).getString("tuikuanremark"));
    }
}
