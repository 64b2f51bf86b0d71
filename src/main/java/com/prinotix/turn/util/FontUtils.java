package com.prinotix.turn.util;

/**
 * The name some screens use for the icon font of {@link ViewHelper}.
 */
public class FontUtils extends ViewHelper {
}
