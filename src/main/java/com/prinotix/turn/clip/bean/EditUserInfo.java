package com.prinotix.turn.clip.bean;

import com.prinotix.data.BaseBean;

/**
 * Answer of a change to the user's profile; head is the new avatar's url.
 */
public class EditUserInfo extends BaseBean {
    private String head;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
