/*
 * Sets the server address from the requestURL string resource on the common network manager once,
 * when the process starts, before any screen opens.
 */
package com.mivator.labor.common;

import android.app.Application;

import com.mivator.labor.R;
import com.velravex.labor.net.impl.NetCommonManager;

/**
 * 应用入口：设置服务器地址。BASE_ADDRESS 由三个网络管理器共用，设置一次即可
 */
public class LaborApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NetCommonManager.getInstance(this).initPortal(getString(R.string.requestURL));
    }
}
