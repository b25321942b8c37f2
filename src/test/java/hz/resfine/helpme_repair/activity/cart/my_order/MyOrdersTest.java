/*
 * Tests the customer's order screens under Robolectric against the base class's server, whose
 * users, orders, messages and payments maps the tests both seed and inspect. Before each test a
 * new user is registered, and its id and a location are stored in app data. The helpers order,
 * picked, accepted, billed and paid each build on the one before by posting the next order API
 * call, so a test can start with an order at the stage it needs. openTab then builds MainActivity
 * on tab 1 at a chosen page, and tests tap row buttons, confirm dialogs, wait for list counts and
 * read the intents the screen started.
 */
package hz.resfine.helpme_repair.activity.cart.my_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import hz.resfine.helpme_repair.AppTest;
import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.MainActivity;
import hz.resfine.helpme_repair.activity.cart.Robbedlist_MerchantlistActivity;
import hz.resfine.helpme_repair.utils.TotalFunction;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;

import hz.resfine.helpme_repair.activity.BaseWebActivity;
import hz.resfine.helpme_repair.activity.BaseWebActivity02;
import hz.resfine.helpme_repair.activity.collection.IdentityInformationActivity;
import hz.resfine.helpme_repair.activity.collection.IwantShopAcitivity;
import hz.resfine.helpme_repair.activity.MyObject;
import hz.resfine.helpme_repair.wxapi.WXPayEntryActivity;

import hz.resfine.helpme_repair.activity.cart.HistoricalOrderActivity;
import hz.resfine.helpme_repair.activity.cart.WxScanCodePay;
import hz.resfine.helpme_repair.widget.MySwipeRefreshLayout;

import com.tencent.mm.sdk.modelpay.PayResp;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;

import hz.resfine.helpme_repair.activity.category.CatalogFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.Date;

/** The user's orders: the five pages of tab 1, picking a grabbing shop, paying, reviewing, history. */
public class MyOrdersTest extends AppTest {

    /**
     * The shop id that every helper grabs, picks and confirms with; the chat test expects the
     * intent for this shop to name user1001, the account billed() posts the bill as.
     */
    private static final String SHOP = "2001";
    /**
     * Set in setup from the server's record; every order helper and payFromBalance act for this
     * user.
     */
    private String userid;
    /**
     * Replaced by each openTab, so list, tap and started act on the latest screen and need openTab
     * to have run first.
     */
    private MainActivity main;
    /**
     * Kept so a test can pause and resume the screen, which makes the shown page reload its first
     * page.
     */
    private ActivityController<MainActivity> ctl;

    @Before
    public void newUserWithAnOrder() {
        // The number grows with the user count, so each test registers a mobile not yet taken:
        // with 3 users already, "139" + 10000003 gives "13910000003".
        String mobile = "139" + (10000000 + server.users.size());
        // Registration needs the SMS code the server holds for that mobile; the password goes as
        // the hex string given.
        post("APIService/UserApi/RegAccount", "mobile", mobile, "password", "e14fcd72fc01736928c70c08a0328de5", "userkind", "直接注册",
                "code", smsCode(mobile));
        // The id is read from the server's record by mobile, not from the registration answer.
        userid = server.userByMobile(mobile).getString("userid");
        // With USER_ID stored, the activities built later load this user's orders.
        TotalFunction.WriteData(RuntimeEnvironment.getApplication(), "USER_ID", userid);
        // The stored location matches the coordinates order() posts.
        TotalFunction.WriteData(RuntimeEnvironment.getApplication(), "LON", "120.16");
        TotalFunction.WriteData(RuntimeEnvironment.getApplication(), "LAT", "30.28");
    }

    private String order() {
        // handleshopid "0" places the order with no shop chosen, so it appears on page 1 until a
        // shop grabs it and the user picks one.
        return post("APIService/OrderApi/AddOrder", "userid", userid, "handleenddate", "2030-01-01 10:00", "handleshopid", "0",
                "longitude", "120.16", "latitude", "30.28", "productid", "11", "addressname", "文三路1号")
                .getJSONObject("data").getString("orderno");
    }

