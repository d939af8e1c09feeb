/*
 * Extends InterNetConnectListener with onSuccess, which delivers a StatisticsInfoBean despite the
 * list-style interface name.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.StatisticsInfoBean;

public interface StatisticsListListener extends InterNetConnectListener{
    void onSuccess(StatisticsInfoBean bean);
}
