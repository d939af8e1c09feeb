package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;

/**
 * Callback that is told of a successful request, with an int.
 */
public interface CommonIntegerListener extends InterNetConnectListener {
    /**
     * count is a primitive int, so the result can never be null.
     */
    void onSuccess(int count);
}
