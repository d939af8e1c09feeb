package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.PersonDetailBean;

/**
 * Callback that is told of a successful request, with a PersonDetailBean.
 */
public interface PersonDetailListener extends InterNetConnectListener {
    /**
     * An implementer handles only this bean type through onSuccess.
     */
    void onSuccess(PersonDetailBean bean);
}
