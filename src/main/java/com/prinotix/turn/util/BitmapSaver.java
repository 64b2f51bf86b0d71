package com.prinotix.turn.util;

/**
 * The name some classes use for the bitmap saving of {@link AppUtils}.
 */
public class BitmapSaver extends AppUtils {
}
