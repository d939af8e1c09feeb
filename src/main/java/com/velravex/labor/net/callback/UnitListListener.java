package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.UnitListBean;

/**
 * Callback that is told of a successful request, with an UnitListBean.
 */
public interface UnitListListener extends InterNetConnectListener {
    /**
     * Success is the only callback declared here; anything else comes from
     * InterNetConnectListener.
     */
    void onSuccess(UnitListBean bean);
}
