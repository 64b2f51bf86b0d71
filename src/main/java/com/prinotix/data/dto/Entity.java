/*
 * Wraps a value of type T with an optional info string or an int type tag; each constructor sets
 * the data plus at most one of the two.
 */
package com.prinotix.data.dto;

import java.io.Serializable;

public class Entity<T> implements Serializable {

    /**
     * Tag values for type; a bean built without a type keeps 0, which matches none of them. The
     * public info field can still be null even though getInfo returns an empty string.
     */
    public static final int FIRST_TYPE=1;
    public static final int SECOND_TYPE=2;
    public static final int THIRD_TYPE=3;
    public static final int FOURTH_TYPE=4;
    public static final int NORMAL_TYPE=5;

    private T data;
    public String info;
    public int type;

    public T getData() {
        return data;
    }

    public String getInfo() {
        return info == null ? "" : info;
    }

    public int getType() {
        return type;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Entity(T data) {
        this.data = data;
    }

    public Entity(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public Entity(String info, T data) {
        this.info = info;
        this.data = data;
    }
}
