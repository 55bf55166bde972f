/*
 * Stand-in for OkGo's response (see com.lzy.okgo.OkGo): the body of an answer, or null when the
 * request failed.
 */
package com.lzy.okgo.model;

public class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
