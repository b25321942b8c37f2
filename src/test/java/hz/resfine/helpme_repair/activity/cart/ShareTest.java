/*
 * Builds three-level referral chains on the AppTest server through its registration and order
 * APIs. It then checks the share screens for the users in the middle and at the top of a chain.
 * The checks cover the totals and links of the share menu, commission rows and shared orders
 * spread over four pager pages, tab highlighting, and paged loading that fails offline and
 * resumes. Each page is reached by moving the pager, letting pending work settle, and finding the
 * fragment that holds the wanted list.
 */
package hz.resfine.helpme_repair.activity.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;


import hz.resfine.helpme_repair.AppTest;
import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseWebActivity;
import hz.resfine.helpme_repair.activity.BaseWebActivity02;
import hz.resfine.helpme_repair.activity.cart.commission_statistics.CommissionActivity;
import hz.resfine.helpme_repair.activity.cart.shareorder.ShareOrderActivity;
import hz.resfine.helpme_repair.utils.MD5Util;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

/** 我的分享, 佣金统计 and 分享订单. */
public class ShareTest extends AppTest {

    /**
     * Registers with a hashed password and the SMS code the server issued for that mobile.
     * parentid names the referrer and is empty for a user nobody brought in. Returns the new
     * userid.
     */
    private static String register(String mobile, String parentid) throws Exception {
        return post("APIService/UserApi/RegAccount", "nickname", mobile, "mobile", mobile, "password", MD5Util.encrypt("123456"),
                "userkind", "直接注册", "parentid", parentid, "code", smsCode(mobile)).getJSONObject("data").getString("userid");
    }

    /**
     * Creates an order and takes it through grab, shop check and confirm for shop 2001, leaving it
     * accepted. Returns the order number.
     */
    private static String order(String userid) throws Exception {
        String no = post("APIService/OrderApi/AddOrder", "userid", userid, "productid", "11", "longitude", "120.16", "latitude", "30.28",
                "addressname", "文三路1号").getJSONObject("data").getString("orderno");
        post("APIService/OrderApi/AddGrabOrderInfo", "orderno", no, "shopid", "2001");
        post("APIService/OrderApi/OrderCheckShop", "orderno", no, "shopid", "2001");
        post("APIService/OrderApi/ConfirmOrder", "orderno", no, "shopid", "2001");
        return no;
    }

    /**
     * A brings in B, B brings in C (registered from the sharer's page, with parentid). C has one order
     * accepted by shop 2001 (已接单) and one repaired and paid from his balance (保修中). Returns {A, B}.
     */
    private static String[] sharedOrders() throws Exception {
        String a = register("13911110001", "");
        String b = register("13911110002", a);
        String c = register("13911110003", b);
        String no = order(c);
        // The first order gets one detail line priced 100 with a warranty policy and is then
        // submitted.
        post("APIService/OrderApi/AddOrderdetail", "orderno", no, "userid", "1001", "product", "压缩机", "amount", "1", "price", "100",
                "baoxiupolicy", "1");
        post("APIService/OrderApi/SubmitOrder", "orderno", no);
        // C's balance is set to 100.00 just before paying, so it covers the 100 price.
        server.users.get(c).put("amountbalance3", "100.00");
        payFromBalance(c, no);
        order(c);
        return new String[]{a, b};
    }

    private static void login(String userid) {
        // Screens opened afterwards read this stored user id as the current user.
        TotalFunction.WriteData(RuntimeEnvironment.getApplication(), "USER_ID", userid);
    }

