/*
 * Each request method posts getFinalParams(params) through httpManager, parses the reply with
 * fastjson and overwrites the CacheManager entry for the url. That entry is shared by any call
 * posting to the same url string, whatever its params. A reply that fails to parse clears the
 * entry. An empty reply leaves it as it was, and in both cases the method returns null. Seven
 * methods fall back to the stored object when the post throws, and the other sixteen wrap the
 * failure in HttpException; only userLogin can read the cache before posting.
 */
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
 * under the request url. Where every call to the url sends the same params (the home screen's
 * lists, the deposit and policy lists, the version), the stored object is returned when a later
 * post throws; elsewhere it would answer another request, so the failure goes to the caller.
 */
public class HomeAction extends BaseAction {

    /**
     * httpManager and mContext come from BaseAction, which this constructor must call first. Every
     * request method below uses both, and the constructor itself only reads cookies for logging.
     */
    public HomeAction(Context context) {
        super(context);
        // The cast relies on the manager handing out a DefaultHttpClient; any other HttpClient
        // type makes the constructor throw ClassCastException, and no HomeAction is built.
        final DefaultHttpClient httpclient = (DefaultHttpClient) httpManager.getHttpClient();
        final CookieStore cookie =  httpclient.getCookieStore();
        // An empty cookie store skips the loop, and no cookie is added, changed or removed here.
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
        // it, the network is asked, and a failed post goes to the caller.
        LoginBean lBean = null;
        // 先在本地缓存中读取
        if (cache) {

            // Any exception while checking or reading the stored entry is printed and swallowed,
            // so a broken entry sends the login on to the network instead of failing it.
            try {
                // The stored object is read only when CacheManager.isInvalidCache returns true for
                // this url with 1800L; in every other case the method goes straight to the post.
                if (CacheManager.isInvalidCache(url, 1800L)) {
                    // If an object of another type was stored under this url, this cast throws
                    // ClassCastException, which the catch below absorbs, and the request is sent.
                    lBean = (LoginBean) CacheManager.readObject(url);

                    // A null read means nothing usable is stored, so control falls through to the
                    // network request.
                    if (lBean != null) {
                        return lBean;
                    }
                }

            } catch (Exception e) {

                e.printStackTrace();

            }
        }

        // result stays null when post returns null, and the empty check below then skips parsing
        // so the method returns null.
        String result = null;

        try {
            // Any exception from getFinalParams or the post leaves the method as an HttpException.
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("------55>" + result);
        } catch (Exception e) {
            // The stored object was made from whatever params were last sent to this url, so it
            // is no answer to these: the failure goes to the caller.
            throw new HttpException(e);
        }
        // A null or empty reply leaves the cache untouched and the method returns null.
        if (!TextUtils.isEmpty(result)) {
            try {
                // fastjson maps the reply's fields onto LoginBean; malformed JSON throws and is
                // handled in the catch below.
                lBean = JSON.parseObject(result, LoginBean.class);

            } catch (Exception e) {
                // Clearing removes the previous login object for this url, so a later cache-first
                // call cannot hand back an entry older than this unreadable reply.
                CacheManager.clearCache(url);

                e.printStackTrace();
            }

            if (lBean != null) {
                // Only a parsed object is written, and this is the entry a later call with cache
                // set to true can return.
                CacheManager.writeObject(lBean, url);
            }

        }
        // Null here means the reply was empty or could not be parsed; the post itself succeeded.
        return lBean;
    }

