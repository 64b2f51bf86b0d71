/*
 * Holds a single membership flag that defaults to false until set.
 */
package com.prinotix.data.dto;

public class UpDateMember {
    private boolean isMember;

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }
}
