/*
 * Extends InterNetConnectListener with onSuccess, which delivers the parsed PhoneRecordListBean
 * result on success.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.PhoneRecordListBean;

public interface PhoneRecordListListener extends InterNetConnectListener {
    void onSuccess(PhoneRecordListBean bean);
}
