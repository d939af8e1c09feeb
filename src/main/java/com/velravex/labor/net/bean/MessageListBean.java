package com.velravex.labor.net.bean;

import java.util.List;

/**
 * Response body; data is a list of MessageInfo.
 */
public class MessageListBean {

    /**
     * data stays null until it is filled.
     */
    private List<MessageInfo> data;

    public List<MessageInfo> getData() {
        return data;
    }
}
