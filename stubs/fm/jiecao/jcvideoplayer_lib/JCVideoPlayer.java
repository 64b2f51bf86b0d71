package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for JCVideoPlayer: a plain player box. It plays nothing (no video renderer here), so
 * no player is ever full screen or playing.
 */
public abstract class JCVideoPlayer extends FrameLayout {
    static JCUserAction userAction;

    protected String url;
    protected Object[] objects;

    public JCVideoPlayer(Context context) {
        super(context);
    }

    public static void setJcUserAction(JCUserAction action) {
        userAction = action;
    }

    /** Leaves full screen if a player is in it; none ever is, so it answers false. */
    public static boolean backPress() {
        return false;
    }

    public static void releaseAllVideos() {
    }

    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.objects = objects;
    }
}
