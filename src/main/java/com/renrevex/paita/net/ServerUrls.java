package com.renrevex.paita.net;

import com.prinotix.turn.ApiConstants;

/**
 * Addresses of the photo-search service: its base url and the search paths under it.
 */
public class ServerUrls {
    /**
     * The base url goes through ApiConstants.server; both paths are relative to it.
     */
    public static String searchServiceUrl = ApiConstants.server("https://search.studyservice.example/");
    public static String ocrSearchPath = "search";
    public static String ocrSearchJsonPath = "search.json";
}
