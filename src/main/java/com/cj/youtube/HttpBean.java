package com.cj.youtube;

/**
 * Plain holder for a response body (or a failure message) and its content type; both stay null until set.
 */
public class HttpBean {
    private String data;
    private String contentType;

    public void setData(String s) {
        data = s;
    }

    public String getData() {
        return data;
    }

    public void setContentType(String s) {
        contentType = s;
    }

    public String getContentType() {
        return contentType;
    }

}
