/*
 * Bean for the answer of ApiService.getVideo; data stays null until set, so a caller checks both
 * code and null before playing it.
 */
package com.hello.xiuzcommonlibrary.bean;

/**
 * Answer of the play url request: data is the url of the video when code is 200.
 */
public class VideoClassDetail {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
