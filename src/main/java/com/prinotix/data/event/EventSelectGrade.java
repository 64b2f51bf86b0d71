/*
 * Carries one success flag, fixed at construction since there is no setter.
 */
package com.prinotix.data.event;

public class EventSelectGrade {
    private boolean success;

    public EventSelectGrade(boolean success) {
        this.success = success;
    }

    public boolean getSuccess() {
        return success;
    }
}
