/*
 * Robolectric tests that walk a user through the home tab, a category's service page, the map
 * address picker and the shop list, checking views, started intents and the orders the shared fake
 * `server` ends up holding. Each test builds an activity, clicks views, takes the next started
 * intent from the shadow and builds the following activity from it, so extras pass from screen to
 * screen as they would on a device. `newUserAtAPosition` fixes the map position that the distance
 * text, the title url and the parsed address depend on. Tests that add to or remove from `server`
 * data put it back, so later tests see the seeded shops and categories.
 */
package hz.resfine.helpme_repair.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import hz.resfine.helpme_repair.AppTest;
import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.MainActivity;
import hz.resfine.helpme_repair.activity.home.City.MapViewSelectLocationActivityDemo;
import hz.resfine.helpme_repair.utils.TotalFunction;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Home tab and placing an order from a category. */
public class HomeOrderTest extends AppTest {

    /**
     * Runs before each test. These four properties are the position the map reports, and values
     * derived from them are checked later: the shop distance and the title url.
     */
    @Before
    public void newUserAtAPosition() {
        System.setProperty("amap.lat", "30.2790");
        System.setProperty("amap.lon", "120.1590");
        System.setProperty("amap.city", "杭州市");
        System.setProperty("amap.address", "浙江省杭州市西湖区文三路90号");
    }