    /** An order the shop grabbed and the user picked (orderOnTab1_grabbingShopShownAndPicked does it on screen): it waits for the shop. */
    private String picked() {
        String no = order();
        // The grab alone leaves the order on page 1; orderOnTab1_grabbingShopShownAndPicked stops
        // at this step.
        post("APIService/OrderApi/AddGrabOrderInfo", "orderno", no, "shopid", SHOP);
        // The pick moves the order to 待确认, the state that test asserts after picking on screen.
        post("APIService/OrderApi/OrderCheckShop", "userid", userid, "orderno", no, "shopid", SHOP);
        return no;
    }

    /** An order the user picked and the shop took. */
    private String accepted() {
        String no = picked();
        // The shop's confirmation moves the order to page 3, where the chat and abandon buttons
        // appear.
        post("APIService/OrderApi/ConfirmOrder", "orderno", no, "shopid", SHOP);
        return no;
    }

    /** The shop's bill (2 x 60.00, 7 days' warranty) sent to the user: the order waits for payment. */
    private String billed() {
        String no = accepted();
        // The detail is posted as user 1001 with one line of 2 × 60, which is why tab 4 shows
        // 120.00.
        post("APIService/OrderApi/BatchAddOrderdetail", "orderno", no, "userid", "1001",
                "detail", "[{\"product\":\"压缩机\",\"amount\":\"2\",\"unit\":\"个\",\"price\":\"60\",\"baoxiupolicy\":\"1\"}]");
        // Submitting after the detail is what puts the order on page 4, waiting for payment.
        post("APIService/OrderApi/SubmitOrder", "orderno", no);
        return no;
    }

    /** Paid from the balance on the pay page (tab4_billScanPayAndPayFromBalance goes there on screen): under warranty. */
    private String paid() {
        String no = billed();
        // The balance is set just before paying so the 120.00 bill can be covered.
        server.users.get(userid).put("amountbalance3", "500.00");
        payFromBalance(userid, no);
        return no;
    }

    private String started(String extra) {
        // Each call takes the next intent from the screen's queue, so it must follow the tap that
        // started the activity and reads one intent only.
        return shadowOf(main).getNextStartedActivity().getStringExtra(extra);
    }

    /**
     * Presses the positive button of the latest AlertDialog, the confirmation a row button or list
     * item opened.
     */
    private void confirmDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void waitRows(int listId, int n) {
        // The adapter is null until the first load, so both checks are needed; n may be 0 to wait
        // for a list to empty.
        waitFor(() -> list(listId).getAdapter() != null && list(listId).getAdapter().getCount() == n);
    }

