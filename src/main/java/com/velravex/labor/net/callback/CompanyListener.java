package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.CompanyBean;

/**
 * Callback that is told of a successful request, with a CompanyBean.
 */
public interface CompanyListener extends InterNetConnectListener {
    /**
     * The parameter type ties this callback to a single response kind.
     */
    void onSuccess(CompanyBean bean);
}
