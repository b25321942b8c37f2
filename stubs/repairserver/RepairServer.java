/*
 * Stands in for the repair service's server: the PHP JSON API under index.php/APIService/..., the
 * index.php/home/... pages (in Pages), the image store FileloadApi/loadfile. WeChatSignIn answers WeChat's
 * sign-in calls beside it. JDK com.sun.net.httpserver, state in memory, routing by path whatever the host
 * (the app reaches it through the JVM's proxy settings: https through TlsTunnel, plain http, such as the
 * WeChat avatar, through http.proxyHost/http.proxyPort, so the request line carries an absolute URL). What an admin would have entered comes from /repairserver/seed.json.
 * Replies are {flag, msg, data}; "Success" is the success flag the callers test.
 */
package repairserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Serves the repair app's JSON API, pages and image files from memory, starting from users, shops
 * and images read from the seed resource. Each request's query and body, whether form-encoded or
 * multipart, are parsed into one Req, and dispatch then runs under the server's lock. It tries the
 * WeChat sign-in replies first, then file loads, then the home pages, and finally the route table,
 * whose keys are the first two path segments after index.php/ and an optional apiservice or home
 * prefix, matched case-insensitively. Handlers change the shared maps directly and answer through
 * ok, fail or err. An unknown API gives a 404 JSON error, and a RuntimeException gives a 500
 * plain-text reply.
 */
public class RepairServer {

    /** Accounts by userid, shops by shopid, orders by orderno: records hold the JSON fields the app's models read. */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    public final Map<String, JSONObject> shops = new LinkedHashMap<>();
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** Unread-message entries {uid, flag ("01" user, "02" shop), orderno, tab (1..5, 0 = none), read}. */
    public final List<JSONObject> messages = new ArrayList<>();
    /** Commission entries {userid, orderno, grade, amount, status ("01" pending, "02" settled, "03" void)}. */
    public final List<JSONObject> commissions = new ArrayList<>();
    /** WeChat payments asked for (the payment side answers unpaid, so they stay "unpaid"). */
    public final List<JSONObject> payments = new ArrayList<>();
    /** Last SMS code sent per mobile. */
    public final Map<String, String> codes = new HashMap<>();
    /** Uploaded and seeded files by file id. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The admin's data: categories, adverts, notices, policies, deposits, version, rates. */
    public final JSONObject seed;

    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Random random = new Random();
    private int seq = 5000;
    private HttpServer http;
    private TlsTunnel tls;
    final OrderApi orderApi;
    private final Pages pages;
    private final WeChatSignIn weChat = new WeChatSignIn(this);

