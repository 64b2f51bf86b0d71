/*
 * Checks whether a service with the given class name is among those the ActivityManager reports as
 * running. It asks for at most 1000 entries and compares each entry's component class name
 * exactly.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceUtils {

    private ServiceUtils() {
        throw new UnsupportedOperationException("u can't fuck me...");
    }

    public static boolean isServiceRunning(String className, Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceInfoList = activityManager.getRunningServices(1000);

        for(ActivityManager.RunningServiceInfo info : serviceInfoList) {
            if(className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
