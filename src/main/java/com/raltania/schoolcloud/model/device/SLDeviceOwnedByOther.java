/*
 * Adds a child user id and an ownedByOther code to SLDevice, both stored and returned unchanged.
 */
package com.raltania.schoolcloud.model.device;

public class SLDeviceOwnedByOther extends SLDevice{
    private String childUserId;
    private int ownedByOther;

    /**
     * Explicit no-argument constructor; fields keep their defaults, null and 0.
     */
    public SLDeviceOwnedByOther() {
    }


    public String getChildUserId() {
        return childUserId;
    }

    public int getOwnedByOther() {
        return ownedByOther;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public void setOwnedByOther(int ownedByOther) {
        this.ownedByOther = ownedByOther;
    }
}
