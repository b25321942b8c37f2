package hz.resfine.helpme_repair;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import hz.resfine.helpme_repair.activity.BaseActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import repairserver.RepairServer;

/**
 * Base of the app's tests: the server replacement on a free loopback port, reached as the app
 * reaches it, through the JVM's proxy settings (https for the server and WeChat's sign-in, http for the avatar).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS on both sides of the https calls
public abstract class AppTest {

    protected static RepairServer server;

    @BeforeClass
    public static void startServer() {
        server = RepairServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tlsPort()));
        System.setProperty("javax.net.ssl.trustStore", server.trustStore());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Posts a form to the server as another party does (the other side's app, a web page's form): fields to a path
     * under index.php/, or to a page's whole address through the proxy, as the web screen loads it. Returns the JSON
     * reply (empty for a page).
     */
    public static JSONObject post(String path, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path
                    : "http://127.0.0.1:" + server.port() + "/index.php/" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            String text = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The code the server texts to a mobile when asked (SendRegCode), as its owner reads it off the phone. */
    public static String smsCode(String mobile) {
        post("APIService/UserApi/SendRegCode", "mobile", mobile, "type", "注册");
        return server.lastCode(mobile);
    }

    /** The user sets a payment password on its page, then pays the order from his balance on the pay page. */
    public static void payFromBalance(String userid, String orderno) {
        post("home/userinfo/updateUserzhifupwd/userid/" + userid + ".html", "zhifupwd", "246802");
        post("home/Order/showPayOrder/orderno/" + orderno + ".html", "zhifupwd", "246802");
    }

    /** A finger drawn up at the end of a list: load more. */
    public static void pullUp(View v) {
        long t = System.currentTimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    /** The list scrolled to its end and pulled up: load more; its answer is handed to the screen. */
    public static void loadMore(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        settle();
        pullUp((View) list.getParent());
        settle();
    }

    /**
     * Refresh, as the pull-down gesture ends it: the spinner shows, then the listener runs (Robolectric draws no
     * frames, so the spinner's animation that calls it never ends); its answer is handed to the screen.
     */
    public static void refresh(SwipeRefreshLayout swipe) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** Runs the step with the server out of reach (nothing listens on port 1) and lets its requests fail. */
    public static <T> T offline(Callable<T> step) throws Exception {
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", "1");
        try {
            T result = step.call();
            settle();
            return result;
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }

    public static void offline(Runnable step) throws Exception {
        offline(() -> {
            step.run();
            return null;
        });
    }

    /** Runs the main looper and the request thread until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
        }
    }

    /** Lets every request issued so far finish and hands their answers to the screens. */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            try {
                BaseActivity.REQUESTS.submit(() -> { }).get(15, TimeUnit.SECONDS);
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
