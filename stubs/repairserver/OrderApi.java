/*
 * Part of the stand-in for the repair service's server (see RepairServer): orders and their states, grabs by
 * nearby shops, the bill, payments, reviews, unread messages per state, commissions on shared orders.
 *
 * Order states (handlestatus) and the message tab each belongs to (1..5, the five order pages of user and shop):
 *   待接单 (1, also called 待抢单) -AddGrabOrderInfo by nearby shops, OrderCheckShop by the user-> 待确认 (2)
 *   -ConfirmOrder by the shop-> 已接单 (3) -estimate on page Order/showEstimateByShop, BatchAddOrderdetail,
 *   SubmitOrder-> 待付款 (4) -PayApi/balanceamountpay-> 保修中 (5) until the bill's longest warranty ends -> 已完成.
 *   保修中 -ApplyGuaranteeConfirm (or page Applyguarantee/index)-> 保修申请中 (2) -ConfirmOrder-> 保修处理中 (3)
 *   -ApplyGuaranteeSubmit-> 保修中. Also 已取消 (CancelOrder, GiveupOrder2), 已放弃 (GiveupOrder3), 退款申请中
 *   (ApplytuikuanSubmit). SubmitMyComment reviews the shop, ShopSubmitComment the user.
 */
package repairserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import static repairserver.RepairServer.err;
import static repairserver.RepairServer.fail;
import static repairserver.RepairServer.md5;
import static repairserver.RepairServer.money;
import static repairserver.RepairServer.now;
import static repairserver.RepairServer.num;
import static repairserver.RepairServer.ok;
import static repairserver.RepairServer.s;

class OrderApi {

    static final String WAIT = "待接单", CONFIRM = "待确认", ACCEPTED = "已接单", TO_PAY = "待付款", WARRANTY = "保修中",
            W_APPLY = "保修申请中", W_WORK = "保修处理中", DONE = "已完成", CANCELLED = "已取消", GIVEN_UP = "已放弃",
            REFUND = "退款申请中";
    static final List<String> FINAL = Arrays.asList(DONE, CANCELLED, GIVEN_UP, REFUND);

    private final RepairServer sv;

    OrderApi(RepairServer sv) {
        this.sv = sv;
    }

    void routes() {
        on("OrderApi/AddOrder", this::addOrder);
        on("OrderApi/GetOrderByUseridAndStatus", this::userOrders);
        on("OrderApi/GetOrderByUserid", this::userOrders);
        on("OrderApi/GetOrderByShopidAndStatus", this::shopOrders);
        on("OrderApi/GetOrderByHistory", this::history);
        on("OrderApi/AddGrabOrderInfo", this::grab);
        on("OrderApi/GetGrabOrderShopByNo", this::grabbers);
        on("OrderApi/OrderCheckShop", this::chooseShop);
        on("OrderApi/ConfirmOrder", this::confirm);
        on("OrderApi/CancelOrder", r -> cancel(r, "true"));
        on("OrderApi/GiveupOrder2", r -> cancel(r, "订单已取消"));
        on("OrderApi/GiveupOrder3", this::giveUp);
        on("OrderApi/Updatehandleenddate", this::changeDate);
        on("OrderApi/CuidanOrder", this::hurry);
        on("OrderApi/BatchAddOrderdetail", r -> bill(r, true));
        on("OrderApi/AddOrderdetail", r -> bill(r, false));
        on("OrderApi/SubmitOrder", this::submit);
        on("OrderApi/ApplyGuaranteeConfirm", r -> applyWarranty(order(r), r.p("baoxiuremark")));
        on("OrderApi/ApplyGuaranteeSubmit", this::warrantyDone);
        on("OrderApi/ApplytuikuanSubmit", this::refund);
        on("OrderApi/reshApplytuikuanSubmit", this::refund);
        on("OrderApi/SubmitMyComment", r -> userComment(order(r), r));
        on("OrderApi/ShopSubmitComment", r -> shopComment(order(r), r));
        on("OrderApi/getMessage", this::unread);
        on("OrderApi/setMessageRead", this::markRead);
        on("PayApi/balanceamountpay", this::payFromBalance);
        on("PayApi/payorder", r -> wxPay(r, "order"));
        on("PayApi/zhifubaozhengjin", r -> wxPay(r, "deposit"));
        on("PayApi/chongzhi", r -> wxPay(r, "recharge"));
        on("UserApi/ListMyShareOrderByUserID", this::sharedOrders);
        on("UserApi/ListMyYongjinByUserID", this::commissionList);
    }

