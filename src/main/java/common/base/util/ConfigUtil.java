package common.base.util;

/**
 * Build switches. The photo search uploads the photo itself; nothing in the app turns the
 * search by image key on.
 */
public class ConfigUtil {

    /**
     * Fixed false. Changing it switches every caller to the key search.
     */
    public static boolean useKeySearch() {
        return false;
    }
}
