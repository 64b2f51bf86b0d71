package common.base.util;

/**
 * The name some callers use for {@link DensityUtils}.
 */
public class DensityUtil2 extends DensityUtils {
}
