/*
 * Extends InterNetConnectListener with onSuccess, which delivers the parsed MessageListBean result
 * on success.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.MessageListBean;

public interface MessageListListener extends InterNetConnectListener{
    void onSuccess(MessageListBean bean);
}
