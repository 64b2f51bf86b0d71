package common.base.util;

/**
 * The network checks of {@link com.jaltavan.util.NetworkUtil}, under the name the screens import,
 * with the spelling isNetworkAvailable that some of them call.
 */
public class NetworkUtil extends com.jaltavan.util.NetworkUtil {

    /**
     * Same answer as isNetworkConnected of the parent class.
     */
    public static boolean isNetworkAvailable(android.content.Context context) {
        return isNetworkConnected(context);
    }
}
