package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;

/**
 * Stand-in for JCVideoPlayer: its dip to pixel helper.
 */
public class JCUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
