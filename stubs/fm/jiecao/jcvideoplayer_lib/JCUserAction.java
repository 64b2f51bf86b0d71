package fm.jiecao.jcvideoplayer_lib;

/**
 * Stand-in for JCVideoPlayer: hears what the user does with a player (type numbers the listener
 * knows), for which url, in which screen mode.
 */
public interface JCUserAction {
    void onEvent(int type, String url, int screen, Object... objects);
}
