package com.game.sdk.net.model;

/** The platform server's answer: a code (200 is success) and its data. */
public class BaseModel<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
