/*
 * Handles JPush broadcasts by matching phrases in the notification's alert text. When a
 * notification arrives, receivingNotification asks the running MainActivity to refresh either the
 * shop-side or the user-side unread counts. It reaches MainActivity through the static
 * mainActivity_instance field. When a notification is opened, openNotification starts an activity
 * chosen with the same phrase lists. Intents to MainActivity carry an int "message1", 1 for
 * user-side alerts and 2 for shop-side ones, and some phrases add a string "orderindex" or
 * "businessindex". Both methods test the same ten shop phrases and five user phrases, so a phrase
 * added to one list must be added in both methods.
 */
package hz.resfine.helpme_repair.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import hz.resfine.helpme_repair.activity.cart.HistoricalOrderActivity;
import hz.resfine.helpme_repair.activity.collection.ShopHistoricalOrderActivity;

public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // Registration-id and custom-message broadcasts are accepted but do nothing, and actions
        // not listed here are ignored as well.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

        }
        else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            receivingNotification(context,bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            openNotification(context, bundle);
        }
    }

    /**
     * The shop list is checked first, so an alert that holds both a shop phrase and a user phrase
     * refreshes only the store count.
     */
    private void receivingNotification(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String content = bundle.getString(JPushInterface.EXTRA_ALERT);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        System.out.println(title);


        // The same shop phrases as in openNotification.
        if (!content.contains("您存在一个指定的订单信息")&&!content.contains("附近有人发单，请注意查看")&&
                !content.contains("单客户已延时")&&!content.contains("订单正在提交保修申请")&&!content.contains("您所抢编号为")&&!content.contains("催单")
                &&!content.contains("订单客户同意预计完成时间")&&!content.contains("订单客户不同意预计完成时间")&&!content.contains("订单已通过")&&!content.contains("订单已经支付成功")){

            // Outside the list, the user count is refreshed only for the user phrases. Any other
            // alert refreshes nothing.
            if (content.contains("订单已经被接单")||content.contains("订单已经被抢单")||content.contains("订单已被指定商户确认接单")||content.contains("订单已经预计了完成时间")||content.contains("订单已经上传清单")){
                // The receiver can fire while MainActivity is not alive, leaving the static
                // instance null; in that case the refresh is simply skipped.
                if (MainActivity.mainActivity_instance!=null){
                    MainActivity.mainActivity_instance.GetUserUnreadMessages();
                }
            }

        }else{
            // Reached when any one of the ten shop phrases appears, whichever it is.
            if (MainActivity.mainActivity_instance!=null){
                MainActivity.mainActivity_instance.GetStoreUnreadMessages();
            }

        }
    }

    /**
     * The checks run in a fixed order: the shop list first, then the user list, then single
     * phrases inside each, so the earliest matching test decides the target. For example, an alert
     * containing both "订单已经被抢单" and "订单已经被接单" fails the three-phrase test first and opens
     * MainActivity with orderindex "2", not "1".
     */
    private void openNotification(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String content = bundle.getString(JPushInterface.EXTRA_ALERT);

        if (!content.contains("您存在一个指定的订单信息")&&!content.contains("附近有人发单，请注意查看")&&
                !content.contains("单客户已延时")&&!content.contains("订单正在提交保修申请")&&!content.contains("您所抢编号为")
                &&!content.contains("催单")&&!content.contains("订单客户同意预计完成时间")&&!content.contains("订单客户不同意预计完成时间")&&!content.contains("订单已通过")&&!content.contains("订单已经支付成功")){

            // Alerts with none of the fifteen listed phrases open ShopHistoricalOrderActivity or
            // HistoricalOrderActivity when their own phrase matches. Otherwise they open
            // MainActivity with no extras.
            if (!content.contains("订单已经被接单")&&!content.contains("订单已经被抢单")&&!content.contains("订单已被指定商户确认接单")
                    &&!content.contains("订单已经预计了完成时间")&&!content.contains("订单已经上传清单")){

                if (content.contains("取消了抢单")){
                    Intent intent = new Intent(context,ShopHistoricalOrderActivity.class);
                    // A receiver's Context is not an Activity, and Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context. Every
                    // launch in this method sets it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                } else if (content.contains("您的一个订单")){
                    Intent intent = new Intent(context,HistoricalOrderActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                } else {
                    Intent intent = new Intent(context,MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }

            }else {
                // Reached only when the alert holds a user phrase. The three phrases tested here
                // all map to orderindex "2" in the else branch, and the other two user phrases get
                // "1" or "3" below.
                if (!content.contains("订单已经被接单")&&!content.contains("订单已被指定商户确认接单")
                        &&!content.contains("订单已经预计了完成时间")){

                    if (content.contains("订单已经被抢单")){
                        Intent intent = new Intent(context,MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("message1",1);
                        intent.putExtra("orderindex","1");
                        context.startActivity(intent);

                    } else if (content.contains("订单已经上传清单")){
                        Intent intent = new Intent(context,MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("message1",1);
                        intent.putExtra("orderindex","3");
                        context.startActivity(intent);

                    } else {
                        Intent intent = new Intent(context,MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("message1",1);
                        context.startActivity(intent);
                    }

                } else {
                    // Also taken when an alert holds one of these three phrases together with
                    // "订单已经被抢单" or "订单已经上传清单", because this test comes first.
                    Intent intent = new Intent(context,MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("message1",1);
                    intent.putExtra("orderindex","2");
                    context.startActivity(intent);
                }
            }

        }else{
            // Within the shop list, the six phrases tested here all open MainActivity with
            // businessindex "2". The remaining four phrases split into "0", "1" or "4" below.
            if (!content.contains("单客户已延时")&&!content.contains("您所抢编号为")
                    &&!content.contains("催单")&&!content.contains("订单客户同意预计完成时间")&&!content.contains("订单客户不同意预计完成时间")
                    &&!content.contains("订单已通过")){
                // The two phrases tested here share businessindex "1" in the else branch. Only the
                // other two shop phrases reach the single-phrase tests.
                if (!content.contains("您存在一个指定的订单信息")&&!content.contains("订单正在提交保修申请")){
                    if (content.contains("附近有人发单，请注意查看")){
                        Intent intent = new Intent(context,MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("message1",2);
                        intent.putExtra("businessindex","0");
                        context.startActivity(intent);
                    } else if (content.contains("订单已经支付成功")){
                        Intent intent = new Intent(context,MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("message1",2);
                        intent.putExtra("businessindex","4");
                        context.startActivity(intent);

                    } else {
                        Intent intent = new Intent(context,MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("message1",2);
                        context.startActivity(intent);
                    }

                }else{
                    Intent intent = new Intent(context,MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("message1",2);
                    intent.putExtra("businessindex","1");
                    context.startActivity(intent);
                }

            }else{
                Intent intent = new Intent(context,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("message1",2);
                intent.putExtra("businessindex","2");
                context.startActivity(intent);
            }
        }

    }

}
