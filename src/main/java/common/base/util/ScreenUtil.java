package common.base.util;

/**
 * The name some callers use for {@link ScreenUtils}.
 */
public class ScreenUtil extends ScreenUtils {
}
