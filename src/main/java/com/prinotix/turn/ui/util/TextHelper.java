package com.prinotix.turn.ui.util;

/**
 * Text shown in lists. The app ships one language, so a text is shown as it is; a missing text
 * shows as empty.
 */
public class TextHelper {

    /**
     * Null comes back as "", any other text exactly as given.
     */
    public static String localize(String text) {
        return text == null ? "" : text;
    }
}
