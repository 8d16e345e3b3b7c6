/*
 * A generic wrapper that Jackson fills from each backend reply. data takes whatever type the
 * Retrofit call declares for T, such as Student for login, or a map of course lists for
 * getAllCourses. status, msg and count sit beside it.
 */
package com.jaldeno.mycourse.retrofit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The backend's envelope: status 1000 with the data, or another status with a message to show.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse<T> {

    private int status;
    private String msg;
    private int count;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data is printed through its own toString, so a model that doesn't override it shows only
        // its class name and hash.
        return "BaseResponse{status=" + status + ", msg=" + msg + ", count=" + count + ", data=" + data + "}";
    }
}
