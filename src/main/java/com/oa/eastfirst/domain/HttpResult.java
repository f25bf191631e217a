package com.oa.eastfirst.domain;

/**
 * The server's answer: stat 0 and the data, or another stat and its message.
 */
public class HttpResult<T> {
    public int stat;
    public String msg;
    public T data;
}
