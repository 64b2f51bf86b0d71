package com.prinotix.data.dto;

import com.prinotix.data.BaseBean;

/**
 * Answer of the phone check; isPassword is the login mode the login screen then shows.
 */
public class PhoneLoginBean extends BaseBean {
    /**
     * A public int with no accessors; 0 until set.
     */
    public int isPassword;
}
