package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.BannerBean;

/**
 * Callback that is told of a successful request, with a BannerBean.
 */
public interface BannerListener extends InterNetConnectListener {
    /**
     * An implementer handles only this bean type through onSuccess.
     */
    void onSuccess(BannerBean bean);
}
