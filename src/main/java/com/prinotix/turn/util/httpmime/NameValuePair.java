package com.prinotix.turn.util.httpmime;

/**
 * A request parameter: name and value.
 */
public interface NameValuePair {
    /**
     * BasicNameValuePair returns exactly what it was given, null included.
     */
    String getName();

    String getValue();
}
