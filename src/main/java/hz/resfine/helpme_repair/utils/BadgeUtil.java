/*
 * Sends one broadcast carrying the count, the package name and the launch activity's class name.
 * Negative counts are clamped, so setBadgeCount(ctx, -3) sends 0, and resetBadgeCount just sends 0
 * through the same path.
 */
package hz.resfine.helpme_repair.utils;

import android.content.Context;
import android.content.Intent;

/**
 * The unread count on the launcher icon, told to the launcher by its badge broadcast.
 */
public class BadgeUtil {

    public static void setBadgeCount(Context context, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
        context.sendBroadcast(intent);
    }

    public static void resetBadgeCount(Context context) {
        setBadgeCount(context, 0);
    }
}
