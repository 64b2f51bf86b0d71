package common.base.util;

import android.content.Context;

import com.prinotix.turn.util.ToastMgr;

/**
 * The name some screens use for the app's toast, {@link ToastMgr}.
 */
public class ToastUtil {

    /**
     * The context is not used; ToastMgr shows the text on its own.
     */
    public static void showToast(Context context, String text) {
        ToastMgr.builder.show(text);
    }
}
