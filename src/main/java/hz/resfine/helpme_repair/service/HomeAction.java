package hz.resfine.helpme_repair.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.sd.core.common.CacheManager;
import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.controller.BaseAction;
import hz.resfine.helpme_repair.model.CarouselFigureBean;
import hz.resfine.helpme_repair.model.CommissionBean;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.model.GrabSingleBean;
import hz.resfine.helpme_repair.model.GuaranteeBeen;
import hz.resfine.helpme_repair.model.HomeNoticeBean;
import hz.resfine.helpme_repair.model.LocationQueryBean;
import hz.resfine.helpme_repair.model.LoginBean;
import hz.resfine.helpme_repair.model.MessageBean;
import hz.resfine.helpme_repair.model.Query_MyOrder;
import hz.resfine.helpme_repair.model.ShareOrderBean;
import hz.resfine.helpme_repair.model.ShopInformationBean;
import hz.resfine.helpme_repair.model.ShopWaitingListBean;
import hz.resfine.helpme_repair.model.StoreInformation;
import hz.resfine.helpme_repair.model.StoreIntroduceGrade;
import hz.resfine.helpme_repair.model.SubmitOrder;
import hz.resfine.helpme_repair.model.UserRegister;
import hz.resfine.helpme_repair.model.VersionUpdateBean;
import hz.resfine.helpme_repair.model.WXPayInfo;
import hz.resfine.helpme_repair.model.WarrantyBean;
import hz.resfine.helpme_repair.model.WxLogin;
import hz.resfine.helpme_repair.model.home.HomeGridviewType;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Network layer for the home and order screens. Every request method follows one pattern: post the
 * params, parse the JSON reply into one model type, and store the parsed object in CacheManager
 * under the request url so it can be returned when a later post throws.
 */
public class HomeAction extends BaseAction {

    public HomeAction(Context context) {
        super(context);
        // The client must be a DefaultHttpClient. Any other HttpClient implementation makes this
        // cast throw ClassCastException, and the action cannot be built.
        final DefaultHttpClient httpclient = (DefaultHttpClient) httpManager.getHttpClient();
        final CookieStore cookie =  httpclient.getCookieStore();
        // This lists the cookies already in the client when the instance is built. Nothing here
        // adds or removes cookies.
        for (Cookie cook : cookie.getCookies()) {
            // only the cookie name is logged, never its value
            Log.e("Cookie", "--------cook------" + cook.getName());
        }
    }

    /**
     * 用户登陆
     */
    public LoginBean userLogin(String url, RequestParams params, boolean cache) throws HttpException {
        // With cache set, a stored LoginBean can be returned before any request is sent. Without
        // it, this behaves like the other methods: network first, with the stored object only as a
        // fallback.
        LoginBean lBean = null;
        // 先在本地缓存中读取
        if (cache) {

            // Any failure while checking or reading the cache is printed and ignored, so a broken
            // cache entry never blocks the login request.
            try {
                // The stored object is used only when isInvalidCache(url, 1800L) returns true.
                // When it returns false, or the read gives null, the method goes on to the
                // network.
                if (CacheManager.isInvalidCache(url, 1800L)) {
                    lBean = (LoginBean) CacheManager.readObject(url);

                    if (lBean != null) {
                        return lBean;
                    }
                }

            } catch (Exception e) {

                e.printStackTrace();

            }
        }

        // This stays null when the post throws. The parse and cache write below are then skipped.
        String result = null;

        try {
            // Any exception from getFinalParams or the post is caught here, so none of them leaves
            // the method as an HttpException. Each one turns into a cache lookup instead.
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("------55>" + result);
        } catch (Exception e) {
            // The fallback is the last object stored under this url, whatever params produced it,
            // because the key is the url alone. This cast is outside any try, so an object of
            // another type under the same url throws ClassCastException out of the method. Each
            // url must therefore be used by only one of these methods.
            lBean = (LoginBean) CacheManager.readObject(url);
            if (lBean != null) {
                return lBean;
            }
        }
        // A null or empty reply leaves the cache untouched and the method returns null. This is
        // also the path after a failed post that found nothing stored.
        if (!TextUtils.isEmpty(result)) {
            try {
                lBean = JSON.parseObject(result, LoginBean.class);

            } catch (Exception e) {
                // An unparseable reply removes the stored copy for this url, so a later failed
                // post gets null rather than an older object. This call returns null.
                CacheManager.clearCache(url);

                e.printStackTrace();
            }

            // Only a successfully parsed, non-null object replaces the stored one, so each good
            // reply overwrites the previous entry for the url.
            if (lBean != null) {
                CacheManager.writeObject(lBean, url);
            }

        }
        // Null means there was neither a usable reply nor a stored fallback.
        return lBean;
    }

