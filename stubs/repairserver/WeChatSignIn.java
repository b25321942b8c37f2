/*
 * Stands in for WeChat's sign-in service: api.weixin.qq.com's sns/oauth2/access_token and sns/userinfo, and the
 * avatar pictures under wx.qlogo.cn/mmopen/. The repair server's replacement answers them for it, as the app
 * reaches both through the same proxy setting (the https calls through TlsTunnel).
 */
package repairserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import static repairserver.RepairServer.md5;

class WeChatSignIn {

    /** Access tokens -> openid. */
    private final Map<String, String> tokens = new HashMap<>();
    private final RepairServer sv;

    WeChatSignIn(RepairServer sv) {
        this.sv = sv;
    }

    /** The answer to one of WeChat's paths, or null when the path is not one of them. */
    Object answer(RepairServer.Req r, String path) {
        if (path.startsWith("/sns/oauth2/access_token")) return token(r);
        if (path.startsWith("/sns/userinfo")) return userInfo(r);
        if (path.startsWith("/mmopen/")) return new RepairServer.Raw(200, "image/png", RepairServer.png(48, 48, 0x2BAD4B));
        return null;
    }

    /** sns/oauth2/access_token: the code the sign-in hands over names one WeChat user (openid from the part before "."). */
    private Object token(RepairServer.Req r) {
        String code = r.p("code");
        JSONObject o = new JSONObject(true);
        if (code.isEmpty()) {
            o.put("errcode", 40029);
            o.put("errmsg", "invalid code");
            return o;
        }
        String token = md5("token:" + code + ":" + sv.nextId());
        String openid = "o" + md5("openid:" + code.replaceFirst("\\..*$", "")).substring(0, 27);
        tokens.put(token, openid);
        o.put("access_token", token);
        o.put("expires_in", 7200);
        o.put("refresh_token", md5("refresh:" + token));
        o.put("openid", openid);
        o.put("scope", "snsapi_userinfo");
        return o;
    }

    private Object userInfo(RepairServer.Req r) {
        String openid = tokens.get(r.p("access_token"));
        JSONObject o = new JSONObject(true);
        if (openid == null || !openid.equals(r.p("openid"))) {
            o.put("errcode", 40001);
            o.put("errmsg", "invalid access_token");
            return o;
        }
        o.put("openid", openid);
        o.put("nickname", "微信用户" + openid.substring(openid.length() - 4));
        o.put("sex", 1);
        o.put("province", "Zhejiang");
        o.put("city", "Hangzhou");
        o.put("country", "CN");
        o.put("headimgurl", "http://wx.qlogo.cn/mmopen/" + openid + "/0");
        o.put("privilege", new JSONArray());
        o.put("unionid", "u" + openid.substring(1));
        return o;
    }
}
