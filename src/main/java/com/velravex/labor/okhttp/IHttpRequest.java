/*
 * Contract for sending a BaseRequest whose result goes to a callback; send returns an id that
 * cancel takes, and cancelAll is the bulk form.
 */
package com.velravex.labor.okhttp;

import com.velravex.labor.okhttp.bean.BaseRequest;
import com.velravex.labor.okhttp.callback.HttpRequestCallBack;

/**
 * http请求接口
 */
public interface IHttpRequest {

    String send(BaseRequest request, HttpRequestCallBack callBack);

    boolean cancel(String callId);

    void cancelAll();
}
