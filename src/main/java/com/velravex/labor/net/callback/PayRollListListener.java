/*
 * Extends InterNetConnectListener with onSuccess, which delivers the parsed PayRollListBean result
 * on success.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.PayRollListBean;

public interface PayRollListListener extends InterNetConnectListener{
    void onSuccess(PayRollListBean bean);
}
