/*
 * Tests the shop side: opening a shop in two steps and paying its deposit, the shop's order tabs
 * in MainActivity, bill upload, warranty policy selection and the history lists. Customers are
 * registered freshly with distinct mobiles; shop 2001 and user 1001 are taken as already on the
 * server, and orders are pushed through their stages by posting the API calls a customer or shop
 * would make. Static helpers fill forms, press dialog buttons, build the next activity from the
 * intent a screen started and search list rows by order number. click and dialogButton settle
 * after each press, so the work a press starts has finished before the assertions.
 */
package hz.resfine.helpme_repair.activity.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import hz.resfine.helpme_repair.AppTest;
import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.MainActivity;
import hz.resfine.helpme_repair.utils.MD5Util;
import hz.resfine.helpme_repair.utils.TotalFunction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/** The shop side: opening a shop, the shop's order tabs, bills, history. */
public class ShopTest extends AppTest {

    private static String register(String mobile) throws Exception {
        // The password goes through MD5Util.encrypt, and the nickname is the mobile; the user id
        // comes from the registration answer.
        return post("APIService/UserApi/RegAccount", "nickname", mobile, "mobile", mobile, "password",
                MD5Util.encrypt("123456"), "userkind", "直接注册", "code", smsCode(mobile)).getJSONObject("data").getString("userid");
    }

    private static void store(String... kv) {
        // Takes key and value pairs: store("USER_ID", uid, "Mobile", m) writes two entries; an odd
        // count fails on its last key.
        for (int i = 0; i < kv.length; i += 2) {
            TotalFunction.WriteData(RuntimeEnvironment.getApplication(), kv[i], kv[i + 1]);
        }
    }

