/*
 * Bridges a WebView's JavaScript to native screens. Page script can call each @JavascriptInterface
 * method, which parses a JSON argument with fastjson, starts an activity from the stored context,
 * or acts on other activities through their static instance fields. The two WeChat pay methods
 * copy the prepay data from WXPayInfo into a PayReq and send it. getWxPayBond and
 * setPaymentIdentifier first store a "weixin_payment_classification" value through
 * TotalFunction.WriteData, so code that reads it back can tell a margin payment from an order
 * payment. Methods that use a static instance need that activity alive with its field set.
 */
package hz.resfine.helpme_repair.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import hz.resfine.helpme_repair.activity.cart.MyShareActivity;
import hz.resfine.helpme_repair.activity.cart.my_order.MyOrderActivity;
import hz.resfine.helpme_repair.activity.collection.IdentityInformationActivity;
import hz.resfine.helpme_repair.activity.collection.IwantShopAcitivity;
import hz.resfine.helpme_repair.activity.home.MerchantInformationActivity;
import hz.resfine.helpme_repair.model.ShopPhotoBean;
import hz.resfine.helpme_repair.model.StopDataBean;
import hz.resfine.helpme_repair.model.WXPayInfo;
import hz.resfine.helpme_repair.utils.TotalFunction;

import java.io.Serializable;
import java.util.List;

public class MyObject {

    /**
     * Replaced with a fresh WeChat API object on every pay call; nothing else in this class reads
     * it.
     */
    private IWXAPI api;
    /**
     * getFinish casts this to BaseWebActivity02. The launches here that set no
     * FLAG_ACTIVITY_NEW_TASK also need it to be an Activity.
     */
    private Context context;

    public MyObject(Context context) {
        this.context = context;
    }

    public static final int SELECT_PIC = 2;
    public static final int SELECT_PIC_KITKAT = 1;


    /**
     * Returns 0 whatever happens, because the result of sendReq is not passed back to the page.
     * The JSON must carry a data object, since every field is read through getData().
     */
    @JavascriptInterface
    public int getWxPay(String wxpayinfo) {

        WXPayInfo wxPayInfo = JSON.parseObject(wxpayinfo, WXPayInfo.class);

        // The API object is built and registered with the same app id before the request is sent.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = wxPayInfo.getData().getAppid();
        req.partnerId = wxPayInfo.getData().getPartnerid();

        req.prepayId = wxPayInfo.getData().getPrepayid();

        req.nonceStr = wxPayInfo.getData().getNoncestr();

        req.timeStamp = wxPayInfo.getData().getTimestamp();

        req.packageValue = wxPayInfo.getData().getPackage();

        req.sign = wxPayInfo.getData().getSign();
        // extData is a fixed string, not taken from the parsed data.
        req.extData = "app data";
        api.sendReq(req);
        return 0;
    }

    /**
     * Works like getWxPay, except that it first records "payment_margin" as the classification. It
     * leaves the stored "weixin_payment_orderno" untouched, so that key still holds whatever
     * setPaymentIdentifier last wrote.
     */
    @JavascriptInterface
    public int getWxPayBond(String wxpayinfo) {

        WXPayInfo wxPayInfo = JSON.parseObject(wxpayinfo, WXPayInfo.class);

        //保证金支付方式的识别
        TotalFunction.WriteData(context, "weixin_payment_classification", "payment_margin");

        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = wxPayInfo.getData().getAppid();
        req.partnerId = wxPayInfo.getData().getPartnerid();

        req.prepayId = wxPayInfo.getData().getPrepayid();

        req.nonceStr = wxPayInfo.getData().getNoncestr();

        req.timeStamp = wxPayInfo.getData().getTimestamp();

        req.packageValue = wxPayInfo.getData().getPackage();

        req.sign = wxPayInfo.getData().getSign();
        req.extData = "app data";
        api.sendReq(req);
        return 0;
    }

    /**
     * The context must be a BaseWebActivity02, or the cast throws ClassCastException after the
     * toast has already been shown.
     */
    @JavascriptInterface
    public void getFinish(String toast) {


        Toast.makeText(context, toast, Toast.LENGTH_LONG).show();

        BaseWebActivity02 bwa = (BaseWebActivity02) context;
        bwa.getFinish();
    }

    /**
     * Closes three screens through their static instances in this order. Each field must refer to
     * a live activity, because a null one throws and skips the finishes after it.
     */
    @JavascriptInterface
    public void getFinish02(String toast) {

        Toast.makeText(context, toast, Toast.LENGTH_LONG).show();

        BaseWebActivity02.baseWebActivity_instance.finish();
        IwantShopAcitivity.iwantShopAcitivity_instance.finish();
        IdentityInformationActivity.identityInformationActivity_instance.finish();
    }

    @JavascriptInterface
    public void getFinishDismissMyDialog() {

        // Acts on the BaseWebActivity held in its static field, not on this object's context.
        BaseWebActivity.baseWebActivity_instance.getFinishDismissMyDialog();
    }

    //关闭开店宝页面
    @JavascriptInterface
    public void getCloseTheShopProcessPage() {

        // Makes the same two finishes as the end of getFinish02, without the toast or the
        // BaseWebActivity02 step.
        IwantShopAcitivity.iwantShopAcitivity_instance.finish();
        IdentityInformationActivity.identityInformationActivity_instance.finish();
    }

