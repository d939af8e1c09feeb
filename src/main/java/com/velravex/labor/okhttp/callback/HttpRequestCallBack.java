/*
 * Receives a request's outcome: response text, or exception plus message.
 */
package com.velravex.labor.okhttp.callback;

/**
 * http请求回调
 */
public interface HttpRequestCallBack {

    void onSuccess(String response);

    void onFailure(Exception e, String message);
}
