/*
 * Carries one message; no constructor sets it, so it stays null until setMessage.
 */
package com.prinotix.data.event;

public class EventHint {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
