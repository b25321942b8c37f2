/*
 * Drives MainActivity under Robolectric against the AppTest server. The tests switch bottom tabs,
 * refresh a stored login with its version check and timed position upload, restart that upload
 * once the network returns, check that nothing runs after destroy, restart locating after a memory
 * trim, and send a later intent to the shop tab. They advance the main looper by explicit spans of
 * time so timed work runs, and they move the device by swapping the amap.lat system property.
 */
package hz.resfine.helpme_repair.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import hz.resfine.helpme_repair.AppTest;
import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.cart.CartFragment;
import hz.resfine.helpme_repair.activity.category.CatalogFragment;
import hz.resfine.helpme_repair.activity.collection.ChatFragment;
import hz.resfine.helpme_repair.activity.home.HomeFragment;
import hz.resfine.helpme_repair.utils.TotalFunction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class MainActivityTest extends AppTest {

    /**
     * Returns the first fragment in the manager's list that is added and not hidden, or null if
     * there is none. A tab that stays added but hidden does not count as shown.
     */
    private Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        assertTrue(shown(activity) instanceof HomeFragment);
        // Each tab id pairs with the fragment class at the same index. The last click returns to
        // the home tab shown at start.
        int[] tabs = {R.id.contacts_layout, R.id.chat_layout, R.id.news_layout, R.id.message_layout};
        Class<?>[] fragments = {CatalogFragment.class, ChatFragment.class, CartFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            // Idling the main looper lets the click's fragment transaction run before the shown
            // fragment is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(fragments[i].getSimpleName(), fragments[i].isInstance(shown(activity)));
        }
        // Five visits, home twice, leave four fragments: each tab's fragment is made once and
        // reused.
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void storedLoginIsRefreshedVersionCheckedAndPositionUploaded() {
        // The seeded server version of 1.1 is what makes the update dialog checked below appear.
        server.seed.getJSONObject("version").put("software_version", "1.1");
        TotalFunction.WriteData(RuntimeEnvironment.getApplication(), "USER_PHONE", "13800000001");
        TotalFunction.WriteData(RuntimeEnvironment.getApplication(), "USER_PWD", "e10adc3949ba59abbe56e057f20f883e");
        TotalFunction.WriteData(RuntimeEnvironment.getApplication(), "USER_ID", "1001");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The refreshed login counts as done once the shop id from the server is stored.
        waitFor(() -> "2001".equals(TotalFunction.ReadData(activity, "SHOP_ID")));
        assertEquals("13800000001", TotalFunction.ReadData(activity, "Mobile"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("有新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(TotalFunction.ReadData(activity, "LAT") != null);
        // Ten seconds of looper time let the timed position upload fire. waitFor then polls the
        // server until the position arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> server.users.get("1001").getString("position") != null);
        // The uploaded position is the stored LAT and LON joined by a comma, so 30.27 and 120.15
        // give 30.27,120.15.
        assertEquals(TotalFunction.ReadData(activity, "LAT") + "," + TotalFunction.ReadData(activity, "LON"),
                server.users.get("1001").getString("position"));
    }

    @Test
    public void positionUploadStartsAgainWhenTheNetworkIsBack() throws Exception {
        // With the position cleared, the final check can only pass on an upload made during this
        // test.
        server.users.get("1001").remove("position");
        TotalFunction.WriteData(RuntimeEnvironment.getApplication(), "USER_ID", "1001");
        offline(() -> { // the requests fail and the upload loop stops
            Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        });
        // Three 6 s steps, each followed by settle, give 18 s of looper time with the network back
        // for the upload loop to start again and reach the server.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            settle();
        }
        assertTrue(server.users.get("1001").getString("position") != null);
    }

    /** The device moves to the given latitude while the looper runs the given step. */
    private static void movedWhile(String lat, Runnable step) {
        // The earlier value is kept so the finally block can restore it, or clear the property
        // when none was set, even if the step throws.
        String was = System.getProperty("amap.lat");
        System.setProperty("amap.lat", lat);
        try {
            step.run();
        } finally {
            if (was == null) System.clearProperty("amap.lat"); else System.setProperty("amap.lat", was);
        }
    }

    @Test
    public void destroyedScreenStopsLocatingAndUploading() {
        server.users.get("1001").remove("position");
        TotalFunction.WriteData(RuntimeEnvironment.getApplication(), "USER_ID", "1001");
        // The screen goes through pause, stop and destroy before any time passes, so nothing after
        // this may locate or upload.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        movedWhile("31.5", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            settle();
        });
        // Had a location been taken after destroy, LAT would read 31.5; had one been uploaded, the
        // server position would be set.
        assertTrue(!"31.5".equals(TotalFunction.ReadData(RuntimeEnvironment.getApplication(), "LAT")));
        assertEquals(null, server.users.get("1001").getString("position"));
    }

    @Test
    public void locatingStartsAgainWhenTheScreenComesBackAfterMemoryWasTrimmed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
        // The trim arrives while the screen is stopped. A new location, at the moved latitude, is
        // expected only after restart and resume.
        controller.get().onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        movedWhile("31.5", () -> {
            controller.restart().resume();
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertEquals("31.5", TotalFunction.ReadData(controller.get(), "LAT"));
    }

    @Test
    public void laterIntentOpensTheShopTabOnAReusedActivity() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("message1", 1).putExtra("orderindex", "2")).setup();
        waitFor(() -> true);
        // The activity is paused before newIntent, as the framework pauses a running activity
        // before it delivers a new intent.
        controller.pause();
        controller.newIntent(new Intent().putExtra("message1", 2).putExtra("businessindex", "0"));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(controller.get()) instanceof ChatFragment);
        // The index comes from the later intent's businessindex, not from the first intent's
        // extras.
        assertEquals("0", controller.get().myBusinessIndex);
    }
}
