/*
 * Receives a successful network response as a plain String rather than a parsed bean.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;

public interface CommonStringListener extends InterNetConnectListener {
    void onSuccess(String bean);
}