    private void on(String path, Function<RepairServer.Req, Object> handler) {
        sv.route(path, r -> {
            settle();
            return handler.apply(r);
        });
    }

    // ------------------------------------------------------------------------------------ state helpers

    /** A paid order whose warranty has run out is completed. */
    void settle() {
        String now = now();
        for (JSONObject o : sv.orders.values()) {
            if (WARRANTY.equals(o.getString("handlestatus")) && s(o, "endbaoxiudate").compareTo(now) <= 0) {
                o.put("handlestatus", DONE);
            }
        }
    }

    static int tab(String status) {
        switch (status) {
            case WAIT: case "待抢单": return 1;
            case CONFIRM: case W_APPLY: return 2;
            case ACCEPTED: case W_WORK: return 3;
            case TO_PAY: return 4;
            case WARRANTY: return 5;
            default: return 0;
        }
    }

    /** An unread message for the user (flag "01") or the shop owner (flag "02") about the order's current state. */
    void notify(String uid, String flag, JSONObject o) {
        if (uid.isEmpty()) return;
        JSONObject m = new JSONObject(true);
        m.put("uid", uid);
        m.put("flag", flag);
        m.put("orderno", o.getString("orderno"));
        m.put("orderstatus", o.getString("handlestatus"));
        m.put("tab", tab(o.getString("handlestatus")));
        m.put("read", false);
        m.put("builddate", now());
        sv.messages.add(m);
    }

    void notifyShop(JSONObject o) {
        notify(s(sv.shops.get(s(o, "handleshopid")), "userid"), "02", o);
    }

    JSONObject order(RepairServer.Req r) {
        return sv.orders.get(r.p("orderno"));
    }

    boolean is(JSONObject o, String... states) {
        return o != null && Arrays.asList(states).contains(o.getString("handlestatus"));
    }

    /** A shop may take an order: open, offering its service, not the customer himself, and near (or either place unknown). */
    boolean eligible(JSONObject shop, JSONObject o) {
        double d = RepairServer.distance(s(shop, "longitude"), s(shop, "latitude"), s(o, "longitude"), s(o, "latitude"));
        return sv.open(shop) && sv.serves(shop, s(o, "servicesitem")) && !s(shop, "userid").equals(o.getString("userid"))
                && (Double.isNaN(d) || d <= sv.seed.getDoubleValue("grabradius"));
    }

    void setState(JSONObject o, String state) {
        o.put("handlestatus", state);
        if (state.equals(CANCELLED) || state.equals(GIVEN_UP)) {
            for (JSONObject c : sv.commissions) {
                if (c.getString("orderno").equals(o.getString("orderno"))) c.put("status", "03");
            }
        }
    }

    /** An order as the list models read it: Query_MyOrder on the user's side, ShopWaitingListBean on the shop's. */
    JSONObject row(JSONObject o, boolean shopSide, JSONObject viewer, String lon, String lat) {
        JSONObject d = o.clone();
        d.remove("grabs");
        d.remove("detail");
        JSONObject user = sv.users.get(o.getString("userid"));
        JSONObject shop = sv.shops.get(s(o, "handleshopid"));
        JSONObject owner = shop == null ? null : sv.users.get(s(shop, "userid"));
        d.put("username", s(user, "nickname"));
        d.put("usermobile", s(user, "mobile"));
        d.put("cantuikuan", "1".equals(o.getString("status")) ? "1" : "0");
        if (shop != null) {
            d.put("handleshopname", s(shop, "shopname"));
            d.put("shopmobile", s(shop, "mobile"));
            d.put("address", s(shop, "address"));
            d.put("uid", s(shop, "userid"));
            d.put("avgscore", num(s(shop, "avgscore2")));
        }
        if (shopSide) {
            d.put("username_im", s(user, "username_im"));
            d.put("avgscore2", num(s(user, "avgscore2")));
            int trades = 0;
            for (JSONObject x : sv.orders.values()) {
                if (x.getString("userid").equals(o.getString("userid")) && "1".equals(x.getString("status"))) trades++;
            }
            d.put("tradenum", String.valueOf(trades));
            d.put("juli", RepairServer.juli(RepairServer.distance(s(viewer, "longitude"), s(viewer, "latitude"),
                    s(o, "longitude"), s(o, "latitude"))));
            if (is(o, WAIT)) d.put("isqiang", o.getJSONArray("grabs").contains(s(viewer, "shopid")) ? "1" : "0");
        } else {
            d.put("username_im", s(owner, "username_im"));
            d.put("juli", RepairServer.juli(RepairServer.distance(lon, lat, s(shop, "longitude"), s(shop, "latitude"))));
            if (is(o, WAIT)) d.put("shopnum", String.valueOf(o.getJSONArray("grabs").size()));
        }
        return d;
    }

