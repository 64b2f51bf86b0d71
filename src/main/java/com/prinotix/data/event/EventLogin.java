/*
 * Carries the success flag and user given to its constructor, plus an optional message that stays
 * null unless setMessage is called.
 */
package com.prinotix.data.event;

import com.prinotix.data.dto.UserInfo;

/**
 * Outcome of a login, with the user it logged in.
 */
public class EventLogin {
    /**
     * userInfo has no setter, so it comes only from the constructor; the flag can change later
     * through setSucess.
     */
    private boolean sucess;
    private String message;
    private UserInfo userInfo;

    public EventLogin(boolean sucess, UserInfo userInfo) {
        this.sucess = sucess;
        this.userInfo = userInfo;
    }

    public boolean isSucess() {
        return sucess;
    }

    public void setSucess(boolean sucess) {
        this.sucess = sucess;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
