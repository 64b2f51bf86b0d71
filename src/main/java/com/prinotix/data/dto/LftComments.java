/*
 * Carries a public success flag and a private notice list that has no accessor.
 */
package com.prinotix.data.dto;

import java.util.List;

public class LftComments {
    public boolean success;
    private List<ListNotice>  listnotice;
}
