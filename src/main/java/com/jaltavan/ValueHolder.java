/*
 * Mutable box around one value of any type, which can be replaced or cleared.
 */
package com.jaltavan;

/**
 * Holder value wrapper
 */
public class ValueHolder<T> {

    protected T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T getValue() {
        return this.value;
    }

    /**
     * After this, getValue returns null.
     */
    public void clear() {
        this.value = null;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
