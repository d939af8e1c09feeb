package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.ClazzListBean;

/**
 * Callback that is told of a successful request, with a ClazzListBean.
 */
public interface ClazzListListener extends InterNetConnectListener {
    /**
     * An implementer handles only this bean type through onSuccess.
     */
    void onSuccess(ClazzListBean bean);
}
