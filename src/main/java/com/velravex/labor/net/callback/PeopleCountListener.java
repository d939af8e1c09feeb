package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.PeopleCountBean;

/**
 * Callback that is told of a successful request, with a PeopleCountBean.
 */
public interface PeopleCountListener extends InterNetConnectListener {
    /**
     * The parameter type ties this callback to a single response kind.
     */
    void onSuccess(PeopleCountBean bean);
}
