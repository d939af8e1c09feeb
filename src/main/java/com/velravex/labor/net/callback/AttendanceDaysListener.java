package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.AttendanceDaysBean;

/**
 * Callback that is told of a successful request, with an AttendanceDaysBean.
 */
public interface AttendanceDaysListener extends InterNetConnectListener {
    /**
     * The parameter type ties this callback to a single response kind.
     */
    void onSuccess(AttendanceDaysBean bean);
}
