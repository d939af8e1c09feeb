/*
 * Extends InterNetConnectListener with onSuccess, which delivers the parsed
 * WorkerListInProjectBean result when the request succeeds.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.WorkerListInProjectBean;

public interface WorkerListInProjectListener extends InterNetConnectListener {
    void onSuccess(WorkerListInProjectBean bean);
}