    /** MainActivity on tab 1 at the given order page. */
    private void openTab(String page) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // message1 1 selects tab 1 and orderindex the page within it, "0" to "4".
        i.putExtra("message1", 1);
        i.putExtra("orderindex", page);
        // visible() lays the views out, so clicks and row binding work as on a device.
        ctl = Robolectric.buildActivity(MainActivity.class, i).setup().visible();
        main = ctl.get();
        // Lets the page's first load finish before the test looks at its list.
        settle();
    }

    private ListView list(int id) {
        return (ListView) main.findViewById(id);
    }

    /** A finger drawn down on a page at its top: the spinner shows, and the page refreshes when it has settled. */
    private static void pullDown(SwipeRefreshLayout v) {
        // All events share the down time t; the finger goes down at y 100 and moves in 50-pixel
        // steps from 150 to 900, 16 moves, then lifts.
        long t = System.currentTimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        for (int y = 150; y <= 900; y += 50) v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 900, 0));
        // The spinner must show before refresh(v) is called to finish the reload.
        assertTrue(v.isRefreshing());
        refresh(v);
    }


    /** Binds row 0 of a page's list and clicks one of its buttons, as a tap would. */
    private View tap(int listId, int button) {
        ListView lv = list(listId);
        // Binding position 0 with no recycled view runs the adapter's code for that row, so the
        // listeners it sets are the ones clicked.
        View row = lv.getAdapter().getView(0, null, lv);
        View b = row.findViewById(button);
        b.performClick();
        // The row is returned so a caller can read texts the click changed on it.
        return row;
    }

    /**
     * Only a grab is posted, so page 1 shows the order with a button for the shops that grabbed
     * it.
     */
    @Test
    public void orderOnTab1_grabbingShopShownAndPicked() {
        String no = order();
        post("APIService/OrderApi/AddGrabOrderInfo", "orderno", no, "shopid", SHOP);
        openTab("0");
        waitRows(R.id.order_page1list, 1);
        // Once page 1 has loaded, every message on the server to this user must be read.
        for (JSONObject m : server.messages) {
            if (m.getString("uid").equals(userid)) assertTrue("page 1 marks its messages read", m.getBooleanValue("read"));
        }
        View row = tap(R.id.order_page1list, R.id.tv_order_transfer_state);
        assertEquals("查看已抢商家", ((TextView) row.findViewById(R.id.tv_order_transfer_state)).getText().toString());
        Intent next = shadowOf(main).getNextStartedActivity();
        // The merchant list is opened with the order number as its Order_no extra.
        assertEquals(no, next.getStringExtra("Order_no"));

        // Built from the captured intent; the one grabbing shop gives one row.
        Robbedlist_MerchantlistActivity shops = Robolectric.buildActivity(Robbedlist_MerchantlistActivity.class, next).setup().get();
        ListView lv = (ListView) shops.findViewById(R.id.listview);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("张师傅家电维修", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.name)).getText().toString());
        // Clicking position 0 asks for confirmation; the positive button picks the shop and
        // finishes the list.
        lv.performItemClick(null, 0, 0);
        confirmDialog();
        waitFor(shops::isFinishing);
        assertEquals("选择成功", ShadowToast.getTextOfLatestToast());
        assertEquals("待确认", server.orders.get(no).getString("handlestatus"));
    }

    /**
     * Six orders against a first page of five: the sixth row after loading more must be a new
     * order number, not one repeated.
     */
    @Test
    public void tab1LoadsMoreWithoutRepeatingRows() {
        for (int i = 0; i < 6; i++) order();
        openTab("0");
        waitRows(R.id.order_page1list, 5);
        ListView lv = list(R.id.order_page1list);
        loadMore(lv);
        waitRows(R.id.order_page1list, 6);
        // A set keeps only distinct numbers, so a repeated row would leave fewer than 6.
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (int i = 0; i < 6; i++) {
            shown.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_order_number)).getText().toString());
        }
        assertEquals(6, shown.size());
    }

    @Test
    public void tab1LoadsMoreAgainAfterAnOfflineTryAndAfterACancel() throws Exception {
        // Seven orders give a first page of five and a second of two.
        for (int i = 0; i < 7; i++) order();
        openTab("0");
        waitRows(R.id.order_page1list, 5);
        ListView lv = list(R.id.order_page1list);
        // The load-more made offline fails; the next one must still ask for page 2 and reach all
        // 7.
        offline(() -> loadMore(lv));
        loadMore(lv);
        waitRows(R.id.order_page1list, 7);
        // Cancelling row 0 leaves six orders.
        tap(R.id.order_page1list, R.id.tv_abandon_myorder);
        confirmDialog();   // the page reloads its first five
        waitRows(R.id.order_page1list, 5);
        // After the reload, loading more asks for page 2 again and adds the sixth.
        loadMore(lv);
        waitRows(R.id.order_page1list, 6);
    }

    /**
     * Runs the same reload check on pages 2 to 5, one order maker, list id and page size per
     * index.
     */
    @Test
    public void tabs2to5LoadTheirSecondPageAgainAfterAResume() {
        List<Supplier<String>> make = Arrays.asList(this::picked, this::accepted, this::billed, this::paid);
        int[] lists = {R.id.order_page2list, R.id.order_page3list, R.id.order_page4list, R.id.order_page5list};
        // Page 2 loads ten orders a page, pages 3 to 5 five.
        int[] pageSize = {10, 5, 5, 5};
        for (int tab = 0; tab < 4; tab++) {
            int size = pageSize[tab];
            // The loop runs size + 1 times, one order more than a page: page 2 gets 11 picked
            // orders, shows 10, then 11 after loading more.
            for (int i = 0; i <= size; i++) make.get(tab).get();
            openTab(String.valueOf(tab + 1));
            // Each page shows only its own stage, so orders made for earlier tabs, held at other
            // stages, leave these counts unchanged.
            waitRows(lists[tab], size);
            loadMore(list(lists[tab]));
            waitRows(lists[tab], size + 1);
            ctl.pause().resume();   // back on the tabs: the page reloads its first page
            waitRows(lists[tab], size);
            // After the reload, loading more must fetch the second page again, not a page further
            // on.
            loadMore(list(lists[tab]));
            waitRows(lists[tab], size + 1);
        }
    }

    @Test
    public void tab3PollsAgainAfterAPullFollowingAFailedPoll() throws Exception {
        // One accepted order, so page 3 shows one row and starts its poll.
        accepted();
        openTab("2");
        waitRows(R.id.order_page3list, 1);
        offline(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)));   // the poll fails and stops
        // The list's parent is the page's SwipeRefreshLayout; the pull must start the poll again.
        pullDown((SwipeRefreshLayout) list(R.id.order_page3list).getParent());
        settle();
        accepted();   // the shop takes another order: page 3 is told by its next poll
        // One more second lets the restarted poll run and find the second accepted order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitRows(R.id.order_page3list, 2);
    }

    /**
     * For each of the five pages, the poll handler of the visible page must lose its pending
     * message when the screen is destroyed.
     */
    @Test
    public void theShownPageStopsPollingWhenTheScreenIsDestroyed() throws Exception {
        for (int page = 0; page < 5; page++) {
            openTab(String.valueOf(page));
            Fragment shown = null;
            // The order pages are child fragments of CatalogFragment; the one with the
            // user-visible hint is the page opened.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof CatalogFragment) {
                    for (Fragment p : f.getChildFragmentManager().getFragments()) if (p.getUserVisibleHint()) shown = p;
                }
            }
            // getField finds only public fields; the handler is read by reflection because the
            // test has no other way to reach it.
            Handler poll = (Handler) shown.getClass().getField("handler_timeCurrent").get(shown);
            // A pending message with what 0 means the next poll is scheduled.
            assertTrue(poll.hasMessages(0));
            // Full teardown, as when the screen is closed.
            ctl.pause().stop().destroy();
            assertFalse("page " + page, poll.hasMessages(0));
        }
    }

    @Test
    public void myOrdersFromTheMeTab() {
        String no = order();
        openTab("0");
        // news_layout switches to the Me tab, where user_linear_1 opens the orders screen.
        main.findViewById(R.id.news_layout).performClick();
        settle();
        main.findViewById(R.id.user_linear_1).performClick();
        // MyOrderActivity is built from the intent the tap started and must list the one order
        // placed.
        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ListView lv = (ListView) mine.findViewById(R.id.order_page1list);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        assertEquals(no, ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_order_number)).getText().toString());
        // img_left is the back button and finishes the screen.
        mine.findViewById(R.id.img_left).performClick();
        assertTrue(mine.isFinishing());
    }

    @Test
    public void abandonOnTab1() {
        String no = order();
        openTab("0");
        waitRows(R.id.order_page1list, 1);
        // Confirming the cancel empties page 1 and marks the order 已取消 on the server.
        tap(R.id.order_page1list, R.id.tv_abandon_myorder);
        confirmDialog();
        waitRows(R.id.order_page1list, 0);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已取消", server.orders.get(no).getString("handlestatus"));
    }

    @Test
    public void tab3_hurryDelayEstimateChatAndGiveUp() {
        // An accepted order sits on page 3; its earlier grab left a message counted on page 1.
        String no = accepted();
        openTab("2");
        waitRows(R.id.order_page3list, 1);
        // page 3 marks its own messages read; the grab message still counts on page 1's badge
        waitFor(() -> main.findViewById(R.id.tv_num0).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_num0)).getText().toString());
        // Page 3 has marked its own messages read, so its badge is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tv_num2).getVisibility());
        // Hurrying the shop raises cuidancount on the server by one, from none to 1.
        tap(R.id.order_page3list, R.id.tv_myorder_reminder);
        settle();
        assertEquals("1", server.orders.get(no).getString("cuidancount"));

        tap(R.id.order_page3list, R.id.tv_myorder_delayed);
        // The date dialog is confirmed with the date it starts on, which is today.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_choose_sure).performClick();
        settle();
        assertEquals("时间延长", ShadowToast.getTextOfLatestToast());
        // Formatted in the JVM's default time zone, as the assertion compares with the stored
        // date's first ten characters.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(server.orders.get(no).getString("handleenddate").startsWith(today));

        // The estimate button opens a web page whose url ends with the order's estimate path.
        tap(R.id.order_page3list, R.id.tv_estimated_time);
        assertTrue(started("url").endsWith("/home/Order/showEstimateByUser/orderno/" + no + ".html"));
        tap(R.id.order_page3list, R.id.tv_myorder_chat);
        // The chat intent names the shop and its chat identity.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("张师傅家电维修", chat.getStringExtra("name"));
        assertEquals("user1001", chat.getStringExtra("identify"));

        // Giving up, once confirmed, marks the order 已放弃 and opens the review page for it.
        tap(R.id.order_page3list, R.id.tv_abandon_order);
        confirmDialog();
        settle();
        assertEquals("已放弃", server.orders.get(no).getString("handlestatus"));
        assertTrue(started("url").endsWith("/home/Mycomment/index/orderno/" + no + ".html"));
    }

    @Test
    public void tab4_billScanPayAndPayFromBalance() {
        // A billed order sits on page 4.
        String no = billed();
        openTab("3");
        waitRows(R.id.order_page4list, 1);
        // The state button opens the order's web page; the row shows the bill's total, 2 × 60.00 =
        // 120.00.
        View row = tap(R.id.order_page4list, R.id.tv_order_transfer_state);
        assertEquals("120.00", ((TextView) row.findViewById(R.id.tv_maintenance_amount)).getText().toString());
        assertTrue(started("url").endsWith("/home/order/index/orderno/" + no + ".html"));

        // The scan-pay screen loads a QR image for the bill, and the server records a payment
        // still unpaid.
        tap(R.id.order_page4list, R.id.tv_look_for_pay);
        WxScanCodePay scan = Robolectric.buildActivity(WxScanCodePay.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> ((ImageView) scan.findViewById(R.id.iv_code)).getDrawable() != null);
        assertEquals("¥ 120.00 元", ((TextView) scan.findViewById(R.id.tv_amount_money)).getText().toString());
        assertEquals("unpaid", server.payments.get(server.payments.size() - 1).getString("status"));

        // 立即付款 opens the pay page; with no payment password yet its 余额支付 opens the page that sets one, then the
        // password is typed in its form; back on the tabs the order has moved to page 5
        tap(R.id.order_page4list, R.id.tv_immediate_payment);
        // The 立即付款 tap started the pay page; its url is checked in full.
        Intent pay = shadowOf(main).getNextStartedActivity();
        String payPage = pay.getStringExtra("url");
        assertEquals("https://admin.repair-service.example/index.php/home/Order/showPayOrder/orderno/" + no + ".html", payPage);
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class, pay).setup().get();
        // Called as the page's script would call the bridge; it starts a page that sets the
        // payment password.
        new MyObject(web).setBalancePassword("请设置支付密码");
        // Posting that page's url with zhifupwd stores the password.
        post(shadowOf(web).getNextStartedActivity().getStringExtra("url"), "zhifupwd", "246802");
        // The balance is set after the password so the pay post can cover the 120.00.
        server.users.get(userid).put("amountbalance3", "500.00");
        post(payPage, "zhifupwd", "246802");
        // Resuming makes page 4 reload, and the paid order has left it.
        ctl.pause().resume();
        waitRows(R.id.order_page4list, 0);
        ((ViewPager) main.findViewById(R.id.myViewPager)).setCurrentItem(4);
        // Page 5, index 4 of the pager, must now show the paid order.
        waitRows(R.id.order_page5list, 1);
    }

    @Test
    public void tab5_reviewThenHistory() {
        // A paid order sits on page 5 under warranty.
        String no = paid();
        openTab("4");
        waitRows(R.id.order_page5list, 1);
        // Before any review the button reads 立即评价 and opens the review form.
        View row = tap(R.id.order_page5list, R.id.tv_evaluate);
        assertEquals("立即评价", ((TextView) row.findViewById(R.id.tv_evaluate)).getText().toString());
        String review = started("url");
        assertTrue(review.endsWith("/home/Mycomment/index/orderno/" + no + ".html"));
        // Posting the four scores and a remark to the form's url stores the review.
        post(review, "pingjia1", "5", "pingjia2", "4", "pingjia3", "5", "pingjia4", "5",
                "pingjiaremark", "修得好");
        ctl.pause().resume();   // back from the review page: the page reloads
        settle();
        // After the reload the same button reads 查看评价 and opens the last review instead.
        row = tap(R.id.order_page5list, R.id.tv_evaluate);
        assertEquals("查看评价", ((TextView) row.findViewById(R.id.tv_evaluate)).getText().toString());
        assertTrue(started("url").endsWith("/home/Myevaluation/showLastcommont/orderno/" + no + ".html"));

        server.orders.get(no).put("endbaoxiudate", "2000-01-01 00:00:00");   // the warranty has run out
        // tv_head_right opens the history screen, which must list the order as 已完成.
        main.findViewById(R.id.tv_head_right).performClick();
        HistoricalOrderActivity history = Robolectric.buildActivity(HistoricalOrderActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ListView lv = (ListView) history.findViewById(R.id.order_page5list);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        assertEquals("已完成", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_order_transfer_state)).getText().toString());
        // Pulling up at the end finds no more orders: a toast says so and the count stays 1.
        pullUp((MySwipeRefreshLayout) history.findViewById(R.id.myswipeLayout));
        settle();
        assertEquals("没有更多订单", ShadowToast.getTextOfLatestToast());
        assertEquals(1, lv.getAdapter().getCount());
    }

    /**
     * Nine cancelled orders fill history; its first page shows eight.
     */
    @Test
    public void historyLoadsItsSecondPageAfterAnOfflineTry() throws Exception {
        for (int i = 0; i < 9; i++) post("APIService/OrderApi/CancelOrder", "orderno", order());
        HistoricalOrderActivity history = Robolectric.buildActivity(HistoricalOrderActivity.class).setup().visible().get();
        ListView lv = (ListView) history.findViewById(R.id.order_page5list);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 8);
        // The offline load-more fails with a toast; the next must still load page 2.
        offline(() -> loadMore(lv));
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        loadMore(lv);
        // The footer is subtracted so only order rows count: 8 + 1 = 9.
        waitFor(() -> lv.getCount() - lv.getFooterViewsCount() == 9);
    }

    @Test
    public void warrantyAppliedOnTab5_refundAskedOnTab2() {
        String picked = order(); // picked by the user, awaiting the shop: no refund on its row
        post("APIService/OrderApi/AddGrabOrderInfo", "orderno", picked, "shopid", SHOP);
        post("APIService/OrderApi/OrderCheckShop", "userid", userid, "orderno", picked, "shopid", SHOP);
        // The paid order is the one taken through warranty and refund.
        String no = paid();
        openTab("4");
        waitRows(R.id.order_page5list, 1);
        // tv_reminder on page 5 opens the warranty form for the order.
        tap(R.id.order_page5list, R.id.tv_reminder);
        String page = started("url");
        assertTrue(page.endsWith("/home/Applyguarantee/index/orderno/" + no + ".html"));
        // Posting the form moves the paid order back to page 2, next to the picked one.
        post(page, "baoxiuremark", "又坏了");

        // tv_tab1 switches to page 2, which shows both orders.
        main.findViewById(R.id.tv_tab1).performClick();
        waitRows(R.id.order_page2list, 2);
        // Row 0 is the order under warranty; its refund button opens a dialog with a text field.
        View row = tap(R.id.order_page2list, R.id.tv_apply_refund);
        assertEquals("保修申请中", ((TextView) row.findViewById(R.id.tv_order_transfer_state)).getText().toString());
        list(R.id.order_page2list).getAdapter().getView(1, row, list(R.id.order_page2list)); // the row reused
        // Rebinding the row for the picked order must hide the refund button the first order
        // showed.
        assertEquals(View.GONE, row.findViewById(R.id.tv_apply_refund).getVisibility());
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(ask).getView()).setText("不修了");
        // The reason typed is sent with the request; the server then marks the order 退款申请中 and
        // keeps the reason.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertEquals("退款申请中", server.orders.get(no).getString("handlestatus"));
        assertEquals("不修了", server.orders.get(no).getString("tuikuanremark"));
    }

    @Test
    public void warrantyWorkCompletedOnTab3() {
        // Paid, warranty applied and confirmed by the shop again, the order is back on page 3.
        String no = paid();
        post("home/Applyguarantee/index/orderno/" + no + ".html", "baoxiuremark", "又坏了");
        post("APIService/OrderApi/ConfirmOrder", "orderno", no, "shopid", SHOP);
        openTab("2");
        waitRows(R.id.order_page3list, 1);
        // Marking the warranty work done hides the row's abandon button, leaves the order 保修中 and
        // opens the warranty review page.
        View row = tap(R.id.order_page3list, R.id.tv_warranty_completed);
        assertEquals(View.GONE, row.findViewById(R.id.tv_abandon_order).getVisibility());
        settle();
        assertEquals("保修中", server.orders.get(no).getString("handlestatus"));
        assertTrue(started("url").endsWith("/home/Mycomment/userCommentEx/orderno/" + no + ".html"));
    }

    @Test
    public void wechatPayFromThePayPageEndsUnpaid_aPaidAnswerAsksForAReview() {
        // The pay page is built from the intent 立即付款 started.
        String no = billed();
        openTab("3");
        waitRows(R.id.order_page4list, 1);
        tap(R.id.order_page4list, R.id.tv_immediate_payment);
        BaseWebActivity payPage = Robolectric.buildActivity(BaseWebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // what the pay page's script does: WeChat's prepay answer handed to the bridge
        String prepay = post("APIService/PayApi/payorder", "userid", userid, "orderno", no, "zhifukind", "APP").toJSONString();
        // The order number is set first so the result screen knows which order the answer is for.
        new MyObject(payPage).setPaymentIdentifier(no);
        // The prepay answer starts the pay result screen; the server's answer is unpaid, so it
        // shows 取消支付 and the order stays 待付款.
        new MyObject(payPage).getWxPay(prepay);
        Intent answer = shadowOf(payPage).getNextStartedActivity();
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertEquals("取消支付", ((TextView) result.findViewById(R.id.tv_paymentresult)).getText().toString());
        assertEquals("待付款", server.orders.get(no).getString("handlestatus"));

        // a paid answer, made up here (the WeChat stand-in answers unpaid), while no shop-opening screen is open
        IwantShopAcitivity.iwantShopAcitivity_instance = null;
        // With these instance fields null, no shop-opening screen counts as open while the answer
        // is handled.
        IdentityInformationActivity.identityInformationActivity_instance = null;
        BaseWebActivity02.baseWebActivity_instance = null;
        PayResp paid = new PayResp();
        // errCode 0 is the success code of a WeChat pay answer.
        paid.errCode = 0;
        // Handling a success shows 支付成功, finishes the pay page and asks whether to review the
        // shop.
        result.onResp(paid);
        settle();
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.tv_paymentresult)).getText().toString());
        assertTrue(payPage.isFinishing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("维修订单未评价，是否评价商家？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
