/*
 * Holds an int image value, a title and a list of VipCenter items, with getters that never return
 * null for the title or the list.
 */
package com.prinotix.data.dto;

import java.util.ArrayList;
import java.util.List;

public class VipCenterNew {
    private int image;
    private String title;
    private List<VipCenter> list;

    public int getImage() {
        return image;
    }

    /**
     * A null list gives a fresh empty list that is not stored.
     */
    public List<VipCenter> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setList(List<VipCenter> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
}
