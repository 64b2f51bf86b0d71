/*
 * Event that carries one show-or-hide flag, given to the constructor.
 */
package com.prinotix.data.event;

public class EventShow {

    public boolean show=false;

    public EventShow(boolean show) {
        this.show=show;
    }
}
