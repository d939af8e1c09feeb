package com.velravex.labor.net.bean;

/**
 * Response body; data is a string.
 */
public class CommonStringBean {

    /**
     * A single string value, null until filled.
     */
    private String data;

    public String getData() {
        return data;
    }
}
