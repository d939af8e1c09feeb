package com.velravex.labor.net.callback;

import com.velravex.labor.net.base.callback.InterNetConnectListener;
import com.velravex.labor.net.bean.ProjectBean;

/**
 * Callback that is told of a successful request, with a ProjectBean.
 */
public interface ProjectInfoListener extends InterNetConnectListener {
    /**
     * ProjectBean.getData may be null; check it before use.
     */
    void onSuccess(ProjectBean bean);
}
