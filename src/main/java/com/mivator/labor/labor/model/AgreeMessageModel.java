/*
 * Read-only holder of a result code and message; the class has no setters.
 */
package com.mivator.labor.labor.model;

/**
 * 删除消息的返回结果
 */
public class AgreeMessageModel {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