    /** The list of the pager's page i, once its first answers are shown. */
    private static ListView page(FragmentActivity activity, int i, int listId) {
        ((ViewPager) activity.findViewById(R.id.myViewPager)).setCurrentItem(i);
        settle();
        // The fragment is found by the list id in its view rather than by position. get throws if
        // no page holding that list has a view yet.
        Fragment f = activity.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x.getView() != null && x.getView().findViewById(listId) != null).findFirst().get();
        return (ListView) f.getView().findViewById(listId);
    }

    private static String rowText(ListView list, int row, int id) {
        // Builds a fresh row view from the adapter instead of reading the on-screen child.
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Page i of the pager shows the first 12 of its 13 rows. Without network a load-more and a refresh fail, stop
     * spinning and keep the rows; with the network back the load-mores bring the 13th row once.
     */
    private static void failThenLoad(FragmentActivity activity, int i, int listId) throws Exception {
        ListView list = page(activity, i, listId);
        assertEquals(12, list.getAdapter().getCount());
        offline(() -> loadMore(list));
        assertEquals(12, list.getAdapter().getCount()); // no loading row left
        loadMore(list);
        assertEquals(13, list.getAdapter().getCount());
        loadMore(list); // an empty page: no row comes twice
        assertEquals(13, list.getAdapter().getCount());
        offline(() -> refresh((SwipeRefreshLayout) list.getParent()));
        assertFalse(((SwipeRefreshLayout) list.getParent()).isRefreshing());
        // The failed refresh leaves paging where it was, so a load-more still gives 13 rows.
        loadMore(list);
        assertEquals(13, list.getAdapter().getCount());
    }

    @Test
    public void failedLoadsStopAndTheirPageIsAskedAgain() throws Exception {
        // A brings in B and B brings in C. C's 13 orders give each page one row more than a first
        // load shows.
        String a = register("13911110011", ""), b = register("13911110012", a), c = register("13911110013", b);
        for (int n = 0; n < 13; n++) {
            post("APIService/OrderApi/AddOrder", "userid", c, "productid", "11", "longitude", "120.16", "latitude", "30.28",
                    "addressname", "文三路1号");
        }
        login(b);
        // List ids, commission status codes and order states are paired by pager index.
        int[] ids = {R.id.order_page1list, R.id.order_page2list, R.id.order_page3list, R.id.order_page4list};
        String[] commission = {"01", "01", "02", "03"}, order = {"待接单", "已接单", "保修中", "已完成"};
        for (int i = 0; i < 4; i++) {
            // Every commission row of B gets page i's status code, so all of them belong on that
            // page.
            for (Map<String, Object> x : server.commissions) if (b.equals(x.get("userid"))) x.put("status", commission[i]);
            // A new screen is built for each page, so each failThenLoad starts from a first load.
            failThenLoad(Robolectric.buildActivity(CommissionActivity.class).setup().get(), i, ids[i]);
            for (Map<String, Object> o : server.orders.values()) {
                if (c.equals(o.get("userid"))) {
                    o.put("handlestatus", order[i]);
                    // Each order of C also gets a warranty end date far in the future before the
                    // shared-order screen loads page i.
                    o.put("endbaoxiudate", "2999-01-01 00:00:00");
                }
            }
            failThenLoad(Robolectric.buildActivity(ShareOrderActivity.class).setup().get(), i, ids[i]);
        }
    }

    @Test
    public void myShareShowsTotalsAndOpensItsPages() {
        // Income is the sum of the two stored values: 1.5 withdrawn plus 5 available gives 6.5.
        // The 5 shows as 5.0 because it is formatted as a double.
        TotalFunction.WriteData(RuntimeEnvironment.getApplication(), "leijitixianyj", "1.5");
        TotalFunction.WriteData(RuntimeEnvironment.getApplication(), "amountbalance2", "5");
        MyShareActivity a = Robolectric.buildActivity(MyShareActivity.class).setup().get();
        assertEquals("¥ 6.5", ((TextView) a.findViewById(R.id.tv_commission_income)).getText().toString());
        assertEquals("¥ 1.5", ((TextView) a.findViewById(R.id.tv_present_commission)).getText().toString());
        assertEquals("¥ 5.0", ((TextView) a.findViewById(R.id.tv_available_commission)).getText().toString());

        a.findViewById(R.id.rl_commission_statistics).performClick();
        // The statistics and shared-order entries open without any login check.
        assertEquals(CommissionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.rl_share_order).performClick();
        assertEquals(ShareOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Not logged in: members and withdrawal ask for login first.
        a.findViewById(R.id.rl_mymembership).performClick();
        assertEquals(WXEntryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tv_withdrawals).performClick();
        assertEquals(WXEntryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // With a user id stored, the same two rows open web pages whose URLs end with that id.
        login("1001");
        a.findViewById(R.id.rl_mymembership).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseWebActivity02.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/home/Memberinfo/index/userid/1001.html"));
        a.findViewById(R.id.tv_withdrawals).performClick();
        web = shadowOf(a).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("佣金提现", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/home/Mybankcard/index/userid/1001/isshangpu/2.html"));
    }

    @Test
    public void ordersOfSharedUsersShowInCommissionsAndSharedOrders() throws Exception {
        String[] ab = sharedOrders();
        login(ab[1]);
        CommissionActivity ca = Robolectric.buildActivity(CommissionActivity.class).setup().get();
        assertEquals("佣金统计", ((TextView) ca.findViewById(R.id.tv_head_title)).getText().toString());
        // Logged in as B, page 0 lists both of C's orders.
        assertEquals(2, page(ca, 0, R.id.order_page1list).getAdapter().getCount());
        // Clicking the third tab highlights it. page() then moves the pager itself.
        ca.findViewById(R.id.tv_tab2).performClick();
        ListView settled = page(ca, 2, R.id.order_page3list);
        assertEquals(1, settled.getAdapter().getCount());
        assertEquals("5.00", rowText(settled, 0, R.id.tv_amount_money));
        // The selected tab turns orange, and the others stay black.
        assertEquals(0xFFFF8C00, ((TextView) ca.findViewById(R.id.tv_tab2)).getCurrentTextColor());
        assertEquals(0xFF000000, ((TextView) ca.findViewById(R.id.tv_tab0)).getCurrentTextColor());
        View line = ca.findViewById(R.id.line_tab);
        // One second of looper time lets pending UI work run before the indicator's width and
        // offset are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The indicator is a quarter of the screen wide and sits at tab index 2, two widths from
        // the left, within 1 px. On a 480 px screen that is 120 wide, moved 240.
        assertEquals(ca.getResources().getDisplayMetrics().widthPixels / 4, line.getLayoutParams().width);
        assertEquals(2 * line.getLayoutParams().width, line.getTranslationX(), 1);
        ListView pending = page(ca, 1, R.id.order_page2list);
        assertEquals(1, pending.getAdapter().getCount());
        // The accepted order's row shows 0.00, while the paid one above shows 5.00 on the 100
        // paid.
        assertEquals("0.00", rowText(pending, 0, R.id.tv_amount_money));

        // B brought in C: first-level shares, in 全部, 待维修 (已接单) and 保修中.
        ShareOrderActivity sb = Robolectric.buildActivity(ShareOrderActivity.class).setup().get();
        ListView all = page(sb, 0, R.id.order_page1list);
        assertEquals(2, all.getAdapter().getCount());
        // B sees C's orders as first-level shares.
        assertEquals("一级分享", rowText(all, 0, R.id.tv_distribution_grade));
        ListView accepted = page(sb, 1, R.id.order_page2list);
        assertEquals(1, accepted.getAdapter().getCount());
        assertEquals("已接单", rowText(accepted, 0, R.id.tv_order_status));

        // A brought in B: C's orders are second-level shares; source 1 has nothing for 保修中.
        login(ab[0]);
        ShareOrderActivity sa = Robolectric.buildActivity(ShareOrderActivity.class).setup().get();
        ListView warranty = page(sa, 2, R.id.order_page3list);
        assertEquals(1, warranty.getAdapter().getCount());
        assertEquals("二级分享", rowText(warranty, 0, R.id.tv_distribution_grade));
        assertEquals("保修中", rowText(warranty, 0, R.id.tv_order_status));
        // A refresh answered with second-level shares only hides the empty notice.
        for (int i = 2; i >= 0; i -= 2) {
            ListView list = page(sa, i, i == 0 ? R.id.order_page1list : R.id.order_page3list);
            refresh((SwipeRefreshLayout) list.getParent());
            // The empty notice is looked up two levels above the list, in the page's own layout.
            assertEquals(View.GONE, ((View) list.getParent().getParent()).findViewById(R.id.rl_order_empty).getVisibility());
        }
        CommissionActivity caA = Robolectric.buildActivity(CommissionActivity.class).setup().get();
        // A's settled commission on the same 100 payment is 2.00, against B's 5.00.
        assertEquals("2.00", rowText(page(caA, 2, R.id.order_page3list), 0, R.id.tv_amount_money));
    }

    @Test
    public void noSharesShowNothing() throws Exception {
        // A fresh user that nobody was brought in by has no shares and no commissions.
        login(register("13911110009", ""));
        ShareOrderActivity s = Robolectric.buildActivity(ShareOrderActivity.class).setup().get();
        int[] ids = {R.id.order_page1list, R.id.order_page2list, R.id.order_page3list, R.id.order_page4list};
        for (int i = 0; i < 4; i++) {
            ListView list = page(s, i, ids[i]);
            // An empty page may have no adapter at all, so both forms count as empty.
            assertTrue(list.getAdapter() == null || list.getAdapter().getCount() == 0);
        }
        CommissionActivity c = Robolectric.buildActivity(CommissionActivity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            ListView list = page(c, i, ids[i]);
            assertTrue(list.getAdapter() == null || list.getAdapter().getCount() == 0);
            // The commission screen also shows its empty notice on every page.
            assertEquals(View.VISIBLE, ((View) list.getParent().getParent()).findViewById(R.id.rl_order_empty).getVisibility());
        }
    }
}