    /**
     * This uses the same pattern as userLogin but has no cache-first check. The post is always
     * tried, and the stored UserRegister is used only when the post throws.
     */
    public UserRegister userRegister(String url, RequestParams params) throws HttpException {

        UserRegister uBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("------11>" + params);
            System.out.println("------55>" + result);
        } catch (Exception e) {
            uBean = (UserRegister) CacheManager.readObject(url);
            if (uBean != null) {
                return uBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                uBean = JSON.parseObject(result, UserRegister.class);

            } catch (Exception e) {
                CacheManager.clearCache(url);

                e.printStackTrace();
            }

            if (uBean != null) {
                CacheManager.writeObject(uBean, url);
            }

        }
        return uBean;
    }

    /**
     * A failed post returns the last WxLogin stored for this url rather than a fresh result, and
     * null if none was stored or the last reply failed to parse.
     */
    public WxLogin getWxLogin(final String url, RequestParams params) throws HttpException {

        WxLogin wBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("------result>" + result);
        } catch (Exception e) {
            wBean = (WxLogin) CacheManager.readObject(url);
            if (wBean != null) {
                return wBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                wBean = JSON.parseObject(result, WxLogin.class);

            } catch (Exception e) {
                CacheManager.clearCache(url);

                e.printStackTrace();
            }

            if (wBean != null) {
                CacheManager.writeObject(wBean, url);
            }

        }
        return wBean;
    }

    /**
     * The stored StoreIntroduceGrade is keyed by url only, so calls with different params share
     * one fallback entry.
     */
    public StoreIntroduceGrade introduceStopGrade(String url, RequestParams params) throws HttpException {

        StoreIntroduceGrade sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            sigBean = (StoreIntroduceGrade) CacheManager.readObject(url);
            if (sigBean != null) {
                return sigBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, StoreIntroduceGrade.class);

            } catch (Exception e) {
                CacheManager.clearCache(url);
                e.printStackTrace();
            }

            if (sigBean != null) {
                CacheManager.writeObject(sigBean, url);
            }

        }
        return sigBean;
    }

    /**
     * This parses the same type as mHomeProductGridviewType. Each method keeps its own entry only
     * as long as the two are called with different urls; the same url makes them share and
     * overwrite one entry.
     */
    public HomeGridviewType mHomeGridviewType(String url, RequestParams params) throws HttpException {

        HomeGridviewType HO = null;

        String result = null;
        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println(result);
        } catch (Exception e) {
            HO = (HomeGridviewType) CacheManager.readObject(url);
            if (HO != null) {
                return HO;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                HO = JSON.parseObject(result, HomeGridviewType.class);
                System.out.println(HO);

            } catch (Exception e) {
                CacheManager.clearCache(url);

                e.printStackTrace();
            }

            if (HO != null) {
                CacheManager.writeObject(HO, url);
            }

        }
        return HO;
    }

    /**
     * This is the same flow as mHomeGridviewType. The reply is written to the log as well as
     * stdout before parsing.
     */
    public HomeGridviewType mHomeProductGridviewType(String url, RequestParams params) throws HttpException {

        HomeGridviewType HO = null;

        String result = null;
        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            Log.e("HomeAction", result);
            System.out.println(result);
        } catch (Exception e) {
            HO = (HomeGridviewType) CacheManager.readObject(url);
            if (HO != null) {
                return HO;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                HO = JSON.parseObject(result, HomeGridviewType.class);
                System.out.println(HO);

            } catch (Exception e) {
                CacheManager.clearCache(url);

                e.printStackTrace();
            }

            if (HO != null) {
                CacheManager.writeObject(HO, url);
            }

        }
        return HO;
    }

    /**
     * A failed post returns the last order list stored for this url, so callers cannot tell a
     * cached list from a fresh one by the return value.
     */
    public Query_MyOrder query_MyOrder(String url, RequestParams params) throws HttpException {

        Query_MyOrder HO = null;

        String result = null;
        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println(result);
        } catch (Exception e) {
            HO = (Query_MyOrder) CacheManager.readObject(url);
            if (HO != null) {
                return HO;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                HO = JSON.parseObject(result, Query_MyOrder.class);

            } catch (Exception e) {
                CacheManager.clearCache(url);

                e.printStackTrace();
            }

            if (HO != null) {
                CacheManager.writeObject(HO, url);
            }

        }
        return HO;
    }

    /**
     * A parse failure clears the entry, so a later network failure returns null instead of older
     * store data.
     */
    public StoreInformation storeInformation(String url, RequestParams params) throws HttpException {

        StoreInformation sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            sigBean = (StoreInformation) CacheManager.readObject(url);
            if (sigBean != null) {
                return sigBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, StoreInformation.class);

            } catch (Exception e) {
                CacheManager.clearCache(url);
                e.printStackTrace();
            }

            if (sigBean != null) {
                CacheManager.writeObject(sigBean, url);
            }

        }
        return sigBean;
    }

    /**
     * The fallback entry holds whatever list the url last returned, independent of the params in
     * this call.
     */
    public ShopWaitingListBean shopWaitingListBean(String url, RequestParams params) throws HttpException {

        ShopWaitingListBean sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            sigBean = (ShopWaitingListBean) CacheManager.readObject(url);
            if (sigBean != null) {
                return sigBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, ShopWaitingListBean.class);

            } catch (Exception e) {
                CacheManager.clearCache(url);
                e.printStackTrace();
            }

            if (sigBean != null) {
                CacheManager.writeObject(sigBean, url);
            }

        }
        return sigBean;
    }

    /**
     * Only a parsed reply is stored. An empty reply returns null and keeps the previous entry.
     */
    public GrabSingleBean grabSingleBean(String url, RequestParams params) throws HttpException {

        GrabSingleBean sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            sigBean = (GrabSingleBean) CacheManager.readObject(url);
            if (sigBean != null) {
                return sigBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, GrabSingleBean.class);

            } catch (Exception e) {
                CacheManager.clearCache(url);
                e.printStackTrace();
            }

            if (sigBean != null) {
                CacheManager.writeObject(sigBean, url);
            }

        }
        return sigBean;
    }

    /**
     * A failed post returns the last WXPayInfo stored for this url, not one built for the current
     * params.
     */
    public WXPayInfo getWXPayInfo(String url, RequestParams params) throws HttpException {

        WXPayInfo sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("------55>" + result);
        } catch (Exception e) {
            sigBean = (WXPayInfo) CacheManager.readObject(url);
            if (sigBean != null) {
                return sigBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, WXPayInfo.class);

            } catch (Exception e) {
                CacheManager.clearCache(url);
                e.printStackTrace();
            }

            if (sigBean != null) {
                CacheManager.writeObject(sigBean, url);
            }

        }
        return sigBean;
    }

    /**
     * This is the same post, parse and store flow, keyed by url alone.
     */
    public GuaranteeBeen getGuarantee(String url, RequestParams params) throws HttpException {

        GuaranteeBeen sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            sigBean = (GuaranteeBeen) CacheManager.readObject(url);
            if (sigBean != null) {
                return sigBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, GuaranteeBeen.class);
            } catch (Exception e) {
                CacheManager.clearCache(url);
                e.printStackTrace();
            }

            if (sigBean != null) {
                CacheManager.writeObject(sigBean, url);
            }

        }
        return sigBean;
    }

    /**
     * When the post throws, this returns the last stored SubmitOrder reply for the url instead of
     * a result for this submission.
     */
    public SubmitOrder getSubmitOrder(String url, RequestParams params) throws HttpException {

        SubmitOrder sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            sigBean = (SubmitOrder) CacheManager.readObject(url);
            if (sigBean != null) {
                return sigBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, SubmitOrder.class);

            } catch (Exception e) {
                CacheManager.clearCache(url);
                e.printStackTrace();
            }

            if (sigBean != null) {
                CacheManager.writeObject(sigBean, url);
            }

        }
        return sigBean;
    }

    /**
     * This follows the shared flow. Null means no reply could be parsed and nothing usable was
     * stored.
     */
    public CurrencyModel getCurrency(String url, RequestParams params) throws HttpException {

        CurrencyModel sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            sigBean = (CurrencyModel) CacheManager.readObject(url);
            if (sigBean != null) {
                return sigBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, CurrencyModel.class);

            } catch (Exception e) {
                CacheManager.clearCache(url);
                e.printStackTrace();
            }

            if (sigBean != null) {
                CacheManager.writeObject(sigBean, url);
            }

        }
        return sigBean;
    }

    /**
     * The stored LocationQueryBean is reused for any params sent to the same url when the post
     * throws.
     */
    public LocationQueryBean getLocationQuery(String url, RequestParams params) throws HttpException {

        LocationQueryBean sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            sigBean = (LocationQueryBean) CacheManager.readObject(url);
            if (sigBean != null) {
                return sigBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, LocationQueryBean.class);

            } catch (Exception e) {
                CacheManager.clearCache(url);
                e.printStackTrace();
            }

            if (sigBean != null) {
                CacheManager.writeObject(sigBean, url);
            }

        }
        return sigBean;
    }

    /**
     * Each successful parse overwrites the single entry for this url.
     */
    public WarrantyBean getwarrantyBean(String url, RequestParams params) throws HttpException {

        WarrantyBean sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            sigBean = (WarrantyBean) CacheManager.readObject(url);
            if (sigBean != null) {
                return sigBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, WarrantyBean.class);

            } catch (Exception e) {
                CacheManager.clearCache(url);
                e.printStackTrace();
            }

            if (sigBean != null) {
                CacheManager.writeObject(sigBean, url);
            }

        }
        return sigBean;
    }

    /**
     * This is the shared flow. A parse failure clears the entry for the url.
     */
    public ShareOrderBean getShareOrderBean(String url, RequestParams params) throws HttpException {

        ShareOrderBean sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            sigBean = (ShareOrderBean) CacheManager.readObject(url);
            if (sigBean != null) {
                return sigBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, ShareOrderBean.class);

            } catch (Exception e) {
                CacheManager.clearCache(url);
                e.printStackTrace();
            }

            if (sigBean != null) {
                CacheManager.writeObject(sigBean, url);
            }

        }
        return sigBean;
    }

    /**
     * A failed post falls back to the last parsed CommissionBean for the url, or null if none
     * exists.
     */
    public CommissionBean getCommissionBean(String url, RequestParams params) throws HttpException {

        CommissionBean sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            sigBean = (CommissionBean) CacheManager.readObject(url);
            if (sigBean != null) {
                return sigBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, CommissionBean.class);

            } catch (Exception e) {
                CacheManager.clearCache(url);
                e.printStackTrace();
            }

            if (sigBean != null) {
                CacheManager.writeObject(sigBean, url);
            }

        }
        return sigBean;
    }

    /**
     * This is the shared flow, with the cache keyed by url only.
     */
    public ShopInformationBean getShopInformationBean(String url, RequestParams params) throws HttpException {

        ShopInformationBean sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            sigBean = (ShopInformationBean) CacheManager.readObject(url);
            if (sigBean != null) {
                return sigBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, ShopInformationBean.class);

            } catch (Exception e) {
                CacheManager.clearCache(url);
                e.printStackTrace();
            }

            if (sigBean != null) {
                CacheManager.writeObject(sigBean, url);
            }

        }
        return sigBean;
    }

    /**
     * When the post throws, the stored VersionUpdateBean from an earlier call is returned, so it
     * reflects the last successful reply rather than the current one.
     */
    public VersionUpdateBean getVersionUpdateBean(String url, RequestParams params) throws HttpException {

        VersionUpdateBean sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            sigBean = (VersionUpdateBean) CacheManager.readObject(url);
            if (sigBean != null) {
                return sigBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, VersionUpdateBean.class);

            } catch (Exception e) {
                CacheManager.clearCache(url);
                e.printStackTrace();
            }

            if (sigBean != null) {
                CacheManager.writeObject(sigBean, url);
            }

        }
        return sigBean;
    }

    /**
     * This is the shared flow. An empty reply returns null and leaves the stored entry as it was.
     */
    public MessageBean getMessageBean(String url, RequestParams params) throws HttpException {

        MessageBean sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            sigBean = (MessageBean) CacheManager.readObject(url);
            if (sigBean != null) {
                return sigBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, MessageBean.class);

            } catch (Exception e) {
                CacheManager.clearCache(url);
                e.printStackTrace();
            }

            if (sigBean != null) {
                CacheManager.writeObject(sigBean, url);
            }

        }
        return sigBean;
    }

    /**
     * A failed post returns the last parsed carousel data for the url, if any.
     */
    public CarouselFigureBean getCarouselFigureBean(String url, RequestParams params) throws HttpException {

        CarouselFigureBean sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            sigBean = (CarouselFigureBean) CacheManager.readObject(url);
            if (sigBean != null) {
                return sigBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, CarouselFigureBean.class);

            } catch (Exception e) {
                CacheManager.clearCache(url);
                e.printStackTrace();
            }

            if (sigBean != null) {
                CacheManager.writeObject(sigBean, url);
            }

        }
        return sigBean;
    }

    /**
     * This is the shared flow. Parse errors clear the entry, and success overwrites it.
     */
    public HomeNoticeBean getHomeNoticeBean(String url, RequestParams params) throws HttpException {

        HomeNoticeBean sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            sigBean = (HomeNoticeBean) CacheManager.readObject(url);
            if (sigBean != null) {
                return sigBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, HomeNoticeBean.class);

            } catch (Exception e) {
                CacheManager.clearCache(url);
                e.printStackTrace();
            }

            if (sigBean != null) {
                CacheManager.writeObject(sigBean, url);
            }

        }
        return sigBean;
    }

}