    /**
     * Declaring the result as `T` lets callers assign the view to any `View` subtype without a
     * cast. A wrong type fails with a ClassCastException at the assignment.
     */
    private static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void homeShowsCategoriesBannerNoticesAndNearbyShops() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView shops = view(main, R.id.home_listView);
        // The shop list only counts as ready once its adapter has at least one row, so every later
        // read of row 0 waits on this.
        waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 0);
        assertEquals("杭州市", ((TextView) view(main, R.id.btn_left)).getText().toString());
        RadioGroup tabs = view(main, R.id.rgChanne3);
        // Four category tabs are expected, and the first tab's label names the first category.
        assertEquals(4, tabs.getChildCount());
        assertEquals("家电维修", ((TextView) tabs.getChildAt(0)).getText().toString());
        // The first page of the category pager is a GridView, and its adapter holds four category
        // icons.
        GridView grid = (GridView) ((ViewPager) view(main, R.id.index_home_viewpager)).getChildAt(0);
        assertEquals(4, grid.getAdapter().getCount());
        // The banner's ViewPager sits as the first child of the top view, and two banner pages are
        // expected.
        ViewPager banner = (ViewPager) ((ViewGroup) view(main, R.id.icv_topView)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        waitFor(() -> ((TextView) view(main, R.id.tv_scroll_banner_notice)).getText().length() > 0);
        assertEquals("平台上线，欢迎使用", ((TextView) view(main, R.id.tv_scroll_banner_notice)).getText().toString());
        // the seeded shop, about 140 m from the given position
        View row = shops.getAdapter().getView(0, null, shops);
        assertEquals("张师傅家电维修", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The pattern needs three whole digits starting with 1 and exactly two decimals. For
        // example, "140.23米" passes, while "99.50米" or "140.2米" fail, which holds the distance
        // between 100 and 199.99 metres.
        assertTrue(((TextView) row.findViewById(R.id.tv_distance)).getText().toString().matches("1\\d\\d\\.\\d\\d米"));
        // Clicking row 0 starts the shop details screen. Building that screen from the very same
        // intent proves the extras it carries are enough to show the shop's name and its single
        // album image.
        shops.performItemClick(row, 0, 0);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(MerchantInformationActivity.class.getName(), details.getComponent().getClassName());
        MerchantInformationActivity info = Robolectric.buildActivity(MerchantInformationActivity.class, details).setup().get();
        assertEquals("张师傅家电维修", ((TextView) view(info, R.id.tv_shop_name)).getText().toString());
        assertEquals(1, ((ViewGroup) view(info, R.id.ll_album)).getChildCount());
        assertEquals(4, ((ViewGroup) view(main, R.id.index_home_viewpager2)).getChildCount());
        view(main, R.id.tv_title).performClick();
        // The position's "30.2790" and "120.1590" must appear as 30.279 and 120.159, longitude
        // first, so the url check expects the trimmed numbers.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").contains("/user_longitude/120.159/user_latitud/30.279.html"));
        view(main, R.id.notic_more).performClick();
        assertEquals("公告", shadowOf(main).getNextStartedActivity().getStringExtra("title"));
        // a category with no shop shows the empty view
        tabs.check(2);
        waitFor(() -> shops.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, view(main, R.id.rl_no_data).getVisibility());
    }

    @Test
    public void orderFromACategoryIsHeldByTheServer() {
        // The user is added to the server before any screen starts. The user id is only written to
        // preferences after the category grid has loaded, and before the category tap, so the
        // order is placed as this user.
        JSONObject user = new JSONObject();
        user.put("userid", "7001");
        user.put("mobile", "13900000009");
        user.put("nickname", "新用户");
        server.users.put("7001", user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) ((ViewPager) view(main, R.id.index_home_viewpager)).getChildAt(0);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        TotalFunction.WriteData(main, "USER_ID", "7001");
        // Tapping the first category's icon starts the category details screen, which is then
        // built from that intent.
        grid.getChildAt(0).findViewById(R.id.index_home_iv_navsort).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ClassificationDetailsActivity details = Robolectric.buildActivity(ClassificationDetailsActivity.class, open).setup().get();
        HomeServiceProjectFragment2 page = firstPage(details);
        GridView items = page.getView().findViewById(R.id.gridview);
        // Exactly three service items must load for the first category before one is chosen.
        waitFor(() -> items.getAdapter() != null && items.getChildCount() == 3);
        assertEquals("空调维修", ((TextView) items.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        items.performItemClick(items.getChildAt(0), 0, 0);
        // Choosing an item makes the footer with the address, remark and order button visible.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ll_foot_layout).getVisibility());

        // the address comes from the map picker
        page.getView().findViewById(R.id.rl_adress).performClick();
        // The address row starts the map picker for a result. The picker is built from that
        // request so its result can be routed back.
        ShadowActivity.IntentForResult pick = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(MapViewSelectLocationActivityDemo.class.getName(), pick.intent.getComponent().getClassName());
        MapViewSelectLocationActivityDemo map = Robolectric.buildActivity(MapViewSelectLocationActivityDemo.class, pick.intent).setup().get();
        // Lets the map finish its pending work so the single marker for the given position is
        // placed.
        settle();
        assertEquals(1, ((com.amap.api.maps.MapView) view(map, R.id.map)).getMap().getMapScreenMarkers().size());
        view(map, R.id.tv_sure).performClick();
        // Hands the picker's result code and intent back to the details screen, which fills the
        // address field from it.
        shadowOf(details).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("浙江省杭州市西湖区文三路90号", ((TextView) page.getView().findViewById(R.id.et_map)).getText().toString());
        ((EditText) page.getView().findViewById(R.id.et_map2)).setText("空调不制冷");
        // With an item, an address and a remark, the order button moves on to the shop list
        // instead of showing a toast.
        page.getView().findViewById(R.id.tv_determine_order).performClick();

        Intent list = shadowOf(details).getNextStartedActivity();
        MerchantlistActivity shops = Robolectric.buildActivity(MerchantlistActivity.class, list).setup().get();
        ListView rows = view(shops, R.id.listview);
        // Exactly one shop is offered for the chosen item. Submitting to it shows the reservation
        // panel and finishes the details screen.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        view(shops, R.id.tv_submit).performClick();
        waitFor(() -> view(shops, R.id.ll_reservationorder).getVisibility() == View.VISIBLE);
        assertTrue(details.isFinishing());
        // Takes the first order the server holds and checks every field sent. Province, city and
        // area are the parts of the picked address.
        JSONObject order = server.orders.values().iterator().next();
        assertEquals("7001", order.getString("userid"));
        assertEquals("11", order.getString("productid"));
        assertEquals("1", order.getString("servicesitem"));
        assertEquals("浙江省", order.getString("province"));
        assertEquals("杭州市", order.getString("city"));
        assertEquals("西湖区", order.getString("area"));
        assertEquals("浙江省杭州市西湖区文三路90号", order.getString("addressname"));
        assertEquals("空调不制冷", order.getString("weixiuremark"));
        assertEquals("待接单", order.getString("handlestatus"));
        // The view-orders button opens the order list with `message1` set to 1 and the first order
        // tab index "0".
        view(shops, R.id.tv_vieworders).performClick();
        Intent orders = shadowOf(shops).getNextStartedActivity();
        assertEquals(1, orders.getIntExtra("message1", 0));
        assertEquals("0", orders.getStringExtra("orderindex"));
    }

    @Test
    public void shopListLoadsMoreWithoutRepeatingRows() {
        // Adds twelve copies of the seeded shop with ids 3001 to 3012 under service item 3. This
        // gives enough rows for two pages.
        for (int i = 1; i <= 12; i++) {
            JSONObject shop = server.shops.get("2001").clone();
            shop.put("shopid", String.valueOf(3000 + i));
            shop.put("servicesitem", "3");
            server.shops.put(shop.getString("shopid"), shop);
        }
        MerchantlistActivity shops = Robolectric.buildActivity(MerchantlistActivity.class, new Intent()
                .putExtra("lat", 30.279).putExtra("lon", 120.159).putExtra("servicesitem", "3")).setup().visible().get();
        ListView rows = view(shops, R.id.listview);
        // The first page holds ten rows.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10);
        // Selecting row 9, the last loaded one, scrolls to the bottom so the pull-up asks for the
        // next page.
        rows.setSelection(9);
        settle();
        pullUp(view(shops, R.id.myswipeLayout));
        waitFor(() -> rows.getAdapter().getCount() >= 12);
        // Ten plus the two remaining shops is 12. A page repeated or appended twice would give 20
        // or more, so the exact count checks that no rows repeat.
        assertEquals(12, rows.getAdapter().getCount());
        // Removes the added shops so other tests see the seeded list.
        for (int i = 1; i <= 12; i++) server.shops.remove(String.valueOf(3000 + i));
    }

    @Test
    public void orderWithoutAddressAsksForOne() {
        // `productId` "0" picks the category screen, and `state` 1 picks its second tab.
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ClassificationDetailsActivity.class)
                .putExtra("productId", "0").putExtra("state", 1);
        ClassificationDetailsActivity details = Robolectric.buildActivity(ClassificationDetailsActivity.class, open).setup().get();
        RadioGroup tabs = view(details, R.id.rgChanne3);
        // Both the four tabs and the pager moving to item 1 are needed before the checked tab id
        // can be read.
        waitFor(() -> tabs.getChildCount() == 4 && ((ViewPager) view(details, R.id.vpChannelList3)).getCurrentItem() == 1);
        assertEquals(1, tabs.getCheckedRadioButtonId());
        HomeServiceProjectFragment2 page = firstPage(details);
        GridView items = page.getView().findViewById(R.id.gridview);
        waitFor(() -> items.getChildCount() > 0);
        items.performItemClick(items.getChildAt(0), 0, 0);
        // No address was picked, so the order button only shows a toast and starts nothing.
        page.getView().findViewById(R.id.tv_determine_order).performClick();
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void categoryScreenWithoutCategoriesOpensWithoutTabs() {
        com.alibaba.fastjson.JSONArray categories = server.seed.getJSONArray("categories");
        // Copies the list before removing, so the finally block can restore every category for
        // later tests.
        java.util.List<Object> all = new java.util.ArrayList<>(categories);
        categories.removeIf(c -> "0".equals(((JSONObject) c).getString("cid"))); // the server has no category
        try {
            Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ClassificationDetailsActivity.class)
                    .putExtra("productId", "0").putExtra("state", 1);
            ClassificationDetailsActivity details = Robolectric.buildActivity(ClassificationDetailsActivity.class, open).setup().get();
            settle();
            // With no categories, no tab is added, and the loading dialog must not be left on
            // screen.
            assertEquals(0, ((RadioGroup) view(details, R.id.rgChanne3)).getChildCount());
            assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } finally {
            categories.clear();
            categories.addAll(all);
        }
    }

    /** The page of the tab shown. */
    private static HomeServiceProjectFragment2 firstPage(ClassificationDetailsActivity details) {
        // Waits until the pager has an adapter and at least one page view. A ViewPager also keeps
        // neighbouring pages alive, so being attached alone does not single out the current one.
        ViewPager pager = details.findViewById(R.id.vpChannelList3);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        int current = pager.getCurrentItem();
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            // The first fragment of this type with a view whose user-visible hint is true is the
            // page on screen. `current` only serves the failure message.
            if (f instanceof HomeServiceProjectFragment2 && f.getView() != null && f.getUserVisibleHint()) {
                return (HomeServiceProjectFragment2) f;
            }
        }
        throw new AssertionError("no page " + current);
    }
}
