/*
 * Extends InterNetConnectListener with onSuccess, which delivers the parsed PostRecordListBean
 * result on success.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.PostRecordListBean;

public interface PostRecordListListener extends InterNetConnectListener {
    void onSuccess(PostRecordListBean bean);
}
