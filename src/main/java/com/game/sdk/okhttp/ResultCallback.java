package com.game.sdk.okhttp;

/**
 * The answer of a request; T is the type that the answer's JSON is read into.
 */
public abstract class ResultCallback<T> {
    public abstract void httpSuccess(T model);

    /** code is the HTTP code, or -1 when no answer came. */
    public abstract void httpFail(int code, String msg);
}
