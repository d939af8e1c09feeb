package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.VersionBean;

/**
 * Callback that is told of a successful request, with a VersionBean.
 */
public interface AppVersionListener extends InterNetConnectListener {
    /**
     * The bean's getData can still be null; check it before reading version or url.
     */
    void onSuccess(VersionBean bean);
}
