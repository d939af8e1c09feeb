package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.CompanyLevelBean;

/**
 * Callback that is told of a successful request, with a CompanyLevelBean.
 */
public interface CompanyLevelListener extends InterNetConnectListener {
    /**
     * The parameter type ties this callback to a single response kind.
     */
    void onSuccess(CompanyLevelBean bean);
}
