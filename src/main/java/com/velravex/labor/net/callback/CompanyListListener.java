package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.CompanyListBean;

/**
 * Callback that is told of a successful request, with a CompanyListBean.
 */
public interface CompanyListListener extends InterNetConnectListener {
    /**
     * An implementer handles only this bean type through onSuccess.
     */
    void onSuccess(CompanyListBean bean);
}
