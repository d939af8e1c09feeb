package com.velravex.labor.net.base.manage;

import com.velravex.labor.okhttp.impl.OkHttpRequest;

/**
 * 网络管理基类
 */
public abstract class BaseManager {

    /**
     * 服务器地址, shared by every manager and set through initPortal
     */
    protected static String BASE_ADDRESS;

    /**
     * Delegates to the OkHttpRequest instance, and nothing here tracks this manager's own calls.
     */
    public void cancelAll() {
        OkHttpRequest.getInstance().cancelAll();
    }
}
