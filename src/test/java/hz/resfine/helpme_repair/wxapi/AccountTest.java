/*
 * Drives account jobs through their real screens against the shared fake `server`: registration,
 * password login, WeChat sign-in and phone binding, the me tab, the profile and avatar, and
 * password reset. Small helpers type into fields, click, request a verification code and start a
 * login, then the tests read the outcome from the latest toast, the stored preferences and the
 * server's user records. Verification codes are read back from `server.lastCode` for the mobile
 * number used. `WXEntryActivity.mWeixinAPI` is static and outlives a test, so tests that touch
 * WeChat clear it or replace it and clear it again at the end.
 */
package hz.resfine.helpme_repair.wxapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import hz.resfine.helpme_repair.AppTest;
import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseWebActivity;
import hz.resfine.helpme_repair.activity.cart.AccountInformationActivity;
import hz.resfine.helpme_repair.activity.cart.CartFragment;
import hz.resfine.helpme_repair.activity.cart.ForgetPasswordActivity;
import hz.resfine.helpme_repair.activity.cart.ModifyAvatarActivity;
import hz.resfine.helpme_repair.activity.cart.UserRegisterActivity;
import hz.resfine.helpme_repair.utils.MD5Util;
import hz.resfine.helpme_repair.utils.TotalFunction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;

/** Account jobs through their screens and the server replacement: register, log in, WeChat, me tab, profile, password. */
public class AccountTest extends AppTest {

