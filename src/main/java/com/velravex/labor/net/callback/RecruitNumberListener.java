/*
 * Extends InterNetConnectListener with onSuccess, which delivers the parsed RecruitNumberBean
 * result on success.
 */
package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.RecruitNumberBean;

public interface RecruitNumberListener extends InterNetConnectListener {
    void onSuccess(RecruitNumberBean bean);
}
