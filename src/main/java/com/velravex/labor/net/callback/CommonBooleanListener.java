package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;

/**
 * Callback that is told of a successful request, with no data.
 */
public interface CommonBooleanListener extends InterNetConnectListener {
    /**
     * Success passes no value at all; despite the name, no boolean is given.
     */
    void onSuccess();
}
