package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.AgeCountBean;

/**
 * Callback that is told of a successful request, with an AgeCountBean.
 */
public interface AgeCountListener extends InterNetConnectListener {
    /**
     * The bean type fixes which response an implementer of this interface handles.
     */
    void onSuccess(AgeCountBean bean);
}
