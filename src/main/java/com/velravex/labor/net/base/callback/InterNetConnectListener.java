/*
 * Callback contract for requests: prepare with a call id, then fail with a message or an
 * exception.
 */
package com.velravex.labor.net.base.callback;

/**
 * 网络请求回调的基础接口
 */
public interface InterNetConnectListener {

    void onPrepare(String callId);

    void onFail(String message);

    void onException(Exception e);
}
