package com.prinotix.data.dto;

import lombok.Data;

/**
 * Answer of the lamp API: a status code, its message and the payload.
 */
@Data
public class RespDxh<T> {
    private int code;
    private String msg;
    /**
     * T is erased at runtime, so parsing needs the full generic type given explicitly.
     */
    private T data;
}
