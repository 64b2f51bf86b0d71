/*
 * Event that carries one int refresh setting, given to the constructor.
 */
package com.prinotix.data.event;

public class EventEnableRefresh {

    public int value=0;

    public EventEnableRefresh(int refreshEnable) {
        this.value=refreshEnable;
    }
}
