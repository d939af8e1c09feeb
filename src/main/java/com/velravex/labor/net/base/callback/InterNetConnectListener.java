package com.velravex.labor.net.base.callback;

/**
 * 网络请求回调的基础接口
 */
public interface InterNetConnectListener {

    void onPrepare(String callId);

    default void onPrepare(Object callId) {
        onPrepare(callId == null ? null : String.valueOf(callId));
    }

    void onFail(String message);

    void onException(Exception e);
}