    //进入商户详情
    @JavascriptInterface
    public void getEnterMerchantDetails(String shoplist) {

        // Maps the JSON onto StopDataBean and copies each field under its own fixed extra key.
        StopDataBean stopDataBean = JSON.parseObject(shoplist, StopDataBean.class);
        Intent intent = new Intent(context, MerchantInformationActivity.class);
        intent.putExtra("stopId", stopDataBean.getShopid());//商家Id
        intent.putExtra("stopname", stopDataBean.getShopname());//商家名称
        intent.putExtra("business_age", stopDataBean.getNianzi());//经营年限
        intent.putExtra("servicestitle", stopDataBean.getServicestitle());//提供服务
        intent.putExtra("servicesarea", stopDataBean.getServicesarea());//服务区域
        intent.putExtra("renzheng1", stopDataBean.getRenzheng1());//认证状态
        intent.putExtra("renzheng2", stopDataBean.getRenzheng2());//认证状态
        intent.putExtra("renzheng3", stopDataBean.getRenzheng3());//认证状态
        intent.putExtra("shoptitle", stopDataBean.getShoptitle());//商家经营介绍
        intent.putExtra("address", stopDataBean.getAddress());//店铺地址
        intent.putExtra("bond", stopDataBean.getBaozhengjin());//保证金
        intent.putExtra("corplogo", stopDataBean.getCorplogo());//商家头像
        intent.putExtra("shop_userid", stopDataBean.getUserid());//商家联系人id
        intent.putExtra("shop_mobile", stopDataBean.getMobile());//商家电话
        intent.putExtra("avgscore2", stopDataBean.getAvgscore2());//综合评分
        // A fixed marker value, not read from the JSON.
        intent.putExtra("identification", "identification_home");

        List<ShopPhotoBean> business_album_list = stopDataBean.getPhoto();
        Bundle bundle1 = new Bundle();
        // The album list travels in a separate Bundle as a Serializable. The cast succeeds only if
        // the list's runtime class implements Serializable, and a null list passes through as
        // null.
        bundle1.putSerializable("business_album_list", (Serializable) business_album_list);
        intent.putExtras(bundle1);

        context.startActivity(intent);
    }

    //进入我的订单
    @JavascriptInterface
    public void getJumpToMyOrder() {

        Intent intent = new Intent(context, MyOrderActivity.class);
        context.startActivity(intent);

    }

    //Html调用此函数，然后我在APP这里做的事情
    @JavascriptInterface
    public void getJumpToThePage() {
        // Shows a fixed toast and does nothing else.
        Toast.makeText(context, "123456", Toast.LENGTH_SHORT).show();
    }

    //进入我的分享
    @JavascriptInterface
    public void getMyShare() {
        Intent intent = new Intent(context, MyShareActivity.class);
        context.startActivity(intent);
    }

    //我的--设置--修改支付密码,
    @JavascriptInterface
    public void setBalancePassword(String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();

        // Opens the payment-password page in a new BaseWebActivity, with an address that ends with
        // the USER_ID value read through TotalFunction. The BaseWebActivity held in the static
        // field is finished only after this launch is requested.
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra("url", "https://admin.repair-service.example/index.php/home/userinfo/updateUserzhifupwd/userid/" + TotalFunction.ReadData(context, "USER_ID") + ".html");
        intent.putExtra("title", "修改支付密码");
        context.startActivity(intent);

        //设置框架页面从任务栈中移除掉
        BaseWebActivity.baseWebActivity_instance.finish();
    }

    //退单申请
    @JavascriptInterface
    public void setApplyRefund(String orderno) {
        Toast.makeText(context, orderno, Toast.LENGTH_SHORT).show();

        // The order number is first shown as a toast and then handed to the BaseWebActivity held
        // in the static field.
        BaseWebActivity.baseWebActivity_instance.setApplyRefund(orderno);

    }

    //好评
    @JavascriptInterface
    public void getPromptEvaluation(String orderno) {

        BaseWebActivity.baseWebActivity_instance.Evaluate(orderno);
    }

    //标识哪里提交的订单
    @JavascriptInterface
    public void setPaymentIdentifier(String orderno) {
        //订单支付方式的识别
        TotalFunction.WriteData(context, "weixin_payment_classification", "order_payment");
        // Stores the order number beside the "order_payment" classification, so both values can be
        // read back through TotalFunction.
        TotalFunction.WriteData(context, "weixin_payment_orderno", orderno);
    }

    //申请保修
    @JavascriptInterface
    public void getApplyForWarranty() {

        // Uses the same extras as the "订单已经被抢单" notification in MessageReceiver: message1 1 and
        // orderindex "1". No FLAG_ACTIVITY_NEW_TASK is set, so the context must be an Activity.
        Intent i = new Intent(context, MainActivity.class);
        i.putExtra("message1",1);
        i.putExtra("orderindex","1");
        context.startActivity(i);

        // The current BaseWebActivity is finished after MainActivity has been asked to start.
        BaseWebActivity.baseWebActivity_instance.finish();
    }

}
