package com.prinotix.data.api;

import org.json.JSONObject;

/**
 * Outcome of a call of the synchronous API, filled in field by field by its callers.
 */
public class HttpResult {
    public boolean success;
    public String message;
    public JSONObject jsonObject;
    /**
     * Public fields that start at false, null, null and 0 until a caller sets them.
     */
    public int id;
}
