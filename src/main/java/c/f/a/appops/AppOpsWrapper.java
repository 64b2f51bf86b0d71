/*
 * Passes calls straight to the platform AppOpsManager, which is fetched from the Context on each
 * noteOp2 and noteProxyOp2 call; permissionToOp uses its static lookup.
 */
package c.f.a.appops;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;

/**
 * Lint's API-level check is silenced here, and AppOpsCompat only calls into this class on API 23
 * and later.
 */
@SuppressLint("NewApi")
public class AppOpsWrapper {
    public static int noteOp2(Context context, String op, int uid, String packageName) {
        return context.getSystemService(AppOpsManager.class).noteOp(op, uid, packageName);
    }

    public static int noteProxyOp2(Context context, String op, String packageName) {
        return context.getSystemService(AppOpsManager.class).noteProxyOp(op, packageName);
    }

    public static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }
}
