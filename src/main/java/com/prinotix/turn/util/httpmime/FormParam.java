package com.prinotix.turn.util.httpmime;

/**
 * A field of a url-encoded form.
 */
public class FormParam extends BasicNameValuePair {
    /**
     * Adds no behaviour; the type only marks the pair as a form field.
     */
    public FormParam(String name, String value) {
        super(name, value);
    }
}