    private static void click(Activity a, int id) {
        // Settling after the click lets dialogs, toasts and requests the click started run before
        // the test goes on.
        a.findViewById(id).performClick();
        settle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void dialogButton(int which) {
        // which is one of DialogInterface's BUTTON_ constants.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        settle();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The row of order no in the list, drawn by its adapter (waits for the list to show it). */
    private static View find(Activity a, int listId, int numberId, String no) {
        ListView list = (ListView) a.findViewById(listId);
        // An array holds the match because the lambda can only capture effectively final locals.
        View[] found = new View[1];
        waitFor(() -> {
            // Rows are bound fresh each round, since the list may reload while waiting; the loop
            // stops at the first match.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() && found[0] == null; i++) {
                View row = list.getAdapter().getView(i, null, list);
                // endsWith allows text before the number in the row; a non-match leaves found[0]
                // null so the search goes on.
                found[0] = text(row.findViewById(numberId)).endsWith(no) ? row : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** An order of the customer that shop 2001 has grabbed and the customer has picked (待确认). */
    private static String pickedOrder(String customer) throws Exception {
        // Placed near the shop, so the order shows among its nearby orders.
        String no = post("APIService/OrderApi/AddOrder", "userid", customer, "productid", "11", "longitude", "120.162",
                "latitude", "30.282", "addressname", "文三路9号").getJSONObject("data").getString("orderno");
        post("APIService/OrderApi/AddGrabOrderInfo", "orderno", no, "shopid", "2001");
        // The pick is posted without a user id, unlike the customer tests.
        post("APIService/OrderApi/OrderCheckShop", "orderno", no, "shopid", "2001");
        return no;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless the screen started exactly the expected activity, before that activity is
        // built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Pulls up at the end of the list (load more); the order numbers shown then. */
    private static Set<String> more(ListView list) {
        // Waits for the first load so loadMore has rows to follow.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        loadMore(list);
        Set<String> shown = new HashSet<>();
        // Footer views are subtracted from the count, so only order rows are read.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) { // not the loading footer
            shown.add(text(list.getAdapter().getView(i, null, list).findViewById(R.id.tv_order_number)));
        }
        return shown;
    }

    /** Step 1 filled in (the shop name as given), ready for 下一步. */
    private static IwantShopAcitivity stepOne(String shopName) {
        IwantShopAcitivity a = Robolectric.buildActivity(IwantShopAcitivity.class).setup().get();
        settle();
        // tv_immediately_check is tapped before the form is filled.
        click(a, R.id.tv_immediately_check);
        type(a, R.id.et_name, "李四");
        type(a, R.id.et_dentity_card_num, "330102199001010022");
        type(a, R.id.et_shop_name, shopName);
        type(a, R.id.et_doorplate, "2号铺");
        click(a, R.id.checkbox_personal_store);
        click(a, R.id.checkbox_personal_store); // tapped again: it stays ticked, and so does its type
        // This label shows for the personal store type, the one the shop record gets as shoptype
        // 01.
        assertEquals("从业时间:", text(a.findViewById(R.id.workingtime)));
        click(a, R.id.tv_time_select);
        // The date dialog is confirmed with the date it opens on; shopdate is then stored as
        // yyyy-MM-dd.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_choose_sure).performClick();
        click(a, R.id.rl_fenlei);
        click(a, R.id.rl_fenlei); // the first tap only installs the dialog's listener
        AlertDialog items = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 stays ticked; item 1 ends unticked, so only one service, 家电维修, is sent.
        items.getListView().performItemClick(null, 0, 0);
        items.getListView().performItemClick(null, 1, 1);
        items.getListView().performItemClick(null, 1, 1); // ticked and unticked again: not sent
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // the map picker answers first, then the region popup sets the region sent
        click(a, R.id.ll_address_shop);
        // The map picker's answer gives the coordinates and city code later stored as longitude,
        // latitude and addressid.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("address", "西湖区文三路200号").putExtra("lat", 30.281).putExtra("lon", 120.161)
                .putExtra("province", "浙江省").putExtra("city", "杭州市").putExtra("district", "西湖区").putExtra("citycode", "0571"));
        click(a, R.id.ll_address_selection);
        // The popup's confirm button is pressed with the region it opens on, which is the region
        // the shop record gets.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_address_sure).performClick();
        click(a, R.id.rl_warranty);
        // Item 1 is ticked and confirmed; the record later holds 100 as bxjbz.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        click(a, R.id.rl_warranty); // opened again: the first amount shown ticked is the one taken
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        ((android.widget.CheckBox) a.findViewById(R.id.cb_agreement)).setChecked(true);
        return a;
    }

    @Test
    public void newUserOpensShopThroughBothStepsAndDepositEndingUnpaid() throws Exception {
        String uid = register("13922220001");
        store("USER_ID", uid, "Mobile", "13922220001");
        IwantShopAcitivity one = stepOne("李师傅维修");
        click(one, R.id.tv_next_step);
        // The record holds step 1 as typed and picked, the region from the popup and the
        // coordinates from the map.
        JSONObject shop = server.shopOfUser(uid);
        assertEquals("李师傅维修", shop.getString("shopname"));
        assertEquals("01", shop.getString("shoptype"));
        assertEquals("广东省惠州市惠城区", shop.getString("province") + shop.getString("city") + shop.getString("area"));
        assertEquals("家电维修", shop.getString("servicestitle"));
        assertEquals("100 0571", shop.getString("bxjbz") + " " + shop.getString("addressid"));
        assertEquals("120.161 30.281", shop.getString("longitude") + " " + shop.getString("latitude")); // picked on the map
        assertTrue(shop.getString("shopdate").matches("\\d{4}-\\d{2}-\\d{2}"));

        IdentityInformationActivity two = next(one, IdentityInformationActivity.class);
        File png = File.createTempFile("idcard", ".png");
        // Four header bytes and three more make a 7-byte file, the length the server must store.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Each ID image tap starts a picker for a result, answered with the temp file's Uri.
        for (int id : new int[]{R.id.iv_idnumberfile1, R.id.iv_idnumberfile2}) {
            click(two, id);
            shadowOf(two).receiveResult(shadowOf(two).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(png)));
            settle();
        }
        assertEquals("已上传", text(two.findViewById(R.id.tv_idnumberfile2)));
        click(two, R.id.tv_next_step);
        // After step 2 the shop is at approvestatus 02 and step 3.
        assertEquals("02 3", shop.getString("approvestatus") + " " + shop.getString("step"));
        assertEquals(7, server.files.get(shop.getString("idnumberfile1")).length);

        PayDepositActivity pay = next(two, PayDepositActivity.class);
        click(pay, R.id.tv_next_step);
        // Confirming the deposit records a deposit payment, unpaid, and starts the WeChat pay
        // result screen.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !server.payments.isEmpty());
        JSONObject payment = server.payments.get(server.payments.size() - 1);
        assertEquals(shop.getString("shopid") + " deposit unpaid",
                payment.getString("shopid") + " " + payment.getString("kind") + " " + payment.getString("status"));
        assertEquals("hz.resfine.helpme_repair.wxapi.WXPayEntryActivity",
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextStepWithEmptyShopNameShowsItsCheck() throws Exception {
        store("USER_ID", register("13922220002"));
        // Everything but the shop name is filled in; 下一步 must stop at the name check.
        IwantShopAcitivity a = stepOne("");
        click(a, R.id.tv_next_step);
        assertEquals("店铺名称不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void depositConfirmedBeforeTheAmountsCameTakesNone() throws Exception {
        store("USER_ID", register("13922220008"));
        // Built offline, so the warranty amounts never load.
        IwantShopAcitivity a = offline(() -> Robolectric.buildActivity(IwantShopAcitivity.class).setup().get());
        click(a, R.id.rl_warranty);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Confirming the empty warranty dialog leaves the amount blank.
        assertEquals("", text(a.findViewById(R.id.tv_warranty)));
    }

    @Test
    public void approvedShopGrabsOrderBillsItAndFindsItPaidAndInHistory() throws Exception {
        String customer = register("13922220003");
        String no = post("APIService/OrderApi/AddOrder", "userid", customer, "productid", "11", "longitude", "120.162",
                "latitude", "30.282", "addressname", "文三路8号").getJSONObject("data").getString("orderno");
        // The shop's account 1001 is stored with its phone and password.
        store("USER_ID", "1001", "USER_PHONE", "13800000001", "USER_PWD", MD5Util.encrypt("123456"));
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = ctl.get();
        settle();
        // chat_layout opens the shop's order tabs.
        click(main, R.id.chat_layout);

        // tab 1: the nearby new order, grabbed
        View order = find(main, R.id.order_page1list, R.id.tv_orderno, no);
        // Product 11 shows as 空调维修.
        assertEquals("空调维修", text(order.findViewById(R.id.tv_title)));
        order.findViewById(R.id.tv_grab_single).performClick();
        settle();
        // Grabbing adds shop 2001 to the order's grabs on the server.
        assertTrue(server.orders.get(no).getJSONArray("grabs").contains("2001"));

        // the customer picks the shop; tab 2: the shop accepts
        post("APIService/OrderApi/OrderCheckShop", "orderno", no, "shopid", "2001");
        click(main, R.id.tv_business_tab1);
        find(main, R.id.order_page2list, R.id.tv_orderno, no).findViewById(R.id.tv_grab_single).performClick();
        settle();
        assertEquals("已接单", server.orders.get(no).getString("handlestatus"));

        // the estimate page (web) agreed; tab 3: upload the bill of two rows
        post("home/Order/showEstimateByShop/orderno/" + no + ".html", "yujidate", "2030-01-01");
        click(main, R.id.tv_business_tab2);
        View repair = find(main, R.id.order_page3list, R.id.tv_order_number, no);
        assertEquals("上传清单", text(repair.findViewById(R.id.tv_reminder)));
        repair.findViewById(R.id.tv_reminder).performClick();
        ShopUploadListActivity upload = next(main, ShopUploadListActivity.class);
        settle();
        // One tap of iv_add leaves two bill rows here, both filled below.
        click(upload, R.id.iv_add);
        String[][] bill = {{"压缩机", "1", "300"}, {"铜管", "2", "25.5"}};
        for (int i = 0; i < 2; i++) {
            View line = ((android.view.ViewGroup) upload.findViewById(R.id.layout_need)).getChildAt(i);
            ((EditText) line.findViewById(R.id.et_project)).setText(bill[i][0]);
            ((EditText) line.findViewById(R.id.et_number)).setText(bill[i][1]);
            ((EditText) line.findViewById(R.id.et_unitprice)).setText(bill[i][2]);
        }
        click(upload, R.id.btn_confirm_upload);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("清单已上传", ShadowToast.getTextOfLatestToast());
        // The total is 1 × 300 + 2 × 25.5 = 351.00, and the order now waits for payment.
        assertEquals("待付款 351.00", server.orders.get(no).getString("handlestatus") + " " + server.orders.get(no).getString("amount"));
        // After the upload the shop's pager is on index 3, its fourth tab.
        assertEquals(3, ChatFragment.myBusinessViewPager.getCurrentItem());

        // the customer pays from his balance; tab 5 shows it paid
        server.users.get(customer).put("amountbalance3", "500.00");
        // Paid from the customer's balance, so tab 5 shows 余额支付.
        payFromBalance(customer, no);
        click(main, R.id.tv_business_tab4);
        View paid = find(main, R.id.order_page5list, R.id.tv_order_number, no);
        assertEquals("余额支付", text(paid.findViewById(R.id.tv_payment_method)));

        // the shop reviews the customer on its page; back on tab 5 the row offers the warranty review next
        paid.findViewById(R.id.tv_evaluate).performClick();
        // The shop's review form is posted with its own score and remark fields.
        post(shadowOf(main).getNextStartedActivity().getStringExtra("url"), "pingjia5", "4", "pingjiaremark5", "爽快");
        ctl.pause().resume();
        // After the reload the row's review button turns to 保修评价.
        waitFor(() -> text(find(main, R.id.order_page5list, R.id.tv_order_number, no).findViewById(R.id.tv_evaluate)).equals("保修评价"));

        // the warranty runs out; the shop's history shows it completed
        server.orders.get(no).put("endbaoxiudate", "2000-01-01 00:00:00");
        click(main, R.id.tv_head_right);
        // With the warranty over, the shop's history lists the order as 已完成.
        ShopHistoricalOrderActivity history = next(main, ShopHistoricalOrderActivity.class);
        assertEquals("已完成", text(find(history, R.id.order_page5list, R.id.tv_order_number, no).findViewById(R.id.tv_order_transfer_state)));
    }

    @Test
    public void rowReusedForAnOrderWithoutRemarkHidesTheRemark() throws Exception {
        String customer = register("13922220009");
        String[] nos = new String[2];
        for (int i = 0; i < 2; i++) {
            nos[i] = post("APIService/OrderApi/AddOrder", "userid", customer, "productid", "11", "longitude", "120.162",
                    "latitude", "30.282", "addressname", "文三路7号", "weixiuremark", "不制冷").getJSONObject("data").getString("orderno");
        }
        server.orders.get(nos[1]).remove("weixiuremark"); // an order placed without a remark
        store("USER_ID", "1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        click(main, R.id.chat_layout);
        View row = find(main, R.id.order_page1list, R.id.tv_orderno, nos[0]);
        // The first order's row shows its remark after 产品描述:.
        assertEquals("产品描述:不制冷", text(row.findViewById(R.id.tv_product_description)));
        ListView list = (ListView) main.findViewById(R.id.order_page1list);
        int i = 0;
        while (!text(list.getAdapter().getView(i, null, list).findViewById(R.id.tv_orderno)).endsWith(nos[1])) i++;
        // The row bound for the first order is rebound for the second and must hide the
        // description.
        list.getAdapter().getView(i, row, list); // the list reuses the row for the order without a remark
        assertEquals(View.GONE, row.findViewById(R.id.tv_product_description).getVisibility());
    }

    @Test
    public void billWithoutWarrantyDepositLeadsToSelectingOne() throws Exception {
        String no = pickedOrder(register("13922220004"));
        post("APIService/OrderApi/ConfirmOrder", "orderno", no, "shopid", "2001");
        // The warranty amount is cleared on both the shop and its user, so the bill leads to
        // choosing one.
        server.shops.get("2001").put("bxjbz", "");
        server.users.get("1001").put("bxjbz", "");
        store("USER_ID", "1001");
        ShopUploadListActivity upload = Robolectric.buildActivity(ShopUploadListActivity.class,
                new Intent().putExtra("order_number", no)).setup().get();
        settle();
        click(upload, R.id.iv_add);
        android.view.ViewGroup lines = (android.view.ViewGroup) upload.findViewById(R.id.layout_need);
        View line = lines.getChildAt(0);
        ((EditText) line.findViewById(R.id.et_project)).setText("水泵");
        ((EditText) line.findViewById(R.id.et_number)).setText("2");
        ((EditText) line.findViewById(R.id.et_unitprice)).setText("12.5");
        // Each row's amount follows its fields: 2 × 12.5 = 25.0.
        assertEquals("25.0", text(line.findViewById(R.id.tv_amount_money)));
        click(upload, R.id.btn_confirm_upload);
        // The second row is empty, so the bill is refused.
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast()); // the empty second row
        lines.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        click(upload, R.id.btn_confirm_upload);
        // With the empty row deleted, the bill is 25.0 and a confirmation shows it.
        assertEquals("总金额为：25.0元,是否上传清单？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // With no warranty amount set, the order stays 已接单 and the policy screen opens.
        assertEquals("已接单", server.orders.get(no).getString("handlestatus"));

        SelectWarrantyActivity select = next(upload, SelectWarrantyActivity.class);
        click(select, R.id.tv_select_warranty);
        // Item 1 is chosen; its 300 is then stored on both the shop and the user.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("设置成功,请重新提交清单！", ShadowToast.getTextOfLatestToast());
        assertEquals("300 300", server.shops.get("2001").getString("bxjbz") + " " + server.users.get("1001").getString("bxjbz"));
        assertTrue(select.isFinishing());
    }

    @Test
    public void billIsStoredAndSubmittedOnlyOnceConfirmed() throws Exception {
        String no = pickedOrder(register("13922220005"));
        post("APIService/OrderApi/ConfirmOrder", "orderno", no, "shopid", "2001");
        store("USER_ID", "1001");
        ShopUploadListActivity upload = Robolectric.buildActivity(ShopUploadListActivity.class,
                new Intent().putExtra("order_number", no)).setup().get();
        settle();
        click(upload, R.id.iv_add);
        ViewGroup lines = (ViewGroup) upload.findViewById(R.id.layout_need);
        // 2 × 12.5 + 1 × 10 = 35.0 is the total the confirmation shows.
        String[][] bill = {{"水泵", "2", "12.5"}, {"铜管", "1", "10"}};
        for (int i = 0; i < 2; i++) {
            ((EditText) lines.getChildAt(i).findViewById(R.id.et_project)).setText(bill[i][0]);
            ((EditText) lines.getChildAt(i).findViewById(R.id.et_number)).setText(bill[i][1]);
            ((EditText) lines.getChildAt(i).findViewById(R.id.et_unitprice)).setText(bill[i][2]);
        }
        // a policy picked on the first row; the second row's dialog shows the first policy ticked, and takes it
        lines.getChildAt(0).findViewById(R.id.tv_guarantee).performClick();
        // Item 1 on the first row gives 保修7天, which the second row's dialog offers ticked.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        lines.getChildAt(1).findViewById(R.id.tv_guarantee).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("保修7天", text(lines.getChildAt(1).findViewById(R.id.tv_guarantee)));

        click(upload, R.id.btn_confirm_upload);
        // Cancelling the dialog stores nothing, and 上传 can ask again.
        ShadowAlertDialog.getLatestAlertDialog().cancel(); // put away without a button, then asked again
        click(upload, R.id.btn_confirm_upload);
        assertEquals("总金额为：35.0元,是否上传清单？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        EditText price = (EditText) lines.getChildAt(1).findViewById(R.id.et_unitprice);
        price.setText("");
        click(upload, R.id.btn_confirm_upload);
        // The blank price is caught on this try, not passed over with the bill of the try before.
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast()); // not the bill of the earlier attempt
        price.setText("10");
        click(upload, R.id.btn_confirm_upload);
        dialogButton(DialogInterface.BUTTON_NEGATIVE); // 返回: nothing is stored
        // The negative button sends nothing, so the order's detail stays empty.
        assertTrue(server.orders.get(no).getJSONArray("detail").isEmpty());

        ((EditText) lines.getChildAt(1).findViewById(R.id.et_number)).setText("0"); // a line the server refuses
        // A count of 0 is refused by the server: the toast shows, the order stays 已接单 and no
        // screen opens.
        click(upload, R.id.btn_confirm_upload);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("清单内容不完整", ShadowToast.getTextOfLatestToast());
        assertEquals("已接单", server.orders.get(no).getString("handlestatus"));
        assertNull(shadowOf(upload).getNextStartedActivity());
    }

    @Test
    public void billRowAddedBeforeThePoliciesCameCanBeSent() throws Exception {
        // Built offline, so the policies never arrive and no bill row is there until iv_add adds
        // one.
        ShopUploadListActivity upload = offline(() -> Robolectric.buildActivity(ShopUploadListActivity.class).setup().get());
        click(upload, R.id.iv_add);
        View line = ((ViewGroup) upload.findViewById(R.id.layout_need)).getChildAt(0);
        ((EditText) line.findViewById(R.id.et_project)).setText("水泵");
        ((EditText) line.findViewById(R.id.et_number)).setText("1");
        ((EditText) line.findViewById(R.id.et_unitprice)).setText("20");
        click(upload, R.id.btn_confirm_upload);
        // 1 × 20 = 20.0: the row without a policy can still go to confirmation.
        assertEquals("总金额为：20.0元,是否上传清单？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void tab3LoadsPage2AgainAfterTheListWasReloaded() throws Exception {
        String customer = register("13922220006");
        // Nine orders picked and confirmed give tab 3 a page of eight and a second of one.
        for (int i = 0; i < 9; i++) {
            post("APIService/OrderApi/ConfirmOrder", "orderno", pickedOrder(customer), "shopid", "2001");
        }
        store("USER_ID", "1001", "USER_PHONE", "13800000001", "USER_PWD", MD5Util.encrypt("123456"));
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        click(ctl.get(), R.id.chat_layout);
        click(ctl.get(), R.id.tv_business_tab2);
        ListView list = (ListView) ctl.get().findViewById(R.id.order_page3list);
        // The numbers after loading more hold all nine orders.
        Set<String> twoPages = more(list); // eight at a time
        ctl.pause().resume(); // back on the screen: the first page again
        waitFor(() -> list.getAdapter().getCount() == 8);
        // Loading more after the reload must fetch page 2 again, giving the same nine.
        assertEquals(twoPages, more(list));
    }

    @Test
    public void historyPagesOnAfterAFailedLoadAndAfterARefresh() throws Exception {
        String customer = register("13922220007");
        // Eleven cancelled orders fill both history lists.
        for (int i = 0; i < 11; i++) {
            post("APIService/OrderApi/CancelOrder", "orderno", pickedOrder(customer));
        }
        // The shop history reads SHOP_ID to know whose orders to list.
        store("SHOP_ID", "2001");
        ListView ten = (ListView) Robolectric.buildActivity(ShopHistoricalOrderActivity.class).setup().get()
                .findViewById(R.id.order_page5list);
        // The shop history's first page shows ten of the eleven.
        waitFor(() -> ten.getAdapter() != null && ten.getAdapter().getCount() == 10);
        ListView five = (ListView) Robolectric.buildActivity(HistoricalOrderActivity.class).setup().get()
                .findViewById(R.id.order_page5list);
        // The offline load-more fails with a toast; the next must still return ten order numbers.
        offline(() -> more(five));
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
        Set<String> firstTen = more(five);
        assertEquals(10, firstTen.size());
        refresh((SwipeRefreshLayout) five.getParent());
        // After the refresh, loading more asks for the second page again and returns the same set.
        assertEquals(firstTen, more(five)); // after the refresh the next page is the second again
        offline(() -> more(ten));
        // The shop history, after its failed try, loads past its first ten.
        assertTrue(more(ten).size() > 10);
    }
}
