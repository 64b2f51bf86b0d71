package com.prinotix.turn.util;

import common.base.util.DensityUtils;

/**
 * The name some screens use for {@link DensityUtils}.
 */
public class DensityUtil extends DensityUtils {
}
