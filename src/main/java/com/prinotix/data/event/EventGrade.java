/*
 * Event that carries a grade name; the constructor replaces the empty default.
 */
package com.prinotix.data.event;

public class EventGrade {
    public EventGrade(String gradeName) {
        this.gradeName = gradeName;
    }

    public String gradeName ="";
}
