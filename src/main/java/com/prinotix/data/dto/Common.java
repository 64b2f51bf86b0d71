/*
 * Holds a title with an optional int num and a from string. The three constructors set the title
 * alone, the title with num, or from with the title. Getters turn null strings into "".
 */
package com.prinotix.data.dto;

public class Common {
    private int num ;
    private  String title;
    private  String from;

    public String getFrom() {
        return from == null ? "" :from;
    }

    public int getNum() {
        return num;
    }

    public String getTitle() {
        return title  == null ? "" : title;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Common(String title) {
        this.title = title;
    }

    public Common(String title, int num) {
        this.title = title;
        this.num = num;
    }

    /**
     * Takes from first and title second, the reverse order of the other two-argument form.
     */
    public Common(String from, String title) {
        this.from = from;
        this.title = title;
    }
}
