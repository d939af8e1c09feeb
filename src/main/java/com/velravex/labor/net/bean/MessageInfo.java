/*
 * Read-only message row holding content and an id, with getters only.
 */
package com.velravex.labor.net.bean;

/**
 * Message centre row.
 */
public class MessageInfo {

    private String content;
    private String id;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }
}
