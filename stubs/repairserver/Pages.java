/*
 * Part of the stand-in for the repair service's server (see RepairServer): the index.php/home/... pages the app
 * opens in its web screen (BaseWebActivity, BaseWebActivity02, whose script bridge is myObj). Plain HTML made
 * from the server's state and the ids in the address; a page that does a job takes its form posted back to its
 * own address.
 */
package repairserver;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static repairserver.RepairServer.err;
import static repairserver.RepairServer.md5;
import static repairserver.RepairServer.money;
import static repairserver.RepairServer.num;
import static repairserver.RepairServer.ok;
import static repairserver.RepairServer.s;

class Pages {

    /** Where the app's pages live (URLConstants.DOMAIN2); the share link points here. */
    static final String HOME = "https://www.repair-service.example/index.php/home/";
    static final String[][] SHOP_FIELDS = {{"shopname", "店铺名称"}, {"tel", "联系电话"}, {"mobile", "手机号码"},
            {"address", "店铺地址"}, {"servicesarea", "服务区域"}, {"shoptitle", "店铺介绍"}};

    private final RepairServer sv;
    private final OrderApi api;

    Pages(RepairServer sv, OrderApi api) {
        this.sv = sv;
        this.api = api;
    }

    /** rest: the path after index.php/home/, e.g. Order/showPayOrder/orderno/2030010150001.html. */
    Object page(RepairServer.Req r, String rest) {
        api.settle();
        String[] parts = rest.replaceAll("\\.html$", "").split("/");
        String name = (parts[0] + "/" + (parts.length > 1 ? parts[1] : "")).toLowerCase();
        String no = id(parts, "orderno"), uid = id(parts, "userid");
        JSONObject o = sv.orders.get(no), u = sv.users.get(uid), shop = sv.shops.get(id(parts, "id"));
        if (!no.isEmpty() && o == null || !uid.isEmpty() && u == null && !name.startsWith("aboutus/")
                || name.startsWith("business/") && shop == null) {
            return html(404, "没有找到", "");
        }
        String title;
        Object done = null;   // the reply of the job a posted form did
        StringBuilder b = new StringBuilder();
        switch (name) {
            case "order/showestimatebyshop":
                title = "预计完成时间";
                if (r.post) done = api.estimate(o, r.p("yujidate"));
                b.append(summary(o)).append(form(field("预计完成时间", "yujidate", s(o, "yujidate")), "提交"));
                break;
            case "order/showestimatebyuser":
                title = "预计完成时间";
                b.append(summary(o)).append(estimate(o));
                break;
            case "order/index":
            case "order/userorder":
                title = "订单详情";
                b.append(summary(o)).append(bill(o)).append(estimate(o)).append(line("支付时间", s(o, "paydate")))
                        .append(line("保修到期", s(o, "endbaoxiudate"))).append(refund(o));
                if (name.equals("order/index") && "1".equals(o.getString("status")) && !OrderApi.FINAL.contains(o.getString("handlestatus"))) {
                    b.append(button("申请退款", "myObj.setApplyRefund('" + no + "')"));
                }
                break;
            case "examine/showtuikuan":
                title = "退款进度";
                b.append(summary(o)).append(refund(o));
                break;
            case "order/showpayorder":
                title = "订单支付";
                if (r.post) {
                    r.params.put("orderno", no);
                    done = api.payFromBalance(r);
                }
                JSONObject payer = sv.users.get(o.getString("userid"));
                b.append(summary(o)).append(line("账户余额", s(payer, "amountbalance3")));
                if (api.is(o, OrderApi.TO_PAY)) {
                    // 余额支付 takes the payment password, and a user who has none is sent to set one; WeChat's
                    // prepay is asked for when its button is pressed, and its answer handed to the bridge
                    b.append(s(payer, "zhifupwd").isEmpty() ? button("余额支付", "myObj.setBalancePassword('请设置支付密码')")
                            : form(secret("支付密码", "zhifupwd"), "余额支付")).append(button("微信支付", "var x=new XMLHttpRequest();"
                            + "x.open('POST','/index.php/APIService/PayApi/payorder',false);"
                            + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                            + "x.send('zhifukind=APP&userid=" + o.getString("userid") + "&orderno=" + no + "');"
                            + "myObj.setPaymentIdentifier('" + no + "');myObj.getWxPay(x.responseText)"));
                }
                break;
            case "applyguarantee/index":
                title = "申请保修";
                if (r.post) done = api.applyWarranty(o, r.p("baoxiuremark"));
                b.append(summary(o)).append(form(field("保修原因", "baoxiuremark", ""), "提交"));
                break;
            case "mycomment/index":
            case "mycomment/usercommentex":
                title = "评价商家";
                if (r.post) done = api.userComment(o, r);
                b.append(summary(o)).append(form(field("服务态度", "pingjia1", "5") + field("维修质量", "pingjia2", "5")
                        + field("上门速度", "pingjia3", "5") + field("收费合理", "pingjia4", "5") + field("评价内容", "pingjiaremark", ""), "提交"));
                break;
            case "mycomment/shopcomment":
            case "mycomment/shopcommentex":
                title = "评价用户";
                if (r.post) {
                    r.params.put("shopid", o.getString("handleshopid"));
                    done = api.shopComment(o, r);
                }
                b.append(summary(o)).append(form(field("评分", "pingjia5", "5") + field("评价内容", "pingjiaremark5", ""), "提交"));
                break;
            case "myevaluation/showlastcommont":
            case "myevaluation/showlastcommontbyshop":
                title = "查看评价";
                b.append(summary(o)).append(reviews(o));
                break;
            case "userinfo/updateusername":
                title = "修改昵称";
                if (r.post) done = r.p("nickname").isEmpty() ? err("请输入昵称") : set(u, "nickname", r.p("nickname"));
                b.append(form(field("昵称", "nickname", s(u, "nickname")), "保存"));
                break;
            case "userinfo/updateuserpwd":
                title = "修改登录密码";
                if (r.post) {
                    done = !md5(r.p("oldpwd")).equals(s(u, "password")) ? err("原密码错误")
                            : r.p("newpwd").isEmpty() ? err("请输入新密码") : set(u, "password", md5(r.p("newpwd")));
                }
                b.append(form(secret("原密码", "oldpwd") + secret("新密码", "newpwd"), "保存"));
                break;
            case "userinfo/updateuserzhifupwd":
                title = "修改支付密码";
                if (r.post) {
                    done = !s(u, "zhifupwd").isEmpty() && !md5(r.p("oldzhifupwd")).equals(s(u, "zhifupwd")) ? err("原支付密码错误")
                            : r.p("zhifupwd").isEmpty() ? err("请输入支付密码") : set(u, "zhifupwd", md5(r.p("zhifupwd")));
                }
                b.append(form((s(u, "zhifupwd").isEmpty() ? "" : secret("原支付密码", "oldzhifupwd")) + secret("支付密码", "zhifupwd"), "保存"));
                break;
            case "wallet/index":
                title = "我的钱包";
                b.append(line("余额", s(u, "amountbalance3"))).append(payments(uid));
                break;
            case "exchange/index":
                title = "积分兑换";
                b.append(line("我的积分", s(u, "score"))).append("<p>余额支付每1元得1积分</p>");
                break;
            case "myewm/index":
                title = "我的二维码";
                String link = HOME + "Myewm/reg/parentid/" + uid + ".html";
                b.append(qr(link)).append("<p>").append(esc(link)).append("</p>");
                break;
            case "myewm/reg":   // where the share link leads: registration with the sharer as parentid
                title = "注册";
                String parent = id(parts, "parentid");
                if (r.post && !r.p("send").isEmpty()) {
                    r.params.put("type", "注册");
                    done = sv.sendRegCode(r);
                } else if (r.post) {
                    r.params.put("password", r.p("password").isEmpty() ? "" : md5(r.p("password")));
                    r.params.put("parentid", parent);
                    r.params.put("userkind", "直接注册");
                    done = sv.regAccount(r);
                }
                b.append(line("推荐人", s(sv.users.get(parent), "nickname"))).append(form(field("手机号", "mobile", r.p("mobile"))
                        + "<button name=\"send\" value=\"1\">获取验证码</button>" + field("验证码", "code", "") + secret("密码", "password"), "注册"));
                break;
            case "aboutus/index":
                title = "关于我们";
                b.append("<p>帮我修：附近的维修商家上门维修，维修完成后付款，保修期内免费返修。</p>");
                break;
            case "aboutus/agreementus":
                title = "服务协议";
                b.append("<p>用户下单后由附近商家抢单，用户选定商家后由商家上门维修；维修清单经用户确认付款后进入保修期。</p>");
                break;
            case "aboutus/agreementbyshop":
                title = "商家入驻协议";
                b.append("<p>商家须如实填写身份与店铺资料，审核通过后方可接单，并按清单向用户提供保修服务。</p>");
                break;
            case "aboutus/agreementbybaoxiujin":
                title = "保修金协议";
                List<String> amounts = new ArrayList<>();
                for (Object d : sv.seed.getJSONArray("deposits")) amounts.add(((JSONObject) d).getString("amount") + "元");
                b.append("<p>商家提交维修清单前须选择保修金标准（").append(String.join("、", amounts))
                        .append("），保修期内未履行保修的，从保修金中赔付用户。</p>");
                break;
            case "myevaluation/index":
                title = "我的店铺评价";
                JSONObject mine = sv.shopOfUser(uid);
                List<String[]> rows = new ArrayList<>();
                for (JSONObject x : api.newest()) {
                    if (mine != null && mine.getString("shopid").equals(x.getString("handleshopid")) && "1".equals(x.getString("pingjiaflag"))) {
                        rows.add(new String[]{x.getString("orderno"), scores(x), s(x, "pingjiaremark")});
                    }
                }
                b.append(line("综合评分", s(mine, "avgscore2"))).append(table(new String[]{"订单号", "评分", "评价内容"}, rows));
                break;
            case "myevaluation/showshopcomment":
                title = "我的评价";
                rows = new ArrayList<>();
                for (JSONObject x : api.newest()) {
                    if (x.getString("userid").equals(uid) && ("1".equals(x.getString("pingjiaflag")) || "1".equals(x.getString("shoppingjiastatus")))) {
                        rows.add(new String[]{x.getString("orderno"), s(x, "handleshopname"), scores(x), s(x, "pingjiaremark"),
                                s(x, "pingjia5"), s(x, "pingjiaremark5")});
                    }
                }
                b.append(table(new String[]{"订单号", "商家", "我的评分", "我的评价", "商家评分", "商家评价"}, rows));
                break;
            case "memberinfo/index":
                title = "我的会员";
                rows = new ArrayList<>();
                for (JSONObject x : sv.users.values()) {
                    if (uid.equals(x.getString("parentid"))) {
                        rows.add(new String[]{s(x, "nickname"), s(x, "mobile").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"), s(x, "builddate")});
                    }
                }
                b.append(table(new String[]{"昵称", "手机号", "注册时间"}, rows));
                break;
            case "mybankcard/index":
                title = "佣金提现";
                if (r.post) done = withdraw(u, r.p("bankno"), num(r.p("amount")));
                b.append(line("可提现佣金", s(u, "amountbalance2"))).append(line("已提现佣金", s(u, "leijitixianyj")))
                        .append(form(field("银行卡号", "bankno", s(u, "bankno")) + field("提现金额", "amount", ""), "提现"));
                break;
            case "business/index":
            case "business/showshopinfo":   // the app's 修改资料
                title = "修改店铺信息";
                if (r.post && r.p("shopname").isEmpty()) {
                    done = err("店铺名称不能为空");
                } else if (r.post) {
                    for (String[] f : SHOP_FIELDS) shop.put(f[0], r.p(f[0]));
                    done = ok("店铺信息已保存", null);
                }
                StringBuilder fields = new StringBuilder();
                for (String[] f : SHOP_FIELDS) fields.append(field(f[1], f[0], s(shop, f[0])));
                b.append(form(fields.toString(), "保存"));
                break;
            case "notice/":
                title = "公告";
                rows = new ArrayList<>();
                for (Object x : sv.seed.getJSONArray("notices")) rows.add(new String[]{s((JSONObject) x, "title"), s((JSONObject) x, "builddate")});
                b.append(table(new String[]{"标题", "时间"}, rows));
                break;
            case "search/index":
                title = "搜索";
                b.append("<form>").append(field("搜索", "keyword", r.p("keyword"))).append("<button>搜索</button></form>")
                        .append(search(r.p("keyword"), id(parts, "user_longitude"), id(parts, "user_latitud")));
                break;
            default:
                return html(404, "没有找到", "");
        }
        if (done != null) b.insert(0, "<p>" + esc(((JSONObject) done).getString("msg")) + "</p>");
        return html(200, title, b.toString());
    }

    // ------------------------------------------------------------------------------------ jobs

    private static JSONObject set(JSONObject record, String key, String value) {
        record.put(key, value);
        return ok("修改成功", null);
    }

    /** Available commission (amountbalance2) moves to withdrawn (leijitixianyj), paid to the bank card given. */
    private static JSONObject withdraw(JSONObject u, String bankno, double amount) {
        if (bankno.isEmpty()) return err("请输入银行卡号");
        if (amount <= 0 || amount > num(s(u, "amountbalance2"))) return err("提现金额超出可提现佣金");
        u.put("bankno", bankno);
        u.put("amountbalance2", money(num(s(u, "amountbalance2")) - amount));
        u.put("leijitixianyj", money(num(s(u, "leijitixianyj")) + amount));
        return ok("提现申请已提交", null);
    }

    /** Open shops whose name or service items hold the words, nearest first, each opening its details in the app. */
    private String search(String words, String lon, String lat) {
        if (words.isEmpty()) return "";
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject shop : sv.shops.values()) {
            boolean hit = s(shop, "shopname").contains(words) || s(shop, "servicestitle").contains(words);
            for (Object c : sv.seed.getJSONArray("categories")) {
                hit |= ((JSONObject) c).getString("names").contains(words) && sv.serves(shop, ((JSONObject) c).getString("id"));
            }
            if (hit && sv.open(shop)) found.add(sv.shopRow(shop, lon, lat));
        }
        found.sort((a, c) -> Double.compare(num(s(a, "juli")), num(s(c, "juli"))));
        StringBuilder b = new StringBuilder(found.isEmpty() ? "<p>没有找到相关店铺</p>" : "");
        for (JSONObject row : found) {
            b.append("<p>").append(esc(s(row, "shopname"))).append(" ").append(esc(s(row, "servicestitle"))).append(" ")
                    .append(esc(s(row, "juli"))).append("米 ")
                    .append(button("查看", "myObj.getEnterMerchantDetails(JSON.stringify(" + row.toJSONString() + "))")).append("</p>");
        }
        return b.toString();
    }

    /** Orders the user paid from the balance (WeChat payments never complete here). */
    private String payments(String uid) {
        List<String[]> rows = new ArrayList<>();
        for (JSONObject o : api.newest()) {
            if (o.getString("userid").equals(uid) && "balance".equals(o.getString("paychannel"))) {
                rows.add(new String[]{s(o, "paydate"), o.getString("orderno"), o.getString("amount")});
            }
        }
        return table(new String[]{"支付时间", "订单号", "金额"}, rows);
    }

    // ------------------------------------------------------------------------------------ order parts

    private static String summary(JSONObject o) {
        return line("订单号", o.getString("orderno")) + line("服务项目", s(o, "serviceitemname")) + line("订单状态", s(o, "handlestatus"))
                + line("商家", s(o, "handleshopname")) + line("地址", s(o, "addr")) + line("预约时间", s(o, "yuyuedate"))
                + line("维修金额", s(o, "amount"));
    }

    private String bill(JSONObject o) {
        List<String[]> rows = new ArrayList<>();
        for (Object x : o.getJSONArray("detail")) {
            JSONObject line = (JSONObject) x;
            String warranty = "";
            for (Object p : sv.seed.getJSONArray("policies")) {
                if (((JSONObject) p).getString("id").equals(s(line, "baoxiupolicy"))) warranty = ((JSONObject) p).getString("title");
            }
            rows.add(new String[]{s(line, "product"), s(line, "amount"), s(line, "unit"), s(line, "price"), warranty});
        }
        return "<p>维修清单</p>" + table(new String[]{"项目", "数量", "单位", "单价", "保修"}, rows);
    }

    private static String estimate(JSONObject o) {
        return line("预计完成时间", s(o, "yujidate").isEmpty() ? "商家尚未预估" : s(o, "yujidate"));
    }

    private static String refund(JSONObject o) {
        if (s(o, "tuikuandate").isEmpty()) return line("退款", "未申请");
        return line("退款状态", OrderApi.REFUND.equals(o.getString("handlestatus")) ? "审核中" : o.getString("handlestatus"))
                + line("退款金额", s(o, "tuikuanamount")) + line("退款原因", s(o, "tuikuanremark")) + line("申请时间", s(o, "tuikuandate"));
    }

    private static String scores(JSONObject o) {
        return s(o, "pingjia1") + "/" + s(o, "pingjia2") + "/" + s(o, "pingjia3") + "/" + s(o, "pingjia4");
    }

    private static String reviews(JSONObject o) {
        String user = "1".equals(o.getString("pingjiaflag"))
                ? line("用户评分", scores(o)) + line("用户评价", s(o, "pingjiaremark")) : line("用户评价", "暂无");
        String shop = "1".equals(o.getString("shoppingjiastatus"))
                ? line("商家评分", s(o, "pingjia5")) + line("商家评价", s(o, "pingjiaremark5")) : line("商家评价", "暂无");
        return user + shop;
    }

    // ------------------------------------------------------------------------------------ html

    /** The value after key in the address (…/key/value/…), or "". */
    private static String id(String[] parts, String key) {
        for (int i = 0; i + 1 < parts.length; i++) {
            if (parts[i].equalsIgnoreCase(key)) return parts[i + 1];
        }
        return "";
    }

    /** The link as a QR code, an inline PNG. */
    private static String qr(String link) {
        try {
            BitMatrix m = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 200, 200);
            byte[] png = RepairServer.png(m.getWidth(), m.getHeight(), (x, y) -> m.get(x, y) ? 0 : 0xFFFFFF);
            return "<p><img src=\"data:image/png;base64," + Base64.getEncoder().encodeToString(png) + "\"></p>";
        } catch (WriterException e) {
            throw new RuntimeException(e);
        }
    }

    private static RepairServer.Raw html(int status, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
        return new RepairServer.Raw(status, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String line(String label, String value) {
        return "<p>" + label + ": " + esc(value) + "</p>";
    }

    private static String table(String[] heads, List<String[]> rows) {
        if (rows.isEmpty()) return "<p>暂无记录</p>";
        StringBuilder b = new StringBuilder("<table border=\"1\"><tr>");
        for (String h : heads) b.append("<th>").append(h).append("</th>");
        for (String[] row : rows) {
            b.append("</tr><tr>");
            for (String cell : row) b.append("<td>").append(esc(cell)).append("</td>");
        }
        return b.append("</tr></table>").toString();
    }

    private static String form(String fields, String button) {
        return "<form method=\"post\">" + fields + "<button>" + button + "</button></form>";
    }

    private static String button(String label, String script) {
        return "<button type=\"button\" onclick=\"" + esc(script) + "\">" + label + "</button>";
    }

    private static String field(String label, String name, String value) {
        return "<p>" + label + " <input name=\"" + name + "\" value=\"" + esc(value) + "\"></p>";
    }

    private static String secret(String label, String name) {
        return "<p>" + label + " <input type=\"password\" name=\"" + name + "\"></p>";
    }

    private static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
