/*
 * Carries only the id of the message to delete, set once and without getters.
 */
package com.mivator.labor.common.model;

/**
 * 删除消息的请求体
 */
public class DeleteMessageParamModel {
    private String id;

    public DeleteMessageParamModel(String id) {
        this.id = id;
    }
}
