/*
 * Exposes the app's custom JPush message permission name as a compile-time string constant.
 */
package hz.resfine.helpme_repair;

public final class Manifest {

    public static final class permission {
        /**
         * 通知广播的权限

         *
         */
        public static final String JPUSH_MESSAGE = "hz.resfine.helpme_repair.permission.JPUSH_MESSAGE";
    }
}