    /**
     * This uses the same pattern as userLogin but has no cache-first check. The post is always
     * tried, and a failed post goes to the caller.
     */
    public UserRegister userRegister(String url, RequestParams params) throws HttpException {

        UserRegister uBean = null;

        String result = null;

        try {
            // params goes through getFinalParams before posting, as in every method of this class,
            // so anything it adds reaches this request too.
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("------11>" + params);
            System.out.println("------55>" + result);
        } catch (Exception e) {
            throw new HttpException(e);
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                // A reply that parses but lacks fields still yields an UserRegister with those
                // fields left at their defaults.
                uBean = JSON.parseObject(result, UserRegister.class);

            } catch (Exception e) {
                // The previous registration result for this url is dropped when the new reply
                // cannot be read.
                CacheManager.clearCache(url);

                e.printStackTrace();
            }

            if (uBean != null) {
                // The write replaces any earlier entry under this url, whatever params produced
                // it.
                CacheManager.writeObject(uBean, url);
            }

        }
        return uBean;
    }

    /**
     * A failed post goes to the caller; null means the reply failed to parse.
     */
    public WxLogin getWxLogin(final String url, RequestParams params) throws HttpException {

        WxLogin wBean = null;

        String result = null;

        try {
            // Any failure inside getFinalParams is caught with the post failure and also reaches
            // the caller as HttpException.
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("------result>" + result);
        } catch (Exception e) {
            throw new HttpException(e);
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                // The reply is parsed as WxLogin; a parse exception is printed and does not
                // propagate.
                wBean = JSON.parseObject(result, WxLogin.class);

            } catch (Exception e) {
                // Clearing leaves no stored WxLogin for this url until a later reply parses.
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
     * one entry.
     */
    public StoreIntroduceGrade introduceStopGrade(String url, RequestParams params) throws HttpException {

        StoreIntroduceGrade sigBean = null;

        String result = null;

        try {
            // Calls for different stores all post to the url the caller passes, and the reply is
            // stored only under that url.
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            throw new HttpException(e);
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                // Parsing into StoreIntroduceGrade happens only for a non-empty reply.
                sigBean = JSON.parseObject(result, StoreIntroduceGrade.class);

            } catch (Exception e) {
                // After a bad reply the entry is empty, not left holding an earlier store's grade.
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
     * Loads the home grid. If the post throws and no HomeGridviewType is stored for the url,
     * result is still null, so the method returns null instead of throwing, although it declares
     * HttpException.
     */
    public HomeGridviewType mHomeGridviewType(String url, RequestParams params) throws HttpException {

        HomeGridviewType HO = null;

        String result = null;
        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println(result);
        } catch (Exception e) {
            // This read sits inside the catch, so a ClassCastException from a wrongly typed entry
            // leaves the method uncaught.
            HO = (HomeGridviewType) CacheManager.readObject(url);
            if (HO != null) {
                return HO;
            }
        }
        // Reached either after a successful post or after a failed post with nothing stored; in
        // the second case result is null and the method returns null.
        if (!TextUtils.isEmpty(result)) {
            try {
                HO = JSON.parseObject(result, HomeGridviewType.class);
                System.out.println(HO);

            } catch (Exception e) {
                // A bad reply also wipes the object kept for the failed-post fallback above, so
                // the next network failure returns null.
                CacheManager.clearCache(url);

                e.printStackTrace();
            }

            if (HO != null) {
                // This write is what the fallback read above returns on a later failed post.
                CacheManager.writeObject(HO, url);
            }

        }
        return HO;
    }

    /**
     * Same flow and same model type as mHomeGridviewType; the two differ only in the url the
     * caller passes and in logging the reply.
     */
    public HomeGridviewType mHomeProductGridviewType(String url, RequestParams params) throws HttpException {

        HomeGridviewType HO = null;

        String result = null;
        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            Log.e("HomeAction", result);
            System.out.println(result);
        } catch (Exception e) {
            // Returns the last HomeGridviewType parsed for this url, or continues to return null
            // if none was stored.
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
                // Clearing here removes the fallback, so a later network failure returns null.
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
     * A failed post goes to the caller, not the last order list stored for this url.
     */
    public Query_MyOrder query_MyOrder(String url, RequestParams params) throws HttpException {

        Query_MyOrder HO = null;

        String result = null;
        try {
            // The order list reply depends on params, but the stored entry is keyed by url alone.
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println(result);
        } catch (Exception e) {
            throw new HttpException(e);
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                HO = JSON.parseObject(result, Query_MyOrder.class);

            } catch (Exception e) {
                // An unreadable reply drops whatever order list was last stored under this url.
                CacheManager.clearCache(url);

                e.printStackTrace();
            }

            if (HO != null) {
                // Each successful parse replaces the earlier list for this url.
                CacheManager.writeObject(HO, url);
            }

        }
        return HO;
    }

    /**
     * A parse failure clears the entry and returns null.
     */
    public StoreInformation storeInformation(String url, RequestParams params) throws HttpException {

        StoreInformation sigBean = null;

        String result = null;

        try {
            // A post failure leaves the stored StoreInformation in place; only a bad reply clears
            // it.
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            throw new HttpException(e);
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                // StoreInformation is filled from the reply's fields by fastjson.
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
     * The stored entry holds whatever list the url last returned, independent of the params in
     * this call, so a failed post goes to the caller.
     */
    public ShopWaitingListBean shopWaitingListBean(String url, RequestParams params) throws HttpException {

        ShopWaitingListBean sigBean = null;

        String result = null;

        try {
            // The empty check after this catch treats a null reply and an empty string the same
            // way, returning null without touching the entry.
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            throw new HttpException(e);
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                // Only a non-empty reply is parsed into ShopWaitingListBean.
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
     * Posts and parses a GrabSingleBean. A failed post reaches the caller as HttpException, and an
     * empty or unreadable reply returns null.
     */
    public GrabSingleBean grabSingleBean(String url, RequestParams params) throws HttpException {

        GrabSingleBean sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            throw new HttpException(e);
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, GrabSingleBean.class);

            } catch (Exception e) {
                // The previous GrabSingleBean stored for this url is removed when the new reply
                // cannot be read.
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
     * A failed post goes to the caller, not the last WXPayInfo stored for this url.
     */
    public WXPayInfo getWXPayInfo(String url, RequestParams params) throws HttpException {

        WXPayInfo sigBean = null;

        String result = null;

        try {
            // The payment request uses the same getFinalParams step as every other call here.
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("------55>" + result);
        } catch (Exception e) {
            throw new HttpException(e);
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                // A reply that fastjson cannot map onto WXPayInfo leaves the result null, and the
                // method returns it.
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
     * Returns the stored GuaranteeBeen when the post throws; with nothing stored, the method falls
     * through and returns null without throwing.
     */
    public GuaranteeBeen getGuarantee(String url, RequestParams params) throws HttpException {

        GuaranteeBeen sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            // The cast is outside any try, so a wrongly typed entry under this url escapes as
            // ClassCastException.
            sigBean = (GuaranteeBeen) CacheManager.readObject(url);
            if (sigBean != null) {
                return sigBean;
            }
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, GuaranteeBeen.class);
            } catch (Exception e) {
                // Clearing after a bad reply means the next failed post finds nothing to fall back
                // to.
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
     * When the post throws, the failure goes to the caller: the last stored SubmitOrder reply is
     * no result for this submission.
     */
    public SubmitOrder getSubmitOrder(String url, RequestParams params) throws HttpException {

        SubmitOrder sigBean = null;

        String result = null;

        try {
            // A submission whose post throws is reported to the caller, and the entry for this url
            // is left unchanged.
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            throw new HttpException(e);
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, SubmitOrder.class);

            } catch (Exception e) {
                // A submit reply that cannot be parsed clears the stored one, so nothing from an
                // earlier submission remains under this url.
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
     * This follows the shared flow. Null means no reply could be parsed.
     */
    public CurrencyModel getCurrency(String url, RequestParams params) throws HttpException {

        CurrencyModel sigBean = null;

        String result = null;

        try {
            // getFinalParams and the post share one try, so a failure in either reaches the caller
            // as HttpException.
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            throw new HttpException(e);
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                // The reply is parsed into CurrencyModel and stored only if parsing produces an
                // object.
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
     * The stored LocationQueryBean is not reused when the post throws: it may be another
     * user's position.
     */
    public LocationQueryBean getLocationQuery(String url, RequestParams params) throws HttpException {

        LocationQueryBean sigBean = null;

        String result = null;

        try {
            // Only a post that returns is parsed; nothing stored is read in this method.
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            throw new HttpException(e);
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, LocationQueryBean.class);

            } catch (Exception e) {
                // A bad reply clears the stored LocationQueryBean, so no earlier position stays
                // under this url.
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
     * Like getGuarantee: on a failed post the stored WarrantyBean is returned, or null if there is
     * none.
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
                // The fallback entry is removed here, so the next network failure returns null.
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
     * Posts and parses a ShareOrderBean. A failed post propagates, and an empty or unreadable
     * reply returns null.
     */
    public ShareOrderBean getShareOrderBean(String url, RequestParams params) throws HttpException {

        ShareOrderBean sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            throw new HttpException(e);
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, ShareOrderBean.class);

            } catch (Exception e) {
                // An unreadable reply drops the ShareOrderBean stored for this url.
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
     * A failed post goes to the caller, not to the last parsed CommissionBean for the url.
     */
    public CommissionBean getCommissionBean(String url, RequestParams params) throws HttpException {

        CommissionBean sigBean = null;

        String result = null;

        try {
            // The reply is parsed only when non-empty; an empty reply keeps the stored
            // CommissionBean.
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            throw new HttpException(e);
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
     * Posts and parses a ShopInformationBean. A failed post is thrown to the caller, and a bad
     * reply clears the url's entry and returns null.
     */
    public ShopInformationBean getShopInformationBean(String url, RequestParams params) throws HttpException {

        ShopInformationBean sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            throw new HttpException(e);
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                // fastjson fills ShopInformationBean from the reply; a parse exception is printed
                // and swallowed.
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
     * On a failed post the stored VersionUpdateBean is returned. With nothing stored, the method
     * returns null, which callers must handle along with a bad reply.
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
                // A reply that fails to parse clears the stored version, so the fallback above
                // returns null until a later reply parses.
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
     * Posts and parses a MessageBean. A failed post propagates as HttpException, and the stored
     * entry is never read here.
     */
    public MessageBean getMessageBean(String url, RequestParams params) throws HttpException {

        MessageBean sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            throw new HttpException(e);
        }
        if (!TextUtils.isEmpty(result)) {
            try {
                sigBean = JSON.parseObject(result, MessageBean.class);

            } catch (Exception e) {
                // The last stored MessageBean for this url is removed when the new reply cannot be
                // read.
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
     * Falls back to the last stored CarouselFigureBean when the post throws, and returns null if
     * none exists.
     */
    public CarouselFigureBean getCarouselFigureBean(String url, RequestParams params) throws HttpException {

        CarouselFigureBean sigBean = null;

        String result = null;

        try {
            result = httpManager.post(mContext, url, getFinalParams(params));
            System.out.println("-------55555--->" + result);
        } catch (Exception e) {
            // This cast is not inside a try, so a wrongly typed entry throws ClassCastException to
            // the caller.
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
     * Same fallback flow as getCarouselFigureBean, for HomeNoticeBean: the stored notice is
     * returned on a failed post, else null.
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
                // Clearing after a bad reply leaves nothing for the fallback above until a later
                // reply parses.
                CacheManager.clearCache(url);
                e.printStackTrace();
            }

            if (sigBean != null) {
                // This write refreshes the notice that a later failed post will return.
                CacheManager.writeObject(sigBean, url);
            }

        }
        return sigBean;
    }

}