    RepairServer() {
        seed = readSeed();
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            users.put(u.getString("userid"), u);
        }
        for (Object o : seed.getJSONArray("shops")) {
            JSONObject s = (JSONObject) o;
            shops.put(s.getString("shopid"), s);
        }
        JSONObject images = seed.getJSONObject("images");
        for (String id : images.keySet()) {
            files.put(id, png(48, 48, Integer.parseInt(images.getString(id).substring(1), 16)));
        }
        orderApi = new OrderApi(this);
        route("UserApi/CheckLogin", this::checkLogin);
        route("UserApi/GetUserInfoByUser", this::getUserInfo);
        route("UserApi/getUserInfoByWechat", this::userByWechat);
        route("UserApi/RegAccount", this::regAccount);
        route("UserApi/SendRegCode", this::sendRegCode);
        route("UserApi/Updatepwdex", this::updatePassword);
        route("UserApi/updatePosition", this::updatePosition);
        route("UserApi/getPosition", this::getPosition);
        route("UserApi/updateuserbaoxiujin", this::updateDeposit);
        route("UserApi/Updateuserphoto", this::updatePhoto);
        route("FileApi/UploadFile", this::uploadFile);
        route("ShopApi/SelectMyShop", this::selectMyShop);
        route("ShopApi/SelectShopByID", r -> ok("", shopInfo(shops.get(r.p("shopid")))));
        route("ShopApi/RegShopAccount1", this::regShop1);
        route("ShopApi/RegShopAccount2", r -> regShopStep(r, 2));
        route("ShopApi/RegShopAccount3", r -> regShopStep(r, 3));
        route("ShopApi/RegShopAccount4", this::regShop4);
        route("ShopApi/CancelShopInfo", this::cancelShop);
        route("ShopApi/ListShopInfoByServicesItem", r -> listShops(r, "distance"));
        route("ShopApi/ListShopInfoBydistance", r -> listShops(r, "distance"));
        route("ShopApi/ListShopInfoBytjLevl", r -> listShops(r, "score"));
        route("ShopApi/GetShopServicesItem", this::shopServices);
        route("ProductApi/getproductkindlist", this::productKinds);
        route("DictionaryApi/showInfo", r -> ok("", page(r, categories("0"))));
        route("DictionaryApi/showAdvert", r -> ok("", page(r, seed.getJSONArray("adverts"))));
        route("Notice/showList", r -> ok("", page(r, seed.getJSONArray("notices"))));
        route("SoftwareupdateApi/index", r -> ok("", seed.getJSONObject("version")));
        route("OrderApi/SelectDepositList", r -> ok("", page(r, seed.getJSONArray("deposits"))));
        route("OrderApi/baoxiupolicyselect", r -> ok("", page(r, seed.getJSONArray("policies"))));
        orderApi.routes();
        pages = new Pages(this, orderApi);
    }

    void route(String path, Function<Req, Object> handler) {
        routes.put(path.toLowerCase(), handler);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public static RepairServer start(int port) {
        RepairServer server = new RepairServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        server.http.createContext("/", server::exchange);
        server.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "repairserver");
            t.setDaemon(true);
            return t;
        }));
        server.http.start();
        try {
            server.tls = new TlsTunnel(server.port());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The https side of the proxy setting (https.proxyPort), for the app's server and WeChat's sign-in. */
    public int tlsPort() {
        return tls.port();
    }

    /** The trust store (javax.net.ssl.trustStore, password "changeit") holding the https side's certificate. */
    public String trustStore() {
        return tls.keyStore.getPath();
    }

    public void stop() {
        http.stop(0);
        try {
            tls.stop();
        } catch (Exception e) {
            // already closed
        }
    }

    public static void main(String[] args) {
        RepairServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("repairserver listening on 127.0.0.1:" + server.port() + ", https proxy on 127.0.0.1:"
                + server.tlsPort() + ", trust store " + server.trustStore());
    }

    /** The last SMS code sent to a mobile, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized JSONObject userByMobile(String mobile) {
        for (JSONObject u : users.values()) {
            if (mobile != null && mobile.equals(u.getString("mobile"))) return u;
        }
        return null;
    }

    /** The shop a user owns, or null. */
    public synchronized JSONObject shopOfUser(String userid) {
        for (JSONObject s : shops.values()) {
            if (userid != null && userid.equals(s.getString("userid"))) return s;
        }
        return null;
    }

    // ------------------------------------------------------------------------------------ transport

    static class Req {
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        boolean post;

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    /** An answer that is not JSON: an HTML page or a file. */
    static class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        Object answer;
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath();
            r.post = "POST".equalsIgnoreCase(ex.getRequestMethod());
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, type, r);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            }
            synchronized (this) {
                answer = dispatch(r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = answer instanceof Raw ? (Raw) answer
                : new Raw(200, "application/json;charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }

    Object dispatch(Req r) {
        String path = r.path.replaceAll("/+", "/");
        Object weChatAnswer = weChat.answer(r, path);
        if (weChatAnswer != null) return weChatAnswer;
        int i = path.indexOf("index.php/");
        String rest = i < 0 ? path.substring(1) : path.substring(i + "index.php/".length());
        String lower = rest.toLowerCase();
        if (lower.startsWith("apiservice/fileloadapi/loadfile")) return loadFile(r);
        if (lower.startsWith("home/") && !lower.startsWith("home/notice/showlist")) return pages.page(r, rest.substring(5));
        String[] parts = lower.replaceFirst("^(apiservice|home)/", "").split("/");
        Function<Req, Object> handler = parts.length >= 2 ? routes.get(parts[0] + "/" + parts[1]) : null;
        if (handler == null) {
            return new Raw(404, "application/json;charset=utf-8",
                    JSON.toJSONString(fail("no such api: " + rest)).getBytes(StandardCharsets.UTF_8));
        }
        return handler.apply(r);
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become params, parts with a filename become files. */
    static void parseMultipart(byte[] body, String type, Req r) {
        String boundary = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = headers.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.toLowerCase().contains("filename=")) {
                r.files.put(name, bytes);
            } else {
                r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------------------------ helpers

    static JSONObject reply(String flag, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("flag", flag);
        o.put("msg", msg);
        if (data != null) o.put("data", data);
        return o;
    }

    static JSONObject ok(String msg, Object data) {
        return reply("Success", msg, data);
    }

    /** Failure with an empty data object, for replies whose model holds one object that callers read unchecked. */
    static JSONObject fail(String msg) {
        return reply("Error", msg, new JSONObject());
    }

    /** Failure without data (list models cannot take an object). */
    static JSONObject err(String msg) {
        return reply("Error", msg, null);
    }

    static String s(JSONObject o, String key) {
        String v = o == null ? null : o.getString(key);
        return v == null ? "" : v;
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    synchronized String nextId() {
        return String.valueOf(++seq);
    }

    /** Rows of one page: curpage counts pages from 0, pagesize rows each (all rows when absent). */
    static JSONArray page(Req r, List<?> rows) {
        int size = (int) num(r.p("pagesize"));
        int from = size <= 0 ? 0 : (int) num(r.p("curpage")) * size;
        JSONArray out = new JSONArray();
        for (int i = from; i < rows.size() && (size <= 0 || i < from + size); i++) out.add(rows.get(i));
        return out;
    }

    /** Metres between two (lon, lat) pairs; NaN when either position is unknown (missing or 0,0). */
    static double distance(String lon1, String lat1, String lon2, String lat2) {
        double a = num(lon1), b = num(lat1), c = num(lon2), d = num(lat2);
        if ((a == 0 && b == 0) || (c == 0 && d == 0)) return Double.NaN;
        double dLat = Math.toRadians(d - b), dLon = Math.toRadians(c - a);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(b)) * Math.cos(Math.toRadians(d)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(h));
    }

    static String juli(double metres) {
        return Double.isNaN(metres) ? "0" : String.valueOf(Math.round(metres));
    }

    /** A solid-colour PNG (the seed's pictures are plain placeholders). */
    static byte[] png(int w, int h, int rgb) {
        return png(w, h, (x, y) -> rgb);
    }

    /** A PNG of the colour rgbAt(x, y) gives each pixel. */
    static byte[] png(int w, int h, java.util.function.IntBinaryOperator rgbAt) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    int rgb = rgbAt.applyAsInt(x, y);
                    raw.write(rgb >> 16 & 255);
                    raw.write(rgb >> 8 & 255);
                    raw.write(rgb & 255);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) {
                raw.writeTo(d);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2);
            chunk(out, "IHDR", ihdr.array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static JSONObject readSeed() {
        try (InputStream in = RepairServer.class.getResourceAsStream("/repairserver/seed.json")) {
            if (in == null) throw new IllegalStateException("/repairserver/seed.json is not on the class path");
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // ------------------------------------------------------------------------------------ accounts

    /** The user record as the app's LoginBean / WxLogin / UserRegister read it. */
    JSONObject userData(JSONObject u) {
        JSONObject d = u.clone();
        d.remove("position");
        return d;
    }

    Object checkLogin(Req r) {
        JSONObject u = userByMobile(r.p("mobile"));
        if (u == null || !"1".equals(u.getString("status"))) return reply("Error", "-1", new JSONObject());
        if (!s(u, "password").equals(r.p("password"))) return reply("Error", "-2", new JSONObject());
        u.put("machineid", r.p("machineid"));
        u.put("machinekind", r.p("machinekind"));
        u.put("last_login_time", now());
        return ok("登录成功", userData(u));
    }

    Object getUserInfo(Req r) {
        JSONObject u = users.get(r.p("userid"));
        return u == null ? fail("用户不存在") : ok("", userData(u));
    }

    Object sendRegCode(Req r) {
        String mobile = r.p("mobile");
        if (!mobile.matches("1\\d{10}")) return reply("手机号码格式不正确", "", null);
        if (r.p("type").contains("修改") && userByMobile(mobile) == null) return reply("该手机号未注册", "", null);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[repairserver] SMS to " + mobile + " (" + r.p("type") + "): code " + code);
        return ok("验证码已发送", null);
    }

    /** Whether the code given is the one last sent to the mobile; a code is good once. */
    private boolean codeMatches(Req r) {
        if (r.p("code").isEmpty() || !r.p("code").equals(codes.get(r.p("mobile")))) return false;
        codes.remove(r.p("mobile"));
        return true;
    }

    Object regAccount(Req r) {
        String mobile = r.p("mobile");
        String password = r.p("password");
        if (!mobile.matches("1\\d{10}")) return fail("手机号码格式不正确");
        if (password.isEmpty()) return fail("请输入密码");
        if (!codeMatches(r)) return fail("验证码错误");
        JSONObject u = userByMobile(mobile);
        if (u != null) {
            // A WeChat sign-in binds its openid to the account whose mobile and password it gives.
            if (!r.p("openid").isEmpty() && s(u, "password").equals(password)) {
                u.put("openid", r.p("openid"));
                return ok("绑定成功", userData(u));
            }
            return fail("该手机号已注册");
        }
        String id = nextId();
        u = new JSONObject(true);
        u.put("userid", id);
        u.put("mobile", mobile);
        u.put("password", password);
        u.put("nickname", r.p("nickname").isEmpty() ? mobile : r.p("nickname"));
        u.put("realname", "");
        u.put("userkind", r.p("userkind"));
        u.put("openid", r.p("openid"));
        u.put("parentid", users.containsKey(r.p("parentid")) ? r.p("parentid") : "");
        u.put("machineid", r.p("machineid"));
        u.put("machinekind", r.p("machinekind"));
        u.put("username_im", "user" + id);
        u.put("sign", md5("im:user" + id));
        u.put("status", "1");
        u.put("amountbalance3", "0.00");
        u.put("amountbalance2", "0.00");
        u.put("leijitixianyj", "0.00");
        u.put("score", "0");
        u.put("avgscore2", "5.0");
        u.put("bxjbz", "");
        u.put("builddate", now());
        users.put(id, u);
        return ok("注册成功", userData(u));
    }

    Object updatePassword(Req r) {
        JSONObject u = userByMobile(r.p("mobile"));
        if (u == null) return fail("该手机号未注册");
        if (r.p("password").isEmpty()) return fail("请输入密码");
        if (!codeMatches(r)) return fail("验证码错误");
        u.put("password", r.p("password"));
        return ok("密码修改成功", null);
    }

    Object updatePosition(Req r) {
        JSONObject u = users.get(r.p("userid"));
        if (u == null) return fail("用户不存在");
        u.put("position", r.p("position"));
        return ok("", null);
    }

    Object getPosition(Req r) {
        JSONObject u = users.get(r.p("userid"));
        String position = s(u, "position");
        if (!position.matches("-?[0-9.]+,-?[0-9.]+")) return reply("Error", "", null);
        return ok(position, null);
    }

    /** The warranty deposit standard a shop owner picks (one of the admin's amounts). */
    Object updateDeposit(Req r) {
        JSONObject u = users.get(r.p("userid"));
        if (u == null) return fail("用户不存在");
        if (!depositAllowed(r.p("bxjbz"))) return fail("保修金金额无效");
        u.put("bxjbz", r.p("bxjbz"));
        JSONObject shop = shopOfUser(u.getString("userid"));
        if (shop != null) shop.put("bxjbz", r.p("bxjbz"));
        return ok("设置成功", null);
    }

    boolean depositAllowed(String amount) {
        for (Object o : seed.getJSONArray("deposits")) {
            if (num(((JSONObject) o).getString("amount")) == num(amount) && !amount.isEmpty()) return true;
        }
        return false;
    }

    /** Stores every file part; msg = the new file id(s), comma-separated. */
    Object uploadFile(Req r) {
        if (r.files.isEmpty()) return fail("没有上传文件");
        StringBuilder ids = new StringBuilder();
        for (byte[] f : r.files.values()) {
            String id = "file" + nextId();
            files.put(id, f);
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        JSONObject data = new JSONObject();
        data.put("fileid", ids.toString());
        return ok(ids.toString(), data);
    }

    /** Head picture: an uploaded file part, or the id of a file already uploaded (fileid / headimgurl). */
    Object updatePhoto(Req r) {
        JSONObject u = users.get(r.p("userid"));
        if (u == null) return fail("用户不存在");
        String id = !r.p("fileid").isEmpty() ? r.p("fileid") : r.p("headimgurl");
        if (!r.files.isEmpty()) {
            id = "file" + nextId();
            files.put(id, r.files.values().iterator().next());
        }
        if (id.isEmpty()) return fail("没有上传文件");
        u.put("headimgurl", id);
        JSONObject data = new JSONObject();
        data.put("fileid", id);
        return ok(id, data);
    }

    Object loadFile(Req r) {
        byte[] f = files.get(r.p("filevalue"));
        if (f == null) return new Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        String type = f.length > 3 && f[0] == (byte) 0x89 && f[1] == 'P' ? "image/png"
                : f.length > 2 && f[0] == (byte) 0xFF && f[1] == (byte) 0xD8 ? "image/jpeg" : "application/octet-stream";
        return new Raw(200, type, f);
    }

    // ------------------------------------------------------------------------------------ WeChat sign-in

    /** msg "1": signed in (data = the account); "2": no account has this openid yet (data = openid, nickname). */
    Object userByWechat(Req r) {
        JSONObject info;
        try {
            info = JSON.parseObject(r.p("userInfo"));
        } catch (RuntimeException e) {
            info = null;
        }
        if (info == null || s(info, "openid").isEmpty()) return fail("微信用户信息无效");
        for (JSONObject u : users.values()) {
            if (info.getString("openid").equals(u.getString("openid"))) {
                if (s(u, "headimgurl").isEmpty()) u.put("headimgurl", s(info, "headimgurl"));
                return ok("1", userData(u));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("openid", info.getString("openid"));
        data.put("nickname", s(info, "nickname"));
        data.put("headimgurl", s(info, "headimgurl"));
        return ok("2", data);
    }

    // ------------------------------------------------------------------------------------ shops

    /** SelectMyShop's data: the fields StoreInformation and ShopInformationBean read (empty shopid = no shop). */
    JSONObject shopInfo(JSONObject shop) {
        JSONObject d = new JSONObject(true);
        for (String k : new String[]{"shopid", "status", "approvestatus", "realname", "idnumber", "shopname", "tel",
                "mobile", "idnumberfile1", "idnumberfile2", "charteredfile", "shoptype", "bxjbz"}) {
            d.put(k, s(shop, k));
        }
        return d;
    }

    Object selectMyShop(Req r) {
        JSONObject shop = shopOfUser(r.p("userid"));
        return ok(shop == null ? "暂无店铺" : "", shopInfo(shop));
    }

    /** Step 1 of opening a shop: the owner's and the shop's particulars; msg = the shop id. */
    Object regShop1(Req r) {
        JSONObject u = users.get(r.p("userid"));
        if (u == null) return reply("请先登录", "", null);
        if (r.p("shopname").isEmpty() || r.p("realname").isEmpty()) return reply("请填写店铺名称和姓名", "", null);
        JSONObject shop = shops.get(r.p("shopid"));
        if (shop == null) shop = shopOfUser(u.getString("userid"));
        if (shop != null && !u.getString("userid").equals(shop.getString("userid"))) return reply("店铺不属于该用户", "", null);
        if (shop == null) {
            shop = new JSONObject(true);
            shop.put("shopid", nextId());
            shop.put("userid", u.getString("userid"));
            shop.put("status", "1");
            shop.put("approvestatus", "01");
            shop.put("step", "1");
            shop.put("avgscore2", "5.0");
            shop.put("baozhengjin", "0.00");
            shop.put("bxjbal", "0.00");
            shop.put("photo", new JSONArray());
            shop.put("builddate", now());
            shops.put(shop.getString("shopid"), shop);
        }
        for (String k : new String[]{"shoptype", "realname", "idnumber", "shopname", "shopdate", "tel", "mobile", "country",
                "province", "city", "area", "addressid", "address", "longitude", "latitude"}) {
            shop.put(k, r.p(k));
        }
        String items = r.p("servicesitem").replaceAll("^,+|,+$", "");
        shop.put("servicesitem", items);
        StringBuilder titles = new StringBuilder();
        for (String id : items.split(",")) {
            JSONObject c = category(id);
            if (c != null) titles.append(titles.length() == 0 ? "" : ",").append(c.getString("names"));
        }
        shop.put("servicestitle", titles.toString());
        shop.put("servicesarea", (r.p("city") + r.p("area")).isEmpty() ? r.p("address") : r.p("city") + r.p("area"));
        String year = r.p("shopdate").replaceAll("^(\\d{4}).*", "$1");
        shop.put("nianzi", year.matches("\\d{4}")
                ? String.valueOf(Math.max(0, Integer.parseInt(now().substring(0, 4)) - Integer.parseInt(year))) : "0");
        if (depositAllowed(r.p("bxjbz"))) {
            shop.put("bxjbz", r.p("bxjbz"));
            u.put("bxjbz", r.p("bxjbz"));
        }
        if (!"03".equals(shop.getString("approvestatus"))) shop.put("approvestatus", "01");
        return ok(shop.getString("shopid"), null);
    }

    /** Steps 2 and 3: the papers (file ids of uploaded pictures): id card sides, licence, logo, photos. */
    Object regShopStep(Req r, int step) {
        JSONObject shop = shops.get(r.p("shopid"));
        if (shop == null) return fail("店铺不存在");
        for (String k : new String[]{"idnumberfile1", "idnumberfile2", "charteredfile", "corplogo", "shoptitle"}) {
            if (!r.p(k).isEmpty()) shop.put(k, r.p(k));
        }
        if (!r.p("photo").isEmpty()) {
            JSONArray photos = new JSONArray();
            for (String id : r.p("photo").split(",")) {
                JSONObject p = new JSONObject();
                p.put("fileid", id);
                photos.add(p);
            }
            shop.put("photo", photos);
        }
        shop.put("step", String.valueOf(Math.max(step, (int) num(s(shop, "step")))));
        if (!"03".equals(shop.getString("approvestatus"))) shop.put("approvestatus", "02");
        return ok(shop.getString("shopid"), null);
    }

    /** Step 4, submitted for review: approved as the admin would. */
    Object regShop4(Req r) {
        JSONObject shop = shops.get(r.p("shopid"));
        if (shop == null) return fail("店铺不存在");
        shop.put("step", "4");
        shop.put("approvestatus", "03");
        shop.put("status", "1");
        shop.put("approvedate", now());
        return ok("审核通过", null);
    }

    Object cancelShop(Req r) {
        JSONObject shop = shopOfUser(r.p("userid"));
        if (shop == null) return fail("暂未查到您的店铺信息");
        shop.put("status", "2");
        shop.put("cancelremark", r.p("cancelremark"));
        shop.put("canceldate", now());
        return ok("注销申请已提交，等待审核", null);
    }

    boolean open(JSONObject shop) {
        return shop != null && "03".equals(shop.getString("approvestatus")) && "1".equals(shop.getString("status"));
    }

    /** Shops offer whole categories; a service item stands for its category. */
    boolean serves(JSONObject shop, String item) {
        JSONObject c = category(item);
        if (c != null && !"0".equals(c.getString("cid"))) item = c.getString("cid");
        return item.isEmpty() || ("," + s(shop, "servicesitem") + ",").contains("," + item + ",");
    }

    /** A shop as StopDataBean reads it, with juli = metres from (lon, lat). */
    JSONObject shopRow(JSONObject shop, String lon, String lat) {
        JSONObject d = new JSONObject(true);
        for (String k : new String[]{"shopid", "shopname", "nianzi", "servicestitle", "servicesitem", "servicesarea",
                "shoptitle", "address", "baozhengjin", "bxjbz", "bxjbal", "corplogo", "userid", "mobile", "avgscore2", "tel",
                "longitude", "latitude"}) {
            d.put(k, s(shop, k));
        }
        d.put("renzheng1", s(shop, "idnumberfile1").isEmpty() ? "0" : "1");
        d.put("renzheng2", s(shop, "charteredfile").isEmpty() ? "0" : "1");
        d.put("renzheng3", s(shop, "bxjbz").isEmpty() ? "0" : "1");
        d.put("juli", juli(distance(lon, lat, s(shop, "longitude"), s(shop, "latitude"))));
        d.put("photo", shop.getJSONArray("photo") == null ? new JSONArray() : shop.getJSONArray("photo"));
        return d;
    }

    Object listShops(Req r, String order) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject shop : shops.values()) {
            if (open(shop) && serves(shop, r.p("servicesitem"))) rows.add(shopRow(shop, r.p("longitude"), r.p("latitude")));
        }
        // Nearest first (shops at an unknown distance last), or best score first.
        rows.sort(order.equals("score")
                ? (a, b) -> Double.compare(num(s(b, "avgscore2")), num(s(a, "avgscore2")))
                : (a, b) -> Double.compare(far(r, a), far(r, b)));
        return ok("", page(r, rows));
    }

    private static double far(Req r, JSONObject row) {
        double d = distance(r.p("longitude"), r.p("latitude"), s(row, "longitude"), s(row, "latitude"));
        return Double.isNaN(d) ? Double.MAX_VALUE : d;
    }

    Object shopServices(Req r) {
        JSONObject shop = shops.get(r.p("shopid"));
        if (shop == null) return err("店铺不存在");
        JSONArray rows = new JSONArray();
        for (String id : s(shop, "servicesitem").split(",")) {
            JSONObject c = category(id);
            if (c != null) rows.add(c);
        }
        return ok("", rows);
    }

    // ------------------------------------------------------------------------------------ dictionary

    JSONObject category(String id) {
        for (Object o : seed.getJSONArray("categories")) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    List<Object> categories(String parent) {
        List<Object> rows = new ArrayList<>();
        for (Object o : seed.getJSONArray("categories")) {
            if (((JSONObject) o).getString("cid").equals(parent)) rows.add(o);
        }
        return rows;
    }

    /** id "0": the service categories; another id: the service items under that category. */
    Object productKinds(Req r) {
        List<Object> rows = categories(r.p("id").isEmpty() ? "0" : r.p("id"));
        return rows.isEmpty() ? err("没有数据") : ok("", page(r, rows));
    }
}