    /** Newest first. */
    List<JSONObject> newest() {
        List<JSONObject> all = new ArrayList<>(sv.orders.values());
        java.util.Collections.reverse(all);
        return all;
    }

    static Set<String> states(String... words) {
        Set<String> set = new HashSet<>();
        for (String w : words) {
            for (String x : w.split(",")) {
                if (!x.trim().isEmpty()) set.add(x.trim().equals("待抢单") ? WAIT : x.trim());
            }
        }
        return set;
    }

    // ------------------------------------------------------------------------------------ orders

    Object addOrder(RepairServer.Req r) {
        JSONObject user = sv.users.get(r.p("userid"));
        if (user == null) return err("请先登录");
        String lon = r.p("longitude"), lat = r.p("latitude");
        String[] pos = s(user, "position").split(",");
        if (num(lon) == 0 && num(lat) == 0 && pos.length == 2) {
            lat = pos[0];
            lon = pos[1];
        }
        JSONObject o = new JSONObject(true);
        String no = new SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + sv.nextId();
        o.put("orderno", no);
        o.put("userid", user.getString("userid"));
        o.put("handlestatus", WAIT);
        o.put("status", "0");
        o.put("handleshopid", "0");
        o.put("handleshopname", "");
        o.put("handleenddate", r.p("handleenddate"));
        o.put("yuyuedate", r.p("handleenddate"));
        o.put("builddate", now());
        o.put("builder", s(user, "nickname"));
        o.put("longitude", lon);
        o.put("latitude", lat);
        o.put("country", "中国");
        o.put("province", r.p("province"));
        o.put("city", r.p("city"));
        o.put("area", r.p("area"));
        o.put("addressname", r.p("addressname"));
        o.put("addr", r.p("addressname"));
        JSONObject item = sv.category(r.p("productid"));
        boolean sub = item != null && !"0".equals(item.getString("cid"));
        o.put("productid", r.p("productid"));
        o.put("servicesitem", item == null ? "" : sub ? item.getString("cid") : item.getString("id"));
        o.put("serviceitemname", item == null ? "维修服务" : item.getString("names"));
        o.put("fileids", r.p("fileid").isEmpty() ? null : r.p("fileid"));
        o.put("weixiuremark", r.p("weixiuremark"));
        o.put("ordertype", "1");
        o.put("amount", "0.00");
        o.put("qiangdancount", "0");
        o.put("cuidancount", "0");
        o.put("yujistate", "0");
        o.put("yujiwanchengstate", "0");
        o.put("grabs", new JSONArray());
        o.put("detail", new JSONArray());
        JSONObject chosen = sv.shops.get(r.p("handleshopid"));
        if (!r.p("handleshopid").isEmpty() && !"0".equals(r.p("handleshopid"))) {
            if (!sv.open(chosen)) return err("该店铺暂不接单");
            o.put("handleshopid", chosen.getString("shopid"));
            o.put("handleshopname", chosen.getString("shopname"));
            o.put("handlestatus", CONFIRM);
        }
        sv.orders.put(no, o);
        if (chosen != null && is(o, CONFIRM)) {
            notifyShop(o);
        } else {
            for (JSONObject shop : sv.shops.values()) {
                if (eligible(shop, o)) notify(shop.getString("userid"), "02", o);
            }
        }
        // Commission entries for whoever shared the app with this user (two levels up).
        JSONObject parent = sv.users.get(s(user, "parentid"));
        for (int grade = 1; grade <= 2 && parent != null; grade++) {
            JSONObject c = new JSONObject(true);
            c.put("userid", parent.getString("userid"));
            c.put("orderno", no);
            c.put("grade", String.valueOf(grade));
            c.put("amount", "0.00");
            c.put("bankno", s(parent, "bankno"));
            c.put("builddate", now());
            c.put("status", "01");
            sv.commissions.add(c);
            parent = sv.users.get(s(parent, "parentid"));
        }
        JSONObject data = new JSONObject();
        data.put("orderno", no);
        return ok("下单成功", data);
    }