    @Test
    public void registerWithTheSentCodeThenLogIn() {
        // the server checks the code; the agreement must be ticked
        UserRegisterActivity first = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        // Appending a digit makes the code wrong, so the server rejects it while the mobile and
        // password are valid.
        String code = sendCode(first, "13900000011");
        type(first, R.id.et_verification_code, code + "9");
        type(first, R.id.et_password, "secret1");
        click(first, R.id.tv_register1);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((CheckBox) first.findViewById(R.id.cb_agreement)).setChecked(false);
        type(first, R.id.et_verification_code, code);
        click(first, R.id.tv_register1);
        assertEquals("请先同意服务协议", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(server.userByMobile("13900000011"));

        // A second screen registers the same mobile from scratch with a fresh code.
        UserRegisterActivity reg = register("13900000011", "secret1");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JSONObject user = server.userByMobile("13900000011");
        // The server stores the MD5 of the password, not the plain text.
        assertEquals(MD5Util.encrypt("secret1"), user.getString("password"));
        click(reg, R.id.tv_service_agreement);
        assertEquals("服务协议", shadowOf(reg).getNextStartedActivity().getStringExtra("title"));

        String plain = System.getProperty("http.proxyPort");
        // Port 1 makes any plain http connection fail, so the login only succeeds if it goes over
        // https. The old value is put back in finally.
        System.setProperty("http.proxyPort", "1"); // no plain http: the login goes over https
        try {
            WXEntryActivity login = login("13900000011", "secret1");
            waitFor(login::isFinishing);
        } finally {
            System.setProperty("http.proxyPort", plain);
        }
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(user.getString("userid"), pref("USER_ID"));
        // A new user has no nickname, so the stored nick is the mobile number. A new user also has
        // no shop id.
        assertEquals("13900000011", pref("USER_NICK"));
        assertNull(pref("SHOP_ID"));
    }

    @Test
    public void wrongPasswordUnknownPhoneAndEmptyFields() {
        // The seeded mobile with a wrong password gives the wrong-password toast. The second login
        // keeps that password but uses an unknown mobile.
        WXEntryActivity login = login("13800000001", "wrong1");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_mobile_phone, "13911112222");
        click(login, R.id.tv_login);
        waitFor(() -> "账号不存在，或者被禁用".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the password is caught on the screen before any request, so the toast can be
        // checked right away and nobody is logged in.
        type(login, R.id.et_password, "");
        click(login, R.id.tv_login);
        assertEquals("请输入账号或密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(pref("USER_ID"));
    }

    @Test
    public void weChatSignInBindsAPhoneThenSignsIn() {
        // Clears the static WeChat API so this screen does not reuse one set by another test.
        WXEntryActivity.mWeixinAPI = null;
        // The first WeChat sign-in has an openid the server does not know, so it leads to the
        // phone-binding screen.
        Intent bind = weChat(Robolectric.buildActivity(WXEntryActivity.class).setup().get());
        assertEquals(BindPhoneNumberActivity.class.getName(), bind.getComponent().getClassName());

        BindPhoneNumberActivity b = Robolectric.buildActivity(BindPhoneNumberActivity.class, bind).setup().get();
        String code = sendCode(b, "13900000033");
        // After a code is sent, the send button stays disabled.
        assertFalse(b.findViewById(R.id.tv_sendverificationcode).isEnabled());
        type(b, R.id.et_verification_code, code);
        type(b, R.id.et_password, "wxpass1");
        click(b, R.id.tv_register1);
        waitFor(b::isFinishing);
        assertEquals("绑定成功！！！", ShadowToast.getTextOfLatestToast());
        JSONObject user = server.userByMobile("13900000033");
        // Binding stores the openid from the intent on the new user and logs that user in.
        assertEquals(bind.getStringExtra("openid"), user.getString("openid"));
        assertEquals(user.getString("userid"), pref("USER_ID"));

        // With the user id removed, a second WeChat sign-in starts no screen yet logs the same
        // user in again, since the openid is now bound.
        TotalFunction.RemoveData(RuntimeEnvironment.getApplication(), "USER_ID");
        assertNull(weChat(Robolectric.buildActivity(WXEntryActivity.class).setup().get()));
        assertEquals(user.getString("userid"), pref("USER_ID"));
    }

    @Test
    public void withoutTheServerNobodyIsLoggedInAndWithoutWeChatNothingWaits() throws Exception {
        waitFor(login("13800000001", "123456")::isFinishing); // its reply is stored under the login url
        TotalFunction.RemoveData(RuntimeEnvironment.getApplication(), "USER_ID");
        // Swaps the default handler so an exception on any background thread is caught in
        // `crash[0]` instead of ending the run. The old handler comes back in finally.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] crash = {null};
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            offline(() -> {
                WXEntryActivity login = login("13900000077", "other1");
                // Offline, a login for a number with no stored reply shows the request-failed
                // toast and stores no user.
                waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
                assertNull(pref("USER_ID"));
                assertFalse(login.isFinishing());
                // WeChat's token request fails: the answer screen gives up quietly, nothing crashes
                WXEntryActivity.mWeixinAPI = null;
                click(login, R.id.img_weixin);
                WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class,
                        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
                settle();
                // The WeChat answer screen starts nothing when the token request fails.
                assertNull(shadowOf(callback).getNextStartedActivity());
            });
            assertNull(crash[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // no WeChat on the phone: the loading dialog goes with the message
        WXEntryActivity.mWeixinAPI = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[] {IWXAPI.class}, (proxy, method, args) -> false);
        // The proxy answers false to every call, so the screen sees WeChat as not installed.
        WXEntryActivity noWeChat = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        click(noWeChat, R.id.img_weixin);
        assertEquals("手机未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Clears the proxy so later tests do not see a phone without WeChat.
        WXEntryActivity.mWeixinAPI = null;
    }

    @Test
    public void meTabShowsTheProfileOpensRowsAndLogsOut() {
        waitFor(login("13800000001", "123456")::isFinishing);
        // The balance is changed on the server after login, so it can only reach the `balance`
        // preference through the me tab's own refresh.
        server.users.get("1001").put("amountbalance3", "12.50");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CartFragment me = new CartFragment();
        // `commitNow` attaches the fragment at once, so `getView()` is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        View v = me.getView();
        waitFor(() -> "12.50".equals(pref("balance")));
        assertEquals("张师傅", text(v, R.id.tv_nick));
        assertEquals(View.VISIBLE, v.findViewById(R.id.user_linear_11).getVisibility());
        // Showing the tab again redraws the stored balance into its label.
        me.onHiddenChanged(false);
        settle();
        assertEquals("余 额 : 12.50", text(v, R.id.tv_balance));

        // The wallet row opens the web screen with a url that carries the logged-in user's id.
        v.findViewById(R.id.user_linear_2).performClick();
        Intent wallet = shadowOf(host).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals("https://admin.service.example/index.php/home/Wallet/index/userid/1001.html", wallet.getStringExtra("url"));

        v.findViewById(R.id.user_linear_14).performClick();
        // Confirming logout removes the user id and approval status and puts the not-logged-in
        // nick back. After that, the first row opens the login screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(pref("USER_ID"));
        assertNull(pref("approvestatus"));
        assertEquals("未登录", text(v, R.id.tv_nick));
        v.findViewById(R.id.user_linear_1).performClick();
        assertEquals(WXEntryActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meTabCancelsTheShop() {
        waitFor(login("13800000001", "123456")::isFinishing);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CartFragment me = new CartFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        settle();
        me.getView().findViewById(R.id.user_linear_15).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("不做了");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "注销申请已提交，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("不做了", server.shopOfUser("1001").getString("cancelremark"));
    }

    @Test
    public void profileShowsTheAccountChangesTheNicknameAndTheAvatar() {
        waitFor(login("13800000001", "123456")::isFinishing);
        ActivityController<AccountInformationActivity> profile = Robolectric.buildActivity(AccountInformationActivity.class).setup();
        AccountInformationActivity info = profile.get();
        settle();
        assertEquals("13800000001", text(info.getWindow().getDecorView(), R.id.tv_phone));
        // the nickname page's form posted; the profile's next refresh shows the new name and stores it for the me tab
        click(info, R.id.rl_user_name);
        // Posts the nickname form straight to the url the nickname page was given, as that page
        // would.
        post(shadowOf(info).getNextStartedActivity().getStringExtra("url"), "nickname", "老张");
        // Pausing and resuming makes the profile fetch the account again, which shows the new name
        // and stores it.
        profile.pause().resume();
        waitFor(() -> "老张".equals(text(info.getWindow().getDecorView(), R.id.tv_username)));
        assertEquals("老张", pref("USER_NICK"));
        click(info, R.id.rl_password);
        assertEquals("修改登录密码", shadowOf(info).getNextStartedActivity().getStringExtra("title"));
        click(info, R.id.rl_headimg);
        Intent open = shadowOf(info).getNextStartedActivity();
        assertEquals(ModifyAvatarActivity.class.getName(), open.getComponent().getClassName());

        ModifyAvatarActivity avatar = Robolectric.buildActivity(ModifyAvatarActivity.class, open).setup().get();
        click(avatar, R.id.tv_choose_image);
        ShadowActivity.IntentForResult pick = shadowOf(avatar).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Any bytes would do; they are served for the picked uri and must reach the server
        // unchanged.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(avatar.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
        shadowOf(avatar).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // `Headimgurl` holds the id under which the server stored the upload, and the user record
        // points at the same id.
        String id = pref("Headimgurl");
        assertEquals(id, server.users.get("1001").getString("headimgurl"));
        assertArrayEquals(image, server.files.get(id));
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() {
        register("13900000022", "oldpass1");
        ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        String code = sendCode(reset, "13900000022");
        type(reset, R.id.et_verification_code, code + "9");
        type(reset, R.id.et_password, "newpass2");
        click(reset, R.id.tv_register1);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must leave the stored password as it was.
        assertEquals(MD5Util.encrypt("oldpass1"), server.userByMobile("13900000022").getString("password"));
        type(reset, R.id.et_verification_code, code);
        click(reset, R.id.tv_register1);
        waitFor(reset::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // After the reset, the old password is refused and the new one logs the same user in.
        login("13900000022", "oldpass1");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(login("13900000022", "newpass2")::isFinishing);
        assertEquals(server.userByMobile("13900000022").getString("userid"), pref("USER_ID"));
    }

    // ------------------------------------------------------------------------------------ helpers

    private static UserRegisterActivity register(String mobile, String password) {
        // Succeeds only if the screen finishes, which happens after the server accepts the
        // registration.
        UserRegisterActivity reg = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(reg, R.id.et_verification_code, sendCode(reg, mobile));
        type(reg, R.id.et_password, password);
        click(reg, R.id.tv_register1);
        waitFor(reg::isFinishing);
        return reg;
    }

    /** Types the mobile, taps "send code" and returns the code the server texted to it. */
    private static String sendCode(Activity screen, String mobile) {
        type(screen, R.id.et_mobile_phone, mobile);
        click(screen, R.id.tv_sendverificationcode);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Only called once the sent toast is shown, so a code exists for this mobile.
        return server.lastCode(mobile);
    }

    /**
     * Returns without waiting for the reply; each caller waits on the toast or on `isFinishing` it
     * expects.
     */
    private static WXEntryActivity login(String mobile, String password) {
        WXEntryActivity login = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        type(login, R.id.et_mobile_phone, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        return login;
    }

    /** Taps the WeChat button, hands WeChat's answer to a new login screen; returns what that screen starts. */
    private static Intent weChat(WXEntryActivity login) {
        click(login, R.id.img_weixin);
        // The WeChat tap finishes the login screen and starts WeChat's answer from the application
        // context, so the intent is read from the application's shadow.
        assertTrue(login.isFinishing());
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXEntryActivity callback = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        waitFor(callback::isFinishing);
        // Null when the answer screen logs the user in without starting another screen.
        return shadowOf(callback).getNextStartedActivity();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String pref(String key) {
        // Null when the key is not stored, which the tests use to check logout and failed logins.
        return TotalFunction.ReadData(RuntimeEnvironment.getApplication(), key);
    }
}
