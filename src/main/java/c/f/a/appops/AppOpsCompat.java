/*
 * Answers app-op queries through one implementation picked at class load. On API 23 and later,
 * each static call is forwarded to AppOpsWrapper and from there to the platform AppOpsManager.
 * Older releases get a base implementation that returns MODE_IGNORED for noteOp and noteProxyOp
 * and null for permissionToOp.
 */
package c.f.a.appops;

import android.content.Context;
import android.os.Build;

public class AppOpsCompat {

    private static AppOpsBase impl;
    /**
     * The three mode values equal AppOpsManager's MODE_DEFAULT, MODE_ALLOWED and MODE_IGNORED, so
     * codes returned on the API 23 path compare directly against them.
     */
    public static final int MODE_DEFAULT = 3;
    public static final int MODE_ALLOWED = 0;
    public static final int MODE_IGNORED = 1;

    static {
        // This runs once per class load, so impl never changes afterwards and AppOpsWrapper is
        // reached only on API 23 or later.
        if (Build.VERSION.SDK_INT >= 23) {
            impl = new AppOpsApi23();
        } else {
            impl = new AppOpsBase();
        }
    }

    private AppOpsCompat() {
    }

    public static int noteOp(Context context, String op, int uid, String packageName) {
        return impl.noteOp(context, op, uid, packageName);
    }

    public static int noteProxyOp(Context context, String op, String packageName) {
        return impl.noteProxyOp(context, op, packageName);
    }

    public static String permissionToOp(String permission) {
        return impl.permissionToOp(permission);
    }

    /**
     * This is the fallback for releases below API 23. It reports every op as ignored and maps no
     * permission, so callers get a result instead of an exception.
     */
    private static class AppOpsBase {
        public int noteOp(Context context, String op, int uid, String packageName) {
            return MODE_IGNORED;
        }

        public int noteProxyOp(Context context, String op, String packageName) {
            return MODE_IGNORED;
        }

        public String permissionToOp(String permission) {
            return null;
        }
    }

    private static class AppOpsApi23 extends AppOpsBase {
        @Override
        public int noteOp(Context context, String op, int uid, String packageName) {
            return AppOpsWrapper.noteOp2(context, op, uid, packageName);
        }

        @Override
        public int noteProxyOp(Context context, String op, String packageName) {
            return AppOpsWrapper.noteProxyOp2(context, op, packageName);
        }

        @Override
        public String permissionToOp(String permission) {
            return AppOpsWrapper.permissionToOp(permission);
        }
    }

}