    Object userOrders(RepairServer.Req r) {
        Set<String> want = states(r.p("handlestatus"), r.p("handlestatustwo"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : newest()) {
            if (o.getString("userid").equals(r.p("userid")) && (want.isEmpty() || want.contains(o.getString("handlestatus")))) {
                rows.add(row(o, false, null, r.p("longitude"), r.p("latitude")));
            }
        }
        return ok("", RepairServer.page(r, rows));
    }

    /** 待接单: the open orders this shop may grab; other states: the orders given to this shop. */
    Object shopOrders(RepairServer.Req r) {
        JSONObject shop = sv.shops.get(r.p("shopid"));
        if (shop == null) return err("店铺不存在");
        Set<String> want = states(r.p("status"), r.p("statustwo"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : newest()) {
            if (!want.contains(o.getString("handlestatus"))) continue;
            boolean mine = is(o, WAIT) ? eligible(shop, o) : shop.getString("shopid").equals(o.getString("handleshopid"));
            if (mine) rows.add(row(o, true, shop, "", ""));
        }
        return ok("", RepairServer.page(r, rows));
    }

    /** Finished orders (completed, cancelled, given up, refund asked) of a shop (shopid given) or of a user. */
    Object history(RepairServer.Req r) {
        JSONObject shop = sv.shops.get(r.p("shopid"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : newest()) {
            if (!FINAL.contains(o.getString("handlestatus"))) continue;
            if (shop != null ? shop.getString("shopid").equals(o.getString("handleshopid"))
                    : o.getString("userid").equals(r.p("userid"))) {
                rows.add(row(o, shop != null, shop, "", ""));
            }
        }
        return ok("", RepairServer.page(r, rows));
    }

    Object grab(RepairServer.Req r) {
        JSONObject o = order(r);
        JSONObject shop = sv.shops.get(r.p("shopid"));
        if (shop == null) shop = sv.shopOfUser(r.p("userid"));
        if (!is(o, WAIT)) return err("订单已被接走或已取消");
        if (shop == null || !eligible(shop, o)) return err("不能抢该订单");
        JSONArray grabs = o.getJSONArray("grabs");
        if (grabs.contains(shop.getString("shopid"))) return err("已抢过该订单");
        grabs.add(shop.getString("shopid"));
        o.put("qiangdancount", String.valueOf(grabs.size()));
        notify(o.getString("userid"), "01", o);
        return ok("抢单成功", null);
    }

    Object grabbers(RepairServer.Req r) {
        JSONObject o = order(r);
        if (o == null) return err("订单不存在");
        JSONArray rows = new JSONArray();
        for (Object id : o.getJSONArray("grabs")) {
            rows.add(sv.shopRow(sv.shops.get((String) id), s(o, "longitude"), s(o, "latitude")));
        }
        return ok("", rows);
    }

    /** The user picks one of the shops that grabbed the order. */
    Object chooseShop(RepairServer.Req r) {
        JSONObject o = order(r);
        if (!is(o, WAIT)) return err("订单当前状态不能选择商家");
        if (!o.getJSONArray("grabs").contains(r.p("shopid"))) return err("该商家没有抢此订单");
        JSONObject shop = sv.shops.get(r.p("shopid"));
        o.put("handleshopid", shop.getString("shopid"));
        o.put("handleshopname", shop.getString("shopname"));
        setState(o, CONFIRM);
        notifyShop(o);
        return ok("选择成功", null);
    }

    /** The chosen shop takes the order (待确认) or the warranty job (保修申请中). */
    Object confirm(RepairServer.Req r) {
        JSONObject o = order(r);
        JSONObject shop = sv.shops.get(r.p("shopid"));
        if (shop == null) shop = sv.shopOfUser(r.p("userid"));
        if (o == null || shop == null || !shop.getString("shopid").equals(o.getString("handleshopid"))) return err("不是您的订单");
        if (is(o, CONFIRM)) {
            setState(o, ACCEPTED);
            o.put("handledate", now());
        } else if (is(o, W_APPLY)) {
            setState(o, W_WORK);
            o.put("yujistate", "0");
        } else {
            return err("订单当前状态不能确认");
        }
        notify(o.getString("userid"), "01", o);
        return ok("确认成功", null);
    }

    Object cancel(RepairServer.Req r, String okMsg) {
        JSONObject o = order(r);
        if (!is(o, WAIT, CONFIRM, TO_PAY)) return err("订单当前状态不能取消");
        setState(o, CANCELLED);
        notifyShop(o);
        return ok(okMsg, null);
    }

    Object giveUp(RepairServer.Req r) {
        JSONObject o = order(r);
        if (!is(o, WAIT, CONFIRM, ACCEPTED)) return err("订单当前状态不能放弃");
        setState(o, GIVEN_UP);
        notifyShop(o);
        return ok("订单已放弃", null);
    }

    Object changeDate(RepairServer.Req r) {
        JSONObject o = order(r);
        if (o == null || !o.getString("userid").equals(r.p("userid"))) return err("订单不存在");
        if (FINAL.contains(o.getString("handlestatus")) || r.p("handleenddate").isEmpty()) return err("不能修改时间");
        o.put("handleenddate", r.p("handleenddate"));
        o.put("yuyuedate", r.p("handleenddate"));
        notifyShop(o);
        return ok("时间已修改", null);
    }

    Object hurry(RepairServer.Req r) {
        JSONObject o = order(r);
        if (!is(o, ACCEPTED, W_WORK)) return err("订单当前状态不能催单");
        o.put("cuidancount", String.valueOf((int) num(s(o, "cuidancount")) + 1));
        o.put("cuidandate", now());
        notifyShop(o);
        return ok("Success", null);
    }

    /** The shop's bill: lines {product, amount, unit, price, baoxiupolicy}; a batch replaces, a single line adds. */
    Object bill(RepairServer.Req r, boolean batch) {
        JSONObject o = order(r);
        JSONObject shop = sv.shopOfUser(r.p("userid"));
        if (o == null || shop == null || !shop.getString("shopid").equals(o.getString("handleshopid"))) return err("不是您的订单");
        if (!is(o, ACCEPTED)) return err("订单当前状态不能上传清单");
        JSONArray lines;
        try {
            lines = batch ? JSON.parseArray(r.p("detail")) : new JSONArray();
        } catch (RuntimeException e) {
            return err("清单格式不正确");
        }
        if (!batch) {
            JSONObject line = new JSONObject(true);
            for (String k : new String[]{"product", "amount", "unit", "price", "baoxiupolicy"}) line.put(k, r.p(k));
            lines.add(line);
        }
        if (lines == null || lines.isEmpty()) return err("清单为空");
        for (Object x : lines) {
            JSONObject line = (JSONObject) x;
            if (s(line, "product").isEmpty() || num(s(line, "amount")) <= 0 || num(s(line, "price")) < 0) return err("清单内容不完整");
        }
        if (batch) o.getJSONArray("detail").clear();
        o.getJSONArray("detail").addAll(lines);
        return ok("清单已保存", null);
    }

    /** The bill is sent to the user to pay; the shop needs a warranty deposit standard first. */
    Object submit(RepairServer.Req r) {
        JSONObject o = order(r);
        if (!is(o, ACCEPTED)) return err("订单当前状态不能提交");
        JSONObject shop = sv.shops.get(o.getString("handleshopid"));
        if (s(shop, "bxjbz").isEmpty() && s(sv.users.get(s(shop, "userid")), "bxjbz").isEmpty()) return err("请先设置保修金");
        double total = 0;
        for (Object x : o.getJSONArray("detail")) {
            total += num(s((JSONObject) x, "amount")) * num(s((JSONObject) x, "price"));
        }
        if (o.getJSONArray("detail").isEmpty()) return err("请先上传清单");
        o.put("amount", money(total));
        o.put("submitorderdate", now());
        setState(o, TO_PAY);
        notify(o.getString("userid"), "01", o);
        return ok("订单已提交", null);
    }

    /** The user asks for warranty work on a paid order still under warranty. */
    Object applyWarranty(JSONObject o, String remark) {
        if (!is(o, WARRANTY)) return err("订单不在保修期内");
        o.put("baoxiuappdate", now());
        o.put("baoxiuremark", remark);
        o.put("yujistate", "0");
        setState(o, W_APPLY);
        notifyShop(o);
        return ok("保修申请已提交", null);
    }

    Object warrantyDone(RepairServer.Req r) {
        JSONObject o = order(r);
        if (!is(o, W_WORK)) return err("订单当前状态不能完成保修");
        o.put("baoxiucount", String.valueOf((int) num(s(o, "baoxiucount")) + 1));
        setState(o, WARRANTY);
        notifyShop(o);
        return ok("保修完成", null);
    }

    Object refund(RepairServer.Req r) {
        JSONObject o = order(r);
        if (o == null || (!r.p("userid").isEmpty() && !o.getString("userid").equals(r.p("userid")))) return err("订单不存在");
        if (!"1".equals(o.getString("status"))) return err("订单未支付，不能退款");
        if (FINAL.contains(o.getString("handlestatus"))) return err("订单当前状态不能退款");
        o.put("tuikuanremark", r.p("tuikuanremark"));
        o.put("tuikuanamount", o.getString("amount"));
        o.put("tuikuandate", now());
        setState(o, REFUND);
        notifyShop(o);
        return ok("Success", null);
    }

    /** The shop's estimated completion time (page Order/showEstimateByShop). */
    Object estimate(JSONObject o, String date) {
        if (date.isEmpty()) return err("请填写时间");
        if (is(o, ACCEPTED)) {
            o.put("yujiwanchengstate", "1");
            o.put("yujiwanchengdate", date);
        } else if (is(o, W_WORK)) {
            o.put("yujistate", "1");
        } else {
            return err("订单当前状态不能预估时间");
        }
        o.put("yujidate", date);
        notify(o.getString("userid"), "01", o);
        return ok("预计完成时间已提交", null);
    }

    static String score(RepairServer.Req r, String key, String otherwise) {
        String v = r.p(key).isEmpty() ? otherwise : r.p(key);
        return num(v) >= 1 && num(v) <= 5 ? v : null;
    }

    /** The user's review of the shop (again after warranty work); the shop's average follows. */
    Object userComment(JSONObject o, RepairServer.Req r) {
        if (o == null || (!r.p("userid").isEmpty() && !o.getString("userid").equals(r.p("userid")))) return err("订单不存在");
        if (!is(o, WARRANTY, DONE, GIVEN_UP) || "0".equals(o.getString("handleshopid"))) return err("订单当前状态不能评价");
        for (int i = 1; i <= 4; i++) {
            String v = score(r, "pingjia" + i, r.p("pingjia1"));
            if (v == null) return err("评分无效");
            o.put("pingjia" + i, v);
        }
        o.put("pingjiaremark", r.p("pingjiaremark"));
        o.put("pingjiaimgs", r.p("pingjiaimg"));
        o.put(o.getString("pingjiadate1") == null ? "pingjiadate1" : "pingjiadate2", now());
        o.put("pingjiaflag", "1");
        o.put("pingjiastatus", "1");
        JSONObject shop = sv.shops.get(o.getString("handleshopid"));
        double sum = 0;
        int n = 0;
        for (JSONObject x : sv.orders.values()) {
            if ("1".equals(x.getString("pingjiaflag")) && shop.getString("shopid").equals(x.getString("handleshopid"))) {
                for (int i = 1; i <= 4; i++) sum += num(s(x, "pingjia" + i)) / 4;
                n++;
            }
        }
        shop.put("avgscore2", String.format("%.1f", sum / n));
        notifyShop(o);
        return ok("评价成功", null);
    }

    /** The shop's review of the user (pingjia5); the user's average follows. */
    Object shopComment(JSONObject o, RepairServer.Req r) {
        JSONObject shop = sv.shops.get(r.p("shopid"));
        if (shop == null) shop = sv.shopOfUser(r.p("userid"));
        if (o == null || shop == null || !shop.getString("shopid").equals(o.getString("handleshopid"))) return err("不是您的订单");
        if (!is(o, WARRANTY, DONE, GIVEN_UP)) return err("订单当前状态不能评价");
        String v = score(r, "pingjia5", r.p("pingjia"));
        if (v == null) return err("评分无效");
        o.put("pingjia5", v);
        o.put("pingjiaremark5", r.p("pingjiaremark5").isEmpty() ? r.p("pingjiaremark") : r.p("pingjiaremark5"));
        o.put("shoppingjiastatus", "1");
        JSONObject user = sv.users.get(o.getString("userid"));
        double sum = 0;
        int n = 0;
        for (JSONObject x : sv.orders.values()) {
            if ("1".equals(x.getString("shoppingjiastatus")) && x.getString("userid").equals(o.getString("userid"))) {
                sum += num(s(x, "pingjia5"));
                n++;
            }
        }
        user.put("avgscore2", String.format("%.1f", sum / n));
        notify(o.getString("userid"), "01", o);
        return ok("评价成功", null);
    }

    // ------------------------------------------------------------------------------------ messages

    /** Unread counts per order page (status1..5) and in all (count), as numbers. */
    Object unread(RepairServer.Req r) {
        int[] tabs = new int[6];
        int count = 0;
        for (JSONObject m : sv.messages) {
            if (!m.getBooleanValue("read") && m.getString("uid").equals(r.p("uid")) && m.getString("flag").equals(r.p("flag"))) {
                tabs[m.getIntValue("tab")]++;
                count++;
            }
        }
        JSONObject data = new JSONObject(true);
        for (int i = 1; i <= 5; i++) data.put("status" + i, tabs[i]);
        data.put("count", count);
        return ok("", data);
    }

    /** Marks read the messages of the pages named by orderstatus (state words, comma-separated; "count" = all). */
    Object markRead(RepairServer.Req r) {
        Set<Integer> tabs = new HashSet<>();
        for (String w : states(r.p("orderstatus"))) tabs.add(tab(w));
        boolean all = r.p("orderstatus").equals("count");
        int n = 0;
        for (JSONObject m : sv.messages) {
            if (m.getString("uid").equals(r.p("uid")) && m.getString("flag").equals(r.p("flag"))
                    && !m.getBooleanValue("read") && (all || tabs.contains(m.getIntValue("tab")))) {
                m.put("read", true);
                n++;
            }
        }
        return ok("Success", String.valueOf(n));
    }

    // ------------------------------------------------------------------------------------ payments

    /** Pays a submitted bill from the user's balance: the shop is credited, commissions settle, warranty starts. */
    Object payFromBalance(RepairServer.Req r) {
        JSONObject o = order(r);
        if (o == null || (!r.p("userid").isEmpty() && !o.getString("userid").equals(r.p("userid")))) return err("订单不存在");
        if (!is(o, TO_PAY)) return err("订单当前状态不能支付");
        JSONObject user = sv.users.get(o.getString("userid"));
        if (!md5(r.p("zhifupwd")).equals(s(user, "zhifupwd"))) return err("支付密码错误");
        double amount = num(o.getString("amount"));
        double balance = num(s(user, "amountbalance3"));
        if (balance < amount) return err("余额不足");
        user.put("amountbalance3", money(balance - amount));
        user.put("score", String.valueOf((int) num(s(user, "score")) + (int) amount));
        JSONObject shop = sv.shops.get(o.getString("handleshopid"));
        JSONObject owner = sv.users.get(s(shop, "userid"));
        if (owner != null) owner.put("amountbalance3", money(num(s(owner, "amountbalance3")) + amount));
        for (JSONObject c : sv.commissions) {
            if (!c.getString("orderno").equals(o.getString("orderno"))) continue;
            double due = amount * sv.seed.getJSONObject("commission").getDoubleValue("grade" + c.getString("grade"));
            c.put("amount", money(due));
            c.put("status", "02");
            JSONObject to = sv.users.get(c.getString("userid"));
            to.put("amountbalance2", money(num(s(to, "amountbalance2")) + due));
        }
        int days = 0;
        for (Object x : o.getJSONArray("detail")) {
            for (Object p : sv.seed.getJSONArray("policies")) {
                if (((JSONObject) p).getString("id").equals(s((JSONObject) x, "baoxiupolicy"))) {
                    days = Math.max(days, ((JSONObject) p).getIntValue("days"));
                }
            }
        }
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, days);
        o.put("status", "1");
        o.put("paydate", now());
        o.put("paychannel", "balance");
        o.put("payorderno", "B" + o.getString("orderno"));
        o.put("endbaoxiudate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime()));
        setState(o, days > 0 ? WARRANTY : DONE);
        notifyShop(o);
        return ok("支付成功", null);
    }

    /** A WeChat payment is prepared (APP fields, and code_url for NATIVE); the payment side answers unpaid. */
    Object wxPay(RepairServer.Req r, String kind) {
        JSONObject user = sv.users.get(r.p("userid"));
        if (user == null) return fail("用户不存在");
        String amount = r.p("amount");
        if (kind.equals("order")) {
            JSONObject o = order(r);
            if (!is(o, TO_PAY) || !o.getString("userid").equals(r.p("userid"))) return fail("订单当前状态不能支付");
            amount = o.getString("amount");
        } else if (kind.equals("deposit") && sv.shops.get(r.p("shopid")) == null) {
            return fail("店铺不存在");
        }
        if (num(amount) <= 0) return fail("金额无效");
        JSONObject wx = sv.seed.getJSONObject("wechat");
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject d = new JSONObject(true);
        d.put("appid", wx.getString("appid"));
        d.put("partnerid", wx.getString("partnerid"));
        // The prepay id is made up locally, whereas WeChat Pay issues it from its unified order
        // call, so WeChat would not accept this one.
        d.put("prepayid", "wx" + stamp + sv.nextId());
        d.put("noncestr", RepairServer.md5(d.getString("prepayid")).substring(0, 16));
        d.put("timestamp", stamp);
        d.put("package", "Sign=WXPay");
        d.put("sign", RepairServer.md5("appid=" + d.get("appid") + "&noncestr=" + d.get("noncestr") + "&package=Sign=WXPay&partnerid="
                + d.get("partnerid") + "&prepayid=" + d.get("prepayid") + "&timestamp=" + stamp + "&key=" + wx.getString("key")).toUpperCase());
        if ("NATIVE".equals(r.p("zhifukind"))) d.put("code_url", "weixin://wxpay/bizpayurl?pr=" + d.getString("prepayid"));
        JSONObject p = new JSONObject(true);
        p.put("prepayid", d.getString("prepayid"));
        p.put("kind", kind);
        p.put("userid", r.p("userid"));
        p.put("orderno", r.p("orderno"));
        p.put("shopid", r.p("shopid"));
        p.put("amount", money(num(amount)));
        p.put("status", "unpaid");
        sv.payments.add(p);
        return ok("", d);
    }

    // ------------------------------------------------------------------------------------ sharing

    /** Orders of the users this user brought in (source "1") or that they brought in (source "2"). */
    Object sharedOrders(RepairServer.Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : newest()) {
            JSONObject buyer = sv.users.get(o.getString("userid"));
            String up = s(buyer, "parentid");
            if ("2".equals(r.p("source"))) up = s(sv.users.get(up), "parentid");
            if (!up.isEmpty() && up.equals(r.p("userid"))) rows.add(row(o, false, null, "", ""));
        }
        return ok("", RepairServer.page(r, rows));
    }

    /** Commission entries: status "0" all, "01" pending, "02" settled, "03" void. */
    Object commissionList(RepairServer.Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = sv.commissions.size() - 1; i >= 0; i--) {
            JSONObject c = sv.commissions.get(i);
            String want = r.p("status");
            if (c.getString("userid").equals(r.p("userid")) && (want.isEmpty() || want.equals("0") || want.equals(c.getString("status")))) {
                rows.add(c);
            }
        }
        return ok("", RepairServer.page(r, rows));
    }
}
